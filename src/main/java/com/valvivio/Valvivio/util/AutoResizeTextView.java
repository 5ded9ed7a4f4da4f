/*
 * Shrinks the text size one pixel at a time from the size last requested, stopping at 10sp. It
 * stops once the whole text, measured as one run, fits the width between the compound paddings.
 * Both onLayout and onTextChanged run the fit.
 */
package com.valvivio.Valvivio.util;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView que reduce el tamaño del texto hasta que cabe en una linea del ancho disponible.
 */
public class AutoResizeTextView extends TextView {

	// Tamaño minimo del texto en pixeles escalados
	private static final float MIN_TEXT_SIZE_SP = 10;

	// Tamaño pedido para el texto (layout o setTextSize), del que parte cada ajuste
	private float originalTextSize;

	// Indica que el tamaño lo cambia el propio ajuste
	private boolean resizing;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Taken after super, so a size from layout attributes becomes the starting size.
		originalTextSize = getTextSize();
	}

	@Override
	public void setTextSize(int unit, float size) {
		super.setTextSize(unit, size);
		if (!resizing) {
			originalTextSize = getTextSize();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		fit(right - left);
	}

	// Un texto nuevo no siempre pasa por onLayout (con ancho y alto fijos solo se repinta)
	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// Before the first layout getWidth() is 0, so fit returns without changing anything.
		fit(getWidth());
	}

	private void fit(int width) {
		int available = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (available <= 0) {
			return;
		}
		float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
		float current = getTextSize();
		float size = originalTextSize;
		// Trial sizes are set only on the paint, and the real size is restored afterwards. With an
		// original of 20px and text that fits at 17px, setTextSize gets 17.
		getPaint().setTextSize(size);
		// Se reduce de pixel en pixel mientras el texto no quepa
		while (size > minSize && getPaint().measureText(getText().toString()) > available) {
			size -= 1;
			getPaint().setTextSize(size);
		}
		getPaint().setTextSize(current);
		if (size != current) {
			resizing = true;
			// resizing stops the override from recording the shrunk size as the original, so the
			// next fit starts from the requested size again.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
			resizing = false;
		}
	}
}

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

	// Tamaño original del texto, al que se vuelve con cada texto nuevo
	private final float originalTextSize;

	public AutoResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		originalTextSize = getTextSize();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int available = right - left - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (available <= 0) {
			return;
		}
		float minSize = MIN_TEXT_SIZE_SP * getResources().getDisplayMetrics().scaledDensity;
		float current = getTextSize();
		float size = originalTextSize;
		getPaint().setTextSize(size);
		// Se reduce de pixel en pixel mientras el texto no quepa
		while (size > minSize && getPaint().measureText(getText().toString()) > available) {
			size -= 1;
			getPaint().setTextSize(size);
		}
		getPaint().setTextSize(current);
		if (size != current) {
			setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
		}
	}
}

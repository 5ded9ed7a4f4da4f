package com.valvivio.Valvivio.classes;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {

	private boolean pagingEnabled;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Starts enabled, so the pager behaves like a plain ViewPager until
		// setPagingEnabled(false) is called.
		this.pagingEnabled = true;			
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onInterceptTouchEvent(event);
		} else {
			// Returning false lets child views keep the touch stream instead of the pager taking
			// it for a swipe.
			return false;
		}	
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (this.pagingEnabled) {
			return super.onTouchEvent(event);
		} else {
			return false;
		}
	}

	public void setPagingEnabled(boolean enabled) {
		this.pagingEnabled = enabled;
	}
}

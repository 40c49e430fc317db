/*
 * ScrollView that reports over-scroll to a single listener, passing whether the vertical position
 * was clamped; over-scroll at scrollY 0 is never reported.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class BottomScrollView extends ScrollView {
	private OnScrollToBottomListener scrollListener;
	
	public interface OnScrollToBottomListener {
        public void onBottomReached(boolean clampedY);
    }

	public BottomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BottomScrollView(Context context) {
		super(context);
	}
	
	@Override
	protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
		super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
		
		// Reported only when scrollY is nonzero, so over-scroll at the top stays silent; a missing
		// listener is ignored.
		if(scrollY!=0&&scrollListener!=null) {
			scrollListener.onBottomReached(clampedY);
		}
	}
	
	/**
	 * Replaces any earlier listener; passing null stops notifications.
	 */
	public void setOnScrollToBottomLintener(OnScrollToBottomListener listener) {
		scrollListener = listener;
	}
}

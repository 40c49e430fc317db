/*
 * Extends ScrollView so one registered listener gets each scroll position change with both the new
 * and the old offsets.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class ScrollViewWithListener extends ScrollView {
	public interface OnScrollListener{
		void onScrolled(int l, int t, int oldl, int oldt);
	}
	private OnScrollListener scrollListener;
	public ScrollViewWithListener(Context context){
		super(context);
	}
	public ScrollViewWithListener(Context context, AttributeSet attrs){
		super(context, attrs);
	}

	public ScrollViewWithListener(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
	}

	/**
	 * The listener runs after ScrollView's own handling; without a listener nothing extra happens.
	 */
	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        if(scrollListener!=null){
            scrollListener.onScrolled(l,t,oldl,oldt);
        }
    }

	/**
	 * Replaces any previous listener; passing null stops the callbacks.
	 */
	public void setOnScrollListener(OnScrollListener listener){
		this.scrollListener = listener;
	}
}

/*
 * ImageView whose height follows its width constraint.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	  
    public SquareImageView(Context context) {  
        super(context);  
    }  
  
    @Override  
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {  
        // The width spec is passed in place of the height spec, so height is measured under the
        // same constraint as width, and an exact width gives an equal height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);  
    }  
  
}

/*
 * A TextView that, while redTip is true, draws a filled red dot in the top-right corner over its
 * text, sized from the right padding. setRedTip changes the flag and triggers a redraw.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class RedTipTextView extends TextView {
    /**
     * Writing this field directly does not trigger a redraw; setRedTip does.
     */
    public boolean redTip = false;
    public RedTipTextView(Context context) {
        super(context);
    }

    public RedTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (redTip) {
            int width = getWidth();
            int right = getPaddingRight();
            Paint paint = new Paint();
            paint.setColor(Color.RED);
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.FILL);
            // Center x is width - padRight/2, center y is padRight/2, and the radius is
            // padRight/2, so the dot fills the padding band's top corner. A width of 200 with
            // padding 20 gives center (190, 10) and radius 10, touching the top and right edges.
            // There is no outline, unlike RedTipImgView.
            canvas.drawCircle(width - getPaddingRight() / 2, right / 2, right / 2, paint);
        }
    }

    public void setRedTip(boolean redTip) {
        // invalidate makes the change show on the next draw.
        this.redTip = redTip;
        invalidate();
    }

}

/*
 * An ImageView that, while redTip is true, draws a red dot with a white outline near its top-right
 * corner, over the image. The dot's position and size come entirely from the right padding.
 */
package com.calrodex.stock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RedTipImgView extends ImageView {
    /**
     * Writing this field directly does not trigger a redraw; setRedTip does.
     */
    public boolean redTip = false;
    public RedTipImgView(Context context) {
        super(context);
    }

    public RedTipImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RedTipImgView(Context context, AttributeSet attrs, int defStyle) {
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
            // Center x is width - padRight/2 - 10, center y is padRight/2 + 10, and the radius is
            // padRight/3, all in integer math. With a width of 100 and padding of 30, the center
            // is (75, 25) and the radius 10. A right padding of 0 gives radius 0.
            canvas.drawCircle(width - getPaddingRight() / 2 - 10, right / 2 + 10, right / 3, paint);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            // The same circle is drawn again as a 2px white stroke to outline the filled dot.
            canvas.drawCircle(width - getPaddingRight() / 2 - 10, right / 2 + 10, right / 3, paint);
        }
    }

    public void setRedTip(boolean redTip) {
        // invalidate makes the change show on the next draw.
        this.redTip = redTip;
        invalidate();
    }

}

/*
 * Draws one label for each of this.f.n entries, overriding the label hook a of its superclass t,
 * and shrinks each label on its own until it fits 32dp. All labels share the x passed in as
 * xoffset. Each y comes from the odd slots of positions plus yoffset, so positions holds x,y pairs
 * and must have at least 2 * this.f.n values.
 */
package com.calrodex.stock.view.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.g.t;
import com.github.mikephil.charting.h.f;
import com.github.mikephil.charting.h.j;
import com.calrodex.stock.util.DisplayUtils;

public class FittedXLabelRenderer extends t {
    private Context ctx;

    public FittedXLabelRenderer(j viewPortHandler, g xAxis, f trans, Context ctx) {
        super(viewPortHandler, xAxis, trans);
        this.ctx = ctx;
    }
    /**
     * Uses the same rounded-up sum as DualYAxisRenderer.measureTextWidth.
     */
    public static int measureTextWidth(Paint paint,String text){
        int iRet = 0;
        if (text != null && text.length() > 0){
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            for (int j = 0; j < len; j++) {
                iRet += (int) Math.ceil(widths[j]);
            }
        }
        return iRet;
    }

    @Override
    protected void a(Canvas c, float xoffset, float[] positions, float yoffset) {

        for (int i = 0; i < this.f.n; i += 1) {
            String text = this.f.c(i);
            // When this.f.p() is false, the last entry is skipped.
            if(!this.f.p()&&i>=this.f.n-1)
                break;
            // shrink the label until it fits into 32dp
            int size = 10;
            this.c.setTextSize(DisplayUtils.dpToPx(ctx, 10));
            // this.c is reset to 10dp for every label so one long label does not shrink the rest.
            // The size then drops 1dp at a time, with no lower limit.
            while(measureTextWidth(this.c,text)>DisplayUtils.dpToPx(ctx, 32) ){
                size-=1;
                this.c.setTextSize(DisplayUtils.dpToPx(ctx, size));
            }

            // positions[i * 2 + 1] is the y of pair i; for i = 2 it reads index 5.
            c.drawText(text, xoffset, positions[i * 2 + 1] + yoffset, this.c);
        }
    }
}

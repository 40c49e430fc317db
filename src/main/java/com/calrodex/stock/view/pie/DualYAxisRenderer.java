/*
 * Draws five labels down each side of a chart plus three horizontal guide lines, by overriding the
 * hooks a and c of its superclass t. The label hook reads two string arrays, this.f.k for the left
 * column and this.f.l for the right. It puts entry 0 at the top, entries 1 to 3 at a quarter, a
 * half and three quarters of n.h(), and entry 4 at n.h(). The grid hook draws lines at the same
 * three inner heights, each moved down 3dp like the middle labels, so labels and lines share one
 * vertical layout. The Context is kept only for dp-to-pixel conversion.
 */
package com.calrodex.stock.view.pie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;

import com.github.mikephil.charting.c.g;
import com.github.mikephil.charting.g.t;
import com.github.mikephil.charting.h.f;
import com.github.mikephil.charting.h.j;
import com.calrodex.stock.util.DisplayUtils;

public class DualYAxisRenderer extends t {
    private Context ctx;

    public DualYAxisRenderer(j viewPortHandler, g yAxis, f trans, Context ctx) {
        super(viewPortHandler, yAxis, trans);

        this.ctx = ctx;

    }
    /**
     * Adds up each character's width rounded up to a whole pixel, so the result can exceed the
     * exact total by up to one pixel per character; for example widths 5.2 and 4.1 give 6 + 5 =
     * 11. Null or empty text gives 0.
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
    protected void a(Canvas c, float fixedPosition, float[] positions, float offset) {
        Rect rect = new Rect();
        TextPaint textPaint  = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        // Both arrays must be set, and each is then read at indexes 0 to 4, so an array shorter
        // than five entries throws.
        if(this.f.k==null||this.f.l==null)
            return;
        // left labels, shrunk until the top one fits into the room left of the chart, less the
        // 5px gap they keep from it
        int size = 10;
        textPaint.setTextSize(DisplayUtils.dpToPx(ctx, 10));
        // Only the top label's width sets the size for all five. Sizes go down in 2dp steps and
        // stop at 2dp, so only 10, 8, 6, 4 and 2 are tried, and a label that is still too wide is
        // drawn at 2dp.
        while(measureTextWidth(textPaint,this.f.k[0])> n.f() - 5 && size > 2){
            size= size - 2;
            textPaint.setTextSize(DisplayUtils.dpToPx(ctx, size));
        }
        textPaint.setColor(Color.parseColor("#ed1e39"));
        // drawText places the baseline at y, so adding the bounds height makes the top label hang
        // below n.e() instead of sitting above it.
        textPaint.getTextBounds(this.f.k[0],0,this.f.k[0].length(),rect);
        // Right-aligns the label: x is n.f() minus its measured width minus the 5px gap, so every
        // left label ends at the same x.
        c.drawText(this.f.k[0],n.f()-measureTextWidth(textPaint,this.f.k[0])-5,n.e()+rect.height(),textPaint);
        textPaint.getTextBounds(this.f.k[1],0,this.f.k[1].length(),rect);
        // Middle labels are centred on their height by adding half the text height to the
        // baseline, plus the same 3dp offset that c uses for its lines.
        c.drawText(this.f.k[1],n.f()-measureTextWidth(textPaint,this.f.k[1])-5,n.h()/4  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);

        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.getTextBounds(this.f.k[2],0,this.f.k[2].length(),rect);
        c.drawText(this.f.k[2],n.f()-measureTextWidth(textPaint,this.f.k[2])-5,n.h()/2  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);
        textPaint.setColor(Color.parseColor("#32bb83"));
        textPaint.getTextBounds(this.f.k[3],0,this.f.k[3].length(),rect);
        c.drawText(this.f.k[3],n.f()-measureTextWidth(textPaint,this.f.k[3])-5,n.h()*3/4  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);
        textPaint.getTextBounds(this.f.k[4],0,this.f.k[4].length(),rect);
        // The bottom label's baseline sits exactly at n.h(), with no bounds adjustment.
        c.drawText(this.f.k[4],n.f()-measureTextWidth(textPaint,this.f.k[4])-5,n.h(),textPaint);

        // right labels, shrunk until the top one fits into 32dp
        int rightSize = 10;
        textPaint.setTextSize(DisplayUtils.dpToPx(ctx, 10));
        // The size is reset to 10dp first so the left column's result does not carry over, and
        // this loop has no lower limit on the size.
        while(measureTextWidth(textPaint,this.f.l[0])> DisplayUtils.dpToPx(ctx, 32)){
            rightSize= rightSize - 2;
            textPaint.setTextSize(DisplayUtils.dpToPx(ctx, rightSize));
        }
        textPaint.setColor(Color.parseColor("#ed1e39"));
        textPaint.getTextBounds(this.f.l[0],0,this.f.l[0].length(),rect);
        // Right labels start 5px past n.g() and use the same heights and colors as the left
        // column.
        c.drawText(this.f.l[0],n.g()+5,n.e()+rect.height(),textPaint);
        textPaint.getTextBounds(this.f.l[1],0,this.f.l[1].length(),rect);
        c.drawText(this.f.l[1],n.g()+5,n.h()/4  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);

        textPaint.setColor(Color.parseColor("#666666"));
        textPaint.getTextBounds(this.f.l[2],0,this.f.l[2].length(),rect);
        c.drawText(this.f.l[2],n.g()+5,n.h()/2  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);
        textPaint.setColor(Color.parseColor("#32bb83"));
        textPaint.getTextBounds(this.f.l[3],0,this.f.l[3].length(),rect);
        c.drawText(this.f.l[3],n.g()+5,n.h()*3/4  +rect.height()/2+DisplayUtils.dpToPx(ctx, 3),textPaint);
        textPaint.getTextBounds(this.f.l[4],0,this.f.l[4].length(),rect);
        c.drawText(this.f.l[4],n.g()+5,n.h(),textPaint);
    }

    @Override
    public void c(Canvas c) {
        b.setColor(Color.parseColor("#dddddd"));
        // Each line runs from n.a() to n.g() at the same y as label 2 in a, half height plus 3dp.
        // The quarter and three-quarter lines follow, and nothing is drawn at the top or bottom.
        c.drawLine(n.a(), n.h()/2 +DisplayUtils.dpToPx(ctx, 3), n.g(),n.h()/2 +DisplayUtils.dpToPx(ctx, 3), b);

        c.drawLine(n.a(), n.h()/4 +DisplayUtils.dpToPx(ctx, 3), n.g(), n.h()/4 +DisplayUtils.dpToPx(ctx, 3), b);
        c.drawLine(n.a(), n.h()*3/4 +DisplayUtils.dpToPx(ctx, 3), n.g(), n.h()*3/4 +DisplayUtils.dpToPx(ctx, 3), b);
    }
}

/*
 * A clickable text span drawn in the weibo_color resource with no underline; tapping it only
 * writes a log line and opens nothing.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

import com.calrodex.stock.R;

public class OpenAccountSpan extends ClickableSpan implements View.OnClickListener {

    private String label;
    private Context context;
    public OpenAccountSpan(Context context, String value)
    {
        this.context = context;
        label = value;
    }
    @Override
    public void onClick(View widget) {
        Log.i("gj", "开户");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's default link colour and underline are replaced
        // entirely.
        ds.setColor(context.getResources().getColor(R.color.weibo_color));
        ds.setUnderlineText(false);
    }
}

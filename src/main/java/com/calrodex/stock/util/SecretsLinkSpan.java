/*
 * A clickable span that opens the secrets info screen for the id pair encoded in its value, drawn
 * in the same colour as OpenAccountSpan.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;

public class SecretsLinkSpan extends ClickableSpan implements View.OnClickListener {
    private String linkValue;
    private Context context;

    public SecretsLinkSpan(Context context, String value) {
        this.context = context;
        linkValue = value;
    }

    @Override
    public void onClick(View widget) {
        // The value must be two integers joined by "_", e.g. "12_34" opens h_id 12 and p_id 34; a
        // value without "_" or with non-numeric parts throws when tapped.
        String[] values = linkValue.split("_");
        int h_id = Integer.valueOf(values[0]);
        int p_id = Integer.valueOf(values[1]);
        ActivityNavigator.startSecretsInfo(context, h_id, p_id);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.weibo_color));
        ds.setUnderlineText(false);
    }
}

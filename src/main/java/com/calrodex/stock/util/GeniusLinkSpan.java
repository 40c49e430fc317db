/*
 * Clickable text span that opens GeniusActivity with its id as the "id" extra, drawn in the
 * weibo_color resource without underline.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.GeniusActivity;

public class GeniusLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
    private String id;

	public GeniusLinkSpan(Context context, String id) {
		this.context = context;
		this.id = id;
	}

	@Override
	public void onClick(View widget) {
		Intent genius = new Intent();
		genius.setClass(context, GeniusActivity.class);
		// The id must parse as a decimal integer; otherwise Integer.valueOf throws
		// NumberFormatException when the span is tapped.
		genius.putExtra("id", Integer.valueOf(id));
		context.startActivity(genius);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

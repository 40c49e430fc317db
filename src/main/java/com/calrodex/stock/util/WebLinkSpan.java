/*
 * Clickable text span that opens WebAutoTitleActivity for its URL, drawn in the weibo_color
 * resource without underline.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.WebAutoTitleActivity;

public class WebLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
	private String url;

	public WebLinkSpan(Context context, String url) {
		this.context = context;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		Intent webIntent = new Intent();
		webIntent.setClass(context, WebAutoTitleActivity.class);
		// Passes from_type 1 and the URL string exactly as given, with no parsing or check here.
		webIntent.putExtra("from_type", 1);
		webIntent.putExtra("url", url);
        context.startActivity(webIntent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

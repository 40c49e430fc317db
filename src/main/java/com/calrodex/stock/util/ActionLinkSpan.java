/*
 * Clickable text span that, when tapped, calls ActivityNavigator.dialSupportLine with its context.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;

public class ActionLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
	private String target;

	public ActionLinkSpan(Context context, String target) {
		this.context = context;
		this.target = target;
	}

	@Override
	public void onClick(View widget) {
			ActivityNavigator.dialSupportLine(context);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Uses the weibo_color resource and no underline, the same look as the other link spans in
		// this package.
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

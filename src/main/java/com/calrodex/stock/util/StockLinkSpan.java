/*
 * Clickable text span that, when tapped, calls ActivityNavigator.startLive with 0 and its stock id
 * as an int, drawn in the weibo_color resource without underline.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;

public class StockLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
	private String stockId;

	public StockLinkSpan(Context context, String stockId) {
		this.context = context;
		this.stockId = stockId;
	}

	@Override
	public void onClick(View widget) {
		// stockId must be a decimal integer string, or Integer.valueOf throws
		// NumberFormatException.
		ActivityNavigator.startLive(context, 0, Integer.valueOf(stockId).intValue());
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

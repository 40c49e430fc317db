/*
 * Clickable text span that opens TopicDetailActivity for its weiboId, drawn in the weibo_color
 * resource without underline.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.TopicDetailActivity;

public class TopicLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
	private String weiboId;

	public TopicLinkSpan(Context context, String weiboId) {
		this.context = context;
		this.weiboId = weiboId;
	}

	@Override
	public void onClick(View widget) {
		Intent intent = new Intent();
		intent.setClass(context, TopicDetailActivity.class);
		// The id is passed unparsed as the String extra "weibo_id", so unlike the numeric spans it
		// needs no number format.
		intent.putExtra("weibo_id", weiboId);
		context.startActivity(intent);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

/*
 * Clickable text span that opens AnnounceIndexActivity for the announcement id it holds, drawn in
 * the weibo_color resource without underline.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.AnnounceIndexActivity;

public class AnnounceLinkSpan extends ClickableSpan implements View.OnClickListener {

	private Context context;
	private String id;

	public AnnounceLinkSpan(Context context, String id) {
		this.context = context;
		this.id = id;
	}

	@Override
	public void onClick(View widget) {
		Intent announce = new Intent(context, AnnounceIndexActivity.class);
		// The id must be a decimal integer string: "42" is passed as the int extra "id", while a
		// non-numeric id makes parseInt throw NumberFormatException when the span is tapped.
		announce.putExtra("id", Integer.parseInt(id));
		context.startActivity(announce);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setColor(context.getResources().getColor(R.color.weibo_color));
		ds.setUnderlineText(false);
	}
}

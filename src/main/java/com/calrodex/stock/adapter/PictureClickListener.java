/*
 * Opens PictureViewActivity from the owning adapter's context and passes an image URL array under
 * the "image_urls" extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class PictureClickListener implements View.OnClickListener {
	final AtMyCommentAdapter owner;
	final List imageUrls;

	PictureClickListener(AtMyCommentAdapter owner, List imageUrls) {
		this.owner = owner;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(owner.context, PictureViewActivity.class);
		// Only the first URL goes into the one-element array, so the list must hold at least one
		// entry or get(0) throws.
		intent.putExtra("image_urls", new String[] { (String) imageUrls.get(0) });
		owner.context.startActivity(intent);
	}
}

/*
 * Opens PictureViewActivity for a single-image quoted parent. It sends a one-element array holding
 * the first URL in imageUrls, so the list must be non-empty, and any further URLs are not passed.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class PictureClickListener5 implements View.OnClickListener {
    final AtMyCommentAdapter adapter;
    final List imageUrls;

    PictureClickListener5(AtMyCommentAdapter adapter, List imageUrls) {
        this.adapter = adapter;
        this.imageUrls = imageUrls;
    }

    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PictureViewActivity.class);
        intent.putExtra("image_urls", new String[] {
                (String) imageUrls.get(0)
        });
        adapter.context.startActivity(intent);
    }
}

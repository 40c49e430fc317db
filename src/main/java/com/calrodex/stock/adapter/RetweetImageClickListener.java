/*
 * Opens PictureViewActivity for a retweeted post with a single image, using the adapter's context.
 * Only the first big-image URL is sent, as a one-element image_urls array.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class RetweetImageClickListener implements View.OnClickListener {
    final FeedAdapter3 adapter;
    /**
     * Raw List of the original post's big-image URL strings; its first element is cast to String
     * on click.
     */
    final List imageUrls;

    RetweetImageClickListener(FeedAdapter3 feedAdapter, List list) {
        adapter = feedAdapter;
        imageUrls = list;
    }

    @Override
    public void onClick(View view) {
        String[] imageArray = new String[]{(String) imageUrls.get(0)};
        Intent intent = new Intent();
        intent.setClass(adapter.context, PictureViewActivity.class);
        intent.putExtra("image_urls", imageArray);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens the picture viewer for a topic image, passing only the first element of the list as a
 * one-element string array under "image_urls".
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import java.util.List;

class TopicImageClickListener implements View.OnClickListener {
    final List bigList;
    final TopicDetailActivity.HeaderHolder holder;

    TopicImageClickListener(TopicDetailActivity.HeaderHolder headerHolder, List list) {
        this.holder = headerHolder;
        this.bigList = list;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(this.holder.context.get(), PictureViewActivity.class);
        // An empty list makes get(0) throw before any activity starts.
        intent.putExtra("image_urls", new String[]{(String) this.bigList.get(0)});
        this.holder.context.get().startActivity(intent);
    }
}

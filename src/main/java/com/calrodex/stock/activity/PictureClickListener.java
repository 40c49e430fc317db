/*
 * Opens PictureViewActivity with only the first URL of the bound image list, starting it from the
 * holder's context.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import java.util.List;

class PictureClickListener implements View.OnClickListener {
    private final TopicDetailActivity.HeaderHolder holder;
    private final List bigList;

    PictureClickListener(TopicDetailActivity.HeaderHolder holder, List list) {
        this.holder = holder;
        this.bigList = list;
    }

    @Override
    public void onClick(View v) {
        Intent intentShow = new Intent();
        intentShow.setClass(holder.context.get(), PictureViewActivity.class);
        // bigList must be non-empty and its first element must be a String, or this line throws.
        intentShow.putExtra("image_urls", new String[]{(String) bigList.get(0)});
        holder.context.get().startActivity(intentShow);
    }
}

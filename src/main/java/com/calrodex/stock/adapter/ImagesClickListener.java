/*
 * Opens PictureViewActivity with a one-element image_urls array that holds the first url of the
 * given list.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class ImagesClickListener implements View.OnClickListener {

    final WeiboListAdapter owner;
    final List urls;

    ImagesClickListener(WeiboListAdapter owner, List urls) {
        this.owner = owner;
        this.urls = urls;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, PictureViewActivity.class);
        // The list must be non-empty and its first element must be a String, or this line throws.
        intent.putExtra("image_urls", new String[]{(String)this.urls.get(0)});
        this.owner.context.startActivity(intent);
    }

}

/*
 * Opens PictureViewActivity with a one-element image_urls array holding the first url of the list.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class PictureClickListener3 implements View.OnClickListener {

    final WeiboListAdapter owner;
    final List urls;

    PictureClickListener3(WeiboListAdapter owner, List urls) {
        this.owner = owner;
        this.urls = urls;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(this.owner.context, PictureViewActivity.class);
        // The list must be non-empty and hold a String first, or get(0) or the cast throws here.
        intent.putExtra("image_urls", new String[]{(String)this.urls.get(0)});
        this.owner.context.startActivity(intent);
    }

}

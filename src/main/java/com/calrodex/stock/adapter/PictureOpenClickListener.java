/*
 * Click handler that starts PictureViewActivity from the adapter's context with an "image_urls"
 * extra holding only the stored list's first URL.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class PictureOpenClickListener implements View.OnClickListener{

    final WeiboAdapter adapter;
    final List urls;

    PictureOpenClickListener(WeiboAdapter adapter, List urls){
        this.adapter = adapter;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PictureViewActivity.class);
        // Only element 0 is sent; an empty list or a non-String first entry makes the click throw.
        intent.putExtra("image_urls", new String[]{(String) urls.get(0)});
        adapter.context.startActivity(intent);
    }
}

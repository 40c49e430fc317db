/*
 * Click handler that opens PictureViewActivity from the adapter's context, passing a one-element
 * "image_urls" array that holds only the first entry of the stored list.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

import java.util.List;

class PictureClickListener2 implements View.OnClickListener{

    final WeiboAdapter adapter;
    final List urls;

    PictureClickListener2(WeiboAdapter adapter, List urls){
        this.adapter = adapter;
        this.urls = urls;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PictureViewActivity.class);
        // urls must be non-empty and its first element a String, or get(0) or the cast throws when
        // the view is clicked.
        intent.putExtra("image_urls", new String[]{(String) urls.get(0)});
        adapter.context.startActivity(intent);
    }
}

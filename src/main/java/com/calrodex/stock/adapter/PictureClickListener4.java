/*
 * Opens PictureViewActivity with the adapter's whole imageUrls array and the tapped image's index
 * in it.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.PictureViewActivity;

class PictureClickListener4 implements View.OnClickListener {
    final PictureAdapter adapter;
    final int index;

    PictureClickListener4(PictureAdapter adapter, int index) {
        this.adapter = adapter;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, PictureViewActivity.class);
        intent.putExtra("image_urls", adapter.imageUrls);
        // PictureAdapter has already corrected index for its blank grid slot, so it points into
        // imageUrls rather than the display list.
        intent.putExtra("image_index", index);
        adapter.context.startActivity(intent);
    }
}

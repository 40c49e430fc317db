/*
 * Opens the photo wall for picking when a grid cell is tapped, passing how many images are already
 * selected and asking for a result under request code 500.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击添加就打开相册
 *
 */
class PhotoPickItemClickListener implements AdapterView.OnItemClickListener {

    final AddTopicActivity activity;

    PhotoPickItemClickListener(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells without a tag ignore the tap and open nothing.
        if (view.getTag() != null) {
            Intent intent = new Intent(activity, PhotoWallActivity.class);
            intent.putExtra("from", PhotoWallActivity.FROM_LATEST);
            intent.putExtra("selectNum", activity.images.size());
            activity.startActivityForResult(intent, 500);
        }
    }
}

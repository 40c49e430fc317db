/*
 * Goes from the photo wall back to PhotoAlbumActivity. FLAG_ACTIVITY_CLEAR_TOP brings an album
 * screen already in the task forward and closes the screens above it. The left-to-right slide
 * reverses the animation used when opening the wall.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;

class PhotoWallAlbumClickListener implements View.OnClickListener {
    final PhotoWallActivity activity;

    PhotoWallAlbumClickListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, PhotoAlbumActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_from_right);
    }
}

/*
 * A back click hands off to PhotoAlbumActivity.finishPhotoSelectActivities. No result is set here,
 * unlike PhotoWallDoneClickListener.
 */
package com.calrodex.stock.activity;

import android.view.View;

class PhotoAlbumBackClickListener implements View.OnClickListener {
    final PhotoAlbumActivity activity;

    PhotoAlbumBackClickListener(PhotoAlbumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishPhotoSelectActivities();
    }
}

/*
 * Opens PhotoWallActivity for the tapped album folder. The intent carries code FROM_FOLDER and the
 * folder path of the album at the tapped position. FLAG_ACTIVITY_CLEAR_TOP closes the activities
 * above any PhotoWallActivity already in the task rather than stacking a second copy.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.PhotoAlbumLVItem;

import java.util.ArrayList;

class PhotoAlbumItemClickListener implements AdapterView.OnItemClickListener {
    final PhotoAlbumActivity activity;
    final ArrayList albums;

    PhotoAlbumItemClickListener(PhotoAlbumActivity activity, ArrayList albums) {
        this.activity = activity;
        this.albums = albums;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, PhotoWallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int code = PhotoWallActivity.FROM_FOLDER;
        intent.putExtra("code", code);

        // albums holds PhotoAlbumLVItem objects, and the tapped position indexes it directly.
        PhotoAlbumLVItem photoAlbumLVItem = (PhotoAlbumLVItem) albums.get(position);
        intent.putExtra("folderPath", photoAlbumLVItem.getPathName());
        activity.startActivity(intent);
        // The slide animation must be set right after startActivity for Android to apply it to
        // this transition.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_from_left);
    }
}

/*
 * Ends photo selection with the chosen images. The paths from getSelectedImages go into a "paths"
 * string-list extra, and RESULT_OK is set on PhotoWallActivity before finishPhotoSelectActivities
 * runs, since a result must be set before the activity finishes.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class PhotoWallDoneClickListener implements View.OnClickListener {
    final PhotoWallActivity activity;

    PhotoWallDoneClickListener(PhotoWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> paths = activity.getSelectedImages();
        Intent intent = new Intent();
        intent.putStringArrayListExtra("paths", paths);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finishPhotoSelectActivities();
    }
}

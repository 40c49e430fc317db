/*
 * Handles the three buttons of TopicActivity's photo dialog, and each one first closes the dialog.
 * Take photo creates an image file and starts the camera to write into it. Album opens
 * PhotoWallActivity in folder mode with the number of photos already queued. Cancel only closes
 * the dialog. Results return to the activity under the matching request codes.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.AppUtil;

class TopicPhotoChooserListener implements View.OnClickListener {

    final TopicActivity activity;

    TopicPhotoChooserListener(TopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.takephoto:
                activity.photoDialog.dismiss();
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file is kept on the activity because the camera writes the picture to this
                // path, not into the returned intent.
                activity.imageFile = AppUtil.createImageFile(activity.context);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.imageFile));
                activity.startActivityForResult(intent, activity.takePhotoRequestCode);
                break;

            case R.id.album:

                activity.photoDialog.dismiss();

                intent = new Intent(activity, PhotoWallActivity.class);
                intent.putExtra("from", PhotoWallActivity.FROM_FOLDER);
                intent.putExtra("selectNum", activity.upActions.size());
                activity.startActivityForResult(intent, activity.albumRequestCode);

                break;

            case R.id.cancel:
                activity.photoDialog.dismiss();
                break;
        }
    }
}

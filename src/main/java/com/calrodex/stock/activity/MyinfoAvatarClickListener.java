/*
 * Handles clicks from MyinfoActivity's photo dialog and its edit view, dispatching on the clicked
 * view id. The camera and album choices start capture or picking and then dismiss photoDialog, and
 * cancel only dismisses it. The edit view opens MyInfoEditActivity with request code 3, whose
 * RESULT_OK carries the edited text under "info".
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;

class MyinfoAvatarClickListener implements View.OnClickListener {
    final MyinfoActivity activity;

    MyinfoAvatarClickListener(MyinfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takephoto:
                activity.takePhoto();
                activity.photoDialog.dismiss();
                break;
            case R.id.album:
                activity.pickImage();
                activity.photoDialog.dismiss();
                break;
            case R.id.cancel:
                activity.photoDialog.dismiss();
                break;
            case R.id.edit_view:
                Intent intent = new Intent(activity, MyInfoEditActivity.class);
                activity.startActivityForResult(intent, 3);
                break;
            default:
                break;
        }
    }
}

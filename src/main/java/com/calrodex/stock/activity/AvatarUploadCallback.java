/*
 * Handles the outcome of an avatar upload started from MyinfoActivity. Every outcome dismisses the
 * activity's progressDialog, and error codes pass to ApiCallback.onError first. On a result it
 * reloads the profile with loadMyInfo, shows a fixed toast and deletes the file returned by
 * getTempImageFile.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.net.ApiCallback;

class AvatarUploadCallback extends ApiCallback {
    final MyinfoActivity activity;

    AvatarUploadCallback(MyinfoActivity activity, Context context) {
        super(context);

        this.activity = activity;
    }

    @Override
    protected void onError(int code, String reason) {
        super.onError(code, reason);
        activity.progressDialog.dismiss();
    }

    @Override
    public void onNetworkError() {
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResult(Object jsonObject) {
        activity.progressDialog.dismiss();
        activity.loadMyInfo();
        activity.showToast("上传成功");
        // The temporary file is deleted only in this branch, so after an error or network failure
        // it stays on disk.
        activity.getTempImageFile().delete();
    }
}

package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.net.ApiCallback;

class StockBarUploadCallback extends ApiCallback {
    final StockBarActivity activity;

    StockBarUploadCallback(StockBarActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    protected void onError(int code, String message) {
        super.onError(code, message);
        Log.d("cyd", "upload wrong");
        uploadFailed();
    }

    @Override
    public void onNetworkError() {
        uploadFailed();
    }

    /**
     * The image waits again and send may be tapped again to retry it.
     */
    private void uploadFailed() {
        this.activity.upActions.get(this.activity.uploadIndex).setStatu(UpAction.WAIT);
        this.activity.imageAdapter.notifyDataSetChanged();
        this.activity.sending = false;
    }

    @Override
    public void onResult(Object result) {
        UploadImg uploadImg = null;
        if (result != null) {
            uploadImg = (UploadImg) result;
        }
        // A null result adds no id, and the upload does not advance.
        if (uploadImg != null) {
            this.activity.attachIds.add(uploadImg.getAttach_id());
            this.activity.upActions.get(this.activity.uploadIndex).setStatu(UpAction.DONE);
            this.activity.imageAdapter.notifyDataSetChanged();
            // All images uploaded: send the post, otherwise continue with the next image
            if (this.activity.attachIds.size() != this.activity.upActions.size()) {
                // The index is advanced before uploadCurrentImage, so the next round works on the
                // next image; with 3 actions, the third stored id sends the post.
                this.activity.uploadIndex = (1 + this.activity.uploadIndex);
                this.activity.uploadCurrentImage();
            } else {
                this.activity.submitComment(this.activity.commentText);
            }
        }
    }
}

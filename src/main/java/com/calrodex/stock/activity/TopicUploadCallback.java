/*
 * Handles the upload reply for the photo at TopicActivity's uploadIndex and drives the uploads in
 * sequence. A success stores the returned attach id and marks the photo done. It then publishes
 * the topic once every queued photo has an id, or advances uploadIndex and starts the next upload.
 * Errors and network failures put the photo back to waiting and clear uploading.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.util.Log;

import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.net.ApiCallback;

class TopicUploadCallback extends ApiCallback {

    final TopicActivity activity;

    TopicUploadCallback(TopicActivity activity, Context context, Class clazz) {
        super(context, clazz);
        this.activity = activity;
    }

    @Override
    protected void onError(int errorCode, String info) {
        super.onError(errorCode, info);
        Log.d("cyd", "upload wrong");
        uploadFailed();
    }

    @Override
    public void onNetworkError() {
        uploadFailed();
    }

    /**
     * The photo waits again and publish may be tapped again to retry it.
     */
    private void uploadFailed() {
        activity.upActions.get(activity.uploadIndex).setStatu(UpAction.WAIT);
        activity.photoAdapter.notifyDataSetChanged();
        activity.uploading = false;
    }

    @Override
    public void onResult(Object result) {
        UploadImg img = null;
        if (result != null) {
            img = (UploadImg) result;
        }

        if (img != null) {
            activity.attachIds.add(img.getAttach_id());
            activity.upActions.get(activity.uploadIndex).setStatu(UpAction.DONE);
            activity.photoAdapter.notifyDataSetChanged();
            // For example, with 3 photos the third id makes both sizes 3, so publishing follows.
            // After the first id, uploadIndex moves to 1 instead.
            if (activity.attachIds.size() == activity.upActions.size()) {
                activity.publishTopic(activity.topicTitle, activity.topicContent, activity.attachIds);
            } else {
                // The shared index is incremented before startUpload, so the next reply marks the
                // right photo.
                activity.startUpload(++activity.uploadIndex);
            }
        }
    }
}

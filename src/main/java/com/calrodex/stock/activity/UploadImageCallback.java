/*
 * Handles the response for the image at uploadIndex in a one-at-a-time upload chain. A success
 * records the attachment id, marks the image done, then either starts the next image or sends the
 * post once every image has an id. Errors and failures put the image back to waiting and re-enable
 * sending so the user can retry.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.graphics.Color;

import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

import org.apache.http.Header;

/**
 * 图片上传的回调函数
 *
 */
class UploadImageCallback extends ApiCallback {
    final AddTopicActivity activity;

    UploadImageCallback(AddTopicActivity activity, Context context, Class itemClass) {
        super(context, itemClass);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        super.onFailure(statusCode, headers, responseString, throwable);
        // A request rejected as too large gets a toast naming the image by its one-based position,
        // e.g. index 2 shows image 3.
        if (throwable != null && "Request Entity Too Large".equals(throwable.getMessage()))
            ToastUtil.showToast("第" + (activity.uploadIndex + 1) + "张图片太大，无法上传");
    }

    @Override
    protected void onError(int code, String msg) {
        super.onError(code, msg);
        uploadFailed();
    }

    @Override
    protected void onFailure() {
        super.onFailure();
        uploadFailed();
    }

    /**
     * The photo waits again and 发表 is enabled again to retry it.
     */
    private void uploadFailed() {
        activity.images.get(activity.uploadIndex).setStatu(UpAction.WAIT);
        activity.photoAdapter.notifyDataSetChanged();
        activity.rightButton.setTextColor(Color.WHITE);
        activity.rightButton.setEnabled(true);
        activity.canSubmit = true;
    }

    @Override
    public void onResult(Object obj) {
        UploadImg img = null;
        if (null != obj) {
            img = (UploadImg) obj;
        }
        if (img != null) {
            activity.attachIds.add(img.getAttach_id());
            activity.images.get(activity.uploadIndex).setStatu(UpAction.DONE);
            activity.photoAdapter.notifyDataSetChanged();
            // Completion is judged by count: with 3 images, the third stored id triggers sendPost.
            if (activity.attachIds.size() == activity.images.size()) {
                activity.sendPost(activity.content);
            } else {
                // Advance first so the next upload works on the following image.
                activity.uploadIndex++;
                activity.startUpload();
            }
        }
    }
}

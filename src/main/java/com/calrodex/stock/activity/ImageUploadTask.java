/*
 * Uploads the image at the activity's uploadIndex: before running it marks that image as in
 * progress and refreshes the grid, compresses the file to Base64 off the main thread, then passes
 * the string to the activity's upload method.
 */
package com.calrodex.stock.activity;

import android.os.AsyncTask;

import com.calrodex.stock.bean.UpAction;

/**
 * 图片上传异步任务
 *
 */
class ImageUploadTask extends AsyncTask<Integer, Integer, String> {
    final AddTopicActivity activity;

    ImageUploadTask(AddTopicActivity activity) {
        this.activity = activity;
    }

    protected String compressInBackground(Integer... params) {
        // uploadIndex is read at run time, so it must still point at the image marked in
        // onPreExecute.
        String path = activity.images.get(activity.uploadIndex).getPath();
        return activity.compressToBase64(path);
    }

    protected void handleUploadResult(String result) {
        activity.uploadImage(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.images.get(activity.uploadIndex).setStatu(UpAction.ON);
        activity.photoAdapter.notifyDataSetChanged();
    }

    protected String doInBackground(Integer... params) {
        return compressInBackground(params);
    }

    /**
     * Runs on the main thread, so the upload call may touch views.
     */
    protected void onPostExecute(String result) {
        handleUploadResult(result);
    }
}

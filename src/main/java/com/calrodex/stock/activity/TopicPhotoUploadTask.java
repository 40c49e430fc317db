package com.calrodex.stock.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.calrodex.stock.bean.UpAction;

/**
 * Compresses the photo at the given index on a worker thread. It then passes the compressed image
 * to uploadAttachment on the main thread.
 */
class TopicPhotoUploadTask extends AsyncTask<Integer, Void, String> {

    final TopicActivity activity;

    TopicPhotoUploadTask(TopicActivity activity) {
        this.activity = activity;
    }

    protected String compressPicture(Integer... index) {
        String path = activity.upActions.get(index[0]).getPath();
        Log.d("cyd", path);
        return activity.compressImage(path);
    }

    protected void onCompressFinished(String imageData) {
        Log.d("cyd", "onpostExcute");
        activity.uploadAttachment(imageData);
    }

    @Override
    protected String doInBackground(Integer... params) {
        return compressPicture(params);
    }

    @Override
    protected void onPostExecute(String o) {
        onCompressFinished(o);
    }

    @Override
    protected void onPreExecute() {
        Log.d("cyd", "onPreExecute");
        // Marks the photo at uploadIndex, not at the passed index, so the two must point at the
        // same photo. This runs on the main thread, so the adapter can be refreshed here.
        activity.upActions.get(activity.uploadIndex).setStatu(UpAction.ON);
        activity.photoAdapter.notifyDataSetChanged();
    }
}

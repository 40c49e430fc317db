package com.calrodex.stock.activity;

import android.os.AsyncTask;
import android.util.Log;

import com.calrodex.stock.bean.UpAction;

/**
 * Compresses the photo at the given index on a worker thread. It then passes the compressed image
 * to uploadAttachment on the main thread.
 */
class TopicPhotoUploadQuietTask extends AsyncTask {

    final TopicActivity activity;

    TopicPhotoUploadQuietTask(TopicActivity activity) {
        this.activity = activity;
    }

    protected String compressPicture(Integer... index) {
        String path = activity.upActions.get(index[0]).getPath();
        return activity.compressImage(path);
    }

    protected void onCompressFinished(String imageData) {
        Log.d("cyd", "onpostExcute");
        activity.uploadAttachment(imageData);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return compressPicture((Integer) params[0]);
    }

    @Override
    protected void onPostExecute(Object o) {
        onCompressFinished((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Marks the photo at uploadIndex, not at the passed index, so both must refer to the same
        // photo.
        activity.upActions.get(activity.uploadIndex).setStatu(UpAction.ON);
        activity.photoAdapter.notifyDataSetChanged();
    }
}

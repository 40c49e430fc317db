/*
 * Compresses one image for StockBarActivity and stores the result in pathToImageData under its
 * path key. It then sends the current uploadIndex to the activity's handler, where StockBarHandler
 * turns it into an uploadAttach call.
 */
package com.calrodex.stock.activity;

class StockBarCacheRunnable implements Runnable {
    final String key;
    final StockBarActivity activity;

    StockBarCacheRunnable(StockBarActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void run() {
        this.activity.pathToImageData.put(this.key, this.activity.compressImage(this.key));
        // uploadIndex is read when run executes, not when the runnable is built.
        this.activity.handler.sendEmptyMessage(this.activity.uploadIndex);
    }
}

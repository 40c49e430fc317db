/*
 * Runs off the main thread to fetch the image URL again and save it as a JPEG named after the
 * current millisecond time, so 1234 gives "1234.jpg". A null download or an IOException sends code
 * 16 to the fragment's handler.
 */
package com.calrodex.stock.fragment;

import android.graphics.Bitmap;

import java.io.IOException;

class SaveImageTask implements Runnable{
    final ImageDetailFragment fragment;
    SaveImageTask(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            Bitmap bm = fragment.downloadBitmap(fragment.imageUrl);
            // download failed: report it instead of crashing in saveBitmap
            if (bm == null) {
                fragment.saveHandler.sendEmptyMessage(16);
                return;
            }
            fragment.saveBitmap(bm, System.currentTimeMillis() + ".jpg");
        } catch (IOException e) {
            fragment.saveHandler.sendEmptyMessage(16);
            e.printStackTrace();
        }
    }
}

/*
 * Keeps a shared registry of open photo-selection screens so that they can be closed together.
 * Each instance adds itself to StockApp.activities in onCreate and removes itself in onDestroy.
 * finishPhotoSelectActivities walks that list, finishes every non-null entry not yet destroyed,
 * then empties the list.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.calrodex.stock.StockApp;

/**
 * 图片选择界面基类
 */
public class PhotoSelectBase extends BaseSwipeBackActivity {
    /**
     * Set in onDestroy so that finishPhotoSelectActivities skips screens that are already being
     * torn down.
     */
    protected boolean destroyed = false;

    public void finishPhotoSelectActivities() {
        for (Activity activity : StockApp.activities) {
            if (activity == null) continue;
            PhotoSelectBase selectBase = (PhotoSelectBase) activity;
            if (!selectBase.destroyed)
                activity.finish();
        }
        // finish() does not run onDestroy before it returns, so the list is emptied here directly
        // instead of waiting for each screen to remove itself.
        StockApp.activities.clear();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("cyd", this.getClass().getSimpleName());
        StockApp.activities.add(this);
    }


    @Override
    protected void onDestroy() {
        destroyed = true;
        StockApp.activities.remove(this);
        super.onDestroy();
    }
}

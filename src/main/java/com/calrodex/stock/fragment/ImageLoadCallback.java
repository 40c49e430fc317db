/*
 * Picasso callback for the fragment's image. Both outcomes hide the progress bar; success calls
 * photoAttacher.update() so zoom fits the new drawable, and failure shows a toast.
 */
package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class ImageLoadCallback implements com.squareup.picasso.Callback{
    final ImageDetailFragment fragment;
    ImageLoadCallback(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.GONE);
        fragment.photoAttacher.update();
    }
    @Override
    public void onError() {
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.GONE);
        ToastUtil.showToast("操作频繁");
    }
}

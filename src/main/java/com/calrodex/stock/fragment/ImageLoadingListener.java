/*
 * Universal Image Loader listener for ImageDetailFragment's display call. It shows the progress
 * bar when loading starts, hides it and refreshes the PhotoViewAttacher when loading completes,
 * and on failure shows a toast chosen by the failure type before hiding the bar.
 */
package com.calrodex.stock.fragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

class ImageLoadingListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener{
    final ImageDetailFragment fragment;
    ImageLoadingListener(ImageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onLoadingStarted(String imageUri, View view) {
        fragment.progressBar.setVisibility(View.VISIBLE);
    }
    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        fragment.progressBar.setVisibility(View.GONE);
        // update() makes the attacher recompute its zoom for the bitmap just set into the image
        // view.
        fragment.photoAttacher.update();
    }
    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        String message = null;
        // Each FailReason type maps to its own message; OUT_OF_MEMORY uses the same text that
        // ImageLoadCallback shows on a Picasso error.
        switch (failReason.getType()) {
            case IO_ERROR:
                message = "下载错误";
                break;
            case DECODING_ERROR:
                message = "图片无法显示";
                break;
            case NETWORK_DENIED:
                message = "网络有问题，无法下载";
                break;
            case OUT_OF_MEMORY:
                message = "操作频繁";
                break;
            case UNKNOWN:
                message = "未知的错误";
                break;
            default:
                break;
        }
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        fragment.progressBar.setVisibility(View.GONE);
    }
}

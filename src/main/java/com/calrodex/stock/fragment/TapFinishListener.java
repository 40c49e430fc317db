/*
 * Finishes the hosting activity when the photo is tapped anywhere, ignoring the tap coordinates.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class TapFinishListener implements uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener{
    final ImageDetailFragment fragment;
    TapFinishListener(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        fragment.getActivity().finish();
    }
}

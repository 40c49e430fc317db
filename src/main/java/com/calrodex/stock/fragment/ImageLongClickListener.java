/*
 * Opens the fragment's save dialog on a long press and returns true so the press is consumed.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class ImageLongClickListener implements View.OnLongClickListener{
    final ImageDetailFragment fragment;
    ImageLongClickListener(ImageDetailFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public boolean onLongClick(View v) {
        fragment.showDialog();
        return true;
    }
}

/*
 * Closes the hosting activity when the view this listener is set on is clicked, reaching the
 * activity through the fragment's getActivity().
 */
package com.calrodex.stock.fragment;

import android.view.View;

class FinishClickListener implements View.OnClickListener{
    final ImageDetailFragment fragment;
    FinishClickListener(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().finish();
    }
}

package com.calrodex.stock.fragment;

import android.view.View;

class TapFinishListener implements c.a.a.a.d.d_2{
    final ImageDetailFragment fragment;
    TapFinishListener(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a(View view, float x, float y) {
        // Closes the hosting activity whenever this callback fires.
        fragment.getActivity().finish();
    }
}

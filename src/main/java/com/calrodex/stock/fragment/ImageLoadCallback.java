package com.calrodex.stock.fragment;

import android.view.View;

import com.calrodex.stock.util.ToastUtil;

class ImageLoadCallback implements com.d.a.i{
    final ImageDetailFragment fragment;
    ImageLoadCallback(ImageDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void a() {
        // The null check covers a callback that arrives before onCreateView has set progressBar.
        if (fragment.progressBar != null) fragment.progressBar.setVisibility(View.GONE);
        fragment.photoAttacher.i();
    }
    @Override
    public void b() {
        ToastUtil.showToast("操作频繁");
    }
}

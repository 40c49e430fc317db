/*
 * Long-press handler that calls MeFragment.openLab and returns false, leaving the long-press
 * unconsumed so a normal click can still follow.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class MeLongClickListener implements View.OnLongClickListener {

    final MeFragment fragment;

    MeLongClickListener(MeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        fragment.openLab();
        return false;
    }

}

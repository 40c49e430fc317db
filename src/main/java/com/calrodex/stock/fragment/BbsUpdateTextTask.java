/*
 * Runnable that wraps fragment.showNewIcon(textView), so the call can be posted and run later.
 */
package com.calrodex.stock.fragment;

import android.widget.TextView;

class BbsUpdateTextTask implements Runnable{
    final TextView textView;
    final NewBBSFragment fragment;
    BbsUpdateTextTask(NewBBSFragment bbsFragment,TextView tv){
        this.fragment = bbsFragment;
        textView = tv;
    }

    @Override
    public void run() {
        fragment.showNewIcon(textView);
    }
}

/*
 * Double-click callback for NewBBSFragment that scrolls the current tab's list back to the top;
 * single clicks do nothing.
 */
package com.calrodex.stock.fragment;

import android.view.View;

class BbsDoubleClickListener implements NewBBSFragment.ClickCallback {
    final NewBBSFragment fragment;
    BbsDoubleClickListener(NewBBSFragment bbsFragment){
        this.fragment = bbsFragment;
    }

    @Override
    public void OnDoubleClick(View v) {
        // tabIndex 0 maps to followFragment and 1 to hotFragment; other tabs have no scroll
        // action, and a child fragment that is still null is skipped.
        switch (fragment.tabIndex) {

            case 0: {
                if (fragment.followFragment != null)
                    fragment.followFragment.scrollToTop();
                break;
            }
            case 1: {
                if (fragment.hotFragment != null)
                    fragment.hotFragment.scrollToTop();
                break;
            }


            default:
                break;

        }
    }

    @Override
    public void OnSingleClick(View v) {

    }
}

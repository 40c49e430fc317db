/*
 * One-shot layout callback that waits for the strip's next global layout, then copies the pager's
 * current page into the strip's currentPosition and scrolls the strip to that tab with no offset.
 */
package com.calrodex.stock.util;

import android.view.ViewTreeObserver;

class TabStripLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener { 
    final PagerSlidingTabStrip tabStrip;
    
    TabStripLayoutListener(PagerSlidingTabStrip tabStrip) {
    	this.tabStrip = tabStrip;
    }
	
	@Override
	public void onGlobalLayout() {
		// Unregisters itself first, so later layout passes do not repeat the scroll.
		tabStrip.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		tabStrip.currentPosition = tabStrip.pager.getCurrentItem();
		tabStrip.scrollToChild(tabStrip.currentPosition, 0);
	}
}

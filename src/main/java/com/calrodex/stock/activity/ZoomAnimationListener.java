/*
 * When the animation it listens to ends, runs a 500 ms scale animation on the activity's priceView
 * from 110% back to normal size and keeps the final state.
 */
package com.calrodex.stock.activity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class ZoomAnimationListener implements Animation.AnimationListener {

    final StockDetailActivity activity;

    ZoomAnimationListener(StockDetailActivity activity){
        this.activity=activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scale goes from 1.10 to 1 on both axes, pivoting at x = 0.5 px (absolute) and y = 70% of
        // the view's own height.
        ScaleAnimation scaleAnimation = new ScaleAnimation(  1.10f, 1f,  1.10f, 1f,  Animation.ABSOLUTE,  0.5f,  Animation.RELATIVE_TO_SELF,  0.70f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        // setFillAfter keeps the view at scale 1 once the animation ends, instead of snapping back
        // to its pre-animation state.
        activity.priceView.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

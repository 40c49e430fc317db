/*
 * Ends the admire icon's hide animation. When it finishes, the animation is cleared, the icon is
 * taken out of layout with GONE, and animationAllowed becomes true so another show or hide may
 * start.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.view.animation.Animation;

class TopicDetailHideAnimationListener implements Animation.AnimationListener {
    
    final TopicDetailActivity activity;

    TopicDetailHideAnimationListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.admireIcon.clearAnimation();
        activity.admireIcon.setVisibility(View.GONE);
        activity.animationAllowed = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

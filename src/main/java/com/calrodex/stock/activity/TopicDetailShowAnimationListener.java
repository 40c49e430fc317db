/*
 * Ends the admire icon's show animation. When it finishes, the animation is cleared, the icon is
 * made VISIBLE, and animationAllowed becomes true so another show or hide may start.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.view.animation.Animation;

class TopicDetailShowAnimationListener implements Animation.AnimationListener {

    final TopicDetailActivity activity;

    TopicDetailShowAnimationListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.admireIcon.clearAnimation();
        activity.admireIcon.setVisibility(View.VISIBLE);
        activity.animationAllowed = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

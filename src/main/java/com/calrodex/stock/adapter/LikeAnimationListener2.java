/*
 * Second stage of the praise animation chain. When the first animation on the icon ends, it scales
 * the icon from 110% back to 100% over 750 ms, pivoting at half its width and 70% of its height.
 * It then hands off to CounterIncrementListener, which raises the count when that scale ends.
 */
package com.calrodex.stock.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Runs after the first praise animation and chains a settle-back scale on the praise icon.
 */
class LikeAnimationListener2 implements Animation.AnimationListener {
    final FeedAdapter3 adapter;
    final ImageView praiseIcon;
    final TextView countView;
    LikeAnimationListener2(FeedAdapter3 adapter, ImageView praiseIcon, TextView countView){
        this.adapter=adapter;
        this.praiseIcon=praiseIcon;
        this.countView=countView;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {


        ScaleAnimation scaleAnim = new ScaleAnimation(1.1f, 1f, 1.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnim.setDuration(750);
        // setFillAfter keeps the icon at its final 100% scale after the animation finishes.
        scaleAnim.setFillAfter(true);
        praiseIcon.setAnimation(scaleAnim);
        scaleAnim.start();
        // Attached after start(), which still works because the animation only begins running on
        // the view's next drawn frame.
        scaleAnim.setAnimationListener(new CounterIncrementListener(this));
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

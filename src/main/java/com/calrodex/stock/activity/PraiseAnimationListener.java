/*
 * Finishes the praise animation. When the first animation ends, it raises the shown praise count
 * by one and plays a quick shrink on the icon.
 */
package com.calrodex.stock.activity;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.util.StockFormatUtil;

class PraiseAnimationListener implements Animation.AnimationListener {
    private final TopicDetailActivity activity;
    private final TextView attitudesText;
    private final ImageView imageView;

    PraiseAnimationListener(TopicDetailActivity activity, TextView attitudesText, ImageView imageView) {
        this.activity = activity;
        this.attitudesText = attitudesText;
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The count is updated only when the animation ends, so the number changes after the first
        // animation finishes.
        String textString = attitudesText.getText().toString();
        // Numeric text is parsed and incremented, so "12" becomes "13". Any text that fails
        // isDecimal is replaced with "1".
        if (StockFormatUtil.isDecimal(textString)) {
            attitudesText.setText((Integer.valueOf(textString).intValue() + 1) + "");
        } else {
            attitudesText.setText("1");
        }
        // Shrinks from 1.3x back to 1.0x. The pivot sits at 50% of the width and 70% of the
        // height, relative to the view itself.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.3f, 1.0f, 1.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
        // Lasts 50 ms. fillAfter keeps the final 1.0x scale after the animation ends.
        scaleAnimation.setDuration(50L);
        scaleAnimation.setFillAfter(true);
        // The animation is attached with setAnimation and then started at once.
        imageView.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

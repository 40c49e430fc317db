/*
 * Reacts to the end of an animation by adding one to the number shown in a text view, or setting
 * it to 1 when StockFormatUtil.isDecimal rejects the text. It then plays a short scale-down on an
 * image view.
 */
package com.calrodex.stock.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.util.StockFormatUtil;

class CountBounceListener implements Animation.AnimationListener {
    final WeiboCommentAdapter owner;
    final TextView countView;
    final ImageView imageView;
    CountBounceListener(WeiboCommentAdapter owner, TextView countView, ImageView imageView) {
        this.owner = owner;
        this.countView = countView;
        this.imageView = imageView;
    }
    public void onAnimationEnd(Animation animation) {

        // The text is read twice, once to test it and once to parse it; for example "41" becomes
        // "42".
        if (StockFormatUtil.isDecimal(countView.getText().toString())) {
            int count = Integer.valueOf(countView.getText().toString()) + 1;
            countView.setText("" + count);
        } else {
            countView.setText("1");
        }
        // Shrinks the image from 1.3x to full size around a pivot half across and 70% down the
        // image. It runs over 50 ms and keeps the end state.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.3f, 1f, 1.3f, 1f,
                Animation.RELATIVE_TO_SELF, .5f,
                Animation.RELATIVE_TO_SELF, 0.7f);
        scaleAnimation.setDuration(50);
        scaleAnimation.setFillAfter(true);
        imageView.setAnimation(scaleAnimation);
        scaleAnimation.start();
    }
    public void onAnimationRepeat(Animation animation) {}
    public void onAnimationStart(Animation animation) {}
}

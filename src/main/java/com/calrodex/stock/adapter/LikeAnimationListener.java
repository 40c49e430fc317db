/*
 * Runs when a like animation ends. It adds one to the like count shown in a TextView, then plays a
 * short shrink on the like icon.
 */
package com.calrodex.stock.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.util.StockFormatUtil;

class LikeAnimationListener implements Animation.AnimationListener {

    final WeiboListAdapter owner;
    final TextView text;
    final ImageView image;


    LikeAnimationListener(WeiboListAdapter owner, TextView text, ImageView image) {
        this.owner = owner;
        this.text = text;
        this.image = image;
    }

    public void onAnimationEnd(Animation animation) {
        // Numeric text is parsed and incremented, so "12" becomes "13". Any other text, such as an
        // empty label, is replaced with "1".
        if(StockFormatUtil.isDecimal(this.text.getText().toString())) {
            int count = Integer.valueOf(this.text.getText().toString()).intValue();
            this.text.setText("" + (count + 1));
        } else {
            this.text.setText("1");
        }

        // Scales from 1.3 back to 1.0 around 50% of the width and 70% of the height of the view
        // itself.
        ScaleAnimation shrink = new ScaleAnimation(1.3F, 1.0F, 1.3F, 1.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.7F);
        // The shrink lasts 50 ms, and fill-after keeps the icon at its final normal size once the
        // animation ends.
        shrink.setDuration(50L);
        shrink.setFillAfter(true);
        this.image.setAnimation(shrink);
        shrink.start();
    }

    /**
     * Start and repeat events need no action. Only the end of the animation matters here.
     */
    public void onAnimationRepeat(Animation animation) {
    }

    public void onAnimationStart(Animation animation) {
    }

}

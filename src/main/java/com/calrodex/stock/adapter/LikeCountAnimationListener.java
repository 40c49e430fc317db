/*
 * Animation listener that reacts only to an animation's end: it raises the number shown in a count
 * TextView by one and then plays a short shrink on an icon; the start and repeat callbacks do
 * nothing.
 */
package com.calrodex.stock.adapter;

import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.util.StockFormatUtil;

class LikeCountAnimationListener implements Animation.AnimationListener{

    final WeiboAdapter adapter;
    final TextView countView;
    final ImageView icon;

    LikeCountAnimationListener(WeiboAdapter adapter, TextView countView, ImageView icon){
        this.adapter = adapter;
        this.countView = countView;
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When StockFormatUtil.isDecimal accepts the label it is parsed as an int and raised by
        // one, e.g. "12" becomes "13"; any other text is replaced with "1".
        if (StockFormatUtil.isDecimal(countView.getText().toString())) {
            int newCount =1+Integer.valueOf(countView.getText().toString());
            countView.setText(""+newCount);
        }else{
            countView.setText("1");
        }


        // Shrinks the icon from 1.3x to normal size over 50 ms around a pivot at half its width
        // and 70% of its height; setFillAfter keeps the final scale.
        ScaleAnimation scaleOpenAnimation =
                new ScaleAnimation(1.3f,1f,1.3f,1f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.7f);
        scaleOpenAnimation.setDuration(50);
        scaleOpenAnimation.setFillAfter(true);
        icon.setAnimation(scaleOpenAnimation);
        scaleOpenAnimation.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

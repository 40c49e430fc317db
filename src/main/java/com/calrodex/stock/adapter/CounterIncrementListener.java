/*
 * Last step of the praise animation: when the settle-back scale ends, it raises the count text by
 * one.
 */
package com.calrodex.stock.adapter;

import android.view.animation.Animation;

import com.calrodex.stock.util.StockFormatUtil;

class CounterIncrementListener implements Animation.AnimationListener {
    final LikeAnimationListener2 parent;
    CounterIncrementListener(LikeAnimationListener2 parent){
        this.parent=parent;
    }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

        // A numeric count such as "12" becomes "13"; any other text, for example an empty label,
        // is replaced with "1".
        if (StockFormatUtil.isDecimal(parent.countView.getText().toString())) {
            parent.countView.setText(""
                    + (Integer.valueOf(parent.countView.getText().toString())+1));
        }
        else {
            parent.countView.setText("1");
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

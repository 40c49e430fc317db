/*
 * Rotates the notice titles shown in a TextView. When an animation ends, it advances
 * holder.outer.titleIndex with wrap-around, renders that title as HTML with clickable links
 * through StockLinkTagHandler, and starts a new 600 ms animation on the view.
 */
package com.calrodex.stock.fragment;

import android.text.method.LinkMovementMethod;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.StockLinkTagHandler;

class NoticeAnimationListener implements Animation.AnimationListener {
    final TextView textView;
    final IndexFragmentNew2.HeaderHolder holder;

    NoticeAnimationListener(IndexFragmentNew2.HeaderHolder holder, TextView view) {
        this.holder = holder;
        textView = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both offsets are zero, so the view does not move during the 600 ms. Fill-after is off,
        // so nothing is kept once it ends.
        TranslateAnimation nextAnimation = new TranslateAnimation(0, 0, 0, 0);
        nextAnimation.setDuration(600);
        nextAnimation.setFillAfter(false);
        // The index wraps at the list size. With 3 titles, titleIndex goes 0, 1, 2, 0.
        holder.outer.titleIndex++;
        if (holder.outer.titleIndex == holder.outer.titleList.size())
            holder.outer.titleIndex = 0;
        // titleList must not be empty here. AnnouncementCallback fills it only from a non-empty
        // list.
        textView.setText(HtmlSpanner.toSpannedWithHandlers(holder.outer.titleList.get(holder.outer.titleIndex), null, new StockLinkTagHandler(holder.outer.getActivity())));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.startAnimation(nextAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}

/*
 * Touch handler for a feed item's text that makes links inside it work and turns any other tap
 * into opening the item's topic detail. It maps the touch point to a character offset in the
 * TextView's layout and looks for a ClickableSpan there.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.bean.WeiboItem;

class ContentTouchListener implements View.OnTouchListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;
    ContentTouchListener(FeedAdapter3 adapter, WeiboItem item){
        this.adapter=adapter;
        this.item=item;
    }

    @Override
    public boolean onTouch(View textView, MotionEvent motionEvent) {
        // Wrapping the text in a new Spannable lets getSpans be queried even when the view holds
        // plain text.
        Spannable span = Spannable.Factory.getInstance().newSpannable(((TextView)textView).getText());
        TextView widget = (TextView) textView;

        int action = motionEvent.getAction();
        boolean clickPerformed = false;
        int x;int y;

        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN: {
                x = (int) motionEvent.getX();
                y = (int) motionEvent.getY();

                // Converts view coordinates to layout coordinates: a tap at x 50 with 10 padding
                // and 0 scroll lands at layout x 40.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] link = span.getSpans(off, off, ClickableSpan.class);
                if (link.length != 0) {
                    // DOWN and UP on a link both return true so the view keeps getting the
                    // gesture, but the link fires only on UP.
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    clickPerformed = true;
                }
                break;
            }
        }
        // A tap outside any link opens the topic detail.
        if (!clickPerformed && action == MotionEvent.ACTION_UP) {
            adapter.openTopicDetail(item.id, "");
        }
        return clickPerformed;
    }
}

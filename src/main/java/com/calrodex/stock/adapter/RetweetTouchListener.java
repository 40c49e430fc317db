/*
 * Handles touches on a retweeted post's text. It maps the touch point to a character offset and
 * runs the ClickableSpan at that offset when the finger lifts. Any other lift opens the original
 * post through the adapter. Returning true for touches on a span consumes them; other touches fall
 * through to the TextView's own handling.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.bean.WeiboItem;

class RetweetTouchListener implements View.OnTouchListener {
    final FeedAdapter3 adapter;
    final WeiboItem item;

    RetweetTouchListener(FeedAdapter3 feedAdapter, WeiboItem weiboItem) {
        this.adapter = feedAdapter;
        this.item = weiboItem;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        CharSequence text = ((TextView)view).getText();
        // The copy is only used to look up spans; it refers to the same span objects, so clicking
        // one runs the real link.
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
        TextView textView = (TextView) view;

        boolean handled = false;
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_DOWN:
                int x = (int) motionEvent.getX();
                int y = (int) motionEvent.getY();

                // We need to account also for padding before text
                x -= textView.getTotalPaddingLeft();
                y -= textView.getTotalPaddingTop();

                // We need to account also for scrolling
                x += textView.getScrollX();
                y += textView.getScrollY();

                Layout layout = textView.getLayout();
                // Layout maps y to a line and then x to the character offset nearest that point on
                // the line.
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                ClickableSpan[] spans = buffer.getSpans(off, off,
                        ClickableSpan.class);

                // Returning true on ACTION_DOWN over a span keeps the later ACTION_UP coming here;
                // the span is clicked only on ACTION_UP.
                if (spans.length != 0) {
                    // There is a click
                    handled = true;
                    if (motionEvent.getAction()== MotionEvent.ACTION_UP) {
                        spans[0].onClick(textView);
                    }
                }
                break;
            default: handled = false;break;
        }
        // A release not on a span opens the original post; the empty type adds no comment extra.
        if (!handled && motionEvent.getAction() == MotionEvent.ACTION_UP){
            adapter.openTopicDetail(item.retweeted_status.id, "");
        }
        return handled;
    }
}

/*
 * Lets a tap on a ClickableSpan inside a TextView fire that span. The touch point is shifted by
 * the padding and scroll, mapped to a line and then to a character offset, and the spans at that
 * offset are looked up.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class TextTouchListener implements View.OnTouchListener {
    final WeiboCommentAdapter adapter;
    TextTouchListener(WeiboCommentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CharSequence text = ((TextView) v).getText();
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(text);
        TextView widget = (TextView) v;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

            // When a span is under the finger, both DOWN and UP are consumed so the gesture stays
            // here, but onClick fires only on UP. Touches elsewhere return false and fall through
            // to normal handling.
            if (link.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }

                return true;
            }
        }

        return false;
    }
}

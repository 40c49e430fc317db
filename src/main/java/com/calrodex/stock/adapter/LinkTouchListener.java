/*
 * Lets a TextView fire its ClickableSpan links on touch by turning the touch point into a
 * character offset and looking for a link there. A press on a link is consumed so that the release
 * arrives too, and the link runs on release; other touches return false so normal handling goes
 * on.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

class LinkTouchListener implements View.OnTouchListener {
    final LiveAdapter adapter;

    LinkTouchListener(LiveAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Spannable buffer = Spannable.Factory.getInstance().newSpannable(((TextView) v).getText());
        TextView widget = (TextView) v;

        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Moves the point from view coordinates into text layout coordinates by removing
            // padding and adding the scroll offset.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);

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

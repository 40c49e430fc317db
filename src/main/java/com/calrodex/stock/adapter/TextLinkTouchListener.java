/*
 * Touch handler for a post's body text that separates taps on links from taps elsewhere. A press
 * or release over a ClickableSpan is consumed and the span fires on release. A release anywhere
 * else is reported to the adapter as an operation on the post, and the event is left unconsumed.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.bean.WeiboItem;

class TextLinkTouchListener implements View.OnTouchListener {
	
	final WeiboAdapter adapter;
	final WeiboItem item;

	TextLinkTouchListener(WeiboAdapter adapter, final WeiboItem item) {
		this.adapter =adapter;
		this.item = item;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean click = false;
		CharSequence text = ((TextView) v).getText();
		Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
		TextView widget = (TextView) v;
		int action = event.getAction();
		// 触摸点击事件 和 松开事件
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {

			int x = (int) event.getX();
			int y = (int) event.getY();

			// Converts view coordinates into layout coordinates: x=120 with 20px left padding and
			// no scroll gives 100.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				if (action == MotionEvent.ACTION_UP) {
					link[0].onClick(widget);
				}
				click = true;
			}
		}
		if (!click && action == MotionEvent.ACTION_UP) {
			adapter.notifyOperation(item.id, "");
		}
		return click;
	}
	
}

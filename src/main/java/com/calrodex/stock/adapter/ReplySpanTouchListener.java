/*
 * Turns a touch on a comment TextView into either a click on the ClickableSpan under the finger
 * or, if there is none, the row's own tap action (topic dialog for replies, topic detail
 * otherwise).
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;

class ReplySpanTouchListener implements View.OnTouchListener {

	final AtMyCommentAdapter owner;
	final boolean isReply;
	final WeiboItem weibo;
	final WeiboCommentItem comment;

	ReplySpanTouchListener(AtMyCommentAdapter owner, boolean isReply, WeiboItem weibo, WeiboCommentItem comment) {
		this.owner = owner;
		this.isReply = isReply;
		this.weibo = weibo;
		this.comment = comment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		CharSequence text = ((TextView) v).getText();
		Spannable sp = Spannable.Factory.getInstance().newSpannable(text);
		TextView widget = (TextView) v;
		int action = event.getAction();
		boolean result = false;

		// Both DOWN and UP are tested against spans so that DOWN over a link is claimed as well as
		// UP.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// The touch point is turned into text coordinates by removing padding and adding
			// scroll, then mapped to a line and a character offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// A zero-length range at off finds any span covering that character.
			ClickableSpan[] link = sp.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				// The span fires only on UP; DOWN over a span just returns true.
				if (action == MotionEvent.ACTION_UP)
					link[0].onClick(widget);
				result = true;
			}
		}
		// Returning false here leaves the event unconsumed for the view's own handling.
		if (!result && action == MotionEvent.ACTION_UP) {
			// if span listener doesn't respond, forward the click to the item
			if (isReply)
				owner.showTopicDialog(weibo.weibo_id, weibo, comment);
			else
				owner.openTopicDetail(weibo.weibo_id, "");
		}
		return result;
	}
}

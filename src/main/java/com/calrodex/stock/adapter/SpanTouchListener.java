/*
 * Gives a comment TextView link-aware touches: a tap on a ClickableSpan runs that span, and a tap
 * elsewhere falls back to the owning adapter's action, which is the topic dialog for replies and
 * the topic detail otherwise.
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

class SpanTouchListener implements View.OnTouchListener {

	final AtMyCommentAdapter owner;
	final boolean isReply;
	final WeiboItem weibo;
	final WeiboCommentItem comment;

	SpanTouchListener(AtMyCommentAdapter owner, boolean isReply, WeiboItem weibo, WeiboCommentItem comment) {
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

		// Other actions such as MOVE skip the span test and return false.
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
			int x = (int) event.getX();
			int y = (int) event.getY();

			// Padding is subtracted and scroll added so x and y are measured in the text's own
			// layout space before being turned into a character offset.
			x -= widget.getTotalPaddingLeft();
			y -= widget.getTotalPaddingTop();

			x += widget.getScrollX();
			y += widget.getScrollY();

			Layout layout = widget.getLayout();
			int line = layout.getLineForVertical(y);
			int off = layout.getOffsetForHorizontal(line, x);

			// Wrapping the text in a Spannable lets its spans be queried at the touched offset.
			ClickableSpan[] link = sp.getSpans(off, off, ClickableSpan.class);

			if (link.length != 0) {
				// Only the first span found is clicked if several overlap.
				if (action == MotionEvent.ACTION_UP)
					link[0].onClick(widget);
				result = true;
			}
		}
		// The fallback runs only on UP with no span hit, so one tap triggers it once.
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

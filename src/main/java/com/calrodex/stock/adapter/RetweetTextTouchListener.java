/*
 * Touch listener for a TextView showing retweeted text that sends a tap either to a ClickableSpan
 * under the finger or, when none is hit, to the adapter's operation on the original post. It maps
 * the touch point to a character offset through the view's Layout.
 */
package com.calrodex.stock.adapter;

import android.text.Layout;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.calrodex.stock.bean.WeiboItem;

class RetweetTextTouchListener implements View.OnTouchListener {

    final WeiboAdapter adapter;
    final WeiboItem item;

    RetweetTextTouchListener(WeiboAdapter adapter, WeiboItem item){
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        CharSequence charSequence = ((TextView)v).getText();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(charSequence);//把TextView的文本转成Spannable
        boolean ret = false;
        TextView widget = (TextView) v;
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Layout coordinates start at the content, so padding is subtracted and scroll added;
            // without this the offset would point at the wrong character.
            x -= widget.getTotalPaddingLeft();//点击的坐标是相对于控件而言的，
            // 使用Layout时是相对于内容而言的，所以需要转换
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            ClickableSpan[] link = spannable.getSpans(off,
                    off, ClickableSpan.class);

            // DOWN and UP on a span both return true so the gesture stays here; only UP fires the
            // first span's onClick.
            if (link.length != 0) {// 说明点击到链接了
                if (action == MotionEvent.ACTION_UP) {
                    link[0].onClick(widget);
                }

                ret = true;
            }
        }
        //未点击到链接时，抬起手指即对原话题执行操作
        if (!ret&&action == MotionEvent.ACTION_UP) {
            adapter.notifyOperation(item.retweeted_status.id,"");
        }
        // Returning false lets moves, cancels and taps off links reach the TextView's own
        // handling.
        return ret;
    }
}

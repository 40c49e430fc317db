/*
 * Long-press handler on the notice list. Only notices of type "message" lead to deletion, through
 * MessageNewActivity.confirmDelete with the notice's uid and the pressed position.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.Notice;

class MessageNewItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final MessageNewActivity messageNewActivity;

    MessageNewItemLongClickListener(MessageNewActivity messageNewActivity) {
        super();
        this.messageNewActivity = messageNewActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view,
                                   int position, long id) {

        boolean result = false;
        if (messageNewActivity.adapter != null) {
            Notice notice = messageNewActivity.adapter.getNotice(position);

            if (notice.type.equals("message")) {
                messageNewActivity.confirmDelete(notice.uid, position);
                result = true;
            }
        }
        // Returns true only when the delete prompt was requested, which consumes the long press.
        // Every other case returns false, so the press is passed on.
        return result;
    }
}

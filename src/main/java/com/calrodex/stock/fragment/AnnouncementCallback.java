/*
 * Handles the announcement reply for the header held by HeaderHolder. A non-null result replaces
 * the holder's picture list and refreshes its indicators. A non-empty word notice list replaces
 * the outer titleList, shows its first entry in infoText as HTML with clickable links, and sends
 * message 1 to the holder's handler. A null result or a network error changes nothing.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.StockLinkTagHandler;

class AnnouncementCallback extends ApiCallback {

    final IndexFragmentNew2.HeaderHolder holder;

    AnnouncementCallback(IndexFragmentNew2.HeaderHolder holder, Context context, Class clazz) {
        super(context, clazz);
        this.holder = holder;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object result) {
        if (result != null) {
            AnnouncementEx announcementEx = (AnnouncementEx) result;
            holder.announcements.clear();
            holder.announcements.addAll(announcementEx.pic_lists);
            holder.refreshIndicators();
            if (announcementEx.word_notic != null && announcementEx.word_notic.size() != 0) {
                // titleIndex is reset before the read below, so the text shown is always entry 0
                // of the new list and never an index left over from the old one.
                holder.outer.titleIndex = 0;
                holder.outer.titleList.clear();
                holder.outer.titleList.addAll(announcementEx.word_notic);
                holder.infoText.setText(HtmlSpanner.toSpannedWithHandlers(holder.outer.titleList.get(holder.outer.titleIndex), null, new StockLinkTagHandler(holder.outer.getActivity())));
                holder.infoText.setMovementMethod(LinkMovementMethod.getInstance());
                holder.infoLayout.setVisibility(View.VISIBLE);
                holder.handler.sendEmptyMessage(1);
            }
        }
    }
}

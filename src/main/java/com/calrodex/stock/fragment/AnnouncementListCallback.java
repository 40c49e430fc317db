/*
 * Applies one page of announcements to the fragment and stops the refresh indicator. On the first
 * result it creates and attaches the adapter. After that it replaces the shared items list when
 * the request started at offset 0, or extends it otherwise. In every case with a result it
 * advances the fragment's offset by the page size.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.calrodex.stock.adapter.AnnouncementAdapter;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.net.ApiCallback;

import java.util.List;

class AnnouncementListCallback extends ApiCallback {

    final AnnouncementListFragment owner;
    final int offset;

    AnnouncementListCallback(final AnnouncementListFragment owner,
                             final Context context,
                             final Class aClass,
                             final int offset) {
        super(context, aClass);
        this.owner = owner;
        this.offset = offset;
    }

    @Override
    public void onNetworkError() {
        owner.stopRefreshing();
    }

    @Override
    public void onResult(final Object object) {
        owner.stopRefreshing();
        if (object != null) {
            List<AnnouncementEx.Item> lists = ((AnnouncementEx) object).lists;
            if (owner.adapter == null) {
                owner.adapter = new AnnouncementAdapter(owner.getActivity(), lists);
                owner.listView.setAdapter(owner.adapter);

                owner.items.addAll(lists);
            } else {
                if (offset == 0) {
                    owner.items.clear();
                    owner.items.addAll(lists);
                } else {
                    owner.items.addAll(lists);
                }
                owner.adapter.updateItems(owner.items);
            }
            // For example, loadLatest resets offset to 0, a page of 20 makes it 20, and the next
            // loadMore asks from 20. A following page of 15 then gives 35.
            owner.offset = owner.offset + ((AnnouncementEx) object).lists.size();
        }
    }

}

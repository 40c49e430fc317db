/*
 * Lets an adapter's getView reuse a row only when it was inflated for the same layout id, and
 * otherwise inflates a new one. Callers obtain the holder, fill its children through findView or
 * setText, and return getRootView as the row.
 */
package com.calrodex.stock.view.listview;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Row holder for adapters: inflates the row once, keeps itself as the row's tag and caches the
 * views looked up by id.
 */
public class ListItemHolder {
    private final View rootView;
    private final int layoutId;
    private final SparseArray<View> views = new SparseArray<View>();

    private ListItemHolder(Context context, ViewGroup parent, int layoutId) {
        this.layoutId = layoutId;
        rootView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        rootView.setTag(this);
    }

    public static ListItemHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        ListItemHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof ListItemHolder) {
            holder = (ListItemHolder) convertView.getTag();
            // A recycled row from another layout has different children, so it is not reused.
            if (holder.layoutId != layoutId) {
                holder = null;
            }
        }
        if (holder == null) {
            holder = new ListItemHolder(context, parent, layoutId);
        }
        return holder;
    }

    public View findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = rootView.findViewById(id);
            // A missing id is stored as null, which get also returns, so that id is searched again
            // on each call.
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public View getRootView() {
        return rootView;
    }
}

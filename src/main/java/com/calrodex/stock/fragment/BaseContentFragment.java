/*
 * Base for fragments whose layout a subclass supplies. onCreateView stores what createContentView
 * returns in contentView, and onViewCreated then calls loadData, so subclasses find views and
 * start loading only after contentView exists. Subclasses reach the host through listener, which
 * bindListener sets and onDestroy clears.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.bean.LiveRoomBean;

public abstract class BaseContentFragment extends BaseTrackedFragment {
    protected View contentView;
    public OnFragmentActionListener listener;

    /**
     * Callbacks a host activity implements; LiveChatFragment calls onChildAction with the pressed
     * view, the row data and 1.
     */
    public interface OnFragmentActionListener {
        void onChildAction(View view, Object obj, int i);

        void onLiveRoomLoaded(LiveRoomBean liveRoomBean);

        void onRefresh();

        void onShowNotice(String str);
    }

    public abstract View createContentView(LayoutInflater layoutInflater);

    public abstract void loadData();

    // The host activity is the listener only if it implements the interface
    public void bindListener() {
        try {
            this.listener = (OnFragmentActionListener) getActivity();
        } catch (Exception e) {
            this.listener = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.contentView = createContentView(inflater);
        return this.contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    /**
     * Searches only inside contentView, so it works only after onCreateView has run.
     */
    public View findViewById(int id) {
        return this.contentView.findViewById(id);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.listener = null;
    }
}

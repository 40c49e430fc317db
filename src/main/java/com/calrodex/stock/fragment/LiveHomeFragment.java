/*
 * Shows one host's live feed as a pull-to-refresh list, keeping liveList as the fragment's own
 * copy of the entries, newest first, with the adapter mirroring it. The first content comes from a
 * non-empty liveList or from the hosting LiveActivity in loadData(). After that, pull-down fetches
 * newer entries, scroll-to-bottom fetches history and loadNewer() polls for new messages, all
 * through "/zb/curZbList" with a cursor r_id and a type. The callbacks in this package change
 * liveList, the adapter and loading directly. onDestroy() nulls liveList and the adapter, and the
 * loaders and callbacks skip their work when they find these null.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.LiveActivity;
import com.calrodex.stock.adapter.LiveAdapter;
import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveHomeFragment extends BaseContentFragment implements LiveAdapter.OnItemLongClickListener
{
    PullToRefreshListView refreshList;
    ListView listView;
    LiveAdapter adapter;
    /**
     * Written by LiveHomeScrollListener; LiveNewMessageCallback reads it to decide whether to send
     * a new-message notice.
     */
    boolean atTop;
    List<LiveBean> liveList;
    private int hostId;
    /**
     * True from the start of a pull gesture until that request completes; loadNewer() does not
     * poll while it is set.
     */
    boolean loading = false;
    private int tabId;
    private LiveActivity activity;

    public LiveHomeFragment()
    {
    }

    /**
     * Tab and host ids go through the arguments bundle under "t_id" and "h_id" and are read back
     * in onCreate().
     */
    public LiveHomeFragment(int tabId, int hostId)
    {
        Bundle args = new Bundle();
        args.putInt("t_id", tabId);
        args.putInt("h_id", hostId);
        setArguments(args);
    }

    /**
     * Needs liveList to be non-null once contentView exists; empty_view is shown only for an empty
     * list.
     */
    final void updateEmptyView()
    {
        if(contentView == null)
        {
            return;
        }
        if(liveList.size() == 0)
        {
            findViewById(R.id.empty_view).setVisibility(View.VISIBLE);
        }
        else
        {
            findViewById(R.id.empty_view).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新最新，时间更近的
     */
    final void refreshNewer()
    {
        // With no entries there is no cursor, so the pull-down is closed and loading cleared here,
        // because no callback will run to do it.
        if (liveList==null || liveList.size() == 0) {
            loading = false;
            stopRefreshing();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The first entry is the newest, so its r_id marks where newer entries begin.
        params.put("cursor_id", liveList.get(0).r_id);
        params.put("type", "new");
        params.put("h_id", hostId);

        apiClient.request("/zb/curZbList", params, new LiveNewerListCallback(this,getActivity(), LiveBeanList.class));
    }

    /**
     * 刷新历史，时间更久的
     */
    public void loadHistory()
    {
        if (liveList == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // The last entry is the oldest and becomes the cursor for older entries; an empty list
        // sends cursor 0.
        params.put("cursor_id", liveList.size() > 0? liveList.get(liveList.size()-1).r_id :
            0);
        params.put("type", "history");
        params.put("h_id", hostId);
        apiClient.request("/zb/curZbList", params, new LiveHistoryCallback(this,getActivity(), LiveBeanList.class));
    }

    /**
     * 载入最新消息
     */
    public void loadNewer()
    {
        // Skipped while a pull refresh is running, and after onDestroy() has set liveList to null.
        if (loading || liveList == null) {
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // Cursor 0 is sent when nothing is held yet.
        params.put("cursor_id", liveList.size()>0? liveList.get(0).r_id : 0);
        params.put("type", "new");
        params.put("h_id", hostId);
        apiClient.request("/zb/curZbList", params, new LiveNewMessageCallback(this,getActivity(), LiveBeanList.class));
    }

    public void loadRoomInfo() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("h_id", hostId);
        apiClient.request("/zb/curZbInfo",params,new LiveRoomInfoCallback(this,getActivity(), LiveRoomBean.class));

    }

    /**
     * refreshList is only assigned in loadData(), so this must not be called before it.
     */
    public void stopRefreshing()
    {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    public View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.fragment_live_home, null);
    }

    @Override
    public void loadData()
    {
        // Order matters: the adapter must exist before setList() so the entries reach it, and
        // loadRoomInfo() goes last so its callback finds the adapter.
        bindListener();
        activity = (LiveActivity)getActivity();
        refreshList = (PullToRefreshListView) findViewById(R.id.pull_layout);
        refreshList.setScrollLoadEnabled(true);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(new LiveHomeRefreshListener(this));
        listView = refreshList.getRefreshableView();
        listView.setDivider(null);
        refreshList.setOnScrollListener(new LiveHomeScrollListener( this));
        adapter = new LiveAdapter(getActivity(), System.currentTimeMillis());
        adapter.setOnItemLongClickListener(this);
        listView.setAdapter(adapter);
        // A non-empty liveList already held is used in preference to the activity's list.
        setList(liveList!=null && liveList.size() > 0?liveList:activity.getLiveList());
        loadRoomInfo();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Without arguments, as after the no-argument constructor, tabId and hostId stay 0.
        if (getArguments() != null) {
            tabId = getArguments().getInt("t_id");
            hostId = getArguments().getInt("h_id");
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Clearing and nulling here makes the null checks in the loaders and callbacks drop any
        // reply that arrives later.
        if (adapter != null) {
            adapter.clearAll();
            adapter = null;
        }
        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        activity = null;
    }

    @Override
    public void onItemLongClick(View root, Object object)
    {
        if (listener != null) {
            // Long-pressed entries are passed on with action code 2.
            listener.onChildAction(root, object, 2);
        }
    }

    public void setList(List<LiveBean> l) {
        // l is copied first because loadData() can pass liveList itself, which would otherwise be
        // emptied by the clear() below before addAll().
        List<LiveBean> src = new ArrayList<>(l);
        if (liveList == null) {
            liveList = new ArrayList<>();
        } else {
            liveList.clear();
        }
        liveList.addAll(src);
        if (adapter != null) {
            adapter.setBeans(liveList);
            if (liveList.size() > 0) {
                // The living notice is pending only when the newest entry has living_notice set
                // and zb_type 2.
                adapter.setLivingNoticePending(liveList.get(0).living_notice && liveList.get(0).zb_type == 2);
            }
        }
        updateEmptyView();
    }

}

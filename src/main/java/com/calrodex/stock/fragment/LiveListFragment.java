/*
 * Shows a user's current live broadcast followed by pages of past broadcasts in a pull-to-refresh
 * list. onCreate reads the user id from the arguments, onCreateView builds the list and adapter,
 * and onActivityCreated starts loading. Each load is a chain: the callback from loadNowLive fills
 * the live section and then calls loadHistory, whose callback updates offset and the pull-load
 * state. offset, pageSize, adapter and emptyView are package-visible so those callbacks can update
 * them.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.GenusLivingAdapter;
import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.view.scrolllayout.ScrollableHelper;

import java.util.HashMap;
import java.util.Map;

public class LiveListFragment extends PullRefreshListFragment implements ScrollableHelper.ScrollLayoutListener {
    private ListView listView;
    private Activity activity;
    private int userId;
    GenusLivingAdapter adapter;
    /**
     * Start of the next history page; 0 means either the first page or that no more pages remain.
     */
    int offset = 0;
    int pageSize = 20;
    TextView emptyView;

    /**
     * The id is stored under "t_id", and onCreate() reads the same key into userId, so the two keys must
     * match.
     */
    public static LiveListFragment newInstance(int id) {
        LiveListFragment f = new LiveListFragment();

        Bundle b = new Bundle();
        b.putInt("t_id", id);

        f.setArguments(b);

        return f;
    }

    /**
     * Requests the live info; its callback then starts loadHistory for the same userId.
     */
    void loadNowLive(final int userId) {
        ApiCallback callback = new NowLiveCallback(this,activity, GenusLivingNowData.class,userId);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        apiClient.request("/zb/teacherInfo", params, callback);
    }


    /**
     * Uses the current offset, so loadLatest resets it to 0 before the chain reaches here.
     */
    void loadHistory(int userId) {
        ApiCallback callback = new HistoryLiveCallback(this,activity,GenusLivingHistoryData.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("user_id", userId);
        params.put("offset", offset);
        params.put("number",pageSize);
        apiClient.request("/zb/teacherHis", params, callback);
    }

    @Override
    protected void loadLatest() {
        offset = 0;
        loadNowLive(userId);
    }

    @Override
    protected void loadMore() {
        // offset is nonzero only after a full page, so this skips the request once history is
        // exhausted.
        if(offset!=0) { //判断是否加载数据
            loadHistory(userId);
        }
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_genius_live_list, container, false);
        pullRefreshList =(PullToRefreshListView) view.findViewById(R.id.listView);
        emptyView = (TextView)view.findViewById(R.id.tv_empty);
        listView = this.pullRefreshList.getRefreshableView();
        // activity is read here but assigned in onCreate(), so onCreate() must already have run.
        listView.setDivider(activity.getResources().getDrawable(R.color.base_activity_white));
        listView.setDividerHeight(1);
        adapter = new GenusLivingAdapter(activity);
        adapter.setLivingListener(new LiveEmptyListener(this));
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        userId = getArguments().getInt("t_id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        // Scroll loading is off, so further pages rely on pull-load, which HistoryLiveCallback
        // enables only after a full page.
        pullRefreshList.setScrollLoadEnabled(false);
        loadNowLive(userId);
    }

}

/*
 * Lists the user's collected viewpoints in a pull-to-refresh list, fetched 20 at a time from the
 * collect list endpoint. offset, viewPoints and adapter are shared with CollectListCallback2,
 * which fills viewPoints and moves offset. CollectRefreshListener and DeleteCollectCallback also
 * use them, resetting offset to 0 before calling loadData. A long press leads through
 * confirmDelete and a dialog to deleteCollect, while a plain tap opens stock detail. initViews
 * runs inside onCreateView and creates viewPoints and adapter, and the loads and their callbacks
 * rely on that.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.CollectViewPointAdapter;
import com.calrodex.stock.bean.CollectViewPointList;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectViewPointFragment extends BaseTrackedFragment {

    /**
     *   offset 偏移量
     */
    int offset;

    /**
     * The list view
     */
    private PullToRefreshListView refreshList;

    /**
     * Collected view point list adapter
     */
    CollectViewPointAdapter adapter;

    /**
     * the collected view point items
     */
    List<CollectViewPointList.Item> viewPoints;

    private ListView listView;

    /**
     * The refresh listener used to reload and to load more data
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new CollectRefreshListener(this);

    /**
     * Load viewPoints data from server
     */
    final void loadData() {

        // Each call builds a new callback. The request asks for 20 items starting at offset, which
        // is 0 for a reload and the count already held for the next page.
        ApiCallback callback = new CollectListCallback2(this, getActivity(),
                CollectViewPointList.class);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", 20);
        params.put("type", "viewpoint");
        apiClient.request("/collect/list", params, callback);
    }

    /**
     * Stop refreshing
     */
    final void stopRefreshing() {
        // Both directions are finished, so whichever refresh was active ends.
        refreshList.finishPullUpRefresh();
        refreshList.finishPullDownRefresh();
    }

    /**
     * Initialize views
     */
    private void initViews(View view) {
        refreshList = (PullToRefreshListView) view.findViewById(R.id.list);
        refreshList.setPullLoadEnabled(true);
        refreshList.setScrollLoadEnabled(true);

        listView = refreshList.getRefreshableView();
        listView.setFooterDividersEnabled(false);

        // viewPoints is handed to the adapter. CollectListCallback2 edits this same list and then
        // calls notifyDataSetChanged.
        viewPoints = new ArrayList<CollectViewPointList.Item>();

        adapter = new CollectViewPointAdapter(getActivity(), viewPoints);

        TextView emptyView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无研报");
        emptyView.setTextColor(getResources().getColor(R.color.gray));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // The empty view is added to the list's parent because setEmptyView only toggles its
        // visibility, so it must already be in the layout to appear. It starts out GONE.
        listView.setEmptyView(emptyView);

        listView.setOnItemLongClickListener(new CollectItemLongClickListener2(this));
        listView.setOnItemClickListener(new CollectItemClickListener(this));
        listView.setAdapter(adapter);

        // refreshListener is set before startRefreshing, so any refresh that this call begins
        // reaches CollectRefreshListener.
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.startRefreshing(true, 500);
    }

    /**
     * Sends the viewpoint id, with type viewpoint, to the delete endpoint. When the reply arrives,
     * DeleteCollectCallback reloads the list from the start.
     */
    void deleteCollect(int viewPointId, int position) {
        DeleteCollectCallback callback = new DeleteCollectCallback(this, getActivity());

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "viewpoint");
        params.put("id", viewPointId);
        apiClient.request("/collect/del", params, callback);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews runs before the view is returned, so viewPoints and adapter exist by the time
        // any later callback touches them.
        View view = inflater.inflate(R.layout.fragment_research, container, false);
        initViews(view);
        return view;
    }

    /**
     * Only shows the dialog. deleteCollect runs from DeleteCollectClickListener, which carries the
     * id and position.
     */
    public void confirmDelete(final int viewPointId, final int position) {
        DialogUtils.showDialog(getActivity(), "确定删除此收藏？", "",
                new DeleteCollectClickListener(this, viewPointId, position), "删除");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}

/*
 * Shows the contributors for one top-list id in a pull-to-refresh list. loadData wires the views
 * and adapter once the view exists, and loadTopList posts the id to the top-list endpoint;
 * ContributorCallback handles the answer by calling refreshComplete and updating adapter and
 * emptyView. A request starts when the fragment resumes, when it becomes visible to the user, or
 * when the list is pulled down through ContributorRefreshListener.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.ContributorAdapter;
import com.calrodex.stock.bean.Contributor;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class ContributorFragment extends BaseContentFragment {
    ContributorAdapter adapter;
    private Context context;
    TextView emptyView;
    private ListView listView;
    private PullToRefreshListView pullList;
    /**
     * Both constructors set it, so pull-down always reloads through loadTopList.
     */
    final PullToRefreshBase.PullRefreshListener<ListView> refreshListener;
    private int topListId;

    /**
     * The system re-creates the fragment with this constructor; onCreate then reads topListId back
     * from the arguments.
     */
    public ContributorFragment() {
        this.refreshListener = new ContributorRefreshListener(this);
    }

    /**
     * The id also goes into the arguments bundle under "h_id", so it outlives re-creation.
     */
    public ContributorFragment(int topListId) {
        this.refreshListener = new ContributorRefreshListener(this);
        this.topListId = topListId;
        Bundle args = new Bundle();
        args.putInt("h_id", topListId);
        setArguments(args);
    }

    final void loadTopList() {
        ContributorCallback callback = new ContributorCallback(this, getActivity(), Contributor.class);
        Map<String, Object> params = new HashMap();
        params.put("h_id", Integer.valueOf(this.topListId));
        this.apiClient.request("/zb/topList", params, callback);
    }

    /**
     * Ends both pull directions, since the callback does not know which gesture started the
     * request.
     */
    final void refreshComplete() {
        this.pullList.onPullDownRefreshComplete();
        this.pullList.onPullUpRefreshComplete();
    }

    @Override
    public void loadData() {
        // Relies on createContentView having set context and contentView, which the base class
        // ensures by calling loadData from onViewCreated.
        this.pullList = (PullToRefreshListView) this.contentView.findViewById(R.id.ptr_list);
        this.pullList.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        this.emptyView = (TextView) this.contentView.findViewById(R.id.tv_empty);
        // The list starts with the empty prompt shown, and the callback hides it once a non-empty
        // list arrives.
        this.emptyView.setText("去给播主送个礼物吧");
        this.emptyView.setVisibility(View.VISIBLE);
        // Only pull-down is used; ContributorRefreshListener leaves pull-up empty.
        this.pullList.setScrollLoadEnabled(false);
        this.listView = this.pullList.getRefreshableView();
        // A colour resource serves as the divider drawable and is drawn 1 pixel high, so rows are
        // separated by a thin white line.
        this.listView.setDivider(this.context.getResources().getDrawable(R.color.base_activity_white));
        this.listView.setDividerHeight(1);
        this.pullList.setOnRefreshListener(this.refreshListener);
        this.adapter = new ContributorAdapter(this.context);
        this.listView.setAdapter(this.adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Captured here because loadData runs later and needs it for the divider and the adapter.
        this.context = getActivity();
        return inflater.inflate(R.layout.fragment_contribute_list, null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            loadTopList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.topListId = getArguments().getInt("h_id");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadTopList();
    }
}

/*
 * Shows a pull-down-only list of entries from the pList endpoint for secretsId, with a spacer
 * header and a footer that holds a history link. loadData wires the views, adapter and listeners.
 * loadSecrets sends the request, and SecretsListCallback stores secretsData, switches between the
 * empty view, the top history tag and the footer history row, and passes the data to the adapter.
 * The two history entry points both open the same history screen for secretsId. Entry taps arrive
 * through onItemClick.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.SecretsInfoActivity;
import com.calrodex.stock.adapter.SecretsFragmentAdapter;
import com.calrodex.stock.bean.SecretsFragmentBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the entries for one h_id given to newInstance. The list is fetched whenever onResume() runs and
 * again on pull down.
 */
public class SecretsFragment extends BaseContentFragment implements SecretsFragmentAdapter.OnSecretsClickListener {

    public static String KEY_H_ID = "h_id";

    private PullToRefreshListView refreshList;
    private ListView listView;

    TextView emptyView;

    RelativeLayout historyTag;

    /**
     * secretsData is the last parsed response, replaced by each successful load.
     */
    SecretsFragmentBean secretsData;

    SecretsFragmentAdapter adapter;

    SecretsFooter footer;

    /**
     * secretsId comes from the arguments in onCreate. Both history listeners and the refresh
     * listener read it.
     */
    int secretsId;

    /**
     * The id travels in the argument bundle under KEY_H_ID and is read back in onCreate().
     */
    public static SecretsFragment newInstance(int sid) {
        SecretsFragment fragment = new SecretsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_H_ID, sid);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Each call sends h_id with a fresh SecretsListCallback.
     */
    void loadSecrets(int sid) {
        ApiCallback callback = new SecretsListCallback(this, getActivity(), SecretsFragmentBean.class);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("h_id", sid);
        apiClient.request("/zb/pList", params, callback);
    }

    /**
     * Every view that SecretsListCallback writes to (emptyView, historyTag, footer, adapter) is
     * assigned here, so this must have run before a list response arrives.
     */
    @Override
    public void loadData() {
        refreshList = (PullToRefreshListView) findViewById(R.id.pull_layout);
        emptyView = (TextView) findViewById(R.id.tv_secrets_none);

        historyTag = (RelativeLayout) findViewById(R.id.fragment_history_tag);
        historyTag.setOnClickListener(new SecretsHistoryClickListener(this));

        refreshList.setDividerDrawable(null);
        refreshList.setOnRefreshListener(new SecretsRefreshListener(this));
        listView = refreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Scroll and pull-up loading are off, so the list is fetched whole, without paging.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);

        // A 10 dp spacer in the white background color is added as a list header, in place of the
        // dividers removed above.
        View topDivider = new View(getActivity());
        topDivider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, DisplayUtils.dpToPx(getActivity(), 10)));
        topDivider.setBackgroundResource(R.color.base_activity_white);
        listView.addHeaderView(topDivider);

        footer = new SecretsFooter(getActivity(), listView);
        // The footer is added with isSelectable false, so it takes no item selection. Its history
        // row handles its own clicks.
        listView.addFooterView(footer.getView(), null, false);


        adapter = new SecretsFragmentAdapter(getActivity());
        listView.setAdapter(adapter);
        // Entity taps from the adapter are routed to onItemClick.
        adapter.setOnItemClickListener(this);
    }

    public void stopRefreshing() {
        refreshList.finishPullDownRefresh();
        refreshList.finishPullUpRefresh();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_live_secrets, null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(SecretsFragmentBean.ListsEntity entity) {
        // Entries with has_buy go straight to the detail screen. Others open SecretsInfoActivity
        // for a result with request code 1. onActivityResult only defers to super, but onResume
        // runs again on return, so the list is fetched fresh after that screen closes.
        if (entity.has_buy) {
            ActivityNavigator.startSecretsDetail(getActivity(), entity.h_id, entity.p_id);
        } else {
            Intent intent = new Intent(getActivity(), SecretsInfoActivity.class);
            intent.putExtra("h_id", entity.h_id);
            intent.putExtra("p_id", entity.p_id);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are set only through newInstance. A fragment made another way has null
        // arguments, and this line throws NullPointerException.
        secretsId = getArguments().getInt(KEY_H_ID);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadSecrets(secretsId);
    }

    /**
     * Wraps the footer view. Its historyTag is the footer's own row, separate from the fragment's
     * historyTag field.
     */
    class SecretsFooter{
        private View footerView;
        private RelativeLayout historyTag;

        public SecretsFooter(Context ct, ListView listview) {
            // Inflating against listview with attachToRoot false gives the view ListView layout
            // params without adding it. addFooterView in loadData attaches it.
            footerView = LayoutInflater.from(ct).inflate(R.layout.secrets_fragment_footer, listview, false);
            historyTag = (RelativeLayout) footerView.findViewById(R.id.secrets_history_tag);
            historyTag.setOnClickListener(new FooterHistoryClickListener(this, SecretsFragment.this));
        }

        public View getView() {
            return footerView;
        }

        public void setHistoryVisibility(int visibility) {
            historyTag.setVisibility(visibility);
        }
    }

}

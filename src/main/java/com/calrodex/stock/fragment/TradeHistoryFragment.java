/*
 * Shows the user's trade history in a pull-to-refresh list, loaded in pages of 20 from the account
 * history endpoint. loadLatest resets the offset to 0, and loadMore reuses the current one.
 * HistoryCallback then replaces or appends entries and advances the offset by the count received.
 * A centered text serves as the list's empty view and restarts loading when tapped. The first load
 * starts once the activity is created, and tapping an entry opens its deal details.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.adapter.TradeHistoryAdapter;
import com.calrodex.stock.bean.TradeHistory;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class TradeHistoryFragment extends PullRefreshListFragment implements AdapterView.OnItemClickListener {
    TradeHistoryAdapter historyAdapter;
    private String userName, userAvatar;
    private User user;
    private SharedPreferences prefs;
    private ListView listView;
    View headerView;
    /**
     * The count of history items received so far. It is the start position of the next page, and
     * only HistoryCallback advances it.
     */
    int offset = 0;

    /**
     * HistoryCallback compares the offset given here with 0; number asks for 20 items per page.
     */
    private void loadHistory(int offset) {
        HistoryCallback callback = new HistoryCallback(this, getActivity(), TradeHistory.class, offset);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", 20);
        apiClient.get("/account/history", params, callback);
    }

    @Override
    protected void loadLatest() {
        // Resetting first makes HistoryCallback treat the reply as a fresh first page and replace
        // the adapter contents.
        offset = 0;
        loadHistory(offset);
    }

    @Override
    protected void loadMore() {
        // The offset only advances when items arrive, so after an empty page a later loadMore asks
        // for the same position again.
        loadHistory(offset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trade_history, container, false);
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        headerView = rootView.findViewById(R.id.header);
        listView.setFooterDividersEnabled(false);
        // The adapter starts with no data; content arrives only through HistoryCallback.
        historyAdapter = new TradeHistoryAdapter(getActivity(), null);
        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(this);
        TextView emptyTextView = new TextView(getActivity());
        LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        listParams.gravity = Gravity.CENTER;
        emptyTextView.setLayoutParams(listParams);
        emptyTextView.setGravity(Gravity.CENTER);
        emptyTextView.setText("暂无历史交易");
        emptyTextView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        emptyTextView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyTextView);
        emptyTextView.setOnClickListener(new HistoryEmptyClickListener(this));
        // The empty view was added to the list's parent just above, because setEmptyView only
        // toggles its visibility and does not attach it.
        listView.setEmptyView(emptyTextView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Name and avatar come from the stored user when there is one. Otherwise they come from
        // the default preferences, falling back to an empty string.
        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
        user = User.read(getActivity());
        if (user != null) {
            userName = user.getName();
            userAvatar = user.getAvatar();
        } else {
            userName = prefs.getString("name", "");
            userAvatar = prefs.getString("avatar", "");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load is triggered here, once the list built in onCreateView exists.
        pullRefreshList.startRefreshing(true, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), HistoryDealActivity.class);
        TradeHistory.Item item = (TradeHistory.Item) parent.getAdapter().getItem(position);
        // The entry's operationId identifies the deal for HistoryDealActivity. uid is added only
        // when a user was stored at creation.
        intent.putExtra("id", item.operationId);
        if (user != null) {
            intent.putExtra("uid", user.getUid());
        }
        startActivity(intent);
    }
}

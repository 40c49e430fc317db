/*
 * Shows a real-account position screen: a list whose header holds asset figures, an IPO notice and
 * transfer and fund entries, filled by network requests whose callbacks each receive this
 * fragment. onCreate stores the activity as context. onViewCreated then builds the pull-to-refresh
 * list, its header and a PositionAdapter2, and calls loadAllData, which sends the IPO list request
 * and the fund-and-holdings request. bindAssets and setIpoNotice write into the header views, so
 * they depend on createHeaderView having run first. Clicks from the header and from the adapter
 * rows all arrive at onClick, which opens trade, transfer or IPO screens or sends further
 * requests.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.TransferAccountActivity;
import com.calrodex.stock.adapter.PositionAdapter2;
import com.calrodex.stock.bean.ActPosition;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.HashMap;
import java.util.Map;

public class ActPositionFragment extends StockFragment implements View.OnClickListener {

    PullToRefreshPinnedSectionListView refreshList;

    ListView listView;

    Context context;

    PositionAdapter2 adapter;

    public static boolean shouldRefresh = true;

    ActualMainFragment host;

    public static ActPositionFragment newInstance() {
        return new ActPositionFragment();
    }

    private void loadIpoList() {
        Map<String, Object> params = null;
        apiClient.request("/stock/ipoList", params, new IPOListCallback(this, context, IPOListBase.class));
    }

    private void loadAssets() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "assets");
        apiClient.request("/firmAccount/message", params, new AssetsNoticeCallback(this, getActivity()));
    }

    /**
     * Picks the text color for a signed change. Above zero gives app_red, below zero gives
     * grassgreen, and exactly zero gives black. NaN fails both comparisons, so it also gets black.
     */
    private int getUpDownColor(double value) {
        if (value > 0) {
            return context.getResources().getColor(R.color.app_red);
        } else if (value < 0) {
            return context.getResources().getColor(R.color.grassgreen);
        } else {
            return context.getResources().getColor(R.color.black);
        }
    }

    /**
     * A stockNum of 0 gives the fixed no-IPO message. Any other value is spliced into the text, so
     * 3 gives 今日3只新股可申购.
     */
    void setIpoNotice(int stockNum) {
        header.ipoNotice.setText(stockNum == 0 ? "今日无新股可申购" : "今日" + stockNum + "只新股可申购");
    }

    /**
     * Inflates the header layout and keeps its views in a new ActPositionHeader assigned to
     * header. Clicks on transfer, the enable-fund row and label3 are routed to onClick. Later
     * header updates in this class all go through that header object.
     */
    public View createHeaderView() {
        LayoutInflater lif = LayoutInflater.from(context);
        View headerView = lif.inflate(R.layout.header_actual_position, null);
        header = new ActPositionHeader();
        header.todayEarn = (TextView) headerView.findViewById(R.id.todayearn);
        header.totalAsset = (TextView) headerView.findViewById(R.id.totalasset);
        header.marketValue = (TextView) headerView.findViewById(R.id.market_value);
        header.fetchBalance = (TextView) headerView.findViewById(R.id.fetch_balance);
        header.enableBalance = (TextView) headerView.findViewById(R.id.enablebalance);
        header.ipoNotice = (TextView) headerView.findViewById(R.id.ipo_purchase_notice);
        header.transfer = (TextView) headerView.findViewById(R.id.transfer);
        header.label2 = (LinearLayout) headerView.findViewById(R.id.label_2);
        header.label3 = (LinearLayout) headerView.findViewById(R.id.label_3);
        header.enableFundLayout = (LinearLayout) headerView.findViewById(R.id.enable_fund_layout);

        header.transfer.setOnClickListener(this);
        header.enableFundLayout.setOnClickListener(this);
        header.label3.setOnClickListener(this);
        return headerView;
    }

    ActPositionHeader header;

    /**
     * Asks apiClient.requestFirm for funds and holdings of getRealAccountId() with money_type 0.
     * The reply goes to ActPositionCallback together with this fragment.
     */
    public void loadFundAndHolds() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", getRealAccountId());
        params.put("money_type", 0);
        apiClient.requestFirm("/firmAccount/queryFundAndHolds", params, new ActPositionCallback(this, context, ActPosition.class));
    }

    /**
     * The two requests are sent back to back and do not wait on each other, so their callbacks may
     * arrive in either order.
     */
    public void loadAllData() {
        loadIpoList();
        loadFundAndHolds();
    }

    /**
     * Sends the same account id and money_type as loadFundAndHolds, but to the holdIndex endpoint.
     * onClick calls it after starting the transfer screen.
     */
    public void loadHoldIndex() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", getRealAccountId());
        params.put("money_type", 0);
        apiClient.requestFirm("/firmAccount/holdIndex", params, new LogCallback(this, context));
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actposition, null);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.positionlist);
        // Scroll load and pull-up load are both switched off, so this list offers only the
        // pull-down gesture.
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(new PullRefreshListener3(this));
        listView = (ListView) refreshList.getRefreshableView();
        // The header is added before setAdapter, because older Android ListView versions reject
        // addHeaderView once an adapter is set.
        listView.addHeaderView(createHeaderView());
        listView.setDivider(null);
        // context was set in onCreate, which runs before onViewCreated in the fragment lifecycle,
        // so it is available here and in createHeaderView.
        adapter = new PositionAdapter2(context);
        adapter.setClickListener(this);
        listView.setAdapter(adapter);
        // loadAllData runs only after the header and adapter are in place.
        loadAllData();
    }

    /**
     * Copies the asset numbers into the header as text. day_reference_updown must parse as a
     * double, or parseDouble throws NumberFormatException. Its sign picks the color through
     * getUpDownColor, so "-1.5" shows in grassgreen. fetch_balance is also stored as the transfer
     * view's tag for onClick.
     */
    public void bindAssets(ActPosition.Assets assets) {
        header.totalAsset.setText(String.valueOf(assets.asset_balance));
        header.marketValue.setText(String.valueOf(assets.market_value));
        header.enableBalance.setText(String.valueOf(assets.enable_balance));
        header.fetchBalance.setText(String.valueOf(assets.fetch_balance));
        header.todayEarn.setText(assets.day_reference_updown);
        header.todayEarn.setTextColor(getUpDownColor(Double.parseDouble(assets.day_reference_updown)));
        header.transfer.setTag(assets.fetch_balance);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // host is the parent fragment cast to ActualMainFragment. The cast throws
        // ClassCastException under any other parent type.
        host = (ActualMainFragment) getParentFragment();


    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickThrottle.isFastClick() flags are dropped before any navigation or
        // request happens.
        if (ClickThrottle.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            // The buy and sell views come from adapter rows through setClickListener. Their tags
            // are cast to String and passed to startTrade together with the trade type.
            case R.id.buy:
                ActivityNavigator.startTrade(getActivity(), ActualTradeFragment.buyType, (String) v.getTag());
                break;
            case R.id.sell:
                ActivityNavigator.startTrade(getActivity(), ActualTradeFragment.sellType, (String) v.getTag());
                break;
            // The transfer tag is the fetch_balance stored by bindAssets. Before bindAssets runs,
            // a view's tag is null, so the balance extra is null.
            case R.id.transfer:
                Intent intent = new Intent();
                intent.setClass(getActivity(), TransferAccountActivity.class);
                intent.putExtra("balance", (String) v.getTag());
                startActivity(intent);
                // startActivity does not block, so loadHoldIndex is sent right away while the
                // transfer screen opens.
                loadHoldIndex();
                break;
            case R.id.enable_fund_layout:
                loadAssets();
                break;
            case R.id.label_3:
                ActivityNavigator.startIpoPurchase(getActivity());
                break;
        }
    }

    /**
     * Holder for the header's views, filled once in createHeaderView. header stays null until
     * then, so setIpoNotice and bindAssets need onViewCreated to have run.
     */
    class ActPositionHeader {
        TextView todayEarn, totalAsset, marketValue, enableBalance, fetchBalance, ipoNotice, transfer;
        LinearLayout label2, enableFundLayout, label3;
    }

}

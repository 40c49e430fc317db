/*
 * Serves two screens chosen by the type argument: with type 1 it is a sell form for one holding,
 * otherwise a pull-to-refresh list of financing holdings from /financing/position. Tapping a
 * sellable row opens CapSellActivity with that holding. The sell form checks the typed price and
 * volume against the holding, posts /financing/sell and closes its activity once the order is
 * accepted. newInstance stores type, code and holding as arguments, onCreate reads them back, and
 * onCreateView builds only the chosen mode's views, so the other mode's view fields stay null.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapSellActivity;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

/**
 * 配资持仓。type 0 列出持仓，点击一只进入卖出；type 1 是一只持仓的卖出面板
 */
public class PositionFragment extends BaseTrackedFragment implements AdapterView.OnItemClickListener,
        View.OnClickListener {

    /**
     * Read in onCreate. 1 selects the sell form; any other value, including the 0 of a missing
     * argument, selects the list.
     */
    private int type;
    private String code;
    /**
     * The holding being sold, needed in type 1, where onCreateView and sell dereference it.
     */
    private TradePosition.Item position;

    private PullToRefreshListView pullRefreshList;
    private PositionListAdapter adapter;

    private EditText priceEdit, volumeEdit;
    private Button sellButton;

    public static PositionFragment newInstance(int type, String code, TradePosition.Item position) {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("code", code);
        // putSerializable compiles only because TradePosition.Item is Serializable. Arguments
        // survive the fragment being re-created, unlike fields.
        args.putSerializable("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    private void loadPositions() {
        apiClient.request("/financing/position", null, new ApiCallback(getActivity(), TradePosition.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // No data leaves the rows as they were.
                    adapter.setItems(((TradePosition) result).lists);
                }
            }

            @Override
            protected void onResponseComplete() {
                // Either gesture can have started this load, so both refresh states are closed,
                // and this also runs after errors.
                pullRefreshList.onPullDownRefreshComplete();
                pullRefreshList.onPullUpRefreshComplete();
            }
        });
    }

    /**
     * The volume may not exceed what can be sold today.
     */
    private void sell() {
        String price = priceEdit.getText().toString();
        String volume = volumeEdit.getText().toString();
        if (TextUtils.isEmpty(price) || TextUtils.isEmpty(volume)) {
            Toast.makeText(getActivity(), "请输入卖出价格和数量", Toast.LENGTH_SHORT).show();
            return;
        }
        int sellVolume;
        try {
            // parseInt rejects decimals, so "1.5" gets the format toast.
            sellVolume = Integer.parseInt(volume);
            // Only checks that the price parses; the string itself is sent as typed.
            Double.parseDouble(price);
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入正确的价格和数量", Toast.LENGTH_SHORT).show();
            return;
        }
        // With 500 sellable, both 600 and 0 land here and show 最多可卖500股.
        if (sellVolume <= 0 || sellVolume > position.availableVolume) {
            Toast.makeText(getActivity(), "最多可卖" + position.availableVolume + "股", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled until the reply, so a second tap cannot send the order twice.
        // onResponseComplete re-enables it on every outcome.
        sellButton.setEnabled(false);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("financing_id", position.financing_id);
        // The code comes from the arguments, not from position.code, and a null one is dropped by
        // ApiClient's parameter building.
        params.put("code", code);
        params.put("price", price);
        params.put("volume", sellVolume);
        apiClient.request("/financing/sell", params, new ApiCallback(getActivity()) {
            @Override
            public void onResult(Object result) {
                // The reply can arrive after the fragment has left its activity.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "委托已提交", Toast.LENGTH_SHORT).show();
                getActivity().finish();
            }

            @Override
            protected void onResponseComplete() {
                sellButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        code = getArguments().getString("code");
        // Arguments are assumed present, as newInstance sets them.
        position = (TradePosition.Item) getArguments().getSerializable("position");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (type == 1) {
            View rootView = inflater.inflate(R.layout.fragment_cap_sell, container, false);
            ((TextView) rootView.findViewById(R.id.tv_summary)).setText(position.name + "(" + position.code + ")"
                    + "\n成本价 " + MoneyFormat.format(position.costPrice)
                    + "  现价 " + MoneyFormat.format(position.nowPrice)
                    + "\n持仓 " + position.volume + "股  可卖 " + position.availableVolume + "股");
            priceEdit = (EditText) rootView.findViewById(R.id.et_price);
            volumeEdit = (EditText) rootView.findViewById(R.id.et_volume);
            sellButton = (Button) rootView.findViewById(R.id.bt_sell);
            priceEdit.setText(MoneyFormat.format(position.nowPrice));
            sellButton.setOnClickListener(this);
            return rootView;
        }
        View rootView = inflater.inflate(R.layout.fragment_cap_list, container, false);
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list);
        ListView listView = pullRefreshList.getRefreshableView();
        adapter = new PositionListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Pull-up and scroll loading are both off, so only pull-down refreshes the whole list.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        pullRefreshList.setOnRefreshListener(new PositionRefreshListener(this));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The sell form has no list, so only list mode starts the first refresh.
        if (type == 0) {
            pullRefreshList.startRefreshing(true, 100);
        }
    }

    /**
     * Entry point for PositionRefreshListener's gestures.
     */
    final void reload() {
        loadPositions();
    }

    @Override
    public void onClick(View v) {
        if (v == sellButton) {
            sell();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Here the parameter named position is the row index, and it shadows the holding field.
        TradePosition.Item item = (TradePosition.Item) parent.getAdapter().getItem(position);
        // A holding with nothing sellable today cannot open the sell page.
        if (item.availableVolume == 0) {
            Toast.makeText(getActivity(), "该股票暂时不能卖出！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(getActivity(), CapSellActivity.class);
        intent.putExtra("data", item);
        startActivity(intent);
    }

    class PositionListAdapter extends CapRowAdapter<TradePosition.Item> {
        @Override
        CharSequence name(TradePosition.Item item) {
            return item.name + "(" + item.code + ")";
        }

        @Override
        CharSequence info(TradePosition.Item item) {
            return "持仓 " + item.volume + "股  可卖 " + item.availableVolume + "股  成本价 "
                    + MoneyFormat.format(item.costPrice) + "  现价 " + MoneyFormat.format(item.nowPrice);
        }

        @Override
        CharSequence value(TradePosition.Item item) {
            return "市值 " + MoneyFormat.format(item.nowTotalPrice)
                    + "  盈亏 " + MoneyFormat.format(item.yield) + "(" + CommonUtil.formatRate(item.updownRate) + ")";
        }
    }
}

package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.FinancingCheChanHistory;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 配资账户的撤单历史
 */
public class CancelHistoryFragment extends PullRefreshListFragment {

    private HistoryAdapter adapter;

    private void loadHistory() {
        apiClient.request("/financing/revokeHistory", null, new ApiCallback(getActivity(), FinancingCheChanHistory.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    adapter.setItems(((FinancingCheChanHistory) result).lists);
                }
            }

            @Override
            protected void onResponseComplete() {
                stopRefreshing();
            }
        });
    }

    @Override
    protected void loadLatest() {
        loadHistory();
    }

    /**
     * The whole history comes in one answer.
     */
    @Override
    protected void loadMore() {
        stopRefreshing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_cap_list, container, false);
        pullRefreshList = (PullToRefreshListView) rootView.findViewById(R.id.list);
        ListView listView = pullRefreshList.getRefreshableView();
        adapter = new HistoryAdapter();
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRefreshList.startRefreshing(true, 100);
    }

    class HistoryAdapter extends BaseAdapter {
        private List<FinancingCheChanHistory.Item> items = new ArrayList<FinancingCheChanHistory.Item>();

        void setItems(List<FinancingCheChanHistory.Item> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_cap_row, parent, false);
            }
            FinancingCheChanHistory.Item item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getTrade_type() + "  "
                    + item.getName() + "(" + item.getCode() + ")");
            ((TextView) convertView.findViewById(R.id.tv_info)).setText("委托价 " + MoneyFormat.format(item.getEntrust_price())
                    + "  委托 " + item.getVolume() + "股  撤单 " + item.getChechan_volume() + "股"
                    + "\n冻结资金 " + MoneyFormat.format(item.getFreeze_assets())
                    + "  解冻资金 " + MoneyFormat.format(item.getThaw_assets()));
            ((TextView) convertView.findViewById(R.id.tv_value)).setText("委托 " + CommonUtil.formatTime(item.getEntrust_date())
                    + "  撤单 " + CommonUtil.formatTime(item.getDate()) + "  " + item.getStatus());
            return convertView;
        }
    }
}

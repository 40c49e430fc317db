package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.CapDetailActivity;
import com.calrodex.stock.bean.CapHistoryEnd;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已结束的配资，点击查看配资明细
 */
public class EndFragment extends PullRefreshListFragment implements AdapterView.OnItemClickListener {

    private EndAdapter adapter;

    private void loadEnded() {
        apiClient.request("/financing/historyEnd", null, new ApiCallback(getActivity(), CapHistoryEnd.class) {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    adapter.setItems(((CapHistoryEnd) result).lists);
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
        loadEnded();
    }

    /**
     * The server sends the whole list at once.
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
        adapter = new EndAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRefreshList.startRefreshing(true, 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CapHistoryEnd.Item item = (CapHistoryEnd.Item) parent.getAdapter().getItem(position);
        Intent intent = new Intent(getActivity(), CapDetailActivity.class);
        intent.putExtra("financing_id", item.financing_id);
        startActivity(intent);
    }

    class EndAdapter extends BaseAdapter {
        private List<CapHistoryEnd.Item> items = new ArrayList<CapHistoryEnd.Item>();

        void setItems(List<CapHistoryEnd.Item> list) {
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
            CapHistoryEnd.Item item = items.get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(
                    CommonUtil.formatDate(item.start) + "--" + CommonUtil.formatDate(item.end));
            ((TextView) convertView.findViewById(R.id.tv_info)).setText("初始保证金 "
                    + MoneyFormat.format(item.init_earnest) + "  追加保证金 " + MoneyFormat.format(item.add_earnest));
            ((TextView) convertView.findViewById(R.id.tv_value)).setText("收益 " + MoneyFormat.format(item.yield));
            return convertView;
        }
    }
}

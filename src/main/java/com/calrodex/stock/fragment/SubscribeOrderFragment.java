/*
 * Shows the user's subscription orders in a pull-to-refresh list, 20 rows a page, with cancel and
 * renew actions on each row and a detail screen on tap. loadOrders sends an offset and a row
 * count. SubscribeOrderCallback replaces or appends rows and updates offset, loadedCount and
 * pull-up loading. SubscribeRefreshListener and SubscribeActionHandler start new loads.
 * reloadOnResume is set when another screen is opened, and it makes the next onResume re-fetch as
 * many rows as are shown in a single request.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.OrderInfoActivity;
import com.calrodex.stock.adapter.SubscribeAdapter;
import com.calrodex.stock.bean.SubscribeOrder;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅订单列表
 */
public class SubscribeOrderFragment extends BaseTrackedFragment implements AdapterView.OnItemClickListener{
    SubscribeAdapter adapter;

    private ListView innerListView;

    private List<SubscribeOrder.Item> items;
    /**
     * Rows loaded so far; the cancel and resume reloads ask for this many rows in one request.
     */
    int loadedCount = 0;
    /**
     * Start row of the next 20-row page; 0 before a first page and after a short page.
     */
    int offset = 0;
    TextView emptyView;
    PullToRefreshListView listView;
    /**
     * Read and cleared by the next onResume.
     */
    boolean reloadOnResume;

    final void stopRefreshing() {
        listView.onPullDownRefreshComplete();
        listView.onPullUpRefreshComplete();
    }

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new SubscribeRefreshListener(this);

    final SubscribeAdapter.SubscribeListener actionListener = new SubscribeActionHandler(this);

    /**
     * reload asks for `number` rows in one request. Otherwise it asks for a 20-row page. Both start
     * at the current offset.
     */
    void loadOrders(int number, boolean reload )
    {
        SubscribeOrderCallback callback = new SubscribeOrderCallback(this, getActivity(), SubscribeOrder.class, reload);
        HashMap<String, Object> params = new HashMap<>();
        if (reload)
            params.put("number", number);
        else
            params.put("number", 20);
        params.put("offset", offset);
        apiClient.request("/subscribe/orderListEx", params, callback);
    }

    private void initViews(View root) {
        emptyView = (TextView)root.findViewById(R.id.tv_empty);
        emptyView.setText("暂无订阅");
        emptyView.setVisibility(View.VISIBLE);
        listView = (PullToRefreshListView)root.findViewById(R.id.list);
        listView.setScrollLoadEnabled(false);
        listView.setOnRefreshListener(refreshListener);

        innerListView = listView.getRefreshableView();
        // Gray 10dp dividers on the gray root background set in onCreateView separate each order
        // by a gray gap.
        innerListView.setDivider(new ColorDrawable(getResources().getColor(R.color.holo_gray)));
        innerListView.setDividerHeight(DisplayUtils.dpToPx(getActivity(), 10));
        innerListView.setHeaderDividersEnabled(false);
        View header = new View(getActivity());
        header.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.MATCH_PARENT, 1));
        header.setOnClickListener(null);
        // Adding a header shifts list positions by one, so onItemClick reads items through
        // parent.getAdapter() rather than items.
        innerListView.addHeaderView(header);
        items=new ArrayList<>();
        adapter=new SubscribeAdapter(getActivity(), items);
        adapter.setListener(actionListener);
        innerListView.setAdapter(adapter);
        innerListView.setOnItemClickListener(this);
        innerListView.setSelector(R.drawable.shape_listview_selector);
        innerListView.setDrawSelectorOnTop(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bbs_follow, null);
        v.setBackgroundColor(getResources().getColor(R.color.holo_gray));
        initViews(v);
        return v;
    }

    @Override public void onResume() {
        super.onResume();
        // The reload path sets offset to 0 and number to items.size(); for example, 25 shown rows
        // are re-fetched as one 25-row request. Otherwise a 20-row page is requested at the
        // current offset.
        if (reloadOnResume)
        {
            offset = 0;
            loadedCount = items.size();
            loadOrders(loadedCount, true);
        }
        else
        {
            loadOrders(0, false);
        }
        reloadOnResume = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        if (!ClickThrottle.isFastClick())
        {
            // With a header present the ListView wraps the adapter, so position maps through that
            // wrapper, and the header row yields null, which the check skips.
            SubscribeOrder.Item item = (SubscribeOrder.Item) parent.getAdapter().getItem(position);
            if (item!=null)
            {
                Intent intent = new Intent(getActivity(), OrderInfoActivity.class);
                intent.putExtra("order_no", item.order_no);
                intent.putExtra("is_buy", item.isBuy);
                intent.putExtra("vip_type", item.vip_type);
                intent.putExtra("subType", item.subType);
                startActivity(intent);
                // Marks the list for a full reload when the user returns from the order details.
                reloadOnResume = true;
            }
        }
    }
}

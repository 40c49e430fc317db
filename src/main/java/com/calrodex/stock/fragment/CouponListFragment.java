/*
 * Shows one of three coupon lists, chosen by the type argument, and in type 2 lets the user pick a
 * coupon for a payment. Type 0 loads available coupons, type 1 loads expired coupons page by page,
 * and type 2 loads coupons usable for a given holder and product. Each loader has its own callback
 * that writes into coupons and pageCount and refreshes the adapter. Every onResume starts a new
 * load, so the list is rebuilt whenever the screen returns. In type 2, a tap on a row or on the
 * no-coupon view ends the activity with a result.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FavourListAdapter;
import com.calrodex.stock.bean.FavourListBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券
 */
public class CouponListFragment extends BaseTrackedFragment {

    FavourListAdapter adapter;
    List<FavourListBean.Item> coupons;
    /**
     * Count of non-empty expired pages loaded; ExpiredCouponCallback resets it on page 0 and adds
     * one per non-empty page.
     */
    int pageCount = 0;
    private int holderId;
    private int productId;

    /**
     * Used for the payment selection mode; holderId and productId are sent by loadPayAvailable.
     */
    public static CouponListFragment newInstance(int type, int holderId, int productId) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("h_id", holderId);
        args.putInt("p_id", productId);
        fragment.setArguments(args);
        return fragment;
    }

    private PullToRefreshListView refreshListView;
    private ListView listView;
    /**
     * 0 is available, 1 is expired and 2 is the payment list; it sets load mode, row click
     * behaviour and the adapter's display.
     */
    int type;
    final AdapterView.OnItemClickListener itemClickListener = new CouponItemClickListener(this);
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new BbsPullRefreshListener(this);
    private int userId;

    private TextView noFavourView;

    /**
     * Called from each coupon callback's onResponseComplete to stop whichever indicator is
     * running.
     */
    final void refreshDone() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    /**
     * Sends only the user id, which onCreate reads from the stored user.
     */
    final void loadAvailable() {
        ApiCallback callback = new CouponAvailCallback(this, getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("u_id", userId);
        apiClient.request("/gateway/coupon/avail_list", map, callback);
    }

    /**
     * Holder and product ids stay 0 when the fragment was built with newInstanceByType, because
     * Bundle.getInt returns 0 for missing keys.
     */
    final void loadPayAvailable() {
        ApiCallback callback = new CouponPayListCallback(this, getActivity());
        Map<String, Object> map = new HashMap<>();
        map.put("u_id", userId);
        map.put("h_id", holderId);
        map.put("p_id", productId);
        apiClient.request("/gateway/coupon/avail_pay_list", map, callback);
    }

    private void initViews(View view) {
        refreshListView = (PullToRefreshListView) view.findViewById(R.id.list);
        // Both branches below set pull load to false again, so only the type check decides the
        // final mode.
        refreshListView.setPullLoadEnabled(true);
        refreshListView.setOnRefreshListener(refreshListener);
        // Only the expired list loads more when scrolled to the end; the other two are fetched as
        // a whole.
        if (type == 1) {
            refreshListView.setScrollLoadEnabled(true);
            refreshListView.setPullLoadEnabled(false);
        } else {
            refreshListView.setScrollLoadEnabled(false);
            refreshListView.setPullLoadEnabled(false);
        }
        // Created before the adapter and passed to it; callbacks later clear and refill this same
        // object.
        coupons = new ArrayList<>();
        adapter = new FavourListAdapter(getActivity(), coupons, type);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(itemClickListener);
        TextView empty = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        empty.setLayoutParams(params);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 40, 0, 40);
        empty.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        empty.setTextColor(getActivity().getResources().getColor(R.color.weibo_operation_color));
        empty.setText("暂无优惠券");
        // Hidden at first; setEmptyView makes ListView show it only when the adapter has no rows.
        empty.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
        // A tap here returns a result carrying no list coupon, through NoFavourClickListener;
        // onResume shows it only in type 2.
        noFavourView = (TextView) view.findViewById(R.id.tv_no_favour);
        noFavourView.setOnClickListener(new NoFavourClickListener(this));
    }

    /**
     * Sets only the type, so holderId and productId read as 0 in onCreate.
     */
    public static CouponListFragment newInstanceByType(int type) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favour, null);
        view.setBackgroundColor(getActivity().getResources().getColor(
                R.color.base_activity_white));
        initViews(view);
        return view;
    }

    /**
     * Requests 20 coupons for page number page; with page 0, the callback replaces the list
     * instead of appending.
     */
    public void loadExpired(final int page) {
        ApiCallback callback = new ExpiredCouponCallback(this, getActivity(), page);
        Map<String, Object> map = new HashMap<>();
        map.put("u_id", userId);
        map.put("page_size", 20);
        map.put("page_no", page);
        apiClient.request("/gateway/coupon/expired_list", map, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is used without a null check, so the fragment must be made through a
        // factory method.
        type = getArguments().getInt("type");
        holderId = getArguments().getInt("h_id");
        productId = getArguments().getInt("p_id");
        User user = User.read(getActivity());
        userId = user.getUid();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeated on every resume; types other than 0, 1 and 2 load nothing and leave
        // noFavourView as laid out.
        if (type == 0) {
            loadAvailable();
            noFavourView.setVisibility(View.GONE);
        } else if (type == 2) {
            loadPayAvailable();
            noFavourView.setVisibility(View.VISIBLE);
        } else if (type == 1) {
            loadExpired(0);
            noFavourView.setVisibility(View.GONE);
        }
    }

}

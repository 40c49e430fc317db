/*
 * Shows the post feed for one stock, whose code and name arrive as arguments from newInstance.
 * Every load goes through loadWeibo to /weibo/stockspace. StockBarWeiboCallback then replaces or
 * appends weiboItems and sets offset to the loaded count, which the refresh and load-more
 * listeners use as the next page start. Helper listener classes keep a back reference and read the
 * package-private fields directly.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StockBarFragment extends BaseTrackedFragment {
    String stockCode;
    String stockName;
    WeiboAdapter weiboAdapter;
    List<WeiboItem> weiboItems;
    private PullToRefreshListView pullRefreshList;
    ListView listView;
    /**
     * Number of posts held in weiboItems after the last successful load; it is both the next page
     * start and, in onResume, the size of the reload.
     */
    int offset = 0;//for load more
    final  NewBBSFragment.ClickCallback stockClickListener = new StockBarClickListener(this);
    /**
     * This listener is not set on the list in initViews; StockBarScrollRestoreListener installs it
     * once a scroll to a position has finished.
     */
    final AbsListView.OnScrollListener scrollListener = new StockBarLoadMoreListener(this);

    final WeiboAdapter.WeiboOperationListener followListener = new StockBarFollowListener(this);
    final  PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new StockBarRefreshListener(this);
    final WeiboAdapter.WeiboClickListener praiseListener = new StockBarPraiseListener(this);
    /**
     * Asks /weibo/permission first; StockBarShareCallback opens AddTopicActivity only when
     * non-null data comes back.
     */
    final void openPostDialog() {
        // permission
        StockBarShareCallback sbscallback = new StockBarShareCallback(this,getActivity());
        Map params = new HashMap();
        apiClient.request("/weibo/permission",params,sbscallback);
    }



    /**
     * When logged out, passes a LoginActivity intent to startActivity() and returns false so callers skip
     * their action.
     */
    final  boolean checkLogin(){
        boolean  result;
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * Maps an adapter position to its on-screen child: with first visible position 5, position 7
     * gives child index 2, and positions not laid out return null.
     */
    public static View getChildAtPosition(final AdapterView view, final int position) {
        final int index = position - view.getFirstVisiblePosition();
        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }


    /**
     * Ends both the pull-down and the pull-up indicators, whichever one started the load.
     */
    final void finishRefresh(){
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();

    }



    /**
     * With off_set 0 the callback clears the list before adding the results, and any other value
     * appends; reload is always sent as 0.
     */
    void loadWeibo(final int off_set, int number) {
        StockBarWeiboCallback sbwcb = new StockBarWeiboCallback(this, getActivity(),WeiboContent.class,off_set);
        Map params = new HashMap();
        params.put("stock_code", stockCode);
        params.put("reload", 0);
        params.put("offset", off_set);
        params.put("number", number);
        apiClient.request("/weibo/stockspace",params,sbwcb);

    }

    public static StockBarFragment newInstance(String code, String name) {
        StockBarFragment fragment = new StockBarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        bundle.putString("name", name);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Requires the arguments bundle that newInstance sets; a key that is absent leaves its
        // field null.
        Bundle bundle = getArguments();
        stockCode = bundle.getString("code");
        stockName = bundle.getString("name");
    }

    private void initViews(View v) {
        ((TextView) v.findViewById(R.id.stock_name)).setText(stockName);
        ((TextView) v.findViewById(R.id.stock_code)).setText("(" + stockCode + ")");

        View viewBack = v.findViewById(R.id.bbsBack);
        viewBack.setVisibility(View.VISIBLE);
        viewBack.setOnClickListener(new StockBarBackClickListener(this));
        View viewCommunity = v.findViewById(R.id.select_community);
        viewCommunity.setVisibility(View.VISIBLE);
        viewCommunity.setOnClickListener(new StockBarLoginClickListener(this));
        pullRefreshList = (PullToRefreshListView) v.findViewById(R.id.list);
        pullRefreshList.setScrollLoadEnabled(true);
        pullRefreshList.setOnRefreshListener(refreshListener);

        weiboAdapter =  new WeiboAdapter(getActivity());
        weiboAdapter.setItemListener(praiseListener);
        weiboAdapter.setOperationListener(followListener);
        listView = pullRefreshList.getRefreshableView();
        listView.setAdapter(weiboAdapter);
        listView.setDividerHeight(0);
        // weiboItems is created here, before any load, because the callbacks add into this list
        // and hand it to the adapter.
        weiboItems = new ArrayList<WeiboItem>();
        setDebounceClickListener(v.findViewById(R.id.stock_name), stockClickListener);
        setDebounceClickListener(v.findViewById(R.id.stock_code), stockClickListener);
    }



    /**
     * A null callback leaves the view's click listener unchanged.
     */
    public static void setDebounceClickListener(View view,NewBBSFragment.ClickCallback listener){
        if(listener != null)
            view.setOnClickListener(new StockBarDebounceClickListener(listener));
    }

    void openTopicDetail(String id, String type) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TopicDetailActivity.class);
        intent.putExtra("weibo_id", id);

        // type must be non-null; only comment adds the type extra, and other values open the plain
        // detail screen.
        if (type.equals("comment")) {
            intent.putExtra("type", "comment");
        }

        startActivity(intent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_new_stockbar,null);

        initViews(view);
        return view;
    }

    // Scrolls the list to the given position unless that item is already at the top or the list cannot scroll further.
    public void scrollToPosition(final AbsListView listView, final int position) {

            final View childAt = getChildAtPosition((AdapterView) listView, position);
            // Nothing happens when the target child is visible at top 0, or sits lower while the
            // list cannot scroll down further; otherwise, including when the child is off screen,
            // a smooth scroll starts.
            if ((childAt != null) && ((childAt.getTop() == 0) || ((childAt.getTop() > 0) && !(listView.canScrollVertically(1))))) {

            } else {
                // The restore listener is set before the scroll so that, when scrolling stops, it
                // can snap to the position with setSelection and put scrollListener back.
                listView.setOnScrollListener(new StockBarScrollRestoreListener(this, position));
                new Handler().post(new StockBarSmoothScrollTask(this,listView, position));
            }

    }
    @Override
    public void onResume() {
        super.onResume();
        // After earlier loads, for example with offset 40, posts 0 to 39 are reloaded in one
        // request so the list keeps its length; a fresh fragment loads 20 from 0.
        if (offset != 0){
            loadWeibo(0, offset);
        }else{
            loadWeibo(offset, 20);
        }
    }

}

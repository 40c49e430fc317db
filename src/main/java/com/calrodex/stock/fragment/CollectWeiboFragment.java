/*
 * Shows the user's saved weibo posts as a pull-to-refresh list with paging, and lets the user
 * remove a post from the saved list. Loading goes through loadWeibo, whose callback writes into
 * items and offset and hands the list to the adapter. Pull-down reloads from zero and pull-up
 * continues from offset, through PullRefreshListener2. A tap on a row's delete view removes the
 * post at once, and a tap elsewhere opens a bottom menu whose remove entry does the same. Either
 * way, cancelCollect's callback reloads the first page.
 */
package com.calrodex.stock.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.FeedAdapter3;
import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 微博列表
 */

public class CollectWeiboFragment extends BaseTrackedFragment {
    /**
     * Shared with CollectWeiboCallback, which clears and refills it; the adapter receives it
     * through setItems.
     */
    List<WeiboItem> items;
    FeedAdapter3 adapter;
    /**
     * Number of items loaded so far; it is used as the start offset of the next pull-up request.
     */
    int offset = 0;
    private PullToRefreshListView refreshListView;
    private ListView listView;
    Dialog menuDialog;
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullRefreshListener2(this);
    final FeedAdapter3.OnPraiseListener praiseListener = new WeiboPraiseListener(this);

    /**
     * 数据加载完成后刷新界面
     */
    final void refreshDone() {
        // Both indicators are completed because the same callback serves pull-down and pull-up
        // loads.
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    /**
     * Requests number posts starting at offset. The callback receives the same offset, so 0
     * replaces the list and anything else appends.
     */
    void loadWeibo(int offset, int number) {
        ApiCallback callback = new CollectWeiboCallback(this, getActivity(),
                WeiboContent.class, offset);
        Map<String, Object> map = new HashMap<>();
        map.put("offset", offset);
        map.put("type", "weibo");
        map.put("number", number);
        apiClient.request("/collect/list", map, callback);
    }


    private void initViews(View view) {
        refreshListView = (PullToRefreshListView) view
                .findViewById(R.id.list);
        // Scrolling to the end triggers the pull-up handler, which asks for the next page.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setOnRefreshListener(refreshListener);
        adapter = new FeedAdapter3(getActivity());
        adapter.setPraiseListener(praiseListener);
        adapter.setItemActionListener(itemActionListener);
        listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // A centred placeholder text is added to the list's parent and set as its empty view, so
        // ListView shows it only while the adapter has no rows.
        TextView empty = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        empty.setLayoutParams(params);
        empty.setGravity(Gravity.CENTER);
        empty.setPadding(0, 40, 0,40);
        empty.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
        empty.setTextColor(getActivity().getResources().getColor(R.color.weibo_operation_color));
        empty.setText("暂无收藏");
        empty.setVisibility(View.GONE);
        ((ViewGroup)listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
        // Created here, after the adapter, so it exists before onActivityCreated starts the first
        // load whose callback fills it.
        items = new ArrayList<>();
    }

    private FeedAdapter3.OnItemActionListener itemActionListener = new WeiboItemActionListener(this);

    /**
     * Sends the post id to the delete endpoint; CancelCollectCallback then reloads from offset 0.
     */
    void cancelCollect(String id){
        ApiCallback callback = new CancelCollectCallback(this, getActivity());
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "weibo");
        map.put("id", id);
        apiClient.request("/collect/del", map, callback);
    }

    void showMenu(String tid) {
        // A new Dialog is built on every call and replaces menuDialog, which
        // FavourMenuClickListener later dismisses.
        menuDialog = new Dialog(getActivity(), R.style.myDialogTheme);
        menuDialog.setContentView(createMenuView(tid));
        Window window = menuDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Pins the dialog to the bottom edge at full screen width, sized to its content height.
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        menuDialog.show();
    }

    /**
     * Inflates the shared menu layout and keeps only the remove and cancel entries, both wired to
     * one listener that carries tid.
     */
    private View createMenuView(String tid) {
        FavourMenuClickListener l = new FavourMenuClickListener(this, tid);
        LinearLayout v = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.dialog_topic_menu, null);
        int count = v.getChildCount();
        // Every direct child of the layout is cast to TextView, so the layout may hold only
        // TextViews.
        for (int i = 0; i < count; i++) {
            int id = v.getChildAt(i).getId();
            TextView tv = (TextView) v.getChildAt(i);
            switch (id) {
                case R.id.tv_delete://取消收藏
                    tv.setVisibility(View.VISIBLE);
                    tv.setOnClickListener(l);
                    tv.setText("取消收藏");
                    break;
                case R.id.tv_cancel://取消
                    tv.setVisibility(View.VISIBLE);
                    tv.setOnClickListener(l);
                    break;
                // Any other entry of the shared layout is hidden for this menu.
                default:
                    tv.setVisibility(View.GONE);
                    break;
            }
        }
        return v;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbs_follow, null);
        initViews(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts here rather than in onCreate because the list views from onCreateView must exist
        // before the callback touches them.
        loadWeibo(0, 20);
    }



}

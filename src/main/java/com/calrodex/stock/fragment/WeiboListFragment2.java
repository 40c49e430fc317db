/*
 * Shows a pull-to-refresh list of posts whose source is picked by the type argument, with type 3
 * also sending a user id. loadWeibo fetches pages of 20, and WeiboListCallback2 writes each result
 * back into items, offset and the adapter. Pull gestures, scrolling to the bottom and a successful
 * detail return all start new loads. The helper listener classes read and write the
 * package-private fields directly.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.bean.WeiboContent;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.view.scrolllayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiboListFragment2 extends BaseTrackedFragment implements ScrollableHelper.ScrollLayoutListener {
    private PullToRefreshListView pullListView;
    ListView listView;
    /**
     * Posts gathered across pages; created in initViews, so it is null until the view exists.
     */
    List<WeiboItem> items;
    WeiboAdapter adapter;
    private Activity activity;
    private int type;
    private int userId;
    /**
     * Number of posts loaded so far, used as the offset of the next page; a first-page result
     * resets it to 0.
     */
    int offset = 0;

    public WeiboListFragment2() {
    }

    final WeiboAdapter.WeiboOperationListener adapterCallback = new WeiboFollowListener(this);

    final AbsListView.OnScrollListener scrollListener = new LoadMoreScrollListener2(this);

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new WeiboPullRefreshListener(this);

    @Override
    public View getScrollableView() {
        return listView;
    }

    final WeiboAdapter.WeiboClickListener actionCallback = new WeiboItemActionListener2(this);

    public void scrollToTop() {
        scrollToPosition(listView, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bbs_follow, null);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        pullListView = (PullToRefreshListView) view.findViewById(R.id.list);
        //GeniusActivity 中使用页面背景色
        if (activity instanceof GeniusActivity) {
            pullListView.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        }
        pullListView.setScrollLoadEnabled(true);
        pullListView.setOnRefreshListener(refreshListener);
        adapter = new WeiboAdapter(getActivity());
        adapter.setItemListener(actionCallback);
        adapter.setOperationListener(adapterCallback);
        listView = pullListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        // Empty view: it is added to the ListView's parent and passed to setEmptyView, so it shows
        // only while the adapter has no rows.
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));
        textView.setTextColor(getActivity().getResources().getColor(R.color.weibo_operation_color));

        if (activity instanceof GeniusActivity) {
            textView.setGravity(Gravity.CENTER_HORIZONTAL);
            // 120 dp is converted to pixels here, while the else branch pads with a raw 40 pixels.
            textView.setPadding(0, dpToPx(activity, 120), 0, 0);
            textView.setText("暂无话题");

        } else {
             textView.setText((type == 2) ? "暂无动态" : "暂无消息");
            textView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(0, 40, 0, 40);
        }
        textView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(textView);
        listView.setEmptyView(textView); //设置空视图

        items = new ArrayList<WeiboItem>();
    }

    /**
     * Ends both the pull-down and pull-up indicators; WeiboListCallback2 calls it on every result.
     */
    final void onRefreshComplete() {
        pullListView.onPullDownRefreshComplete();
        pullListView.onPullUpRefreshComplete();
    }

    void openTopicDetail(String weiboId, String commentString) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), TopicDetailActivity.class);
        intent.putExtra("weibo_id", weiboId); //微薄ＩＤ
        // commentString must not be null because equals is called on it; only the exact value
        // comment adds the type extra.
        if (commentString.equals("comment"))
            intent.putExtra("type", "comment");
        // Inside a parent fragment, the parent's activity starts the detail; both paths use
        // request code 0X101, which onActivityResult checks.
        if (getParentFragment() != null) {
            getParentFragment().getActivity().startActivityForResult(intent, 0X101);
        } else {
            getActivity().startActivityForResult(intent, 0X101);
        }
    }

    private int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds to the nearest pixel. Example: 120 dp at density 2.0 gives 240.5, cast
        // to 240; at 1.5 it gives 180.5, so 180.
        return (int) (dp * scale + 0.5f);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the detail started with 0X101 reloads the first page,
        // which replaces the list.
        if (requestCode == 0X101 && resultCode == Activity.RESULT_OK) {
            loadWeibo(0, 20);
        }
    }


    public static View getChildAtPosition(final AdapterView view, final int position) {
        // Maps an adapter position to a child view. Example: position 15 with first visible 12
        // gives index 3; a position off screen gives null.
        final int index = position - view.getFirstVisiblePosition();
        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }

    public static WeiboListFragment2 newInstance(int type, int userId) {
        WeiboListFragment2 fragment = new WeiboListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("id", userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Without an id argument, onCreate reads userId as 0, since Bundle.getInt defaults to 0.
     */
    public static WeiboListFragment2 newInstance(int type) {
        WeiboListFragment2 fragment = new WeiboListFragment2();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        // getArguments() must not be null, so the fragment has to be built through a newInstance
        // factory.
        type = getArguments().getInt("type");
        userId = getArguments().getInt("id");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadWeibo(0, 20);
    }

    /**
     * The offset parameter shadows the field; callers pass 0 to reload or the field's value to
     * append.
     */
    void loadWeibo(final int offset, int number) {
        // offset travels with the callback so a result from offset 0 replaces the list and
        // later ones append.
        ApiCallback callback = new WeiboListCallback2(this, getActivity(), WeiboContent.class, offset);
        Map<String, Object> params = new HashMap<String, Object>();
        // A type outside 0 to 3 matches no case, so no request is sent and the list stays empty.
        switch (type) {
            case 0:
                params.put("reload", 0);
                params.put("offset", offset);
                params.put("number", number);
                apiClient.get("/weibo/atmyweibo", params, callback);
                break;
            case 1:
                params.put("reload", 0);
                params.put("offset", offset);
                params.put("number", number);
                apiClient.get("/weibo/atmycomment", params, callback);
                break;
            case 2:
                params.put("reload", 0);
                params.put("offset", offset);
                params.put("number", number);
                apiClient.get("/weibo/hot", params, callback);
                break;
            case 3:
                params.put("reload", 0);
                params.put("offset", offset);
                params.put("number", number);
                params.put("id", userId);
                apiClient.get("/weibo/listTaWeibo", params, callback);
                break;
        }
    }

    public void scrollToPosition(final AbsListView view, final int position) {

        // v is null when the target row is off screen.
        View v = getChildAtPosition((AdapterView) view, position);

        // Scrolling is skipped when the row is visible and already at the top, or when it sits
        // below the top while the list cannot scroll further down. Example: top -30 scrolls; top
        // 10 with more content below scrolls; top 10 at the list end does not.
        if ((v == null) || (v.getTop() != 0 && (v.getTop() <= 0 || view.canScrollVertically(1)))) {

            // The temporary listener snaps to the exact row once the animation stops, then
            // restores scrollListener.
            view.setOnScrollListener(new ListScrollStateListener(this, position));

            new Handler().post(new SmoothScrollRunnable2(this, view, position));
        }

    }

}

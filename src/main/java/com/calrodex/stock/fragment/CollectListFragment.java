/*
 * Shows a pull-to-refresh list of people for one type ("fans", "analyst" or "member"), optionally
 * for a given id, paged from "/collect/list" 20 at a time. loadLatest and loadMore both go through
 * loadCollectList. Its CollectListCallback writes adapter contents, collectList, offset,
 * guestCount and the footer back into this fragment's package-visible fields. A long-press goes
 * through confirmDelete, DeleteClickListener and deleteItem to "/collect/del", and DeleteCallback
 * then removes the row. onCreateView must have run before any callback, since the callbacks use
 * adapter and footerView.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.activity.RecommenderActivity;
import com.calrodex.stock.adapter.CollectListAdapter;
import com.calrodex.stock.bean.CollectPeopleList;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class CollectListFragment extends PullRefreshListFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * The type from the arguments selects the empty text, the dialog wording, the screen opened on
     * tap and the request parameter.
     */
    public String type;
    /**
     * Number of items loaded so far; it is the offset of the next page and is advanced by
     * CollectListCallback.
     */
    int offset = 0;
    CollectListAdapter adapter;
    CollectPeopleList collectList;
    /**
     * Id from the arguments, or -1 when none was given. With -1, no id is sent with requests and
     * long-press unfollow is allowed.
     */
    int userId;
    TextView footerView;
    /**
     * Guest count read from the last first page and shown in the footer text.
     */
    int guestCount = 0;

    public static CollectListFragment newInstance(String type) {
        CollectListFragment fragment = new CollectListFragment();

        Bundle args = new Bundle();
        args.putString("type", type);

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The id variant makes every list request carry this id; onCreate reads it back with a default
     * of -1.
     */
    public static CollectListFragment newInstance(String type, int id) {
        CollectListFragment fragment = new CollectListFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getString("type");
        // Reads -1 when the one-argument newInstance was used, since that put no id.
        userId = getArguments().getInt("id", -1);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts a refresh automatically once the activity exists, so the first page loads without
        // a pull.
        pullRefreshList.autoRefresh(true, 500L);
    }

    /**
     * offset counts items and the page size is 20. CollectListCallback treats offset 0 as a fresh
     * list.
     */
    private void loadCollectList(int offset) {
        CollectListCallback handler = new CollectListCallback(this, getActivity(), CollectPeopleList.class, offset);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("offset", offset);
        param.put("type", type);
        // Only a real id is sent; -1 means the request goes out without one.
        if (userId != -1)
            param.put("id", userId);
        param.put("number", 20);
        apiClient.request("/collect/list", param, handler);
    }

    /**
     * Sends the unfollow with no response type. The row position travels to DeleteCallback so the
     * same row is removed once the server answers.
     */
    void deleteItem(int id, int position) {
        DeleteCallback handler = new DeleteCallback(this, getActivity(), null, position);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("type", type);
        param.put("id", id);
        apiClient.request("/collect/del", param, handler);
    }

    @Override
    protected void loadLatest() {
        // Resetting to 0 makes CollectListCallback replace the list rather than append to it.
        offset = 0;
        loadCollectList(offset);
    }

    @Override
    protected void loadMore() {
        // Continues from the running offset, e.g. 40 after two full pages.
        loadCollectList(offset);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        pullRefreshList = (PullToRefreshListView) view.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(new CollectItemLongClickListener(this));
        // The footer shows the guest count. It is added with null data and is not selectable, so
        // it gives no item to the click or long-click handlers.
        footerView = new TextView(getActivity());
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        footerView.setLayoutParams(params);
        footerView.setGravity(Gravity.CENTER);
        listView.addFooterView(footerView, null, false);

        // The adapter starts from whatever collectList holds, which is null before the first
        // response on a fresh fragment.
        adapter = new CollectListAdapter(getActivity(), collectList, type);
        listView.setAdapter(adapter);

        TextView emptyView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        emptyView.setLayoutParams(layoutParams);
        emptyView.setGravity(Gravity.CENTER);
        // The empty text depends on the type, and for fans also on whether an id was given; any
        // other type leaves it blank.
        if ("fans".equals(type)) {
            if (-1 != userId) {
                emptyView.setText("暂无关注Ta的粉丝");
            } else {
                emptyView.setText("暂无粉丝");
            }
        } else if ("analyst".equals(type)) {
            emptyView.setText("尚未关注任何分析师");
        } else if ("member".equals(type)) {
            emptyView.setText("尚未关注任何牛人");
        }
        emptyView.setTextColor(getActivity().getResources().getColor(R.color.gray));
        emptyView.setVisibility(View.GONE);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        // Tapping the empty view starts another refresh.
        emptyView.setOnClickListener(new EmptyViewClickListener(this));

        listView.setEmptyView(emptyView);

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CollectPeopleList.Item peopleItem = (CollectPeopleList.Item) parent.getAdapter().getItem(position);
        Intent intent = null;
        if (peopleItem != null) {
            // Analysts open one screen, while fans and members open another; each screen gets the
            // person's id.
            if (type.equals("analyst")) {
                intent = new Intent(getActivity(), RecommenderActivity.class);
                intent.putExtra("id", peopleItem.id);
            } else if (type.equals("fans") || type.equals("member")) {
                intent = new Intent(getActivity(), GeniusActivity.class);
                intent.putExtra("id", peopleItem.id);
            }
            startActivity(intent);
        }
    }

    /**
     * Only builds the confirmation dialog with an empty title and type-specific wording; the
     * unfollow is sent when the dialog's listener calls deleteItem.
     */
    public void confirmDelete(int id, int position) {
        String content = "确定不再关注？";
        String title = "";
        if ("analyst".equals(type)) {
            content = "确定不再关注此分析师？";
        }
        if ("member".equals(type)) {
            content = "确定不再关注此牛人？";
        }
        DialogUtils.showDialog(getActivity(), content, title, new DeleteClickListener(this, id, position), "不再关注");
    }
}

/*
 * Lets the user pick the community to post in. Communities come from /weiba/listweiba, sent with
 * show_hots 0, and SelectCommunityLoadCallback handles the response, while pull-down refresh goes
 * to SelectCommunityRefreshListener, which holds this activity. Tapping a row requires login and
 * then opens TopicActivity for that community with request code 1; when that screen returns
 * RESULT_OK, this picker finishes as well. Rows render in a pinned-section list with no row ever
 * pinned.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCommunityActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshPinnedSectionListView refreshList;
    private ListView listView;

    /**
     * Activity-level list created in initViews; CommunityAdapter keeps its own list and only
     * checks this field for null before it accepts data.
     */
    List<Community> communities;
    CommunityAdapter adapter;

    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener
            = new SelectCommunityRefreshListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cup_pager);
        initViews();
        loadCommunities();
    }

    private void initViews() {
        setTitle("选择发帖位置");
        refreshList = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        refreshList.setOnRefreshListener(refreshListener);
        communities = new ArrayList<>();
        listView = refreshList.getRefreshableView();
        adapter = new CommunityAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        findViewById(R.id.help).setVisibility(View.GONE);
    }

    /**
     * show_hots is always sent as 0.
     */
    final void loadCommunities() {
        SelectCommunityLoadCallback callback = new SelectCommunityLoadCallback(this, this);
        Map<String, Object> param = new HashMap<>();
        param.put("show_hots", 0);
        client.request("/weiba/listweiba", param, callback);
    }

    /**
     * Completes both indicators, whichever direction started the load.
     */
    final void finishRefresh() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the TopicActivity launch, closes the picker, and only on RESULT_OK;
        // other results are ignored.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A logged-out user is sent to LoginActivity and the tapped row is not remembered, so
        // after logging in they tap again.
        if (!StockApp.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Community community = (Community) adapter.getItem(position);
            Intent intent = new Intent();
            intent.setClass(this, TopicActivity.class);
            intent.putExtra("barid", community.id);
            // Request code 1 matches the check in onActivityResult.
            startActivityForResult(intent, 1);
        }
    }

    class CommunityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

        private Context context;
        private List<Community> communities;

        CommunityAdapter(Context context) {
            this.context = context;
            this.communities = new ArrayList<>();
        }

        /**
         * Checks the outer activity's list rather than the adapter's own, so nothing is replaced
         * until initViews has run; list must be non-null for addAll.
         */
        void setCommunities(List<Community> list) {
            if (SelectCommunityActivity.this.communities != null) {
                communities.clear();
                communities.addAll(list);
                notifyDataSetChanged();
            }
        }

        @Override
        public boolean isItemViewTypePinned(int position) {
            // No row is ever pinned as a section header.
            return false;
        }

        @Override
        public int getViewTypeCount() {
            // Declares 3 view types, but getItemViewType keeps BaseAdapter's default of 0, so
            // every row uses the item_select_community layout.
            return 3;
        }

        @Override
        public int getCount() {
            return communities.size();
        }

        @Override
        public Object getItem(int position) {
            return communities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so onItemClick looks the community up by position instead of
            // by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_community, null);
                holder = new ViewHolder();
                holder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
                holder.descView = (TextView) convertView.findViewById(R.id.tv_desc);
                holder.topicView = (TextView) convertView.findViewById(R.id.tv_topic);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Community item = communities.get(position);
            // Picasso loads the image asynchronously and cancels any earlier request on the same
            // ImageView, so a recycled row does not end up showing an older image.
            com.squareup.picasso.Picasso.with(context).load(item.imageUrl).into(holder.imageView);
            holder.titleView.setText(item.title);
            holder.descView.setText(item.desc);
            // The topic count is appended to the label, e.g. 12 shows "话题：12".
            holder.topicView.setText("话题：" + item.topicCount);
            return convertView;
        }
    }

    /**
     * Declared on the outer activity rather than in the adapter; it caches the four views found
     * when a row is first inflated.
     */
    private class ViewHolder {
        public ImageView imageView;
        public TextView titleView;
        public TextView descView;
        public TextView topicView;
    }

    /**
     * Data for one community; this class reads only id, title, desc, imageUrl and topicCount.
     */
    class Community {
        public int id;
        public String title;
        public String desc;
        public String imageUrl;
        public String extraUrl;
        public int topicCount;
        public int canPost;
        public int canMenu;
        public int canAttach;
    }
}

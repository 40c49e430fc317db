/*
 * Builds the home screen: a pull-to-refresh pinned-section list of viewpoints with a header on
 * top. The header holds an announcement pager, its dot row and a grid of home-page buttons.
 * onCreateView inflates the layout and wires the views through initViews. onActivityCreated shows
 * the refresh indicator and requests the first 20 viewpoints. ViewPointCallback appends those to
 * viewPointItems and records the last item's id and date. HomeHeader owns the header widgets and
 * shares currentPage and dotsLayout with HeaderPageChangeListener. HomeButtonClickListener uses
 * the header's home field to reach back to this fragment.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.AnnouncementPagerAdapter;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.bean.TradeList;
import com.calrodex.stock.bean.ViewPointList;
import com.calrodex.stock.view.HeadViewPager;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseTrackedFragment {
    private PullToRefreshPinnedSectionListView pullRefreshList;
    private PinnedSectionListView listView;
    private List<TradeList.TradeItem> tradeItems;

    /**
     * Read once by initViews for the search button, so it must be set before onCreateView runs.
     */
    View.OnClickListener clickListener;

    /**
     * Passed to FeedAdapter in initViews, so it must be set before onCreateView to reach the
     * adapter.
     */
    PositionListener viewPointListener;

    private com.calrodex.stock.adapter.FeedAdapter viewPointAdapter;
    private ImageButton searchButton;

    private HomeHeader headerHolder;

    List<ViewPointList.ViewPointItem> viewPointItems;
    /**
     * Cursor written by ViewPointCallback: the id of the last viewpoint in the last date group
     * received, and that group's date.
     */
    int lastViewPointId;
    long lastViewPointDate;
    /**
     * Requests the first page: date and id of 0 and 20 items. The callback appends, so calling
     * this again adds to viewPointItems rather than replacing it.
     */
    private void loadViewPoints() {
        ViewPointCallback viewPointsCallback = new ViewPointCallback(this, getActivity(), ViewPointList.class);
        Map<String, Object> viewmap = new HashMap<String, Object>();
        viewmap.put("number", 20);
        viewmap.put("date", 0);
        viewmap.put("id", 0);
        apiClient.get("/viewpoint/list", viewmap, viewPointsCallback);
    }

    /**
     * Attached in initViews, so it must be set before onCreateView.
     */
    PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener;

    private void initViews(View v) {
        TextView title = (TextView) v.findViewById(R.id.tv_title);
        title.setText(getString(R.string.title_home));
        searchButton = (ImageButton) v.findViewById(R.id.ibSearch);
        searchButton.setOnClickListener(clickListener);
        searchButton.setVisibility(View.VISIBLE);
        pullRefreshList = (PullToRefreshPinnedSectionListView) v.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        listView.setShadowVisible(false);
        pullRefreshList.setPullLoadEnabled(false);
        // Scroll loading is on here while pull-up loading stays off.
        pullRefreshList.setScrollLoadEnabled(true);
        listView.setHeaderDividersEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
        viewPointAdapter = new com.calrodex.stock.adapter.FeedAdapter(getActivity(), 2, tradeItems, viewPointListener);
        // The header is added before setAdapter, which older ListView versions require for header
        // views.
        headerHolder = new HomeHeader(getActivity(), listView);
        listView.addHeaderView(headerHolder.getHeaderView());
        listView.setDividerHeight(0);
        listView.setAdapter(viewPointAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Read once in initViews, so it must be set before onCreateView to take effect.
     */
    AdapterView.OnItemClickListener onItemClickListener;

    public interface PositionListener {
        void onPositionChanged(int position);
    }

    /**
     * HomeButtonClickListener calls this through HomeHeader.home to start a screen with no extras.
     */
    void openActivity(Class activity) {
        Intent intent = new Intent(getActivity(), activity);
        startActivity(intent);
    }

    /**
     * An inner class, so home can point at the enclosing fragment. Listeners built from the header
     * use it to reach getActivity and startActivity.
     */
    class HomeHeader {
        // Fragment that owns this header
        final HomeFragment home = HomeFragment.this;
        private View headerView;
        private View infoLayout;
        private TextView infoText;
        private ImageView infoImage;
        private GridView gridView;
        private HeadViewPager topPager;
        LinearLayout dotsLayout;
        private Context context;

        /**
         * Final and passed to AnnouncementPagerAdapter during setup, so the adapter sees any
         * in-place changes to this list.
         */
        private final List<AnnouncementEx.Item> announcements = new ArrayList<>();
        private AnnouncementPagerAdapter pagerAdapter;
        /**
         * Written by HeaderPageChangeListener on each scroll callback.
         */
        int currentPage;
        private HomeButtonAdapter buttonAdapter;
        private HomePageButton homePageButton;

        public HomeHeader(Context context, ListView parent) {
            this.context = context;
            this.headerView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_home_header, parent, false);
            initHeader();
        }

        private void initHeader() {
            this.gridView = (GridView) headerView.findViewById(R.id.grid_view);
            this.topPager = (HeadViewPager) headerView.findViewById(R.id.topPager);
            this.dotsLayout = (LinearLayout) headerView.findViewById(R.id.dots);
            infoLayout = headerView.findViewById(R.id.ll_info);
            infoText = (TextView) headerView.findViewById(R.id.tv_info);
            infoImage = (ImageView) headerView.findViewById(R.id.iv_info);
            pagerAdapter = new AnnouncementPagerAdapter(context, announcements);
            topPager.setAdapter(pagerAdapter);
            topPager.setOnPageChangeListener(pageChangeListener);
            // homePageButton is still null at this point, so the adapter starts with no button set
            // and getCount returns 0.
            buttonAdapter = new HomeButtonAdapter(getActivity(), homePageButton);
            gridView.setAdapter(buttonAdapter);
            gridView.setOnItemClickListener(buttonClickListener);
        }

        public View getHeaderView() {
            return headerView;
        }

        /**
         * Field initializers run before the constructor body, so both listeners already exist when
         * initHeader attaches them.
         */
        AdapterView.OnItemClickListener buttonClickListener = new HomeButtonClickListener(this);

        final ViewPager.OnPageChangeListener pageChangeListener = new HeaderPageChangeListener(this);
    }

    public class HomeButtonAdapter extends BaseAdapter {
        private Context context;
        private HomePageButton buttons;
        public HomeButtonAdapter(Context context,HomePageButton buttons) {
            this.context = context;
            this.buttons = buttons;
        }

        @Override
        public int getCount() {
            // A null button set and an empty list both count as 0 items, so the grid is empty
            // until it has data.
            return buttons != null && buttons.lists.size() > 0 ? buttons.lists.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Indexes the list directly. The grid only asks for positions below getCount.
            return buttons.lists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Rows are recycled. A new view and holder are made only when there is no view to
            // reuse; otherwise the holder stored in the tag is used again.
            if (convertView == null){
                vh = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_home_page_button, null);
                vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                vh.iconView = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(vh);
            }else {
                vh = (ViewHolder) convertView.getTag();
            }
            HomePageButton.Item item = buttons.lists.get(position);
            // Picasso loads the logo asynchronously into the recycled ImageView. A new load into
            // the same view cancels the earlier one, so reused rows do not end up with an old
            // icon.
            Picasso.with(context)
                    .load(item.logo)
                    .into(vh.iconView);
            vh.nameView.setText(item.name);
            return convertView;
        }

        class ViewHolder {
            TextView nameView ;
            ImageView iconView ;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_index, container, false);
        initViews(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Shows the refresh indicator before the first load. The 100 is passed to the list
        // unchanged.
        pullRefreshList.startRefreshing(true,100);
        loadViewPoints();
    }
}

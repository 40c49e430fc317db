/*
 * Builds the home tab: a pull-to-refresh list with pinned section headers, topped by a header view
 * holding a banner pager with page dots, plus a title bar with search and message icons.
 * onCreateView builds the views, onActivityCreated then requests announcements for the banner and
 * multiple-index data for the list, and each request's callback is handed this fragment or its
 * header holder. A receiver registered in onCreate and removed in onDestroy switches the message
 * icon between its new and plain images.
 */
package com.calrodex.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.BannerPagerAdapter;
import com.calrodex.stock.adapter.IndexListAdapter;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.HeadViewPager;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IndexFragmentNew extends BaseTrackedFragment {
    MultipleIndexBean indexBean;
    private PullToRefreshPinnedSectionListView pullRefreshList;
    private PinnedSectionListView listView;
    private ImageButton searchButton;
    //消息图标
    private ImageView messageIcon;
    /**
     * Created in initViews, so it stays null until onCreateView has run.
     */
    IndexFragmentNew.HeaderHolder headerHolder;
    IndexListAdapter adapter;
    private ReceiveBroadCast receiver;


    /**
     * Inner, not static, so it can reach the fragment's getActivityContext and apiClient; it owns
     * the list header view and the banner state.
     */
    class HeaderHolder {
        private Context context;
        private View headerView;
        int currentIndex;
        /**
         * This same list instance is handed to BannerPagerAdapter in setupViews, and refreshDots
         * sizes the dots from it.
         */
        List<AnnouncementEx.Item> announcements = new ArrayList<>();
        private BannerPagerAdapter pagerAdapter;
        private HeadViewPager topPager;
        LinearLayout dotsLayout;
        private ImageView infoIcon;

        public HeaderHolder(Context context, ListView parent) {
            this.context = context;
            LayoutInflater inflater = LayoutInflater.from(context);
            // Passing the parent with attachToRoot false resolves layout params from the ListView
            // without attaching it, since addHeaderView attaches it later.
            headerView = inflater.inflate(R.layout.layout_home_header, parent, false);
            this.setupViews();
        }

        private TextView infoText;
        private View infoLayout;
        View mijiLayout;

        private void setupViews() {
            topPager = (HeadViewPager) headerView.findViewById(R.id.topPager);
            dotsLayout = (LinearLayout) headerView.findViewById(R.id.dots);
            infoLayout = headerView.findViewById(R.id.ll_info);
            infoText = (TextView) headerView.findViewById(R.id.tv_info);
            infoIcon = (ImageView) headerView.findViewById(R.id.iv_info);

            // The info strip starts hidden with no click handler.
            infoLayout.setVisibility(View.GONE);
            infoLayout.setOnClickListener(null);

            mijiLayout = headerView.findViewById(R.id.ll_miji);

            headerView.findViewById(R.id.iv_e_investment).setOnClickListener(new EInvestmentClickListener(this));
            headerView.findViewById(R.id.iv_up_investment).setOnClickListener(new UpInvestmentClickListener(this));

            pagerAdapter = new BannerPagerAdapter(context, announcements);
            topPager.setAdapter(pagerAdapter);
            topPager.setOnPageChangeListener(pageChangeListener);
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * setupViews registers it.
         */
        final ViewPager.OnPageChangeListener pageChangeListener = new HeaderPageChangeListener(this);

        /**
         * Clears the pager adapter and rebuilds one dot per announcement, but only when there are
         * two or more, so a single banner shows no indicator. For example, three announcements
         * give three 8dp square dots with 3dp side margins, the first marked focused to match
         * setCurrentItem(0).
         */
        void refreshDots() {
            topPager.getMyPagerAdapter().clear();
            dotsLayout.removeAllViews();
            if (announcements.size() > 1) {
                ImageView imageView;
                for (int i = 0; i < announcements.size(); i++) {
                    imageView = new ImageView(getActivityContext());
                    LinearLayout.LayoutParams textParams =
                            new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getActivityContext(), 8),
                                    DisplayUtils.dpToPx(getActivityContext(), 8));
                    textParams.setMargins(DisplayUtils.dpToPx(getActivityContext(), 3), 0,
                            DisplayUtils.dpToPx(getActivityContext(), 3), 0);
                    imageView.setLayoutParams(textParams);
                    if (i == 0) {
                        imageView.setImageResource(R.drawable.indicator_focused);
                    } else {
                        imageView.setImageResource(R.drawable.indicator_normal);
                    }
                    dotsLayout.addView(imageView);
                }
            }

            topPager.setCurrentItem(0);
        }

        public void loadAnnouncements() {
            // The callback receives this holder so the response can update the banner list and
            // dots.
            AnnouncementCallback callback = new AnnouncementCallback(this, context, AnnouncementEx.class);

            Map<String, String> params = new HashMap<>();
            // Sends a GET with no query parameters.
            apiClient.get("/announcement/indexEx", params, callback);

        }

        public View getHeaderView() {
            return headerView;
        }
    }

    final void loadMultipleIndex() {
        MultipleIndexCallback callback = new MultipleIndexCallback(this, getActivityContext(), MultipleIndexBean.class);

        Map<String, String> params = new HashMap<>();
        apiClient.get("/announcement/multipleIndex", params, callback);
    }

    /**
     * Ends both pull-down and pull-up states so the list's indicator stops whichever gesture
     * started the load.
     */
    final void stopRefresh() {
        pullRefreshList.onPullDownRefreshComplete();
        pullRefreshList.onPullUpRefreshComplete();
    }

    private void initViews(View view) {
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        textView.setText(getString(R.string.title_home));

        // 搜索图标
        searchButton = (ImageButton) view.findViewById(R.id.ibSearch);
        searchButton.setOnClickListener(clickListener);
        searchButton.setVisibility(View.VISIBLE);

        // 消息图标
        messageIcon = (ImageView) view.findViewById(R.id.iv_message);
        messageIcon.setOnClickListener(clickListener);
        messageIcon.setVisibility(View.VISIBLE);

        pullRefreshList = (PullToRefreshPinnedSectionListView) view.findViewById(R.id.list);
        listView = pullRefreshList.getRefreshableView();
        // listView不显示阴影
        listView.setShadowVisible(false);
        // Only pull-down refresh is active; loading more by pulling up or scrolling to the end is
        // off.
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        listView.setHeaderDividersEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);

        adapter = new IndexListAdapter(getActivityContext());
        // 构造头部
        headerHolder = new IndexFragmentNew.HeaderHolder(getActivityContext(), listView);
        //添加头部
        listView.addHeaderView(headerHolder.getHeaderView());
        listView.setDividerHeight(0);

        listView.setAdapter(adapter);
    }

    /**
     * Initialized with the fragment, so it exists before initViews attaches it to both icons.
     */
    final View.OnClickListener clickListener = new TopBarClickListener(this);

    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new RefreshListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_index, container, false);
        initViews(view);
        return view;
    }

    public void loadBillboard(MultipleIndexBean indexBean) {
        // The given index data is forwarded to the callback; the request itself sends null
        // parameters.
        BillboardCallback callback = new BillboardCallback(this, getActivityContext(), HomePageButton.class, indexBean);

        apiClient.get("/billboard/boardList", null, callback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with the activity context here and unregistered in onDestroy, so the receiver
        // lives as long as the fragment, not just its view.
        receiver = new ReceiveBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
        getActivityContext().registerReceiver(receiver, filter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on onCreateView having run initViews; otherwise headerHolder is still null.
        headerHolder.loadAnnouncements();
        loadMultipleIndex();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            getActivityContext().unregisterReceiver(receiver);
            // Clearing the field keeps a second onDestroy from unregistering again, which would
            // throw IllegalArgumentException.
            receiver = null;
        }
    }

    /**
     * 消息广播接受
     */
    public class ReceiveBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast can arrive after onCreate but before onCreateView, when the icon is not
            // yet bound.
            if (messageIcon != null) {
                // A missing "new" extra counts as false and shows the plain icon.
                messageIcon.setImageResource(intent.getBooleanExtra("new", false) ? R.drawable.message_new_icon : R.drawable.message_icon);
            }
        }
    }

}

/*
 * Shows the messages for one h_id and p_id pair as a paged list, 20 at a time, below a header with
 * the title and service time. onCreate sets activity before initViews, because the adapter is
 * built from that field, and then loads offset 0. Pull-down reloads from 0, and pull-up continues
 * from the adapter count. SecretsDetailCallback fills the adapter and can set info and
 * showAgreements. Those two fields decide whether the menu opens and whether its protocol entry
 * appears. Screenshot detection runs only between onStart and onStop.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.SecretsDetailAdapter;
import com.calrodex.stock.bean.SecretsDetailBean;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.util.ScreenshotDetector;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.HashMap;

public class SecretsDetailActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener<ListView>{

    Activity activity;
    PullToRefreshListView pullList;
    ListView listView;
    DetailHeader header;
    SecretsDetailAdapter adapter;
    /**
     * Both ids default to 0 when the intent does not carry them.
     */
    int hId;
    int pId;
    /**
     * Stays null until data is loaded. showMenuDialog does nothing while it is null.
     */
    SecretsInfoBean info;
    TextView titleView;
    ImageButton menuButton;
    ImageButton serviceButton;
    ImageButton backButton;
    /**
     * Decides whether the menu shows its protocol entry. It is read each time the menu is built,
     * so it must be set before the menu opens.
     */
    boolean showAgreements;
    LinearLayout roomLayout;
    RelativeLayout titleBar;
    TextView emptyView;


    /**
     * The offset of the last page requested: 0 after a refresh, otherwise the number of rows
     * already in the adapter.
     */
    private int pageOffset = 0;
    private int statusBarHeight;
    View subView;

    private AbsListView.OnScrollListener scrollListener = new SecretsDetailScrollListener(this);
    private View.OnClickListener clickListener = new SecretsDetailClickListener(this);
    private View.OnTouchListener touchListener = new SecretsDetailTouchListener(this);
    Dialog menuDialog;

    private void initViews() {

        statusBarHeight=getStatusBarHeight();

        // From API 19 on, sub_view is sized to the status bar height, so content starts below the
        // status bar. On older versions sub_view is left as it is.
        if (Build.VERSION.SDK_INT >= 19) {
            subView = findViewById(R.id.sub_view);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
            subView.setLayoutParams(lp);
        }
        pullList = (PullToRefreshListView) findViewById(R.id.ptl_secrets_detail);
        titleBar = (RelativeLayout) findViewById(R.id.title);
        emptyView = (TextView) findViewById(R.id.empty_view);
        // Pull-up is off but scroll loading is on, so onPullUpToRefresh is triggered by scrolling
        // to the end rather than by dragging.
        pullList.setScrollLoadEnabled(true);
        pullList.setPullLoadEnabled(false);
        pullList.setOnRefreshListener(this);
        roomLayout = (LinearLayout) findViewById(R.id.ll_secrets_room);
        titleView = (TextView) findViewById(R.id.activity_title);
        menuButton = (ImageButton) findViewById(R.id.message_menu);
        serviceButton = (ImageButton) findViewById(R.id.customer_service);
        backButton = (ImageButton) findViewById(R.id.back);
        listView = pullList.getRefreshableView();
        header = new DetailHeader(this, listView);
        listView.setDivider(null);
        // Passing false for isSelectable makes the header a row that cannot be tapped or selected.
        // The header also counts in the list positions, so getScrollDistance includes it.
        listView.addHeaderView(header.getView(), null,false);
        adapter = new SecretsDetailAdapter(activity);
        listView.setAdapter(adapter);

        pullList.setOnScrollListener(scrollListener);
        menuButton.setOnClickListener(clickListener);
        serviceButton.setOnClickListener(clickListener);
        roomLayout.setOnClickListener(clickListener);
        pullList.setOnTouchListener(touchListener);
    }

    /**
     * The offset is also given to the callback, so the reply can tell a fresh first page (offset
     * 0) from a page to append.
     */
    private void loadMessages(int offset, int number) {
        SecretsDetailCallback secretsDetailCallback = new SecretsDetailCallback(this, activity, SecretsDetailBean.class, offset);
        HashMap<String, Object> detailParams = new HashMap<>();
        detailParams.put("h_id", hId);
        detailParams.put("p_id", pId);
        detailParams.put("offset", offset);
        detailParams.put("number", number);
        client.request("/zb/pMessageList", detailParams, secretsDetailCallback);
    }

    /**
     * Reads the id of the platform's internal status_bar_height dimension by reflection, then
     * turns it into pixels. Any failure in the lookup is printed and gives 0, so on failure
     * sub_view gets no height.
     */
    private int getStatusBarHeight() {
        int statusBarHeight=0;
        try {
            Class <?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        }catch (Exception e){
            e.printStackTrace();
        }
        return statusBarHeight;
    }
    /**
     * Both indicators are ended, because the same callback serves pull-down refresh and scroll
     * loading.
     */
    final void finishLoading() {
        pullList.onPullUpRefreshComplete();
        pullList.onPullDownRefreshComplete();
    }

    final void showMenuDialog() {
        if (info != null) {
            menuDialog = new Dialog(this, R.style.myDialogTheme);
            menuDialog.setContentView(createMenuView());
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            menuDialog.show();
        }
    }

    /**
     * Inner class, so it can change the activity's serviceButton directly. It owns the header view
     * inflated against the list, with attachToRoot false so the list can add it itself.
     */
    class DetailHeader {

        private View headerView;
        private TextView titleView;
        private TextView timeView;

        public DetailHeader(Context context, ListView listView) {
            headerView = LayoutInflater.from(context).inflate(R.layout.secrets_detail_header, listView, false);
            bindViews(headerView);
        }

        private void bindViews(View headerView) {
            titleView = (TextView) headerView.findViewById(R.id.tv_secrets_title);
            timeView = (TextView) headerView.findViewById(R.id.tv_secrets_time);

        }

        public View getView() {
            return headerView;
        }

        public void setButtonVisibility(int visibility) {
            serviceButton.setVisibility(visibility);
        }

        /**
         * When start and end fall on the same day, both times are shown with date and time.
         * Otherwise only the two dates are shown. The service button is shown only when state is 1
         * and hidden for every other value.
         */
        public void bind(SecretsInfoBean info) {
            titleView.setText(info.p_name);
            if (StockFormatUtil.isSameDay(info.p_start_time, info.p_end_time)) {
                timeView.setText("服务时间:  " + StockFormatUtil.formatShortDateTimeSec(info.p_start_time)
                        + "至" + StockFormatUtil.formatShortDateTimeSec(info.p_end_time));
            } else {
                timeView.setText("服务时间:  " + StockFormatUtil.formatDate(info.p_start_time)
                        + "至" + StockFormatUtil.formatDate(info.p_end_time));
            }
            if (1 == info.state) {
                serviceButton.setVisibility(View.VISIBLE);
            } else {
                serviceButton.setVisibility(View.GONE);
            }
        }

        /**
         * Returns 0 until the header has been laid out.
         */
        public int getHeaderHeight() {
            return headerView.getHeight();
        }
    }


    /**
     * Builds the menu from the shared dialog_topic_menu layout. Three entries are relabelled and
     * shown, and the report entry only when showAgreements is true. Cancel is shown, and
     * everything else is hidden. All visible entries share one SecretsDetailDialogListener, which
     * tells them apart by view id.
     */
    private View createMenuView() {
        SecretsDetailDialogListener dialogListener = new SecretsDetailDialogListener(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) layout.getChildAt(i);
            int id = layout.getChildAt(i).getId();
            if (id == R.id.tv_share) {
                view.setVisibility(View.VISIBLE);
                view.setText("秘笈简介");
                view.setOnClickListener(dialogListener);
            } else if (id == R.id.tv_favorite) {
                view.setVisibility(View.VISIBLE);
                view.setText("播主主页");
                view.setOnClickListener(dialogListener);
            } else if (id == R.id.tv_report && showAgreements) {
                view.setVisibility(View.VISIBLE);
                view.setText("协议");
                view.setOnClickListener(dialogListener);
            } else if (id == R.id.tv_cancel) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(dialogListener);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return layout;
    }

    /**
     * Estimates the scroll offset by treating every row as the same height as the first visible
     * one. For example, at first visible position 3 with row height 100 and top -40, it gives
     * 3*100 + 40 = 340. With no children it returns 0.
     */
    public int getScrollDistance(AbsListView absListView) {
        View c = absListView.getChildAt(0); //this is the first visible row
        int scrollY = 0;
        if (c!=null){
            int firstVisiblePosition = absListView.getFirstVisiblePosition();
            scrollY = -c.getTop() ;
            scrollY = firstVisiblePosition *c.getHeight() + scrollY;
        }
        return scrollY;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_detail);
        activity=this;
        hId = getIntent().getIntExtra("h_id", 0);
        pId = getIntent().getIntExtra("p_id", 0);

        initViews();
        pageOffset = 0;
        loadMessages(pageOffset, 20);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The empty view is hidden before the reload, so that only the reply can show it again.
        emptyView.setVisibility(View.GONE);
        pageOffset = 0;
        loadMessages(pageOffset, 20);
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // Each pull-up continues from the number of messages already loaded.
        pageOffset = adapter.getCount();
        loadMessages(pageOffset, 20);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ScreenshotDetector.start(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ScreenshotDetector.stop();
    }
}

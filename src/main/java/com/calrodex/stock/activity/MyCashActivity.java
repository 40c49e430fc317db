/*
 * Shows cash earned through invitations and lets it be exchanged. onCreate builds a list whose
 * header holds a two-page ViewPager over a CashAdapter history, resets offset to 0 and calls
 * loadCash, which asks the invite service for pageSize entries and passes the reply to
 * MyCashInfoCallback. updateCash applies one such page, replacing or extending the history and
 * toggling the empty text and exchange button. showExchangeDialog builds a bottom dialog with a
 * type wheel and a value wheel linked through one data map, and exchangeCredit sends the chosen
 * type and score to /credit/exchange.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.adapter.CashAdapter;
import com.calrodex.stock.bean.CashInfoNew;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.view.wheel.WheelAdapter;
import com.calrodex.stock.view.wheel.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCashActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    PullToRefreshListView refreshList;
    ListView listView;
    TextView emptyText;

    /**
     * Paging cursor shared by loadCash and updateCash: 0 means the next reply replaces the
     * history, and each non-empty page moves it on by pageSize.
     */
    int offset;
    private int pageSize = 20;

    CashInfoNew cashInfo;
    CashHeader header;
    CashPagerAdapter pagerAdapter;
    TextView exchangeButton;
    int exchangeType;
    CashAdapter cashAdapter;

    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new MyCashPullListener(this);

    final View.OnClickListener exchangeClickListener = new MyCashExchangeClickListener(this);

    boolean wheelScrolling = false;

    private void initViews() {
        exchangeButton = (TextView) findViewById(R.id.btExchange);
        exchangeButton = (TextView) findViewById(R.id.btExchange);
        exchangeButton.setOnClickListener(exchangeClickListener);
        emptyText = (TextView) findViewById(R.id.tvEmpty);
        refreshList = (PullToRefreshListView) findViewById(R.id.ptr_list);
        // Pull-down refresh is off and pull-up load is on, so the user can only ask for further
        // pages.
        refreshList.setPullRefreshEnabled(false);
        refreshList.setPullLoadEnabled(true);
        refreshList.setOnRefreshListener(refreshListener);

        listView = refreshList.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.GRAY));
        listView.setDividerHeight(1);

        // The header is added before setAdapter, which ListView requires on older Android
        // versions.
        header = new CashHeader();
        listView.addHeaderView(header.getView());

        cashAdapter = new CashAdapter(this);
        listView.setAdapter(cashAdapter);
        findViewById(R.id.ibDes).setOnClickListener(this);
    }

    /**
     * cash sizes the coin list and is also handed to the confirm listener along with both wheels
     * and the dialog.
     */
    void showExchangeDialog(double cash) {
        Dialog dialog = new Dialog(this, R.style.full_width_dialog);
        View mExchangeView = LayoutInflater.from(this).inflate(R.layout.dialog_cash_exchange, null);
        dialog.setContentView(mExchangeView);
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        TextView btCancelExchange = (TextView) mExchangeView.findViewById(R.id.tvCancel);
        TextView btConfirmExchange = (TextView) mExchangeView.findViewById(R.id.tvConfirm);
        // The loop below fills at most (int) cash slots. For example, cash 3.5 gives coins 350, so
        // the entries are 350, 250 and 150; 50 is below 100 and ends the loop. A cash value below
        // 1 gives an empty array.
        String items_cb[] = new String[(int) cash];
        // The card list always holds three fixed values.
        String items_card[] = new String[3];

        int coins = (int) (cash * 100);
        int j = 0;
        while (coins >= 100) {
            items_cb[j] = coins + "牛币";
            coins = coins - 100;
            j++;
        }

        items_card[0] = "30元";
        items_card[1] = "50元";
        items_card[2] = "100元";


        // Key 0 holds the card values and key 1 the coin values, matching the indexes of types;
        // the changing and scrolling listeners both receive this map and valueWheel.
        HashMap<Integer, String[]> dataSet = new HashMap<>();
        dataSet.put(0, items_card);
        dataSet.put(1, items_cb);
        WheelView typeWheel = (WheelView) mExchangeView.findViewById(R.id.operator);
        WheelView valueWheel = (WheelView) mExchangeView.findViewById(R.id.card);

        String types[] = {"移动充值卡", "牛币"};


        typeWheel.setAdapter(new WheelAdapter<>(types));
        // The value wheel starts on key 0, the card list, in step with typeWheel being set to item
        // 0.
        setWheelData(valueWheel, dataSet, 0);
        typeWheel.setCurrentItem(0);

        typeWheel.addChangingListener(new MyCashWheelChangeListener(this,valueWheel,dataSet));
        typeWheel.addScrollingListener(new MyCashWheelScrollListener(this, valueWheel, dataSet));
        btCancelExchange.setOnClickListener(new DismissDialogClickListener(this, dialog));
        btConfirmExchange.setOnClickListener(new MyCashExchangeConfirmListener(this,typeWheel,valueWheel,cash,dialog));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    //兑换
    final void exchangeCredit(final int type, int score) {
        // No result class is passed; the callback receives the exchange type instead.
        MyCashExchangeCallback handler = new MyCashExchangeCallback(this, this, null, type);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("score", score);
        params.put("type", type);
        client.get("/credit/exchange", params, handler);
    }


    /**
     * Counts as empty only when the first page is loaded, cash is zero and there is no history. In
     * that case the offset is
     * not advanced and the exchange button is hidden. Otherwise offset 0 replaces the history and
     * later pages append to it. The offset then moves on by pageSize, e.g. from 0 to 20.
     */
    void updateCash(CashInfoNew cash) {
        boolean isEmpty = false;
        if (offset == 0 && cash.cash == 0 && (cash.cashHistory == null || cash.cashHistory.size() == 0)) {
            isEmpty = true;
        }
        emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        exchangeButton.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        if (!isEmpty) {
            if (offset == 0) {
                cashAdapter.replaceItems(cash.cashHistory);
            } else {
                cashAdapter.appendItems(cash.cashHistory);
            }
            offset += pageSize;
        }
    }

    /**
     * Serves the two page views from CashHeader; once cashInfo is set, page 0 shows cash and page
     * 1 cashLocked with two decimals, e.g. 12.5 shows as 12.50.
     */
    class CashPagerAdapter extends PagerAdapter {
        List<View> pages;
        CashInfoNew cashInfo;

        public CashPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the ViewPager rebuild every page on
            // notifyDataSetChanged, so setCashInfo leads to instantiateItem writing the new
            // amounts.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            TextView title = (TextView) view.findViewById(R.id.cash);

            // Until setCashInfo is called, the titles keep the text from the inflated layout.
            if (cashInfo != null) {
                if (position == 0)
                    title.setText(String.format("%.2f", cashInfo.cash));
                if (position == 1)
                    title.setText(String.format("%.2f", cashInfo.cashLocked));
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are fixed views reused by position, so the view is only detached here and
            // instantiateItem adds it again.
            View view = pages.get(position);
            container.removeView(view);
        }

        public void setCashInfo(CashInfoNew cash) {
            this.cashInfo = cash;
            notifyDataSetChanged();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return pages.size();
        }
    }

    /**
     * Sets the selection to 0 and then installs the list stored under id; an id other than 0 or 1
     * makes dataSet.get return null.
     */
    final void setWheelData(WheelView valueWheel, HashMap<Integer, String[]> dataSet, int id) {
        valueWheel.setCurrentItem(0);
        valueWheel.setAdapter(new WheelAdapter<>(dataSet.get(id)));
    }


    /**
     * Reads the offset field at call time, e.g. 20 once updateCash has handled a first non-empty
     * page.
     */
    final void loadCash() {
        MyCashInfoCallback handler = new MyCashInfoCallback(this, this, CashInfoNew.class);
        Map<String, Object> params = new HashMap<>();
        params.put("offset", offset);
        params.put("number", pageSize);
        client.getInvite("/inviteAction/GetCashPro", params, handler);
    }


    /**
     * Inflates the header and binds its two indicator points, two labels and the pager. The
     * constructor also assigns the activity's pagerAdapter, so pagerAdapter stays null until a
     * CashHeader is built.
     */
    class CashHeader {
        View headerView;
        View point1, point2;
        TextView label1, label2;
        ViewPager pager;

        public CashHeader() {
            headerView = getLayoutInflater().inflate(R.layout.activity_my_cash_header, null);
            point1 = headerView.findViewById(R.id.point1);
            point2 = headerView.findViewById(R.id.point2);
            label1 = (TextView) headerView.findViewById(R.id.label1);
            label2 = (TextView) headerView.findViewById(R.id.label2);
            pager = (ViewPager) headerView.findViewById(R.id.pager);
            pagerAdapter = new CashPagerAdapter(createPages());
            pager.setAdapter(pagerAdapter);
            // The page-change listener receives both this header and the activity.
            pager.setOnPageChangeListener(new MyCashPageChangeListener(this,MyCashActivity.this));
        }

        public View getView() {
            return headerView;
        }

        /**
         * Both pages inflate the same item_pager_cash layout; CashPagerAdapter writes a different
         * amount into each.
         */
        List<View> createPages() {
            List<View> pages = new ArrayList<View>();
            LayoutInflater inflater = getLayoutInflater();
            View firstPage = inflater.inflate(R.layout.item_pager_cash, null);
            View secondPage = inflater.inflate(R.layout.item_pager_cash, null);
            pages.add(firstPage);
            pages.add(secondPage);
            return pages;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cash);
        initViews();
        // Reset before loadCash so the first reply counts as page one and replaces the history.
        offset = 0;
        loadCash();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the description button is handled; the exchange button has its own listener.
        if(id == R.id.ibDes){
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("title", "现金说明");
            intent.putExtra("url", AppConfig.UrlConfig.invite2Url);
            startActivity(intent);
        }
    }
}

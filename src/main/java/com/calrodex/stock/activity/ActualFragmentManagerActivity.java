/*
 * Hosts one of several broker-trading screens in a single container, picked by the `type` of the
 * `ActualFragmentParams` read from the intent in `onCreate`. Type 100001 shows two radio tabs
 * (real and simulated buy or sell) whose clicks go to `FragmentTabClickListener`. Type 100002
 * shows a web page for the params URL, and types 100003 to 100005 show a broker list whose
 * selections go to `BrokerActionHandler`. `showStockFragment` and `showOrderFragment` only stage
 * changes on the shared `transaction` field and neither begin nor commit it. On every resume,
 * `restoreSelectedTab` either re-clicks the first tab or, for the IPO types, leaves once an XSD
 * account exists.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.fragment.ActualMainFragment;
import com.calrodex.stock.fragment.ActualManagerFragment;
import com.calrodex.stock.fragment.ActualTradeFragment;
import com.calrodex.stock.fragment.ActualTradeWebFragment;
import com.calrodex.stock.fragment.TradeFragment2;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * 实盘管理Activity
 *
 * @see com.calrodex.stock.bean.ActualFragmentParams
 */
public class ActualFragmentManagerActivity extends BaseSwipeBackActivity {
    /**
     * Assigned from the intent in `onCreate` before any fragment work. Almost every method reads
     * its `type`, `code` or `data`, so it must stay non-null until `onDestroy` clears it.
     */
    ActualFragmentParams params;

    android.support.v4.app.FragmentManager fragmentManager;
    /**
     * The transaction last begun in `showTabFragment`. `showStockFragment` and `showOrderFragment`
     * add, show and remove on it without committing, so whoever calls them must commit this same
     * object.
     */
    android.support.v4.app.FragmentTransaction transaction;

    ActualMainFragment stockFragment;
    TradeFragment2 tradeFragment;
    ActualTradeFragment orderFragment;
    ActualManagerFragment listFragment;


    private RadioButton firstTabButton;
    private RadioButton secondTabButton;

    /**
     * `restoreSelectedTab` acts only when this equals `R.id.title_tab_btn1`; the only assignment
     * in this class resets it to 0.
     */
    int selectedTabId = 0;
    private TabHolder realTab;
    TabHolder simTab;
    RadioGroup tabGroup;
    String brokerName;


    /**
     * Handed to every `ActualManagerFragment` built in `showTabFragment`, so broker selections in
     * the list call back into this activity.
     */
    ActualManagerFragment.BrokerSelectListener listListener = new BrokerActionHandler(this);

    //Tab的标题及对应Fragment
    class TabHolder {
        Fragment fragment;
        private String label;

        private TabHolder() {
        }
    }

    /**
     * 拼接券商登录地址
     */
    Broker buildLoginUrl(Broker broker) {
        // The stock code is appended only when `params.code`, `stock_key` and `trade_url` are all
        // non-empty. For example, `trade_url` "T", `stock_key` "k" and code "600000" give
        // login_url "Tk=600000"; otherwise `login_url` is left as it was. The same `Broker` is
        // mutated and returned.
        if (!TextUtils.isEmpty(params.code) && !TextUtils.isEmpty(broker.stock_key)
                && !TextUtils.isEmpty(broker.trade_url)) {//有选中股票时带上股票代码
            broker.login_url = broker.trade_url + broker.stock_key + "=" + params.code;
        }
        return broker;
    }

    /**
     * 初始化FragmentManager并显示Fragment
     */
    private void setupFragments() {
        fragmentManager = getSupportFragmentManager();
        // Needs `params` already set, since the fragment choice comes from `params.type`.
        showTabFragment(params.type);
    }

    /**
     * 根据type显示对应的Fragment
     */
    private void showTabFragment(int type) {
        // A new transaction is begun on each call and kept in the field, so the tab helpers can
        // stage onto it later.
        transaction = fragmentManager.beginTransaction();
        Fragment fragment = null;
        switch (type) {
            case 100001: {//实盘买入和卖出
                realTab = new TabHolder();
                simTab = new TabHolder();
                if (params.fragmentType == 1) {//实盘卖出
                    realTab.label = "实盘卖出";
                    simTab.label = "模拟卖出";
                    // The trade fragment is created once and reused. The sell branch passes the
                    // held position, so `params.data` must be a `TradePosition.Item` or the cast
                    // throws.
                    if (tradeFragment == null) {
                        tradeFragment = TradeFragment2.newInstance(params.fragmentType, (TradePosition.Item) params.data);
                    }
                } else {//实盘买入
                    realTab.label = "实盘买入";
                    simTab.label = "模拟买入";
                    if (tradeFragment == null) {
                        // `String.valueOf` turns a null code into the text "null" rather than
                        // passing null.
                        tradeFragment = TradeFragment2.newInstance(params.fragmentType, String.valueOf(params.code));
                    }
                }
                // Tab mode returns before the add and commit at the bottom; the transaction begun
                // above is left for the tab-click path to fill.
                setupTabs();
                return;
            }
            case 100002: {
                ((TextView) findViewById(R.id.tv_title)).setText(params.title);
                fragment = new ActualTradeWebFragment(params.getUrl());
                break;
            }
            // These three types build the same list fragment; they differ only later, in
            // `restoreSelectedTab`.
            case 100003:
            case 100004:
            case 100005: {
                ((TextView) findViewById(R.id.tv_title)).setText(params.title);
                fragment = new ActualManagerFragment();
                ((ActualManagerFragment) fragment).setSelectListener(listListener);

                break;
            }
            default:
                // Unknown types throw, and since this runs from `onCreate`, the activity fails to
                // start.
                throw new IllegalArgumentException("params type is not exist");
        }
        // Every branch that breaks has assigned `fragment`, so it is non-null here.
        transaction.add(R.id.fragment, fragment).commit();
    }

    /**
     * 隐藏键盘
     */
    private void hideKeyboard(IBinder binder) {
        // A null token, as from a view not attached to a window, skips the call.
        if (binder != null) {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 批量设置Fragment不可见
     */
    void hideFragments(android.support.v4.app.FragmentTransaction transaction, Fragment... fragments) {
        // Null entries are skipped, so fragments not yet created can be passed without checks.
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                transaction.hide(fragment);
            }
        }
    }

    /**
     * 触摸点是否不在EditText上
     */
    private boolean isTouchOutside(View v, MotionEvent event) {
        // Only a focused `EditText` counts. Edges are exclusive: for a field at left 100 and width
        // 200, x=150 is inside, while x=100 or x=300 counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] point = {0, 0};
            v.getLocationInWindow(point);
            int left = point[0], top = point[1];
            int bottom = top + v.getHeight(), right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * 设置Tab页面
     */
    private void setupTabs() {
        // Views and listeners are bound only on the first call; later calls just re-click the
        // first tab.
        if (tabGroup == null) {
            FragmentTabClickListener clickListener = new FragmentTabClickListener(this);
            tabGroup = (RadioGroup) findViewById(R.id.title_tab_layout);
            firstTabButton = (RadioButton) findViewById(R.id.title_tab_btn1);
            firstTabButton.setText(realTab.label);
            firstTabButton.setChecked(true);
            secondTabButton = (RadioButton) findViewById(R.id.title_tab_btn2);
            secondTabButton.setText(simTab.label);
            tabGroup.setVisibility(View.VISIBLE);
            firstTabButton.setOnClickListener(clickListener);
            secondTabButton.setOnClickListener(clickListener);
        }
        // `performClick` makes `FragmentTabClickListener` run as if the user tapped, which brings
        // up the first tab's content.
        firstTabButton.performClick();
    }

    /**
     * 显示股票Fragment
     */
    final void showStockFragment() {
        // Created lazily on first show; without a stock code, the no-argument fragment is used
        // instead of one bound to a stock.
        if (stockFragment == null) {
            if (TextUtils.isEmpty(params.code)) {
                stockFragment = new ActualMainFragment();
            } else {
                stockFragment = ActualMainFragment.newInstance(params.stockName, params.code);
            }
            transaction.add(R.id.fragment, stockFragment);
        } else {
            transaction.show(stockFragment);
        }
        // The list fragment is removed for good rather than hidden, and its listener is cleared
        // first so it cannot call back afterwards.
        if (listFragment != null) {
            listFragment.clearListener();
            transaction.remove(listFragment);
            listFragment = null;
        }
    }

    /**
     * 进行订单
     */
    final void showOrderFragment() {
        if (orderFragment == null) {
            // Requires `params.data` to be a `TradePosition.Item`; the label passed is
            // "code/name", e.g. "600000/name".
            orderFragment = ActualTradeFragment.newInstance(ActualTradeFragment.sellType,
                    String.valueOf(((TradePosition.Item) params.data).code + "/" + ((TradePosition.Item) params.data).name));
            transaction.add(R.id.fragment, orderFragment);
        } else {
            transaction.show(orderFragment);
        }
        if (listFragment != null) {
            listFragment.clearListener();
            transaction.remove(listFragment);
            listFragment = null;
        }
    }

    /**
     * 已有券商账号时打开对应页面并关闭当前页面
     */
    private void openIpoPageAndFinish() {
        // Without an XSD account, this returns and the activity stays open.
        if (!hasXsdAccount()) return;
        switch (params.type) {
            case 100004:
                ActivityNavigator.startIpoQuerySuccess(this);
                break;
            case 100005:
                IPOListBase.Today today = (IPOListBase.Today) this.params.data;
                if (today != null) {
                    ActivityNavigator.startIpoPurchaseDetail(this, today);
                }
                break;
        }
        // Reached for both IPO types whenever the account exists, including type 100005 with null
        // data, where no page is opened before closing.
        this.finish();
    }

    /**
     * 恢复选中的Tab页面
     */
    final void restoreSelectedTab() {
        // Runs from `onResume`, so it also runs right after `onCreate`; for types 100004 and
        // 100005, an existing account closes the screen at once.
        switch (params.type) {
            case 100001:
                if (selectedTabId == R.id.title_tab_btn1) {
                    // Reset before re-clicking, so the tab is restored once per marked selection,
                    // not on every resume.
                    selectedTabId = 0;
                    if (firstTabButton != null) {
                        firstTabButton.performClick();
                    }
                }
                break;
            case 100004:
            case 100005:
                openIpoPageAndFinish();
                break;
        }
    }

    /**
     * 是否有券商账号
     */
    private boolean hasXsdAccount() {
        // True only when the broker name equals "XSD" and a real account id is stored.
        return !TextUtils.isEmpty(StockApp.getInstance().getBrokerName()) && "XSD"
                .equals(StockApp.getInstance().getBrokerName()) && !TextUtils.isEmpty(StockApp.getInstance().getRealAccountId());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only `ACTION_DOWN` is checked, and the event is always passed on, so the touch still
        // reaches its target view.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, event)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //Fragment根据params重新创建，不恢复旧的Fragment实例
        super.onCreate(null);
        setContentView(R.layout.activity_fragment_manager);

        //去掉窗口背景
        getWindow().getDecorView().setBackground(null);

        // Read under the key "params"; a missing extra throws on the next line instead of failing
        // later.
        params = (ActualFragmentParams) getIntent().getSerializableExtra("params");
        if (params == null) throw new NullPointerException("params is null");
        setupFragments();
    }

    @Override
    protected void onDestroy() {
        // Drops references to the params, tabs and fragments; the list fragment's listener is
        // cleared so it no longer points back here.
        params = null;

        realTab = null;
        simTab = null;

        if (listFragment != null) {
            listFragment.clearListener();
        }
        listFragment = null;
        stockFragment = null;
        tradeFragment = null;
        orderFragment = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Called after `super.onResume` on every resume, including the first.
        restoreSelectedTab();
    }
}

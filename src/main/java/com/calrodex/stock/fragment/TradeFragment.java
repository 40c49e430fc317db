/*
 * Hosts the simulated-trading pages in a ViewPager: AccountFragment, TradeFragment2,
 * TradeCancelFragment and TradeHistoryFragment. It also drives the market quote timer of
 * MainActivity's MarketService. The timer runs while the fragment is resumed or shown and the
 * market is open. Each tick arrives in onMarketChanged, which refreshes the buy page's quote or
 * else stops the timer. The pager adapter keeps buyFragment pointing at the live buy page and
 * registers this fragment as its halt listener, so a halt from that page stops the timer.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.service.MarketService;
import com.calrodex.stock.util.PagerSlidingTabStrip;
import com.calrodex.stock.util.RateDialogManager;
import com.calrodex.stock.util.TradingTime;

public class TradeFragment extends BaseTrackedFragment implements MainActivity.MarketListener,
        TradeFragment2.TradeHaltListener {
    private MarketService marketService;
    private PagerSlidingTabStrip tabStrip;
    ViewPager pager;
    /**
     * The pager's page count is this array's length, so positions 0 to 3 must match the cases in
     * getItem.
     */
    private int[] titleIds = {R.string.title_trade_account, R.string.title_trade_buy,
            R.string.title_trade_revoke,
            R.string.title_trade_history};
    private TradeFragment2 buyFragment;
    InputMethodManager inputMethodManager;
    /**
     * The index of the page shown in the pager, kept by TradePageChangeListener. onMarketChanged
     * refreshes quotes only when it is 1.
     */
    int currentPage = 0;
    final ViewPager.OnPageChangeListener pageChangeListener = new TradePageChangeListener(this);
    private TextView indicatorView;

    /**
     * indicator的显示依赖于用户id
     */
    private boolean isIndicatorShown() {
        User user = User.read(getActivity());
        if (user != null) {
            SharedPreferences prefs = getActivity().getSharedPreferences("cap", Context.MODE_PRIVATE);
            // The flag is stored per user in the "cap" preferences under indicator_ plus the uid,
            // for example indicator_42. It reads false when there is no stored user or no such
            // key.
            return prefs.getBoolean("indicator_" + user.getUid(), false);
        }
        return false;
    }

    final void refreshYield() {
        SharedPreferences prefs = getActivity().getSharedPreferences("rate", Context.MODE_PRIVATE);
        // The rate dialog is checked only when a stored yield is above zero. A missing value reads
        // as 0 and skips the check.
        if (prefs.getFloat("yield", 0.0f) > 0) {
            RateDialogManager.getInstance(getActivity()).checkAndShowRate();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trade, container, false);
        indicatorView = (TextView) rootView.findViewById(R.id.tv_indicator);
        tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(new TradePagerAdapter(getActivity(), getChildFragmentManager()));
        // A limit of 4 keeps every other page alive beside any selected one, so with four pages
        // none is destroyed while switching.
        pager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When hidden, the fragment stops taking market ticks and stops the timer. When shown
        // again, it re-registers and restarts, but setMarketServiceActive still refuses to start
        // while the market is closed.
        super.onHiddenChanged(hidden);
        // 切换消息监听
        if (hidden) {
            ((MainActivity)getActivity()).clearMarketListener();
            setMarketServiceActive(false);
        } else {
            ((MainActivity)getActivity()).setMarketListener(this);
            setMarketServiceActive(true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getMarketService may throw. The failure is only printed and marketService stays null,
        // which turns setMarketServiceActive into a no-op.
        try {
            marketService = MainActivity.getMarketService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).setMarketListener(this);
    }

    public void setMarketServiceActive(boolean active) {
        if (marketService != null) {
            // Starting needs both active and an open market. With a service present, any other
            // combination stops the timer.
            if (active && TradingTime.isMarketOpen()) {
                marketService.startTimer();
            } else {
                marketService.stopTimer();
            }
        }
    }

    @Override
    public void onMarketChanged() {
        // Ticks are ignored unless the buy page (index 1) is shown and its last quote request did
        // not fail. If the market has closed or buyFragment is not built yet, the timer is stopped
        // instead.
        if (isVisible() && TradingTime.isMarketOpen() && buyFragment != null) {
            // 如果在买入页面, 立刻刷新盘口
            if (currentPage == 1 && !buyFragment.isQuoteFailed()) {
                buyFragment.loadQuote();
            }
        } else {
            setMarketServiceActive(false);
        }
    }

    @Override
    public void onTradeHalted() {
        // A halt reported by the buy page stops the timer until the next onResume or show restarts
        // it.
        setMarketServiceActive(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The indicator is hidden when no one is logged in or the per-user flag is set. Nothing
        // here makes it visible again.
        if (!StockApp.getInstance().isLoggedIn() || isIndicatorShown()) {
            indicatorView.setVisibility(View.GONE);
        }
        // The timer starts only during trading hours.
        setMarketServiceActive(TradingTime.isMarketOpen());
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is stopped whenever the fragment leaves the foreground.
        setMarketServiceActive(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Supplies the four pages. Position 1 is the only page this fragment keeps a reference to.
     */
    class TradePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private Context context;

        public TradePagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new AccountFragment();
                    break;
                case 1:
                    // Each call builds a new buy page and moves buyFragment to it, so the
                    // reference follows the newest instance.
                    buyFragment = new TradeFragment2();
                    buyFragment.setHaltListener(TradeFragment.this);
                    fragment = buyFragment;
                    break;
                case 2:
                    fragment = new TradeCancelFragment();
                    break;
                case 3:
                    fragment = new TradeHistoryFragment();
                    break;
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Restored pages skip getItem, so the buy page is picked up and registered here too.
            Object item = super.instantiateItem(container, position);
            if (position == 1) {
                buyFragment = (TradeFragment2) item;
                buyFragment.setHaltListener(TradeFragment.this);
            }
            return item;
        }

        @Override
        public int getCount() {
            return titleIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title comes from titleIds at the same index as the page.
            return context.getString(titleIds[position]);
        }
    }
}

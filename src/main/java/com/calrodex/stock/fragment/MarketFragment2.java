/*
 * Market host with a three-page pager (quotes, watchlist, news) under a tab strip, plus a search
 * button and a watchlist edit title in the header. It drives the shared MarketService timer: the
 * timer starts on resume when the market is open and when the fragment is shown, and stops on
 * pause, stop and hiding. onMarketChanged, received as the activity's market listener, reloads the
 * current quotes or watchlist page. onHiddenChanged, onEmptyStateChanged and
 * MarketPageChangeListener each show the edit title on the watchlist tab when the list is not
 * empty, and otherwise hide it.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.service.MarketService;
import com.calrodex.stock.util.PagerSlidingTabStrip;
import com.calrodex.stock.util.TradingTime;

public class MarketFragment2 extends BaseTrackedFragment implements MainActivity.MarketListener, OptionListFragment.EmptyStateListener {

    private MarketService marketService;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private MarketPagerAdapter pagerAdapter;
    /**
     * Pages are cached in these fields on their first getItem and reused, so the pager and
     * onMarketChanged act on the same instances.
     */
    private MarketFragment quoteFragment;
    /**
     * Package-visible so OptionEditClickListener can reset its sort.
     */
    OptionListFragment optionFragment;
    private NewsListFragment newsFragment;
    /**
     * Selected page index (0 quotes, 1 watchlist, 2 news), updated by MarketPageChangeListener and
     * applied in onActivityCreated.
     */
    int currentTab = 1;  // 默认选中自选股tab页
    private ImageButton searchButton;
    private TextView editTitle;
    /**
     * Whether the watchlist shows its empty view. The edit title appears only when this is false.
     */
    boolean optionListEmpty = true;
    /**
     * Set only from TradingTime.isMarketOpen() in onResume(). While false, onMarketChanged stops the
     * timer instead of reloading.
     */
    private boolean marketOpen = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_main, container, false);
        TextView tv = (TextView) view.findViewById(R.id.tv_title);
        tv.setText(getString(R.string.title_market));

        searchButton = (ImageButton) view.findViewById(R.id.ibSearch);
        searchButton.setOnClickListener(searchClickListener);
        searchButton.setVisibility(View.VISIBLE);

        editTitle = (TextView) view.findViewById(R.id.title_edit);
        editTitle.setOnClickListener(new OptionEditClickListener(this));

        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.pager);
        // A limit of 2 keeps all three pages alive from any selected page, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setOnPageChangeListener(new MarketPageChangeListener(this));

        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding unregisters the listener and stops the timer. Showing registers the listener
        // again and restarts the timer without checking market hours; onMarketChanged checks them
        // later.
        if (hidden) {
            ((MainActivity) getActivity()).clearMarketListener();
            setServiceRunning(false);
        } else {
            ((MainActivity) getActivity()).setMarketListener(this);
            setServiceRunning(true);
        }
        if (!hidden && !optionListEmpty && currentTab == 1) {
            setEditTitleVisible(true);
        } else {
            setEditTitleVisible(false);
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the service cannot be obtained, marketService stays null and setServiceRunning then
        // does nothing.
        try {
            marketService = MainActivity.getMarketService();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((MainActivity) getActivity()).setMarketListener(this);
    }


    /**
     * Created in the field initializer, before onCreateView attaches it to the search button.
     */
    final View.OnClickListener searchClickListener = new SearchClickListener(this);


    @Override
    public void onEmptyStateChanged(boolean isEmptyView) {
        // Stored even while hidden, so onHiddenChanged and page changes use the latest state
        // later.
        optionListEmpty = isEmptyView;
        if (!isHidden()) {
            if (currentTab == 1 && !isEmptyView) {
                setEditTitleVisible(true);
            } else {
                setEditTitleVisible(false);
            }
        }
    }

    void setEditTitleVisible(boolean visible) {
        if (visible) {
            editTitle.setVisibility(View.VISIBLE);
        } else {
            editTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMarketChanged() {
        // Each call rechecks the clock as well as the flag from onResume. If the fragment is not
        // visible or the market has closed, the timer is stopped and nothing reloads; for example,
        // a call after closing time ends the polling.
        if (!isVisible() || !TradingTime.isMarketOpen() || !marketOpen) {
            setServiceRunning(false);
            return;
        }
        // Only the current page reloads, and the news page is never reloaded here.
        if (quoteFragment != null && currentTab == 0) {
            quoteFragment.reload();
        } else if (optionFragment != null && currentTab == 1) {
            optionFragment.reloadData();
        }
    }

    private void setServiceRunning(boolean started) {
        if (marketService != null) {
            if (started) {
                marketService.startTimer();
            } else {
                marketService.stopTimer();
            }
        }
    }

    class MarketPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        /**
         * One title id per page; getCount is derived from this length.
         */
        private int[] tabTitleIds = new int[3];

        public MarketPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
            tabTitleIds[0] = R.string.market_tab_market;
            tabTitleIds[1] = R.string.market_tab_option;
            // The last slot is index 2, the news page.
            tabTitleIds[tabTitleIds.length-1] = R.string.market_tab_info;
        }

        @Override
        public int getItemPosition(Object object) {
            // -2: position none, pages are recreated on data change
            return -2;
        }

        @Override
        public int getCount() {
            return tabTitleIds.length;
        }
        
        @Override
        public CharSequence getPageTitle(int position) {
            return MarketFragment2.this.getActivity().getString(tabTitleIds[position]);
        }
        
        @Override
        public Fragment getItem(int position) {
            BaseTrackedFragment fragment = null;
            switch (position) {
                case 0:
                    if (quoteFragment == null)
                        quoteFragment = new MarketFragment();
                    fragment = quoteFragment;
                    break;
                case 1:
                    if (optionFragment == null) {
                        optionFragment = new OptionListFragment(OptionListFragment.TYPE_MY_OPTION);
                        // The host listens for empty-state changes, which drive the edit title.
                        optionFragment.setEmptyStateListener(MarketFragment2.this);
                    }
                    fragment = optionFragment;
                    break;
                case 2:
                    if (newsFragment == null)
                        newsFragment = NewsListFragment.newInstance("/news/list");
                    fragment = newsFragment;
                    break;
            }
            return fragment;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        pagerAdapter = new MarketPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        tabStrip.setViewPager(viewPager);
        // Opens on currentTab, which starts at the watchlist.
        viewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onResume() {
        // The timer runs only when the market is open at this point.
        marketOpen = TradingTime.isMarketOpen();
        setServiceRunning(marketOpen);
        super.onResume();
    }

    @Override
    public void onPause() {
        // Pausing and stopping both stop the timer; only onResume and showing the fragment start
        // it again.
        setServiceRunning(false);
        super.onPause();
    }

    @Override
    public void onStop() {
        setServiceRunning(false);
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

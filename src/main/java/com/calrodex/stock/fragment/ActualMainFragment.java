package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.ActPosition;
import com.calrodex.stock.util.PagerSlidingTabStrip;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ActualMainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ActualMainFragment extends Fragment implements View.OnClickListener {
    public static ActPosition actPosition;
    ViewPager viewPager;
    ActualTradeFragment buyFragment;
    public ActualQueryFragment queryFragment;
    FragmentManager fragmentManager;
    private ActPositionFragment holdingFragment;
    private RevokeFragment cancelFragment;
    private PagerSlidingTabStrip tabStrip;
    private String stockName;
    private String stockCode;
    private String stockCodeAndName;
    /**
     * Static, so it is shared by all instances. isBuyTab checks index 1, which is the "买入" page in
     * the adapter's title order.
     */
    static int currentTab;

    public static boolean isBuyTab(){
        return currentTab == 1;
    }

    /**
     * Both strings are joined as stockCode/stockName and passed to the buy page. When both are set, the
     * pager opens on that page.
     */
    public static ActualMainFragment newInstance(String stockName, String stockCode) {
        ActualMainFragment fragment = new ActualMainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_STOCK_NAME, stockName);
        args.putString(ARG_STOCK_CODE, stockCode);
        fragment.setArguments(args);
        return fragment;
    }

    private static final String ARG_STOCK_NAME = "param1";
    private static final String ARG_STOCK_CODE = "param2";

    public ActualMainFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_actual_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.content);
        fragmentManager = getChildFragmentManager();
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(fragmentManager);
        viewPager.setAdapter(mainPagerAdapter);
        // A limit of 4 covers the other three pages, so none of the cached page fragments is
        // dropped while switching tabs.
        viewPager.setOffscreenPageLimit(4);
        tabStrip.setViewPager(viewPager);
        viewPager.setOnPageChangeListener(new StockBarPageChangeListener(this));
        // If both arguments are present, the buy tab (index 1) opens first. Otherwise the holdings
        // tab (index 0) opens first.
        if(stockName != null && stockCode != null)
            viewPager.setCurrentItem(1);
        else
            viewPager.setCurrentItem(0);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this fragment is shown again while the holdings tab is current, funds and holdings
        // are reloaded.
        if(!hidden && holdingFragment != null && currentTab == 0){
            holdingFragment.loadFundAndHolds();
        }
        // The buy page receives the visibility change only while it is the current tab.
        if(buyFragment != null && currentTab == 1) {
            buyFragment.onHiddenChanged(hidden);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stockName = getArguments().getString(ARG_STOCK_NAME);
            stockCode = getArguments().getString(ARG_STOCK_CODE);
            // Example: stockName "a" and stockCode "b" give "b/a". Without arguments it stays null, and
            // the buy page is created with null.
            stockCodeAndName = stockCode + "/" + stockName;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Pages are created lazily and kept in the outer fields, so the same instances are reached
     * from getItem() and through queryFragment.
     */
    public class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * This order must match the cases in getItem, and getCount follows the array's length.
         */
        private String[] titles = {"持仓", "买入", "撤单", "查询"};
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position){
                case 0:
                    if(holdingFragment == null){
                        holdingFragment = ActPositionFragment.newInstance();
                    }
                    fragment = holdingFragment;
                    break;
                case 1:
                    if(buyFragment == null){
                        buyFragment = ActualTradeFragment.newInstance(ActualTradeFragment.buyType, stockCodeAndName);
                    }
                    fragment = buyFragment;
                    break;
                case 2:
                    if(cancelFragment == null){
                        cancelFragment = RevokeFragment.newInstance();
                    }
                    fragment = cancelFragment;
                    break;
                case 3:
                    if(queryFragment == null){
                        queryFragment = ActualQueryFragment.newInstance();
                    }
                    fragment = queryFragment;
                    break;
            }
            // A position outside 0 to 3 returns null.
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}

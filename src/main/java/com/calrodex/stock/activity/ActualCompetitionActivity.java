/*
 * Hosts two swipeable tabs, a trade record list and a ranking, in a ViewPager linked to a
 * PagerSlidingTabStrip. TabPagerAdapter builds a TradeListFragment for position 0 and a
 * RankingFragment for position 1, and takes the tab count and titles from titleResIds. Page
 * changes are observed by registering CompetitionPageListener, which is given this activity, on
 * the strip rather than on the pager.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.InputMethodManager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.BaseTrackedFragment;
import com.calrodex.stock.fragment.RankingFragment;
import com.calrodex.stock.fragment.TradeListFragment;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class ActualCompetitionActivity extends BaseSwipeBackActivity {
    private PagerSlidingTabStrip tabStrip;
    /**
     * Order matters: index 0 titles the trade list and index 1 the ranking, matching the cases in
     * getItem.
     */
    private int[] titleResIds = new int[]{R.string.title_trade_record, R.string.title_ranking};
    ViewPager viewPager;
    InputMethodManager inputMethodManager;
    final ViewPager.OnPageChangeListener pageChangeListener = new CompetitionPageListener(this);

    public void initViews() {
        setTitle("千万实盘大赛");
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        viewPager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
        // ViewPager raises any limit below 1 to 1, so this value of 0 still keeps one neighbouring
        // page alive.
        viewPager.setOffscreenPageLimit(0);
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(pageChangeListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actual_competition);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A FragmentStatePagerAdapter may destroy the fragments of pages out of range and later
     * recreate them through getItem. getItem must therefore return a new instance on every call.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private Context context;

        public TabPagerAdapter(Context context, FragmentManager fm) {
            super(fm);
            this.context = context;
        }

        // fragment for the given tab position
        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 leave fragment null. getCount limits the pager to the
            // two positions covered.
            BaseTrackedFragment fragment = null;
            switch (position) {
                case 0:
                    //交易记录
                    fragment = new TradeListFragment();
                    break;
                case 1:
                    //排行榜
                    fragment = new RankingFragment();
                    break;
            }
            return fragment;
        }

        // number of tabs
        @Override
        public int getCount() {
            // The tab count follows titleResIds, so it must stay in step with the switch in getItem().
            return titleResIds.length;
        }

        // title of the given tab
        @Override
        public CharSequence getPageTitle(int position) {
            // position indexes titleResIds directly, so it must be below getCount.
            return context.getString(titleResIds[position]);
        }
    }
}

/*
 * Hosts a two-tab swiping screen: a ViewPager filled by RankingPagerAdapter, with a tab strip
 * bound to it for titles and switching. Page changes go to RankingPagerPageListener and the help
 * button to RankingRulesClickListener, each given this activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.AnalystListFragment;
import com.calrodex.stock.fragment.RaceGroupFragment;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class RankingPagerActivity extends BaseSwipeBackActivity {
    private PagerSlidingTabStrip tabStrip;
    private ViewPager pager;
    Fragment rankingFragment, analystFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_pager);
        setTitle("牛人榜");

        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        pager = (ViewPager) findViewById(R.id.pager);
        // A limit of 2 keeps both pages alive while the other tab is shown.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new RankingPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(pager);
        tabStrip.setOnPageChangeListener(new RankingPagerPageListener(this));

        findViewById(R.id.help).setOnClickListener(new RankingRulesClickListener(this));
    }

    /**
     * Index of the selected tab, starting at the first one.
     */
    int currentPage = 0;

    public class RankingPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private String[] titles = {"牛人排名", "分析师排名"};

        public RankingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0:
                    rankingFragment = new RaceGroupFragment();
                    fragment = rankingFragment;
                    break;
                case 1:
                    analystFragment = new AnalystListFragment();
                    fragment = analystFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles follow getCount's two positions; a position beyond 1 would overrun the array.
            return titles[position];
        }
    }
}

/*
 * Shows whom a user follows on two tabs, "member" and "analyst", each a CollectListFragment.
 * userId comes from the "id" extra and is -1 when absent. It chooses the other-user or own titles
 * for the screen and tabs, and whether the fragments receive the id. Unlike the other pagers in
 * this package, the adapter builds a new fragment on each getItem call and keeps only the latest
 * one in memberFragment or analystFragment.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CollectListFragment;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class MyFollowActivity extends BaseSwipeBackActivity {

    private int userId;
    private CollectListFragment memberFragment;
    private CollectListFragment analystFragment;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_follow);
        userId = getIntent().getIntExtra("id", -1);
        if (userId != -1) {
            setTitle(R.string.title_ta_follow);
        } else {
            setTitle(R.string.title_my_follow);
        }
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // With only two pages, a limit of 2 keeps both alive once created, so swiping between them
        // does not destroy either.
        viewPager.setOffscreenPageLimit(2);
        // The inner adapter reads userId, so userId must be set before the adapter is created and
        // asked for pages.
        viewPager.setAdapter(new FollowPagerAdapter(getSupportFragmentManager()));
        tabStrip.setViewPager(viewPager);
    }

    public class FollowPagerAdapter extends FragmentStatePagerAdapter
    {

        /**
         * Must stay the same length as myTitleIds. getCount() counts myTitleIds, but getPageTitle(int) indexes this
         * array when an id is given.
         */
        private int[] taTitleIds = {
                R.string.tab_ta_genius,
                R.string.tab_ta_analyst,
        };

        private int[] myTitleIds = {
                R.string.tab_my_genius,
                R.string.tab_my_analyst,
        };

        public FollowPagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }

        /**
         * Each call creates a fresh fragment and overwrites the stored reference. Any position
         * other than 0 or 1 returns null.
         */
        @Override
        public Fragment getItem(int i)
        {
            Fragment fragment = null;
            switch(i)
            {
                case 0:
                {
                    if (userId != -1) {
                        memberFragment = CollectListFragment.newInstance("member", userId);
                    } else {
                        memberFragment = CollectListFragment.newInstance("member");
                    }
                    fragment = memberFragment;
                    break;
                }
                case 1:
                {
                    if (userId != -1) {
                        analystFragment = CollectListFragment.newInstance("analyst", userId);
                    } else {
                        analystFragment = CollectListFragment.newInstance("analyst");
                    }
                    fragment = analystFragment;
                    break;
                }

            }
            return fragment;
        }

        @Override
        public int getCount()
        {
            // The count is 2, taken from myTitleIds alone, even when taTitleIds supplies the
            // titles.
            return myTitleIds.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (userId != -1) {
                return getString(taTitleIds[position]);
            } else {
                return getString(myTitleIds[position]);
            }

        }
    }

}

/*
 * Hosts two collection tabs in a ViewPager bound to a sliding tab strip, with position 0 showing a
 * CollectWeiboFragment and position 1 a CollectViewPointFragment. onCreate sets the layout and
 * then calls initViews, which sets the title and back button, builds the adapter and attaches it
 * to the pager. The adapter keeps one instance per tab and returns that same instance on every
 * getItem call. onDestroy drops those references through releaseFragments before the activity is
 * torn down.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.BaseTrackedFragment;
import com.calrodex.stock.fragment.CollectViewPointFragment;
import com.calrodex.stock.fragment.CollectWeiboFragment;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class MyCollectActivityNew extends BaseSwipeBackActivity {
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private CollectPagerAdapter pagerAdapter;
    /**
     * The tab count and titles come from this array. Its order must match the switch in getItem(int): 0
     * is topics, 1 is reports.
     */
    private String[] tabTitles = new String[]{"话题", "研报"};

    public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的收藏");
        ImageButton closeButton = (ImageButton) findViewById(R.id.bbsBack);
        closeButton.setVisibility(View.VISIBLE);
        // The close listener is given this activity.
        closeButton.setOnClickListener(new MyCollectNewCloseClickListener(this));
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new CollectPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises any limit below 1 to 1, so the neighbouring page is still kept alive.
        viewPager.setOffscreenPageLimit(0);
        tabStrip.setViewPager(viewPager);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_bbs);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check lets onDestroy run when the adapter was never built or has already been
        // released.
        if (pagerAdapter != null) {
            pagerAdapter.releaseFragments();
            pagerAdapter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * FragmentStatePagerAdapter may call getItem again when a page is recreated. This adapter
     * answers with its cached fragment instead of a new one.
     */
    private class CollectPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both fragments are created up front. The null checks in getItem(int) only rebuild them after
         * releaseFragments.
         */
        private CollectWeiboFragment topicFragment = new CollectWeiboFragment();
        private CollectViewPointFragment reportFragment = new CollectViewPointFragment();


        public CollectPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Any position other than 0 or 1 returns null; getCount keeps the pager within those
            // two positions.
            BaseTrackedFragment fragment = null;
            switch (position) {
                case 0:
                    if (topicFragment == null) {
                        topicFragment = new CollectWeiboFragment();
                    }
                    fragment = topicFragment;
                    break;
                case 1:
                    if (reportFragment == null) {
                        reportFragment = new CollectViewPointFragment();
                    }
                    fragment = reportFragment;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // Adding a title without a matching case in getItem would make the pager receive a
            // null fragment for that tab.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * Only drops the references; the next getItem call for either position builds a new
         * fragment.
         */
        public void releaseFragments() {
            reportFragment = null;
            topicFragment = null;
        }

    }
}

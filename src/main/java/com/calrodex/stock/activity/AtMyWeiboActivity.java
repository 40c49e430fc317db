/*
 * Shows two swipeable tabs of items that mention the user, with titles from tabTitles and pages
 * built by TabPagerAdapter. initViews sets the header, wires the back button to
 * AtMyWeiboCloseListener and binds the ViewPager to the tab strip.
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
import com.calrodex.stock.fragment.WeiboListFragment;
import com.calrodex.stock.fragment.WeiboListFragment2;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class AtMyWeiboActivity extends BaseSwipeBackActivity {
    // 分页工具
    private ViewPager viewPager;
    // 选项卡滑动控制
    private PagerSlidingTabStrip tabStrip;


    /**
     * Its length sets the page count, and its order must match the cases in getItem.
     */
    private String[] tabTitles = new String[]{"@我的话题", "@我的评论"};

    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("消息");
        ImageButton bbsBack = (ImageButton) findViewById(R.id.bbsBack);
        bbsBack.setVisibility(View.VISIBLE);
        bbsBack.setOnClickListener(new AtMyWeiboCloseListener(this));


        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));
        // A limit of two offscreen pages keeps both tabs alive once they are created.
        viewPager.setOffscreenPageLimit(2);
        tabStrip.setViewPager(viewPager);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_bbs);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    class TabPagerAdapter extends FragmentStatePagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets WeiboListFragment2 and position 1 gets WeiboListFragment, both with
            // argument 0. Any other position would return null, but getCount keeps positions
            // within 0..1.
            BaseTrackedFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = WeiboListFragment2.newInstance(0);
                    break;
                case 1:
                    fragment = WeiboListFragment.newInstance(0);
                    break;

            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

    }

}

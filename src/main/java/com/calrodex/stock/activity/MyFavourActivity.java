/*
 * Shows coupons on two tabs, each a CouponListFragment made with type 0 or 1 to match the tab at
 * that index. initViews sets the title, shows a rule text and a back button, and gives both to
 * this activity's onClick, which tells them apart by view id. It then attaches the pager adapter
 * and binds the tab strip. Tapping the rule text opens QSWebActivity, and the back button finishes
 * the activity. onDestroy drops the adapter's fragment references.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CouponListFragment;
import com.calrodex.stock.util.PagerSlidingTabStrip;

public class MyFavourActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private ViewPager viewPager;
    private TextView ruleButton;
    private PagerSlidingTabStrip tabStrip;
    private FavourPagerAdapter pagerAdapter;
    /**
     * The index order must match getItem: title 0 goes with coupon type 0 and title 1 with type 1.
     * The array length sets the tab count.
     */
    private String[] tabTitles = new String[]{"未使用", "已过期"};

    public void initViews() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("我的优惠券");
        ruleButton = (TextView) findViewById(R.id.tv_subject);
        ruleButton.setText("规则");
        ImageButton closeButton = (ImageButton) findViewById(R.id.bbsBack);
        // Both buttons share this activity as their listener, so onClick must check the view id.
        ruleButton.setOnClickListener(this);
        ruleButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        closeButton.setVisibility(View.VISIBLE);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new FavourPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // ViewPager raises a limit of 0 to 1, so the other page is kept alive as well.
        viewPager.setOffscreenPageLimit(0);
        tabStrip.setViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        // Clicks from views with any other id are ignored.
        switch (v.getId()){
            case R.id.bbsBack:
                finish();
                break;
            case R.id.tv_subject:
                // Opens the rule page in QSWebActivity, passing the page title and address as
                // "title" and "url" extras.
                Intent intent=new Intent();
                intent.setClass(this,QSWebActivity.class);
                intent.putExtra("title","优惠券规则");
                intent.putExtra("url","http://cdn.example/hongbao/rule.html");
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_new_bbs);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The null check makes onDestroy harmless when the adapter was never built or has already
        // been released.
        if (pagerAdapter != null) {
            pagerAdapter.releaseFragments();
            pagerAdapter = null;
        }
        super.onDestroy();
    }

    /**
     * Returns the same cached fragment whenever FragmentStatePagerAdapter asks getItem for a page
     * again.
     */
    private class FavourPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Both fragments are created up front. getItem(int) rebuilds one only after releaseFragments has
         * set it to null.
         */
        private CouponListFragment unusedFragment = CouponListFragment.newInstanceByType(0);
        private CouponListFragment expiredFragment = CouponListFragment.newInstanceByType(1);


        public FavourPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions other than 0 and 1 return null; getCount limits the pager to those two.
            CouponListFragment fragment = null;
            switch (position) {
                case 0:
                    if (unusedFragment == null) {
                        unusedFragment = CouponListFragment.newInstanceByType(0);
                    }
                    fragment = unusedFragment;
                    break;
                case 1:
                    if (expiredFragment == null) {
                        expiredFragment = CouponListFragment.newInstanceByType(1);
                    }
                    fragment = expiredFragment;
                    break;

            }
            return fragment;
        }

        @Override
        public int getCount() {
            // A third title would need a matching case in getItem, or that tab gets a null
            // fragment.
            return tabTitles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        /**
         * A later getItem call recreates whichever fragment is needed from its type.
         */
        public void releaseFragments() {
            expiredFragment = null;
            unusedFragment = null;
        }

    }
}

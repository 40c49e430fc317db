/*
 * Full-screen pager that shows a list of image URLs, with one dot indicator per image. onCreate
 * reads the start index and URL array from the intent, builds the dots, and attaches an
 * ImagePagerAdapter that creates an ImageDetailFragment for each URL. It also registers a page
 * listener bound to this activity, then moves to the saved or starting page.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.ImageDetailFragment;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.image.HackyViewPager;

/**
 * 原图预览
 */
public class PictureViewActivity extends FragmentActivity {

    private HackyViewPager viewPager;
    private int currentIndex;
    LinearLayout dotsLayout;

    private void initViews() {
        viewPager = (HackyViewPager) findViewById(R.id.pager);
        // Keeps up to nine pages on each side of the current one alive, so galleries of that size
        // are not rebuilt while swiping.
        viewPager.setOffscreenPageLimit(9);

        dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
    }

    /**
     * Adds one 8dp square dot with 3dp side margins for each URL, and marks the dot at the given
     * index as focused. onCreate passes the index taken from the intent.
     */
    private void addDots(int currentIndex, String[] urls) {
        for (int i = 0; i < urls.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this, 8), DisplayUtils.dpToPx(this, 8));
            params.setMargins(DisplayUtils.dpToPx(this, 3), 0, DisplayUtils.dpToPx(this, 3), 0);
            imageView.setLayoutParams(params);
            if (i == currentIndex) {
                imageView.setImageResource(R.drawable.indicator_focused);
            } else {
                imageView.setImageResource(R.drawable.indicator_normal_picture);
            }

            dotsLayout.addView(imageView);
        }
    }

    /**
     * A saved STATE_POSITION overrides the intent's image_index. This runs after setupPager
     * because setCurrentItem has no effect on a pager with no adapter.
     */
    private void restorePosition(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("STATE_POSITION");
        }

        viewPager.setCurrentItem(currentIndex);
    }

    private void setupPager(String[] urls) {
        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), urls);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new PictureViewPageListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.image_detail_pager);
        currentIndex = getIntent().getIntExtra("image_index",0);
        String[] urls = getIntent().getStringArrayExtra("image_urls");

        initViews();
        addDots(currentIndex, urls);
        setupPager(urls);
        restorePosition(savedInstanceState);
    }

    /**
     * Stores the visible page under the key that restorePosition reads back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putInt("STATE_POSITION", viewPager.getCurrentItem());
    }

    /**
     * Creates a new ImageDetailFragment for a URL each time the state adapter needs that page; a
     * null URL array yields zero pages.
     */
    private class ImagePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

        public String[] urls;

        public ImagePagerAdapter(FragmentManager fm, String[] urls) {
            super(fm);
            this.urls = urls;
        }

        @Override
        public int getCount() {
            return urls == null ? 0 : urls.length;
        }

        @Override
        public Fragment getItem(int position) {
            return ImageDetailFragment.newInstance(urls[position]);
        }

    }

}

/*
 * Shows two tabs of financing history in a ViewPager tied to a TabPageIndicator. The pager adapter
 * supplies a NowFragment for the first tab and an EndFragment for the second, and the back button
 * uses HistoryBackListener.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.EndFragment;
import com.calrodex.stock.fragment.NowFragment;
import com.viewpagerindicator.TabPageIndicator;

public class CapHistoryActivity extends CapBaseActivity {
	private TextView titleView;
	private TabPageIndicator tabIndicator;
	private ViewPager viewPager;

	private int[] tabTitles = { R.string.cap_history_now, R.string.cap_history_end };
	private NowFragment nowFragment;
	private EndFragment endFragment;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cap_history);
		
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.title_trade_history);
		tabIndicator = (TabPageIndicator) findViewById(R.id.caphistorytype);
		viewPager = (ViewPager) findViewById(R.id.caphistorypager);
		viewPager.setAdapter(new HistoryPagerAdapter(getSupportFragmentManager()));
		// ViewPager raises a limit below 1 to 1, so one neighbouring page on each side is still
		// retained.
		viewPager.setOffscreenPageLimit(0);
		// The indicator reads titles and count from the pager's adapter, so the adapter must be
		// set first.
		tabIndicator.setViewPager(viewPager);
		

		((ImageButton) findViewById(R.id.capback)).setOnClickListener(new HistoryBackListener(this));
	}
	
	/**
	 * Two fixed tabs; titles and count both come from tabTitles, so adding a tab means extending
	 * that array and the switch in getItem(int).
	 */
	class HistoryPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
		public HistoryPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			return getString(tabTitles[position]);
		}

		@Override
		public Fragment getItem(int position) {
			// Each fragment is created once and cached in the activity's fields, so later calls
			// return the same instance. If constructing EndFragment throws, the exception is
			// printed and that tab gets null; positions other than 0 and 1 also yield null.
			Fragment f = null;
			switch(position){
			case 0:
				if(nowFragment == null){
					nowFragment = new NowFragment();
				}
				f = nowFragment;
				break;
			case 1:
				if(endFragment == null){
					try{
						endFragment = new EndFragment();
					}catch(Exception e){
						e.printStackTrace();
					}
				}
				f = endFragment;
				break;
			}
			return f;
		}
		
		@Override
		public int getCount(){
			return tabTitles.length;
		}
	}
}

/*
 * Builds the community screen: a title bar with a community entry and a message icon, above a
 * three-tab ViewPager whose follow, hot and live fragments BBSPagerAdapter creates lazily. A
 * broadcast receiver registered in onCreate and removed in onDestroy swaps the message icon when
 * new messages are flagged. After layout, a "new" badge is placed over the third tab and shown
 * when more than a day has passed since the time saved by saveIconTime. Activity results are
 * routed by request code to the tab fragments held in fields.
 */
package com.calrodex.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.util.PagerSlidingTabStrip;

import java.util.HashMap;

public class NewBBSFragment extends BaseTrackedFragment {

	/**
	 * The order here fixes both the page count and which position each tab fragment is created for
	 * in getItem.
	 */
	private String[] tabTitles = new String[] { "我的关注", "热门动态", "牛人直播" };
	private View communityView;

	private PagerSlidingTabStrip tabStrip;
	private TextView titleView;
	private ViewPager viewPager;
	private BBSPagerAdapter pagerAdapter;
	private ReceiveBroadCast messageReceiver;

	private ImageView messageView;

	FollowWeiboFragment followFragment;
	WeiboListFragment2 hotFragment;
	private LiveListFragment2 liveFragment;
	int tabIndex;

	public interface ClickCallback {
		public abstract void OnSingleClick(View view);
		public abstract void OnDoubleClick(View view);
	}
	
	/**
	 * A null listener leaves the view's existing click listener in place.
	 */
	public static void setDoubleClickListener(View view, ClickCallback listener) {
		if (listener != null) {
			BbsDebounceClickListener debounceClickListener = new BbsDebounceClickListener(listener);
			view.setOnClickListener(debounceClickListener);
		}
	}
	
	private static String ICON_EXPIRE_KEY = "t_ic_new_icon_expire";
	
	ImageView newIconView;
	
	private SharedPreferences preferences;
	private FrameLayout titleBackground;
	
	/**True once more than a day (86400000 ms) has passed since the stored icon time.*/
	private boolean isNewIconExpired() {
		// A missing key reads as 0, so on first run the badge counts as expired and is shown.
		// Example: stored 1000 and now 86401001 differ by 86400001, which is over the limit.
		long expire = preferences.getLong(ICON_EXPIRE_KEY, 0);
		long now = System.currentTimeMillis();
		if (now - expire > 86400000L)
			return true;
		else
			return false;
	}

	/**ClickListener for toolbar*/
	final View.OnClickListener clickListener = new BbsToolbarClickListener(this);

	final ClickCallback doubleClickHandler = new BbsDoubleClickListener(this);

	/**这个Adapter不支持动态改变组件个数*/
	class BBSPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

		public BBSPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Returns the cached tab fragment, creating it on first request, so repeated calls from
		 * the pager or from onActivityResult reach the same instance; positions beyond 2 return
		 * null.
		 */
		@Override
		public Fragment getItem(int position) {
			BaseTrackedFragment fragment = null;
			switch (position) {
			case 0:
				if (followFragment == null) {
					followFragment = new FollowWeiboFragment();
				}
				fragment = followFragment;
				break;
			case 1:
				if (hotFragment == null) {
					hotFragment = WeiboListFragment2.newInstance(2);
				}
				fragment = hotFragment;
				break;
			case 2:
				if (liveFragment == null) {
					liveFragment = new LiveListFragment2();
				}
				fragment = liveFragment;
				break;
			default:
				break;
			}

			return fragment;
		}

		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}

	/**Check if user is logged in, if no, forward the user to LoginActivity.
	 * @return true if user is logged in.*/
	final boolean checkLogin() {
		if (!StockApp.getInstance().isLoggedIn()) {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent);
			return false;
		}
		return true;
	}

	final void requestPermission() {
		BbsAddTopicCallback callback = new BbsAddTopicCallback(this, getActivity());
		apiClient.request("/weibo/permission", new HashMap<String, Object>(), callback);
	}



	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (liveFragment != null)
			liveFragment.onHiddenChanged(hidden);
	}
	
	
	void saveIconTime(long time) {
		preferences.edit().putLong(ICON_EXPIRE_KEY, time).commit();
	}
	
	private void initViews(View rootView) {

		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText("社区");
		
		communityView = rootView.findViewById(R.id.select_community);
		communityView.setVisibility(View.VISIBLE);
		communityView.setOnClickListener(clickListener);
		
		messageView = (ImageView) rootView.findViewById(R.id.iv_message);
		messageView.setOnClickListener(clickListener);
		messageView.setVisibility(View.VISIBLE);
		
		
		
		pagerAdapter = new BBSPagerAdapter(getChildFragmentManager());
		tabStrip = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
		viewPager = (ViewPager) rootView.findViewById(R.id.viewpager);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 2 with three tabs keeps every page alive, so the cached tab fragments keep
		// their views while the user swipes.
		viewPager.setOffscreenPageLimit(2);
		tabStrip.setViewPager(viewPager);
		
		setDoubleClickListener(titleView, doubleClickHandler);
		
		// Child 2 of the tabs container is the third tab's view; placing the badge after a 100 ms
		// delay lets the tab be laid out first.
		TextView textTab = (TextView) tabStrip.getTabsContainer().getChildAt(2);
		titleBackground = (FrameLayout) rootView.findViewById(R.id.title_bg);
		textTab.postDelayed(new BbsUpdateTextTask(this, textTab), 100L);
		
		viewPager.setOnPageChangeListener(new BbsPageChangeListener(this));
	}

	void showNewIcon(View textTab) {

		int[] location = new int[2];
		textTab.getLocationOnScreen(location);
		// With x at 0 no badge is added at all, and nothing here retries.
		if (location[0] == 0) 
			return;
		int width = textTab.getWidth();
		int height = textTab.getHeight();
		newIconView = new ImageView(getActivity());
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		// Integer division runs before the multiply: a 200-pixel tab gives 200 / 40 * 31 = 155,
		// putting the badge 155 pixels right of the tab's left edge and a third of its height
		// down; a tab narrower than 40 pixels gets no offset.
		params.setMargins(location[0] + width / 40 * 31, height / 3, 0, 0);
		newIconView.setLayoutParams(params);
		newIconView.setImageResource(R.drawable.new_icon);
		// The badge view is added in every case but hidden when the stored time is within the last
		// day.
		int visibility = isNewIconExpired() ? View.VISIBLE : View.GONE;
		newIconView.setVisibility(visibility);
		titleBackground.addView(newIconView);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.fragment_new_bbs, null);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Codes 100 and 256 go to the first tab and 257 to the second; other codes are dropped and
		// super is not called. getItem creates the tab fragment if none exists yet.
		switch (requestCode) {
		case 100:
		case 256:
			pagerAdapter.getItem(0).onActivityResult(requestCode, resultCode, data);
			break;
		case 257:
			pagerAdapter.getItem(1).onActivityResult(requestCode, resultCode, data);
			break;
		default:
			break;
		}
	}
	
	public class ReceiveBroadCast extends BroadcastReceiver{  
		@Override  
		public void onReceive(Context context, Intent intent) { 
			// The "new" extra defaults to false, so a broadcast without it shows the plain icon.
			if (messageView != null)
				messageView.setImageResource(intent.getBooleanExtra("new", false) ? R.drawable.message_new_icon : R.drawable.message_icon);
		}
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set here, before onCreateView runs initViews, since showNewIcon reads it through
		// isNewIconExpired.
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		messageReceiver = new ReceiveBroadCast();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
		// The receiver must be unregistered on this same context, as onDestroy does.
		getActivity().registerReceiver(messageReceiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Nulling the receiver keeps a later pass from unregistering it twice, which would throw.
		if (messageReceiver != null) {
			getActivity().unregisterReceiver(messageReceiver);
			messageReceiver = null;  	
        }
	}
}

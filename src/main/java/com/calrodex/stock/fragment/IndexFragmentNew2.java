/*
 * Builds the home screen: a pull-to-refresh pinned-section list with a header that holds an
 * announcement pager, its dot indicators, eight entry buttons and a hidden info row. The list body
 * is filled by IndexAdapter2. onCreateView creates the views and the HeaderHolder before
 * onActivityCreated starts the two network loads: announcements, then the first page of live
 * rooms. Callbacks, listeners and the notice handler are separate classes built with this fragment
 * or the header. A broadcast registered in onCreate switches the top-bar message icon between its
 * new and normal images.
 */
package com.calrodex.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.adapter.AnnouncementPagerAdapter;
import com.calrodex.stock.adapter.IndexAdapter2;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.HeadViewPager;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public class IndexFragmentNew2 extends BaseTrackedFragment {
	private PullToRefreshPinnedSectionListView pullRefreshList;
	private PinnedSectionListView listView;

	IndexAdapter2 indexAdapter;

	private ReceiveBroadCast broadcastReceiver;

	private ImageButton searchButton;
	private ImageView messageButton;

	HeaderHolder headerHolder;

	int roomOffset;
	List<String> titleList = new ArrayList<>();
	int titleIndex = 0;
	/**
	 * Single-thread scheduler owned by this fragment. Once onDetach() shuts it down it cannot take new
	 * tasks.
	 */
	ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);
	/**
	 * initViews gives this an empty room list, so indexBean.zbroom.lists is non-null before any
	 * room response arrives.
	 */
	MultipleIndexBean indexBean;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = inflater.inflate(R.layout.fragment_index, container, false);
		initViews(v);
		return v;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered on getActivity() here and unregistered in onDestroy(). The two must stay paired, because
		// unregistering a receiver that is not registered throws.
		broadcastReceiver = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// headerHolder is created in initViews during onCreateView, which runs before
		// onActivityCreated, so it is non-null here. Offset 0 requests the first page of rooms.
		headerHolder.loadAnnouncements();
		loadRoomList(0);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check plus the reset below make a repeated call skip the unregister.
		if(broadcastReceiver!=null){
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// shutdownNow drops queued tasks and interrupts a running one. A shut-down executor cannot
		// be restarted.
		if(scheduler != null && !scheduler.isShutdown()) scheduler.shutdownNow();
	}

	private void initViews(View v) {
		((TextView) v.findViewById(R.id.tv_title)).setText(getString(R.string.title_home));
		searchButton = (ImageButton) v.findViewById(R.id.ibSearch);
		searchButton.setOnClickListener(clickListener);
		searchButton.setVisibility(View.VISIBLE);

		messageButton = (ImageView) v.findViewById(R.id.iv_message);
		messageButton.setOnClickListener(clickListener);
		messageButton.setVisibility(View.VISIBLE);
		
		pullRefreshList = (PullToRefreshPinnedSectionListView) v.findViewById(R.id.list);
		// The header, adapter and divider settings go on this inner list, not on the
		// pull-to-refresh wrapper.
		listView = pullRefreshList.getRefreshableView();
		listView.setShadowVisible(false);
		
		// Pull-up loading is off, and scroll loading is enabled instead; pull-down refresh goes to
		// refreshListener.
		pullRefreshList.setPullLoadEnabled(false);
		pullRefreshList.setScrollLoadEnabled(true);
		listView.setHeaderDividersEnabled(false);
		pullRefreshList.setOnRefreshListener(refreshListener);

		indexAdapter = new IndexAdapter2(getActivity());
		headerHolder = new HeaderHolder(getActivity(), listView);
		// The header is added before setAdapter, because older Android versions throw if
		// addHeaderView comes after the adapter is set.
		listView.addHeaderView(headerHolder.getHeaderView());
		listView.setDividerHeight(0);
		listView.setAdapter(indexAdapter);

		indexBean = new MultipleIndexBean();
		indexBean.zbroom = new LiveRoomLists();
		indexBean.zbroom.lists = new ArrayList<>();
	}

	/**
	 * Asks /zb/roomlist for 20 rooms starting at offset; for example, offset 20 asks for the
	 * second page of 20. The offset also goes to LiveRoomCallback with the response.
	 */
	void loadRoomList(int offset){
		LiveRoomCallback callback = new LiveRoomCallback(this,getActivity(),LiveRoomLists.class,offset);
		Map<String,Object> params = new HashMap<>();
		params.put("offset",offset);
		params.put("number",20);
		apiClient.get("/zb/roomlist",params,callback);
	}

	final View.OnClickListener clickListener = new TopBarClickListener(this);


	/**
	 * Inner class, so it shares the fragment's apiClient and getActivity().
	 */
	class HeaderHolder {
		/**
		 * An explicit reference to the enclosing fragment, stored on the holder.
		 */
		final IndexFragmentNew2 outer = IndexFragmentNew2.this;
		private View headerView;
		private Context context;

		private HeadViewPager topPager;
		private AnnouncementPagerAdapter pagerAdapter;
		/**
		 * Handed to AnnouncementPagerAdapter in initViews; refreshIndicators sizes the dot row
		 * from it.
		 */
		List<AnnouncementEx.Item> announcements = new ArrayList<>();

		private View mijiLayout;
		private View button1, button2, button3, button4;
		private View button5, button6, button7, button8;

		View.OnClickListener buttonClickListener = new EntryClickListener(this);

		LinearLayout dotsLayout;

		View infoLayout;
		TextView infoText;
		private ImageView infoImage;

		boolean rotationPending = true;
		Handler handler = new NoticeHandler(this);
		int currentPage;

		public HeaderHolder(Context context, ListView parent) {
			this.context = context;
			// Inflating against the ListView gives the header list-compatible layout params. It is
			// not attached here; addHeaderView does that.
			headerView = LayoutInflater.from(context).inflate(R.layout.layout_home_header2, parent, false);
			initViews();
		}

		public void loadAnnouncements() {
			AnnouncementCallback callback = new AnnouncementCallback(this, context, AnnouncementEx.class);
			apiClient.get("/announcement/indexEx", new HashMap<String, Object>(), callback);
		}
		final ViewPager.OnPageChangeListener pageChangeListener = new IndicatorPageListener(this);

		/**
		 * Notifies the pager's adapter, then rebuilds the dots: one 8dp dot with 3dp margins on
		 * each side per announcement, and the first one focused. For 3 announcements that is 3
		 * dots taking 14dp each, 42dp in total. With 0 or 1 announcement the row stays empty.
		 */
		final void refreshIndicators() {
			topPager.getMyPagerAdapter().notifyDataSetChanged();
			dotsLayout.removeAllViews();
			if(announcements.size()>1) {
				for (int i = 0; i < announcements.size(); i++) {
					ImageView iv = new ImageView(getActivity());
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(getActivity(), 8), DisplayUtils.dpToPx(getActivity(), 8));
					params.setMargins(DisplayUtils.dpToPx(getActivity(), 3), 0, DisplayUtils.dpToPx(getActivity(), 3), 0);
					iv.setLayoutParams(params);
					if (i == 0)
						iv.setImageResource(R.drawable.indicator_focused);
					else
						iv.setImageResource(R.drawable.indicator_normal);
					dotsLayout.addView(iv);
				}
			}
			// Returning to page 0 keeps the pager in step with the first dot, which is drawn as
			// focused.
			topPager.setCurrentItem(0);
		}

		/**
		 * A null view returns without animating.
		 */
		final void blinkText(final TextView tv){
			if(tv == null) return;
			// A translation from 0 to 0 moves nothing. The animation only serves as a 600 ms timed
			// event on tv, and its start and end go to NoticeAnimationListener.
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, 0);
			animation.setDuration(600);
			animation.setFillAfter(false);
			animation.setAnimationListener(new NoticeAnimationListener(this,tv));

			tv.startAnimation(animation);
		}


		private void initViews() {
			topPager = (HeadViewPager) headerView.findViewById(R.id.topPager);
			dotsLayout = (LinearLayout) headerView.findViewById(R.id.dots);

			infoLayout = headerView.findViewById(R.id.ll_info);
			infoText = (TextView) headerView.findViewById(R.id.tv_info);
			infoImage = (ImageView) headerView.findViewById(R.id.iv_info);
			// The info row starts hidden and has no click handler.
			infoLayout.setVisibility(View.GONE);
			infoLayout.setOnClickListener(null);

			mijiLayout = headerView.findViewById(R.id.ll_miji);
			button1 = headerView.findViewById(R.id.iv_button_1);
			button2 = headerView.findViewById(R.id.iv_button_2);
			button3 = headerView.findViewById(R.id.iv_button_3);
			button4 = headerView.findViewById(R.id.iv_button_4);
			button5 = headerView.findViewById(R.id.iv_button_5);
			button6 = headerView.findViewById(R.id.iv_button_6);
			button7 = headerView.findViewById(R.id.iv_button_7);
			button8 = headerView.findViewById(R.id.iv_button_8);

			// All eight buttons share one listener, which receives the clicked view.
			button1.setOnClickListener(buttonClickListener);
			button2.setOnClickListener(buttonClickListener);
			button3.setOnClickListener(buttonClickListener);
			button4.setOnClickListener(buttonClickListener);
			button5.setOnClickListener(buttonClickListener);
			button6.setOnClickListener(buttonClickListener);
			button7.setOnClickListener(buttonClickListener);
			button8.setOnClickListener(buttonClickListener);

			pagerAdapter = new AnnouncementPagerAdapter(context, announcements);
			topPager.setAdapter(pagerAdapter);
			topPager.setOnPageChangeListener(pageChangeListener);
		}


		/**
		 * When logged out, this opens LoginActivity and sends no request. When logged in, it sends
		 * GET /zb/riskInfo with empty params, and PayPreCallback handles the reply.
		 */
		final void checkRiskInfo() {
			if(!StockApp.getInstance().isLoggedIn()){
				Intent intent = new Intent(getActivity(),LoginActivity.class);
				// Qualified with the fragment, because HeaderHolder is not a Fragment and has no
				// startActivity of its own.
				IndexFragmentNew2.this.startActivity(intent);
			}else {
				PayPreCallback callback = new PayPreCallback(this, getActivity(), PayPreDateBean.class);
				final Map<String, Object> params = new HashMap<String, Object>();
				apiClient.get("/zb/riskInfo", params, callback);
			}
		}

		public View getHeaderView() {
			return headerView;
		}

	}

	/**
	 * Ends both the pull-down and pull-up states, so one call works whichever gesture started the
	 * load.
	 */
	final void finishRefresh() {
		pullRefreshList.onPullDownRefreshComplete();
		pullRefreshList.onPullUpRefreshComplete();
	}

	final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener =	new IndexRefreshListener(this);

	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// messageButton is null until onCreateView runs, but the receiver is registered
			// earlier, in onCreate. A missing "new" extra reads as false and shows the normal
			// icon.
			if (messageButton != null)
				messageButton.setImageResource(intent.getBooleanExtra("new", false) ? R.drawable.message_new_icon : R.drawable.message_icon);
		}

	}

}

/*
 * Builds a mixed list of live and past broadcast rows from a flat list of LivingItem objects. Each
 * item reports one of three view types, which decides the layout and holder that getView uses.
 * updateLive clears the list and, when the live status is 1, adds a live header and its content
 * row. addHistory then appends a history title and content rows and tells the optional
 * LivingStateListener whether anything is shown, while appendHistory adds more content rows only.
 * setLive must run before setHistory, because the clear would drop earlier history.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;

public class GenusLivingAdapter extends BaseAdapter {

	/**
	 * Each entry reports its view type, which must be in the range 0 to TYPE_COUNT - 1 for the
	 * list's per-type view recycling to work.
	 */
	public interface LivingItem {
		int getViewType();
	}
	
	public interface LivingStateListener {
		void onEmpty();
		void onNotEmpty();
	}
	
	private LivingStateListener listener;
	private ArrayList<LivingItem> items;
	
	/**
	 * getViewTypeCount returns TYPE_COUNT, so the three type constants below must stay distinct
	 * and below it.
	 */
	private static int TYPE_COUNT = 3;
	private static int TYPE_LIVE = 0;
	private static int TYPE_HISTORY_TITLE = 1;
	private static int TYPE_CONTENT = 2;
	
	Context context;
	
	public void setLivingListener(LivingStateListener livingListener) {
		this.listener = livingListener;
	}
	
	public void setHistory(GenusLivingHistoryData history) {
		addHistory(history);
	}
	
	public void setLive(GenusLivingNowData live) {
		updateLive(live);
	}
	
	/**
	 * A history with a null or empty list adds no rows, but the listener is still told the current
	 * state. If a live header and content row are already present it hears onNotEmpty; with no
	 * rows at all it hears onEmpty.
	 */
	public void addHistory(GenusLivingHistoryData history) {
		if (history != null && history.lists != null && history.lists.size() > 0){
			HistoryTitleItem titleItem = new HistoryTitleItem();
			titleItem.title = "历史直播";
			items.add(titleItem);
			for(int i = 0; i < history.lists.size(); ++i) {
				LivingContentItem contentItem = new LivingContentItem();
				contentItem.subject = history.lists.get(i).subject;
				// Multiplying the date by 1000L forces long arithmetic. A seconds value such as
				// 3,000,000 therefore becomes 3,000,000,000 ms without int overflow.
				contentItem.timeText = StockFormatUtil.formatMonthDayMillis(history.lists.get(i).date * 1000L);
				contentItem.historyId = history.lists.get(i).h_id;
				contentItem.targetId = history.lists.get(i).t_id;
				contentItem.today = history.lists.get(i).is_today;
				contentItem.historyItem = history.lists.get(i);
				items.add(contentItem);
			}
		}
		if (listener != null) {
			if (items.size() <= 0)
				listener.onEmpty();
			else 
				listener.onNotEmpty();
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Adds content rows without a new title and without calling the listener, for loading further
	 * pages after addHistory.
	 */
	public void appendHistory(GenusLivingHistoryData moreHistory) {
		if (moreHistory != null && moreHistory.lists != null && moreHistory.lists.size() > 0){
			for(int i = 0; i < moreHistory.lists.size(); ++i) {
				LivingContentItem contentItem = new LivingContentItem();
				contentItem.subject = moreHistory.lists.get(i).subject;
				contentItem.timeText = StockFormatUtil.formatMonthDayMillis(moreHistory.lists.get(i).date * 1000L);
				contentItem.historyId = moreHistory.lists.get(i).h_id;
				contentItem.targetId = moreHistory.lists.get(i).t_id;
				contentItem.today = moreHistory.lists.get(i).is_today;
				contentItem.historyItem = moreHistory.lists.get(i);
				items.add(contentItem);
			}
		}
		notifyDataSetChanged();
	}
	
	/**
	 * A null live object, or any status other than 1, leaves the list empty, so history added
	 * later becomes the first row.
	 */
	private void updateLive(GenusLivingNowData live) {
		items.clear();
		if (live != null && 1 == live.status) {
			LiveNowItem item = new LiveNowItem();
			item.onlineCount = live.online;
			item.statusText = "正在直播";
			
			LivingContentItem contentItem = new LivingContentItem();
			contentItem.subject = live.subject;
			// The live row is stamped with the device's current time rather than a date from the
			// data.
			contentItem.timeText = StockFormatUtil.formatMonthDayMillis(System.currentTimeMillis());
			contentItem.historyId = live.h_id;
			contentItem.targetId = live.t_id;
			// today is true, so a tap on this row opens the live screen. historyItem stays null,
			// but that branch does not use it.
			contentItem.today = true;
			if (items.size() > 0) {
				items.add(0, contentItem);
				items.add(0, item);
			} else {
				items.add(item);
				items.add(contentItem);
			}
		}
		notifyDataSetChanged();
	}
	
	public GenusLivingAdapter(Context context){
		this.context = context;
		items = new ArrayList<LivingItem>();
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return 0;
	}
	
	@Override
	public int getItemViewType(int position) {
		return items.get(position).getViewType();
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		View retView = null;
		// The holder casts in the three helpers hold because the list recycles views only within
		// one view type.
		int type = getItemViewType(position);
		if (type == TYPE_LIVE){
			retView = getLiveView(position, view, parent);
		} else if (type == TYPE_HISTORY_TITLE) {
			retView = getTagView(position, view, parent);
		} else if (type == TYPE_CONTENT) {
			retView = getContentView(position, view, parent);
		}
		return retView;
	}
	
	@Override
	public int getViewTypeCount() {
		return TYPE_COUNT;
	}
	
	private View getContentView(int position, View view, ViewGroup parent) {
		ContentViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_genus_living_content, parent, false);
			holder = new ContentViewHolder();
			holder.dataText = (TextView) view.findViewById(R.id.content_data);
			holder.subjectText = (TextView) view.findViewById(R.id.content_subject);
			view.setTag(holder);
		} else {
			holder = (ContentViewHolder) view.getTag();
		}
		holder.dataText.setText(((LivingContentItem)getItem(position)).timeText);
		holder.subjectText.setText(((LivingContentItem)getItem(position)).subject);
		// The listener stores a position, not the item, so a tap looks up whatever item sits at
		// that position at click time.
		view.setOnClickListener(new LivingItemClickListener(this, position));
		return view;
	}
	
	private View getTagView(int position, View view, ViewGroup parent) {
		HistoryTagHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_genus_living_tag, parent, false);
			holder = new HistoryTagHolder();
			holder.historyText = (TextView) view.findViewById(R.id.genius_history);
			holder.numberText = (TextView) view.findViewById(R.id.living_number);
			holder.liveIcon = (ImageView) view.findViewById(R.id.genius_on_living);
			// The history title and the live header share one layout. The title hides the count
			// and icon at inflation, and they stay hidden on reuse because live-type views are
			// never passed to this method.
			holder.numberText.setVisibility(View.GONE);
			holder.liveIcon.setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (HistoryTagHolder) view.getTag();
		}
		holder.historyText.setText(((HistoryTitleItem)getItem(position)).title);
		return view;
	}
	
	private View getLiveView(int position, View view, ViewGroup parent) {
		LiveTagHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_genus_living_tag, parent, false);
			holder = new LiveTagHolder();
			holder.liveIcon = (ImageView) view.findViewById(R.id.genius_on_living);
			holder.numberText = (TextView) view.findViewById(R.id.living_number);
			holder.historyText = (TextView) view.findViewById(R.id.genius_history);
			view.setTag(holder);
		} else {
			holder = (LiveTagHolder) view.getTag();
		}
		holder.liveIcon.setImageResource(R.drawable.on_living_tag);
		// The count line is a fixed label followed by onlineCount, rebuilt on every bind.
		holder.numberText.setText("人气:  " + ((LiveNowItem)getItem(position)).onlineCount);
		holder.historyText.setText(((LiveNowItem)getItem(position)).statusText);
		return view;
	}
	
	public class HistoryTagHolder {
		public ImageView liveIcon;
		public TextView  numberText;
		public TextView  historyText;
	}
	
	public class LiveTagHolder {
		public ImageView liveIcon;
		public TextView  numberText;
		public TextView  historyText;
	}
	
	public class ContentViewHolder {
		public TextView dataText;
		public TextView subjectText;
	}
	
	class HistoryTitleItem implements LivingItem {
		public String title;
		@Override
		public int getViewType() {
			return TYPE_HISTORY_TITLE;
		}
	}
	
	class LiveNowItem implements LivingItem {
		public int onlineCount;
		public String statusText;
		@Override
		public int getViewType() {
			return TYPE_LIVE;
		}
	}
	
	class LivingContentItem implements LivingItem {
		public String timeText;
		public String subject;
		public int historyId;
		public int targetId;
		public boolean today;
		public GenusLivingHistoryData.ItemZbHistoryData historyItem;
		
		@Override
		public int getViewType() {
			return TYPE_CONTENT;
		}
	}
}

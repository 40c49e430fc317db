/*
 * Builds the home feed as one flat list of typed rows and binds each row to its layout. setData
 * turns a MultipleIndexBean into a sequence of button-grid, spacer, section-title and content
 * rows, and getView picks a binder by the row's type code. Each binder keeps a holder in the
 * recycled view's tag and refills it from the row's bean. Clickable parts carry their data in
 * keyed tags and their own id or a title resource in the plain tag, so one shared
 * IndexClickListener can tell them apart; grid cells go to a shared HomePageItemClickListener and
 * live rooms get a listener per bind.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Analyst;
import com.calrodex.stock.bean.HomePageButton;
import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.bean.MultipleIndexBean;
import com.calrodex.stock.bean.TradeListNew;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.FullExpandedGridView;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class IndexAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
	/**
	 * Package-visible because every click listener here starts screens and logs events through it;
	 * IndexClickListener's login branch casts it to Activity, so that branch needs an Activity
	 * context.
	 */
	Context context;

	/**
	 * One instance serves every title, trade and analyst row; it tells sources apart only by the
	 * view's plain tag, so each binder must set that tag to a value its switch handles.
	 */
	View.OnClickListener tagClickListener = new IndexClickListener(this);
	/**
	 * Shared by every button grid; it reads the tapped button back from the grid's adapter, so it
	 * needs no per-row state.
	 */
	AdapterView.OnItemClickListener itemClickListener = new HomePageItemClickListener(this);

	/**
	 * Flat row model rebuilt by setData; an index in this list is the list-view position, and each
	 * element's class fixes its view type.
	 */
	private List<BaseItem> items;

	public IndexAdapter2(Context context) {
		this.context = context;
		items = new ArrayList<>();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	/**
	 * Binds the button-grid row; a fresh HomeButtonAdapter is built on every bind, so a recycled
	 * grid always shows the buttons of the row now at this position.
	 */
	private View getGridView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		if (convertView == null) {
			holder = new GridHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_view, null);
			holder.gridView = (FullExpandedGridView) convertView.findViewById(R.id.grid_view);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		HomePageButton buttons = ((ButtonItem) items.get(position)).buttons;
		HomeButtonAdapter adapter = new HomeButtonAdapter(context, buttons);
		holder.gridView.setAdapter(adapter);
		holder.gridView.setOnItemClickListener(itemClickListener);

		return convertView;
	}

	/**
	 * Starts an activity with no extras, for grid taps that need nothing beyond the target screen.
	 */
	void startActivityOf(Class activityClass) {
		Intent intent = new Intent(context, activityClass);
		context.startActivity(intent);
	}

	class GridHolder {
		FullExpandedGridView gridView;
	}

	/**
	 * Binds a spacer row whose height comes from its SpaceItem, given in dp and passed through
	 * DisplayUtils.dpToPx before use.
	 */
	private View getLineView(int position, View convertView, ViewGroup parent) {
		LineHolder holder;
		if (convertView == null) {
			holder = new LineHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_line, null);
			holder.line = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (LineHolder) convertView.getTag();
		}

		SpaceItem spaceItem = (SpaceItem) items.get(position);
		// The params are changed and set back on every bind, because one recycled spacer view can
		// serve a 10 dp spacer and later a 5 dp one.
		ViewGroup.LayoutParams params = holder.line.getLayoutParams();
		params.height = DisplayUtils.dpToPx(context, spaceItem.height);
		holder.line.setLayoutParams(params);

		return convertView;
	}

	class LineHolder {
		View line;
	}

	/**
	 * Binds a section title; the text comes from the row's string resource, so the same resource
	 * both labels the section and identifies it on a tap.
	 */
	private View getTitleView(int position, View convertView, ViewGroup parent) {
		TitleHolder holder;
		if (convertView == null) {
			holder = new TitleHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.section_index_new, null, false);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_group);
			holder.moreButton = (TextView) convertView.findViewById(R.id.ib_more);
			convertView.setTag(holder);
		} else {
			holder = (TitleHolder) convertView.getTag();
		}

		TitleItem titleItem = (TitleItem) items.get(position);
		holder.titleView.setText(context.getString(titleItem.titleRes));

		// The title resource doubles as the plain tag, which IndexClickListener matches against
		// the three section string ids to open that section's full list.
		holder.moreButton.setTag(titleItem.titleRes);
		holder.moreButton.setOnClickListener(tagClickListener);

		return convertView;
	}

	class TitleHolder {
		TextView titleView;
		TextView moreButton;
	}

	/**
	 * Binds one live-room row: teacher name, subject, avatar, live-status icon and a vip badge,
	 * with the whole row clickable.
	 */
	private View getLiveRoomView(int position, View convertView, ViewGroup parent) {
		LiveRoomHolder liveListViewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_live_list, parent, false);
			liveListViewHolder = new LiveRoomHolder();
			liveListViewHolder.nameView = (TextView) convertView.findViewById(R.id.user_name);
			liveListViewHolder.avatar = (ImageView) convertView.findViewById(R.id.icon);
			liveListViewHolder.infoView = (TextView) convertView.findViewById(R.id.user_info);
			liveListViewHolder.roomStatusIcon = (ImageView) convertView.findViewById(R.id.room_status);
			liveListViewHolder.line = convertView.findViewById(R.id.line);
			liveListViewHolder.line.setVisibility(View.VISIBLE);
			liveListViewHolder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);

			convertView.setTag(liveListViewHolder);
		} else {
			liveListViewHolder = (LiveRoomHolder) convertView.getTag();
		}
		LiveRoomListBean liveRoom = ((LiveRoomItem) items.get(position)).liveRoom;
		// Text, icons and avatar are only rebound when the bean, its teacher_info and its zb are
		// all present.
		if (liveRoom != null) {
			if (liveRoom.teacher_info != null && liveRoom.zb != null) {
				liveListViewHolder.nameView.setText(liveRoom.teacher_info.name);
				// A subject that is null or only whitespace is shown as empty text.
				if (liveRoom.zb.subject != null && !liveRoom.zb.subject.trim().equals("")) {
					liveListViewHolder.infoView.setText(liveRoom.zb.subject);
				} else {
					liveListViewHolder.infoView.setText("");
				}
				// Status 1 shows the room-status icon; INVISIBLE rather than GONE keeps the row's
				// layout the same in both cases.
				if (liveRoom.zb.status == 1) {
					liveListViewHolder.roomStatusIcon.setVisibility(View.VISIBLE);
				} else {
					liveListViewHolder.roomStatusIcon.setVisibility(View.INVISIBLE);
				}
				ImageLoader.loadAvatar(context, liveRoom.teacher_info.avatar, liveListViewHolder.avatar);

				// Constant-first equals sends a null vip_type to the GONE branch instead of
				// throwing; only "blue" and "yellow" show a badge, each with its own drawable.
				if ("blue".equals(liveRoom.teacher_info.vip_type)) {
					liveListViewHolder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
					liveListViewHolder.vipIcon.setVisibility(View.VISIBLE);
				} else if ("yellow".equals(liveRoom.teacher_info.vip_type)) {
					liveListViewHolder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
					liveListViewHolder.vipIcon.setVisibility(View.VISIBLE);
				} else {
					liveListViewHolder.vipIcon.setVisibility(View.GONE);
				}
			}
		}

		// The white button background is applied on every bind, to new and recycled views alike.
		convertView.setBackground(context.getResources().getDrawable(R.drawable.shape_button_white));
		// A new listener is made on each bind because it captures this row's bean; with a null
		// bean the listener ignores taps.
		convertView.setOnClickListener(new LiveRoomClickListener2(this, liveRoom));

		return convertView;
	}

	class LiveRoomHolder {
		TextView nameView;
		TextView infoView;
		ImageView avatar;
		ImageView roomStatusIcon;
		View line;
		ImageView vipIcon;
	}

	/**
	 * Binds one trade row: member avatar, name and total yield, the traded stock, and an action
	 * that depends on whether the trade was a buy or a sell.
	 */
	private View getTradeView(int position, View convertView, ViewGroup parent) {
		TradeHolder holder;
		if (convertView == null) {
			holder = new TradeHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_new_trade, null);

			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.operationIcon = (ImageView) convertView.findViewById(R.id.iv_operation);
			holder.operationText = (TextView) convertView.findViewById(R.id.tv_operation);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.totalYieldView = (TextView) convertView.findViewById(R.id.tv_total_yield);
			holder.stockNameView = (TextView) convertView.findViewById(R.id.tv_stock_name);
			holder.stockCodeView = (TextView) convertView.findViewById(R.id.tv_stock_code);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
			holder.userView = convertView.findViewById(R.id.ll_user);
			holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
			holder.stockView = convertView.findViewById(R.id.ll_stock);
			holder.priceTextView = (TextView) convertView.findViewById(R.id.tv_price_text);

			convertView.setTag(holder);
		} else {
			holder = (TradeHolder) convertView.getTag();
		}

		TradeListNew.Item item = ((TradeItem) items.get(position)).item;
		ImageLoader.loadAvatar(context, item.member.avatar, holder.avatar);
		holder.nameView.setText(item.member.name + "");

		holder.timeView.setText(StockFormatUtil.formatMonthDayTime(item.trade.date));

		String tip = "总收益率";
		// A plus sign is prefixed only for a strictly positive rate, so 0 and negative rates use
		// formatPercent's text as is; the raw number goes on to rightChangeSpan alongside the
		// label.
		String rate = item.member.totalYieldRate > 0 ? "+" + StockFormatUtil.formatPercent(item.member.totalYieldRate) : StockFormatUtil.formatPercent(item.member.totalYieldRate);
		double num = item.member.totalYieldRate;
		holder.totalYieldView.setText(StockFormatUtil.rightChangeSpan(context, tip, rate, num));

		holder.stockNameView.setText(item.trade.stock.name);
		holder.stockCodeView.setText(item.trade.stock.code);

		// Buy rows offer to follow the trade and show its price with 元 appended; sell rows offer a
		// look at the deal and show the trade's rate; any other type hides the action icon and
		// text.
		if ("buy".equals(item.trade.type)) {
			holder.operationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.buy_icon));
			holder.operationText.setText("跟买");
			holder.priceTextView.setText("成交价");
			holder.priceView.setText(item.trade.price + "元");
			holder.operationIcon.setVisibility(View.VISIBLE);
			holder.operationText.setVisibility(View.VISIBLE);
		} else if ("sell".equals(item.trade.type)) {
			holder.operationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.sell_icon));
			holder.operationText.setText("查看");
			holder.priceTextView.setText("收益率");
			holder.priceView.setText(StockFormatUtil.priceSpan(context, item.trade.rate));
			holder.operationIcon.setVisibility(View.VISIBLE);
			holder.operationText.setVisibility(View.VISIBLE);
		} else {
			holder.operationIcon.setVisibility(View.INVISIBLE);
			holder.operationText.setVisibility(View.INVISIBLE);
		}

		if ("blue".equals(item.member.vip_type)) {
			holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else if ("yellow".equals(item.member.vip_type)) {
			holder.vipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
			holder.vipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.vipIcon.setVisibility(View.GONE);
		}

		// Keyed tags carry the data and the plain tag holds the view's own id, which is the case
		// IndexClickListener switches on; setTag(Object) and setTag(int, Object) use separate
		// slots, so neither overwrites the other.
		holder.operationText.setTag(R.id.tag_first, item);
		holder.operationText.setTag(R.id.tv_operation);
		holder.operationText.setOnClickListener(tagClickListener);

		// The member id is read back with an Integer cast, so it must stay an int or Integer.
		holder.userView.setTag(R.id.tag_first, item.member.id);
		holder.userView.setTag(R.id.ll_user);
		holder.userView.setOnClickListener(tagClickListener);

		// Code and name are stored under two keys so the stock-detail screen gets both without
		// looking the stock up.
		holder.stockView.setTag(R.id.tag_first, item.trade.stock.code);
		holder.stockView.setTag(R.id.tag_second, item.trade.stock.name);
		holder.stockView.setTag(R.id.ll_stock);
		holder.stockView.setOnClickListener(tagClickListener);

		return convertView;
	}

	class TradeHolder {
		ImageView avatar;
		ImageView operationIcon;
		ImageView vipIcon;
		TextView nameView;
		TextView timeView;
		TextView totalYieldView;
		TextView stockNameView;
		TextView stockCodeView;
		TextView priceView;
		TextView operationText;
		TextView priceTextView;
		View userView;
		View stockView;
	}

	/**
	 * Binds one analyst recommendation row: analyst avatar, name and weekly average yield, the
	 * recommended stock, and three tap targets for stock, analyst and reason.
	 */
	private View getAnalystView(int position, View convertView, ViewGroup parent) {
		AnalystHolder holder;
		if (convertView == null) {
			holder = new AnalystHolder();
			convertView = LayoutInflater.from(context)
					.inflate(R.layout.item_index_new_analyst, null);
			holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
			holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_time);
			holder.yieldView = (TextView) convertView.findViewById(R.id.tv_yield);
			holder.stockCodeView = (TextView) convertView.findViewById(R.id.tv_stock_code);
			holder.stockNameView = (TextView) convertView.findViewById(R.id.tv_stock_name);
			holder.reasonView = convertView.findViewById(R.id.ll_reason);
			holder.stockView = convertView.findViewById(R.id.ll_stock);
			holder.analystView = convertView.findViewById(R.id.ll_analyst);
			convertView.setTag(holder);
		} else {
			holder = (AnalystHolder) convertView.getTag();
		}

		Analyst.Item item = ((AnalystItem) items.get(position)).item;

		ImageLoader.loadAvatar(context, item.analyst.avatar, holder.avatar);
		holder.nameView.setText(item.analyst.name + "");
		holder.timeView.setText(StockFormatUtil.formatMonthDayTime(item.viewpoint.date));

		String tip = "荐股周均涨幅";
		// Same sign rule as the trade row: a plus sign only when the weekly average rate is above
		// zero.
		String rate = item.analyst.avgWeekYieldRate > 0 ? "+" + StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate) : StockFormatUtil.formatPercent(item.analyst.avgWeekYieldRate);
		double num = item.analyst.avgWeekYieldRate;
		holder.yieldView.setText(StockFormatUtil.rightChangeSpan(context, tip, rate, num));

		holder.stockNameView.setText(item.viewpoint.stock.name);
		// The code is wrapped in parentheses so it reads as a suffix to the stock name.
		holder.stockCodeView.setText("(" + item.viewpoint.stock.code + ")");

		holder.stockView.setTag(R.id.tag_first, item.viewpoint.stock.code);
		holder.stockView.setTag(R.id.tag_second, item.viewpoint.stock.name);
		holder.stockView.setTag(R.id.ll_stock);
		holder.stockView.setOnClickListener(tagClickListener);

		// The analyst id is read back with an Integer cast when the analyst view is tapped.
		holder.analystView.setTag(R.id.tag_first, item.analyst.id);
		holder.analystView.setTag(R.id.ll_analyst);
		holder.analystView.setOnClickListener(tagClickListener);

		// The whole Analyst.Item goes into the tag because the reason screen needs analyst,
		// viewpoint and stock fields together.
		holder.reasonView.setTag(R.id.tag_first, item);
		holder.reasonView.setTag(R.id.ll_reason);
		holder.reasonView.setOnClickListener(tagClickListener);

		return convertView;
	}

	class AnalystHolder {
		ImageView avatar;
		TextView nameView;
		TextView timeView;
		TextView yieldView;
		TextView stockNameView;
		TextView stockCodeView;
		View reasonView;
		View stockView;
		View analystView;
	}

	/**
	 * Rebuilds the rows in a fixed order: the button grid, then live rooms, trades and analysts,
	 * each section as a spacer, a title and one row per bean. A section whose list is null or
	 * empty adds nothing, and null data leaves the rows as they were. Example: buttons present, 2
	 * rooms, no trades and 3 analysts give 1 + (1+1+2) + (1+1+3) = 10 rows.
	 */
	public void setData(MultipleIndexBean data) {
		if (data != null) {
			if (items != null) {
				items.clear();
			}

			if (data.homePageButton != null && data.homePageButton.lists.size() != 0) {
				ButtonItem buttonItem = new ButtonItem();
				buttonItem.buttons = data.homePageButton;
				items.add(buttonItem);
			}

			if (data.zbroom != null && data.zbroom.lists != null && data.zbroom.lists.size() != 0) {
				// Live-room and trade sections are preceded by a 10 dp spacer, the analyst section
				// by a 5 dp one.
				SpaceItem lineItem = new SpaceItem(10);
				items.add(lineItem);

				TitleItem titleItem = new TitleItem(R.string.index_new_zb, true);
				items.add(titleItem);
				for (LiveRoomListBean liveRoom : data.zbroom.lists) {
					LiveRoomItem item = new LiveRoomItem();
					item.liveRoom = liveRoom;
					items.add(item);
				}
			}
			if (data.trade != null && data.trade.lists != null && data.trade.lists.size() != 0) {
				SpaceItem lineItem = new SpaceItem(10);
				items.add(lineItem);

				TitleItem titleItem = new TitleItem(R.string.index_new_trade, true);
				items.add(titleItem);
				for (TradeListNew.Item trade : data.trade.lists) {
					TradeItem item = new TradeItem();
					item.item = trade;
					items.add(item);
				}
			}
			if (data.analyst != null && data.analyst.lists != null && data.analyst.lists.size() != 0) {
				SpaceItem lineItem = new SpaceItem(5);
				items.add(lineItem);

				TitleItem titleItem = new TitleItem(R.string.index_new_analyst, true);
				items.add(titleItem);

				for (Analyst.Item analyst : data.analyst.lists) {
					AnalystItem item = new AnalystItem();
					item.item = analyst;
					items.add(item);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 0;
	}

	public BaseItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public int getItemViewType(int position) {
		// Codes come from the BaseItem subclass: 0 title, 1 live room, 2 trade, 3 analyst, 4
		// spacer, 5 button grid.
		return items.get(position).getViewType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);

		// Each code selects its binder, and the binder casts the row to the matching item class,
		// so a code and its class must stay paired; a code outside 0 to 5 yields null.
		return (viewType == 0) ? getTitleView(position, convertView, parent) :
				(viewType == 1) ? getLiveRoomView(position, convertView, parent) :
						(viewType == 2) ? getTradeView(position, convertView, parent) :
								(viewType == 3) ? getAnalystView(position, convertView, parent) :
										(viewType == 4) ? getLineView(position, convertView, parent) :
												(viewType == 5) ? getGridView(position, convertView, parent) :
														null;

	}

	@Override
	public int getViewTypeCount() {
		// BaseAdapter requires every code from getItemViewType to be below this count; the codes
		// in use are 0 to 5.
		return 7;
	}

	/**
	 * Rows expose only their type code; getView, isItemViewTypePinned and the binders' casts all
	 * depend on these numbers.
	 */
	private abstract class BaseItem {
		public abstract int getViewType();
	}

	private class TitleItem extends BaseItem {
		int titleRes;
		boolean showMore;

		TitleItem(int titleResource, boolean showMore) {
			this.titleRes = titleResource;
			this.showMore = showMore;
		}

		@Override
		public int getViewType() {
			return 0;
		}
	}

	private class LiveRoomItem extends BaseItem {
		LiveRoomListBean liveRoom;

		@Override
		public int getViewType() {
			return 1;
		}
	}

	private class TradeItem extends BaseItem {
		TradeListNew.Item item;

		@Override
		public int getViewType() {
			return 2;
		}
	}

	private class AnalystItem extends BaseItem {
		Analyst.Item item;

		@Override
		public int getViewType() {
			return 3;
		}
	}

	private class SpaceItem extends BaseItem {
		int height;

		SpaceItem(int height) {
			this.height = height;
		}

		@Override
		public int getViewType() {
			return 4;
		}
	}

	private class ButtonItem extends BaseItem {
		HomePageButton buttons;

		@Override
		public int getViewType() {
			return 5;
		}
	}

	/**
	 * Feeds one grid of home-page buttons; the element getItem returns is what
	 * HomePageItemClickListener casts back on a tap.
	 */
	public class HomeButtonAdapter extends BaseAdapter {
		private Context context;
		private HomePageButton buttons;

		public HomeButtonAdapter(Context context, HomePageButton buttons) {
			this.context = context;
			this.buttons = buttons;
		}

		@Override
		public int getCount() {
			// Null buttons give an empty grid rather than an error.
			return buttons != null && buttons.lists.size() > 0 ? buttons.lists.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return buttons.lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ButtonHolder buttonHolder;
			if (convertView == null) {
				buttonHolder = new ButtonHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_home_page_button, null);
				buttonHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
				buttonHolder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(buttonHolder);
			} else {
				buttonHolder = (ButtonHolder) convertView.getTag();
			}
			HomePageButton.Item homePageButton = buttons.lists.get(position);
			// Picasso loads the button's logo into the cell's image view.
			com.squareup.picasso.Picasso.with(context).load(homePageButton.logo).into(buttonHolder.image);
			buttonHolder.name.setText(homePageButton.name);

			return convertView;
		}

		class ButtonHolder {
			TextView name;
			ImageView image;
		}
	}
}

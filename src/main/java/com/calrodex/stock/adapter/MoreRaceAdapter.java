/*
 * Lists race entries, each showing the member name, the title and a formatted begin-end range;
 * name and title are disabled once the race is finished. The race list from the MoreRaceGroup is
 * kept, and replaceRaces and appendRaces refill or extend it in place. Each bind attaches a new
 * RaceClickListener to the racer area, which opens the member's page.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

/**
 * 大赛 竞赛列表 继续竞赛 已结束竞赛
 */
public class MoreRaceAdapter extends BaseAdapter {
	/**
	 * Package-private so that RaceClickListener can start an activity from it.
	 */
	Context context;
	private List<RaceItem> races;

	public MoreRaceAdapter(Context context, MoreRaceGroup moreRace) {
		this.context = context;
		// Keeps the group's list object itself, so replaceRaces changes that list; a null group
		// throws here.
		this.races = moreRace.getLists();
	}

	public void replaceRaces(MoreRaceGroup moreRace) {
		// A null or empty group is ignored and the old rows stay.
		if (moreRace != null && moreRace.getLists().size() != 0) {
			races.clear();
			races.addAll(moreRace.getLists());
			notifyDataSetChanged();
		}
	}

	public void appendRaces(MoreRaceGroup moreRace) {
		if (moreRace != null && moreRace.getLists().size() != 0) {
			races.addAll(moreRace.getLists());
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return races.size();
	}

	@Override
	public Object getItem(int position) {
		return races.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewgroup) {
		RaceViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(
					R.layout.item_list_race, viewgroup, false);
			holder = new RaceViewHolder();
			holder.name = (TextView) view.findViewById(R.id.tvName);
			holder.time = (TextView) view.findViewById(R.id.tvTime);
			holder.title = (TextView) view.findViewById(R.id.tvTitle);
			holder.racerLayout = (FrameLayout) view.findViewById(R.id.flRacer);
			view.setTag(holder);
		} else {
			holder = (RaceViewHolder) view.getTag();
		}
		RaceItem item = races.get(i);
		holder.name.setText(item.getMember().getName());
		holder.title.setText(item.getTitle());
		// Enabled state is set on every bind, so a recycled row from a finished race does not stay
		// disabled.
		holder.name.setEnabled(!item.isFinish());
		holder.title.setEnabled(!item.isFinish());
		holder.time.setText(StockFormatUtil.formatDateRange(item.getBegin(),
				item.getEnd()));
		// A new listener on each bind captures this position's item and replaces the listener left
		// by the recycled row.
		holder.racerLayout.setOnClickListener(new RaceClickListener(this, item));
		return view;
	}

	static class RaceViewHolder {
		public FrameLayout racerLayout;
		public TextView name;
		public TextView title;
		public TextView time;
	}
}

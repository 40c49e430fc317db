/*
 * Lists race entries with a title, a dotted begin-end date range and an image chosen by whether
 * the race is finished. The group's own list object is kept, and replaceRaces and appendRaces
 * refill or extend it. Both ignore a null or empty group. The date range is hidden when begin
 * equals end.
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
import com.calrodex.stock.bean.MoreRaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class RaceGroupAdapter extends BaseAdapter {
	private Context context;
	private List<RaceItem> races;

	public RaceGroupAdapter(Context context, MoreRaceGroup moreRace) {
		this.context = context;
		// A null group throws here; the list is shared, not copied.
		this.races = moreRace.getLists();
	}

	public void replaceRaces(MoreRaceGroup moreRace) {
		// An empty input returns early, so a refresh with no results leaves the old rows.
		if (moreRace == null || moreRace.getLists().size() == 0) {
			return;
		}
		races.clear();
		races.addAll(moreRace.getLists());
		notifyDataSetChanged();
	}

	public void appendRaces(MoreRaceGroup moreRace) {
		if (moreRace == null || moreRace.getLists().size() == 0) {
			return;
		}
		races.addAll(moreRace.getLists());
		notifyDataSetChanged();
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
	public View getView(int i, View view, ViewGroup viewgroup) {
		RaceBenefitViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_list_race_benefit_new, viewgroup, false);
			holder = new RaceBenefitViewHolder();
			holder.title = (TextView) view.findViewById(R.id.tvName);
			holder.image= (ImageView) view.findViewById(R.id.tvImage);
			holder.time = (TextView) view.findViewById(R.id.tvTime);
			view.setTag(holder);
		} else {
			holder = (RaceBenefitViewHolder) view.getTag();
		}
		RaceItem item = races.get(i);
		holder.title.setText(item.getTitle());
		holder.time.setText(StockFormatUtil.formatDotDate(item.getBegin())
				+ "-" + StockFormatUtil.formatDotDate(item.getEnd()));

		// The time view is disabled on every bind, whatever the race state.
		holder.time.setEnabled(false);
		// Equal begin and end values hide the range; for example, begin 0 and end 0 give GONE.
		// Both branches set visibility, so recycled rows are reset.
		if(item.getBegin()==item.getEnd()){
			holder.time.setVisibility(View.GONE);
		}else{
			holder.time.setVisibility(View.VISIBLE);
		}
		// Finished races get the finish drawable and all others get continuec.
		holder.image.setImageDrawable(context.getResources().getDrawable(item.isFinish() ? R.drawable.finish : R.drawable.continuec));
		return view;
	}

	static class RaceBenefitViewHolder {
		public TextView title;
		public TextView time;
		public ImageView image;
	}
}

/*
 * Lists score entries, showing each one's info text in a single row layout. The list must not be
 * null, because getCount calls size() on it directly.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Score;

import java.util.List;

public class PointAdapter extends BaseAdapter{
	LayoutInflater inflater;
	Context context;
	List<Score> scores;

	public PointAdapter(Context context, List<Score> scores) {
		this.context = context;
		this.scores = scores;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only inflation is skipped on reuse; the TextView is looked up again on every call, since
		// no holder is kept.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_point, null);
		}
		TextView infoText=(TextView) convertView.findViewById(R.id.text);
		infoText.setText(scores.get(position).getInfo());
		return convertView;
	}
}

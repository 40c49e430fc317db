/*
 * Backs a list of integer money amounts. For each row it shows the amount as text, and clicking
 * the row reports that same text to the registered OnMoneyClickListener through a
 * MoneyClickListener.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.List;

public class AdmireAdapter extends BaseAdapter{

	private Context context;
	private List<Integer> money;
    /**
     * Package-visible so that MoneyClickListener can read it when a row is clicked; it may stay
     * null, in which case clicks are ignored.
     */
    OnMoneyClickListener clickListener;

	public AdmireAdapter(Context context, List<Integer> money) {
		super();
		this.context = context;
		this.money = money;
	}
    public void setOnMoneyClickListener(OnMoneyClickListener clickListener) {
        this.clickListener = clickListener;
    }

	class AdmireViewHolder{
		View container;
		TextView moneyText;
		TextView unitText;
	}

	@Override
	public int getCount() {
		return money.size();
	}

	@Override
	public Object getItem(int position) {
		return money.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the row position as its id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdmireViewHolder viewHolder;
		// Views are created and looked up once per recycled row; a reused row gets its holder back
		// from the tag.
		if(convertView == null){
			viewHolder = new AdmireViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_admire, null);
			viewHolder.container = convertView.findViewById(R.id.ll_money);
			viewHolder.moneyText = (TextView)convertView.findViewById(R.id.tv_money);
			viewHolder.unitText = (TextView)convertView.findViewById(R.id.tv_money_unit);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (AdmireViewHolder)convertView.getTag();
		}
        // Turns the amount into plain decimal text, for example 50 becomes "50"; the same string
        // is shown and later reported on click.
        String result = "" + String.valueOf(money.get(position));
		viewHolder.moneyText.setText(result);
        // A new listener is attached on every bind, so a recycled row always reports the amount it
        // currently shows.
        viewHolder.container.setOnClickListener(new MoneyClickListener(this, result));
		return convertView;
	}

    public static interface OnMoneyClickListener {
        public void onMoneyClick(String money);
    }
}

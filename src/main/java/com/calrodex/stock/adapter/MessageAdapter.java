/*
 * Shows a list of Message objects, one row each with title, sender, type tag and formatted date. A
 * red tip marks unread rows. Row views are reused through a holder stored in each view's tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Message;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.RedTipTextView;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	Context context;
	/**
	 * Stored by reference, so changes the caller makes to this list show up once the list view is
	 * notified.
	 */
	List<Message> messages;
	LayoutInflater inflater;

	public MessageAdapter(Context context, List<Message> messages) {
		this.context = context;
		this.messages = messages;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Message mmessage = (Message) getItem(position);
		MessageHolder holder;

		// A new row is inflated and its child views looked up only once. Recycled rows get the
		// cached holder back from their tag.
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = inflater.inflate(R.layout.item_message, null);

			holder.title = (RedTipTextView) convertView.findViewById(R.id.title);
			holder.source = (TextView) convertView.findViewById(R.id.source);
			holder.date = (TextView) convertView.findViewById(R.id.date);
			holder.tag = (TextView) convertView.findViewById(R.id.tag);

			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}

		holder.title.setText(mmessage.getTitle());
		holder.source.setText(mmessage.getFrom());
		holder.tag.setText(mmessage.getType());
		holder.date.setText(StockFormatUtil.formatSmart(mmessage.getDate()));
		// The red tip is set on every bind, so a recycled row never keeps another message's read
		// state.
		holder.title.setRedTip(!mmessage.is_Read());

		return convertView;

	}

	class MessageHolder {
		RedTipTextView title;
		TextView source, date, tag;
	}

}

/*
 * Backs a two-sided message thread in which each UserMessage becomes a row of one of three types,
 * chosen from its uid. A uid of -1 gives an error row, a uid equal to the one given to setMyUid
 * gives a right-hand row, and any other uid gives a left-hand row. getView inflates or reuses the
 * matching layout and holder and fills the content and a minute-level time. For the two sides it
 * also loads that side's avatar and shows a verify badge from the values given to setAvatars.
 * Messages can be appended, prepended or added singly, each followed by a refresh.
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
import com.calrodex.stock.bean.UserMessage;
import com.calrodex.stock.util.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class UserMessageAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList<UserMessage> messages;
	private Context context;
	/**
	 * Stays -1 until setMyUid is called. Since uid -1 is classified as an error first, no message
	 * counts as mine before then; a message from uid 7, for example, goes to the left side.
	 */
	private int myUid =-1;
	private String rightAvatarUrl;
	private String leftAvatarUrl;
	private String rightVerifyType;
	private String leftVerifyType;

	public UserMessageAdapter(Context context) {
		this.context = context;
		messages = new ArrayList<UserMessage>();
		inflater = LayoutInflater.from(context);

	}

	private String formatTime(long timestamp) {
        SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
        // 100 * 10 turns seconds into milliseconds, and the long timestamp keeps the product in
        // long arithmetic.
        return sf.format(new Date(100 * 10 * timestamp));
    }
	private boolean isMine(int position){
		return getMessage(position).uid == myUid;
	}
	private boolean isError(int position){
		return getMessage(position).uid == -1;
	}
	
	/**
	 * Returns the live list, not a copy; the adapter sees changes made through it, but the list is
	 * not told to redraw.
	 */
	public ArrayList<UserMessage> getMessages() {
		return messages;
	}
	
	/**
	 * Refreshes because a new uid can move rows between the left and right types.
	 */
	public void setMyUid(int uid) {
		this.myUid = uid;
		notifyDataSetChanged();
	}
	public void addMessage(UserMessage message) {
		if(messages!=null){
			messages.add(message);
		}
		notifyDataSetChanged();
	}
	public void setAvatars(String rightAvatar, String leftAvatar,String rightVerifyType,String leftVerifyType) {
		rightAvatarUrl = rightAvatar;
		this.rightVerifyType = rightVerifyType;
		leftAvatarUrl = leftAvatar;
		this.leftVerifyType = leftVerifyType;
		notifyDataSetChanged();
	}
	public void appendMessages(ArrayList<UserMessage> messages) {
	    if(this.messages!=null){
	        this.messages.addAll(messages);
	    }
	    notifyDataSetChanged();
	}

	public UserMessage getMessage(int position) {
		return messages.get(position);
	}
	
	/**
	 * Drops the list entirely. Afterwards getCount is 0, and addMessage, appendMessages and
	 * prependMessages do nothing, since no method here creates a new list.
	 */
	public void clearMessages() {
	    if(messages!=null){
	        messages.clear();
	        messages=null;
	    }
	}	
	
	public void prependMessages(ArrayList<UserMessage> messages) {
	    if(this.messages!=null){
	        // Inserts the batch at the front in its own order; for example, [c, d] with [a, b]
	        // prepended becomes [a, b, c, d].
	        this.messages.addAll(0, messages);
	    }
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return messages==null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMessage(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public int getItemViewType(int position) {
	    // Error is tested first, so a uid of -1 gives an error row even when myUid is also -1.
	    return isError(position) ? 2: (isMine(position) ? 0 : 1);
	}

	@Override
	public int getViewTypeCount() {
		// Matches the three types 0, 1 and 2 returned above, so ListView keeps a separate
		// recycling pool for each layout.
		return 3;
	}
	private class LeftHolder {
		ImageView avatarView;
		ImageView badgeView;
		TextView contentView;
		TextView dateView;
	}

	private class RightHolder {
		ImageView avatarView;
		ImageView badgeView;
		TextView contentView;
		TextView dateView;
	}
	private class ErrorHolder {
	    TextView contentView;
	    TextView dateView;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LeftHolder leftHolder;
		RightHolder rightHolder;
		ErrorHolder errorHolder;
		int type = getItemViewType(position);
		// ListView only hands back a recycled view of the same type, so the tag cast in each case
		// matches its holder class.
		switch (type) {
		case 0:
			if (convertView == null) {
				rightHolder = new RightHolder();
				convertView = inflater.inflate(R.layout.item_user_message_right,null);
				rightHolder.avatarView = (ImageView)convertView.findViewById(R.id.user_msg_img);
				rightHolder.badgeView = (ImageView)convertView.findViewById(R.id.user_msg_img_addV);
				rightHolder.contentView = (TextView)convertView.findViewById(R.id.user_msg_content);
				rightHolder.dateView = (TextView)convertView.findViewById(R.id.user_msg_date);
				convertView.setTag(rightHolder);
			}
			else {
				rightHolder = (RightHolder) convertView.getTag();
			}
			UserMessage message = getMessage(position);
			rightHolder.contentView.setText(message.content);
			rightHolder.dateView.setText(formatTime(message.date));
			// Every right-hand row uses the same avatar URL, loaded again on each bind.
			ImageLoader.loadAvatar(context, rightAvatarUrl,rightHolder.avatarView);
			// With the literal first, a null verify type falls through to hiding the badge. "blue"
			// and "yellow" pick different drawables, and anything else hides it.
			if (("blue").equals(rightVerifyType)) {
				rightHolder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company));
				rightHolder.badgeView.setVisibility(View.VISIBLE);
			}  else if (("yellow").equals(rightVerifyType)) {
				rightHolder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren));
				rightHolder.badgeView.setVisibility(View.VISIBLE);
			} else {
				// Hiding the badge explicitly matters because a recycled view may have shown one
				// before.
				rightHolder.badgeView.setVisibility(View.GONE);
			}

			break;
		case 1:
			if (convertView == null) {
				leftHolder = new LeftHolder();
				convertView = inflater.inflate(R.layout.item_user_message_left,null);
				leftHolder.avatarView = (ImageView)convertView.findViewById(R.id.user_msg_img);
				leftHolder.badgeView = (ImageView)convertView.findViewById(R.id.user_msg_img_addV);
				leftHolder.contentView = (TextView)convertView.findViewById(R.id.user_msg_content);
				leftHolder.dateView = (TextView)convertView.findViewById(R.id.user_msg_date);
				convertView.setTag(leftHolder);
			}
			else {
				leftHolder = (LeftHolder) convertView.getTag();
			}
			UserMessage message1 = getMessage(position);
			leftHolder.contentView.setText(message1.content);
			leftHolder.dateView.setText(formatTime(message1.date));
			// Left rows take the other avatar URL and verify type given to setAvatars.
			ImageLoader.loadAvatar(context, leftAvatarUrl,leftHolder.avatarView);

			if (("blue").equals(leftVerifyType)) {
				leftHolder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company));
				leftHolder.badgeView.setVisibility(View.VISIBLE);
			} else if (("yellow").equals(leftVerifyType)) {
				leftHolder.badgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren));
				leftHolder.badgeView.setVisibility(View.VISIBLE);
			}  else {
				leftHolder.badgeView.setVisibility(View.GONE);
			}
			break;
		case 2:
            if (convertView == null) {
                errorHolder = new ErrorHolder();
                // Error rows have no avatar or badge; only the content and time are filled.
                convertView = inflater.inflate(R.layout.item_user_message_error,null);

                errorHolder.contentView = (TextView)convertView.findViewById(R.id.user_error_content);
                errorHolder.dateView = (TextView)convertView.findViewById(R.id.user_msg_date);
                convertView.setTag(errorHolder);
            }
            else {
                errorHolder = (ErrorHolder) convertView.getTag();
            }
            UserMessage message2 = getMessage(position);
            errorHolder.contentView.setText(message2.content);
            errorHolder.dateView.setText(formatTime(message2.date));
            break;
		}
		return convertView;
	}

}

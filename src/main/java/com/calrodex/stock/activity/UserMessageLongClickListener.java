package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.UserMessage;

/**
 * A long press on a message offers to delete it. Local echoes (uid -1) have nothing to delete on
 * the server.
 */
class UserMessageLongClickListener implements AdapterView.OnItemLongClickListener {
	final UserMessageActivity activity;

	UserMessageLongClickListener(UserMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getAdapter().getItem(position);
		if (item instanceof UserMessage && ((UserMessage) item).uid != -1) {
			activity.showDeleteDialog(activity.peerUid, ((UserMessage) item).mid);
			return true;
		}
		return false;
	}
}

/*
 * Handles the load of newer messages for UserMessageActivity. It clears loadingMore, parses the
 * reply, drops the local echoes from the adapter's list and binds the new messages. An empty
 * reply, a parse exception, an error or a failure ends the refresh through completeRefresh
 * instead.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.UserMessage;
import com.calrodex.stock.net.ApiCallback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Appends the messages newer than the last one. The server's copies replace the local echoes
 * (uid -1) of sent text.
 */
class UserMessageLoadCallback extends ApiCallback {
	final UserMessageActivity activity;

	UserMessageLoadCallback(UserMessageActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onResult(Object result) {
		activity.loadingMore = false;
		try {
			// A null reply counts as no messages, and so does an empty list.
			ArrayList<UserMessage> newMessages = result != null ? activity.parseMessages((String) result) : null;
			if (newMessages != null && newMessages.size() > 0) {
				// Echoes are removed through the iterator so that the adapter's own list can be
				// changed while it is walked. This happens only when new messages arrived;
				// otherwise the echoes stay.
				if (activity.messageAdapter != null && activity.messageAdapter.getMessages() != null) {
					Iterator<UserMessage> iterator = activity.messageAdapter.getMessages().iterator();
					while (iterator.hasNext()) {
						if (iterator.next().uid == -1) {
							iterator.remove();
						}
					}
				}
				activity.bindMessages(newMessages);
			} else {
				activity.completeRefresh();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.completeRefresh();
		}
	}

	@Override
	protected void onError(int code, String msg) {
		activity.loadingMore = false;
		activity.completeRefresh();
		super.onError(code, msg);
	}

	@Override
	protected void onFailure() {
		activity.loadingMore = false;
		activity.completeRefresh();
	}
}

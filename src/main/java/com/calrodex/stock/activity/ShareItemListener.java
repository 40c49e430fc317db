/*
 * Handles a tap in the live share dialog. Positions 0 to 2 share to WeChat friends, WeChat
 * timeline or Weibo, and any other position skips sharing. In every case the dialog is then
 * dismissed and the screenshot view's drawing cache and layout are cleared.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.util.ShareDialogHelper;

class ShareItemListener implements AdapterView.OnItemClickListener {
	final LiveMessageHandler handler;
	final ShareDialogHelper share;

	ShareItemListener(LiveMessageHandler handler, ShareDialogHelper share) {
		this.handler = handler;
		this.share = share;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		switch (position) {
		case 0:
			share.shareWeixinFriend();
			break;
		case 1:
			share.shareWeixinTimeline();
			break;
		case 2:
			share.shareWeibo();
			break;
		}
		if (handler.activity.shareDialog != null) {
			handler.activity.shareDialog.dismiss();
		}
		if (handler.activity.screenshotView != null) {
			handler.activity.screenshotView.destroyDrawingCache();
		}
		if (handler.activity.screenshotLayout != null) {
			handler.activity.screenshotLayout.removeAllViews();
		}
	}
}

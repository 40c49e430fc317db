/*
 * Dispatcher for LiveActivity in which each message code from 0 to 10 maps to one activity action.
 * The actions include showing or hiding notices, rotating gifts, sending an attachment and
 * refreshing room info. They also include showing the share dialog and reloading room, live, gift
 * and chat data. Codes outside 0 to 10 are ignored.
 */
package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;

class LiveMessageHandler extends Handler {
	final LiveActivity activity;

	LiveMessageHandler(LiveActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.showNotice(String.valueOf(msg.obj));
			break;
		case 1:
			activity.hideNotice();
			break;
		case 2:
			// A failure while rotating gifts resets giftIndex to 0, so the next tick starts from
			// the queue head.
			try {
				activity.rotateGiftList();
			} catch (Exception e) {
				e.printStackTrace();
				activity.giftIndex = 0;
			}
			break;
		case 3:
			activity.showRedNotice(String.valueOf(msg.obj));
			break;
		case 4:
			activity.sendAttach((String) msg.obj);
			break;
		case 5:
			activity.updateRoomInfo(activity.roomBean);
			break;
		case 6:
			ShareParams params = (ShareParams) msg.obj;
			activity.hideProgressDialog();
			ShareDialogHelper shareHelper = new ShareDialogHelper(
					activity, params);
			// The share dialog is built on the first message 6 and reused afterwards, together
			// with the ShareDialogHelper captured by its item listener.
			if (activity.shareDialog == null) {
				activity.shareDialog = shareHelper.createShareDialog(
						activity.shareIcons, activity.shareTitles,
						new ShareItemListener(this, shareHelper));
			}
			if (activity.shareDialog != null) {
				activity.shareDialog.show();
			}
			break;
		case 7:
			if (activity.liveFragment != null) {
				activity.liveFragment.loadRoomInfo();
			}
			break;
		case 8:
			if (activity.liveFragment != null) {
				activity.liveFragment.loadNewer();
			}
			break;
		case 9:
			activity.loadGifts();
			break;
		case 10:
			if (activity.chatFragment != null) {
				activity.chatFragment.loadLatestChats();
			}
			break;
		}
	}
}

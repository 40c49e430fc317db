/*
 * Finishes the screenshot-share flow started by ShareScreenshotTask. When the upload reply
 * completes, the progress dialog is hidden. A non-null reply's url becomes the target of share
 * params titled with the teacher's name, which then open the full share dialog.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.wechat.ShareParams;

class ShareResultCallback extends ApiCallback {
	final ShareScreenshotTask task;

	ShareResultCallback(ShareScreenshotTask task, Context context) {
		super(context);
		this.task = task;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		task.activity.hideProgressDialog();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			// The result is read as a JSON string. activity.teacher must already be set, because
			// its name goes into both the title and the summary.
			JSONObject data = JSON.parseObject((String) result);
			ShareParams params = new ShareParams();
			params.setTargetUrl(data.getString("url"));
			params.setTitle("我在公牛炒股App看"
					+ task.activity.teacher.name + "的直播，快来学习独家炒股秘籍吧。");
			params.setSummary(String.valueOf("我在公牛炒股App看"
					+ task.activity.teacher.name + "的直播，快来学习独家炒股秘籍吧。"));
			params.setThumbnailUrl("ic_launcher.png");
			ShareDialogHelper sh = new ShareDialogHelper(
					task.activity, params);
			sh.showFullShareDialog();
		}
	}
}

/*
 * Takes the reply to a screenshot upload and builds a LiveReportBean for the screenshot publish
 * screen. The bean gets the current room id, the subject when room info is loaded, and type 1.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.bean.LiveReportBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * live直播直播截屏监听器
 */
class LiveReportCallback extends ApiCallback {
	final LiveActivity activity;

	LiveReportCallback(LiveActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected void onResponseComplete() {
		super.onResponseComplete();
		activity.hideProgressDialog();
	}

	@Override
	public void onResult(Object result) {
		if (result != null) {
			// The result must be a JSON object string; its url field becomes pic_url.
			JSONObject jsonObject = JSON.parseObject((String) result);
			LiveReportBean bean = new LiveReportBean();
			bean.h_id = activity.roomId;
			// Without room info the subject stays at the bean's default.
			if (activity.roomBean != null) {
				bean.subject = activity.roomBean.subject;
			}
			bean.pic_url = jsonObject.getString("url");
			bean.type = 1;
			// 返回的是url，跳转到截屏发布界面
			ActivityNavigator.startLivePrtSc(activity, bean);
		}
	}
}

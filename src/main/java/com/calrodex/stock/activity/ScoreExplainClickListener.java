/*
 * Dialog button handler from GiftSendCallback. It opens the score explanation page, built from
 * AppConfig.pppUrl, in the news screen of the callback's activity.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.util.ActivityNavigator;

/**
 * live直播积分说明监听器
 */
class ScoreExplainClickListener implements View.OnClickListener {
	final GiftSendCallback callback;

	ScoreExplainClickListener(GiftSendCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startNews(callback.activity, "积分说明", AppConfig.pppUrl
				+ "/score/html/i1.html");
	}

}

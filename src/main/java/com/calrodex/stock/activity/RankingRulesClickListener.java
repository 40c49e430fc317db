/*
 * Opens NewsActivity with a title and a rules URL that match the ranking page currently shown.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.AppConfig.UrlConfig;

class RankingRulesClickListener implements View.OnClickListener {

	final RankingPagerActivity activity;
	
	RankingRulesClickListener(final RankingPagerActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(activity, NewsActivity.class);
		// Page 0 gets the competition rules and page 1 the analyst rules; any other page starts
		// NewsActivity with neither extra.
		if (activity.currentPage == 0) {
			intent.putExtra("title", "赛事说明");
			intent.putExtra("url", UrlConfig.competitionUrl);
		}
		if (activity.currentPage == 1) {
			intent.putExtra("title", "分析师说明");
			intent.putExtra("url", UrlConfig.analystUrl);
		}
		activity.startActivity(intent);
	}
}

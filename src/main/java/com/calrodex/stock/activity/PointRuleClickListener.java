/*
 * Opens a web page in NewsActivity when clicked, passing a fixed title and a URL made from
 * AppConfig.pppUrl and a fixed path.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.AppConfig;

class PointRuleClickListener implements View.OnClickListener {


    final PointActivity pointActivity;

    PointRuleClickListener(PointActivity pointActivity) {
        this.pointActivity = pointActivity;
    }

    @Override
    public void onClick(View v) {
        Intent i = new Intent();
        i.setClass(pointActivity.context, NewsActivity.class);
        i.putExtra("title", "积分说明");
        // The path is appended as is, so a trailing slash in pppUrl would give a double slash.
        i.putExtra("url", AppConfig.pppUrl + "/score/html/i1.html");
        pointActivity.startActivity(i);
    }
}

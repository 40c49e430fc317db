/*
 * Handles a tap on a carousel page. It logs an analytics event, then starts a screen picked from
 * the item's trimmed type string, using the item's type_data.key as an id, a URL or a pair of ids.
 * Any exception thrown along the way is printed and swallowed, so a malformed item makes the tap
 * do nothing.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AnnounceIndexActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.NewsActivity;
import com.calrodex.stock.activity.RiskAppraisalActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.bean.AnnouncementEx.Item;
import com.calrodex.stock.util.ActivityNavigator;

class AnnouncementClickListener implements View.OnClickListener{
    final Item item;
    final AnnouncementPagerAdapter pagerAdapter;

    AnnouncementClickListener(AnnouncementPagerAdapter pagerAdapter, Item item) {
        this.pagerAdapter = pagerAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Logs the event on every tap, before the type is checked, so taps that fail later are
        // still counted.
        com.umeng.analytics.MobclickAgent.onEvent(pagerAdapter.context,"轮播图_点击");
        // A null type or key, an unparsable number or a missing id part all throw inside this
        // block and end up in the catch below.
        try {
            // The type is trimmed before each comparison, so " weibo " matches too; the
            // comparisons are case-sensitive.
            if(item.type.trim().equals("weibo")){
                Intent intent = new Intent();
                intent.setClass(pagerAdapter.context, TopicDetailActivity.class);
                intent.putExtra("weibo_id", item.type_data.key);
                pagerAdapter.context.startActivity(intent);
            }else if(item.type.trim().equals("zb")){
                // The key must be a decimal integer, for example "42" opens live item 42;
                // otherwise NumberFormatException is thrown and caught.
                ActivityNavigator.startLive(pagerAdapter.context, 0, Integer.valueOf(item.type_data.key).intValue());
            }else if(item.type.trim().equals("zblist")){
                ActivityNavigator.startLiveList(pagerAdapter.context);
            }else if(item.type.trim().equals("url")){
                Intent intent = new Intent(pagerAdapter.context,AnnounceIndexActivity.class);
                intent.putExtra("url", item.type_data.key);
                pagerAdapter.context. startActivity(intent);
            }else if(item.type.trim().equals("activity")){
                Intent intent = new Intent(pagerAdapter. context, NewsActivity.class);
                intent.putExtra("title", item.title);
                // Appends the token and version as extra query parameters, so the key is expected
                // to carry a query string already; for example "page?id=3" becomes
                // "page?id=3&token=T&v=V".
                intent.putExtra("url", item.type_data.key+"&token="+ StockApp.getInstance().getToken()+"&v="+ StockApp.getInstance().getPackageInfo().versionName);
                pagerAdapter. context.startActivity(intent);
            }else if(item.type.trim().equals("miji")){
                // The key holds two integers separated by a colon, for example "12:7" gives 12 and
                // 7; without a colon ids[1] throws and the tap is dropped.
                String[] ids = item.type_data.key.split(":");
                ActivityNavigator.startSecretsInfo(pagerAdapter.context, Integer.valueOf(ids[0]).intValue(), Integer.valueOf(ids[1]).intValue());
            }else if(item.type.trim().equals("risk")){
                Intent intent = new Intent();
                // The risk screen needs a login; guests are sent to the login screen instead, with
                // no extra telling it where to return.
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(pagerAdapter.context, RiskAppraisalActivity.class);
                    intent.putExtra("TYPE_FROM", 1);
                    pagerAdapter.context.startActivity(intent);
                } else {
                    intent.setClass(pagerAdapter.context, LoginActivity.class);
                    pagerAdapter.context.startActivity(intent);
                }
            }else{
                // Any unrecognised type falls back to the same web page handling as "url".
                Intent intent = new Intent(pagerAdapter.context,AnnounceIndexActivity.class);
                intent.putExtra("url", item.type_data.key);
                pagerAdapter.context. startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

}

/*
 * Opens a tapped activity. Status 1 opens NewsActivity with a fixed detail title and the item's
 * href, with the login token and app version name appended. Any other status shows the item's
 * message in a long toast.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.MyActivity;

class MyActItemClickListener implements AdapterView.OnItemClickListener {
    final MyActActivity myActActivity;

    MyActItemClickListener(MyActActivity myActActivity) {
        super();
        this.myActActivity = myActActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        MyActivity myActivity = myActActivity.activities.getLists().get(position);
        if (myActivity.getStatus() == 1) {
            Intent intent = new Intent(myActActivity, NewsActivity.class);
            intent.putExtra("title", "活动详情");
            // The href needs an existing query string, because the appended parameters start with
            // "&".
            intent.putExtra("url", myActivity.getHref() + "&token=" + StockApp.getInstance().getToken() + "&v=" + StockApp.getInstance().getPackageInfo().versionName);
            myActActivity.startActivity(intent);
        } else
            Toast.makeText(myActActivity, myActivity.getMsg(), Toast.LENGTH_LONG).show();
    }
}

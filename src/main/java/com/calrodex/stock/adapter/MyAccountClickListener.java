/*
 * Starts MyAccountActivity from the position adapter's context and adds a boolean "isFirstTrade"
 * extra.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.MyAccountActivity;

class MyAccountClickListener implements View.OnClickListener {
    final PositionAdapter adapter;

    MyAccountClickListener(PositionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, MyAccountActivity.class);
        // isFirstTrade is true only when taInfo.firstTrade equals 0. Any other value, negatives
        // included, sends false.
        if(adapter.taInfo.firstTrade == 0){
            intent.putExtra("isFirstTrade",true);
        }else {
            intent.putExtra("isFirstTrade",false);
        }

        adapter.context.startActivity(intent);
    }
}

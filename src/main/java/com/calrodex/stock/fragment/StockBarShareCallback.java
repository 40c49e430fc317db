/*
 * Handles the /weibo/permission response for StockBarFragment.openPostDialog by opening
 * AddTopicActivity with the integer shang from the JSON and prefilled content.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.net.ApiCallback;

class StockBarShareCallback extends ApiCallback{
    final StockBarFragment fragment;
    StockBarShareCallback(StockBarFragment stockBar,Context c){
        super(c);
        this.fragment = stockBar;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            JSONObject ret = JSON.parseObject(data.toString());
            int shang = ret.getInteger("shang");

            Intent intent = new Intent(fragment.getActivity(), AddTopicActivity.class);
            // The prefilled content is an anchor for this stock whose visible text wraps name and
            // code in dollar signs, so name Foo and code 000001 give $Foo(000001)$.
            intent.putExtra("extra_content", "<a href='tuhaostock://stock:" + fragment.stockCode + "'>$" + fragment.stockName + "(" + fragment.stockCode + ")$</a>");
            intent.putExtra("shang", shang);
            fragment.startActivity(intent);
        }
    }
}

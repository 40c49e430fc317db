/*
 * Handles the response of an API request made for NewBBSFragment: it reads the integer "shang"
 * from the JSON reply and starts AddTopicActivity from the fragment with that value as an extra.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.net.ApiCallback;

// 发布
class BbsAddTopicCallback extends ApiCallback {

    final  NewBBSFragment fragment;

    BbsAddTopicCallback(NewBBSFragment bbsFragment,Context context){
        super(context);
        this.fragment = bbsFragment;
    }

    @Override
    public void onResult(Object data) {
        // A null response opens nothing; otherwise data.toString() is parsed as a JSON object.
        if(data != null){
            JSONObject ret = JSON.parseObject(data.toString());
            int shang = ret.getInteger("shang");

            Intent intent = new Intent(fragment.getActivity(), AddTopicActivity.class);
            intent.putExtra("shang", shang);
            fragment.startActivity(intent);
        }
    }
}

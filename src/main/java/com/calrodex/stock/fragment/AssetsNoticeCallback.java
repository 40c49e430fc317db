/*
 * Shows the available-funds explanation dialog, using a server reply whose JSON carries a message
 * field.
 */
package com.calrodex.stock.fragment;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;

class AssetsNoticeCallback extends ApiCallback {
    final ActPositionFragment outer;

    AssetsNoticeCallback(ActPositionFragment actPositionFragment, Context context) {
        super(context);
        outer = actPositionFragment;
    }

    @Override
    protected void onResponseComplete() {
        super.onResponseComplete();
    }

    @Override
    public void onResult(Object content) {
        // A detached fragment has no activity to host the dialog, and a null reply has nothing to
        // show, so both cases end here.
        if ((outer.getActivity() == null) || (content == null)) {
            return;
        }
        JSONObject jsonNotice = JSON.parseObject((String) content);
        DialogUtils.showDialog(outer.getActivity(), "可用资金说明", jsonNotice.getString("message"));
    }
}

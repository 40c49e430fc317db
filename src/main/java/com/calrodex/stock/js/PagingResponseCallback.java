/*
 * Reads the page's reply to update the activity's paging state, then posts the reply's action code
 * to the activity's handler, where code 1 finishes the activity.
 */
package com.calrodex.stock.js;

import org.json.JSONException;
import org.json.JSONObject;

class PagingResponseCallback implements WebViewJavascriptBridge.ResponseCallback {
    final JsBridgeActivity activity;
    PagingResponseCallback(JsBridgeActivity activity) {
        this.activity = activity;
    }
    @Override
    public void responseCallback(Object o) {
        try {
            JSONObject jsonObject = new JSONObject(o.toString());
            // Paging is optional; isNull is true both for a missing curPage and for a JSON null,
            // so {"totalPage":5} gives currentPage 1 and onPageChanged(1, 5).
            if (jsonObject.has("totalPage")) {
                int totalPage = jsonObject.getInt("totalPage");
                activity.totalPage = totalPage;
                if (!jsonObject.isNull("curPage")) {
                    activity.currentPage = jsonObject.getInt("curPage");
                } else {
                    activity.currentPage = 1;
                }

                activity.onPageChanged(activity.currentPage, activity.totalPage);
            }
            // action is required: if it is missing, getInt throws and nothing is posted, although
            // any paging values were already applied.
            int action = jsonObject.getInt("action");
            activity.handler.sendEmptyMessage(action);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

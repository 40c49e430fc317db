/*
 * Callback for one page of history secrets: any error or result stops refreshing. A first page
 * (offset 0) shows the empty view when it has no entries and otherwise replaces the adapter's data
 * and hides that view; later pages are appended, or a toast says there are no more.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.view.View;

import com.calrodex.stock.bean.SecretsHistoryBean;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.ToastUtil;

class HistorySecretsRequest extends ApiCallback {

    final HistorySecretsActivity activity;
    final int offset;

    HistorySecretsRequest(HistorySecretsActivity activity, Context context, Class classType,int offset) {
        super(context, classType);
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    protected void onError(int code,String message){
        super.onError(code, message);
        activity.stopRefreshing();
    }

    @Override
    public void onResult(Object obj) {
        activity.stopRefreshing();
        if (obj != null) {
            SecretsHistoryBean bean = (SecretsHistoryBean)obj;
            // Set again on every non-null result, so the activity stays the item click listener.
            activity.adapter.setItemClickListener(activity);
            if(offset == 0){
                if(bean.lists.size() == 0){
                    // The adapter keeps its earlier data here; only the empty view is shown.
                    activity.emptyView.setVisibility(View.VISIBLE);
                }else{
                    activity.emptyView.setVisibility(View.GONE);
                    activity.adapter.setData(bean);
                }

            }else{
                if (bean.lists.size() == 0) {
                    // An empty later page leaves the list as it is and only tells the user.
                    ToastUtil.showToast("暂无更多秘笈");
                } else {
                    activity.adapter.addData(bean);
                }
            }
        }
    }
}

/*
 * Stores loaded member info on GeniusActivity as both member and targetMember and binds it to the
 * screen. It builds the tabs from it on the first successful load only.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.net.ApiCallback;

class GeniusMemberInfoCallback extends ApiCallback {
    final GeniusActivity activity;

    GeniusMemberInfoCallback(GeniusActivity activity, Context context, Class _class) {
        super(context, _class);
        this.activity = activity;
    }


    @Override
    public void onResult(Object object) {
        if (object != null) {
            activity.member = (MemberInfo) object;
            activity.targetMember = activity.member;
            activity.bindMemberInfo(activity.member);
            // setupTabs runs only after the first successful load.
            if (activity.firstLoad) {
                activity.setupTabs(activity.member);
                // Cleared after setupTabs, so later reloads rebind the data without building the
                // tabs again.
                activity.firstLoad = false;
            }
        }
    }

    @Override
    protected void onError(int e, String errorMsg) {
        super.onError(e, errorMsg);
    }

    /**
     * The empty body skips the base network-error handling and leaves the last shown info in
     * place.
     */
    @Override
    public void onNetworkError() {
    }
}

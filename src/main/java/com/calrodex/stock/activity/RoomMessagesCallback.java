/*
 * Applies a room messages response to SecretsRoomActivity. The type string given at creation
 * decides placement. History lists go in front of the current messages and the view stays near the
 * old top. Any other type is appended, and the list scrolls to the end only while atBottom is
 * true.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.bean.SecretsRoomBean;
import com.calrodex.stock.net.ApiCallback;

import java.util.Collections;

class RoomMessagesCallback extends ApiCallback {

    final SecretsRoomActivity activity;
    /**
     * Request kind; only the values history and new are tested, and any other value takes the
     * append path.
     */
    final String type;

    RoomMessagesCallback(SecretsRoomActivity activity, Context context, Class<?> clsType, String type) {
        super(context, clsType);
        this.activity = activity;
        this.type = type;
    }

    @Override
    protected void onResponseComplete() {
        // Runs after every response. Setting firstLoadDone to true lets RoomRefreshTask post its
        // refresh again.
        super.onResponseComplete();
        activity.finishRefresh();
        activity.loading  = false;
        activity.firstLoadDone  = true ;
    }

    @Override
    public void onResult(Object data) {
        if (data != null) {
            SecretsRoomBean messages = (SecretsRoomBean) data;

         // The tip appears only when news is above 20: news 21 shows it, and 20 does not.
         if(messages.news > 20){
             activity.showNewMessageTip(messages.news);
         }

         if(messages.miji != null){
             activity.bindSecretsInfo(messages.miji);
         }

         // The response's messages are dropped when the activity's list is null, though the tip
         // and info above still apply.
         if (activity.messages != null) {

                // lists is reversed in place before use, so it is added in the opposite order to
                // the response.
                Collections.reverse(messages.lists);

                if ("history".equals(type)) {
                    // An empty history page hides the tip while it is showing.
                    if (messages.lists.size() == 0 && activity.hasNewMessages) {
                        activity.hideNewMessageTip();
                    }
                    activity.messages.addAll(0, messages.lists);
                    activity.adapter.notifyDataSetChanged();
                    // Prepending shifts positions, so selecting lists.size()-1 at 30 pixels from
                    // the top keeps the last prepended item in view: with 15 loaded, position 14
                    // is selected.
                    activity.listView.setSelectionFromTop(messages.lists.size()-1, 30);
                } else {
                    if ("new".equals(type)) {
                        // Only "new" loads count toward newLoadedCount, which RoomScrollListener
                        // subtracts when hiding the tip.
                        activity.newLoadedCount += messages.lists.size();
                    }
                    activity.messages.addAll(messages.lists);
                    activity.adapter.notifyDataSetChanged();
                    if(activity.atBottom){
                        activity.listView.setSelection(activity.messages.size()-1);
                    }
                }
            }
        }
    }
}

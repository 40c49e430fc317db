/*
 * Handles the send and reply buttons of the secrets room, and both open the live speak screen for
 * a result with request code 0. Send builds a fresh LiveReplayItem of type 3 from the room's pId,
 * hId and teacher name and stores it in replayItem. Reply reuses whatever replayItem holds and
 * then closes the popup if it is showing.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveReplayItem;
import com.calrodex.stock.util.ActivityNavigator;

class RoomClickListener implements View.OnClickListener {
    final SecretsRoomActivity activity;

    RoomClickListener(SecretsRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_img:
                // Nothing opens before room info has loaded, and the teacher name stays unset when
                // teacher_info is missing.
                if (activity.secretsInfo != null) {
                    activity.replayItem = new LiveReplayItem();
                    if(activity.secretsInfo != null && activity.secretsInfo.teacher_info != null){
                        activity.replayItem.name =  activity.secretsInfo.teacher_info.name;
                    }
                    activity.replayItem.p_id =  activity.pId;
                    activity.replayItem.h_id = activity.hId;
                    activity.replayItem.type = 3;
                    ActivityNavigator.startLiveSpeakForResult(activity, activity.replayItem, 0);
                }
                break;
            case R.id.replay:
                // replayItem is passed as it is and is not rebuilt here.
                ActivityNavigator.startLiveSpeakForResult(activity, activity.replayItem, 0);
                if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
                    activity.popupWindow.dismiss();
                }
                break;
        }
    }
}

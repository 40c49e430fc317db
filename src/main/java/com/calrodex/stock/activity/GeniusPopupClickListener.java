/*
 * Handles the overflow menu on GeniusActivity: opening the profile, cancelling, or showing the
 * blacklist confirmation. Whatever item is tapped, the menu dialog is then dismissed if it is
 * still showing.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;

class GeniusPopupClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusPopupClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_favorite:
                Intent intent = new Intent();
                // Uses the same routing as the main screen's profile click: your own profile opens
                // MyinfoActivity, and anyone else's opens UserInfoActivity with name, avatar and
                // description. Nothing opens before targetMember has loaded.
                if (activity.targetMember != null ) {
                    User user = User.read(StockApp.getInstance());
                    if (user != null && activity.targetMember.id == user.getUid()) {
                        intent.setClass(activity, MyinfoActivity.class);
                    } else {
                        intent.setClass(activity, UserInfoActivity.class);
                        intent.putExtra("name", activity.targetMember.name);
                        intent.putExtra("avatar", activity.targetMember.avatar);
                        intent.putExtra("info", activity.targetMember.description);
                    }
                    intent.putExtra("is_teacher", activity.isTeacher);
                    intent.putExtra("user_id", activity.memberId);
                    intent.putExtra("vip_type", activity.targetMember.vip_type);
                    intent.putExtra("vip_intro", activity.targetMember.vip_intro);
                    activity.startActivity(intent);
                }
                break;
            case R.id.tv_cancel:
                if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
                    activity.menuDialog.dismiss();
                }
                break;
            // Without targetMember the blacklist state is unknown, so the case ends early; the
            // shared dismiss below still runs.
            case R.id.tv_report:
                if (activity.targetMember == null) {
                    break;
                }
                // A member not yet blacklisted is offered adding with type "add"; one already
                // blacklisted is offered removal with type "delete".
                if (!activity.targetMember.isDefriend) {
                    activity.showConfirmDialog("", activity.getResources().getString(R.string.black_info), "add", "加入黑名单");
                } else {
                    activity.showConfirmDialog("", "是否将此人从黑名单中移出", "delete",
                            "移出");
                }
                break;
        }
        // Runs after every case, including unknown ids; for tv_cancel the check finds the dialog
        // already dismissed.
        if (activity.menuDialog != null && activity.menuDialog.isShowing()) {
            activity.menuDialog.dismiss();
        }
    }
}

/*
 * Dispatches clicks on the GeniusActivity profile screen by view id: following or unblocking, fan
 * and follow lists, trade details, private messages, the profile page, the overflow menu and
 * subscription. It reads shared activity state such as targetMember, member, currentUser, geniusId
 * and isCollected, and writes only isSelf. Network work is left to activity methods. The message,
 * profile and subscribe branches first pass through ClickThrottle to drop rapid repeats.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.ClickThrottle;

class GeniusMainClickListener implements View.OnClickListener {
    final GeniusActivity activity;

    GeniusMainClickListener(GeniusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.followlayout) {
            // A blacklisted target takes priority: the follow button then offers removal from the
            // blacklist, with type "delete" for the confirm dialog, instead of following.
            if (activity.targetMember != null && activity.targetMember.isDefriend) {
                activity.showConfirmDialog("", "是否将此人从黑名单中移出", "delete",
                        "移出");
            } else if (activity.isCollected) {
                activity.removeCollect();
            } else {
                activity.addCollect();
            }
        } else if (id == R.id.text_fans || id == R.id.fans) {
            Intent mFansIntent = new Intent(activity, MyFansActivity.class);
            // The id extra is added only when viewing someone other than the logged-in user, or
            // when nobody is logged in. Viewing your own page starts the list without it.
            if(null != activity.currentUser) {
                if (activity.geniusId != activity.currentUser.getUid()) {
                    mFansIntent.putExtra("id", activity.geniusId);
                }
            } else {
                mFansIntent.putExtra("id", activity.geniusId);
            }

            activity.startActivity(mFansIntent);
        } else if(id == R.id.text_follow || id == R.id.follow) {
            Intent mFollowIntent = new Intent(activity, MyFollowActivity.class);
            if(null != activity.currentUser) {
                if (activity.geniusId != activity.currentUser.getUid()) {
                    mFollowIntent.putExtra("id", activity.geniusId);
                }
            } else {
                mFollowIntent.putExtra("id", activity.geniusId);
            }
            activity.startActivity(mFollowIntent);
        } else if(id == R.id.tradedetail) {
            // The uid extra needs targetMember, so taps before member info has loaded do nothing.
            if (activity.targetMember != null) {
                Intent intent = new Intent();
                intent.setClass(activity, TradeDetailActivityNew.class);
                intent.putExtra("id", activity.geniusId);
                intent.putExtra("uid", activity.targetMember.id);
                activity.startActivity(intent);
            }
        } else if (id == R.id.messageimg_layout) {
            if(ClickThrottle.isFastClick()) {
                return;
            }
            // Logged-out users are sent to login. Otherwise the chat opens only once targetMember
            // is known, and it receives the member's id, avatar, name and vip fields.
            if (activity.currentUser == null) {
                activity.gotoLogin();
            }else{
                if (activity.targetMember != null) {
                    final Intent i = new Intent(StockApp.getInstance()
                            .getApplicationContext(), UserMessageActivity.class);
                    i.putExtra("uid", activity.targetMember.id);
                    i.putExtra("avatar", activity.targetMember.avatar);
                    i.putExtra("title", activity.targetMember.name);
                    i.putExtra("vip_type",activity.targetMember.vip_type);
                    i.putExtra("vip_level", activity.targetMember.vip_level);
                    i.putExtra("vip_intro", activity.targetMember.vip_intro);
                    activity.startActivity(i);
                }
            }
        } else if (id == R.id.avatar || id == R.id.user_info_container || id == R.id.user_edit_image) {
            if (ClickThrottle.isFastClick()) {
                return;
            }
            Intent intent = new Intent();
            if (activity.targetMember != null) {
                User user = User.read(StockApp.getInstance());
                // Your own profile opens MyinfoActivity without the name, avatar and description
                // extras. Anyone else's profile opens UserInfoActivity with them. The shared
                // extras below are added in both cases.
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
        } else if (id == R.id.message_menu) {
            // Skips when the menu is already showing, so a second tap does not open it twice.
            // isSelf is recomputed on each opening and is true only when the logged-in uid equals
            // geniusId.
            if (activity.menuDialog == null || !activity.menuDialog.isShowing()) {
                if (activity.checkLogin()) {
                    activity.isSelf = activity.currentUser != null && activity.currentUser.getUid() == activity.geniusId;
                    activity.showMenuDialog();
                }
            }
        } else if (id == R.id.subscribebg) {
            // Throttled, login-checked and ignored until member info exists. An existing
            // subscription opens the subscribe dialog; otherwise a new subscription starts.
            if (ClickThrottle.isFastClick() || !activity.checkLogin() || activity.member == null) {
                return;
            }
            if (activity.member.isSubscribe) {
                activity.showSubscribeDialog();
            } else {
                activity.subscribeGenius();
            }
        }
    }
}

/*
 * Handles clicks on the message screen's toolbar, menu and send button by view id. Refresh fetches
 * up to 20 messages after the newest one held, or after lastMid when the list is empty, and the
 * menu button toggles the popup. The two menu entries open a blacklist dialog or the report screen
 * and then close the popup if it is showing. Send posts the trimmed text and adds it to the list
 * locally.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

class UserMessageClickListener implements View.OnClickListener {
    final UserMessageActivity userMessageActivity;

    UserMessageClickListener(UserMessageActivity userMessageActivity) {
        this.userMessageActivity = userMessageActivity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_refresh:
                // A null list makes refresh do nothing at all.
                if ((userMessageActivity.messages != null)) {
                    try {
                        if (userMessageActivity.messages.size() > 0) {
                            // Index size-1 is the last message, and its mid is the anchor. For
                            // example, with mids 5, 8 and 12, the request starts after 12.
                            userMessageActivity.loadNextMessages(userMessageActivity.messages.get(-1 + userMessageActivity.messages.size()).mid, 20);
                            return;
                        }
                        userMessageActivity.loadNextMessages(userMessageActivity.lastMid, 20);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                break;
            case R.id.message_menu:
                // A second tap on the menu button closes an open popup instead of showing another
                // one.
                if ((userMessageActivity.menuWindow != null) && (userMessageActivity.menuWindow.isShowing())) {
                    userMessageActivity.menuWindow.dismiss();
                    return;
                }
                userMessageActivity.showMenu();
                return;
            case R.id.tvDigest:
                // The dialog is shown first, and the popup is dismissed only if it is still
                // showing.
                userMessageActivity.showBlacklistDialog("", userMessageActivity.getResources().getString(R.string.black_info));
                if ((userMessageActivity.menuWindow != null) && (userMessageActivity.menuWindow.isShowing())) {
                    userMessageActivity.menuWindow.dismiss();
                    return;
                }
                break;
            case R.id.tvActivity:
                Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), ReportActivity.class);
                // The peer's id is passed to the report screen as the "uid" extra.
                intent.putExtra("uid", userMessageActivity.peerUid);
                userMessageActivity.startActivity(intent);
                if ((userMessageActivity.menuWindow != null) && (userMessageActivity.menuWindow.isShowing())) {
                    userMessageActivity.menuWindow.dismiss();
                    return;
                }
                break;
            case R.id.user_msg_send:
                String str = userMessageActivity.inputEditText.getText().toString().trim();
                // Whitespace-only input trims to empty and sends nothing. The local copy is
                // appended only if sendMessage does not throw.
                if (!TextUtils.isEmpty(str)) {
                    try {
                        userMessageActivity.sendMessage(str);
                        userMessageActivity.appendLocalMessage(str);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
                break;
        }
        return;
    }
}

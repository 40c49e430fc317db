/*
 * Handles a tap on MessageNewActivity's notice list. It marks the tapped row as selected and read,
 * then opens a screen chosen by the notice's type string. It calls saveCache at the end of every
 * tap. Each target Intent is built on the application context from StockApp.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Notice;

class MessageNewItemClickListener implements AdapterView.OnItemClickListener {
    final MessageNewActivity messageNewActivity;

    MessageNewItemClickListener(MessageNewActivity messageNewActivity) {
        super();
        this.messageNewActivity = messageNewActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //点击列表中的子项
        if (messageNewActivity.adapter != null) {
            // The row is selected before the notice is read, so the adapter highlights it even
            // when the notice's type opens nothing.
            messageNewActivity.adapter.setSelectedPosition(position);
            // The read flag is set on the activity's notices list at the same index, while routing
            // uses the adapter's notice. Both must be in the same order. The size check only
            // covers an empty list.
            if (messageNewActivity.notices != null && messageNewActivity.notices.size() > 0) {
                messageNewActivity.notices.get(position).is_read = true;
            }

            Notice notice = messageNewActivity.adapter.getNotice(position);
            // A null notice or an empty type opens nothing. niuren, system, analyst, weiba, atmy
            // and comment each open one fixed screen. message opens a chat screen with the
            // notice's details. home, mishi and miji open MessageListActivity. An unknown type
            // opens nothing.
            if (notice != null && !TextUtils.isEmpty(notice.type)) {
                if (notice.type.equals("niuren")) {
                    Intent goGenius = new Intent(StockApp.getInstance()
                            .getApplicationContext(), MyGeniusActivity.class);
                    messageNewActivity.startActivity(goGenius);

                } else if (notice.type.equals("system")) {
                    Intent goSysMessage = new Intent(StockApp.getInstance()
                            .getApplicationContext(), MessageActivity.class);
                    messageNewActivity.startActivity(goSysMessage);

                } else if (notice.type.equals("analyst")) {
                    Intent goMyAnalyst = new Intent(StockApp.getInstance()
                            .getApplicationContext(), MyAnalystActivity.class);
                    messageNewActivity.startActivity(goMyAnalyst);

                } else if (notice.type.equals("weiba")) {

                    Intent goWeibaMessage = new Intent(StockApp.getInstance()
                            .getApplicationContext(), StockBarActivity.class);
                    // weiba is the only fixed-screen type that also adds an extra, from set to MS.
                    goWeibaMessage.putExtra("from", "MS");
                    messageNewActivity.startActivity(goWeibaMessage);
                } else if (notice.type.equals("message")) {
                    Intent intent = new Intent(StockApp.getInstance()
                            .getApplicationContext(), UserMessageActivity.class);
                    // Passes the notice's uid, its coverimg as avatar, its title and its VIP type,
                    // level and intro, so UserMessageActivity gets them from the intent.
                    intent.putExtra("uid", notice.uid);
                    intent.putExtra("avatar", notice.coverimg);
                    intent.putExtra("title", notice.title);
                    intent.putExtra("vip_type", notice.vip_type);
                    intent.putExtra("vip_level", notice.vip_level);
                    intent.putExtra("vip_intro", notice.vip_intro);
                    messageNewActivity.startActivity(intent);
                } else if (notice.type.equals("atmy")) {
                    Intent intent = new Intent(StockApp.getInstance()
                            .getApplicationContext(), AtMyWeiboActivity.class);
                    messageNewActivity.startActivity(intent);
                } else if (notice.type.equals("comment")) {
                    Intent intent = new Intent(StockApp.getInstance()
                            .getApplicationContext(), CommentMyActivity.class);
                    messageNewActivity.startActivity(intent);
                } else if (notice.type.equals("home")) {
                    Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), MessageListActivity.class);
                    // The three list kinds open the same activity and differ only in extra_type:
                    // type_home, type_secret or type_esoterica.
                    intent.putExtra("extra_type", "type_home");
                    messageNewActivity.startActivity(intent);
                } else if (notice.type.equals("mishi")) {
                    Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), MessageListActivity.class);
                    intent.putExtra("extra_type", "type_secret");
                    messageNewActivity.startActivity(intent);
                } else if (notice.type.equals("miji")) {
                    Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), MessageListActivity.class);
                    intent.putExtra("extra_type", "type_esoterica");
                    messageNewActivity.startActivity(intent);
                }
            }
        }
        // This runs after every branch, including when the adapter is null, so the cache is saved
        // on every tap.
        messageNewActivity.saveCache();
    }
}

/*
 * Keeps a per-user local copy of the notification list as JSON in a file and removes notices by
 * uid. removeNoticesOfUser sets the shared static currentUser first; the private load and save
 * helpers then build the file location from that user's uid, so calling them before it is set
 * throws NullPointerException. Data flows load, parse into Notice objects, filter, serialize as
 * {"lists": [...]}, and write back to the same file.
 */
package com.calrodex.stock.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Notice;
import com.calrodex.stock.bean.User;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 消息通知的本地缓存
 */
public class NoticeCache {
    /**
     * Shared by the read and write helpers to pick the per-user directory; it is set only in
     * removeNoticesOfUser.
     */
    private static User currentUser;

    /**
     * The path is the message directory for currentUser's uid; the write helper builds the same
     * path, and its + "" gives the same string as String.valueOf.
     */
    private static String loadNoticeJson() throws JSONException, NullPointerException {
        File cacheFile = ImageFileUtils.getMessageDir(StockApp.getInstance().getApplicationContext(), String.valueOf(currentUser.getUid()));
        return MessageFileStore.readMessageInfo(cacheFile);
    }

    private static void writeNoticeJson(String json) throws Exception {
        File cacheFile = ImageFileUtils.getMessageDir(StockApp.getInstance().getApplicationContext(), currentUser.getUid() + "");
        MessageFileStore.writeMessageInfo(json, cacheFile);
    }

    /**
     * Null lists are not written, so the stored file keeps its previous content. Write
     * errors are printed and swallowed.
     */
    private static void saveNotices(ArrayList<Notice> notices) {
        if (notices != null) {
            try {
                writeNoticeJson(JsonUtil.toJson(Collections.singletonMap("lists", notices)));
                DebugLog.logInfo(JsonUtil.toJson(notices));
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses the {"lists": [...]} layout that saveNotices writes. Keys missing from an entry leave
     * that Notice field at its default; a missing "lists" array makes jsonArray null, so the size
     * call throws NullPointerException, which the caller catches.
     */
    private static ArrayList<Notice> parseNotices(String json) throws Exception {
        JSONObject jsonMessage = JSON.parseObject(json);
        JSONArray jsonArray = jsonMessage.getJSONArray("lists");
        ArrayList<Notice> lists = new ArrayList<Notice>();
        for (int i = 0; i < jsonArray.size(); i++) {
            Notice message = new Notice();
            JSONObject jsonObject = jsonArray.getJSONObject(i);
            if (jsonObject.containsKey("type"))
                message.type = jsonObject.getString("type");
            if (jsonObject.containsKey("title"))
                message.title = jsonObject.getString("title");
            if (jsonObject.containsKey("content"))
                message.content = jsonObject.getString("content");
            if (jsonObject.containsKey("coverimg"))
                message.coverimg = jsonObject.getString("coverimg");
            if (jsonObject.containsKey("date"))
                message.date = jsonObject.getLongValue("date");
            if (jsonObject.containsKey("is_read"))
                message.is_read = jsonObject.getBoolean("is_read");
            if (jsonObject.containsKey("uid"))
                message.uid = jsonObject.getIntValue("uid");
            lists.add(message);
        }

        return lists;
    }

    /**
     * Does nothing unless the app reports a logged-in user and a stored User can be read. Any load
     * or parse failure is printed and leaves the file unchanged.
     */
    public static void removeNoticesOfUser(int userId) {
        if (!StockApp.getInstance().isLoggedIn())
            return;
        currentUser = User.read(StockApp.getInstance().getApplicationContext());
        if (currentUser == null) return;
        ArrayList<Notice> lists = null;
        try {
            lists = parseNotices(loadNoticeJson());
            // Every notice with a matching uid is removed. The index and cached size are stepped
            // back after each removal because removal shifts indices.
            for (int i = 0, size = lists.size(); i < size; i++) {
                // Example: uids [5, 7, 5] with userId 5: i=0 removes, list [7, 5], i back to 0,
                // size 2; i=0 keeps 7; i=1 removes, size 1; the result is [7].
                if (userId == lists.get(i).uid) {
                    lists.remove(i);
                    i--;
                    size--;
                }
            }
            saveNotices(lists);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs after saveNotices has already written the list, so clearing only drops the
            // in-memory copy.
            if (lists != null) lists.clear();
        }
    }

}

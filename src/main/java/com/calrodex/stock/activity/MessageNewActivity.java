/*
 * Shows the logged-in user's notice inbox by merging a per-user file cache with a fresh list from
 * the server. initViews sends the user to login when no stored user exists; otherwise it builds
 * the list and shows whatever loadCache parses from disk. onResume calls requestIndex every time,
 * and its MessageNewLoadCallback is handed this activity. onRefreshFinished folds cachedNotices
 * into notices using noticeIndex, sorts by date and shows the result, then clears the index and
 * writes the list back to the cache. noticeIndex therefore has to be filled by parseNotices with
 * needIndex set before onRefreshFinished runs.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.NoticeAdapter;
import com.calrodex.stock.bean.Notice;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.JsonUtil;
import com.calrodex.stock.util.MessageFileStore;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MessageNewActivity extends BaseSwipeBackActivity {
	private PullToRefreshListView refreshList;
	private ListView listView;
	private ApiClient apiClient;
	NoticeAdapter adapter;
	private User user;
	private Map<String, Object> noticeIndex;
	ArrayList<Notice> notices;
	/**
	 * cachedNotices holds what was read from disk, and notices holds the server's latest list.
	 * mergeNotices combines them.
	 */
	ArrayList<Notice> cachedNotices;

	/**
	 * Keys missing from an entry leave the Notice field at its default. A null string or a missing
	 * "lists" array ends in an exception, which every caller shown here catches.
	 */
	ArrayList<Notice> parseNotices(String resultString,
			boolean needIndex) throws Exception {
		JSONObject jsonObject = JSON.parseObject(resultString);
		JSONArray array = jsonObject.getJSONArray("lists");
		ArrayList<Notice> noticeList = new ArrayList<Notice>();
		for (int i = 0; i < array.size(); i++) {
			Notice notice = new Notice();
			JSONObject object = array.getJSONObject(i);
			if (object.containsKey("type")) {
				notice.type = object.getString("type");
			}
			if (object.containsKey("title")) {
				notice.title = object.getString("title");
			}
			if (object.containsKey("content")) {
				notice.content = object.getString("content");
			}
			if (object.containsKey("coverimg")) {
				notice.coverimg = object.getString("coverimg");
			}
			if (object.containsKey("date")) {
				notice.date = object.getLongValue("date");
			}
			if (object.containsKey("is_read")) {
				notice.is_read = object.getBoolean("is_read");
			}
			if (object.containsKey("uid")) {
				notice.uid = object.getIntValue("uid");
			}
			if (object.containsKey("vip_type")) {
				notice.vip_type = object.getString("vip_type");
			}
			if (object.containsKey("vip_level")) {
				notice.vip_level = object.getString("vip_level");
			}
			if (object.containsKey("vip_intro")) {
				notice.vip_intro = object.getString("vip_intro");
			}
			noticeList.add(notice);
			if (needIndex) {
				// Per-user notices are keyed by uid; typed notices by type with their list position, or "-1" when they carry content.
				if (notice.uid != 0) {
					// The value is null, but the key still counts for containsKey, and that is how
					// mergeNotices checks for per-user entries.
					noticeIndex.put(String.valueOf(notice.uid), null);
				} else {
					if (TextUtils.isEmpty(notice.content)) {
						// Example: a typed notice with empty content at list position 2 is stored
						// as type to "2". A later entry of the same type overwrites the earlier
						// one.
						noticeIndex.put(notice.type,
								String.valueOf(noticeList.size() - 1));
					} else {
						noticeIndex.put(notice.type, String.valueOf("-1"));
					}
				}
			}
		}
		return noticeList;
	}

	void deleteNotice(int uid, int position) {
		MessageNewDeleteCallback callback = new MessageNewDeleteCallback(this,
				this, position);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("uid", uid);
		map.put("mid", "-1");
		apiClient.get("/message/del", map, callback);
	}

	/**
	 * The cache is written only when a user is stored, into a directory named by that user's uid.
	 * isLoggedIn also refreshes the user field first.
	 */
	private void cacheNotices(String jsonString) throws Exception {
		if (isLoggedIn()) {
			MessageFileStore.writeMessageInfo(jsonString,
					ImageFileUtils.getMessageDir(StockApp.getInstance()
							.getApplicationContext(), "" + user.getUid()));
		}
	}

	private void initViews() {
		((TextView) findViewById(R.id.activity_title))
				.setText(R.string.message_title);
		apiClient = StockApp.getInstance().getApiClient();
		// If the application has no client, a new one is built from the application context.
		if (apiClient == null) {
			apiClient = new ApiClient(StockApp.getInstance()
					.getApplicationContext());
		}
		user = User.read(StockApp.getInstance().getApplicationContext());
		// With no stored user, the login screen opens and this activity finishes, and the list,
		// adapter and index fields stay null.
		if (user == null) {
			goToLogin();
			finish();
		} else {
			refreshList = (PullToRefreshListView) findViewById(R.id.messsage_activity_list);
			refreshList.setOnRefreshListener(new MessageNewRefreshListener(
					this));
			listView = refreshList.getRefreshableView();
			listView.setOnItemClickListener(new MessageNewItemClickListener(
					this));
			listView.setOnItemLongClickListener(new MessageNewItemLongClickListener(
					this));
			refreshList.setPullRefreshEnabled(true);
			refreshList.setPullLoadEnabled(false);
			adapter = new NoticeAdapter(this);
			notices = new ArrayList<Notice>();
			cachedNotices = new ArrayList<Notice>();
			listView.setAdapter(adapter);
			noticeIndex = new HashMap<String, Object>();
			// loadCache must run last, because it needs the adapter, listView and the empty
			// cachedNotices list made just above.
			loadCache();
		}
	}

	final void confirmDelete(int uid, int position) {

		new ConfirmDialog(this, "确定删除？", null,
				new MessageNewDeleteClickListener(this, uid, position), "删除",
				"").show();
	}

	/**
	 * Besides answering the question, this call re-reads the stored user into the field that
	 * cacheNotices and readCache rely on.
	 */
	private boolean isLoggedIn() {
		user = User.read(StockApp.getInstance().getApplicationContext());
		return user != null;
	}

	final void requestIndex() {

		apiClient.get("/message/indexex", null,
				new MessageNewLoadCallback(this, this));
	}

	// Bubble sort, newest first.
	private void sortNotices() throws Exception {
		if (notices == null || notices.size() <= 0) {
			return;
		}
		// Swaps whenever the earlier date is smaller, so equal dates keep their order. Example:
		// dates 5, 9, 7 become 9, 5, 7 and then 9, 7, 5 in the first pass.
		for (int i = 0; i < notices.size(); i++) {
			for (int j = 0; j < notices.size() - i - 1; j++) {
				if (notices.get(j).date < notices.get(j + 1).date) {
					Notice tempNotice = notices.get(j);
					notices.set(j, notices.get(j + 1));
					notices.set(j + 1, tempNotice);
				}
			}
		}
	}

	final void saveCache() {
		try {
			// An empty list is never written, so a load that returns nothing leaves the previous
			// cache file in place.
			if (notices == null || notices.size() <= 0) {
				return;
			}
			// The list is wrapped under "lists" so that the file has the same shape parseNotices
			// reads back in loadCache.
			cacheNotices(JsonUtil.toJsonString(Collections.singletonMap("lists", notices)));
			DebugLog.logInfo(JsonUtil.toJsonString(notices));
		} catch (com.alibaba.fastjson.JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Any read or parse failure is printed and leaves cachedNotices as it was, which is the empty
	 * list made in initViews.
	 */
	private void loadCache() {
		try {
			String jsonString = readCache();
			cachedNotices = parseNotices(jsonString, false);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The cache is shown only when it has entries. Otherwise the adapter keeps whatever it
		// holds.
		if (cachedNotices != null && cachedNotices.size() > 0 && listView != null
				&& adapter != null) {
			adapter.setNotices(cachedNotices);
		}
	}

	final void onRefreshFinished() {
		// Merging and sorting are guarded separately, so a failure in either still lets the list
		// be shown, cached and stopped refreshing.
		try {
			mergeNotices();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			sortNotices();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (notices != null && notices.size() > 0 && adapter != null
				&& listView != null) {
			adapter.setNotices(notices);
		}
		// The index is cleared after the merge, so the next parse starts from an empty index.
		noticeIndex.clear();
		saveCache();
		stopRefreshing();
	}

	private void goToLogin() {
		startActivity(new Intent(StockApp.getInstance()
				.getApplicationContext(), LoginActivity.class));
		finish();
	}

	/**
	 * Returns null when no user is stored; loadCache then fails inside parseNotices and keeps its
	 * empty list.
	 */
	final String readCache() throws JSONException, NullPointerException {
		if (isLoggedIn()) {
			return MessageFileStore.readMessageInfo(ImageFileUtils
					.getMessageDir(StockApp.getInstance()
							.getApplicationContext(),
							String.valueOf(user.getUid())));
		}
		return null;
	}

	// Merges cached notices into the freshly loaded ones using the index built while parsing.
	private void mergeNotices() throws Exception {
		if (cachedNotices != null && cachedNotices.size() > 0) {
			int size = cachedNotices.size();
			for (int i = 0; i < size; i++) {
				Notice cachedNotice = cachedNotices.get(i);
				// A per-user notice that the fresh list lacks is kept, marked read and appended.
				if (cachedNotice.uid != 0) {
					if (!noticeIndex.containsKey(String.valueOf(cachedNotice.uid))) {
						cachedNotice.is_read = true;
						notices.add(cachedNotice);
					}
				} else {
					String indexString = (String) noticeIndex
							.get(cachedNotice.type);
					// A typed notice is merged only when the fresh index gives a real position.
					// Types indexed as "-1", because the fresh entry carries its own content, or
					// types not indexed at all drop the cached copy.
					if (!TextUtils.isEmpty(indexString)
							&& !indexString.equals("-1")) {
						// Example: if the index holds a type as "1", notices[1] takes the cached
						// content, date, read flag and any non-null vip fields. It is then
						// appended at the end, and slot 1 is set to null.
						Notice notice = notices
								.get(Integer.parseInt(indexString));
						notice.content = cachedNotice.content;
						notice.date = cachedNotice.date;
						notice.is_read = cachedNotice.is_read;
						if (cachedNotice.vip_type != null) {
							notice.vip_type = cachedNotice.vip_type;
						}
						if (cachedNotice.vip_level != null) {
							notice.vip_level = cachedNotice.vip_level;
						}
						if (cachedNotice.vip_intro != null) {
							notice.vip_intro = cachedNotice.vip_intro;
						}
						notices.add(notice);
						// The slot is nulled rather than removed, so the positions stored in
						// noticeIndex stay valid for later cached notices.
						notices.set(Integer.parseInt(indexString), null);
					}
				}
			}
		}
		// Removes null entries one per pass, and the count of passes follows the shrinking size.
		for (int i = 0; i < notices.size(); i++) {
			if (notices.contains(null)) {
				notices.remove(null);
			}
		}
	}

	public void stopRefreshing() {
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_new);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the first one right after onCreate, so the inbox is
		// fetched again each time the screen comes back.
		requestIndex();
	}

}

/*
 * A one-to-one chat screen with the user whose uid comes from the intent. Messages are paged from
 * /message/chat in "next" and "prev" directions, and send, delete and blacklist requests go
 * through ApiClient callbacks, which call back into the package-visible methods here such as
 * bindMessages, showMessages and appendLocalMessage. The activity keeps messages as its copy of
 * the adapter's list, and lastMid as the mid of the newest received message. When a later page was
 * requested, finish writes a summary notice of the last received message into the current user's
 * cached notice list.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.UserMessageAdapter;
import com.calrodex.stock.bean.Notice;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.bean.UserMessage;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.JsonUtil;
import com.calrodex.stock.util.MessageFileStore;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UserMessageActivity extends BaseSwipeBackActivity {

	private PullToRefreshListView refreshListView;
	private ListView messageListView;
	EditText inputEditText;
	ImageView sendButton;
	UserMessageAdapter messageAdapter;
	private User currentUser;
	/**
	 * The other party's uid. It defaults to 0 when the intent has no "uid" extra.
	 */
	int peerUid;
	private String avatarUrl;
	ArrayList<UserMessage> messages;
	ArrayList<UserMessage> unsentMessages;
	private ApiClient chatClient;
	private String chatTitle;
	PopupWindow menuWindow;
	private ImageView menuButton;
	private String vipType;
	private String vipLevel;
	private String vipIntro;
	/**
	 * This starts at 0, so the first load asks for the newest page without setting
	 * needSaveOnFinish. bindMessages then advances it to the last message's mid.
	 */
	int lastMid = 0;
	/**
	 * Set by any next-page request with a nonzero mid. finish checks it to decide whether to
	 * rewrite the notice cache.
	 */
	boolean needSaveOnFinish = false;
	/**
	 * Once true, further loadNextMessages calls return without sending anything until something
	 * resets this flag.
	 */
	boolean loadingMore = false;

	
	/**
	 * Each callback is created once, holds this activity, and is reused for every request of its
	 * kind.
	 */
	private ApiCallback nextPageCallback = new UserMessageLoadCallback(this, this);
	private ApiCallback prevPageCallback = new UserMessageRefreshCallback(this, this);
	// 发送消息
	private ApiCallback sendCallback = new UserMessagePagingCallback(this, this);
	// 加入黑名单
	private ApiCallback shieldCallback = new BlacklistAddCallback(this, this);
    private View.OnClickListener clickListener = new UserMessageClickListener(this);

	/**
	 * Expects an object holding a "lists" array and throws if the text is not such JSON. A key
	 * missing from an entry leaves that field at the UserMessage default.
	 */
	ArrayList<UserMessage> parseMessages(String resultJson) throws Exception {
		JSONArray messagesArray = JSON.parseObject(resultJson).getJSONArray("lists");
		ArrayList<UserMessage> parsedMessages = new ArrayList<UserMessage>();
		for (int i = 0; i < messagesArray.size(); i++) {
			UserMessage message = new UserMessage();
			JSONObject messageObject = messagesArray.getJSONObject(i);
			if (messageObject.containsKey("content")) {
				message.content = messageObject.getString("content");
			}
			if (messageObject.containsKey("date")) {
				message.date = messageObject.getLongValue("date");
			}
			if (messageObject.containsKey("mid")) {
				message.mid = messageObject.getIntValue("mid");
			}
			if (messageObject.containsKey("uid")) {
				message.uid = messageObject.getIntValue("uid");
			}
			parsedMessages.add(message);
		}

		return parsedMessages;
	}
	
	/**
	 * Requests up to 20 messages older than mid, and the results are meant to go to the top of the
	 * list.
	 */
	void loadPreviousMessages(int mid) throws Exception{
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", peerUid);
		params.put("mid", mid);
		params.put("direction", "prev");
		params.put("number", 20);
		chatClient.get("/message/chat", params, prevPageCallback);
	}

	/**
	 * The loadingMore check makes concurrent next-page calls collapse into one request.
	 */
	void loadNextMessages(int mid, int number) throws Exception {
		if(loadingMore)
			return;
		else
			loadingMore = true;
		
		Map<String, Object> params = new HashMap<String, Object>();
		if(mid != 0)
			needSaveOnFinish = true;
		
		params.put("uid", peerUid);
		params.put("mid", mid);
		params.put("direction", "next");
		params.put("number", number);
		chatClient.get("/message/chat", params, nextPageCallback);
	}

	void showBlacklistDialog(String title,String content) {
		DialogUtils.showDialog(this, title, content, new UserMessageHeaderClickListener(this), "确认加入黑名单");
	}

	/**
	 * Older messages go to the front of the list. Selecting index msgList.size()-1 with a 30 px
	 * offset keeps the view near the old top: after 20 prepended messages, row 19 is shown. Both
	 * pull indicators are reset even when the page is empty.
	 */
	void showMessages(ArrayList<UserMessage> msgList) throws Exception {
		
		if (messageAdapter == null) {
			messageAdapter = new UserMessageAdapter(this);
			messageAdapter.setAvatars(currentUser.getAvatar(), avatarUrl, currentUser.getVip_type(),
					vipType);
			messageListView.setAdapter(messageAdapter);
		}
		messageAdapter.prependMessages(msgList);
		messages = messageAdapter.getMessages();
        if (msgList != null && msgList.size() > 0)
		    messageListView.setSelectionFromTop(msgList.size()-1, 30);
		completeRefresh();

	}
	
	
	/**
	 * Reads the chat partner from the intent. If no user is logged in, it opens login and finishes
	 * before any view or adapter is set up. Otherwise it builds the list and adapter and starts
	 * the first load.
	 */
	private void initViews() {

		chatTitle = getIntent().getStringExtra("title");
		((TextView) findViewById(R.id.activity_title)).setText(chatTitle);
		peerUid = getIntent().getIntExtra("uid", 0);
		avatarUrl = getIntent().getStringExtra("avatar");
        vipType = getIntent().getStringExtra("vip_type");
        vipLevel = getIntent().getStringExtra("vip_level");
        vipIntro = getIntent().getStringExtra("vip_intro");

		chatClient = StockApp.getInstance().getApiClient();
		// Falls back to a fresh ApiClient when the application has none.
		if(chatClient == null)
			chatClient = new ApiClient(StockApp.getInstance()
					.getApplicationContext());
		currentUser = User.read(StockApp.getInstance()
				.getApplicationContext());

		if (currentUser == null) {
			goToLogin();
			finish();
			return;
		}
		
		findViewById(R.id.title_refresh).setVisibility(View.VISIBLE);
		findViewById(R.id.title_refresh).setOnClickListener(clickListener);
		refreshListView = (PullToRefreshListView) findViewById(R.id.user_msg_pull_layout);
		refreshListView.setPullLoadEnabled(true);
		refreshListView.setPullRefreshEnabled(true);
		refreshListView.setScrollLoadEnabled(false);
		refreshListView.setOnRefreshListener(new UserMessageRefreshListener(this));
		messageListView = refreshListView.getRefreshableView();
		messageListView.setDivider(null);
		messageListView.setPadding(0, 0, 0, 20);
		messageListView.setSelector(R.color.transparent);
		messageListView.setOnTouchListener(new UserMessageTouchListener(this));
		messageListView.setOnItemLongClickListener(new UserMessageLongClickListener(this));
		inputEditText = (EditText) findViewById(R.id.user_msg_edit_text);
		sendButton = (ImageView) findViewById(R.id.user_msg_send);
		sendButton.setOnClickListener(clickListener);
		// Send starts disabled, and InputTextWatcher toggles it as the input changes.
		sendButton.setEnabled(false);
		inputEditText.addTextChangedListener(new InputTextWatcher(sendButton));
		
		menuButton = (ImageView) findViewById(R.id.message_menu);
		menuButton.setVisibility(View.VISIBLE);
		menuButton.setOnClickListener(clickListener);
		messages = new ArrayList<UserMessage>();

		unsentMessages = new ArrayList<UserMessage>();
		messageAdapter = new UserMessageAdapter(this);
		messageAdapter.setMyUid(currentUser.getUid());
		messageAdapter.setAvatars(currentUser.getAvatar(), avatarUrl, currentUser.getVip_type(),
				vipType);
        messageListView.setAdapter(messageAdapter);

        // The first page is 20 messages from mid 0.
        try {
            loadNextMessages(lastMid, 20);
        } catch (Exception e) {
            e.printStackTrace();
        }

	}

	/**
	 * The callback keeps the mid so the response can be matched to the deleted row.
	 */
	final void deleteMessage(int uid, int mid) {
		UserMessageDeleteCallback callback = new UserMessageDeleteCallback(this, this, mid);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", uid);
		params.put("mid", mid);
		chatClient.get("/message/del", params, callback);
	}
	private void clearInput(String content) throws Exception {
		inputEditText.setText("");
	}

	/**
	 * Appends newer messages, scrolls to the end, and clears unsentMessages. It also sets lastMid
	 * from the last entry, so the combined list must not be empty, or get(-1) throws
	 * IndexOutOfBoundsException.
	 */
	void bindMessages(ArrayList<UserMessage> newMessages) throws Exception {
		if (messageAdapter == null) {
			messageAdapter = new UserMessageAdapter(this);
			messageAdapter.setAvatars(currentUser.getAvatar(), avatarUrl, currentUser.getVip_type(),
					vipType);
			messageListView.setAdapter(messageAdapter);
		}
		messageAdapter.appendMessages(newMessages);
		messageListView.setSelection(messageAdapter.getMessages().size() - 1);
		messages = messageAdapter.getMessages();
		unsentMessages.clear();
		lastMid = messages.get(messages.size()-1).mid;
		completeRefresh();

	}

	/**
	 * peekDecorView returns null before the window has a decor view, and then nothing is hidden.
	 */
	final void hideKeyboard() {
		View focusedView = getWindow().peekDecorView();
		if (focusedView != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
		}
	}

	final void showDeleteDialog(int uid, int mid) {
		new ConfirmDialog(this, "确定删除？", null,new UserMessageActionClickListener(this, uid, mid),
						"删除", "").show();
	}
	/**
	 * Sends the content to peerUid. The response is handled by sendCallback.
	 */
	final void sendMessage(String content) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", peerUid);
		params.put("content", content);
		chatClient.get("/message/send", params, sendCallback);
	}

	/**
	 * Parses the cached notice list, which uses the same {"lists": [...]} shape that
	 * saveChatNotice writes. Missing keys leave Notice defaults.
	 */
	private ArrayList<Notice> parseNotices(String resultJson) throws Exception {
		JSONArray noticesArray = JSON.parseObject(resultJson).getJSONArray("lists");
		ArrayList<Notice> noticeArray = new ArrayList<Notice>();
		for (int i = 0; i < noticesArray.size(); i++) {
			Notice notice = new Notice();
			JSONObject noticeObject = noticesArray.getJSONObject(i);
			if (noticeObject.containsKey("type")) {
				notice.type = noticeObject.getString("type");
			}
			if (noticeObject.containsKey("title")) {
				notice.title = noticeObject.getString("title");
			}
			if (noticeObject.containsKey("content")) {
				notice.content = noticeObject.getString("content");
			}
			if (noticeObject.containsKey("coverimg")) {
				notice.coverimg = noticeObject.getString("coverimg");
			}
			if (noticeObject.containsKey("date")) {
				notice.date = noticeObject.getLongValue("date");
			}
			if (noticeObject.containsKey("is_read")) {
				notice.is_read = noticeObject.getBoolean("is_read");
			}
			if (noticeObject.containsKey("uid")) {
				notice.uid = noticeObject.getIntValue("uid");
			}
			if (noticeObject.containsKey("vip_type")) {
				notice.vip_type = noticeObject.getString("vip_type");
			}
            if (noticeObject.containsKey("vip_level")) {
                notice.vip_level = noticeObject.getString("vip_level");
            }
            if (noticeObject.containsKey("vip_intro")) {
                notice.vip_intro = noticeObject.getString("vip_intro");
            }

			noticeArray.add(notice);
		}

		return noticeArray;
	}
	
	private void goToLogin() {
		Intent intent = new Intent(StockApp.getInstance().getApplicationContext(),
				LoginActivity.class);
		startActivity(intent);
	}
	
	/**
	 * Writes only when a user is still logged in, into a directory keyed by that user's uid.
	 */
	private void saveNotice(String content) throws Exception {
		if (checkLogin())
			MessageFileStore.writeMessageInfo(
					content,
					ImageFileUtils
							.getMessageDir(StockApp.getInstance()
									.getApplicationContext(), ""
									+ currentUser.getUid()));
	}
	/**
	 * Re-reads the stored user and overwrites currentUser as a side effect.
	 */
	private boolean checkLogin() {

		currentUser = User.read(StockApp.getInstance()
				.getApplicationContext());

		if (currentUser == null) {

			return false;
		}
		return true;
	}
	
	/**
	 * Builds a read notice from the newest message that has a real uid and moves it to the front
	 * of the cached list. Any older notice for the same peer is removed first: [A, B(peer), C]
	 * becomes [new, A, C]. A cache that fails to parse is treated as empty, so the file is
	 * rewritten with only the new notice.
	 */
	private void saveChatNotice() throws Exception {
		
		if(messages != null && messages.size() > 0) {

			String originalNotice = readNoticeCache();
			ArrayList<Notice> oldNotices = null;

			if (!TextUtils.isEmpty(originalNotice)) {
				try {
					oldNotices = parseNotices(originalNotice);

				} catch (Exception pe) {
					pe.printStackTrace();
				}
			}

            // Walks back past local messages (uid -1), so the summary shows the last message
            // confirmed by the server. If every message is local, nothing is saved.
            int index = messages.size() - 1;
            UserMessage lastMessage = null;
            while (index >= 0) {
                if (messages.get(index).uid != -1) {
                    lastMessage = messages.get(index);
                    break;
                } else {
                    index--;
                }
            }
			if (lastMessage != null) {
				Notice newNotice = new Notice();
				newNotice.is_read = true;
				newNotice.uid = peerUid;
				newNotice.date = lastMessage.date;
				newNotice.content = lastMessage.content;
				newNotice.type = "message";
				newNotice.vip_type = vipType;
                newNotice.vip_level = vipLevel;
                newNotice.vip_intro = vipIntro;
				newNotice.coverimg = avatarUrl;
				newNotice.title = chatTitle;
				if (oldNotices != null) {
					int noticeIndex = 0;
					while (noticeIndex < oldNotices.size()) {
						if (oldNotices.get(noticeIndex).uid == newNotice.uid) {
							oldNotices.remove(noticeIndex);
							break;
						} else
							noticeIndex++;
					}
					oldNotices.add(0, newNotice);
				} else {
					oldNotices = new ArrayList<Notice>();
					oldNotices.add(newNotice);
				}

				try {
					String noticeJson = JsonUtil.toJson(Collections.singletonMap("lists", oldNotices));
					saveNotice(noticeJson);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}
	
	/**
	 * Shows a sent message at once, before the server confirms it. Its date is in seconds, and it
	 * borrows the last message's mid so it sorts with the current tail.
	 */
	final void appendLocalMessage(String toSend) throws Exception {
		if (messageAdapter != null) {
			UserMessage message = new UserMessage();
			// uid 为 -1 表示本地发送的消息
			message.uid = -1;
			message.content = toSend;
			message.date = System.currentTimeMillis() / 1000;
			if(messages != null && messages.size() > 0)
			    message.mid = messages.get(messages.size() - 1).mid;
			messageAdapter.addMessage(message);
		}

		inputEditText.setText("");
		messageListView.setSelection(messageAdapter.getCount() -1);
	}

	/**
	 * Returns null when no user is logged in. Otherwise it returns whatever the per-user message
	 * store holds.
	 */
	private String readNoticeCache() throws JSONException, NullPointerException {
		if (checkLogin()) {
			String content = MessageFileStore
					.readMessageInfo(ImageFileUtils.getMessageDir(StockApp
							.getInstance().getApplicationContext(), ""
							+ String.valueOf(currentUser.getUid())));
			return content;
		}

		return null;
	}

	/**
	 * Adds peerUid to the blacklist. shieldCallback handles the reply.
	 */
	final void shieldUser() {
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", peerUid);
		params.put("type", "add");
		chatClient.get("/message/shield", params, shieldCallback);
		
	}

	/**
	 * The popup is built on first use and reused afterwards. Both menu rows relabel existing
	 * pop_bbs_menu items and share clickListener.
	 */
	final void showMenu(){
		
		if(menuWindow == null){
			
			LinearLayout view = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.pop_bbs_menu, null);

			menuWindow = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT, true);
			menuWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			menuWindow.setOutsideTouchable(true);
			
			view.findViewById(R.id.tvDigest).setOnClickListener(clickListener);
			((TextView)view.findViewById(R.id.tvDigest)).setText("加入黑名单");
			
			view.findViewById(R.id.tvActivity).setOnClickListener(clickListener);
			((TextView)view.findViewById(R.id.tvActivity)).setText("举报");
			
		}
		
		menuWindow.showAsDropDown(menuButton);
		
	}

	/**
	 * Same as saveChatNotice but without VIP fields, and it replaces the peer's notice in place
	 * instead of moving it to the front: [A, B(peer), C] becomes [A, new, C]. If the cache has
	 * notices but none for this peer, the new notice is not added and the list is written back
	 * unchanged.
	 */
	final void saveNoticeWithoutVip() throws Exception {
		
		if(messages != null && messages.size() > 0) {

			String originalNotice = readNoticeCache();
			ArrayList<Notice> oldNotices = null;

			if (!TextUtils.isEmpty(originalNotice)) {
				try {
					oldNotices = parseNotices(originalNotice);

				} catch (Exception pe) {
					pe.printStackTrace();
				}
			}

            int index = messages.size() - 1;
            UserMessage lastMessage = null;
            while (index >= 0) {
                if (messages.get(index).uid != -1) {
                    lastMessage = messages.get(index);
                    break;
                } else {
                    index--;
                }
            }
            if (lastMessage != null) {
				Notice newNotice = new Notice();
				newNotice.is_read = true;
				newNotice.uid = peerUid;
				newNotice.date = lastMessage.date;
				newNotice.content = lastMessage.content;
				newNotice.type = "message";
				newNotice.coverimg = avatarUrl;
				newNotice.title = chatTitle;
				if (oldNotices != null) {
					int noticeIndex = 0;
					while (noticeIndex < oldNotices.size()) {
						if (oldNotices.get(noticeIndex).uid == newNotice.uid) {
							oldNotices.remove(noticeIndex);
							oldNotices.add(noticeIndex, newNotice);
							break;
						} else
							noticeIndex++;
					}
				} else {
					oldNotices = new ArrayList<Notice>();
					oldNotices.add(newNotice);
				}

				try {
					String noticeJson = JsonUtil.toJson(Collections.singletonMap("lists", oldNotices));
					saveNotice(noticeJson);

				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}
	}

    /**
     * Stops both the pull-down and pull-up indicators, whichever one started the load.
     */
    public void completeRefresh() {

        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

	/**
	 * The notice is saved before super.finish, while the activity state is still intact. A save
	 * failure is only logged and does not block closing.
	 */
	@Override
	public void finish() {
		if (needSaveOnFinish) {
			try {
				saveChatNotice();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.finish();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_user_message);
        initViews();
    }

	/**
	 * The adapter is cleared and dropped. showMessages and bindMessages rebuild one if a callback
	 * arrives later.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		if(messageAdapter != null)
		{
			messageAdapter.clearMessages();
			messageAdapter = null;
		}
	}
}

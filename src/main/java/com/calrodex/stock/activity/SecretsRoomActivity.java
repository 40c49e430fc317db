/*
 * Runs a message room for one h_id and p_id pair. Pages come from /zb/sRoom into a single list
 * handed to SecretsRoomAdapter; newer pages use the last message's br_id as the cursor and older
 * pages use the first message's. A Timer started in onResume and cancelled in onStop schedules
 * RoomRefreshTask every 6 seconds, and refresh and scroll events go to listener classes that hold
 * this activity. Long-pressing a message builds a LiveReplayItem and shows a popup with a replay
 * action, and bindSecretsInfo titles the screen and enables the send control.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.SecretsRoomAdapter;
import com.calrodex.stock.bean.LiveReplayItem;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.bean.SecretsRoomBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class SecretsRoomActivity extends BaseSwipeBackActivity implements SecretsRoomAdapter.OnRoomLongClickListener {

    private PullToRefreshListView refreshListView;
    ListView listView;
    private TextView titleView;
    private TextView newMessageView;
    private TextView sendMsgTextView;
    private FrameLayout sendMsgLayout;
    int hId;
    int pId;
    int newMessageCount;
    int newLoadedCount;
    List<SecretsRoomBean.Bean> messages;
    /**
     * Checked first and set by loadMessages, so overlapping triggers from the timer, refresh and
     * scroll collapse into one request; nothing in this class clears it, so response handling has
     * to, or no further page is ever requested.
     */
    boolean loading = false;
    boolean hasNewMessages;

    SecretsRoomAdapter adapter;
    SecretsInfoBean secretsInfo;
    PopupWindow popupWindow;
    LiveReplayItem replayItem;

    private Timer refreshTimer;

    /**
     * Cached on-screen position of the title bar; a y of 0 means it has not been measured yet, so
     * showReplayPopup measures it on first use.
     */
    private int[] location = new int[2];

    boolean firstLoadDone = false;
    boolean atBottom = false;
    Handler handler = new RoomHandler(this);

    private View.OnClickListener clickListener = new RoomClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_room);
        initViews();
    }

    /**
     * Any OK result from a launched screen fetches messages newer than the last one held.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            loadNewMessages();
        }
    }

    /**
     * Clears and drops the message list and recycles the adapter; loadNewMessages and
     * loadHistoryMessages tolerate a null list by falling back to cursor 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messages != null) {
            messages.clear();
            messages = null;
        }
        if (adapter != null) {
            adapter.recycle();
            adapter = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling runs only between onResume and onStop; a second resume while a timer exists does
        // not create another.
        startRefreshTimer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopRefreshTimer();
    }

    private void initViews() {
        hId = getIntent().getIntExtra("h_id", 0);
        pId = getIntent().getIntExtra("p_id", 0);
        messages = new ArrayList<SecretsRoomBean.Bean>();
        titleView = (TextView) findViewById(R.id.title);

        refreshListView = (PullToRefreshListView) findViewById(R.id.pull);
        // Loading on scroll replaces pull-up loading; only pull-down and scroll events reach the
        // listeners set below.
        refreshListView.setScrollLoadEnabled(true);
        refreshListView.setPullLoadEnabled(false);
        listView = (ListView) refreshListView.getRefreshableView();
        listView.setDivider(null);
        adapter = new SecretsRoomAdapter(messages, this);
        adapter.setLongClickListener(this);
        listView.setAdapter(adapter);

        newMessageView = (TextView) findViewById(R.id.new_message_text);
        sendMsgLayout = (FrameLayout) findViewById(R.id.send_msg_img);
        sendMsgTextView = (TextView) findViewById(R.id.send_msg_text);
        sendMsgLayout.setOnClickListener(clickListener);

        refreshListView.setOnRefreshListener(new RoomRefreshListener(this));
        refreshListView.setOnScrollListener(new RoomScrollListener(this));

        // First load has no type and cursor 0, so the request carries only h_id and p_id.
        loadMessages("", 0);
    }

    private void showReplayPopup(View v) {
        // The popup is built once and reused; it is focusable, transparent and dismissed by
        // outside touches, with the report item and its divider hidden.
        if (popupWindow == null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_live_replay_or_report, null);
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setOutsideTouchable(true);
            TextView replay = (TextView) view.findViewById(R.id.replay);
            view.findViewById(R.id.report).setVisibility(View.GONE);
            view.findViewById(R.id.line).setVisibility(View.GONE);
            replay.setOnClickListener(clickListener);
        }

        if (location[1] == 0) {
            titleView.getLocationOnScreen(location);
        }
        int[] location1 = new int[2];
        v.getLocationOnScreen(location1);
        int y = 0;
        // keep the popup below the title bar
        if (location1[1] < location[1]) {
            y = location[1];
        } else {
            // Otherwise the popup sits pop_height_padding above the top edge of the pressed view.
            y = (int) (location1[1] - getResources().getDimension(R.dimen.pop_height_padding));
        }
        // Horizontally the popup starts a quarter of the view's width in from its left edge; a
        // view at x=40 that is 200 px wide puts it at x=90.
        popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, location1[0] + v.getWidth() / 4, y);
    }

    /**
     * h_id and p_id are always sent, cursor_id only when id is non-zero, and type only when action
     * is non-empty; the action is also handed to RoomMessagesCallback together with the response
     * class.
     */
    private void loadMessages(String action, int id) {
        if (loading) {
            return;
        }
        loading = true;
        Map<String, Object> param = new HashMap<>();
        param.put("h_id", hId);
        param.put("p_id", pId);
        if (id != 0) {
            param.put("cursor_id", id);
        }
        if (!TextUtils.isEmpty(action)) {
            param.put("type", action);
        }
        client.request("/zb/sRoom", param, new RoomMessagesCallback(this, this, SecretsRoomBean.class, action));
    }

    /**
     * Uses the last held message's br_id as the cursor with type "new", e.g. last br_id 512 sends
     * cursor_id 512; an empty or null list sends cursor 0, which loadMessages leaves out.
     */
    final void loadNewMessages() {
        int id = 0;
        if (messages != null && messages.size() > 0) {
            id = messages.get(messages.size() - 1).br_id;
        }
        loadMessages("new", id);
    }

    /**
     * Mirror of loadNewMessages that takes the cursor from the first message in the list and sends
     * type "history".
     */
    final void loadHistoryMessages() {
        int id = 0;
        if (messages != null && messages.size() > 0) {
            id = messages.get(0).br_id;
        }
        loadMessages("history", id);
    }

    /**
     * Stores the count and shows it as the banner text, e.g. 3 becomes "3条新消息"; hasNewMessages
     * stays true until hideNewMessageTip runs.
     */
    void showNewMessageTip(int count) {
        newMessageCount = count;
        newMessageView.setText(String.valueOf(count + "条新消息"));
        newMessageView.setVisibility(View.VISIBLE);
        hasNewMessages = true;
    }

    final void hideNewMessageTip() {
        newMessageView.setVisibility(View.GONE);
        hasNewMessages = false;
    }


    /**
     * Ends both the pull-down and pull-up indicators, so callers need not know which one started
     * the load.
     */
    public void finishRefresh() {
        refreshListView.onPullDownRefreshComplete();
        refreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onBeanLongClick(View view, SecretsRoomBean.Bean bean) {
        if (bean != null && secretsInfo != null) {
            replayItem = new LiveReplayItem();
            replayItem.name = bean.user.name;
            replayItem.h_id = hId;
            replayItem.br_id = bean.br_id;
            if (secretsInfo != null) {
                replayItem.p_id = secretsInfo.p_id;
            }
            replayItem.type = 3;
            showReplayPopup(view);
        }
    }

    private void startRefreshTimer() {
        if (refreshTimer == null) {
            refreshTimer = new Timer();
            // First run fires at once, then every 6000 ms on the Timer's own background thread, so
            // work scheduled this way cannot touch views directly.
            refreshTimer.schedule(new RoomRefreshTask(this), 0, 1000 * 6);
        }
    }

    /**
     * A cancelled Timer cannot be scheduled again, so the field is nulled and the next onResume
     * creates a new one.
     */
    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * data must be non-null because p_name is read directly; the stored item is what
     * onBeanLongClick requires before it reacts.
     */
    public void bindSecretsInfo(SecretsInfoBean data) {
        secretsInfo = data;
        titleView.setText(data.p_name);
        sendMsgTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send_pen, 0, 0, 0);
        sendMsgTextView.setTextColor(getResources().getColor(R.color.live_teacher_point));
        sendMsgLayout.setEnabled(true);
    }
}

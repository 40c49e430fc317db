/*
 * Shows system messages in a list that loads more pages when pulled up. Each load posts the
 * current offset to "/message/listex", and the reply is handled by MessageLoadCallback.
 * parseMessages appends items to the list that the adapter shares and advances the offset. When
 * the screen is shown again after a message was tapped, that message is marked read locally.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.MessageAdapter;
import com.calrodex.stock.bean.Message;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MessageActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	/**
	 * The same list instance is handed to MessageAdapter. Items are appended in place, so
	 * notifyDataSetChanged is enough to show them.
	 */
	List<Message> messages = new ArrayList<Message>();
	MessageAdapter messageAdapter;
	PullToRefreshListView refreshList;
	ListView listView;
	/**
	 * The number of messages parsed so far, sent as the starting point of the next page.
	 */
	int offset;
	Context context;
	View backView;

	/**
	 * Both pull indicators are reset even though pull-down is disabled.
	 */
	final void stopRefreshing() {
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	/**
	 * Expects a "lists" array whose items each have date, title, from, type, id, is_read and
	 * content_type. Bad JSON or a missing field throws and is only printed. Items parsed before
	 * the failure stay in messages, but the offset is not advanced.
	 */
	final void parseMessages(Object response) {
		try {
			JSONObject obj = new JSONObject(response.toString());

			JSONArray listsArr = obj.getJSONArray("lists");

			for (int i = 0; i < listsArr.length(); ++i) {
				JSONObject itemObj = listsArr.getJSONObject(i);
				Message msg = new Message();
				msg.setDate(itemObj.getLong("date"));
				msg.setTitle(itemObj.getString("title"));
				msg.setFrom(itemObj.getString("from"));
				msg.setType(itemObj.getString("type"));
				msg.setId(itemObj.getString("id"));
				msg.setIs_Read(itemObj.getBoolean("is_read"));
				msg.setContent_type(itemObj.getString("content_type"));
				messages.add(msg);
			}
			// Example: with an offset of 20 and 10 items returned, the next request asks for
			// offset 30.
			offset += listsArr.length();

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	final void loadMessages() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("offset", offset);
		StockApp.getInstance().getApiClient().post("/message/listex", data, new MessageLoadCallback(this, context));
	}

	/**
	 * 点击Msg的引用
	 */
	public Message selectedMessage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;

		setContentView(R.layout.activity_message);

		backView = findViewById(R.id.back);
		backView.setOnClickListener(this);

		refreshList = (PullToRefreshListView) findViewById(R.id.list);
		// Only pull-up loading is enabled; this list has no pull-down refresh.
		refreshList.setPullLoadEnabled(true);
		refreshList.setPullRefreshEnabled(false);
		refreshList.setOnRefreshListener(new MessageRefreshListener(this));

		listView = this.refreshList.getRefreshableView();
		listView.setFooterDividersEnabled(false);

		// The empty-state text is added to the list's parent and starts hidden. ListView shows it
		// by itself whenever the adapter is empty.
		TextView emptyView = new TextView(this);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lp.gravity = Gravity.CENTER;
		emptyView.setLayoutParams(lp);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setText("暂无新的系统消息");
		emptyView.setTextColor(this.getResources().getColor(R.color.gray));
		emptyView.setVisibility(View.GONE);

		((ViewGroup) listView.getParent()).addView(emptyView);
		listView.setEmptyView(emptyView);

		messageAdapter = new MessageAdapter(context, messages);
		listView.setAdapter(messageAdapter);
		listView.setOnItemClickListener(new MessageItemClickListener(this));

		// The first page is requested with an offset of 0.
		loadMessages();

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("cyd", "resume");
		// The read flag is changed only in the local model and redrawn; no request is sent.
		if (selectedMessage != null) {
			selectedMessage.setIs_Read(true);
			messageAdapter.notifyDataSetChanged();
		}
	}
}

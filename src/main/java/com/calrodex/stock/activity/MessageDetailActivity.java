/*
 * Fetches one message by the "id" extra from "/message/infoex". MessageDetailCallback receives it
 * as a MessageInfo, and bindMessage shows its title, date, source, content and type. A "push"
 * extra of true changes the title to the notification-detail text. Leaving with the back key also
 * calls ActivityNavigator.startSplashIfNeeded.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.MessageInfo;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class MessageDetailActivity extends BaseSwipeBackActivity {
	private String messageId;
	Context context;
	TextView titleView, dateView, sourceView, typeView, contentView;
	ImageButton backButton;
	MessageInfo messageInfo;

	private void initViews() {

		backButton = (ImageButton) findViewById(R.id.back);
		contentView = (TextView) findViewById(R.id.content);

		titleView = (TextView) findViewById(R.id.title);
		sourceView = (TextView) findViewById(R.id.source);
		dateView = (TextView) findViewById(R.id.date);
		typeView = (TextView) findViewById(R.id.type);

		backButton.setOnClickListener(new MessageDetailBackListener(this));

	}

	/**
	 * The date string is parsed with Long.valueOf, so a non-numeric value throws
	 * NumberFormatException. The parsed time is then formatted by formatRelativeOrDash.
	 */
	final void bindMessage(MessageInfo message) {

		titleView.setText(message.getTitle());
		dateView.setText(StockFormatUtil.formatRelativeOrDash(Long.valueOf(message.getDate()).longValue()));
		sourceView.setText(message.getFrom());
		contentView.setText(message.getContent());
		typeView.setText(message.getType());

	}

	private void loadMessage() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("id", messageId);
		StockApp.getInstance().getApiClient().post("/message/infoex", data, new MessageDetailCallback(this, context, MessageInfo.class));
	}

	@Override
	public void onBackPressed() {
		// The normal back handling runs first, and then the splash screen may be started.
		super.onBackPressed();
		ActivityNavigator.startSplashIfNeeded(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msgdetail);
		initViews();
		// context is set after the views are bound but before loadMessage, which passes it to the
		// callback; keep that order.
		context = this;
		// If the "id" extra is missing, messageId is null and is sent that way.
		messageId = this.getIntent().getStringExtra("id");

		if (this.getIntent().getBooleanExtra("push", false)) {
			setTitle("通知详情");
		}

		loadMessage();
	}

}

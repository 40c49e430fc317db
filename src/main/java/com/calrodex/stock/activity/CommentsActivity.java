/*
 * Feedback screen that posts the entered text to /system/feedback. Empty input shows a toast
 * instead of sending anything.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;

import java.util.HashMap;
import java.util.Map;

/**意见反馈界面
 */
public class CommentsActivity extends BaseSwipeBackActivity implements View.OnClickListener {

	View backView;
	TextView contentView;
	View commentButton;
	Context context;
	String content;

	private void initViews() {
		backView = (View) findViewById(R.id.back);
		commentButton = (View) findViewById(R.id.comment);
		contentView = (TextView) findViewById(R.id.content);
		backView.setOnClickListener(this);
		commentButton.setOnClickListener(this);
	}

	private void submitFeedback() {
		Log.d("cyd", "request");
		Map<String,Object> map = new HashMap<String,Object>();
		map.put("content", content);
		client.request("/system/feedback",map,new FeedbackCallback(this, context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.back:
			finish();
			break;
		case R.id.comment:
			// The text is stored in a field because submitFeedback reads it from there.
			content = contentView.getText().toString();
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(context, "请输入评论", Toast.LENGTH_SHORT).show();
				return;
			}
			submitFeedback();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// context is set before setContentView and before any click, since the toast and the
		// callback use it.
		context = this;
		setContentView(R.layout.activity_comments);
		// The int setTitle overload requires a tv_title view in activity_comments and shows it if
		// it is hidden.
		setTitle(R.string.comments);
		initViews();
	}
}

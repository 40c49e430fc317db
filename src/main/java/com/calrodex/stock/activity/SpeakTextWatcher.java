/*
 * Watches LiveSpeakActivity's input. It enables the send button only when the text holds something
 * other than whitespace.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.calrodex.stock.util.ToastUtil;

/**
 * 发言文本框监听器
 */
class SpeakTextWatcher implements TextWatcher {
	final LiveSpeakActivity activity;

	SpeakTextWatcher(LiveSpeakActivity activity) {
		this.activity = activity;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Whitespace-only text, such as three spaces, trims to empty and keeps the button
		// disabled.
		if (TextUtils.isEmpty(s) || "".equals(s.toString().trim())) {
			activity.sendButton.setEnabled(false);
		} else {
			activity.sendButton.setEnabled(true);
		}
		// The toast repeats after each edit while the text is 200 characters or longer. The text
		// itself is not cut here.
		if (s.length() >= 200) {
			ToastUtil.showToast("最多可输入200个字");
		}
	}
}

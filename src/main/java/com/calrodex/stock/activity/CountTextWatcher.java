/*
 * Watches the topic editor text to enable or grey out the send button, start background resolvers
 * when the text contains "@" or "$", and show a remaining-character counter near the
 * 5000-character limit. Button and resolver work runs only while the activity's canSubmit flag is
 * set; the counter updates on every change.
 */
package com.calrodex.stock.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.calrodex.stock.R;

class CountTextWatcher implements TextWatcher {
    final AddTopicActivity activity;

    CountTextWatcher(AddTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // While canSubmit is false the button is left alone, so typing does not re-enable sending.
        if (activity.canSubmit) {
            if (s == null || s.toString().trim().equals("")) {
                // With blank text, sending stays enabled only if at least one image is attached; a
                // null type and the two comment types follow this rule, and any other type leaves
                // the button as it was.
                if (activity.type == null) {
                    if (activity.images.size() > 0) {
                        activity.rightButton.setTextColor(Color.WHITE);
                        activity.rightButton.setEnabled(true);
                    } else {
                        activity.rightButton.setTextColor(Color.GRAY);
                        activity.rightButton.setEnabled(false);
                    }
                } else if (activity.type.equals("comment") || activity.type.equals("comment_comment")) {
                    if (activity.images.size() > 0) {
                        activity.rightButton.setTextColor(Color.WHITE);
                        activity.rightButton.setEnabled(true);
                    } else {
                        activity.rightButton.setTextColor(Color.GRAY);
                        activity.rightButton.setEnabled(false);
                    }
                }
            } else {
                activity.rightButton.setTextColor(Color.WHITE);
                activity.rightButton.setEnabled(true);

                // Each change containing "@" or "$" starts a new thread with the full current
                // text.
                if (s.toString().contains("@")) {
                    new Thread(activity.new MentionResolver(s.toString())).start();
                }
                if (s.toString().contains("$")) {
                    new Thread(activity.new StockResolver(s.toString())).start();
                }
            }
        }
        // Remaining count: 4995 typed characters gives 5; the counter appears once 10 or fewer
        // remain and turns red when negative, e.g. 5003 gives -3.
        int num = 5000 - s.toString().length();
        if (num <= 10) {
            activity.countNum.setTextColor(num >= 0 ? activity.getResources().getColor(R.color.text_gray) : activity.getResources().getColor(R.color.text_red));
            activity.countNum.setText(String.valueOf(num));
            activity.countNum.setVisibility(View.VISIBLE);
        } else {
            activity.countNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}

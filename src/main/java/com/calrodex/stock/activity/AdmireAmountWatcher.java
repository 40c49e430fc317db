/*
 * Keeps AdmireActivity's money field in amount form while it is typed. It cuts digits beyond two
 * decimals and puts a zero before a lone dot. It also drops everything after a leading zero that
 * is not followed by a dot.
 */
package com.calrodex.stock.activity;

import android.text.Editable;
import android.text.TextWatcher;

class AdmireAmountWatcher implements TextWatcher {
    final AdmireActivity activity;

    AdmireAmountWatcher(AdmireActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(".")) {
            // Counts the digits after the dot: for "1.234" that is 5-1-1=3, so the text is cut to
            // "1.23" and the caret is moved to its end; setText re-enters this watcher with the
            // shorter text.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString()
                        .subSequence(0,
                                s.toString().indexOf(".") + 3);
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(s.length());
            }
        }
        if (s.toString().trim().substring(0).equals(".")) {
            s = "0" + s;
            activity.moneyEdit.setText(s);
            activity.moneyEdit.setSelection(2);
        }

        // For example, "05" becomes "0", while "0.5" is left alone.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.moneyEdit.setText(s.subSequence(0, 1));
                activity.moneyEdit.setSelection(1);
                return;
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}

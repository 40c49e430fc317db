/*
 * Starts a remote stock search when the keyboard's search action is pressed.
 */
package com.calrodex.stock.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final SearchStockActivity activity;

    EditorActionListener(SearchStockActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The keyboard is hidden before the length check, so an empty or blank query still
            // closes it but sends no search.
            activity.hideKeyboard();
            String key = v.getText().toString().trim();
            if (key.length() > 0) {
                activity.searchRemote(key);
            }
        }
        // Returning false leaves the action's default handling to the framework.
        return false;
    }
}

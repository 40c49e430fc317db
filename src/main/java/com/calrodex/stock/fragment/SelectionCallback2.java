package com.calrodex.stock.fragment;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the text selection menu (copy, paste) off the stock input.
 */
class SelectionCallback2 implements ActionMode.Callback {
    final ActualTradeFragment fragment;

    SelectionCallback2(ActualTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}

/*
 * An ActionMode callback whose create step returns false, which cancels the action mode. A long
 * press or selection on the view it is set on therefore brings up no copy or paste menu.
 */
package com.calrodex.stock.fragment;

import android.support.v4.app.Fragment;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the text selection menu (copy, paste) off a trade page's stock input.
 */
class SelectionCallback implements ActionMode.Callback {
    final Fragment fragment;

    SelectionCallback(Fragment fragment) {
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

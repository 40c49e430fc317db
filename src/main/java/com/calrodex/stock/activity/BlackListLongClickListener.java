/*
 * A long press on a blacklist row calls confirmUnblock with an empty string, a fixed prompt and
 * the row's uid. The press is consumed only when the adapter exists.
 */
package com.calrodex.stock.activity;

import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.bean.User;

class BlackListLongClickListener implements AdapterView.OnItemLongClickListener {
    final BlackListActivity activity;

    BlackListLongClickListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.adapter != null) {
            User user = activity.adapter.getUser(position);
            activity.confirmUnblock("", "是否将此人从黑名单中移出", user.getUid());
            return true;
        }
        return false;
    }
}

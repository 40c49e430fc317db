/*
 * Handles taps in the topic's action menu. It closes the menu dialog, then dispatches on the view
 * id to favorite, delete, share, report or cancel. Delete and report act on the activity's
 * weiboId.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

class WeiboMenuClickListener implements View.OnClickListener {
    private final TopicDetailActivity activity;

    WeiboMenuClickListener(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Guarded against null. Closing the dialog before the switch means every tap closes the
        // menu, even one whose id matches no case.
        if (activity.menuDialog != null) activity.menuDialog.dismiss();
        switch (v.getId()) {
            case R.id.tv_favorite:
                // Favorite and cancel skip checkLogin, while delete, share and report require it.
                activity.toggleFavorite();
                return;
            case R.id.tv_delete:
                if (activity.checkLogin()) activity.confirmDelete("weibo", activity.weiboId);
                return;
            case R.id.tv_share:
                if (activity.checkLogin()) activity.share();
                return;
            case R.id.tv_report:
                if (activity.checkLogin()) activity.showReportDialog("weibo", activity.weiboId);
                return;
            case R.id.tv_cancel:
                activity.placeholder();
                return;
            default:
                return;
        }
    }
}

/*
 * Clickable text span that starts an ACTION_VIEW intent for a "tel:" URI built from the stored
 * number. It then closes the activity's hotline dialog if that dialog is showing.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.net.Uri;
import android.text.style.ClickableSpan;
import android.view.View;

class TelClickSpan extends ClickableSpan {
    final ActualBindBrokerActivity activity;
    final String tel;

    TelClickSpan(ActualBindBrokerActivity activity, String tel) {
        this.activity = activity;
        this.tel = tel;
    }

    @Override
    public void onClick(View widget) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + tel));
        activity.startActivity(intent);
        // The null and isShowing checks let the span work whether the dialog was never created, is
        // already closed or is open.
        if (activity.hotlineDialog != null && activity.hotlineDialog.isShowing()) {
            activity.hotlineDialog.dismiss();
        }
    }
}

/*
 * Handles the change-password request. On success it shows a short success toast, sets RESULT_OK
 * for the calling screen and finishes. On a server error it shows the server's description in the
 * activity's tip dialog. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.calrodex.stock.net.ApiCallback;

class ModifyPsdCallback extends ApiCallback {
    final ModifyPsdActivity modifyPsdActivity;

    ModifyPsdCallback(ModifyPsdActivity modifyPsdActivity, Context context) {
        super(context);
        this.modifyPsdActivity = modifyPsdActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object obj) {
        Toast.makeText(modifyPsdActivity.context, "修改成功", Toast.LENGTH_SHORT).show();
        modifyPsdActivity.setResult(Activity.RESULT_OK);
        modifyPsdActivity.finish();
    }

    @Override
    protected void onError(int error_code, String error_desc) {
        // Only error_desc is shown; error_code is not used.
        modifyPsdActivity.tipDialog.setMessage(error_desc);
        modifyPsdActivity.tipDialog.show();
    }

}

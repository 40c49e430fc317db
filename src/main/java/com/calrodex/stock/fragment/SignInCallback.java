/*
 * Handles the sign-in response for MeFragment by reading the raw JSON in onSuccess; onResult and
 * onNetworkError do nothing. A status of 0 saves true under the fragment's signDateKey and
 * switches the sign button to its signed text and background. Any response that parses shows the
 * server's message as a toast.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.net.ApiCallback;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SignInCallback extends ApiCallback {
    final MeFragment fragment;

    SignInCallback(MeFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onNetworkError() {

    }

    @Override
    public void onResult(Object res) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        try {
            int status = response.getInt("status");
            // A missing status, data or message throws JSONException, which skips both the update
            // and the toast.
            JSONObject dataObject = response.getJSONObject("data");
            String message = dataObject.getString("message");
            if (status == 0) {
                // commit writes synchronously, so the flag is stored before the button changes.
                fragment.preferences.edit().putBoolean(fragment.signDateKey, true).commit();
                fragment.signText.setText("已签到");
                fragment.signText.setBackground(fragment.getResources().getDrawable(R.drawable.sigin_state_true));
            } else {
                Log.d("cyd", "status...");
            }
            Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

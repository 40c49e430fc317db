/*
 * JSON response handler for a short-link request made by InviteActivity. On success it takes
 * url_short from the first array element and builds share params from it with a fixed invitation
 * title. It sends them by SMS through the activity's share helper and then reports the share. The
 * activity's dialog is dismissed on success and on both failure variants.
 */
package com.calrodex.stock.activity;

import com.calrodex.stock.wechat.ShareParams;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;

class InviteShareCallback extends com.loopj.android.http.JsonHttpResponseHandler {
	final InviteActivity activity;

	InviteShareCallback(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable,
			JSONObject errorResponse) {
		super.onFailure(statusCode, headers, throwable, errorResponse);
		activity.dialog.dismiss();
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		super.onFailure(statusCode, headers, responseString, throwable);
		activity.dialog.dismiss();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			JSONArray response) {
		super.onSuccess(statusCode, headers, response);
		// Any exception here is swallowed so the dialog below still closes. One example is an
		// empty array: optJSONObject returns null and optString then throws.
		try {
			JSONObject json = response.optJSONObject(0);
			String shortUrl = json.optString("url_short");
			ShareParams params = new ShareParams();
			params.setTargetUrl(shortUrl);
			params.setUrl(shortUrl);
			params.setTitle("我用公牛炒股很久了，送红包邀请你一起来！100%中奖哦，快来领取吧");
			activity.shareHelper.setShareContent(params);
			activity.shareHelper.sendSms();
			activity.reportShare();
		} catch (Exception e) {
			//ignore
		}
		activity.dialog.dismiss();
	}
}

/*
 * Turns push-service broadcasts into app behaviour. onReceive dispatches on the bundle's integer
 * action code: a client ID is saved to default shared preferences and bound once a token exists,
 * and a JSON payload is parsed only when a user is stored locally. handlePayload reads the inner
 * object D, picks the target activity from its type code and recipient uid, adds id, title and a
 * push flag to the intent, and posts a notification that opens it. Per-user targets apply only
 * when D's uid matches the stored user; announcement and IPO-calendar types open for anyone.
 */
package com.calrodex.stock.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.cairh.app.sjkh.MainActivity;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AnnounceIndexActivity;
import com.calrodex.stock.activity.CurrentPositionActivity;
import com.calrodex.stock.activity.HistoryDealActivity;
import com.calrodex.stock.activity.InviteActivity;
import com.calrodex.stock.activity.MessageDetailActivity;
import com.calrodex.stock.activity.MyFavourActivity;
import com.calrodex.stock.activity.PriseActivity;
import com.calrodex.stock.activity.QSWebActivity;
import com.calrodex.stock.activity.SecretsDetailActivity;
import com.calrodex.stock.activity.ShareMainActivity;
import com.calrodex.stock.activity.StockIPOCalendarActivity;
import com.calrodex.stock.activity.UpActivity;
import com.calrodex.stock.bean.User;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver {
	/**
	 * These type codes are compared with D's T field; chat is the only type whose i value is read
	 * as a string.
	 */
	public static int CHAT_MESSAGE_TYPE = 1001;
	public static int SECRETS_DETAIL_TYPE = 5001;
	public static int HISTORY_DEAL_TYPE = 2001;
	public static int CURRENT_POSITION_TYPE = 2002;
	public static int ANNOUNCE_INDEX_TYPE = 3001;
	public static int IPO_CALENDAR_TYPE = 2005;
	public static int UP_TYPE = 6001;
	public static int FAVOUR_TYPE = 4005;
	/**
	 * Kept from the latest onReceive so handlePayload can build intents and read the stored user
	 * without a context parameter.
	 */
	Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		this.context = context;
		Bundle bundle = intent.getExtras();
		// Unknown action codes fall to default and do nothing.
		switch (bundle.getInt("action")) {
		case 10001: // payload message
			// With no stored user there is no one to address, so the payload is dropped before
			// parsing.
			if(User.read(context) == null ) break; 
			byte[] payload = bundle.getByteArray("payload");
			// Decodes the bytes with the platform default charset.
			String payloadMsg = new String(payload);
			Log.d("cyd", payloadMsg);
			try {
				// A malformed payload throws JSONException, which is printed and swallowed, so no
				// notification appears.
				handlePayload(payloadMsg);

			} catch (JSONException e) {
				e.printStackTrace();
			}// end try
			break;

		case 10002: // client id
			String clientid = bundle.getString("clientid");

			Log.d("cyd", "receiver clientid = " + clientid);
			// The ID is saved before the token check, so it persists even when there is no token
			// to bind it now.
			saveClientId(context, clientid);
			if (StockApp.getInstance().getToken() != null)
				StockApp.getInstance().bindClientId(context, clientid);
			break;

		// Falls through to default; only the log line runs.
		case 10006: // third-party feedback
			Log.d("cyd", "receiver THIRDPART_FEEDBACK");
		default:
			break;
		}
	}

	private void saveClientId(Context context, String clientId) {
		// commit writes synchronously on the receiver's thread.
		PreferenceManager.getDefaultSharedPreferences(context).edit()
				.putString("clientid", clientId).commit();
	}

	/**
	 * Each D field except extra and M is optional and gets a default, but D itself must exist or
	 * getJSONObject throws and no notification is shown.
	 */
	private void handlePayload(String payload) throws JSONException {
		JSONObject o = new JSONObject(payload);
		/*
		 * U UID T 类型 t 文本/html i 信息/话题/帖子 ID extra
		 */
		String title = null;
		JSONObject D = o.getJSONObject("D");
		int user_id = D.has("U") ? D.getInt("U") : 0;
		int type = D.has("T") ? D.getInt("T") : 0;
		String message_type = D.has("t") ? D.getString("t") : null;
		// -1 marks an absent u, so the uid extra is added only when the payload supplied one.
		int u = D.has("u") ? D.getInt("u") : -1;
		String id;
		// Chat ids are read as strings and all other ids as integers converted to strings, so the
		// id extra is a String in both cases.
		if (type == CHAT_MESSAGE_TYPE) {
			id = D.has("i") ? D.getString("i") : null;
		} else {
			id = D.has("i") ? String.valueOf(D.getInt("i")) : null;
		}
		//{"D":{"U":82,"T":2001,"i":278,"b":278,"type":"2","created_at":"2014-10-29T20:13:30+08:00","u":"82"},"title":"恭喜你，恭喜你已创建模拟组合 一组合的实盘账户，开始你的投资之旅吧！","isOffline":false,"msgId":"302986368","appId":"YOUR_PUSH_APP_ID","seqId":"1414584808499","nt":"0"}
		
		if (o.has("title"))
			title = o.optString("title");

		// The intent starts with no component. If no branch below sets a class, it stays a
		// launcher-category view intent carrying only the id, push and title extras.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		intent.putExtra("id", id);
		intent.putExtra("push", true);
		if (title != null)
			intent.putExtra("title", title);
		// A user_id of 0 means D had no U, so such messages never reach the per-user branches. For
		// example, U=82 with a stored uid of 82 and T=2001 opens HistoryDealActivity.
		if(user_id!=0&&user_id == User.read(context).getUid()){
			if (type == CHAT_MESSAGE_TYPE) {
				// Text and html chat messages open different screens; any other t leaves the
				// intent without a class.
				if (message_type.equals("text")) {
					intent.setClass(context, MessageDetailActivity.class);
				}
				if (message_type.equals("html")) {
					intent.setClass(context, ShareMainActivity.class);
				}
			}
			if (type == HISTORY_DEAL_TYPE) {
				if (u != -1)
					intent.putExtra("uid", u);
				intent.setClass(context, HistoryDealActivity.class);
			}
			if (type == CURRENT_POSITION_TYPE) {
				if (u != -1)
					intent.putExtra("uid", u);
				intent.setClass(context, CurrentPositionActivity.class);
			}
			// These type codes have no named constant; each one only selects the activity set
			// here.
			if(type == 4003){
				intent.setClass(context, PriseActivity.class);
			}
			if(type == 4004){
				intent.setClass(context, InviteActivity.class);
			}
			if(type == 2003){
				intent.setClass(context, MainActivity.class);
				intent.putExtra("type", 0);
				intent.putExtra("channel", "gncg");
			}
			if(type == 2004){
				intent.setClass(context, QSWebActivity.class);
				// Overwrites the title extra taken from the payload.
				intent.putExtra("title", "华西证券");
				intent.putExtra("url", "http://o2o.hx168.com.cn/gncg/index.html");
			}
			if(type == SECRETS_DETAIL_TYPE){
				// extra holds colon-separated integers: the first becomes h_id and the second
				// p_id, so "12:34" gives h_id 12 and p_id 34.
				String extra = D.getString("extra");
				String[] arr = extra.split(":");
				intent.setClass(context, SecretsDetailActivity.class);
				intent.putExtra("h_id", Integer.valueOf(arr[0]));
				intent.putExtra("p_id", Integer.valueOf(arr[1]));
			}
			// An update-type message without an M object leaves the intent without a class.
			if(type == UP_TYPE && D.has("M")){
				intent.setClass(context, UpActivity.class);
				intent.putExtra("mobj", D.optJSONObject("M").toString());
			}
			if(type == FAVOUR_TYPE){
				intent.setClass(context, MyFavourActivity.class);
			}
		}
		//公开的所有用户都能用
		if(type == ANNOUNCE_INDEX_TYPE){
			intent.setClass(context, AnnounceIndexActivity.class);
		}
		if(type == IPO_CALENDAR_TYPE){
			intent.setClass(context, StockIPOCalendarActivity.class);
		}
		
		//为了不显示推送 每个人只能收到自己的帖子推送
		if(type == SECRETS_DETAIL_TYPE){
			// Returning here skips the notification entirely for a secrets post whose uid differs
			// from the stored user.
			if(!(user_id!=0&&(user_id == User.read(context).getUid())))
				return;
		}

		// The random id, from 0 to 999, is both the notification id and the PendingIntent request
		// code. Separate pushes therefore usually get separate notifications, and
		// FLAG_UPDATE_CURRENT does not overwrite an earlier one's extras; equal draws replace each
		// other.
		int notifyId = new Random().nextInt(1000);
		PendingIntent pIntent = PendingIntent.getActivity(context, notifyId, intent,PendingIntent.FLAG_UPDATE_CURRENT );
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(
				context);
		// The content text is the payload title, which may be null.
		builder.setTicker("公牛炒股").setContentTitle("公牛炒股")
				.setContentText(title)
				.setContentIntent(pIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
				.setSmallIcon(R.drawable.ic_launcher);

		notificationManager.notify(notifyId, builder.build());
	}
}// end class PushReceivier

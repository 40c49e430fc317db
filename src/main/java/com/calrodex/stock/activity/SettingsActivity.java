/*
 * Settings screen that links each row to a screen or an action, and hides the push, blacklist and
 * comment-permission rows when the user is logged out. onCreate registers a receiver for the push
 * action, so a matching broadcast lights the message red tip. Each onResume refreshes the exit
 * button and asks the server about new messages, comment permission and the latest version. The
 * cache size is the sum of cacheDir and filesDir, measured by a background task. Clearing goes
 * through a bottom confirm dialog, then a second task deletes both folders behind a progress
 * dialog and the size is measured again.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Version;
import com.calrodex.stock.receiver.PushReceiver;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.FileUtils;
import com.calrodex.stock.util.RateDialogManager;
import com.calrodex.stock.util.UpdateHelper;
import com.calrodex.stock.view.RedTipTextView;

import java.util.HashMap;
import java.util.Map;

public class SettingsActivity extends BaseSwipeBackActivity implements View.OnClickListener{


	SharedPreferences prefs;
	private View pushItem;// push
	private View blackListItem;// hmd
	private TextView phoneNumText;// phonenum
	private View commentsItem;// comments
	private View rateItem;// rate
	private TextView titleText; // title
	/**
	 * Read only by the version_update click: when true, that click shows latestVersion in the
	 * update dialog instead of asking the server again.
	 */
	boolean hasNewVersion;// 有新版本
	TextView contactText;
	private TextView versionText;// 当前版本号
	private View versionUpdateItem; // 版本升级
	RedTipTextView messageTip;
	RedTipTextView versionTip;
	private View helpItem;//帮助
	Context context;
	/**
	 * Passed as the "content" extra when the comment-permission row opens PlqxActivity, and null
	 * until something assigns it.
	 */
	String commentAuthContent;
	Version latestVersion;// 版本升级信息
	TextView commentAuthText;
	/**
	 * Built once in initClearingDialog and reused for every clear: onPreExecute puts it in the
	 * progress state and showCacheCleared switches it to the done state.
	 */
	Dialog clearingDialog;// 清除缓存进度对话框
	private View backButton;//back
	private View aboutUsItem;//关于我们
	private View updateDetailItem;//更新说明
	private TextView exitButton;//退出
	private TextView cacheSizeText;
	private View plqxItem;//plqx
	private View clearCacheItem;//清除缓存
	ImageView clearedIcon;//清除缓存OK图标
	TextView clearTipText;//清除缓存提示文字
	Dialog clearConfirmDialog;// 清除缓存
	ProgressBar clearProgress;// 清除缓存

	/**
	 * Holds the most recent size task so that onDestroy can cancel it while it is still running.
	 */
	private CacheSizeTask cacheSizeTask;
	/**
	 * Null until the first confirmed clear; onDestroy cancels it and drops its pending handler
	 * messages.
	 */
	SettingsTaskHolder clearCacheTask;
	
	/**
	 * A single instance, registered in onCreate and unregistered in onDestroy.
	 */
	private CustomMsgReceiver msgReceiver = new CustomMsgReceiver();
	
	//自己自定义广播
	public class CustomMsgReceiver extends PushReceiver {
		@Override
        public void onReceive(Context context, Intent intent) {
			super.onReceive(context, intent);
            // Any broadcast matching the filter lights the message red tip and sets
            // StockApp.hasNewMessage, after PushReceiver has handled it.
            if (messageTip != null) {
                messageTip.setRedTip(true);
            }
            StockApp.hasNewMessage = true;
        }
	}
	
	//检查是否有新版本
	private synchronized void checkVersion(boolean showToast) {
		// The "type" parameter asks for the app's version record. showToast is handed to the
		// callback: false from onResume, true from the update row.
		Map<String, Object> params = new HashMap<>();
		params.put("type", "app");
		
		SettingsVersionCallback versionCallback = new SettingsVersionCallback(this, this, Version.class, showToast);
		client.request("/system/version", params, versionCallback);
				
	}
	
	// 获得是否开启评论权限
	private  void checkCommentAuth() { 
		if(StockApp.getInstance().isLoggedIn()){
			// Sent only when logged in, which matches the rows that onCreate shows only to
			// logged-in users.
			SettingsAuthCallback authCallback = new SettingsAuthCallback(this, this);
			client.request("/weibo/getcommentAuth",null,authCallback);
		}
	}
	
	//检查是否有新消息
	private void checkNewMessage() {
		// Unlike the other checks, this request goes through StockApp's API client instead of the
		// client field, and the callback gets the application context.
		SettingsRedTipCallback redTipCallback = new SettingsRedTipCallback(this, this.getApplicationContext());
		StockApp.getInstance().getApiClient().request("/message/new", null, redTipCallback);
	}

	final int getVersionCode() {
		// Stays 0 when the package manager cannot find this package.
		int version = 0;
		try {
			version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		}
		return version;
	}
	
	//获取版本号
	private String getVersionName() {
		// Stays null when the package lookup fails; onCreate puts the result straight into
		// versionText.
		String version = null;
		try {
			version = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			 e.printStackTrace();
		}
		return version;
	}
	
	//更新说明
	private void showUpdateInfo() {
		SettingsNewFunctionCallback updateCallback = new SettingsNewFunctionCallback(this, this);
		Map<String, Object> params = new HashMap<>();
		// The version sent here comes from StockApp's stored package info, not from
		// getVersionName.
		params.put("version", StockApp.getInstance().getPackageInfo().versionName);
		client.request("/system/updateinfo", params, updateCallback);
	}
	
	//退出登录
	final void doLogout() {
		SettingsLogoutCallback logoutCallback = new SettingsLogoutCallback(this, this);
		// The unbind request is sent, and then the button is hidden and the local session cleared
		// at once, without waiting for the server reply.
		client.request("/member/unbind", null, logoutCallback);
		exitButton.setVisibility(View.GONE);
		StockApp.getInstance().logout();//清链接登录
	}

	/**
	 * 清空cookie
	 */
	final void clearCookies() {
		// A CookieSyncManager is created before CookieManager is used, and then all cookies in the
		// WebView cookie store are removed.
		CookieSyncManager.createInstance(StockApp.getInstance().getApplicationContext());
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
	}
	
	
	private void showLogoutDialog() {

       // This method only shows the prompt; what happens on confirm is defined in
       // SettingsCloseClickListener.
       DialogUtils.showDialog(this,"是否退出登录？",new SettingsCloseClickListener(this), "退出登录");

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);// 默认的存储路径
		
		setContentView(R.layout.activity_setting);

		backButton = findViewById(R.id.back);
		setTitle(R.string.setting);
		
		pushItem = findViewById(R.id.push);
		blackListItem = findViewById(R.id.hmd);
		phoneNumText = (TextView) findViewById(R.id.phonenum);

		commentsItem = findViewById(R.id.comments);
		rateItem = findViewById(R.id.rate);
		versionText = (TextView) findViewById(R.id.version);
		versionUpdateItem = findViewById(R.id.version_update);
		versionTip = (RedTipTextView) findViewById(R.id.versiontip);
		helpItem = findViewById(R.id.help);
		aboutUsItem = findViewById(R.id.aboatus);
		updateDetailItem = findViewById(R.id.updateDetail);
		exitButton = (TextView) findViewById(R.id.exit);
		plqxItem = findViewById(R.id.plqx);
		commentAuthText = (TextView) findViewById(R.id.tv_plqx);
		
		clearCacheItem = findViewById(R.id.clear);
		cacheSizeText = (TextView) this.findViewById(R.id.cache_size);
		
	
		// 登录情况下，执行
		pushItem.setVisibility(StockApp.getInstance().isLoggedIn() ? View.VISIBLE
				: View.GONE);
		// The login-only rows get their visibility here, once at creation; onResume updates only
		// the exit button again.
		blackListItem.setVisibility(StockApp.getInstance().isLoggedIn() ? View.VISIBLE
				: View.GONE);
		plqxItem.setVisibility(StockApp.getInstance().isLoggedIn() ? View.VISIBLE
				: View.GONE);
		
		// One listener, this activity, serves every row, and onClick dispatches on the view id.
		rateItem.setOnClickListener(this);
		pushItem.setOnClickListener(this);
		blackListItem.setOnClickListener(this);
		
		commentsItem.setOnClickListener(this);
		helpItem.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		versionUpdateItem.setOnClickListener(this);
		aboutUsItem.setOnClickListener(this);
		backButton.setOnClickListener(this);
		updateDetailItem.setOnClickListener(this);
		plqxItem.setOnClickListener(this);
		clearCacheItem.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.activity_title);
		versionText.setText(getVersionName());	
		// Broadcasts with the action AppConfig.pushPackageName reach msgReceiver for as long as
		// the activity exists.
		IntentFilter mFilter = new IntentFilter(
				AppConfig.pushPackageName);
		registerReceiver(msgReceiver, mFilter);
		// Must run before any clear task starts, because SettingsTaskHolder.onPreExecute writes to
		// the views built here.
		initClearingDialog();
		
		refreshCacheSize();//计算缓存大小
	}

	/**
	 * Measures storage off the main thread, then writes the formatted total into cacheSizeText on
	 * completion.
	 */
	private class CacheSizeTask extends AsyncTask<Void, Void, Long> {

		@Override
		protected Long doInBackground(Void... params) {
			return computeCacheSize(params);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(Long result) {
			showCacheSize(result);
		}
		
		protected Long computeCacheSize(Void... params){
			
			long cache_size = 0;
			long file_size = 0;
			// If the first measurement throws, both sizes stay 0. If only the second throws, the
			// cache size is still returned: 2048 bytes of cache plus 0 gives 2048.
			try {
				cache_size = FileUtils.getFolderSize(context.getCacheDir());
				file_size = FileUtils.getFolderSize(context.getFilesDir());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			return file_size + cache_size;
		}
		
		protected void showCacheSize(Long result){
			super.onPostExecute(result);
			String sCacheSize =  FileUtils.formatSize(result.longValue());
			cacheSizeText.setText(sCacheSize);
		}
	};
	
	public void initClearingDialog() {
		// Sized to wrap its content. Its progress, icon and tip views are kept in fields so the
		// clear task can switch between the in-progress and done states.
		clearingDialog = new Dialog(context, R.style.myDialogTheme);
		clearingDialog.setContentView(R.layout.dialog_cache);
		clearProgress = (ProgressBar) clearingDialog.findViewById(R.id.progress);
		clearedIcon = (ImageView) clearingDialog.findViewById(R.id.cleared);
		clearTipText = (TextView) clearingDialog.findViewById(R.id.tip);
		Window window = clearingDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.width = FrameLayout.LayoutParams.WRAP_CONTENT;
		wl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}
	

	public void showClearConfirmDialog() {
		// Built lazily on first use and then reused; its yes and no buttons report to onClick as
		// R.id.yes and R.id.no.
		if( clearConfirmDialog == null ){
			clearConfirmDialog = new Dialog(context, R.style.myDialogTheme);
			clearConfirmDialog.setContentView(R.layout.dialog_cache_confirm);
			TextView tv_yes = (TextView) clearConfirmDialog.findViewById(R.id.yes);
			TextView tv_no = (TextView) clearConfirmDialog.findViewById(R.id.no);
			tv_yes.setOnClickListener(this);
			tv_no.setOnClickListener(this);
			Window window = clearConfirmDialog.getWindow();
			WindowManager.LayoutParams wl = window.getAttributes();
			// A full-width dialog anchored to the bottom edge of the screen.
			wl.width = FrameLayout.LayoutParams.MATCH_PARENT;
			wl.height = FrameLayout.LayoutParams.WRAP_CONTENT;
			wl.gravity = Gravity.BOTTOM;
			window.setAttributes(wl);
		}
		clearConfirmDialog.show();
	}
	
	public void refreshCacheSize() {
		// A fresh task is created on each call, since an AsyncTask instance can be executed only
		// once.
		cacheSizeTask = new CacheSizeTask();
		cacheSizeTask.execute();
	}
	
	class SettingsTaskHolder extends AsyncTask<Void, Void, Integer> {
		final SettingsActivity activity = SettingsActivity.this;

		Handler delayHandler = new SettingsHandler(this);

		protected Integer clearCache(Void... params) {
			// The deletion time decides the result. 1 means a delayed message 10 has been queued;
			// 2 means at least a second has passed and completion can be shown at once.
			long start = System.currentTimeMillis();
			FileUtils.deleteRecursively(context.getCacheDir());
			FileUtils.deleteRecursively(context.getFilesDir());
			long end = System.currentTimeMillis();
			// 清除过快时延迟结束，使进度对话框至少显示1秒
			if (end - start < 1000) {
				// Example: a deletion taking 300 ms queues the message 700 ms later, so 1000 ms
				// pass from start in total. A deletion taking 1500 ms returns 2 and sends no
				// message.
				delayHandler.sendEmptyMessageDelayed(
						10, 1000 - (end - start));
				return 1;
			} else {
				return 2;
			}
		}

		protected void onClearFinished(Integer result) {
			super.onPostExecute(result);
			// Result 1 is left to the queued message, so only result 2 finishes here.
			if (2 == result) {
				showCacheCleared();
			}
		}

		@Override
		protected Integer doInBackground(Void... params) {
			return clearCache(params);
		}

		@Override
		protected void onPostExecute(Integer result) {
			onClearFinished(result);

		}

		@Override
		protected void onPreExecute() {
			// 显示正在清除缓存对话框
			clearProgress.setVisibility(View.VISIBLE);
			// The shared dialog is reset to the in-progress state on each run, because
			// showCacheCleared leaves it showing the done icon and text.
			clearedIcon.setVisibility(View.GONE);
			clearTipText.setText("正在清理缓存");
			// A new cancel listener bound to this task is set on every run and replaces the
			// previous task's listener.
			clearingDialog.setOnCancelListener(new SettingsCancelListener(this));
			clearingDialog.show();
			super.onPreExecute();

		}

	}
	
	final void showCacheCleared() {
		// Switches the shared dialog to the done state, dismisses it if it is still shown, and
		// then measures storage again so the size row reflects the deletion.
		clearProgress.setVisibility(View.GONE);
		clearedIcon.setVisibility(View.VISIBLE);
		clearTipText.setText("缓存清除成功");
		if (clearingDialog != null && clearingDialog.isShowing()) {
			clearingDialog.dismiss();
		}
		refreshCacheSize();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// On RESULT_OK for request code 100, the personal info screen opens.
		if (requestCode == 100) {
			if (resultCode == Activity.RESULT_OK) {
				//登录成功后，跳转到个人信息页
				startActivity(new Intent(this, MyinfoActivity.class));
			}
		}
	}
	
	@Override
	public void onClick(View v){
		// Shared by the cases that only need a target class; the other cases build their own
		// intent.
		Intent intent = new Intent();
		switch(v.getId()){
		
		case R.id.back:
			this.finish();
			break;
		case R.id.help://帮助
			startActivity(new Intent(this, HelpListActivity.class));
			break;
		case R.id.push:
			intent.setClass(context, PushSettingActivity.class);
			startActivity(intent);
			break;
		case R.id.hmd:
			intent.setClass(context, BlackListActivity.class);
			startActivity(intent);
			break;
		case R.id.plqx: // 开通评论权限
		    Intent i=new Intent();
		    i.setClass(SettingsActivity.this, PlqxActivity.class);
		    i.putExtra("content",commentAuthContent);
		    startActivity(i);
			break;
		case R.id.rate:// 评价
			RateDialogManager.getInstance(this).rateNow();
			break;
		case R.id.version_update: // 软件更新
			// Uses the stored latestVersion when a newer version is already known. Otherwise it
			// asks the server again, this time with the up-to-date toast.
			if (hasNewVersion) {
				UpdateHelper.showUpdateDialog(this, latestVersion);
			} else {
				checkVersion(true);
			}
			break;
		case R.id.comments:// 我的评论
			Intent ii = new Intent();
			ii.setClass(this, CommentsActivity.class);
			startActivity(ii);
			break;
		case R.id.updateDetail: // 更新说明
			showUpdateInfo();
			break;
		case R.id.aboatus:// 关于我们
			intent.setClass(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.clear:// 清除缓存 
			showClearConfirmDialog();
			break;
		case R.id.exit://退出登录
			showLogoutDialog();
			break;
		case R.id.yes://清除缓存对话框确定按钮
			// The confirm dialog closes and a new clear task starts on each confirmation.
			clearConfirmDialog.dismiss();
			clearCacheTask = new SettingsTaskHolder();
			clearCacheTask.execute();
            break;
		case R.id.no://清除缓存对话框取消按钮
			clearConfirmDialog.dismiss();
			break;
		default:
			break;
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(msgReceiver);		
		if(cacheSizeTask != null){
			// A size task is cancelled only if it has not finished yet.
			if (cacheSizeTask.getStatus() != AsyncTask.Status.FINISHED) {
				cacheSizeTask.cancel(true);
			}
		}
		if (clearCacheTask != null) {
			clearCacheTask.cancel(true);
			// Removing every queued message stops the delayed completion from arriving after
			// destruction.
			clearCacheTask.delayHandler.removeCallbacksAndMessages(null);
		}
		if (clearingDialog != null && clearingDialog.isShowing()) {
			// Dismissed here so its window is not left attached to a destroyed activity.
			clearingDialog.dismiss();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Recomputed on each resume so the exit button follows the current login state, for
		// example after returning from a login screen.
		if(StockApp.getInstance().isLoggedIn()){
			exitButton.setVisibility(View.VISIBLE);
		}else{
			exitButton.setVisibility(View.GONE);
		}
		// All three server checks repeat on every resume, and the version check runs without a
		// toast.
		checkNewMessage();
		checkCommentAuth();
		checkVersion(false);
	}

}

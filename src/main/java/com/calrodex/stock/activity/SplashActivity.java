/*
 * Launch screen that chooses between the first-run guide and a timed splash. checkGuideVersion
 * compares the stored guide_version with the app's versionCode: if the stored value is older, it
 * posts message 1 after three seconds, otherwise message 2 at once, and SplashHandler acts on
 * them. showLoadingScreen shows a previously downloaded splash image and counts down to
 * enterNextPage. setupGuide builds the guide pager, its dots and the login and register entry. A
 * "GoMain" broadcast hides the guide, records the current versionCode and leaves through
 * enterNextPage.
 */
package com.calrodex.stock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.Md5Util;

import java.io.File;

/**
 * lead on splash screen
 * 
 */
public class SplashActivity extends UmengFragmentActivity implements
		View.OnClickListener {
	SharedPreferences prefs;
	private int guideVersion;
	/**
	 * Four guide pages; both the pager adapter and the dot row take their count from this array.
	 */
	int[] guideImages = new int[] { R.drawable.splash_guide01_v220,
			R.drawable.splash_guide02_v220, R.drawable.splash_guide03_v220,
			R.drawable.splash_guide04_v220 };
	LinearLayout dotsLayout;
	private LinearLayout containerLayout;
	private boolean canShowNewSplash;
	private String token;
	private RelativeLayout guideView;
	private RelativeLayout jumpSplashLayout;
	private RelativeLayout jumpTextLayout;
	private Button registerButton;
	private Button loginButton;
	private ViewPager guidePager;

	/**
	 * Static, so these values are shared by every instance of the activity.
	 */
	static int scrolledPage;
	static int lastScrollState;

	private SharedPreferences statusPrefs;
	private Context context;
	private ImageView splashImage;
	/**
	 * Guards the one-time parts of setupGuide: the token listener, the dots, the click listeners
	 * and the pager adapter.
	 */
	boolean firstGuideSetup = true;

	private Bitmap splashBitmap;
	private GoMainReceiver goMainReceiver;

	/** 进入主页面 */
	final void enterNextPage() {
		// The show_recommend flag is committed before leaving, so a logged-out user sees the
		// recommendation screen only on the first pass. Later passes, and every logged-in user, go
		// to MainActivity.
		if (!StockApp.getInstance().isLoggedIn()
				&& !prefs.getBoolean("show_recommend", false)) {
			prefs.edit().putBoolean("show_recommend", true).commit();
			Intent intent = new Intent(
					StockApp.getInstance().getApplicationContext(),
					BBSRecommendFollowActivity.class);
			intent.putExtra("from_type", "splash");
			startActivity(intent);
			finish();
		} else {
			startActivity(new Intent(StockApp.getInstance()
					.getApplicationContext(), MainActivity.class));
			finish();
		}
	}

	private void bindViews() {
		guideView = (RelativeLayout) findViewById(R.id.guide_view);
		jumpTextLayout = (RelativeLayout) findViewById(R.id.rl_jump_splash_text);
		jumpSplashLayout = (RelativeLayout) findViewById(R.id.rl_jump_splash);
		dotsLayout = (LinearLayout) findViewById(R.id.layoutDots);
		containerLayout = (LinearLayout) findViewById(R.id.ll_container);
		registerButton = (Button) findViewById(R.id.ll_registe);
		loginButton = (Button) findViewById(R.id.ll_login);
		guidePager = (ViewPager) findViewById(R.id.vp);
		splashImage = (ImageView) findViewById(R.id.ivSplash);
		// The skip area's behavior is defined in SplashSkipClickListener.
		jumpSplashLayout.setOnClickListener(new SplashSkipClickListener(this));

	}

	/**
	 * 比较版本号与引导页 ，然后进行处理.
	 */
	private void checkGuideVersion() {
		// splash页面闪一下后，进入主页
		guideVersion = prefs.getInt("guide_version", 0);

		// 判断版本号和SharePreference里面是否一样。要根据情况，来改变
		if (guideVersion < StockApp.getInstance().getPackageInfo().versionCode) {
			// A fresh install reads the default 0, so any positive versionCode takes this branch.
			// Once GoMainReceiver stores the current code, the comparison fails and message 2 is
			// sent with no delay.
			handler.sendEmptyMessageDelayed(1, 3000);
		} else {
			handler.sendEmptyMessage(2);
		}
	}

	/***
	 * 显示启动闪屏信息
	 */
	final void showLoadingScreen() {
		containerLayout.setVisibility(View.GONE);
		// The status is read as three "$"-separated fields. The default " $ $ " splits into three
		// single spaces and skips the image entirely.
		String status = statusPrefs.getString("version_loading_screen", " $ $ ");
		if (!status.equals(" $ $ ")) {
			// Field 1 is the image key and field 2 must read "success". The file name in the
			// picture directory is Md5Util.md5 of the key: status "a$k$success" loads the file
			// named Md5Util.md5("k").
			String md5 = status.split("\\$")[1];
			String success = status.split("\\$")[2];
			if (!" ".equals(md5) && "success".equals(success)) {
				String imageName = Md5Util.md5(md5);
				File dir = ImageFileUtils.getPictureDir(context);
				File file = new File(dir, imageName);
				String path = file.getPath();
				// The decoded bitmap is kept in a field so that onDestroy can recycle it. The skip
				// area is shown only on this path.
				splashBitmap = BitmapFactory.decodeFile(path);
				splashImage.setImageBitmap(splashBitmap);
				jumpSplashLayout.setVisibility(View.VISIBLE);
			}
		}
		// The timer starts whether or not an image was found. onTick leaves through enterNextPage
		// once countDown has dropped from 4 to 1, which happens on the third tick.
		countDownTimer = new SplashCountDownTimer(4000L, 1000L);
		countDownTimer.start();
	}

	final void setupGuide() {
		guideView.setVisibility(View.VISIBLE);
		canShowNewSplash = getResources().getBoolean(R.bool.canShowNewSplash);
		token = StockApp.getInstance().getToken();
		// With no token yet, the dots layout is left unchanged. A listener is registered only
		// on the first setup.
		if (token == null || "".equals(token)) {
			if (firstGuideSetup) {
				StockApp.getInstance().setTokenListener(
						new SplashAppReadyListener(this));
			}
		} else {
			// With a token present, a logged-out user and the canShowNewSplash resource flag set,
			// the login/register container shows and the dots sit 11 dp above it. Otherwise the
			// container is hidden and the dots sit 30 dp above the bottom edge.
			if (!StockApp.getInstance().isLoggedIn() && canShowNewSplash) {
				containerLayout.setVisibility(View.VISIBLE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.bottomMargin = DisplayUtils.dpToPx(this, 11);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL,
						RelativeLayout.TRUE);
				params.addRule(RelativeLayout.ABOVE, R.id.ll_container);
				dotsLayout.setLayoutParams(params);
			} else {
				containerLayout.setVisibility(View.GONE);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,
						RelativeLayout.TRUE);
				params.addRule(RelativeLayout.CENTER_HORIZONTAL,
						RelativeLayout.TRUE);
				params.bottomMargin = DisplayUtils.dpToPx(this, 30);
				dotsLayout.setLayoutParams(params);
			}
		}
		if (firstGuideSetup) {
			// One 8 dp dot with 4 dp side margins is added per guide image, and the first dot is
			// marked focused. Four images give four dots spaced 16 dp apart, center to center.
			for (int i = 0; i < guideImages.length; i++) {
				ImageView dotImage = new ImageView(this);
				LinearLayout.LayoutParams px = new LinearLayout.LayoutParams(
						DisplayUtils.dpToPx(this, 8),
						DisplayUtils.dpToPx(this, 8));
				px.setMargins(DisplayUtils.dpToPx(this, 4), 0,
						DisplayUtils.dpToPx(this, 4), 0);
				dotImage.setLayoutParams(px);
				if (i == 0) {
					dotImage.setImageResource(R.drawable.indicator_focused_splash);
				} else {
					dotImage.setImageResource(R.drawable.indicator_normal_splash);
				}
				dotsLayout.addView(dotImage);
			}
		}
		if (firstGuideSetup) {
			registerButton.setOnClickListener(this);
			loginButton.setOnClickListener(this);
			jumpTextLayout
					.setOnClickListener(new SplashGuideClickListener(this));
			guidePager.setAdapter(new GuidePagerAdapter(this, guideImages));
			// Keeps one page on each side of the current page alive.
			guidePager.setOffscreenPageLimit(1);// 显示上一个和下一个
			guidePager.setOnPageChangeListener(pageChangeListener);

		}
	}

	class GuidePagerAdapter extends android.support.v4.view.PagerAdapter {

		private Context context;

		private int[] images;

		private LayoutInflater inflater;

		public GuidePagerAdapter(Context context, int[] drawableIds) {
			this.context = context;
			images = drawableIds;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Each page inflates its own view and adds it to the container here, which is why
			// destroyItem removes that same view.
			View view = inflater.inflate(R.layout.pager_item_guide_view,
					container, false);
			ImageView imageView = (ImageView) view.findViewById(R.id.iv);
			imageView.setImageResource(images[position]);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are matched to their views by identity, because instantiateItem returns the
			// view itself.
			return view.equals(object);
		}

		@Override
		public int getCount() {
			// A null array yields zero pages.
			return images != null ? images.length : 0;
		}
	}

	private Handler handler = new SplashHandler(this);

	/**
	 * The empty body makes the back key do nothing on this screen.
	 */
	@Override
	public void onBackPressed() {
	}

	final ViewPager.OnPageChangeListener pageChangeListener = new SplashPageChangeListener(this);

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both buttons pass closeGuide "true", and this activity keeps running after starting the
		// target.
		intent.putExtra("closeGuide", "true");
		switch (v.getId()) {
		case R.id.ll_login:
			intent.setClass(this, LoginActivity.class);
			break;
		case R.id.ll_registe:
			intent.setClass(this, RegistActivity.class);
			break;
		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * Starts at 4 and is decremented on each tick of a 4000 ms timer that ticks every 1000 ms.
	 */
	private int countDown = 4;
	SplashCountDownTimer countDownTimer;

	/**
	 * Set first in onDestroy so that a late "GoMain" broadcast is ignored.
	 */
	boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState );
		setContentView(R.layout.activity_splash);
		context = this;
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		statusPrefs = SplashActivity.this.getSharedPreferences("pfs_allstatus",
				Context.MODE_PRIVATE);
		goMainReceiver = new GoMainReceiver();
		IntentFilter intentFilter = new IntentFilter("GoMain");
		registerReceiver(goMainReceiver, intentFilter);

		this.bindViews();

		// 判断版本号和SharePreference里面是否一样。要根据情况，来改变
		this.checkGuideVersion();

	}

	class SplashCountDownTimer extends CountDownTimer {

		public SplashCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
		}

		@Override
		public void onTick(long millisUntilFinished) {
			countDown--;
			// The timer is cancelled and nulled before navigation, so no later tick repeats the
			// jump and onDestroy does not cancel it again.
			if (countDown == 1 && countDownTimer != null) {
				countDownTimer.cancel();
				countDownTimer = null;
				enterNextPage();
			}
		}

	}

	@Override
	protected void onDestroy() {
		destroyed = true;
		super.onDestroy();
		// The splash bitmap is recycled only if one was decoded and it has not already been
		// recycled.
		if (splashBitmap != null && !splashBitmap.isRecycled()) {
			splashBitmap.recycle();
		}
		if (goMainReceiver != null) {
			// Nulled after unregistering so that a second pass cannot unregister it twice.
			unregisterReceiver(goMainReceiver);
			goMainReceiver = null;
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	
	private class GoMainReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Ignores null intents, other actions, and broadcasts that arrive after onDestroy has
			// begun.
			if(intent == null || intent.getAction() == null || !("GoMain".equals(intent.getAction()))
					|| destroyed){
				return;
			}
			guideView.setVisibility(View.GONE);
			// 首次安装后更新版本号，防止下次启动时仍然显示用户引导页
			prefs.edit()
					.putInt("guide_version",
							StockApp.getInstance().getPackageInfo().versionCode)
					.commit();

			enterNextPage();
		}

	}
}

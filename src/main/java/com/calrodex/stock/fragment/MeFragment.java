/*
 * Drives the "Me" tab. It shows either a guest panel or the logged-in user's panel, loads follow
 * and fan counts from /member/myinfo, runs the daily check-in and routes taps to other screens.
 * refreshUserState runs in onResume and whenever the fragment is shown again through
 * onHiddenChanged, so the panel follows login changes made elsewhere. Many entries open
 * LoginActivity instead of their target when no user is logged in. The check-in label reads a flag
 * from the default SharedPreferences, kept under a per-user, per-day key. Like the home fragment,
 * it listens for the flush broadcast to switch the message icon. It also sends that broadcast
 * itself, with new=false, when the message icon is tapped.
 */
package com.calrodex.stock.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.activity.InviteActivity;
import com.calrodex.stock.activity.LabActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MessageNewActivity;
import com.calrodex.stock.activity.MyActActivity;
import com.calrodex.stock.activity.MyCollectActivityNew;
import com.calrodex.stock.activity.MyFansActivity;
import com.calrodex.stock.activity.MyFavourActivity;
import com.calrodex.stock.activity.MyFollowActivity;
import com.calrodex.stock.activity.MySecretsActivity;
import com.calrodex.stock.activity.MyinfoActivity;
import com.calrodex.stock.activity.PriseActivity;
import com.calrodex.stock.activity.RegistActivity;
import com.calrodex.stock.activity.RiskAppraisalActivity;
import com.calrodex.stock.activity.SettingsActivity;
import com.calrodex.stock.activity.SubscribeActivity;
import com.calrodex.stock.bean.MyInfo;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.view.RedTipTextView;
import com.calrodex.stock.view.ScrollViewWithListener;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MeFragment extends BaseTrackedFragment implements View.OnClickListener {
	private ReceiveBroadCast broadcastReceiver;
	private ImageView userIconRight;
	RedTipTextView fansText;
	private RelativeLayout userContainer;

	View subscribeView, collectView, userView, followView, fansView,
			guestView, priseView, inviteView, activityView, secretsView, testView,favourView;
	ImageView avatarImage, avatarAddV;
	String avatarUrl;
	TextView followText, collectText;

	TextView nameText, titleName, signText;
	Button loginButton, registButton;

	ScrollViewWithListener scrollView;
	/**
	 * The app-wide ApiClient, taken from StockApp in onCreate. Every request in this fragment goes
	 * through it.
	 */
	ApiClient apiClient2;

	SharedPreferences preferences;
	/**
	 * The preference key for today's check-in flag: the user id followed by the 8-digit yyyyMMdd
	 * date. For example, uid 42 gives "42" plus the date.
	 */
	String signDateKey;
	private ImageView messageIcon, settingIcon;
	private FrameLayout headerFrame;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A null root means layout_ attributes on the root of fragment_me are not applied; the
		// view is returned unattached.
		View v = inflater.inflate(R.layout.fragment_me,null);
		subscribeView = v.findViewById(R.id.subscribeview);
		scrollView = (ScrollViewWithListener) v.findViewById(R.id.sl_container);
		collectView = v.findViewById(R.id.collectview);
		activityView = v.findViewById(R.id.activityview);
		avatarImage = (ImageView) v.findViewById(R.id.avatar);
		messageIcon = (ImageView) v.findViewById(R.id.iv_message);
		settingIcon = (ImageView) v.findViewById(R.id.iv_setting);
		headerFrame = (FrameLayout) v.findViewById(R.id.fl_header);
		favourView = v.findViewById(R.id.favourview);

		userIconRight = (ImageView) v.findViewById(R.id.user_icon_right);
		userContainer = (RelativeLayout) v.findViewById(R.id.user_container);
		userIconRight.setOnClickListener(this);
		userContainer.setOnClickListener(this);
		v.findViewById(R.id.arrow).setOnClickListener(this);
		avatarAddV = (ImageView) v.findViewById(R.id.avatar_addV);
		nameText = (TextView) v.findViewById(R.id.name);
		titleName = (TextView) v.findViewById(R.id.title_name);
		signText = (TextView) v.findViewById(R.id.sign);
		followText = (TextView) v.findViewById(R.id.followtx);
		fansText = (RedTipTextView) v.findViewById(R.id.fanstx);
		collectText = (TextView) v.findViewById(R.id.collecttx);
		// The collect count is hidden from the start, and nothing in this class shows it again.
		collectText.setVisibility(View.GONE);
		followView = v.findViewById(R.id.follow);
		fansView = v.findViewById(R.id.fans);

		loginButton = (Button) v.findViewById(R.id.login);
		registButton = (Button) v.findViewById(R.id.regist);

		guestView = v.findViewById(R.id.gusetview);
		userView = v.findViewById(R.id.userview);

		priseView = v.findViewById(R.id.priseview);
		testView = v.findViewById(R.id.test);
		secretsView = v.findViewById(R.id.secrets);
		inviteView = v.findViewById(R.id.inviteview);

		signText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
		subscribeView.setOnClickListener(this);
		collectView.setOnClickListener(this);
		activityView.setOnClickListener(this);
		priseView.setOnClickListener(this);
		inviteView.setOnClickListener(this);
		followView.setOnClickListener(this);
		fansView.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		messageIcon.setOnClickListener(this);
		settingIcon.setOnClickListener(this);
		secretsView.setOnClickListener(this);
		testView.setOnClickListener(this);
		favourView.setOnClickListener(this);
		// A long press on settings goes to MeLongClickListener, separate from the normal click,
		// which opens SettingsActivity.
		settingIcon.setOnLongClickListener(settingLongClickListener);
		return v;
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		if (!hidden) {
			refreshUserState();
		}
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient2 = StockApp.getInstance().getApiClient();
		preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
		broadcastReceiver = new ReceiveBroadCast();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
		getActivity().registerReceiver(broadcastReceiver, intentFilter);

	}

	@Override
	public void onResume() {
		super.onResume();
		// This refresh picks up a login or logout made in another activity once the user returns.
		refreshUserState();
	}

	@Override
	public void onClick(View v) {
		// One Intent is shared by most cases; each case sets its target class before starting it.
		Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.regist:
                intent.setClass(getActivity(), RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.login:
                intent.setClass(getActivity(), LoginActivity.class);
                startActivity(intent);
                break;
            // All three views open the user's own GeniusActivity page, with the stored uid as
            // "id". When logged out, or when no stored user is found, the tap does nothing.
            case R.id.user_container:
            case R.id.avatar:
            case R.id.user_icon_right:
                if (StockApp.getInstance().isLoggedIn()) {
                    User user = User.read(getActivity());
                    if (user != null) {
                        intent.setClass(getActivity(), GeniusActivity.class);
                        intent.putExtra("id", user.getUid());
                        startActivity(intent);
                    }
                }
                break;
            case R.id.priseview:
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), PriseActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.inviteview:
                MobclickAgent.onEvent(getActivity(), "邀请有奖_点击");
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), InviteActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.subscribeview:
                // The tap is ignored when ClickThrottle.isFastClick() returns true.
                if (!ClickThrottle.isFastClick()) {
                    Intent intent1 = new Intent();
                    if (StockApp.getInstance().isLoggedIn()) {
                        intent1.setClass(getActivity(), SubscribeActivity.class);
                    } else {
                        intent1.setClass(getActivity(), LoginActivity.class);
                    }
                    startActivity(intent1);
                }
                break;
            // The collect screen opens without a login check, as do the settings, follow and fans
            // entries.
            case R.id.collectview:
                intent.setClass(getActivity(), MyCollectActivityNew.class);
                startActivity(intent);
                break;
            case R.id.activityview:
                MobclickAgent.onEvent(getActivity(), "活动中心_点击");
                if (StockApp.getInstance().isLoggedIn()) {
                    startActivity(new Intent(getActivity(), MyActActivity.class));
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.iv_setting:
                intent.setClass(getActivity(), SettingsActivity.class);
                startActivity(intent);
                break;

            // The profile editor opens only when logged in; a logged-out tap does nothing, with no
            // redirect to login.
            case R.id.arrow:
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), MyinfoActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.follow:
                intent.setClass(getActivity(), MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.fans:
                intent.setClass(getActivity(), MyFansActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_message:
                MobclickAgent.onEvent(getActivity(), "消息_点击");
                if (StockApp.getInstance().isLoggedIn()) {
                    // Broadcasting new=false before opening the messages screen resets the message
                    // icon in every receiver of this action, including this fragment's own and the
                    // home fragment's.
                    Intent intent1 = new Intent();
                    intent1.putExtra("new", false);
                    intent1.setAction("com_calrodex_stock_activity_MainActivity_Flush_Broadcast");
                    getActivity().sendBroadcast(intent1);
                    intent.setClass(getActivity(), MessageNewActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
            // A check-in tap calls dailyCheckin directly; no login check is made here.
            case R.id.sign:
                dailyCheckin();
                break;
            case R.id.favourview:
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), MyFavourActivity.class);
                    startActivity(intent);
                }else{
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.secrets:
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), MySecretsActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.test:
                if (StockApp.getInstance().isLoggedIn()) {
                    intent.setClass(getActivity(), RiskAppraisalActivity.class);
                    intent.putExtra("TYPE_FROM", 1);
                    startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }

                break;
        }

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate, since unregistering a receiver that is not
		// registered throws.
		if(broadcastReceiver!=null){
			getActivity().unregisterReceiver(broadcastReceiver);
			broadcastReceiver = null;
		}
	}

	public class ReceiveBroadCast extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// messageIcon stays null until onCreateView has run. A missing "new" extra reads as
			// false.
			if (messageIcon != null)
				messageIcon.setImageResource(intent.getBooleanExtra("new", false) ? R.drawable.message_new_icon : R.drawable.message_icon);
		}

	}

	/**
	 * 进入实验室
	 */
	final void openLab() {
		// Opens LabActivity only when AppConfig.isTestEnv is set; otherwise it does nothing.
		if (AppConfig.isTestEnv) {
			Intent intent = new Intent(getActivity(), LabActivity.class);
			startActivity(intent);
		}
	}

	final View.OnLongClickListener settingLongClickListener = new MeLongClickListener(this);

	/**
	 * 刷新登录用户数据
	 */

	private void refreshUserState() {
		// A null result from User.read is treated as logged out and shows the guest panel with the
		// default avatar.
		User user = User.read(getActivity());
		if (user == null) { // 未登录
			guestView.setVisibility(View.VISIBLE);
			userView.setVisibility(View.GONE);
			avatarImage.setImageResource(R.drawable.recommender_avatar_default);
			// A guest gets no scroll listener, and the title is set to a fixed text.
			scrollView.setOnScrollListener(null);
			titleName.setText("我");

		} else {
			userView.setVisibility(View.VISIBLE);
			guestView.setVisibility(View.GONE);
			nameText.setText(user.getName());
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			// Building the key from the user id and today's date keeps one check-in flag per
			// account per day, so the flag from yesterday is not read today.
			signDateKey = user.getUid() + dateFormat.format(new Date());
		}

		// 加载用户信息
		loadMyInfo();
		// The stored flag under signDateKey picks the label text and background; a missing flag
		// reads as not checked in.
		if (preferences.getBoolean(signDateKey, false)) {
			signText.setText("已签到");
			signText.setBackground(getResources().getDrawable(R.drawable.sigin_state_true));
		} else {
			signText.setText("签到");
			signText.setBackground(getResources().getDrawable(R.drawable.sigin_state_false));
		}

	}

	/**
	 * 加载登录用户,need_token
	 */
	private void loadMyInfo() {
		// Without a token, the follow and fan counts are set to 0 and no request is sent.
		if (StockApp.getInstance().getToken() == null) {
			followText.setText(String.valueOf(0));
			fansText.setText(String.valueOf(0));
		} else {
			MyInfoCallback callback = new MyInfoCallback(this, getActivity(), MyInfo.class);
			// The request sends null params; MyInfoCallback handles the reply.
			apiClient2.get("/member/myinfo", null, callback);
		}
	}

	/**
	 * 设置粉丝数红点显示隐藏
	 */
	void setFansRedTip(boolean show) {
		// Shows or hides the red marker on the fan count.
		fansText.setRedTip(show);
	}

	/**
	 * 签到
	 */
	public void dailyCheckin() {
		// Sent with requestAction rather than get, with null params. The outcome is handled by
		// SignInCallback.
		SignInCallback callback = new SignInCallback(this, getActivity());
		apiClient2.requestAction("/scoreAction/DailyCheckin", null, callback);
	}

}

package com.calrodex.stock;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.bean.OrderStatus;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ImageFileUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application. It holds the API client, the login state and the session values shared by
 * the screens: the guest token, the real account and broker, the pending order, the cap account
 * and its password.
 */
public class StockApp extends Application {

	public interface TokenListener {
		void onTokenReceived(String token);
	}

	private static StockApp instance;

	public static boolean debugMode;
	public static boolean hasNewMessage;
	/** screens of one flow that are closed together */
	public static List<Activity> activities = new ArrayList<>();
	/** 1 while the A-share market is open, as the status sync last reported */
	private static int marketOpen;

	private ApiClient apiClient;
	private boolean loggedIn;
	private String channel;
	private TokenListener tokenListener;
	private boolean registering;
	private OrderStatus orderStatus;
	private String tradeSession;
	private CapAccount capAccount;
	private String accountPassword;

	public static StockApp getInstance() {
		return instance;
	}

	public static void setMarketOpen(int open) {
		marketOpen = open;
	}

	public static int getMarketOpen() {
		return marketOpen;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		AppConfig.init(this);
		apiClient = new ApiClient(this);
		loggedIn = User.read(this) != null;
		channel = ImageFileUtils.getInstance().getChannelCode(this);
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(
				com.nostra13.universalimageloader.core.ImageLoaderConfiguration.createDefault(this));
	}

	public ApiClient getApiClient() {
		return apiClient;
	}

	public SharedPreferences getPrefs() {
		return PreferenceManager.getDefaultSharedPreferences(this);
	}

	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	/**
	 * Drops the stored user and what was cached for the cap account. The guest token stays.
	 */
	public void logout() {
		User.clear(this);
		loggedIn = false;
		capAccount = null;
		accountPassword = null;
	}

	public String getToken() {
		return getPrefs().getString("token", null);
	}

	public void setTokenListener(TokenListener listener) {
		this.tokenListener = listener;
	}

	/**
	 * Asks the server for a guest token; one request at a time. context may be null.
	 */
	public void registerGuest(Context context) {
		if (registering) {
			return;
		}
		registering = true;
		Map<String, Object> params = new HashMap<>();
		params.put("device", "ANDROID");
		params.put("source", getChannelName());
		apiClient.request("/member/guest", params, new GuestRegisterCallback(this, context));
	}

	final void onGuestRegistered(String token, int guestId) {
		registering = false;
		if (token == null || "".equals(token)) {
			return;
		}
		getPrefs().edit().putString("token", token).putInt("guestid", guestId).commit();
		TokenListener listener = tokenListener;
		tokenListener = null;
		if (listener != null) {
			listener.onTokenReceived(token);
		}
	}

	final void onGuestRegisterFailed() {
		registering = false;
	}

	/**
	 * Tells the server which push client id reaches this token's device.
	 */
	public void bindClientId(Context context, String clientId) {
		Map<String, Object> params = new HashMap<>();
		params.put("clientid", clientId);
		params.put("device", "ANDROID");
		apiClient.request("/System/bindClient", params, new ClientIdBindCallback(context));
	}

	public String getRealAccountId() {
		return getPrefs().getString("real_account_id", "");
	}

	public void saveRealAccountId(String realAccountId) {
		getPrefs().edit().putString("real_account_id", realAccountId).commit();
	}

	public String getBrokerName() {
		return getPrefs().getString("broker_name", "");
	}

	public void saveBrokerName(String brokerName) {
		getPrefs().edit().putString("broker_name", brokerName).commit();
	}

	public String getChannelName() {
		return channel;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	/**
	 * Gives an empty PackageInfo (versionCode 0) if the package cannot be read.
	 */
	public PackageInfo getPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return new PackageInfo();
		}
	}

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public void setTradeSession(String tradeSession) {
		this.tradeSession = tradeSession;
	}

	public CapAccount getCapAccount() {
		return capAccount;
	}

	public void setCapAccount(CapAccount capAccount) {
		this.capAccount = capAccount;
	}

	public void setAccountPassword(String password) {
		this.accountPassword = password;
	}

	/**
	 * The cap account password verified in this run, or null before verification.
	 */
	public String getCapSession() {
		return accountPassword;
	}
}

/*
 * Hosts the five bottom tabs. Each tab's fragment is created on first selection and after that
 * only shown or hidden, within one transaction per switch. The trade tab requires the user to be
 * logged in. onCreate binds MarketService into a static field, registers receivers for market
 * changes, payment results, auth failures and the install broadcast, then starts push, two sync
 * threads, and a 3-second polling timer. Market broadcasts are forwarded to whichever
 * MarketListener is currently set. onDestroy undoes these steps and ends the process. Pressing
 * back twice within 1.5 seconds exits and clears the stored Weibo token.
 */
package com.calrodex.stock.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.Tag;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.wechat.AuthPrefs;
import com.calrodex.stock.fragment.IndexFragmentNew2;
import com.calrodex.stock.fragment.MarketFragment2;
import com.calrodex.stock.fragment.MeFragment;
import com.calrodex.stock.fragment.NewBBSFragment;
import com.calrodex.stock.fragment.TradeTabFragment;
import com.calrodex.stock.service.MarketService;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.PersonSyncTask;
import com.calrodex.stock.util.StockSyncManager;

import java.io.File;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends UmengFragmentActivity {

    int defaultTab = 1;
    /**
     * Each icon pair holds the normal drawable at index 0 and the selected drawable at index 1;
     * updateTabIcons picks between them.
     */
    int[] homeIcons = { R.drawable.home, R.drawable.home_sel };
    int[] bbsIcons = { R.drawable.bbs, R.drawable.bbs_sel };
    int[] tradeIcons = { R.drawable.trade, R.drawable.trade_sel };
    int[] marketIcons = { R.drawable.market, R.drawable.market_sel };
    int[] meIcons = { R.drawable.me, R.drawable.me_sel };

    /**
     * resumed is true between onResume and onPause.
     */
    boolean resumed = false;
    int tabState;

    /**
     * The task is scheduled in onCreate to run first after 3000 ms and then every 3000 ms, on the
     * Timer's own thread rather than the UI thread.
     */
    final TimerTask pollTask = new MainRefreshTask(this);

    /**
     * The handler is created while the activity is being constructed, so it is bound to the main
     * thread's looper.
     */
    Handler handler = new MainHandler(this);

    private View.OnClickListener tabClickListener = new MainTabClickListener(this);

    /**
     * currentTabId is the tab whose fragment was last shown. selectedTabId is the tab the user
     * last chose. They differ while the trade tab is waiting for a login result.
     */
    private int currentTabId = R.id.rb_home;
    private int selectedTabId = R.id.rb_home;
    private int titleTab = R.id.title_tab_btn1;

    private FragmentManager fragmentManager;

    private MeFragment meFragment;
    private IndexFragmentNew2 indexFragment;
    private MarketFragment2 marketFragment;
    private TradeTabFragment tradeFragment;
    private NewBBSFragment bbsFragment;

    private ImageView homeTabView, bbsTabView, tradeTabView, marketTabView, meTabView;
    private ApkInstallReceiver apkInstallReceiver;

    private LinearLayout bottomTab;

    private Timer pollTimer;

    public static int tabIndex = -1;


    /**
     * Returns null before a service has been stored and after stopMarketService has run.
     */
    public static MarketService getMarketService() {
        return marketService;
    }

    /**
     * Example: with curTabId set to R.id.rb_market, the market view gets marketIcons[1] and the
     * other four get index 0. This works because the views were found under the same ids that
     * switchTab receives.
     */
    void updateTabIcons(int curTabId) {
        homeTabView.setImageResource(homeTabView.getId() == curTabId ? homeIcons[1] : homeIcons[0]);
        bbsTabView.setImageResource(bbsTabView.getId() == curTabId ? bbsIcons[1] : bbsIcons[0]);
        tradeTabView.setImageResource(tradeTabView.getId() == curTabId ? tradeIcons[1] : tradeIcons[0]);
        marketTabView.setImageResource(marketTabView.getId() == curTabId ? marketIcons[1] : marketIcons[0]);
        meTabView.setImageResource(meTabView.getId() == curTabId ? meIcons[1] : meIcons[0]);
    }

    private void hideKeyboard(IBinder token) {
        // HIDE_NOT_ALWAYS asks the IME to hide. A null token, meaning the view has no window,
        // skips the call.
        if (token != null) { // 强制隐藏当前的软键盘
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Fragments are created lazily, so any tab that has never been opened is still null and is
     * skipped.
     */
    private void hideFragments(FragmentTransaction t) {
        if (indexFragment != null) {
            t.hide(indexFragment);
        }
        if (marketFragment != null) {
            t.hide(marketFragment);
        }
        if (meFragment != null) {
            t.hide(meFragment);
        }
        if (tradeFragment != null) {
            t.hide(tradeFragment);
        }
        if (bbsFragment != null) {
            t.hide(bbsFragment);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its on-window rectangle.
     * Edges count as outside: with left 100 and width 200, x values of 100 and 300 are both
     * outside. A null view or a non-EditText returns false, so the keyboard is left alone.
     */
    private boolean isTouchOutsideEditText(View v, MotionEvent ev) {
        if ((v != null) && (v instanceof EditText)) {
            int[] l = { 0, 0 };
            v.getLocationInWindow(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left + v.getWidth();
            return !((ev.getX() > left) && (ev.getX() < right) && (ev.getY() > top) && (ev.getY() < bottom));
        }
        return false;
    }

    /**
     * Every fragment is hidden first, and then the chosen one is added (the first time) or shown
     * (afterwards), all in one transaction. Each case also logs a "Tab_点击" event with that tab's
     * label. An unknown id leaves everything hidden but still updates currentTabId.
     */
    final void switchTab(int checkedId) {

        FragmentTransaction t = fragmentManager.beginTransaction();
        hideFragments(t);
        switch (checkedId) {
        case R.id.rb_home: {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "首页");
            com.umeng.analytics.MobclickAgent.onEvent(this, "Tab_点击", map);
            selectedTabId = R.id.rb_home;
            if (indexFragment == null) {
                indexFragment = new IndexFragmentNew2();
                t.add(R.id.content, indexFragment);
            } else {
                t.show(indexFragment);
            }
        }
        break;
        case R.id.rb_market: {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "市场");
            com.umeng.analytics.MobclickAgent.onEvent(this, "Tab_点击", map);
            selectedTabId = R.id.rb_market;
            if (marketFragment == null) {
                marketFragment = new MarketFragment2();
                t.add(R.id.content, marketFragment);
            } else {
                t.show(marketFragment);
            }
        }

        break;

        case R.id.rb_bbs: {
            HashMap<String, String> map = new HashMap<>();
            map.put("type", "社区");
            com.umeng.analytics.MobclickAgent.onEvent(this, "Tab_点击", map);
            selectedTabId = R.id.rb_bbs;
            if (bbsFragment == null) {
                bbsFragment = new NewBBSFragment();
                t.add(R.id.content, bbsFragment);
            } else {
                t.show(bbsFragment);
            }
        }

        break;
        case R.id.rb_trade: {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "交易");
            com.umeng.analytics.MobclickAgent.onEvent(this, "Tab_点击", map);
            selectedTabId = R.id.rb_trade;

            // A fast repeat click or a logged-out user returns here without committing, so the
            // visible fragment and currentTabId stay unchanged. selectedTabId has already been set
            // to trade, which lets onActivityResult reopen it after login.
            if (ClickThrottle.isFastClick()) {
                return;
            }

            if (!StockApp.getInstance().isLoggedIn()) {
                // Request code 10001 is handled in onActivityResult. On success it calls
                // switchTab(selectedTabId); otherwise it restores the icons for currentTabId.
                ActivityNavigator.startLoginForResult(this, 10001);
                return;
            }
            if (tradeFragment == null) {
                tradeFragment = new TradeTabFragment();
                t.add(R.id.content, tradeFragment);
            } else {
                t.show(tradeFragment);
            }
        }
        break;

        case R.id.rb_me: {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("type", "我");
            com.umeng.analytics.MobclickAgent.onEvent(this, "Tab_点击", map);
            selectedTabId = R.id.rb_me;
            if (meFragment == null) {
                meFragment = new MeFragment();
                t.add(R.id.content, meFragment);
            } else {
                t.show(meFragment);
            }
        }
        break;
        }
        // This is reached only when the selection was not cut short, so currentTabId always names
        // a tab that was actually switched to.
        currentTabId = checkedId;
        t.commit();
    }

    // 新消息查询设定
    final void checkNewMessages() {
        // Polling is skipped when the user is logged out or when the market or trade tab is
        // showing. Otherwise "/message/new" is posted with no body and the reply goes to
        // MainUpdateCallback.
        if (!StockApp.getInstance().isLoggedIn())
            return;

        if (currentTabId == R.id.rb_market) {
            return;
        }

        if (currentTabId == R.id.rb_trade) {
            return;
        }

        StockApp.getInstance().getApiClient().post("/message/new", null, new MainUpdateCallback(this, this));
    }

    private void initViews() {
        fragmentManager = getSupportFragmentManager();
        homeTabView = (ImageView) findViewById(R.id.rb_home);
        bbsTabView = (ImageView) findViewById(R.id.rb_bbs);
        tradeTabView = (ImageView) findViewById(R.id.rb_trade);
        marketTabView = (ImageView) findViewById(R.id.rb_market);
        meTabView = (ImageView) findViewById(R.id.rb_me);
        bottomTab = (LinearLayout) findViewById(R.id.bottomTab);

        homeTabView.setOnClickListener(tabClickListener);
        bbsTabView.setOnClickListener(tabClickListener);
        tradeTabView.setOnClickListener(tabClickListener);
        marketTabView.setOnClickListener(tabClickListener);
        meTabView.setOnClickListener(tabClickListener);

        // The click listeners are already attached, so this simulated tap runs the same path as a
        // real tap on the home tab to make the first selection.
        homeTabView.performClick();

        // The push SDK is initialized with the application context before the tag is set.
        PushManager.getInstance().initialize(this.getApplicationContext());

        setPushTag();

        // Both sync tasks run on plain threads that are not tied to this activity's lifecycle.
        new Thread(new PersonSyncTask(this, 0)).start();

        new Thread(new StockSyncManager(this)).start();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.calrodex.stock.action.ACTION_CHANGE_TITLE");
        filter.addAction("com.calrodex.stock.action.ACTION_ON_INDEX");
    }

    /**
     * Static, so the bound service is shared by every instance of this activity and read through
     * getMarketService.
     */
    static MarketService marketService;
    private ServiceConnection serviceConnection;

    /**
     * Binding happens only when no service is stored yet. BIND_AUTO_CREATE starts the service if
     * it is not already running.
     */
    private void bindMarketService() throws Exception {
        if (marketService == null) {

            serviceConnection = new MainServiceConnection(this);

            Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), MarketService.class);
            bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);

        }
    }

    private void registerMarketReceiver() throws Exception {
        marketReceiver = new MarketActionReceiver();
        registerReceiver(marketReceiver, new IntentFilter("com.calrodex.stock.market_action"));
    }

    private MarketActionReceiver marketReceiver;
    private PayResultReceiver payReceiver;
    private UidAuthReceiver authReceiver;

    /**
     * Two separate receivers are registered, one for finished payments and one for failed UID
     * auth, and each is given this activity.
     */
    private void registerPayReceivers() {
        payReceiver = new PayResultReceiver(this);
        IntentFilter pay_it = new IntentFilter();
        pay_it.addAction("UPYTG.ACTION_PAY_FINISHED");
        registerReceiver(payReceiver, pay_it);
        authReceiver = new UidAuthReceiver(this);
        IntentFilter auth_it = new IntentFilter();
        auth_it.addAction("UPYTG.UidAuthFailed");
        registerReceiver(authReceiver, auth_it);
    }

    /**
     * stopTimer and stopSelf run only on an existing service, but the static field is cleared in
     * every case.
     */
    private void stopMarketService() throws Exception {
        if (marketService != null) {
            marketService.stopTimer();
            marketService.stopSelf();
        }
        marketService = null;
    }

    private void setPushTag() {

        Tag tag = new Tag();
        tag.setName("cyd");
        Tag[] tags = null;
        tags = new Tag[] { tag };
        PushManager.getInstance().setTag(this, tags);
    }

    private MarketListener marketListener;

    /**
     * Only one listener is held at a time; setting a new one replaces the old one.
     */
    public void setMarketListener(MarketListener marketListener) {
        this.marketListener = marketListener;
    }

    public void clearMarketListener() {
        this.marketListener = null;
    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The event always continues to super, so the tap still
        // reaches the view under it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {// 判断当前点中的view是不是edittext
                hideKeyboard(v.getWindowToken());// 是就隐藏输入法
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    public static interface MarketListener {
        void onMarketChanged();
    }

    /**
     * Starts at 0, so a first back press is measured against 0 and normally shows the exit prompt.
     */
    long lastBackPressTime = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code: 10001 is the trade-tab login, 100, 256 and 257 go to
        // the community fragment, 10003 goes to the trade fragment if it exists, 10002 is ignored,
        // and any other code only logs.
        switch (requestCode) {
        case 10001:
            if (resultCode == RESULT_OK) {
                switchTab(selectedTabId);
            } else {
                updateTabIcons(currentTabId);
            }
            break;
        case 100:
            bbsFragment.onActivityResult(requestCode, resultCode, data);
            break;
        case 256:
            bbsFragment.onActivityResult(requestCode, resultCode, data);
            break;
        case 257:
            bbsFragment.onActivityResult(requestCode, resultCode, data);
            break;
        case 10002:

            break;
        case 10003:

            if (tradeFragment != null) {
                tradeFragment.onActivityResult(requestCode, resultCode, data);
            }
            break;
        default:
            Log.d("Test", "用户取消安装");
            break;
        }

    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores the time and shows the toast. A press at 11200 ms
        // (1200 ms later) exits. A press at 11600 ms instead (1600 ms later) only stores the new
        // time and shows the toast again.
        long curTime = System.currentTimeMillis();
        if ((curTime - this.lastBackPressTime) < 1500) {
            super.onBackPressed();
            AuthPrefs.clearWeiboToken(this);
            finish();
        } else {
            this.lastBackPressTime = curTime;
            Toast.makeText(this, R.string.app_exit_prompt, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // All three registration steps share one try block, so an exception while binding also
        // skips registering the receivers, which then remain null.
        try {
            bindMarketService();
            registerMarketReceiver();
            registerPayReceivers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        initViews();

        // 注册广播
        IntentFilter filter = new IntentFilter("INSATLL_APP");
        // The receiver listens for the action string exactly as spelled, "INSATLL_APP". Its
        // onReceive compares against the same string, so the two must stay identical.
        apkInstallReceiver = new ApkInstallReceiver();
        registerReceiver(apkInstallReceiver, filter);

        // The timer is created and scheduled only once per instance, using pollTask.
        if (pollTimer == null) {
            pollTimer = new Timer();
            pollTimer.schedule(pollTask, 3000, 3000);
        }
    }

    /**
     * Runs on the main thread and calls the listener only if one is set at the moment the
     * broadcast arrives.
     */
    private class MarketActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (marketListener != null) {
                marketListener.onMarketChanged();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each receiver is unregistered only if it was created, because registration in onCreate
        // can stop partway through.
        if (marketReceiver != null) {
            unregisterReceiver(marketReceiver);
        }

        if (payReceiver != null) {
            unregisterReceiver(payReceiver);
            payReceiver = null;
        }

        if (authReceiver != null) {
            unregisterReceiver(authReceiver);
            authReceiver = null;
        }

        if (apkInstallReceiver != null) {
            unregisterReceiver(apkInstallReceiver);
            apkInstallReceiver = null;
        }

        this.clearMarketListener();

        // Unbinding comes before stopping the service. Any exception from either step is printed
        // and does not stop the exit.
        try {
            unbindService(serviceConnection);
            stopMarketService();
        } catch (Exception e) {

            e.printStackTrace();
        }

        // Ends the whole process after cleanup, so static state such as marketService and tabIndex
        // does not carry over.
        System.exit(0);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.action_settings:
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存Fragment状态
    }

    /**
     * 安装apk的广播接收器
     */
    private class ApkInstallReceiver extends BroadcastReceiver {

        /**
         * Builds the path of a fixed APK file name in the temp directory from ImageFileUtils and
         * hands it to the package installer through ACTION_VIEW. FLAG_ACTIVITY_NEW_TASK is added
         * to the intent.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if ((intent.getAction() != null) && "INSATLL_APP".equals(intent.getAction())) {
                String apkPath = ImageFileUtils.getInstance().getTempDirPath(MainActivity.this) + "/gongniu.apk";
                Uri uri = Uri.fromFile(new File(apkPath));

                Intent it = new Intent(Intent.ACTION_VIEW);
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.setDataAndType(uri, "application/vnd.android.package-archive");
                MainActivity.this.startActivity(it);
            }
        }
    }
}

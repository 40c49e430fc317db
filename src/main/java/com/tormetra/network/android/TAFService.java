/*
 * Registered as a content provider (its own metadata is read through getProviderInfo), it drives
 * login, GUID assignment and server address lists on a dedicated worker thread. call receives
 * method codes from clients. Commands that change state are posted as handler messages and run in
 * order on the worker thread, while queries read xua, LocalStore or ConnectionManager directly.
 * onCreate sets up the thread, store and managers with a provisional module name, and the S call
 * later rebuilds xua from the caller's module and channel. LoginManager reports back through the
 * listener methods, which update LocalStore and broadcast intents limited to the app's own
 * package.
 */
package com.tormetra.network.android;

import android.app.Application;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.tormetra.protocol.model.AddressInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class TAFService extends ServiceBase implements Handler.Callback, ConnectionManager.ConnectionListener, LoginManager.LoginListener {

    /**
     * Method codes accepted by call; any other code is passed to the superclass.
     */
    private static final String METHOD_AUTH = "S";
    private static final String METHOD_LOGIN = "L";
    private static final String METHOD_LOGIN_ACTIVE = "LA";
    private static final String METHOD_ADD_ADDRESS = "AF";
    private static final String METHOD_GET_XUA = "XUA";
    private static final String METHOD_GET_GUID = "GUID";
    private static final String METHOD_GET_GUID_STR = "GUID_STR";
    private static final String METHOD_GET_ADDRESS = "ADDRESS";

    /**
     * Message codes that handleMessage runs on the worker thread.
     */
    private static final int MESSAGE_START_CHECK_LOGIN = 0;
    private static final int MESSAGE_TRY_REQUEST_LOGIN = 10;
    private static final int MESSAGE_TRY_LOGIN_ACTIVE = 11;
    private static final int MESSAGE_SEND_IP_LIST = 12;
    private static final int MESSAGE_TRY_LOGIN = 13;
    private static final int MESSAGE_ADD_ADDRESS = 20;

    /**
     * Client identification string made of key=value pairs joined by '&'. It is rebuilt when S
     * starts the service and passed with every login, active, GUID and IP list request.
     */
    private String xua;

    LocalStore store;
    private ConnectionManager connection;
    private LoginManager reporter;
    /**
     * Bound to workerThread's looper, so every posted message runs there, one at a time.
     */
    Handler handler;
    private HandlerThread workerThread;

    private String moduleName;
    private volatile boolean started = false;
    /**
     * Elapsed realtime of the last IP list request; 0 means none has been sent yet.
     */
    private long lastReportTime = 0;

    /**
     * Registered in MESSAGE_START_CHECK_LOGIN when no GUID is stored.
     */
    private final BroadcastReceiver connectivityReceiver = new RetryReceiver(this);

    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleListener(this);

    /**
     * Free-text values pass through escapeValue so they cannot contain the '&', '=' or '_'
     * separators, and a missing value becomes empty. If reading package info fails, the version is
     * 0 with an empty name. For example, versionCode 12 and versionName 1.2_beta give
     * VN=12_1.2-beta.
     */
    private String buildXua(String module, String pchid, String chid, String extra) {
        Context context = getContext();
        int versionCode = 0;
        String versionName = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
        } catch (Exception ignored) { // never throw
        }
        final StringBuilder sb = new StringBuilder();
        final StringBuilder cache = new StringBuilder(64);
        sb.append("SN=").append("ADR_").append(context.getPackageName());
        sb.append("&");
        sb.append("VN=").append(versionCode).append("_").append(escapeValue(cache, versionName));
        sb.append("&");
        sb.append("MO=").append(escapeValue(cache, Build.MODEL));
        sb.append("&");
        sb.append("VC=").append(escapeValue(cache, Build.MANUFACTURER));
        int[] screen = DeviceUtils.getScreenSize(context);
        sb.append("&");
        sb.append("RL=").append(screen[0]).append("_").append(screen[1]);
        sb.append("&");
        sb.append("RV=").append(escapeValue(cache, Build.BRAND)).append("_").append(escapeValue(cache, Build
                .VERSION.INCREMENTAL));
        sb.append("&");
        sb.append("OS=").append(Build.VERSION.SDK_INT);

        sb.append("&");
        sb.append("CHID=").append(escapeValue(cache, pchid)).append("_").append(escapeValue(cache, chid));

        sb.append("&");
        sb.append("MN=").append(module);

        return sb.toString();
    }

    /**
     * Trims the value and returns it unchanged unless it holds a reserved character. From the
     * first reserved character on, '/' becomes #10, '&' #20, '|' #30, '=' #40 and '_' '-'; for
     * example, a/b_c becomes a#10b-c. cache is shared scratch space cleared on each call, so each
     * result is turned into a String before the next call reuses it.
     */
    private String escapeValue(StringBuilder cache, String temp) {
        if (TextUtils.isEmpty(temp)) {
            return "";
        } else {
            cache.setLength(0);
            temp = temp.trim();
            boolean escape = false;
            for (int i = 0; i < temp.length(); i++) {
                final char ch = temp.charAt(i);
                if (!escape) {
                    switch (ch) {
                        case '/':
                        case '&':
                        case '|':
                        case '=':
                        case '_': {
                            escape = true;
                            // Copies the characters before the first reserved one, which were
                            // skipped until now.
                            for (int c = 0; c < i; c++) {
                                cache.append(temp.charAt(c));
                            }
                        }
                    }
                }
                if (escape) {
                    switch (ch) {
                        case '/':
                            cache.append("#10");
                            break;
                        case '&':
                            cache.append("#20");
                            break;
                        case '|':
                            cache.append("#30");
                            break;
                        case '=':
                            cache.append("#40");
                            break;
                        case '_': {
                            cache.append("-");
                            break;
                        }
                        default:
                            cache.append(ch);
                            break;
                    }
                }
            }
            return escape ? cache.toString() : temp;
        }
    }

    /**
     * Synchronized and guarded by started, so only the first S call takes effect and later ones
     * are ignored. It throws when MN is missing or empty. The stored origin channel is replaced by
     * CH only when it is empty or 10000; otherwise it is kept, and CH appears only as the second
     * half of CHID. It ends by posting a login request with no login data.
     */
    private synchronized void startFromBundle(Bundle initData) {
        if (!started) {
            String module = null;
            String chid = null;
            if (initData != null) {
                module = initData.getString("MN");
                chid = initData.getString("CH");
            }
            if (TextUtils.isEmpty(module)) {
                throw new RuntimeException("Module name is empty");
            }
            String pchid = store.getChannelOrigin();
            if (TextUtils.isEmpty(pchid) || TextUtils.equals(pchid, "10000")) {
                pchid = chid;
                store.setChannelOrigin(chid);
            }
            moduleName = module;
            xua = buildXua(module, pchid, chid, null);
            Logger.get(getContext()).info("XUA: %s", xua);
            started = true;
            handler.obtainMessage(MESSAGE_TRY_REQUEST_LOGIN).sendToTarget();
        }
    }

    /**
     * Runs when the provider metadata has a test key. It shows an ongoing notification that is not
     * cancelled on tap and posts a toast task to the main thread.
     */
    private void showTestWarning() {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getContext());
        builder.setSmallIcon(android.R.drawable.ic_dialog_alert);
        builder.setContentTitle("!!!警告, 当前处于WUP测试环境!!!");
        builder.setContentText(getContext().getPackageName());
        builder.setAutoCancel(false);
        builder.setOngoing(true);
        ((NotificationManager) getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(0, builder.build());

        Handler h = new Handler(Looper.getMainLooper());
        h.post(new WarningToastTask(this, h));
    }

    @Override
    public void onReportTick() {
        handler.obtainMessage(MESSAGE_SEND_IP_LIST).sendToTarget();
    }

    /**
     * Broadcasts the result bytes under LOGIN_RESULT to this package only.
     */
    @Override
    public void onGuid(byte[] guid) {
        Logger.get(getContext()).info("Login finished");
        Intent i = new Intent("TAFManager.ACTION_LOGIN_FINISHED");
        i.setPackage(getContext().getPackageName());
        i.putExtra("LOGIN_RESULT", guid);
        getContext().sendBroadcast(i);
    }

    /**
     * Flattens each AddressInfo into one Address per non-empty host, all sharing its type and
     * ports. Entries with no hosts are skipped. A null or empty array leaves the stored list
     * unchanged; otherwise the list is replaced, even with an empty one if every entry was
     * skipped.
     */
    @Override
    public void onIpList(AddressInfo[] data) {
        if (data != null && data.length > 0) {
            final List<Address> addresses = new ArrayList<Address>(data.length * 2);
            for (int i = 0; i < data.length; i++) {
                final AddressInfo info = data[i];

                if (info != null && info.hosts != null && info.hosts.length > 0) {
                    for (int j = 0; j < info.hosts.length; j++) {
                        if (!TextUtils.isEmpty(info.hosts[j])) {
                            addresses.add(new Address(0, info.type, info.hosts[j], info.ports, 0));
                        }
                    }
                    Logger.get(getContext()).info("Address updated: %d | %s | %s", info.type, Arrays.toString(info.hosts), Arrays
                            .toString(info.ports));
                }
            }
            store.replaceAddressList(addresses);
        }
    }

    @Override
    public void onKey(byte[] key) {
        // The GUID is stored before the broadcast, so receivers that query GUID already see the
        // new value.
        Logger.get(getContext()).info("GUID Changed: %s", GuidUtils.toHex(key));
        store.setGuid(key);
        Intent i = new Intent("TAFManager.ACTION_GUID_CHANGED");
        i.setPackage(getContext().getPackageName());
        getContext().sendBroadcast(i);
    }

    /**
     * Only the query branches return their own Bundle. Command branches post a message and then
     * return the superclass result. When the service is not started, a warning is logged but the
     * request is still handled.
     */
    @Override
    public Bundle call(String what, String arg1, Bundle data) {
        if (!started) {
            Logger.get(getContext()).warn("TAFService not started");
        }
        if (METHOD_AUTH.equals(what)) {
            startFromBundle(data);
        } else if (METHOD_LOGIN.equals(what)) {
            byte[] loginData = null;
            // Without LD, the login request carries null data.
            if (data != null && data.containsKey("LD")) {
                loginData = data.getByteArray("LD");
            }
            handler.obtainMessage(MESSAGE_TRY_REQUEST_LOGIN, loginData).sendToTarget();
        } else if (METHOD_LOGIN_ACTIVE.equals(what)) {
            handler.obtainMessage(MESSAGE_TRY_LOGIN_ACTIVE).sendToTarget();
        } else if (METHOD_ADD_ADDRESS.equals(what)) {
            // Without a Bundle, the type defaults to 1 and the address to null; a Bundle that
            // lacks AT gives type 0 from getInt.
            int type = 1;
            String address = null;
            if (data != null) {
                type = data.getInt("AT");
                address = data.getString("A");
            }
            handler.obtainMessage(MESSAGE_ADD_ADDRESS, type, 0, address).sendToTarget();
        } else if (METHOD_GET_XUA.equals(what)) {
            final Bundle result = new Bundle();
            result.putString("R", xua);
            return result;
        } else if (METHOD_GET_GUID.equals(what)) {
            final Bundle result = new Bundle();
            final byte[] temp = store.getGuid();
            result.putByteArray("R", temp);
            return result;
        } else if (METHOD_GET_GUID_STR.equals(what)) {
            final byte[] temp = store.getGuid();
            final Bundle result = new Bundle();
            result.putString("R", GuidUtils.toHex(temp));
            return result;
        } else if (METHOD_GET_ADDRESS.equals(what)) {
            final Bundle result = new Bundle();
            int type = 1;
            String stack = null;
            if (data != null) {
                // Here a missing AT defaults to 1, unlike the AF branch.
                type = data.getInt("AT", 1);
                stack = data.getString("AS");
            }
            result.putString("R", connection.getAddress(type, stack));
            return result;
        } else {
            return super.call(what, arg1, data);
        }
        return super.call(what, arg1, data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on workerThread and always returns true, so every message counts as handled,
        // including unknown codes.
        switch (msg.what) {
            case MESSAGE_START_CHECK_LOGIN: {
                // Without a stored GUID, connectivity changes are delivered to
                // connectivityReceiver.
                if (store.getGuid() == null) {
                    // 注册网络监听
                    final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
                    getContext().registerReceiver(connectivityReceiver, filter);
                } else {
                    Logger.get(getContext()).info("GUID: %s", GuidUtils.toHex(store.getGuid()));
                }
                break;
            }
            case MESSAGE_TRY_REQUEST_LOGIN: {
                // msg.obj holds the login data from the L call, or null when posted by
                // startFromBundle or by L without LD.
                reporter.requestLogin(store.getGuid(), xua, (byte[]) msg.obj);
                break;
            }
            case MESSAGE_TRY_LOGIN_ACTIVE: {
                reporter.requestActive(store.getGuid(), xua);
                break;
            }
            case MESSAGE_TRY_LOGIN: {
                reporter.requestGuid(store.getGuid(), xua);
                break;
            }
            case MESSAGE_ADD_ADDRESS: {
                connection.addAddress(msg.arg1, (String) msg.obj);
                break;
            }
            case MESSAGE_SEND_IP_LIST: {
                final long newReportTime = SystemClock.elapsedRealtime();
                // The first request always goes out; later ones go out only after at least 15 * 60
                // * 1000 = 900000 ms of elapsed realtime. A tick 10 minutes after the last request
                // is dropped, not delayed.
                if (lastReportTime == 0 || newReportTime - lastReportTime >= 15 * 60 * 1000) {
                    lastReportTime = newReportTime;
                    reporter.requestIpList(store.getGuid(), xua);
                }
                break;
            }
        }
        return true;
    }


    /**
     * The worker thread and handler are created first because setup posts
     * MESSAGE_START_CHECK_LOGIN to them. Test mode is on when the provider's metadata holds a test
     * key, and any failure reading it means production. Test mode uses a LocalStore named test and
     * the TEST server type.
     */
    @Override
    public boolean onCreate() {
        Context ctx = getContext();

        workerThread = new HandlerThread("TAFService");
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), this);

        boolean testMode = false;
        try {
            final PackageManager pm = ctx.getPackageManager();
            final ProviderInfo info = pm.getProviderInfo(new ComponentName(ctx, TAFService.class), PackageManager
                    .GET_META_DATA);
            if (info.metaData != null) {
                testMode = info.metaData.containsKey("test");
            }
        } catch (Exception e) {
            testMode = false;
        }
        if (testMode) {
            showTestWarning();
        }
        if (testMode) {
            store = new LocalStore(ctx, "test");
            connection = new ConnectionManager(ctx, store, ServerType.TEST);
            connection.setListener(this);
        } else {
            store = new LocalStore(ctx);
            connection = new ConnectionManager(ctx, store, ServerType.PRODUCTION);
            connection.setListener(this);
        }
        reporter = new LoginManager(ctx);
        reporter.setListener(this);
        moduleName = "taf";
        // Provisional identification until S supplies the real module and channel; started stays
        // false here.
        xua = buildXua(moduleName, null, null, null);
        handler.sendEmptyMessage(MESSAGE_START_CHECK_LOGIN);
        Context appCtx = ctx.getApplicationContext();
        // Lifecycle callbacks are registered only when the application context is an Application.
        if (appCtx instanceof Application) {
            ((Application) appCtx).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        return true;
    }
}

/*
 * Hosts a web page in a SwipeWebView and talks to it through a WebViewJavascriptBridge. onCreate
 * loads one of three page addresses, chosen by the intent's from extra. Before that,
 * registerHandlers installs the named native handlers the page calls. Native code calls into the
 * page through JS_HANDLER_PAGE_MONITOR and JS_HANDLER_FORWARD. handleLoaded records whether the
 * page is ready, its barId and its permission object, and these gate later page events and the
 * post menu. Static viewMode and sortOrder hold the menu state shared by all instances. Subclasses
 * supply paging, reload and data hooks.
 */
package com.calrodex.stock.js;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.ReportActivity;
import com.calrodex.stock.activity.UmengFragmentActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.view.SwipeWebView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsBridgeActivity extends UmengFragmentActivity {

    PopupWindow popupMenu;
    protected ImageButton backButton;
    /**
     * Set from the loaded payload only when it carries barId.
     */
    int barId;
    ImageView commentSortView;
    /**
     * Stays false until handleLoaded reads loaded true. While false, sendPageEvent sends message 1
     * to handler instead of calling the page.
     */
    private boolean loaded;
    int totalPage;
    /**
     * Counted up by waitForLoad across its calls.
     */
    private int retryCount = 0;
    /**
     * Page-supplied flags. At layer 2, a showMenue that is false or absent hides the sort button.
     */
    protected JSONObject permission;
    WebViewJavascriptBridge.ResponseCallback pendingCallback;
    private SwipeWebView webView;
    int weibaId;
    private TextView titleView;
    /**
     * Static, so shared by every instance. -1 gives the host item its first label and 1 its other;
     * updateLayer resets it to -1 at layer 2.
     */
    public static int viewMode = -1;
    /**
     * Static; 1 or -1 picks the label of the order item in the post menu.
     */
    public static int sortOrder = 1;
    WebViewJavascriptBridge jsBridge;
    private PlainWebViewClient webViewClient;
    String name;
    String code;
    protected int type;
    int postId;
    /**
     * Default address when from is neither MS nor UC. The first %s takes postId and the second the
     * encoded title; the path carries the app's version name.
     */
    private final String skPostUrl = AppConfig.activityUrl + "/bullSNS/"
            + StockApp.getInstance().getPackageInfo().versionName
            + "?1=1&from=SK&postId=%s&title=%s";
    private final String msUrl = AppConfig.activityUrl + "/bullSNS/"
            + StockApp.getInstance().getPackageInfo().versionName
            + "?from=MS";

    /**
     * onCreate fills the first %s with postId and the second with weibaId.
     */
    private final String ucUrl = AppConfig.activityUrl + "/bullSNS/"
            + StockApp.getInstance().getPackageInfo().versionName
            + "?from=UC&postId=%s&barId=%s";

    int currentPage;
    /**
     * Receives message 1 from sendPageEvent while the page is not loaded.
     */
    Handler handler = new JsBridgeHandler(this);
    TextView subjectView;
    private TextView orderText;
    private TextView reportText;
    private TextView hostText;
    /**
     * onReplyCallback answers through it without a null check, so it must hold the page's callback
     * before that call.
     */
    WebViewJavascriptBridge.ResponseCallback responseCallback;
    private TextView forwardText;
    private LinearLayout hostLayout;
    private LinearLayout forwardLayout;

    /**
     * True only on the default path; it then hides the host and forward items in the post menu.
     */
    private boolean hideForwardMenu;

    /**
     * Shared by the sort icon and the subject view.
     */
    private View.OnClickListener menuClickListener = new ActionButtonsClickListener(this);

    /**
     * These handler objects are built with the activity, and registerHandlers binds them to names
     * the page calls.
     */
    final WebViewJavascriptBridge.MessageHandler userCenterHandler = new GeniusNavigationHandler(this);


    final WebViewJavascriptBridge.MessageHandler shareHandler = new ShareRequestHandler(this);

    /**
     * Parses the page's readiness payload. For {"loaded":true,"barId":7}, barId becomes 7 and the
     * page gets its token and API base. A payload without loaded makes getBoolean throw, so
     * nothing after it runs and loaded keeps its old value. When loaded is false, waitForLoad
     * sleeps on the calling thread.
     */
    void handleLoaded(Object data, WebViewJavascriptBridge.ResponseCallback responseCallback) {
        try {
            JSONObject jsonObject = new JSONObject(data.toString());
            loaded = jsonObject.getBoolean("loaded");
            if (jsonObject.has("barId")) {
                barId = jsonObject.getInt("barId");
            }
            if (jsonObject.has("permisstion")) {
                permission = jsonObject.optJSONObject("permisstion");
            }
            if (loaded) {
                JSONObject reply = new JSONObject();
                reply.put("curToken", StockApp.getInstance().getToken());
                reply.put("baseUrl", AppConfig.apiUrl + "/Weiba");
                responseCallback.responseCallback(reply);
            } else {
                waitForLoad();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    final SwipeWebView.OnSwipeListener swipeListener = new JsSwipeListener(this);


    final WebViewJavascriptBridge.MessageHandler messageHandler = new JsBridgeRouter(this);

    final WebViewJavascriptBridge.MessageHandler loginCheckHandler = new TokenQueryHandler(this);

    final WebViewJavascriptBridge.MessageHandler pubPostsHandler =
            new LoginGatedRequestHandler(this);

    final WebViewJavascriptBridge.MessageHandler commentHandler =
            new LoginGatedActionHandler(this);

    final WebViewJavascriptBridge.MessageHandler reportHandler = new TextLogHandler(this);

    final WebViewJavascriptBridge.MessageHandler titleHandler =
            new JsonForwardHandler(this);


    final View.OnClickListener cardClickListener = new MyCardClickListener(this);

    final View.OnClickListener closeClickListener = new CloseClickListener(this);

    /**
     * Without a login, this opens the login screen and the report data is not passed on.
     */
    void openReport(String data) {
        if (!StockApp.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            Intent intent = new Intent(this, ReportActivity.class);
            intent.putExtra("data", data);
            startActivity(intent);
        }
    }

    /**
     * Both buttons hand the page's callback to their listeners. A touch outside does not dismiss
     * the dialog.
     */
    private void showConfirmDialog(String title, String msg, final WebViewJavascriptBridge.ResponseCallback callback) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton(com.calrodex.stock.R.string.dialog_ok, new ConfirmDialogListener(this, callback));
        builder.setNegativeButton(com.calrodex.stock.R.string.dialog_cancel, new CancelDialogListener(this, callback));
        Dialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * data must be a JSONObject, since it is cast. optInt reads a missing type as 0, so such a
     * message shows a toast. Only type 1 uses the callback, through the dialog; other types do
     * nothing.
     */
    final void showMessage(Object data, WebViewJavascriptBridge.ResponseCallback callback) {
        JSONObject jsonData = (JSONObject) data;
        int type = jsonData.optInt("type");
        if (type == 1) {
            showConfirmDialog(jsonData.optString("title"), jsonData.optString("msg"), callback);
        } else if (type == 0) {
            Toast.makeText(this, "" + jsonData.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Must run after setContentView, since every view is looked up in that layout.
     */
    private void initViews() {
        backButton = (ImageButton) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText("");
        webView = (SwipeWebView) this.findViewById(R.id.web);

        backButton.setOnClickListener(closeClickListener);
        webView.setOnSwipeListener(swipeListener);
        commentSortView = (ImageView) this.findViewById(R.id.commentsort);
        commentSortView.setOnClickListener(menuClickListener);
        subjectView = (TextView) this.findViewById(R.id.subject);
        subjectView.setOnClickListener(menuClickListener);
    }

    public abstract void refreshData();

    /**
     * Does not call super, so back never finishes the screen here; the page receives event 0 and
     * decides.
     */
    @Override
    public void onBackPressed() {
        sendPageEvent(0);
    }


    public void onPageEvent(int type) {
        sendPageEvent(type);
    }


    /**
     * Asks the page to move to layer 2.
     */
    void forwardToLayer() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("toLayer", 2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsBridge.callHandler("JS_HANDLER_FORWARD", jsonObject);
    }

    /**
     * The page reports a layer and a title. Only layer 2 can show the sort button, and only layer
     * 3 can show the subject link. For example, layer 2 with type 1 still hides the sort button.
     */
    void updateLayer(JSONObject jsonObject) {
        titleView.setText(jsonObject.optString("title"));
        switch (jsonObject.optInt("layer")) {
            case 0:
                subjectView.setVisibility(View.GONE);
                commentSortView.setVisibility(View.GONE);
                break;
            case 1:
                subjectView.setVisibility(View.GONE);
                commentSortView.setVisibility(View.GONE);
                break;
            case 2:
                subjectView.setVisibility(View.GONE);
                commentSortView.setVisibility(View.VISIBLE);
                if (type == 1) {
                    commentSortView.setVisibility(View.GONE);
                }
                if (permission != null && !permission.optBoolean("showMenue")) {
                    commentSortView.setVisibility(View.GONE);
                }
                viewMode = -1;
                break;
            case 3:
                if (jsonObject.optBoolean("showPostShortcutLink")) {
                    subjectView.setVisibility(View.VISIBLE);
                } else {
                    subjectView.setVisibility(View.GONE);
                }
                commentSortView.setVisibility(View.GONE);
                break;
            default:
                subjectView.setVisibility(View.GONE);
                commentSortView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Built once on first use and then reused. The order and host labels are refreshed on every
     * show from the static sortOrder and viewMode.
     */
    void showPopupMenu() {
        if (popupMenu == null) {
            LinearLayout menuLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pop_postmenu_, null);
            // The 80 by 100 size passed here is replaced by WRAP_CONTENT on the next two lines.
            popupMenu = new PopupWindow(menuLayout, 80, 100, true);
            popupMenu.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
            popupMenu.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // A background is set so that setOutsideTouchable can dismiss the popup on a touch
            // outside it.
            popupMenu.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupMenu.setOutsideTouchable(true);
            orderText = (TextView) menuLayout.findViewById(R.id.order);
            reportText = (TextView) menuLayout.findViewById(R.id.report);
            hostText = (TextView) menuLayout.findViewById(R.id.host);
            forwardText = (TextView) menuLayout.findViewById(R.id.forward);
            hostLayout = (LinearLayout) menuLayout.findViewById(R.id.ll_host);
            forwardLayout = (LinearLayout) menuLayout.findViewById(R.id.ll_forward);
            hostLayout.setOnClickListener(new FilterToggleClickListener(this));
            forwardLayout.setOnClickListener(new ResetPopupClickListener(this));
            orderText.setOnClickListener(new SortToggleClickListener(this));
            reportText.setOnClickListener(new PopupItemClickListener(this));
        }
        if (sortOrder == 1) {
            orderText.setText("倒序查看");
        }
        if (sortOrder == -1) {
            orderText.setText("顺序查看");
        }
        if (viewMode == 1) {
            hostText.setText("查看全部");
        }
        if (viewMode == -1) {
            hostText.setText("只看楼主");
        }
        if (hideForwardMenu) {
            hostLayout.setVisibility(View.GONE);
            forwardLayout.setVisibility(View.GONE);
        }

        popupMenu.showAsDropDown(commentSortView);
    }


    /**
     * Blocks the calling thread in 3-second sleeps. Starting from 0, it sleeps three times, 9
     * seconds in all. Once retryCount is 3 or more, the do-while still sleeps once per call.
     */
    private void waitForLoad() {
        try {
            do {
                Thread.sleep(3000L);
                retryCount = retryCount + 1;
            } while (retryCount < 3);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReachedMaxAppCacheSize(long spaceNeeded,
                                             long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(spaceNeeded, totalUsedQuota,
                    quotaUpdater);
            // Grants twice the space asked for; a page needing 5 MB gets a 10 MB quota.
            quotaUpdater.updateQuota(spaceNeeded * 2);

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The page's own title replaces the header text; titleHandler can set it again later.
            titleView.setText(title);
        }
    }

    /**
     * Needs webView from initViews. The names must match those the page calls, or its calls find
     * no handler.
     */
    private void registerHandlers() {
        webView.setWebChromeClient(new MyWebChromeClient());
        webViewClient = new PlainWebViewClient();
        jsBridge = WebViewJavascriptBridge.create(webView, webViewClient, new JsCallForwardHandler(this), getResources().getAssets());
        jsBridge.registerHandler("WV_HANDLER_PUB_POSTS", pubPostsHandler);
        jsBridge.registerHandler("WV_HANDLER_COMMENT", commentHandler);
        jsBridge.registerHandler("WV_HANDLER_REPORT", reportHandler);
        jsBridge.registerHandler("WV_SYNC_WEB_TITLE", titleHandler);
        jsBridge.registerHandler("WV_HANDLER_CHECK_LOGIN", loginCheckHandler);
        jsBridge.registerHandler("WV_HANDLER_SHOW_MESSAGE", messageHandler);
        jsBridge.registerHandler("WV_HANDLER_USER_CENTER", userCenterHandler);
        jsBridge.registerHandler("WV_HANDLER_WEB_SHARE", shareHandler);
    }

    protected abstract void onDataReceived(Object data);

    protected abstract void onActionResult(Object data);

    /**
     * Every override except the SSL one only passes through to WebViewClient.
     */
    class PlainWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView tview, String url) {
            super.onPageFinished(tview, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Pages with an invalid certificate are not loaded
            handler.cancel();
        }
    }

    public abstract void onPageChanged(int current, int total);

    /**
     * The checks run in order. Type 3 without a login opens the login screen. Any event before the
     * page loads goes to handler. Otherwise the event is sent to the page. Type 2 adds the token,
     * and type 6 adds the subclass's page number: type 6 at page 4 sends {"type":6,"toPageNo":4}.
     * The page's answer goes to PagingResponseCallback.
     */
    public void sendPageEvent(int type) {
        if (type == 3 && !StockApp.getInstance().isLoggedIn()) {
            startActivity(new Intent(this, LoginActivity.class));
        } else if (!loaded) {
            handler.sendEmptyMessage(1);
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", type);
                if (type == 2) {
                    jsonObject.put("curToken", StockApp.getInstance().getToken());
                }
                if (type == 6) {
                    jsonObject.put("toPageNo", getPageNo());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsBridge.callHandler("JS_HANDLER_PAGE_MONITOR", jsonObject, new PagingResponseCallback(this));
        }
    }

    public abstract int getPageNo();

    /**
     * Changes the page's object in place: it sets status 1, copies reply_id into replyId and adds
     * the current user id. A reply_id that is not an integer makes getInt throw, and the reply is
     * then not sent.
     */
    protected void onReplyCallback(Object data) {
        JSONObject jsonObject = (JSONObject) data;
        try {
            jsonObject.put("status", 1);
            if (jsonObject.has("reply_id")) {
                jsonObject.put("replyId", jsonObject.getInt("reply_id"));
            }
            jsonObject.put("curUid", User.read(this).getUid());
            responseCallback.responseCallback(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: the layout comes before initViews, and the bridge is registered before
     * any URL loads, so the page's first calls find their handlers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_bar);
        // From KitKat on, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initViews();
        registerHandlers();

        Intent intent = getIntent();
        name = intent.getStringExtra("name") == null ? "话题" : intent.getStringExtra("name");
        // Wraps code in parentheses. For name "Foo Bar" and code "123", the title becomes "Foo
        // Bar(123)", and Uri.encode turns it into "Foo%20Bar(123)".
        code = intent.getStringExtra("code") == null ? "" : "(" + intent.getStringExtra("code") + ")";
        type = intent.getIntExtra("type", -1);
        postId = intent.getIntExtra("post_id", -1);
        weibaId = intent.getIntExtra("weiba_id", -1);
        String from = intent.getStringExtra("from");
        // The MS page takes no post id; the sort button is hidden, and the forward items stay.
        if (!TextUtils.isEmpty(from) && "MS".equals(from)) {
            hideForwardMenu = false;
            webView.loadUrl(msUrl);
            commentSortView.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(from) && "UC".equals(from)) {
            // weibaId fills the barId slot of the address. Missing extras arrive as -1.
            String ucPostUrl = String.format(ucUrl, postId, weibaId);
            hideForwardMenu = false;
            webView.loadUrl(ucPostUrl);
        } else {
            String url = String.format(skPostUrl, postId, Uri.encode(name + code));
            hideForwardMenu = true;
            webView.loadUrl(url);
        }
    }

    public abstract void onReload();

    @Override
    protected void onResume() {
        super.onResume();
    }
}

/*
 * Two-way message bridge between Java and JavaScript in a WebView. Page calls to
 * _dispatchMessageFromJS are posted to the handler, and JsMessageRunnable treats each one as a
 * readiness signal, a reply to an earlier Java call, or a call to a registered or default handler.
 * callHandler and send build a message and store any callback under a generated id; the message is
 * queued until the page signals readiness and otherwise goes to dispatchMessage, which escapes it
 * into a javascript: URL. BridgeWebViewClient forwards the WebViewClient callbacks it overrides to
 * the given client and injects the page-side script after each load. Build instances with create,
 * so that init runs first.
 */
package com.calrodex.stock.js;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.calrodex.stock.StockApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public final class WebViewJavascriptBridge {
    private WebView webView = null;
    private WebViewClient clientDelegate = null;
    private WebViewClient bridgeClient = null;
    private AssetManager assetManager = null;
    /**
     * Messages sent before the page signals readiness; set to null once flushed, after which sends
     * go out directly.
     */
    private Vector<Hashtable<String, Object>> startupMessages = null;
    /**
     * Callbacks awaiting a JavaScript reply, keyed by ids such as objc_cb_1; each is removed when
     * its reply arrives.
     */
    private Hashtable<String, ResponseCallback> responseCallbacks = null;
    private Hashtable<String, MessageHandler> messageHandlers = null;
    /**
     * Incremented before use, so the first callback id is objc_cb_1; it counts only sends that
     * carry a callback.
     */
    private long callbackCounter = 0;
    /**
     * Receives JavaScript calls that name no handler.
     */
    private MessageHandler defaultHandler = null;
    private JsInterface jsInterface = null;
    /**
     * Set when the script is posted after a page finishes and cleared at each page start, so each
     * load gets the script once.
     */
    private boolean jsInjected = false;
    private static boolean loggingEnabled = false;
    /**
     * Created in init and bound to the looper of the thread that runs it; all loadUrl calls and
     * incoming messages go through it.
     */
    private Handler handler = null;

    public interface MessageHandler {
        public void wVJBHandler(Object data, ResponseCallback callback);
    }

    public interface ResponseCallback {
        public void responseCallback(Object data);
    }

    /**
     * Exposed to page scripts as _injectedJavascriptObject; WebView calls it off the UI thread, so
     * it only posts the raw string to the handler for processing.
     */
    class JsInterface {
        @JavascriptInterface
        public void _dispatchMessageFromJS(String message) {
            handler.post(new JsMessageRunnable(message));
        }
    }

    /**
     * Loads a javascript: URL on the handler's thread; used for both the injected script and
     * outgoing messages.
     */
    private class LoadUrlRunnable implements Runnable {
        private String _message;

        public LoadUrlRunnable(String message) {
            _message = message;
        }

        @Override
        public void run() {
            webView.loadUrl(_message);
        }
    }

    /**
     * Processes one raw message from JavaScript on the handler thread; its bridge field lets
     * ResponseCallbackAdapter reach dispatchMessage.
     */
    class JsMessageRunnable implements Runnable {
        final WebViewJavascriptBridge bridge = WebViewJavascriptBridge.this;
        private String _message;


        public JsMessageRunnable(String message) {
            _message = message;
        }

        /**
         * An empty or missing handlerName selects the default handler, otherwise the registered
         * one; a reply adapter is made only when a callbackId is present, so handlers otherwise
         * receive a null callback. Returns false when no handler is found.
         */
        public boolean handleJsCall(JSONObject jsonObject) {
            boolean success = true;
            String callbackId = jsonObject.optString("callbackId");
            String handlerName = jsonObject.optString("handlerName");
            MessageHandler handler = null;
            ResponseCallback responseCallback = null;

            if (handlerName.isEmpty()) {
                handler = defaultHandler;
            } else {
                handler = messageHandlers.get(handlerName);
            }

            if (!callbackId.isEmpty()) {
                responseCallback = new ResponseCallbackAdapter(this,
                        callbackId);
            }

            if (handler != null) {
                handler.wVJBHandler(jsonObject.opt("data"), responseCallback);
            } else {
                log("JavascriptObject:handleJsCall()",
                        "Not found message handler!");
                success = false;
            }

            return success;
        }

        // An empty message means the page is ready: flush the queued startup messages
        public boolean handleJsReadyMsg(String message) {
            boolean success = false;

            if (message.isEmpty()) {
                if (startupMessages != null) {
                    for (int i = 0; i < startupMessages.size(); i++) {
                        dispatchMessage(startupMessages.get(i));
                    }
                }

                // Nulling the queue makes later sends go straight to dispatchMessage; a second
                // empty message finds nothing to flush.
                startupMessages = null;
                success = true;
            }

            return success;
        }

        /**
         * A message with a responseId is a reply: its stored callback is removed so it fires once,
         * and it receives responseData through optString, so object replies arrive as JSON text
         * and a missing value as an empty string. An unknown id still counts as handled.
         */
        public boolean handleJsResponse(JSONObject jsonObject) {
            boolean success = false;
            String responseId = jsonObject.optString("responseId");

            if (!responseId.isEmpty()) {
                ResponseCallback responseCallback = responseCallbacks
                        .remove(responseId);

                if (responseCallback != null) {
                    responseCallback.responseCallback(jsonObject.optString("responseData"));
                }

                success = true;
            }

            return success;
        }

        @Override
        public void run() {
            // The empty readiness string is checked before parsing because it is not valid JSON; a
            // reply is tried before a call, so a message with a responseId is never dispatched as
            // a call. Parse failures are only logged.
            if (!handleJsReadyMsg(_message)) {
                try {
                    JSONObject jsonObject = new JSONObject(_message);

                    if (!handleJsResponse(jsonObject) && !handleJsCall(jsonObject)) {
                        log("ReceiveFromJs:run()",
                                "Unkown message from javascript!");
                    }
                } catch (JSONException e) {
                    log("ReceiveFromJs:run()",
                            "Failed to parse message from javascript!");
                }
            }
        }
    }

    /**
     * Forwards each overridden WebViewClient callback to the client given at creation, with no
     * null check, and adds script injection on page finish and its reset on page start.
     */
    private class BridgeWebViewClient extends WebViewClient {
        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            clientDelegate.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onFormResubmission(WebView view, Message dontResend,
                                       Message resend) {
            clientDelegate.onFormResubmission(view, dontResend, resend);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            clientDelegate.onLoadResource(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            clientDelegate.onPageFinished(view, url);

            // If the asset cannot be read, js is null and the flag stays false, so the next page
            // finish tries again.
            if (!jsInjected) {
                String js = getInjectedJs();

                if (js != null) {
                    jsInjected = true;
                    handler.post(new LoadUrlRunnable(js));
                }
            }
            // this is for android before API Level 19
            if (!webView.getSettings().getLoadsImagesAutomatically()) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Cleared before delegating so the new page receives the bridge script when it
            // finishes.
            jsInjected = false;
            clientDelegate.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            clientDelegate
                    .onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedHttpAuthRequest(WebView view,
                                              HttpAuthHandler handler, String host, String realm) {
            clientDelegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler,
                                       SslError error) {
            clientDelegate.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onScaleChanged(WebView view, float oldScale, float newScale) {
            clientDelegate.onScaleChanged(view, oldScale, newScale);
        }

        @Override
        public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
            clientDelegate.onUnhandledKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
            return clientDelegate.shouldOverrideKeyEvent(view, event);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return clientDelegate.shouldOverrideUrlLoading(view, url);
        }
    }

    /**
     * Creates the tables, enables JavaScript, applies the settings, registers the injected
     * interface and the client, then creates the handler; startupMessages starts non-null, so
     * sends are queued until the page reports ready.
     */
    private void init() {
        startupMessages = new Vector<Hashtable<String, Object>>();
        messageHandlers = new Hashtable<String, MessageHandler>();
        responseCallbacks = new Hashtable<String, ResponseCallback>();
        webView.getSettings().setJavaScriptEnabled(true);

        if(android.os.Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setLoadsImagesAutomatically(true);
        } else {
            webView.getSettings().setLoadsImagesAutomatically(false);
        }

        this.configureSettings();
        jsInterface = new JsInterface();
        webView.addJavascriptInterface(jsInterface,
                "_injectedJavascriptObject");
        bridgeClient = new BridgeWebViewClient();
        webView.setWebViewClient(bridgeClient);
        handler = new Handler();
    }

    /**
     * Builds a message from only the parts given: data, a callbackId when a callback is supplied,
     * and handlerName. For example, the third send that carries a callback gets objc_cb_3, and its
     * callback waits under that id until JavaScript replies.
     */
    private void sendData(Object object, ResponseCallback responseCallback,
                          String handlerName) {
        Hashtable<String, Object> message = new Hashtable<String, Object>();

        if (object != null) {
            message.put("data", object);
        }

        if (responseCallback != null) {
            String callbackId = String.format("objc_cb_%s", ++callbackCounter);
            responseCallbacks.put(callbackId, responseCallback);
            message.put("callbackId", callbackId);
        }

        if (handlerName != null) {
            message.put("handlerName", handlerName);
        }

        dispatchOrQueue(message);
    }

    /**
     * Writes to logcat only after enableLogging, using the action string as the tag.
     */
    private void log(String action, Object jsonMessage) {
        if (loggingEnabled) {
            Log.d(action, jsonMessage.toString());
        }
    }

    /**
     * Queues while startupMessages exists, that is, before the page's readiness signal, and sends
     * directly afterwards.
     */
    private void dispatchOrQueue(Hashtable<String, Object> message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    /**
     * Turns on DOM storage, the database and the app cache in the app's private cache directory,
     * capping the app cache at 3145728 bytes (3 MB) and allowing file access.
     */
    private void configureSettings() {
        WebSettings s = webView.getSettings();
        s.setDomStorageEnabled(true);
        // This mode is replaced by LOAD_DEFAULT at the end of the method, so only the later
        // setting takes effect.
        s.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        s.setDatabaseEnabled(true);
        s.setAppCacheMaxSize(3145728);
        String appCacheDir = StockApp.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
        s.setAppCachePath(appCacheDir);
        s.setDatabasePath(appCacheDir);
        s.setAllowFileAccess(true);
        s.setAppCacheEnabled(true);
        // 根据cache-control获取数据
        s.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    /**
     * Serialises the message and runs it in the page by loading a javascript: URL that calls
     * _handleMessageFromObjC with the JSON as a single-quoted string literal.
     */
    final void dispatchMessage(Hashtable<String, Object> message) {
        String messageJSON = toJson(message);
        log("WebViewJavascriptBridge:_dispatchMessage()", messageJSON);
        // Escape the JSON so it can be embedded in a single-quoted JavaScript string
        messageJSON = messageJSON.replace("\\", "\\\\");
        // Backslashes are doubled first so that the backslashes added by the following
        // replacements are not doubled again; a quote becomes \" rather than \\\".
        messageJSON = messageJSON.replace("\"", "\\\"");
        messageJSON = messageJSON.replace("'", "\\'");
        messageJSON = messageJSON.replace("\n", "\\n");
        messageJSON = messageJSON.replace("\r", "\\r");
        messageJSON = messageJSON.replace("\f", "\\f");
        // JavaScript engines before ES2019 treat these two characters as line terminators inside
        // string literals, which would break the literal.
        messageJSON = messageJSON.replace("\u2028", "\\u2028");
        messageJSON = messageJSON.replace("\u2029", "\\u2029");
        // setTimeout with delay 0 moves the handler call to a later task of the page's event loop.
        final String javascriptCommand = String
                .format("javascript:setTimeout(function(){WebViewJavascriptBridge._handleMessageFromObjC('%s');},0);",
                        messageJSON);
        // loadUrl is always issued on the handler's thread, whichever thread called
        // dispatchMessage.
        handler.post(new LoadUrlRunnable(javascriptCommand));
    }

    private String toJson(Hashtable<String, Object> table) {
        JSONObject jsonObject = new JSONObject(table);
        return jsonObject.toString();
    }

    /**
     * Drops every reference the bridge holds; called only from finalize.
     */
    private void release() {
        webView = null;
        clientDelegate = null;
        bridgeClient = null;
        assetManager = null;
        startupMessages = null;
        responseCallbacks = null;
        messageHandlers = null;
        defaultHandler = null;
        jsInterface = null;
        handler = null;
    }

    /**
     * The public way to build a bridge: init must follow the constructor because it uses webView,
     * and must precede registerHandler because it creates the tables.
     */
    public static WebViewJavascriptBridge create(WebView webView,
                                                 WebViewClient webViewClient, MessageHandler messageHandler,
                                                 AssetManager assetManager) {
        WebViewJavascriptBridge bridge = new WebViewJavascriptBridge(webView,
                webViewClient, messageHandler, assetManager);
        bridge.init();
        return bridge;
    }

    /**
     * Reads the page-side script from the asset WebViewJavascriptBridge_android.js.txt and makes
     * its text the first argument of javascript:setTimeout(...,0); returns null if the asset
     * cannot be read.
     */
    private String getInjectedJs() {
        String js = null;
        BufferedReader reader = null;

        try {
            reader = new BufferedReader(
                    new InputStreamReader(assetManager
                            .open("WebViewJavascriptBridge_android.js.txt")));
            StringBuilder builder = new StringBuilder(); // 定义一个字符串缓存，将字符串存放缓存中
            String line;

            while ((line = reader.readLine()) != null) {
                builder.append(line);
                // readLine strips line endings, so they are added back; without them a line
                // comment in the script would swallow the lines after it.
                builder.append("\r\n");
            }

            js = String.format("javascript:setTimeout(%s,0);",
                    builder.toString());
        } catch (IOException ex) {
            log("WebViewJavascriptBridge:_getInjectedJs",
                    "Failed to load javascript!");
        } finally {
            // The reader is closed in finally, and a failure to close is ignored.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }

        return js;
    }

    /**
     * Only stores the arguments; the bridge is not usable until init runs, which create does.
     */
    protected WebViewJavascriptBridge(WebView webView,
                                      WebViewClient webViewClient, MessageHandler messageHandler,
                                      AssetManager assetManager) {
        this.webView = webView;
        this.clientDelegate = webViewClient;
        this.defaultHandler = messageHandler;
        this.assetManager = assetManager;
    }

    /**
     * Static, so it turns on logging for every bridge instance.
     */
    public static void enableLogging() {
        loggingEnabled = true;
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    /**
     * Both shorter overloads end here, passing null for the data, the callback or both.
     */
    public void callHandler(String handlerName, Object data,
                            ResponseCallback callback) {
        sendData(data, callback, handlerName);
    }

    @Override
    protected void finalize() {
        release();
    }

    /**
     * Registering the same name again replaces the earlier handler; JavaScript calls look handlers
     * up by this name.
     */
    public void registerHandler(String handlerName, MessageHandler handler) {
        messageHandlers.put(handlerName, handler);
    }

    /**
     * Carries no handlerName, so the page routes the message to its default handler.
     */
    public void send(Object data) {
        sendData(data, null, null);
    }

    public void send(Object data, ResponseCallback responseCallback) {
        sendData(data, responseCallback, null);
    }
}

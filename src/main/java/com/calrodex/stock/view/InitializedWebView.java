/*
 * Sets up a WebView once, from either constructor. It turns JavaScript on, enables DOM storage, a
 * database and an app cache in a private app directory, hides scroll bars, turns zoom off and
 * attaches a long-click listener. onTouchEvent drops any touch-down that comes less than 800 ms
 * after the previous touch-down, so quick repeated taps reach the page only once.
 */
package com.calrodex.stock.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.calrodex.stock.StockApp;

public class InitializedWebView extends WebView {
    /**
     * Time in milliseconds of the last ACTION_DOWN. It starts at 0, so the first touch-down is
     * always far more than 800 ms later and is passed on.
     */
    private long lastTouchTime = 0;

    public InitializedWebView(Context context) {
        super(context);
        init();
    }

    public InitializedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings websettings = getSettings();
        websettings.setJavaScriptEnabled(true);
        setupStorage(websettings);
        setVerticalScrollBarEnabled(false);
        setVerticalScrollbarOverlay(false);
        setHorizontalScrollBarEnabled(false);
        setHorizontalScrollbarOverlay(false);
        websettings.setSupportZoom(false);

        WebViewLongClickListener webViewLongClickListener = new WebViewLongClickListener(this);
        setOnLongClickListener(webViewLongClickListener);
    }

    private void setupStorage(WebSettings websettings) {
        websettings.setDomStorageEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        // Enable database and set the app cache size
        websettings.setDatabaseEnabled(true);
        // Caps the app cache at 3 * 1024 * 1024 = 3,145,728 bytes.
        websettings.setAppCacheMaxSize(3 * 1024 * 1024);
        // getDir returns the private "cache" directory under the app's data and creates it if
        // needed; both the app cache and the database are stored there.
        String path = StockApp.getInstance().getDir("cache", Context.MODE_PRIVATE).getPath();
        websettings.setAppCachePath(path);
        websettings.setDatabasePath(path);

        // Enable file access
        websettings.setAllowFileAccess(true);

        // Enable App Cache
        websettings.setAppCacheEnabled(true);
        websettings.setCacheMode(WebSettings.LOAD_DEFAULT);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean ret = false;
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            long now = System.currentTimeMillis();
            // A second touch-down within 800 ms is swallowed
            if (now - lastTouchTime < 800) {
                ret = true;
                // The time is saved even when a touch is dropped, so each tap is measured from the
                // one before it: taps at 0, 500 and 1000 ms drop both the 500 and the 1000 ms
                // taps.
                lastTouchTime = now;
                break;
            }
            // There is no break here on purpose, so a touch-down that is not dropped falls through
            // to the default branch. MOVE, UP and every other action always go straight to the
            // WebView.
            lastTouchTime = now;
        default:
            ret = super.onTouchEvent(event);
            break;
        }
        return ret;
    }
}

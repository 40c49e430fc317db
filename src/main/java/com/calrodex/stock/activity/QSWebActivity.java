/*
 * Shows either a web page or a string of HTML in a WebView, depending on the "from_type" extra.
 * Mode 2 renders the "url" extra as HTML text. Mode 1 loads it as a URL with JavaScript on and
 * cancels loads that hit certificate errors. Any other value loads it with a progress bar, DOM
 * storage, in-view link handling and downloads handed to other apps. When a page asks for a file,
 * the page's callback is kept in a field and an image chooser offering camera apps and gallery
 * picking is opened. onActivityResult later answers that callback, and cameraImageUri is the
 * fallback answer when the result carries no picked Uri.
 */
package com.calrodex.stock.activity;

import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class QSWebActivity extends BaseSwipeBackActivity implements View.OnClickListener {
    private TextView backTextView;
    private ImageButton backButton;
    private TextView titleView;
    private TextView rightTextView;
    private WebView webView;
    private String url;
    private ProgressBar progressBar;
    private String title;
    private String loginType = "";
    private int fromType;
    /**
     * Multi-Uri callback stored by onShowFileChooser before the chooser opens;
     * handleFileChooserResult answers it and sets it back to null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * Single-Uri callback stored by the openFileChooser overloads; onActivityResult answers it and
     * sets it back to null.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * File Uri that every listed camera app is told to write to through EXTRA_OUTPUT. A new one is
     * made on each openImageChooser call, and it is the answer given when the result has no data.
     */
    private Uri cameraImageUri;

    @Override
    public void onBackPressed() {
        super.onBackPressed();



    }

    @Override
    public void onClick(View v) {
        // The text back control and the image button with id ib_back both just close the screen.
        if (v == backTextView) {
            finish();
        } else if (v.getId() == R.id.ib_back) {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qsweb);
        // Defaults to -1 when the extra is absent, which falls through to the full-page branch at
        // the end.
        fromType = getIntent().getIntExtra("from_type", -1);
        url = getIntent().getStringExtra("url");
        webView = (WebView) findViewById(R.id.wv);
        progressBar = (ProgressBar) findViewById(R.id.pb);
        backTextView = (TextView) findViewById(R.id.back);
        backButton = (ImageButton) findViewById(R.id.ib_back);
        backButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.tv_title);
        title = getIntent().getStringExtra("title");
        loginType = getIntent().getStringExtra("login_type");
        if (title != null) {
            titleView.setText(title);
        }
        rightTextView = (TextView) findViewById(R.id.right);
        backTextView.setOnClickListener(this);


        if (2 == fromType) {
            // the url extra holds HTML content here
            progressBar.setVisibility(View.GONE);
            // The extra's text is rendered directly as the document, so no request is made for the
            // page itself.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());

        } else if (1 == fromType) {
            progressBar.setVisibility(View.GONE);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.setWebChromeClient(new WebChromeClient());
            // Only certificate-error handling is overridden here; all other page handling comes
            // from QSWebViewClient.
            webView.setWebViewClient(new QSWebViewClient(this) {
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // loads with certificate errors are cancelled
                    handler.cancel();
                }
            });
            webView.loadUrl(url);

        }else{

            // The bar stays visible until PageWebViewClient hides it when the page finishes or
            // fails.
            progressBar.setVisibility(View.VISIBLE);
            webView.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
            webView.setWebViewClient(new PageWebViewClient());
            webView.setWebChromeClient(new WebChromeClient());
            webView.setDownloadListener(new DownloadStartListener());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.loadUrl(url);

        }



    }

    /**
     * Hands each download link to whichever app handles ACTION_VIEW for that Uri instead of
     * downloading inside the WebView; the user agent, content disposition, MIME type and length
     * are not used.
     */
    class DownloadStartListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                long contentLength) {

            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }

    /**
     * Used only in the full-page mode, where it hides the progress bar once a load finishes or
     * fails.
     */
    private class PageWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        /**
         * A "tmast:" URL returns false, so the WebView handles it itself. A "tel:" URL goes to an
         * outside app and the WebView stops. Any other URL is loaded into this same view and true
         * is returned.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith("tmast:")) {
                return false;
            }else if(url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            } else {
                view.loadUrl(url);
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // An error also hides the bar, so a failed load never leaves the spinner showing.
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // the default handling cancels loads with certificate errors
            super.onReceivedSslError(view, handler, error);
        }
    }
    /**
     * This nested class has the same simple name as the platform class it extends, so every "new
     * WebChromeClient()" in this activity builds this subclass. That is how all three modes get
     * progress updates and file-chooser handling.
     */
    private class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress runs from 0 to 100 and goes straight to the bar; in modes 1 and 2 the bar
            // is hidden, so the updates have no visible effect there.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
            uploadMessage = uploadMsgs;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            uploadMessage = uploadMsg;
            openImageChooser();
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
            uploadMessage = uploadMsgs;
            openImageChooser();
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback,
                FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will answer callback later;
            // handleFileChooserResult does that once the chooser returns.
            filePathCallback = callback;
            openImageChooser();
            return true;
        }
    }
    /**
     * Builds one chooser. Its main action is ACTION_GET_CONTENT for openable images, and its extra
     * entries are explicit camera-capture intents that all write to cameraImageUri. Request code 1
     * is what onActivityResult and handleFileChooserResult match on.
     */
    private void openImageChooser() {
        File imageStorageDir;// The Android directory we want to use
        imageStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                , "MyApp");
        // The MyApp folder under the shared Pictures directory is created only the first time it
        // is needed.
        if (!imageStorageDir.exists()) {
            imageStorageDir.mkdirs();
        }

        // 此地方为相机图像
        cameraImageUri = Uri.fromFile(new File(imageStorageDir
                + File.separator 
                + "IMG_"
                + String.valueOf(System.currentTimeMillis()) 
                + ".jpg"));
        
        
        List<Intent> intentList = new ArrayList<>();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(captureIntent, 0);

        // Each camera activity gets its own copy of the capture intent, with its component and
        // package fixed. The chooser can then list it as a direct choice, carrying the same output
        // Uri.
        for (ResolveInfo resolveInfo : resolveInfos) {
            String packageName = resolveInfo.activityInfo.packageName;
            Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
            intentList.add(intent);
        }
        // 此工作区获取文件
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        // 创建chooser
        Intent chooserIntent = Intent.createChooser(i, "选择操作");
        // EXTRA_INITIAL_INTENTS adds the camera entries to the apps that match the image-picking
        // intent.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[]{}));
        startActivityForResult(chooserIntent, 1);
    }

    /**
     * Acts only on request 1 while a multi-Uri callback is waiting. When a returned intent has
     * both ClipData and a data string, the data string wins: a clip of three items plus a data
     * string gives a one-element array. When no Uri is found, including on cancel, the callback
     * gets a one-element array holding cameraImageUri. Either way the callback is answered once
     * and cleared.
     */
    private void handleFileChooserResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != 1 || filePathCallback == null) {
            return;
        }
        Uri[] results = null;
        if (resultCode == RESULT_OK) {
            // On success with no returned intent, the result is read as a camera capture into
            // cameraImageUri.
            if (intent == null) {
                // 如果未选中的话，那么相机返回
                results = new Uri[]{cameraImageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    // Every clip item is copied in order into an array sized to the clip's item
                    // count.
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                // Checked after the clip, so a data string replaces any array built from it.
                if (dataString != null) {
                    results = new Uri[]{Uri.parse(dataString)};
                }
            }
        }

        if (results != null) {
            filePathCallback.onReceiveValue(results);
            // Clearing the field lets the next chooser request store a fresh callback, and stops a
            // stale one from being answered twice.
            filePathCallback = null;
        } else {
            results = new Uri[]{cameraImageUri};
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        }
    }
    
    /**
     * Only request 1 is handled. The Uri[] callback goes through handleFileChooserResult. On
     * RESULT_OK the single-Uri callback gets either the picked Uri or cameraImageUri.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                // Nothing is waiting for an answer, so the result is dropped.
                if (uploadMessage == null && filePathCallback == null)  {
                    return;
                }
                
                // The picked Uri is the intent's data; it is null when no intent came back, and
                // the single-Uri path then answers with cameraImageUri.
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            
                // When both callbacks are set, only the multi-Uri one is answered in this branch.
                if (filePathCallback != null) {
                    handleFileChooserResult(requestCode, resultCode, intent);
                } else {
                    if (result == null) {
                        uploadMessage.onReceiveValue(cameraImageUri);
                        uploadMessage = null;
                    } else {
                        uploadMessage.onReceiveValue(result);
                        uploadMessage = null;
                    }
                }
            
                
            } else {
                // On any result other than RESULT_OK, the single-Uri callback is answered with
                // null and then cleared; the Uri[] callback is answered as handleFileChooserResult
                // says, so the page can open the chooser again.
                handleFileChooserResult(requestCode, resultCode, intent);
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
            }
        }
    }
}

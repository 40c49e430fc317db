/*
 * Risk-assessment screen: on start it fetches risk info from /zb/riskInfo. The questionnaire runs
 * in a WebView whose JavaScript bridge forwards EVAL_SUBMIT messages to evalHandler, and
 * submitEval sends the answers to /zb/riskSub. Results appear in a non-cancelable centered dialog
 * through showResult. fromType, read from the TYPE_FROM extra, decides which back control is
 * visible, which exit message appears, and whether the questionnaire URL and secrets info are read
 * from the intent. The resultShown flag decides whether back closes the screen at once or asks for
 * confirmation first.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.PayPreDateBean;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.js.WebViewJavascriptBridge;
import com.calrodex.stock.view.ConfirmDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户风险评测
 */
public class RiskAppraisalActivity extends UmengFragmentActivity implements View.OnClickListener {

    private TextView loadingView, backTextView;
    private WebViewJavascriptBridge bridge;
    private WebView webView;
    private AppraisalWebViewClient webViewClient;
    private ImageButton backButton;
    FrameLayout webContainer;
    ScrollView reAppraisalContainer;
    SecretsInfoBean secretsInfo;
    TextView levelView;
    TextView contentView;
    boolean isAlipay;
    TextView reAppraisalView;
    boolean isWXpay;
    String realName;
    String mobile;
    private ConfirmDialog confirmDialog;
    private int counter = 0;
    boolean resultShown = false;
    private Dialog resultDialog;
    //来自哪个页面
    int fromType;
    /**
     * Questionnaire URL. It is set only when fromType is 0 and stays null otherwise.
     */
    String evalUrl;
    int hId;

    private void bindViews() {
        backButton = (ImageButton) findViewById(R.id.ib_back);
        levelView = (TextView) findViewById(R.id.tv_appraisal_level);
        backTextView = (TextView) findViewById(R.id.back_text);
        contentView = (TextView) findViewById(R.id.tv_appraisal_content);
        loadingView = (TextView) findViewById(R.id.tv_loading);
        reAppraisalView = (TextView) findViewById(R.id.tv_re_appraisal);
        webContainer = (FrameLayout) findViewById(R.id.webview_container);
        reAppraisalContainer = (ScrollView) findViewById(R.id.re_appraisal_container);
        webView = (WebView) findViewById(R.id.webview);
        // fromType 0 shows the text back control, and any other value shows the image button. Both
        // go through the same branch in onClick.
        if (fromType == 0) {
            backTextView.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.GONE);
        } else {
            backTextView.setVisibility(View.GONE);
            backButton.setVisibility(View.VISIBLE);
        }
        backButton.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        reAppraisalView.setOnClickListener(this);
    }

    final WebViewJavascriptBridge.MessageHandler evalHandler = new RiskAppraisalVersionHandler(this);

    /**
     * Each call sets a new chrome client, a new AppraisalWebViewClient and a new bridge on
     * webView, then registers evalHandler for EVAL_SUBMIT on that bridge. Both onCreate and
     * showWebEval call it.
     */
    private void initBridge() {//初始化 webview
        webView.setWebChromeClient(new MyWebChromeClient());
        webViewClient = new AppraisalWebViewClient();
        bridge = WebViewJavascriptBridge.create(webView, webViewClient, new RiskAppraisalBridgeHandler(this), getResources().getAssets());
        bridge.registerHandler("EVAL_SUBMIT", evalHandler);
    }

    /**
     * 评测提交
     */
    final void submitEval(String versionId, String evalOption) {
        // Sends the version id and the chosen options as tpd_version_id and eval_option in a GET.
        // RiskAppraisalResultCallback handles the response.
        RiskAppraisalResultCallback dataloadcallback = new RiskAppraisalResultCallback(this, this);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tpd_version_id", versionId);
        params.put("eval_option", evalOption);
        client.get("/zb/riskSub", params, dataloadcallback);
    }


    private void loadRiskInfo() {
        PayPreDataCallback datacallback = new PayPreDataCallback(this, this, PayPreDateBean.class);
        HashMap<String, Object> visitInfoPair = new HashMap<String, Object>();
        // No parameters are sent. PayPreDataCallback parses the response as PayPreDateBean.
        client.get("/zb/riskInfo", visitInfoPair, datacallback);
    }

    /**
     * 加载问卷
     */
    final void showWebEval() {
        // Switches from the result layout to the web container and loads evalUrl. It then calls
        // initBridge, which replaces the web view's clients and bridge.
        reAppraisalView.setVisibility(View.GONE);
        webContainer.setVisibility(View.VISIBLE);
        reAppraisalContainer.setVisibility(View.GONE);
        webView.loadUrl(evalUrl);
        initBridge();
    }

    private void showExitConfirm() {//取消评测 确认对话框
        String msg;
        // The exit message depends on the entry point: R.string.info_risk_content for fromType 0
        // and R.string.me_risk_content otherwise.
        if (fromType == 0) {
            msg = getString(R.string.info_risk_content);
        } else {
            msg = getString(R.string.me_risk_content);
        }
        TextView textMsg = new TextView(this);
        textMsg.setText(msg);
        textMsg.setTextSize(16);
        textMsg.setTextColor(getResources().getColor(R.color.black));
        textMsg.setLineSpacing(10f, 1f);

        // The dialog is built on the first call and reused afterwards. Its buttons are "是" and
        // "否", and RiskAppraisalCloseClickListener receives the clicks.
        if (null == confirmDialog) {
            confirmDialog = new ConfirmDialog(RiskAppraisalActivity.this, "取消评测", textMsg, new RiskAppraisalCloseClickListener(this), "是", "否");
        }

        confirmDialog.show();
    }


    public void showResult(String level, String content) {
        // The dialog is inflated only once. Later calls just reset the level and content text
        // below before showing it again.
        if (null == resultDialog) {
            resultDialog = new Dialog(RiskAppraisalActivity.this, R.style.DialogView);
            View dialogView = LayoutInflater.from(RiskAppraisalActivity.this).inflate(R.layout.layout_risk_appraisal_result, null);
            TextView rPerLevelView = (TextView) dialogView.findViewById(R.id.tv_appraisal_level);
            TextView rPerContentView = (TextView) dialogView.findViewById(R.id.tv_appraisal_content);
            TextView btView = (TextView) dialogView.findViewById(R.id.tv_re_appraisal);//确定
            rPerContentView.setMovementMethod(ScrollingMovementMethod.getInstance());
            rPerLevelView.setText(level);
            rPerContentView.setText(content);
            btView.setOnClickListener(new RiskAppraisalConfirmClickListener(this));
            resultDialog.setContentView(dialogView);
            Window dialogWindow = resultDialog.getWindow();
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            // The width is four fifths of the screen width using integer division; for example,
            // 1080 px gives 864 px. The height wraps the content.
            int scr_width = getResources().getDisplayMetrics().widthPixels * 4 / 5;
            lp.width = scr_width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度自适应
            dialogWindow.setAttributes(lp);
            // Not cancelable, so the back key and touches outside do not dismiss it.
            resultDialog.setCancelable(false);
        }

        ((TextView) resultDialog.findViewById(R.id.tv_appraisal_level)).setText(level);
        ((TextView) resultDialog.findViewById(R.id.tv_appraisal_content)).setText(content);
        resultDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Once a result is shown, back closes the screen directly. Before that, it asks for
        // confirmation.
        if (resultShown) {
            finish();
        } else {
            showExitConfirm();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_text:
            case R.id.ib_back:
                if (resultShown) {
                    finish();
                } else {
                    showExitConfirm();
                }
                break;
            // Re-appraisal clears resultShown so back asks for confirmation again, then reloads
            // the questionnaire.
            case R.id.tv_re_appraisal:
                resultShown = false;
                showWebEval();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk_appraisal);
        // TYPE_FROM defaults to 1. Only a value of 0 reads h_id (default -1), the serialized
        // secrets_info from the "bundle" extra, and the questionnaire URL.
        fromType = getIntent().getIntExtra("TYPE_FROM", 1);
        if (fromType == 0) {
            hId = getIntent().getIntExtra("h_id", -1);
            secretsInfo = (SecretsInfoBean) getIntent().getBundleExtra("bundle").getSerializable("secrets_info");
            evalUrl = getIntent().getStringExtra("EVAL_SUBMIT_URL");
        }
        // bindViews must follow the fromType read because it picks the back control by fromType.
        // initBridge in turn needs the webView that bindViews finds.
        bindViews();
        initBridge();
        loadRiskInfo();
    }


    /**
     * loadingView serves as the load status. It is shown with a loading text when a page starts
     * and hidden when the page finishes. On load errors or SSL errors it is shown with an error
     * text.
     */
    class AppraisalWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            loadingView.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            loadingView.setText("加载中....");
            loadingView.setVisibility(View.VISIBLE);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            loadingView.setText("加载错误请稍后重试");
            loadingView.setVisibility(View.VISIBLE);
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            loadingView.setText("加载错误请稍后重试");
            loadingView.setVisibility(View.VISIBLE);
            // Cancels the load on any SSL error instead of proceeding.
            handler.cancel();
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onReachedMaxAppCacheSize(long requiredStorage, long quota, WebStorage.QuotaUpdater quotaUpdater) {
            super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
            // Raises the quota to twice the required size; for example, 5,000,000 bytes required
            // gives a quota of 10,000,000.
            quotaUpdater.updateQuota(requiredStorage * 2);
        }
    }


}

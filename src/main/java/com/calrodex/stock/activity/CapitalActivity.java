/*
 * Hub for the financing account. onCreate finds the views and disables swipe-back. It then sends
 * handler message 3, requests the account, and requests all financing statuses through a callback
 * created once with the activity. A RadioGroup listener handles tab changes across five fragment
 * slots, and hideFragments hides each slot that has been created so a transaction can then show
 * one. The fetching, init-error and network-error dialogs are each built on first use and reused;
 * both error dialogs can only be left through their retry or exit buttons.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.AppConfig;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.CapAccount;
import com.calrodex.stock.bean.FinanceStatus;
import com.calrodex.stock.fragment.DeficitFragment;
import com.calrodex.stock.fragment.DepositFragment;
import com.calrodex.stock.fragment.FundsFragment;
import com.calrodex.stock.fragment.PositionFragment;
import com.calrodex.stock.fragment.SupplyFragment;
import com.calrodex.stock.net.ApiCallback;

public class CapitalActivity extends CapBaseActivity implements View.OnClickListener {

    StatusResultListener statusResultListener;
    FragmentManager fragmentManger;
    FundsFragment fundsFragment;
    DepositFragment depositFragment;
    SupplyFragment supplyFragment;
    DeficitFragment deficitFragment;
    PositionFragment positionFragment;
    Dialog fetchingDialog;
    Dialog initErrorDialog;
    RadioGroup tabGroup;
    private ImageButton backButton;
    private TextView titleView;
    private Dialog networkErrorDialog;
    TextView forbidView , aboutView;
    
    Handler handler = new CapitalHandler(this);
    /**
     * Created once with the activity and reused by every loadStatus call.
     */
    private ApiCallback statusListener = new StatusCallback(this, this);

    final RadioGroup.OnCheckedChangeListener tabCheckListener = new TabCheckedListener(this);

    /**
     * Slots not created yet are null and are skipped.
     */
    void hideFragments(FragmentTransaction transaction) {
        if(fundsFragment != null) {
            transaction.hide(fundsFragment);
        }
        if(depositFragment != null) {
            transaction.hide(depositFragment);
        }
        if(supplyFragment != null){
            transaction.hide(supplyFragment);
        }
        if(deficitFragment != null) {
            transaction.hide(deficitFragment);
        }
        if(positionFragment != null) {
            transaction.hide(positionFragment);
        }
    }

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.tv_title);
        tabGroup = (RadioGroup) findViewById(R.id.rgTabs);
        forbidView = (TextView) findViewById(R.id.tvForbid);
        aboutView = (TextView) findViewById(R.id.tv_finance_about);

        fragmentManger = getSupportFragmentManager();

		backButton.setOnClickListener(this);
        forbidView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(tabCheckListener);
	}

	/**
	 * The back key can dismiss it, but a touch outside cannot.
	 */
	final void showFetchingDialog() {
        if(fetchingDialog != null) {
            fetchingDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(LayoutInflater.from(this).inflate(R.layout.dialog_cap_account_fetching, null));
            fetchingDialog = builder.create();
            fetchingDialog.setCancelable(true);
            fetchingDialog.setCanceledOnTouchOutside(false);
            fetchingDialog.show();
        }
    }

    /**
     * Not cancelable, so the user must pick exit or retry.
     */
    final void showInitErrorDialog() {
        if (initErrorDialog != null) {
            initErrorDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("初始化失败");
            builder.setNegativeButton("退出", new ExitClickListener(this));
            builder.setPositiveButton("再试一次", new RetryClickListener(this));
            initErrorDialog = builder.create();
            initErrorDialog.setCancelable(false);
            initErrorDialog.setCanceledOnTouchOutside(false);
            initErrorDialog.show();
        }
    }

    final void showNetworkErrorDialog() {
        if (networkErrorDialog != null) {
            networkErrorDialog.show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("网络连接出错啦");
            builder.setPositiveButton("再试一次", new NetRetryClickListener(this));
            builder.setNegativeButton("退出", new NetExitClickListener(this));
            networkErrorDialog = builder.create();
            networkErrorDialog.setCancelable(false);
            networkErrorDialog.setCanceledOnTouchOutside(false);
            networkErrorDialog.show();
        }
    }

    final void loadAccount() {
        handler.sendEmptyMessage(3);
        AccountCallback2 accountCallback = new AccountCallback2(this, this, CapAccount.class);
        api.request("/financing/account", null, accountCallback);
    }

    @Override
    public void onClick(View v) {
        // These are separate checks rather than else-if; a view has one id, so at most one branch
        // runs.
        if (v.getId() == R.id.back) {
            finish();
        }
        if (v.getId() == R.id.tvForbid) {
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("title", getString(R.string.title_activity_forbid_stock));
            // The forbidden-stock page URL carries the current app token as its last path segment.
            intent.putExtra("url", AppConfig.BASE_URL + "/financing/noBuy/token/" + StockApp.getInstance().getToken());
            startActivity(intent);
        }
        if (v.getId() == R.id.tv_finance_about) {
            Intent intent = new Intent(this, NewsActivity.class);
            intent.putExtra("title", getString(R.string.finance_about));
            intent.putExtra("guide", true);
            // This page comes from WEB_URL rather than BASE_URL and opens with guide set to true.
            intent.putExtra("url", AppConfig.WEB_URL + "/financing/about.html");
            startActivity(intent);
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capital);
        setSwipeBackEnable(false);
        initViews();
        // 加载用户资金基本信息
        loadAccount();

        loadStatus();
	}


	// 不调用 super，不保存实例状态
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	
	/**
	 * These overrides only call super and add no behaviour of their own.
	 */
	@Override	
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	// 请求融资全部状态
	public void loadStatus() {
        api.request("/financing/allStatus", null, statusListener);
    }

    /**
     * Receives a FinanceStatus once it has loaded; this class declares the type and holds a field
     * of it.
     */
    public interface StatusResultListener {
        void onStatusLoaded(FinanceStatus status);
    }
}

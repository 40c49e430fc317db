/*
 * Hosts a buy or sell trade screen. It reads the trade type, stock code and, for sells, a held
 * position from the launching intent, then installs a TradeFragment2 built from them in the
 * content container. On resume, when the app flag and TradingTime both report the market open, a
 * Timer runs a TradeStockTimerTask every 3 seconds. Polling stops on destroy, when the fragment
 * reports a halt, or on a resume with the market closed. The refresh button asks the shared
 * callback to show loading and then reloads the quote, and a down-touch outside the focused
 * EditText hides the soft keyboard.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.fragment.TradeFragment2;
import com.calrodex.stock.util.TradingTime;

import java.util.Timer;

public class TradeStockActivity extends BaseSwipeBackActivity implements View.OnClickListener,TradeFragment2.TradeHaltListener {

    /**
     * Trade mode from the intent's "type" extra, or -1 when it is absent; setupFragment only
     * handles 0 (buy, built from code) and 1 (sell, built from position).
     */
    private int type;
    private String code;
    /**
     * Read from the intent only when type is 1; otherwise stays null.
     */
    private TradePosition.Item position;

    Handler handler=new TradeStockHandler(this);
    /**
     * Null means no polling is running; startTimer and stopTimer both keep this rule.
     */
    private Timer timer=null;

    /**
     * The same callback goes to the fragment and is also called by onClick before a manual quote
     * reload.
     */
    TradeFragment2.TradeCallback tradeCallback=new TradeStockPanelListener(this);

    private ImageButton backButton;
    private ImageButton refreshButton;

    private TextView titleView;
    
    private View processBar;
    
    private FragmentManager fragmentManager;
    TradeFragment2 tradeFragment;


    /**
     * A null token is ignored, so a screen with no focused view needs no guard at the call site.
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Clears polling when flush is false or TradingTime says the market is closed. Otherwise it
     * creates a timer only if none exists, so repeated onResume calls never stack timers. The
     * first run fires at once (delay 0), then every 3000 ms.
     */
    private void startTimer(boolean flush) {
        if (!flush||!TradingTime.isMarketOpen()) {
            stopTimer();// clean the	previous timer
        }else{
	        if (timer==null) {
	            timer = new Timer();
	            timer.schedule(new TradeStockTimerTask(this), 0, 3000);
	        }
        }
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window rectangle. The bounds are strict, so a point exactly on an edge counts as outside.
     * Example: a field at (100,200) sized 300x80 is inside for x in (100,400) and y in (200,280);
     * a touch at (50,250) returns true.
     */
    private boolean isTouchOutsideEditText(View v,MotionEvent event) {
        if (v!=null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                top = l[1],
                bottom = top + v.getHeight(),
                right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Nulling the field after cancel lets a later startTimer build a fresh Timer, because a
     * cancelled Timer cannot be scheduled again.
     */
    private void stopTimer(){
        if(timer!=null){
            timer.cancel();
            timer=null;
        }
    }

    /**
     * The callback and halt listener are attached before the commit, so the fragment can report
     * from its first callback. replace swaps out any fragment already in R.id.content.
     */
    private void setupFragment() {
        if(type==0){
            titleView.setText(R.string.title_trade_buy);
            
            tradeFragment=TradeFragment2.newInstance(type,code);
        }else if(type==1){
            titleView.setText(R.string.title_trade_sell);
            tradeFragment=TradeFragment2.newInstance(type,position);
        }
        
        tradeFragment.setCallback(tradeCallback);
        tradeFragment.setHaltListener(this);
        
        fragmentManager.beginTransaction().replace(R.id.content,tradeFragment).commit();
    }
    
    private void initViews() {
        titleView=(TextView) findViewById(R.id.tv_title);
        backButton = (ImageButton) findViewById(R.id.back);
        refreshButton = (ImageButton)findViewById(R.id.iv_flush);
        processBar=findViewById(R.id.ib_processBar);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        
        // fragmentManager must be set before setupFragment, which commits through it.
        fragmentManager=getSupportFragmentManager();
        
        setupFragment();
    }
    
    /**
     * The refresh button and the progress bar are shown one at a time; these two methods switch
     * between the states.
     */
    final void showRefreshButton(){
        refreshButton.setVisibility(View.VISIBLE);
        processBar.setVisibility(View.GONE);
    }

    final void showProgressBar(){
        refreshButton.setVisibility(View.GONE);
        processBar.setVisibility(View.VISIBLE);
        
    }
    
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed to super so normal touch
        // handling continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    	// A cancelled result from any activity started from here, such as the login screen, closes
    	// this screen too.
    	if(resultCode==RESULT_CANCELED)finish();
    	super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finish();
        }
        else if(v.getId() == R.id.iv_flush){
            // onQuoteLoading is called first so the loading state shows before loadQuote starts.
            if(tradeFragment!=null){
                tradeCallback.onQuoteLoading();
                tradeFragment.loadQuote();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_stock);
        this.code = getIntent().getStringExtra("code");
		this.type = getIntent().getIntExtra("type", -1);
        if (this.type == 1) {
            this.position = (TradePosition.Item) getIntent().getSerializableExtra("position");
        }
      
        // initViews runs before the login check, so the fragment is built even when the login
        // screen is then opened.
        initViews();
        if(!StockApp.getInstance().isLoggedIn()){
            startActivity(new Intent(this,LoginActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        stopTimer();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the fragment only when logged in and none exists.
        if(StockApp.getInstance().isLoggedIn()&&tradeFragment==null){
            setupFragment();
        }
        // Polling is requested only when the app-level market flag equals 1; startTimer still
        // checks TradingTime itself.
        startTimer(StockApp.getMarketOpen() == 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is deliberately not saved.
    }

    @Override
    public void onTradeHalted() {
        // Polling stays off until the next onResume starts it again.
        stopTimer();
    }
}

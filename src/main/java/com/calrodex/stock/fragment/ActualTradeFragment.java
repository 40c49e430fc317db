/*
 * Runs a real-account buy or sell screen. The user picks a stock by search or through a
 * "code/name" argument. The fragment then loads the stock's quote and five-level depth, caps the
 * share amount at maxVolume, validates the order, asks for confirmation in a dialog and sends a
 * limit or market order to the firm-account endpoints. tradeType is read from the arguments in
 * onCreate and decides the labels, whether a balance or a holdings query runs, and which lot rules
 * validateOrder applies. Each request hands a callback object holding this fragment, so stockCode,
 * market, entrustPrice, lowLimit, highLimit and maxVolume are shared between the input handlers
 * and those callbacks. onCreate must run before onViewCreated binds views and listeners, and
 * setUserVisibleHint refreshes only after both have run.
 */
package com.calrodex.stock.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.SearchSuggestionAdapter;
import com.calrodex.stock.bean.ActualAsset;
import com.calrodex.stock.bean.ActualStockBean;
import com.calrodex.stock.bean.TradeInfo;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.HashMap;
import java.util.Map;

public class ActualTradeFragment extends StockFragment implements
        View.OnClickListener {
    /**
     * Trade type codes; tradeType holds one of them, and submitOrder sends it unchanged as
     * entrust_bs.
     */
    public static int sellType = 2;
    public static int buyType = 1;

    /**
     * Price modes switched by the limit and market buttons in onClick; limit mode sends
     * entrust_price with entrust_prop "0", market mode sends only entrust_prop "U".
     */
    public static int limitPriceMode = 1;
    public static int marketPriceMode = 2;
    int tradeType;

    int priceMode = limitPriceMode;

    /**
     * Limit-down and limit-up copied from the last tradable quote in updateQuote; validateOrder
     * rejects limit prices outside them, so while both are still 0 every positive price is
     * rejected.
     */
    Double lowLimit = 0D;
    Double highLimit = 0D;
    int counter = 0;

    /**
     * Largest amount an order may use: adjustAmount clamps to it, fillAmountByRatio divides it and
     * validateOrder rejects anything above it, so while it is 0 every positive amount fails.
     */
    int maxVolume = 0;

    /**
     * Templates for assetsView and buyNumView; the %d slots take share counts and the %.2f slot
     * takes the balance.
     */
    String holdingFormat = "持仓数量:%d股";
    String maxSellFormat = "最多可卖:%d股";

    String balanceFormat = "可用资金:%.2f元";
    String maxBuyFormat = "最多可买:%d股";

    /**
     * An empty string, set by clearStockInput, and null, set by clearAll, both mean no stock;
     * every check here uses TextUtils.isEmpty, which treats them alike.
     */
    String stockCode; // 股票代码
    String stockName; // 股票名称
    /**
     * Snapshot of priceEdit taken by readInputs and by the price step buttons; queryAlmostBuy,
     * queryAlmostSell and submitOrder send this field, not the live text.
     */
    String entrustPrice; // 委托价翰
    String entrustAmount; // 委托数量
    boolean refreshFlag = true;
    /**
     * 标记界面是否可见
     */
    boolean resumed;


    /**
     * Set to false by updateQuote for status 3 or 4 and restored from saved state in onCreate;
     * quote and max-volume refreshes check it first.
     */
    boolean stockTradable = true;

    private int market;


    EditText priceEdit, amountEdit;

    AutoCompleteTextView stockNameInput;
    TextView assetsView; // 可用资金,持仓数量
    TextView buyNumView; // 可买数量
    TextView limitDownView; // 跌停只 -- 0
    TextView limitUpView;// 涨停价--0
    TextView buyButtonView; // 买入按钮
    TextView nowPriceView;// 最新成交价
    TextView sellOneVolumeView,sellTwoVolumeView,sellThreeVolumeView,sellFourVolumeView,sellFiveVolumeView;//卖盘成交量
    TextView buyOneVolumeView,buyTwoVolumeView,buyThreeVolumeView,buyFourVolumeView,buyFiveVolumeView;//买盘成交量
    TextView sellOnePriceView,sellTwoPriceView,sellThreePriceView,sellFourPriceView,sellFivePriceView;//卖盘价格
    TextView buyOnePriceView,buyTwoPriceView,buyThreePriceView,buyFourPriceView,buyFivePriceView;//买盘价格

    Button subButton, addButton, quarterButton, halfButton, allButton,
            addNumButton, subNumButton;

    private TextView limitPriceButton, marketPriceButton;
    private View limitPriceLayout, marketNoticeView, inputDelButton;
    PopupWindow searchPopup;
    /**
     * firstSearch keeps the very first search from ever showing the empty-result popup;
     * singleMatchFound silences that popup once after a search that auto-filled a single match.
     */
    private boolean firstSearch = true;

    Handler handler = new Handler();

    private boolean initialized = false;
    private boolean dataLoaded = false;

    boolean hasStockParam;
    boolean stockFromCursor = true;
    private boolean singleMatchFound = false;
    boolean orderSubmitting; // 标记订单是否正在提交
    StockDBHelper dbHelper;
    Context context;

    /**
     * Built once in showTradeDialog and reused; fillTradeDialog refreshes its text before each
     * show.
     */
    AlertDialog confirmDialog;

    TradeInfo tradeInfo;
    String stockCodeAndName;
    final View.OnClickListener quoteClickListener = new PriceClickListener(this);


    TradeDialogViews dialogViews;

    /**
     * update trade type view
     */
    private void resetTradeTypeView() {
        // Shows zero placeholders until the balance or holdings reply arrives; in sell mode the
        // holdings query starts here, and queryHolds itself skips an empty code.
        if (tradeType == buyType) {
            assetsView.setText(String.format(balanceFormat, 0f));
            buyButtonView.setText("实盘买入");
        }
        if (tradeType == sellType) {
            assetsView.setText(String.format(holdingFormat, 0));
            buyButtonView.setText("实盘卖出");
            queryHolds(stockCode);
        }
    }

    /**
     * get max order volume
     */
    final void queryMaxVolume() {
        // The parsed price is only a gate: a price that isn't a number ends in the catch and
        // neither max-amount query runs; a tradeType other than buy or sell runs neither query
        // either.
        if (!TextUtils.isEmpty(stockCode)) {
            try {
                double tempPrice = Double.valueOf(entrustPrice);
                if (tradeType == buyType) {
                    queryAlmostBuy();
                } else if (tradeType == sellType) {
                    queryAlmostSell();
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * clear input view
     */
    private void clearStockInput() {
        stockNameInput.setText("");
        resetQuoteViews();
        buyNumView.setText("");
        priceEdit.setText("");
        amountEdit.setText("");
        limitUpView.setText("");
        limitDownView.setText("");
        stockCode = "";
    }

    private void updatePriceModeView() {
        if (priceMode == limitPriceMode) {
            limitPriceLayout.setVisibility(View.VISIBLE);
            marketNoticeView.setVisibility(View.GONE);
        } else {
            limitPriceLayout.setVisibility(View.GONE);
            marketNoticeView.setVisibility(View.VISIBLE);
        }
    }

    private void showTradeDialog() {
        // Status 3 and 4 block the dialog even after validateOrder has passed, judged from the
        // status in the tradeInfo field.
        if (tradeInfo.status == 3) {
            Toast.makeText(getActivity(), "该股票已停牌，暂时无法交易", Toast.LENGTH_SHORT).show();
            return;
        } else if (tradeInfo.status == 4) {
            Toast.makeText(getActivity(), "该股票已退市，无法交易", Toast.LENGTH_SHORT).show();
            return;
        }

        // The dialog and its view holder are created once and kept for the fragment's life; later
        // calls only refill the text through fillTradeDialog.
        if (confirmDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            dialogViews = new TradeDialogViews();
            View Rootview = LayoutInflater.from(getActivity()).inflate(
                    R.layout.dialog_trade_buy, null);
            dialogViews.titleView = (TextView) Rootview
                    .findViewById(R.id.tvTitle);
            dialogViews.codeView = (TextView) Rootview
                    .findViewById(R.id.tvCode);
            dialogViews.nameView = (TextView) Rootview
                    .findViewById(R.id.tvName);
            dialogViews.volumeView = (TextView) Rootview
                    .findViewById(R.id.tvVolume);
            dialogViews.priceView = (TextView) Rootview
                    .findViewById(R.id.tvPrice);
            dialogViews.confirmButton = (Button) Rootview
                    .findViewById(R.id.btConfirm);
            dialogViews.cancelButton = (Button) Rootview
                    .findViewById(R.id.btCancel);
            builder.setView(Rootview);
            confirmDialog = builder.create();
        }
        fillTradeDialog();
        // A stray touch outside doesn't close it; the confirm and cancel buttons are handled in
        // onClick.
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.show();
    }

    /**
     * Holds the dialog's child views, found once in showTradeDialog, so fillTradeDialog can refill
     * them on every show.
     */
    public class TradeDialogViews {
        TextView titleView;
        TextView codeView;
        TextView nameView;
        TextView volumeView;
        TextView priceView;
        Button confirmButton;
        Button cancelButton;
    }

    /**
     * stockCodeAndName, when given, is expected as "code/name" and is split in onCreate.
     */
    public static ActualTradeFragment newInstance(int tradeType,
                                                  String stockCodeAndName) {
        // Arguments survive fragment recreation; onCreate reads param1 as tradeType and splits
        // param2 at the slash.
        ActualTradeFragment fragment = new ActualTradeFragment();
        Bundle args = new Bundle();
        args.putInt("param1", tradeType);
        args.putString("param2", stockCodeAndName);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * fill the stock info from the selected cursor row
     */
    private void fillStockFromCursor(Cursor cursor) {
        // Reads the cursor's current row, so the caller must have moved it onto the chosen row;
        // the cursor is closed below and can't be read afterwards.
        stockName = cursor.getString(cursor.getColumnIndex("name"));
        stockCode = cursor.getString(cursor.getColumnIndex("code"));
        market = cursor.getInt(cursor.getColumnIndex("market"));
        // Setting this text fires the StockNameWatcher added in bindListeners.
        stockNameInput.setText(stockName + "(" + stockCode + ")");
        cursor.close();
        stockFromCursor = true;
        // The quote request and, in sell mode only, the holdings request both read the stockCode
        // just set.
        loadTradeInfo();
        queryHolds(stockCode);
    }

    /**
     * Styling only; onClick changes priceMode and the visible layout after calling this.
     */
    private void selectPriceMode(TextView selectedView,
                                 TextView... unselectedViews) {
        selectedView.setTextColor(getActivity().getResources().getColor(
                R.color.app_red));
        selectedView.setBackgroundResource(R.drawable.buy_and_sell_title);
        int h_padding = (int) getResources()
                .getDimension(R.dimen.larger_margin);
        int v_padding = (int) getResources()
                .getDimension(R.dimen.base_margin);
        selectedView.setPadding(h_padding, v_padding, h_padding, v_padding);
        for (TextView textView : unselectedViews) {
            textView.setTextColor(getActivity().getResources().getColor(
                    R.color.mark_title_text_nom));
            textView.setBackgroundResource(R.color.base_activity_white);
        }
    }


    /**
     * isStockChange decides whether priceEdit gets a preset price; a refresh without it leaves the
     * user's price alone.
     */
    void updateQuote(TradeInfo tradeInfo, boolean isStockChange) {
        nowPriceView.setText(StockFormatUtil.formatPrice(tradeInfo.nowPrice));
        nowPriceView.setTextColor(priceColor(tradeInfo.nowPrice, tradeInfo.close));

        // Status 3 and 4 are the halted and delisted cases named in the toasts; any other status
        // counts as tradable.
        if (tradeInfo.status == 3) {
            stockTradable = false;
            Toast.makeText(StockApp.getInstance().getApplicationContext(), "该股票已停牌", Toast.LENGTH_SHORT).show();
        } else if (tradeInfo.status == 4) {
            stockTradable = false;
            Toast.makeText(StockApp.getInstance().getApplicationContext(), "该股票已退市", Toast.LENGTH_SHORT).show();
        } else {
            stockTradable = true;
        }


        DebugLog.logTagged("cyd", stockFromCursor + "");
        if (isStockChange && tradeInfo.sellPrice != null) {
            // Presets the best ask, falling back to the last price when the first ask level is 0,
            // e.g. sellPrice[0] 0.0 with nowPrice 10.5 presets 10.5.
            priceEdit.setText(StockFormatUtil.formatPrice(tradeInfo.sellPrice[0] == 0.0 ? tradeInfo.nowPrice : tradeInfo.sellPrice[0]));
        }
        if (stockTradable == false) {
            // resetQuoteViews also sets nowPriceView back to "--", replacing the price written
            // above.
            resetQuoteViews();
        } else {
            // These limits feed validateOrder's range check and the limit-up and limit-down taps
            // in onClick.
            lowLimit = tradeInfo.lowPrice;
            highLimit = tradeInfo.highPrice;
            limitDownView.setText("跌停:" + lowLimit);
            limitUpView.setText("涨停:" + highLimit);
            updateDepthColors(tradeInfo);
            updateDepth(tradeInfo);
        }
    }

    /**
     * show searching empty view
     */
    private void showSearchEmptyPopup() {
        // Built once and kept; it isn't focusable, so the stock input keeps the keyboard, and with
        // the transparent background an outside touch closes it.
        if (searchPopup == null) {
            View contentView = LayoutInflater.from(getActivity()).inflate(
                    R.layout.item_trade_seach_empty_view, null);
            searchPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            searchPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            searchPopup.setOutsideTouchable(true);
            searchPopup.setFocusable(false);
        }
        if (!searchPopup.isShowing()) { // not
            // showing
            // include
            // dismissed
            // before
            searchPopup.showAsDropDown(stockNameInput);
        }

    }

    /**
     * add price 0.01
     */
    private void increasePrice() {
        // Steps up only while the price is below tradeInfo.highPrice, e.g. 10.00 with a limit-up
        // of 11.00 becomes "10.01"; at or above the limit a toast appears instead. A parse error
        // or a missing tradeInfo ends in the catch with the text unchanged.
        try {
            entrustPrice = priceEdit.getEditableText().toString();
            if (!TextUtils.isEmpty(entrustPrice)) {
                double price = Double.valueOf(entrustPrice);
                if (price < tradeInfo.highPrice) {
                    priceEdit.setText(String.format("%.2f", price + 0.01));
                    // Re-read so entrustPrice holds the rounded text just written.
                    entrustPrice = priceEdit.getText().toString();
                } else
                    Toast.makeText(getActivity(), R.string.trade_price_high_limit,
                            Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * decrease price 0.01
     */
    private void decreasePrice() {
        try {
            entrustPrice = priceEdit.getEditableText().toString();
            if (!TextUtils.isEmpty(entrustPrice)) {
                double price = Double.valueOf(entrustPrice);
                // Mirror of increasePrice against tradeInfo.lowPrice, e.g. 9.01 with a limit-down
                // of 9.00 becomes "9.00", and the next tap only shows the toast.
                if (price > tradeInfo.lowPrice) {
                    priceEdit.setText(String.format("%.2f", price - 0.01));
                    entrustPrice = priceEdit.getText().toString();
                } else
                    Toast.makeText(getActivity(), R.string.trade_price_low_limit,
                            Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike clearStockInput, it sets stockCode and stockName to null and, in sell mode, resets
     * the holding text; the limit views and the price mode are left as they are.
     */
    final void clearAll() {
        priceEdit.setText("");
        amountEdit.setText("");
        stockNameInput.getEditableText().clear();
        buyNumView.setText("");
        if (tradeType == sellType) {
            assetsView.setText(String.format(holdingFormat, 0));
        }
        stockName = null;
        stockCode = null;
        resetQuoteViews();
        amountEdit.setText("");

    }

    /**
     * Puts every depth price and volume and the last price back to "--" in the default color; used
     * when the input is cleared or the stock can't be traded.
     */
    final void resetQuoteViews() {
        int color = getResources().getColor(R.color.stock_default);
        buyOnePriceView.setTextColor(color);
        buyTwoPriceView.setTextColor(color);
        buyThreePriceView.setTextColor(color);
        buyFourPriceView.setTextColor(color);
        buyFivePriceView.setTextColor(color);
        sellOnePriceView.setTextColor(color);
        sellTwoPriceView.setTextColor(color);
        sellThreePriceView.setTextColor(color);
        sellFourPriceView.setTextColor(color);
        sellFivePriceView.setTextColor(color);

        String ph="--";
        buyOnePriceView.setText(ph);
        buyTwoPriceView.setText(ph);
        buyThreePriceView.setText(ph);
        buyFourPriceView.setText(ph);
        buyFivePriceView.setText(ph);

        buyOneVolumeView.setText(ph);
        buyTwoVolumeView.setText(ph);
        buyThreeVolumeView.setText(ph);
        buyFourVolumeView.setText(ph);
        buyFiveVolumeView.setText(ph);

        sellOnePriceView.setText(ph);
        sellTwoPriceView.setText(ph);
        sellThreePriceView.setText(ph);
        sellFourPriceView.setText(ph);
        sellFivePriceView.setText(ph);

        sellOneVolumeView.setText(ph);
        sellTwoVolumeView.setText(ph);
        sellThreeVolumeView.setText(ph);
        sellFourVolumeView.setText(ph);
        sellFiveVolumeView.setText(ph);

        nowPriceView.setText(ph);
    }

    /**
     * submit order
     */
    private void submitOrder() {
        // The flag and the disabled button are set before the request, so the buy button can't
        // start another validation and dialog while this order is pending; nothing in this method
        // turns them back.
        orderSubmitting = true;
        buyButtonView.setEnabled(false);
        Map<String, Object> params = new HashMap<String, Object>();
        // 真实帐户
        params.put("real_account_id", getRealAccountId());

        params.put("stock_code", stockCode); // 股票代码
        params.put("entrust_amount", entrustAmount); // 委托数量
        params.put("entrust_bs", tradeType); // 委托类型
        // Market orders leave out entrust_price, so the price is sent only in limit mode.
        if (priceMode == limitPriceMode) {
            params.put("entrust_price", entrustPrice); // 委托价翰
            params.put("entrust_prop", "0");
        } else {
            params.put("entrust_prop", "U");
        }
        // 请求下单接口
        apiClient.firmAccountRequest("/firmAccount/entrust", params,
                new EntrustCallback(this, context));
    }

    /**
     * 重置可买数量状况到默认状况
     */
    final void resetBuyNumView() {
        // Shows zero with the max-sell text, whatever the trade type.
        buyNumView.setText(String.format(maxSellFormat, 0));
    }

    /**
     * Adds delta, caps at maxVolume, then floors at 0, e.g. 250 + 100 with maxVolume 300 gives
     * 300, and 50 - 100 gives 0. Because the cap comes first, a maxVolume of 0 always yields 0.
     * Text that isn't an integer makes parseInt throw, and nothing here catches it.
     */
    private void adjustAmount(int delta) {
        String amountStr = amountEdit.getText().toString();
        int amount = TextUtils.isEmpty(amountStr) ? 0 : Integer.parseInt(amountStr);
        amount += delta;
        if (amount > maxVolume) {
            amount = maxVolume;
        }
        amount = amount >= 0 ? amount : 0;
        amountEdit.setText(String.valueOf(amount));
    }

    /**
     * search stock
     */
    void searchStock(String key) {
        int type;
        // The type goes only to the suggestion adapter below.
        type = StockFormatUtil.classify(key);
        if (dbHelper == null)
            dbHelper = new StockDBHelper(getActivity());
        Cursor cursor = dbHelper.queryStockAndFund(key);
        // In sell mode the input and its delete button are switched off as soon as any search
        // runs, before the result is known, so the stock can't be changed afterwards.
        if (tradeType == sellType) {
            //可卖时不能查询股票(屏蔽点击)
            stockNameInput.setEnabled(false);
            inputDelButton.setEnabled(false);
            inputDelButton.setVisibility(View.GONE);
        }
        if (cursor != null && cursor.moveToFirst()) { // 有查询 结果
            // A hit closes any empty-result popup left from an earlier search.
            if (searchPopup != null && searchPopup.isShowing())
                searchPopup.dismiss();
            // Taken from the first row even when several rows match; fillStockFromCursor sets it
            // again from the chosen row, and loadTradeInfo reads it to pick the endpoint.
            market = cursor.getInt(cursor.getColumnIndex("market"));
            // A single match is filled at once, and fillStockFromCursor closes the cursor, so the
            // cursor must not be used after this branch.
            if (cursor.getCount() == 1) { // 只有一个结果，直接显示结果
                // Remembered so the next search that finds nothing skips the empty popup once.
                singleMatchFound = true;
                fillStockFromCursor(cursor);
                // getActivity returns null once the fragment is detached, so the keyboard is
                // hidden only while it is attached.
                if (getActivity() != null)
                    ScreenUtils.hideKeyboard(getActivity());
            } else {
                //有多个结果，显示提示
                SearchSuggestionAdapter cursorAdapter = new SearchSuggestionAdapter(
                        getActivity(), cursor, type);
                // The cursor stays open here for the adapter; the previous adapter's cursor is closed.
                if (stockNameInput.getAdapter() instanceof CursorAdapter)
                    ((CursorAdapter) stockNameInput.getAdapter()).changeCursor(null);
                stockNameInput.setAdapter(cursorAdapter);
                if (!stockNameInput.isPopupShowing())
                    stockNameInput.showDropDown();
            }
        } else {
            if (cursor != null)
                cursor.close();
            stockNameInput.dismissDropDown();
            // 显示股票搜索失败提示
            if (tradeType != sellType && !TextUtils.isEmpty(stockNameInput.getText()) && !firstSearch && !singleMatchFound) {
                showSearchEmptyPopup();
            }
            singleMatchFound = false;
        }
        firstSearch = false;
    }

    /**
     * Depth prices and the last price go to PriceClickListener, and the other controls share
     * onClick. bindViews calls this before setting any stock text, so the watchers already see the
     * text from the arguments.
     */
    public void bindListeners() {
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        quarterButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        buyButtonView.setOnClickListener(this);
        limitPriceButton.setOnClickListener(this);
        marketPriceButton.setOnClickListener(this);
        addNumButton.setOnClickListener(this);
        subNumButton.setOnClickListener(this);
        limitDownView.setOnClickListener(this);
        limitUpView.setOnClickListener(this);
        inputDelButton.setOnClickListener(this);

        buyOnePriceView.setOnClickListener(quoteClickListener);
        buyTwoPriceView.setOnClickListener(quoteClickListener);
        buyThreePriceView.setOnClickListener(quoteClickListener);
        buyFourPriceView.setOnClickListener(quoteClickListener);
        buyFivePriceView.setOnClickListener(quoteClickListener);

        sellFivePriceView.setOnClickListener(quoteClickListener);
        sellFourPriceView.setOnClickListener(quoteClickListener);
        sellThreePriceView.setOnClickListener(quoteClickListener);
        sellTwoPriceView.setOnClickListener(quoteClickListener);
        sellOnePriceView.setOnClickListener(quoteClickListener);
        nowPriceView.setOnClickListener(quoteClickListener);

        stockNameInput.addTextChangedListener(new StockNameWatcher(this));
        priceEdit.addTextChangedListener(new PriceWatcher(this));
        stockNameInput.setOnItemClickListener(new SearchItemClickListener(this));
    }

    /**
     * read params
     */
    public void readInputs() {
        // validateOrder, fillTradeDialog and submitOrder read these copies, so this must run
        // before them, as the buy button's handler does.
        entrustPrice = priceEdit.getText().toString();
        entrustAmount = amountEdit.getText().toString();
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast: code present and six
     * characters long, amount and price filled, amount a positive integer not above maxVolume, the
     * lot rules, then the price. A numeric price is required even in market mode, but only limit
     * mode checks its range.
     */
    public boolean validateOrder() {
        boolean validate = false;
        if (TextUtils.isEmpty(stockCode)) {
            showToast("请输入股票代码");
        } else if (stockCode.length() != 6) {
            showToast("请输入股票代码");
        } else if (TextUtils.isEmpty(entrustAmount)) {
            showToast("请输入委托数量");
        } else if (TextUtils.isEmpty(entrustPrice)) {
            showToast("请输入委托价格");
        } else {
            int entrustNumber;
            try {
                entrustNumber = Integer.valueOf(entrustAmount);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                showToast("委托数量有误");
                return validate;
            }
            if (entrustNumber == 0)
                showToast("委托数量不能为0");
            else if (entrustNumber < 0)
                showToast("委托数量有误");
            else if (entrustNumber > maxVolume)
                showToast("委托数量超过限制");
            else {
                if (tradeType == buyType) {
                    // Buys must be whole lots of 100, e.g. 300 passes and 250 is rejected.
                    if (entrustNumber > 0 && entrustNumber % 100 != 0) {
                        showToast("买入的股票数须为100的整数倍");
                        return validate;
                    }
                } else if (entrustNumber != maxVolume && maxVolume > 100) {
                    //如果持仓超过100股，不能交易除最后一手外的非整百股份
                    int remainder = entrustNumber % 100;
                    // Selling part of a holding larger than 100: with maxVolume 350, 250 leaves a
                    // remainder of 50 and is rejected here, 300 passes, and 350 skips these checks
                    // because it equals maxVolume.
                    if (remainder != 0 && entrustNumber > 100) {
                        showToast("卖出的股票数须为100的整数倍");
                        return validate;
                    }
                    // An odd amount under 100, e.g. 50 out of 350, is rejected as an odd lot split
                    // off the holding.
                    if (remainder != 0 && entrustNumber < 100) {
                        showToast("不能拆成零碎股卖");
                        return validate;
                    }
                } else if (maxVolume < 100 && entrustNumber != maxVolume) {
                    //如果持仓不足100股
                    showToast("不足100股的部分,必须一次卖出");
                    // A holding under 100 must be sold whole, e.g. 80 of 80 passes and 50 of 80
                    // fails. With maxVolume exactly 100 none of the sell branches apply, so any
                    // amount from 1 to 100 passes.
                    return validate;
                }
                //限价委托的价格须在涨跌停范围内
                double price;
                try {
                    // Market orders also need a numeric price here, although submitOrder doesn't
                    // send it.
                    price = Double.valueOf(entrustPrice);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    showToast("委托价格有误");
                    return validate;
                }
                // E.g. limits of 9.00 and 11.00 reject 11.05 and accept 10.50; market mode skips
                // this range check.
                if (priceMode == limitPriceMode && lowLimit != null && highLimit != null
                        && (price < lowLimit || price > highLimit)) {
                    showToast("委托价格超出涨跌幅范围");
                } else
                    validate = true;
            }
        }
        return validate;
    }

    /**
     * fill views
     */
    public void fillTradeDialog() {
        // For each combination of the two defined price modes and trade types, exactly one of
        // these four titles applies.
        if (priceMode == limitPriceMode && tradeType == buyType)
            dialogViews.titleView.setText(R.string.dialog_title_normal_buy);
        if (priceMode == limitPriceMode && tradeType == sellType)
            dialogViews.titleView.setText(R.string.dialog_title_normal_sell);
        if (priceMode == marketPriceMode && tradeType == buyType)
            dialogViews.titleView.setText(R.string.dialog_title_market_buy);
        if (priceMode == marketPriceMode && tradeType == sellType)
            dialogViews.titleView.setText(R.string.dialog_title_market_sell);
        dialogViews.codeView.setText(getActivity().getString(R.string.dialog_text_stock_code, stockCode));
        dialogViews.nameView.setText(
                getActivity().getString(R.string.dialog_text_stock_name, stockName));
        // The volume is the live field text; right after readInputs it equals entrustAmount.
        dialogViews.volumeView.setText(
                getActivity().getString(R.string.dialog_text_stock_volume,
                String.valueOf(amountEdit.getEditableText().toString())));
        if (priceMode == limitPriceMode)
            dialogViews.priceView.setText("价格 " + entrustPrice);
        else
            dialogViews.priceView.setText("价格 --");
        // Only the sell label is set. tradeType is assigned only in onCreate, so a buy-mode dialog
        // never carries the sell text.
        if (tradeType == sellType)
            dialogViews.confirmButton
                    .setText(R.string.dialog_bt_sell_confirm);
        // Listeners are reattached on every fill, and both buttons land in onClick's btConfirm and
        // btCancel cases.
        dialogViews.confirmButton.setOnClickListener(this);
        dialogViews.cancelButton.setOnClickListener(this);
    }

    //获取委托报价数据
    public void loadTradeInfo() {
        DebugLog.logTagged("cyd", "getStockTradeInfo");
        // With no code the request is skipped.
        if (!TextUtils.isEmpty(stockCode)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", stockCode);
            // Markets 11 and 12 use the fund endpoint. market comes from the cursor or the
            // database lookup in onCreate, and stays 0 otherwise, which selects the stock endpoint.
            boolean isFund = market == 11 || market == 12;
            String url = isFund ? "/fund/tradeinfo" : "/stock/tradeinfo";
            apiClient.request(url, params,
                    new TradeDetailCallback(this, context, TradeInfo.class));
        }
    }

    /**
     * Same request and endpoint choice as loadTradeInfo; only the callback differs, a
     * TradeDetailRefreshCallback.
     */
    public void loadLatest() {
        if (!TextUtils.isEmpty(stockCode)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("code", stockCode);
            boolean isFund = market == 11 || market == 12;
            String url = isFund ? "/fund/tradeinfo" : "/stock/tradeinfo";
            apiClient.request(url, params,
                    new TradeDetailRefreshCallback(this, context, TradeInfo.class));
        }
    }

    /**
     * Asks for the maximum buyable amount at the snapshot price; queryMaxVolume calls this only
     * after that price has parsed.
     */
    public void queryAlmostBuy() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", getRealAccountId());
        params.put("stock_code", stockCode);
        params.put("entrust_price", entrustPrice);
        apiClient.firmAccountRequest("/firmAccount/almostbuyQry", params,
                new EnableAmountCallback(this, context));
    }

    /**
     * Sell counterpart sent to almostsellQry, with a different callback class.
     */
    public void queryAlmostSell() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", getRealAccountId());
        params.put("stock_code", stockCode);
        params.put("entrust_price", entrustPrice);
        apiClient.firmAccountRequest("/firmAccount/almostsellQry", params,
                new EnableAmountFastJsonCallback(this, context));
    }

    /**
     * Balance query for the real account, with money_type always sent as 0.
     */
    public void queryFund() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("real_account_id", getRealAccountId());
        params.put("money_type", 0);
        apiClient.firmAccountRequest("/firmAccount/queryFund", params,
                new ActualAssetCallback(this, getActivity(), ActualAsset.class));
    }

    /**
     * text color of a price compared with the previous close
     */
    public int priceColor(double depthPrice, double close) {
        // Red above the previous close, green below, and the default color when the two are equal
        // or the price is 0, which marks an empty depth level; e.g. 10.20 against a close of 10.00
        // is red. The last branch runs only when a value is NaN, since for any other doubles one
        // of >, < or == holds.
        int colorId = R.color.stock_default;
        if (depthPrice != 0) {
            if (depthPrice > close)
                colorId = R.color.app_red;
            else if (depthPrice < close)
                colorId = R.color.grassgreen;
            else if (depthPrice != close)
                colorId = 0;
        }
        return getResources().getColor(colorId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_actual_trade, container, false);
    }

    /**
     * Must run before any other method touches the view fields, since they are all assigned here.
     */
    public void bindViews(View view) {
        amountEdit = (EditText) view.findViewById(R.id.etEntrustNum);

        priceEdit = (EditText) view.findViewById(R.id.etEntrust);
        stockNameInput = (AutoCompleteTextView) view
                .findViewById(R.id.etStockName);
        stockNameInput.setLongClickable(false);
        stockNameInput.setCustomSelectionActionModeCallback(new SelectionCallback2(this));
        assetsView = (TextView) view.findViewById(R.id.tvAssets);
        buyNumView = (TextView) view.findViewById(R.id.tvBuyNum);
        limitDownView = (TextView) view.findViewById(R.id.tvLimitDown);
        limitUpView = (TextView) view.findViewById(R.id.tvLimitUp);
        nowPriceView = (TextView) view.findViewById(R.id.tvNowPrice);
        sellOnePriceView = (TextView) view.findViewById(R.id.tvSellOnePrice);
        sellTwoPriceView = (TextView) view.findViewById(R.id.tvSellTwoPrice);
        sellThreePriceView = (TextView) view.findViewById(R.id.tvSellThreePrice);
        sellFourPriceView = (TextView) view.findViewById(R.id.tvSellFourPrice);
        sellFivePriceView = (TextView) view.findViewById(R.id.tvSellFivePrice);

        sellOneVolumeView = (TextView) view.findViewById(R.id.tvSellOneVolume);
        sellTwoVolumeView = (TextView) view.findViewById(R.id.tvSellTwoVolume);
        sellThreeVolumeView = (TextView) view.findViewById(R.id.tvSellThreeVolume);
        sellFourVolumeView = (TextView) view.findViewById(R.id.tvSellFourVolume);
        sellFiveVolumeView = (TextView) view.findViewById(R.id.tvSellFiveVolume);

        buyOnePriceView = (TextView) view.findViewById(R.id.tvBuyOnePrice);
        buyTwoPriceView = (TextView) view.findViewById(R.id.tvBuyTwoPrice);
        buyThreePriceView = (TextView) view.findViewById(R.id.tvBuyThreePrice);
        buyFourPriceView = (TextView) view.findViewById(R.id.tvBuyFourPrice);
        buyFivePriceView = (TextView) view.findViewById(R.id.tvBuyFivePrice);

        buyOneVolumeView = (TextView) view.findViewById(R.id.tvBuyOneVolume);
        buyTwoVolumeView = (TextView) view.findViewById(R.id.tvBuyTwoVolume);
        buyThreeVolumeView = (TextView) view.findViewById(R.id.tvBuyThreeVolume);
        buyFourVolumeView = (TextView) view.findViewById(R.id.tvBuyFourVolume);
        buyFiveVolumeView = (TextView) view.findViewById(R.id.tvBuyFiveVolume);



        subButton = (Button) view.findViewById(R.id.btSub);
        addButton = (Button) view.findViewById(R.id.btAdd);
        quarterButton = (Button) view.findViewById(R.id.btQtr);
        halfButton = (Button) view.findViewById(R.id.btHalf);
        allButton = (Button) view.findViewById(R.id.btAll);
        buyButtonView = (TextView) view.findViewById(R.id.btBuy);

        addNumButton = (Button) view.findViewById(R.id.btAdd_num);
        subNumButton = (Button) view.findViewById(R.id.btSub_num);

        limitPriceButton = (TextView) view.findViewById(R.id.limit_price_entrust);
        marketPriceButton = (TextView) view.findViewById(R.id.market_price_entrust);
        limitPriceLayout = view.findViewById(R.id.layout_price);
        marketNoticeView = view.findViewById(R.id.market_notify);
        inputDelButton = view.findViewById(R.id.input_del);
        bindListeners();

        //客服
        view.findViewById(R.id.phone_custom_service).setOnClickListener(this);

        // Only a stock passed in the arguments is shown here, formatted "name (code)" with a
        // space, unlike the "name(code)" written by fillStockFromCursor.
        if (stockCode != null && stockName != null) {
            stockNameInput.setText(stockName + " (" + stockCode + ")");
            if (stockTradable)
                loadTradeInfo();
        }
        // Runs last, so in sell mode the holdings query already sees the stockCode from the
        // arguments.
        resetTradeTypeView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
        // Buy mode reuses the cached account balance if present; otherwise, including every sell,
        // the fund query runs. dataLoaded then lets setUserVisibleHint refresh.
        if (ActualMainFragment.actPosition != null && tradeType == buyType) {
            assetsView.setText(String.format(balanceFormat, Double.valueOf(ActualMainFragment.actPosition.assets.enable_balance)));
        } else {
            DebugLog.logTagged("cyd", "queryFund");
            queryFund();
        }
        dataLoaded = true;
    }

    /**
     * update fund views
     */
    public void updateAssets(ActualAsset asset) {
        // Sell mode leaves assetsView unchanged here.
        DebugLog.logTagged("cyd", "asset " + asset.asset_balance);
        if (tradeType == buyType) {
            assetsView.setText(String.format(balanceFormat, asset.enable_balance));
        }
    }

    public void updateDepth(TradeInfo tradeInfo) {
        // Each of buyPrice, buyVolume, sellPrice and sellVolume is read at indexes 0 to 4, so the
        // quote must carry at least five levels. A zero shows as "--", and volumes are shown
        // divided by 100, the lot size the order checks use.
        buyOnePriceView.setText(tradeInfo.buyPrice[0] == 0.0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.buyPrice[0]));
        buyTwoPriceView.setText(tradeInfo.buyPrice[1] == 0.0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.buyPrice[1]));
        buyThreePriceView.setText(tradeInfo.buyPrice[2] == 0.0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.buyPrice[2]));
        buyFourPriceView.setText(tradeInfo.buyPrice[3] == 0.0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.buyPrice[3]));
        buyFivePriceView.setText(tradeInfo.buyPrice[4] == 0.0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.buyPrice[4]));

        buyOneVolumeView.setText(tradeInfo.buyVolume[0] == 0 ? "--" : String.valueOf(tradeInfo.buyVolume[0] / 100));
        buyTwoVolumeView.setText(tradeInfo.buyVolume[1] == 0 ? "--" : String.valueOf(tradeInfo.buyVolume[1] / 100));
        buyThreeVolumeView.setText(tradeInfo.buyVolume[2] == 0 ? "--" : String.valueOf(tradeInfo.buyVolume[2] / 100));
        buyFourVolumeView.setText(tradeInfo.buyVolume[3] == 0 ? "--" : String.valueOf(tradeInfo.buyVolume[3] / 100));
        buyFiveVolumeView.setText(tradeInfo.buyVolume[4] == 0 ? "--" : String.valueOf(tradeInfo.buyVolume[4] / 100));

        sellOnePriceView.setText(tradeInfo.sellPrice[0] == 0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.sellPrice[0]));
        sellTwoPriceView.setText(tradeInfo.sellPrice[1] == 0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.sellPrice[1]));
        sellThreePriceView.setText(tradeInfo.sellPrice[2] == 0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.sellPrice[2]));
        sellFourPriceView.setText(tradeInfo.sellPrice[3] == 0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.sellPrice[3]));
        sellFivePriceView.setText(tradeInfo.sellPrice[4] == 0 ? "--" : StockFormatUtil.formatPrice(tradeInfo.sellPrice[4]));

        sellOneVolumeView.setText(tradeInfo.sellVolume[0] == 0 ? "--" : String.valueOf(tradeInfo.sellVolume[0] / 100));
        sellTwoVolumeView.setText(tradeInfo.sellVolume[1] == 0 ? "--" : String.valueOf(tradeInfo.sellVolume[1] / 100));
        sellThreeVolumeView.setText(tradeInfo.sellVolume[2] == 0 ? "--" : String.valueOf(tradeInfo.sellVolume[2] / 100));
        sellFourVolumeView.setText(tradeInfo.sellVolume[3] == 0 ? "--" : String.valueOf(tradeInfo.sellVolume[3] / 100));
        sellFiveVolumeView.setText(tradeInfo.sellVolume[4] == 0 ? "--" : String.valueOf(tradeInfo.sellVolume[4] / 100));

    }

    public void showToast(String info) {
        // Uses the activity captured in onCreate as its context.
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The max volume refresh runs only when hidden is false, the stock is tradable and a price
        // is set; debug mode or a missing real account id skips it.
        if (!hidden && stockTradable && !TextUtils.isEmpty(entrustPrice) && !StockApp.debugMode
                && !TextUtils.isEmpty(getRealAccountId()))
            queryMaxVolume();
        super.onHiddenChanged(hidden);
    }

    /**
     * fill the amount with a share of the max volume, rounded down to whole lots
     */
    public void fillAmountByRatio(int divisor) {
        // E.g. maxVolume 1250 with divisor 3 gives 416, rounded down to 400; with divisor 2 it
        // gives 625, then 600.
        int amount = (maxVolume / divisor) / 100 * 100;
        this.amountEdit.setText(amount + "");
    }

    public void updateDepthColors(TradeInfo tradeInfo) {
        // Only the ten prices are colored; the volume views keep their color.
        buyOnePriceView.setTextColor(priceColor(tradeInfo.buyPrice[0], tradeInfo.close));
        buyTwoPriceView.setTextColor(priceColor(tradeInfo.buyPrice[1], tradeInfo.close));
        buyThreePriceView.setTextColor(priceColor(tradeInfo.buyPrice[2], tradeInfo.close));
        buyFourPriceView.setTextColor(priceColor(tradeInfo.buyPrice[3], tradeInfo.close));
        buyFivePriceView.setTextColor(priceColor(tradeInfo.buyPrice[4], tradeInfo.close));

        sellOnePriceView.setTextColor(priceColor(tradeInfo.sellPrice[0], tradeInfo.close));
        sellTwoPriceView.setTextColor(priceColor(tradeInfo.sellPrice[1], tradeInfo.close));
        sellThreePriceView.setTextColor(priceColor(tradeInfo.sellPrice[2], tradeInfo.close));
        sellFourPriceView.setTextColor(priceColor(tradeInfo.sellPrice[3], tradeInfo.close));
        sellFivePriceView.setTextColor(priceColor(tradeInfo.sellPrice[4], tradeInfo.close));
    }

    /**
     * 获得持仓信息
     */
    public void queryHolds(String stockCode) {
        // Only sell mode needs the holding, so buy mode and an empty code send nothing.
        if (tradeType == sellType && !TextUtils.isEmpty(stockCode)) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("stock_code", stockCode);
            params.put("real_account_id", getRealAccountId());
            apiClient.firmAccountRequest("/firmAccount/queryHolds", params,
                    new ActualStockCallback(this, getActivity(), ActualStockBean.class));
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only after both onCreate and onViewCreated have run; onDestroy clears both flags.
        if (initialized && dataLoaded) {
            if (isVisibleToUser) {
                // Only buy mode refreshes the balance here; the sell holding isn't queried on
                // visibility.
                if (tradeType == buyType) {
                    queryFund();
                }
                if (stockTradable)
                    loadTradeInfo();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be set, as newInstance does. The split below needs a slash in param2,
        // because indexOf returns -1 without one and substring(0, -1) throws; e.g. "000001/ABC"
        // gives code "000001" and name "ABC".
        tradeType = getArguments().getInt("param1");
        stockCodeAndName = getArguments().getString("param2");
        //initialize stock params
        if (stockCodeAndName != null) {
            DebugLog.logTagged("cyd", "stockCode " + stockCodeAndName);
            stockCode = stockCodeAndName.substring(0, stockCodeAndName.indexOf("/"));
            stockName = stockCodeAndName.substring(stockCodeAndName.indexOf("/") + 1, stockCodeAndName.length());
            hasStockParam = true;
            // market is filled only when the database knows the code; otherwise it stays 0, which
            // selects the stock endpoint.
            StockDBHelper dbHelper = new StockDBHelper(getActivity());
            StockEntity stock = dbHelper.searchStockByCode(stockCode);
            if (stock != null)
                market = stock.market;
        }
        // Captured here and used by showToast, the dialog builder and the callbacks.
        context = getActivity();
        if (savedInstanceState != null) {
            // Defaults to true when the key is absent, so a fresh state counts as tradable.
            stockTradable = savedInstanceState.getBoolean("key_stock_status",true);
        }
        initialized = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the tradable flag is saved; the stock comes back from the arguments, which onCreate
        // reads again.
        outState.putBoolean("key_stock_status", stockTradable);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        resumed = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btCancel:
                // These two ids come only from the dialog's buttons, so confirmDialog exists when
                // they are clicked.
                confirmDialog.dismiss();
                break;
            case R.id.btConfirm:
                // Dismissed first; submitOrder then disables the buy button and sends the order.
                confirmDialog.dismiss();
                submitOrder();
                break;
            case R.id.btSub:
                decreasePrice();
                break;
            case R.id.btAdd:
                increasePrice();
                break;
            case R.id.tvLimitDown:
                // Uses Double's toString, e.g. 9.0 gives "9.0", not "9.00".
                if (lowLimit != null)
                    priceEdit.setText(lowLimit + "");
                break;
            case R.id.tvLimitUp:
                if (highLimit != null)
                    priceEdit.setText(highLimit + "");
                break;
            case R.id.btQtr:
                fillAmountByRatio(3);
                break;
            case R.id.btHalf:
                fillAmountByRatio(2);
                break;
            case R.id.btAll:
                // Buy rounds down to whole lots; sell fills the exact holding, odd shares
                // included, which validateOrder accepts because it equals maxVolume.
                if (tradeType == buyType)
                    fillAmountByRatio(1);
                else
                    amountEdit.setText(String.valueOf(maxVolume));
                break;
            case R.id.btBuy:
                // Snapshot, validate, then confirm; nothing is sent until btConfirm is pressed.
                readInputs();
                if (validateOrder()) {
                    showTradeDialog();
                }
                break;
            case R.id.input_del: // 清空股票代码输入框
                if (!TextUtils.isEmpty(stockNameInput.getText().toString())) {
                    clearStockInput();
                }
                break;
            case R.id.limit_price_entrust://限价委托
                // Tapping the mode already active does nothing.
                if (priceMode != limitPriceMode) {
                    selectPriceMode(limitPriceButton, marketPriceButton);
                    priceMode = limitPriceMode;
                    updatePriceModeView();
                }
                break;
            case R.id.market_price_entrust://市价委托
                if (priceMode != marketPriceMode) {
                    selectPriceMode(marketPriceButton, limitPriceButton);
                    priceMode = marketPriceMode;
                    updatePriceModeView();
                }
                break;
            case R.id.btSub_num://减
                // Steps by one lot; adjustAmount clamps the result to 0 and maxVolume.
                adjustAmount(-100);

                break;
            case R.id.btAdd_num://加
                adjustAmount(100);
                break;
            case R.id.phone_custom_service:
                ActivityNavigator.dialSupportLine(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dataLoaded = false;
        initialized = false;
        // Drops pending posts of refreshRunnable on this handler. With the flags reset,
        // setUserVisibleHint does nothing until onCreate and onViewCreated run again.
        handler.removeCallbacks(refreshRunnable);
    }


    public Runnable refreshRunnable = new RefreshRunnable(this);
}

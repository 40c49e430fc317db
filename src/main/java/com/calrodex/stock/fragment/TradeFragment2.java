/*
 * Drives a simulated order form for buying (tradeType 0 or -1) or selling (tradeType 1) a stock or
 * fund. onActivityCreated reads the arguments and starts loadTradeData, which either requests
 * account assets or, for a sell, shows the held position, looks the code up in the local stock
 * table and requests a quote. searchStock and fillFromCursor turn typed text into stockName,
 * stockCode and market, and market then picks the fund or stock quote endpoint in loadQuote.
 * updateQuote fills the five-level depth, the limit prices and maxVolume, which the price and
 * volume buttons, the ratio buttons and the validators all read. A buy-button click runs the
 * checks, submitEntrust shows a confirmation dialog, submitOrder posts to /trade/operation, and
 * resetAfterOrder clears the form after a given volume.
 */
package com.calrodex.stock.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.CursorAdapter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.SearchSuggestionAdapter;
import com.calrodex.stock.bean.MyAssets;
import com.calrodex.stock.bean.StockTradeInfo;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.util.TradingTime;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles every form click itself through onClick, which dispatches on view id; the text watchers
 * and the other listeners are helper objects built with a reference back to this fragment.
 */
public class TradeFragment2 extends BaseTrackedFragment implements View.OnClickListener {

    /**
     * 跌停和涨停
     */
    private TextView limitDownView, limitUpView;

    /**
     * 买入数量和卖出数量
     */
    TextView buyableView, assetsView;

    /**
     * 价格加减、数量加减、按比例填充数量
     */
    private  Button subButton,addButton,subNumButton,addNumButton,qtrButton,halfButton,allButton;

    /**
     * 限价/买入
     */
    private TextView marketModeView, limitModeView;
    /**
     * Submit control for both buys and sells; onActivityCreated relabels it for a sell, and
     * submitOrder disables it when it posts an order.
     */
    TextView buyButton;


    /**
     * 当前价
     */
    private TextView nowPriceView;

    /**
     * 卖1-5
     */
    private TextView sellOnePrice, sellTwoPrice, sellThreePrice, sellFourPrice, sellFivePrice, sellOneVolume, sellTwoVolume, sellThreeVolume, sellFourVolume, sellFiveVolume;
    /**
     * Level one is the best quote; updateQuote writes index 0 to 4 of the quote's price and volume
     * arrays into these views in order, and resetQuoteViews turns them all back to grey dashes.
     */
    private TextView buyOnePrice, buyTwoPrice, buyThreePrice, buyFourPrice, buyFivePrice, buyOneVolume, buyTwoVolume, buyThreeVolume, buyFourVolume, buyFiveVolume;

    /**
     * 股票输入控件
     */
    AutoCompleteTextView stockNameInput;

    /**
     * 委托价格,委托数额
     */
    EditText priceEdit;
    /**
     * Order volume in shares, parsed as an int by the validators, the ratio and step buttons, and
     * submitOrder.
     */
    private EditText volumeEdit;

    /**
     * 委托方式：限价/市价
     */
    private final static int PRICE_MODE_LIMIT = 0;
    private final static int PRICE_MODE_MARKET = 1;
    /**
     * Starts in limit mode and only the two mode tabs in onClick change it; checkPriceRange
     * applies the limit-price bounds only in limit mode, and submitOrder sends a price of 0.0 in
     * market mode.
     */
    private int priceMode = PRICE_MODE_LIMIT;

    /**
     * updatePriceLayout shows priceLayout in limit mode and marketNotifyView in market mode;
     * inputDelView clears the stock input and is disabled and hidden when a sell locks the stock.
     */
    private View priceLayout, marketNotifyView, inputDelView;


    /**
     * 0 and -1 both act as a buy in loadTradeData, updateQuote, submitOrder and the dialog title,
     * and 1 is a sell. searchStock treats -1 apart: it never takes the first-lookup auto-fill
     * branch.
     */
    int tradeType = -1;//-1：模拟炒股页面进入的

    /**
     * Its list only hosts the whole order form as a header above a single blank row.
     */
    PullToRefreshListView refreshList;
    private ListView listView;
    /**
     * Shown instead of the form list by onResume when the user is not logged in.
     */
    private TextView unloginView;

    /**
     * 根据网络数据判断选择价格
     */
    boolean priceNeedsFill;

    /**
     * Set to true by submitOrder when it posts an order.
     */
    boolean submitting;

    /**
     * stockCode may be null or empty when no stock is selected, and loadQuote then skips the
     * request; a halt or delisting in updateQuote, a cleared input and a completed buy all reset
     * it.
     */
    String stockName, stockCode;
    /**
     * Host hook set through setCallback; it may be null, so loadQuote checks it before calling
     * onQuoteLoaded.
     */
    TradeCallback callback;
    /**
     * Cash cap for a buy in calcMaxAmount: the budget never exceeds this value.
     */
    double availableCash;
    /**
     * calcMaxAmount allows at most 30% of this total, less what is already held in the same stock.
     */
    double totalAssets;
    /**
     * Holdings scanned by code in calcMaxAmount; null or empty counts as nothing held.
     */
    List<MyAssets.Positions.Item> positions;
    /**
     * Position passed as the "position" argument for a sell; it supplies the code, the held volume
     * and the sellable volume, and resetAfterOrder lowers its availableVolume after an order.
     */
    private TradePosition.Item position;
    /**
     * Last price set by the price step buttons, the limit-price taps, or by submitEntrust once the
     * typed price passes checkPriceRange.
     */
    private double entrustPrice;
    /**
     * Reported by isQuoteFailed; starts false.
     */
    boolean quoteFailed = false;

    /**
     * 判断股票还是基金
     */
    private int market;

    /**
     * 最大可交易数
     */
    int maxVolume;
    /**
     * Confirmation dialog created by submitEntrust for each order attempt; touching outside it
     * does not dismiss it.
     */
    Dialog confirmDialog;
    /**
     * Latest quote; the price step buttons, limit-price taps, checkPriceRange and submitEntrust
     * read its limit prices and status, mostly inside try blocks that log or return on failure.
     */
    StockTradeInfo tradeInfo;
    Handler handler = new DialogDismissHandler(this);

    /**
     * 刷新停牌的基金和股票
     */
    private TradeHaltListener haltListener;


    /**
     * One shared listener for all ten depth price views and the current price view, attached in
     * bindViews.
     */
    final View.OnClickListener quickPriceListener = new PriceClickListener2(TradeFragment2.this);


    /**
     * Attached to the stock input in bindViews.
     */
    final TextWatcher stockNameWatcher = new StockNameWatcher2(TradeFragment2.this);

    /**
     * Created on the first searchStock call and reused for later searches; onActivityCreated
     * builds its own local helper instead.
     */
    private StockDBHelper dbHelper;

    /**
     * Keeps the no-match popup from showing on the first search; searchStock clears it after every
     * search that goes through its search branch.
     */
    private boolean firstTextChange = true;

    /**
     * Set when a search matched exactly one row; the next search with no match skips the no-match
     * popup once and resets it to false.
     */
    private boolean stockFound = false;



    /**
     * Attached to the price field in bindViews.
     */
    final TextWatcher priceWatcher = new BuyAmountWatcher(TradeFragment2.this);

    /**
     * Attached to the volume field in bindViews.
     */
    final TextWatcher volumeWatcher = new VolumeWatcher(TradeFragment2.this);//限定数量

    /**
     * Gives the list adapter one blank row beneath the form header.
     */
    private ArrayList<String> createEmptyList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("");
        return list;
    }

    /**
     * Buy modes (0, -1 and any value other than 1) request assets. A sell fills the position line
     * and sellable count from position, sets maxVolume to its availableVolume, then resolves the
     * code in the local table and requests the quote, so position must be non-null when tradeType
     * is 1.
     */
    final void loadTradeData() {
        if (tradeType == 0)
            loadAssets();
        else if (tradeType == 1) {
            assetsView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.trade_sell_position_volume,String.valueOf(position.volume)));
            //汇总当前持仓和可卖数量
            maxVolume = position.availableVolume;
            buyableView.setText(getActivity().getString(R.string.trade_sellable_volume,String.valueOf(maxVolume)));
            // searchStock fills name, code and market from the local table when a row matches, and
            // market decides which endpoint loadQuote uses.
            if (stockCode != null){
                searchStock(stockCode); // load stock name and market
                loadQuote();
            }
        } else {
            //模拟炒股进入，默认为买入
            loadAssets();
        }
    }

    /**
     * Caps a buy at 30% of totalAssets less the value already held in this stock, never above
     * availableCash, and 0 when the cap goes negative. Example: assets 100000, held 20000, cash
     * 50000 gives min(30000 - 20000, 50000) = 10000; with 35000 held the cap is -5000, so 0.
     */
    private double calcMaxAmount() {
        double amount = availableCash;
        double heldValue = 0;

        if (null != positions && positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                MyAssets.Positions.Item item = positions.get(i);
                // If the code appears in more than one holding, the last match's value is used.
                if (item.code.equals(stockCode)) {
                    heldValue = item.nowTotalPrice;
                }
            }
        }

        double maxAmount = totalAssets * 0.30 - heldValue;

        return maxAmount > 0 ? Math.min(maxAmount, availableCash) : 0;
    }

    /**
     * Requests /account/assets with no parameters; the response goes to MyAssetsCallback, which is
     * built with this fragment and its activity.
     */
    private void loadAssets() {

        MyAssetsCallback callback = new MyAssetsCallback(TradeFragment2.this,getActivity(), MyAssets.class);
        apiClient.request("/account/assets", null,callback);

    }

    /**
     * Markets 11 and 12 count as funds here, in formatPrice and in loadQuote; funds get fund
     * wording in toasts and labels and three-decimal prices.
     */
    private boolean isFund() {
        return market == 11 || market ==12;
    }


    /**
     * Greys all twenty depth views and sets them and the current price to "--"; limit prices,
     * inputs and counts are left to the caller.
     */
    private void resetQuoteViews() {
        int grey = StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.gray);
        buyOnePrice.setTextColor(grey);
        buyTwoPrice.setTextColor(grey);
        buyThreePrice.setTextColor(grey);
        buyFourPrice.setTextColor(grey);

        buyFivePrice.setTextColor(grey);

        buyOneVolume.setTextColor(grey);
        buyTwoVolume.setTextColor(grey);
        buyThreeVolume.setTextColor(grey);
        buyFourVolume.setTextColor(grey);
        buyFiveVolume.setTextColor(grey);

        sellOnePrice.setTextColor(grey);
        sellTwoPrice.setTextColor(grey);
        sellThreePrice.setTextColor(grey);
        sellFourPrice.setTextColor(grey);
        sellFivePrice.setTextColor(grey);

        sellOneVolume.setTextColor(grey);
        sellTwoVolume.setTextColor(grey);
        sellThreeVolume.setTextColor(grey);
        sellFourVolume.setTextColor(grey);
        sellFiveVolume.setTextColor(grey);

        nowPriceView.setText("--");
        buyOnePrice.setText("--");
        buyTwoPrice.setText("--");
        buyThreePrice.setText("--");
        buyFourPrice.setText("--");
        buyFivePrice.setText("--");
        buyOneVolume.setText("--");
        buyTwoVolume.setText("--");
        buyThreeVolume.setText("--");
        buyFourVolume.setText("--");
        buyFiveVolume.setText("--");
        sellOnePrice.setText("--");
        sellTwoPrice.setText("--");
        sellThreePrice.setText("--");
        sellFourPrice.setText("--");
        sellFivePrice.setText("--");
        sellOneVolume.setText("--");
        sellTwoVolume.setText("--");
        sellThreeVolume.setText("--");
        sellFourVolume.setText("--");
        sellFiveVolume.setText("--");
    }


    PopupWindow emptyPopup;

    /**
     * Built once and reused, shown as a dropdown under the stock input. With a background set and
     * outside touch enabled, a touch outside closes it, and because it is not focusable the text
     * field keeps the keyboard.
     */
    private void showEmptyPopup() {
        if (emptyPopup == null) {
            View emptyPopupView = LayoutInflater.from(getActivity()).inflate(R.layout.item_trade_seach_empty_view, null);

            emptyPopup = new PopupWindow(emptyPopupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            emptyPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            emptyPopup.setOutsideTouchable(true);
            emptyPopup.setFocusable(false);
        }

        // Keeps a second show call from running while the popup is already up.
        if (!emptyPopup.isShowing()) {
            emptyPopup.showAsDropDown(stockNameInput);
        }
    }

    /**
     * ("+"委托价格加)
     */
    private void raisePrice() {
        // Steps the typed price up by 0.01 only while it is below the limit-up price, so a price
        // at the limit gets a toast instead. Example: 10.00 with a limit of 11.00 becomes 10.01.
        // For a buy, maxVolume is recomputed at the new price.
        try {
            String price = priceEdit.getEditableText().toString();
            if (null != price && !"".equals(price)) {
                double raise = Double.valueOf(price);
                if (raise < tradeInfo.highPrice) {
                    raise += 0.01;
                    priceEdit.setText(String.format("%.2f",raise));
                    entrustPrice = raise;
                    // A sell leaves maxVolume at the position's sellable count.
                    if (tradeType != 1) {
                        maxVolume = calcBuyableVolume(raise);
                        buyableView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.trade_stock_buy_avilable_num,String.valueOf(maxVolume)));
                    }

                } else {
                    Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.trade_price_high_limit, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            // A non-numeric field or a null tradeInfo ends here with the price left unchanged.
            e.printStackTrace();
        }
    }

    /**
     * ("-"委托价格-)
     */
    private void lowerPrice() {
        // Mirror of raisePrice: steps down by 0.01 only while above the limit-down price and
        // recomputes maxVolume for buys. Example: 10.00 with a limit of 9.00 becomes 9.99.
        try {
            String price = priceEdit.getEditableText().toString();
            if (null != price && !"".equals(price)) {
                double lower = (Double.valueOf(price));
                if (lower > tradeInfo.lowPrice) {
                    lower -= 0.01;
                    priceEdit.setText(String.format("%.2f",lower));
                    entrustPrice = lower;
                    if (tradeType != 1) {
                        maxVolume = calcBuyableVolume(lower);
                        buyableView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.trade_stock_buy_avilable_num,String.valueOf(maxVolume)));
                    }


                } else {
                    Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.trade_price_low_limit, Toast.LENGTH_SHORT).show();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否已选定股票
     */
    private boolean checkStockCode() {
        // stockName is set only by fillFromCursor and cleared with the input, so this passes only
        // after a stock was matched in the local table.
        if (stockName != null && !"".equals(stockName)) {
            return true;
        }
        // Returning false stops the buy-button path before any other check runs.
        Toast.makeText(StockApp.getInstance().getApplicationContext(), "请输入股票代码", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * function：检查价格范围合法性
     */
    private boolean checkPriceRange() {
        // Only limit orders are bounded, and prices exactly at either limit pass. An empty or
        // non-numeric price field, or a null tradeInfo, fails through the catch with no toast.
        if (priceMode == PRICE_MODE_LIMIT) {
            try {
                double price = Double.valueOf(priceEdit.getEditableText().toString());
                if (price < tradeInfo.lowPrice) {
                    Toast.makeText(StockApp.getInstance().getApplicationContext(), "设定股价不能低于跌停价", Toast.LENGTH_SHORT).show();
                    return false;
                } else if (price > tradeInfo.highPrice) {
                    Toast.makeText(StockApp.getInstance().getApplicationContext(), "设定股价不能高于涨停价", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        return true;
    }


    /**
     * Rejects an empty or zero volume, then compares with the held volume (position.volume). There
     * is no lot rule for sells; a holding of 100 or fewer can only be sold whole.
     */
    private boolean checkSellVolume() {
        try {

            if (TextUtils.isEmpty(volumeEdit.getEditableText().toString())) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_zero, Toast.LENGTH_SHORT).show();
            } else {
                int volume = Integer.valueOf(volumeEdit.getEditableText().toString());
                if (volume == 0) {
                    Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_zero, Toast.LENGTH_SHORT).show();
                } else {
                    int sellable = position.volume;
                    // If more than 100 are held, or the entry equals the holding, the only limit
                    // is the sellable volume. Example: 250 held and 200 sellable, 150 passes and
                    // 220 fails; with 80 held and sellable, only 80 passes and 50 gets the
                    // sell-all prompt.
                    if (sellable > 100 || volume == sellable) {

                        if (volume > position.availableVolume) {
                            Toast.makeText(StockApp.getInstance().getApplicationContext(), "没有足够可卖的股票", Toast.LENGTH_SHORT).show();
                        } else {
                            return true;
                        }

                    } else if (volume < sellable) {
                        Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_sell_volume_prompt, Toast.LENGTH_SHORT).show();
                    } else if (volume > sellable) {
                        Toast.makeText(StockApp.getInstance().getApplicationContext(), "没有足够可卖的股票", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } catch (Exception e) {
            // A non-numeric entry ends here and returns false with no toast.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Requires a non-zero multiple of 100 no larger than maxVolume. Example: with maxVolume 500,
     * 250 fails the lot rule, 600 fails the limit and 300 passes.
     */
    private boolean checkBuyVolume() {
        try {
            int volume = Integer.valueOf(volumeEdit.getEditableText().toString());
            if (volume == 0) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_zero, Toast.LENGTH_SHORT).show();
                return false;
            } else if (volume % 100 != 0) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_prompt, Toast.LENGTH_SHORT).show();
                return false;
            } else if (volume > maxVolume) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_limit, Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            // An empty or non-numeric field returns true here; submitEntrust then catches that
            // entry with its own toast.
            return true;
        }

        return true;
    }

    /**
     * Turns the budget from calcMaxAmount into whole lots of 100 at the given price, then drops
     * one lot at a time until the leftover budget covers the fee of 0.1% of the trade value, with
     * a floor of 5. Returns shares, always a multiple of 100.
     */
    int calcBuyableVolume(double price) {
        double maxAmount = calcMaxAmount();
        double feeRate = 0.001;

        // The quotient goes through float and is truncated, and the division by 100 turns shares
        // into lots. Example: budget 10000 at price 10 gives 1000 shares, so 10 lots.
        int volume = (int) ((float) (maxAmount / price) / 100);

        double buyVolume = volume * 100 * price;

        // At this rate 9900 traded costs max(9.9, 5) = 9.9, so those 10 lots leave
        // a balance of 100 and stand.
        double fee = Math.max(buyVolume * feeRate, 5);

        // Example: budget 10000 at price 10 starts at 10 lots, value 10000, fee 10 and balance 0;
        // the loop drops to 9 lots, value 9000, fee 9, balance 1000, and returns 900.
        double balance = maxAmount - buyVolume;

        // 余额不足以支付交易费用时，按整手递减
        while ( balance < fee && volume > 0) {
            // The volume > 0 test ends the loop at zero lots even though a zero trade still
            // carries the fee floor of 5.
            volume--;
            buyVolume = volume * 100 * price;
            fee = Math.max(buyVolume * feeRate, 5);
            balance = maxAmount - buyVolume;
        }

        return volume * 100;
    }

    /**
     * Colors a price against the previous close: black for 0 (which updateQuote shows as "--"),
     * green below, grey equal, red above; the comparisons are exact on doubles.
     */
    private int priceColor(double price, double close) {
        int color = 0;
        if (price == 0) {
            color = StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.black);
        } else if (price < close) {
            color = StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.grassgreen);
        } else if (price == close) {
            color = StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.gray);
        } else if (price > close) {
            color = StockApp.getInstance().getApplicationContext().getResources().getColor(R.color.app_red);
        }

        return color;
    }


    /**
     * Inflates the form with the list as parent for layout params but does not attach it, then
     * binds every field; this must run before any form view field is used.
     */
    private View createHeaderView(ListView listView) {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_trade_buy, listView, false);

        bindViews(headerView);

        return headerView;
    }

    /**
     * Sell entry: onActivityCreated replaces any code with the position's code.
     */
    public static TradeFragment2 newInstance(int type,TradePosition.Item item) {
        TradeFragment2 fragment = new TradeFragment2();

        Bundle args = new Bundle();
        args.putSerializable("position", item);
        args.putInt("type", type);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Entry by code; onActivityCreated looks up the market for this code in the local table, and
     * position stays null.
     */
    public static TradeFragment2 newInstance(int type,String code) {
        TradeFragment2 fragment = new TradeFragment2();

        Bundle args = new Bundle();
        args.putString("code", code);
        args.putInt("type", type);

        fragment.setArguments(args);
        return fragment;
    }



    //模拟交易数据提交
    private void submitEntrust(final int type, final int priceMode) {
        // Runs after the onClick checks and repeats most of them, then builds the confirmation
        // dialog. Status 3 and 4 are the halted and delisted codes also handled in updateQuote,
        // and either one stops the order here.
        if (tradeInfo.status == 3) {
            Toast.makeText(StockApp.getInstance().getApplicationContext(), isFund() ? "该基金已停牌，暂时无法交易" : "该股票已停牌，暂时无法交易", Toast.LENGTH_SHORT).show();
            return;
        } else if (tradeInfo.status == 4) {
            Toast.makeText(StockApp.getInstance().getApplicationContext(), isFund() ? "该基金已退市，无法交易" : "该股票已退市，无法交易", Toast.LENGTH_SHORT).show();
            return;
        }

        String volume = volumeEdit.getEditableText().toString();
        int entrustVolume = 0;

        // An empty volume only shows a toast and falls through to the end with no dialog.
        if (null == volume || "".equals(volume)) {
            Toast.makeText(StockApp.getInstance().getApplicationContext(), "请输入委托数量", Toast.LENGTH_SHORT).show();
        } else {
            try {
                entrustVolume = Integer.valueOf(volumeEdit.getEditableText().toString());
            } catch (Exception e) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), "委托数量输入有误", Toast.LENGTH_SHORT).show();
                return;
            }


            // A zero volume is refused even if the onClick checks let it through.
            if (entrustVolume == 0) {
                Toast.makeText(StockApp.getInstance().getApplicationContext(), R.string.toast_buy_volume_zero, Toast.LENGTH_SHORT).show();
                return;
            } else {
                //检测买卖合法性
                if (type == 1) {
                    try {
                        entrustVolume = Integer.valueOf(volume);
                        if (maxVolume <= 100 && entrustVolume != maxVolume) {
                            return;
                        }
                    } catch (Exception e) {
                        Toast.makeText(StockApp.getInstance().getApplicationContext(), "输入委托数额有误", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    // Buy: no budget, more than maxVolume or a broken lot returns with no toast,
                    // the same rules checkBuyVolume applies.
                    try {
                        entrustVolume = Integer.valueOf(volume);
                        if (maxVolume <= 0) return;

                        if (entrustVolume > maxVolume) {
                            return;
                        } else if (entrustVolume % 100 != 0) {
                            return;
                        }
                    } catch (Exception e) {
                        Toast.makeText(StockApp.getInstance().getApplicationContext(), "输入委托数额有误", Toast.LENGTH_SHORT).show();
                        return;
                    }

                }

                // A non-empty price is range-checked and kept as entrustPrice; an empty price
                // field returns without a dialog.
                String price = priceEdit.getEditableText().toString();
                if (null == price || "".equals(price)) {
                    return;
                } else {
                    if (checkPriceRange()) {
                        entrustPrice = Double.valueOf(price);
                    } else {
                        return;
                    }
                }


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_trade_buy, null);


                TextView titleView = (TextView) dialogView.findViewById(R.id.tvTitle);
                TextView codeView = (TextView) dialogView.findViewById(R.id.tvCode);
                TextView nameView = (TextView) dialogView.findViewById(R.id.tvName);
                TextView volumeView = (TextView) dialogView.findViewById(R.id.tvVolume);
                TextView priceView = (TextView) dialogView.findViewById(R.id.tvPrice);


                // Types 0 and -1 get buy titles and any other type a sell title; priceMode 0 is
                // limit.
                if (type == 0 || type == -1){
                    if (priceMode == 0)
                        titleView.setText(R.string.dialog_title_normal_buy);
                    else
                        titleView.setText(R.string.dialog_title_market_buy);

                }else{
                    if (priceMode == 0)
                        titleView.setText(R.string.dialog_title_normal_sell);
                    else
                        titleView.setText(R.string.dialog_title_market_sell);
                }


                codeView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.dialog_text_stock_code,stockCode));
                nameView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.dialog_text_stock_name,stockName));
                volumeView.setText(StockApp.getInstance().getApplicationContext().getString(isFund() ?
                                R.string.dialog_text_fund_volume : R.string.dialog_text_stock_volume,
                        String.valueOf(volumeEdit.getEditableText().toString())));

                // A market order shows dashes for the price in the dialog.
                if (priceMode == PRICE_MODE_LIMIT) {
                    priceView.setText(StockApp.getInstance().getApplicationContext().getString(R.string.dialog_text_stock_price,
                            String.format("%.2f",Double.valueOf(priceEdit.getEditableText().toString()))));
                } else if (priceMode == PRICE_MODE_MARKET) {
                    priceView.setText("价格　--");
                }

                Button confirmButton = (Button) dialogView.findViewById(R.id.btConfirm);
                // Only a sell changes the confirm label; a buy keeps the layout's label.
                if (type == 1) {
                    confirmButton.setText(R.string.dialog_bt_sell_confirm);
                }

                Button cancelButton = (Button) dialogView.findViewById(R.id.btCancel);

                // Both handlers are built with this fragment; the confirm handler also receives
                // the price mode chosen when the dialog was built.
                confirmButton.setOnClickListener(new ListItemClickListener(TradeFragment2.this, priceMode));
                cancelButton.setOnClickListener(new RefreshClickListener(TradeFragment2.this));

                builder.setView(dialogView);
                confirmDialog = builder.create();
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.show();

            }
        }
    }







    /**
     * Takes name, code and market from the cursor's current row, shows "name(code)" in the input,
     * closes the cursor and requests a quote with priceNeedsFill set, so the first quote fills the
     * price field. The caller must have moved the cursor to a row, and the cursor cannot be used
     * afterward.
     */
    private void fillFromCursor(Cursor cursor) {
        stockName = cursor.getString(cursor.getColumnIndex("name"));
        stockCode = cursor.getString(cursor.getColumnIndex("code"));
        market = cursor.getInt(cursor.getColumnIndex("market"));

        stockNameInput.setText(stockName + "(" + stockCode + ")");
        cursor.close();

        priceNeedsFill = true;

        loadQuote();

        // After the first fill, searchStock always takes its search branch.
        initialLookup = false;
    }

    /**
     * True until the first fillFromCursor; while true and tradeType is not -1, a first search with
     * any match fills from the first row even when several rows match.
     */
    private boolean initialLookup = true;

    /**
     * Looks up every form view by id in the header and attaches listeners: buttons, limit labels
     * and mode tabs go to onClick, depth and current prices to the shared price listener, and the
     * three input fields to their watchers.
     */
    private void bindViews(View headerView) {

        subButton = (Button) headerView.findViewById(R.id.btSub);
        addButton = (Button) headerView.findViewById(R.id.btAdd);
        limitDownView = (TextView) headerView.findViewById(R.id.tvLimitDown);
        limitUpView = (TextView) headerView.findViewById(R.id.tvLimitUp);
        qtrButton = (Button) headerView.findViewById(R.id.btQtr);
        halfButton = (Button) headerView.findViewById(R.id.btHalf);
        allButton = (Button) headerView.findViewById(R.id.btAll);
        buyButton = (TextView) headerView.findViewById(R.id.btBuy);
        addNumButton = (Button)headerView.findViewById(R.id.btAdd_num);
        subNumButton = (Button) headerView.findViewById(R.id.btSub_num);
        limitModeView = (TextView) headerView.findViewById(R.id.limit_price_entrust);
        marketModeView = (TextView) headerView.findViewById(R.id.market_price_entrust);
        priceLayout = headerView.findViewById(R.id.layout_price);
        marketNotifyView = headerView.findViewById(R.id.market_notify);
        inputDelView = headerView.findViewById(R.id.input_del);

        stockNameInput = (AutoCompleteTextView) headerView.findViewById(R.id.etStockName);
        stockNameInput.setLongClickable(false);
        stockNameInput.setCustomSelectionActionModeCallback(new SelectionCallback(TradeFragment2.this));


        volumeEdit = (EditText) headerView.findViewById(R.id.etEntrustNum);
        priceEdit = (EditText) headerView.findViewById(R.id.etEntrust);


        assetsView = (TextView) headerView.findViewById(R.id.tvAssets);
        buyableView = (TextView) headerView.findViewById(R.id.tvBuyNum);
        nowPriceView = (TextView) headerView.findViewById(R.id.tvNowPrice);
        buyOnePrice = (TextView) headerView.findViewById(R.id.tvBuyOnePrice);
        buyTwoPrice = (TextView) headerView.findViewById(R.id.tvBuyTwoPrice);
        buyThreePrice = (TextView) headerView.findViewById(R.id.tvBuyThreePrice);
        buyFourPrice = (TextView) headerView.findViewById(R.id.tvBuyFourPrice);
        buyFivePrice = (TextView) headerView.findViewById(R.id.tvBuyFivePrice);

        sellOnePrice = (TextView) headerView.findViewById(R.id.tvSellOnePrice);
        sellTwoPrice = (TextView) headerView.findViewById(R.id.tvSellTwoPrice);
        sellThreePrice = (TextView) headerView.findViewById(R.id.tvSellThreePrice);
        sellFourPrice = (TextView) headerView.findViewById(R.id.tvSellFourPrice);
        sellFivePrice = (TextView) headerView.findViewById(R.id.tvSellFivePrice);

        buyOneVolume = (TextView) headerView.findViewById(R.id.tvBuyOneVolume);
        buyTwoVolume = (TextView) headerView.findViewById(R.id.tvBuyTwoVolume);
        buyThreeVolume = (TextView) headerView.findViewById(R.id.tvBuyThreeVolume);
        buyFourVolume = (TextView) headerView.findViewById(R.id.tvBuyFourVolume);
        buyFiveVolume = (TextView) headerView.findViewById(R.id.tvBuyFiveVolume);

        sellOneVolume = (TextView) headerView.findViewById(R.id.tvSellOneVolume);
        sellTwoVolume = (TextView) headerView.findViewById(R.id.tvSellTwoVolume);
        sellThreeVolume = (TextView) headerView.findViewById(R.id.tvSellThreeVolume);
        sellFourVolume = (TextView) headerView.findViewById(R.id.tvSellFourVolume);
        sellFiveVolume = (TextView) headerView.findViewById(R.id.tvSellFiveVolume);


        buyFivePrice.setOnClickListener(quickPriceListener);
        buyFourPrice.setOnClickListener(quickPriceListener);
        buyThreePrice.setOnClickListener(quickPriceListener);
        buyTwoPrice.setOnClickListener(quickPriceListener);
        buyOnePrice.setOnClickListener(quickPriceListener);

        sellFivePrice.setOnClickListener(quickPriceListener);
        sellFourPrice.setOnClickListener(quickPriceListener);
        sellThreePrice.setOnClickListener(quickPriceListener);
        sellTwoPrice.setOnClickListener(quickPriceListener);
        sellOnePrice.setOnClickListener(quickPriceListener);

        nowPriceView.setOnClickListener(quickPriceListener);

        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        allButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        halfButton.setOnClickListener(this);
        limitDownView.setOnClickListener(this);
        limitUpView.setOnClickListener(this);

        // The support-line entry is found by id here and has no field.
        headerView.findViewById(R.id.phone_custom_service).setOnClickListener(this);

        qtrButton.setOnClickListener(this);
        stockNameInput.addTextChangedListener(stockNameWatcher);
        priceEdit.addTextChangedListener(priceWatcher);
        volumeEdit.addTextChangedListener(volumeWatcher);
        limitModeView.setOnClickListener(this);
        marketModeView.setOnClickListener(this);
        subNumButton.setOnClickListener(this);
        addNumButton.setOnClickListener(this);
        inputDelView.setOnClickListener(this);


        // Picking a suggestion from the dropdown goes to AssetSelectListener.
        stockNameInput.setOnItemClickListener(new AssetSelectListener(TradeFragment2.this));

    }

    /**
     * 选中市价/限价交易方式
     */
    private void selectPriceMode(TextView selectedView, TextView... disableViews) {
        // Highlights the chosen tab in red with the tab background and padding from dimens, then
        // resets every other given tab to normal text on white; the padding is set after the
        // background because setting a background drawable can replace the padding.
        selectedView.setTextColor(getActivity().getResources().getColor(R.color.app_red));
        selectedView.setBackgroundResource(R.drawable.buy_and_sell_title);
        int horizontalPadding = (int) getResources().getDimension(R.dimen.larger_margin);
        int verticalPadding = (int) getResources().getDimension(R.dimen.base_margin);
        selectedView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        for (TextView textView : disableViews) {
            textView.setTextColor(getActivity().getResources().getColor(R.color.mark_title_text_nom));
            textView.setBackgroundResource(R.color.base_activity_white);
        }
    }

    /******************************************
     * 委托数量，股票名称等改变时更新行情显示
     *******************************************/
    void updateQuote(StockTradeInfo info) {
        // With priceNeedsFill set by fillFromCursor, the first quote fills the price field once: a
        // buy takes the best ask, or the current price when the ask is 0, and a sell takes the
        // best bid.
        if (priceNeedsFill) {
            if (tradeType == 0 || tradeType == -1){
                priceEdit.setText(StockFormatUtil.formatPrice(info.sellPrice[0] == 0 ? info.nowPrice : info.sellPrice[0]));
            }else{
                priceEdit.setText(StockFormatUtil.formatPrice(info.buyPrice[0]));
            }

            priceNeedsFill = false;
        }
        limitDownView.setText("跌停:" + String.valueOf(info.lowPrice));
        limitUpView.setText("涨停:" + String.valueOf(info.highPrice));
        // A buy sizes maxVolume at the best ask, or the current price when that is 0, the same
        // rule as the pre-fill; a sell keeps the position's sellable count.
        if (tradeType != 1) {
            if (info.sellPrice[0] == 0) {
                maxVolume = calcBuyableVolume(info.nowPrice);
            } else {
                maxVolume = calcBuyableVolume(info.sellPrice[0]);
            }
            // Fund or stock wording is picked by isFund, so market must already be set.
            buyableView.setText(StockApp.getInstance().getApplicationContext().getString(isFund() ?
                    R.string.trade_fund_buy_avilable_num : R.string.trade_stock_buy_avilable_num, String.valueOf(maxVolume)));
        }

        nowPriceView.setTextColor(priceColor(info.nowPrice, info.close));
        nowPriceView.setText(formatPrice(info.nowPrice));


        // On halted (3) or delisted (4), the listener is told, the depth is blanked and stockCode
        // is cleared. A later loadQuote then reports onQuoteLoaded instead of requesting a quote.
        // It returns before the depth rows are filled.
        if (info.status == 3) {
            if (haltListener != null) {
                haltListener.onTradeHalted();
            }
            Toast.makeText(StockApp.getInstance().getApplicationContext(), isFund() ? "该基金已停牌" : "该股票已停牌", Toast.LENGTH_SHORT).show();

            resetQuoteViews();

            stockCode = null;
            nowPriceView.setText(StockFormatUtil.formatPrice(info.nowPrice));
            return;
        } else if (info.status == 4) {
            if (haltListener != null) {
                haltListener.onTradeHalted();
            }
            Toast.makeText(StockApp.getInstance().getApplicationContext(), isFund() ? "该基金已退市" : "该股票已退市", Toast.LENGTH_SHORT).show();

            resetQuoteViews();
            stockCode = null;
            nowPriceView.setText(StockFormatUtil.formatPrice(info.nowPrice));
            return;
        }


        buyOnePrice.setTextColor(priceColor(info.buyPrice[0], info.close));
        buyTwoPrice.setTextColor(priceColor(info.buyPrice[1], info.close));
        buyThreePrice.setTextColor(priceColor(info.buyPrice[2], info.close));
        buyFourPrice.setTextColor(priceColor(info.buyPrice[3], info.close));
        buyFivePrice.setTextColor(priceColor(info.buyPrice[4], info.close));
        sellOnePrice.setTextColor(priceColor(info.sellPrice[0], info.close));
        sellTwoPrice.setTextColor(priceColor(info.sellPrice[1], info.close));
        sellThreePrice.setTextColor(priceColor(info.sellPrice[2], info.close));
        sellFourPrice.setTextColor(priceColor(info.sellPrice[3], info.close));
        sellFivePrice.setTextColor(priceColor(info.sellPrice[4], info.close));

        // A price or volume of 0 at a level shows "--".
        buyOnePrice.setText(info.buyPrice[0] == 0 ? "--" : formatPrice(info.buyPrice[0]));
        buyTwoPrice.setText(info.buyPrice[1] == 0 ? "--" : formatPrice(info.buyPrice[1]));
        buyThreePrice.setText(info.buyPrice[2] == 0 ? "--" : formatPrice(info.buyPrice[2]));
        buyFourPrice.setText(info.buyPrice[3] == 0 ? "--" : formatPrice(info.buyPrice[3]));
        buyFivePrice.setText(info.buyPrice[4] == 0 ? "--" : formatPrice(info.buyPrice[4]));
        // Volumes are shown in lots of 100, truncated: 12345 shares shows 123.
        buyOneVolume.setText(info.buyVolume[0] == 0 ? "--" : String.valueOf(info.buyVolume[0] / 100));
        buyTwoVolume.setText(info.buyVolume[1] == 0 ? "--" : String.valueOf(info.buyVolume[1] / 100));
        buyThreeVolume.setText(info.buyVolume[2] == 0 ? "--" : String.valueOf(info.buyVolume[2] / 100));
        buyFourVolume.setText(info.buyVolume[3] == 0 ? "--" : String.valueOf(info.buyVolume[3] / 100));
        buyFiveVolume.setText(info.buyVolume[4] == 0 ? "--" : String.valueOf(info.buyVolume[4] / 100));

        sellOnePrice.setText(info.sellPrice[0] == 0 ? "--" : formatPrice(info.sellPrice[0]));
        sellTwoPrice.setText(info.sellPrice[1] == 0 ? "--" : formatPrice(info.sellPrice[1]));
        sellThreePrice.setText(info.sellPrice[2] == 0 ? "--" : formatPrice(info.sellPrice[2]));
        sellFourPrice.setText(info.sellPrice[3] == 0 ? "--" : formatPrice(info.sellPrice[3]));
        sellFivePrice.setText(info.sellPrice[4] == 0 ? "--" : formatPrice(info.sellPrice[4]));
        sellOneVolume.setText(info.sellVolume[0] == 0 ? "--" : String.valueOf(info.sellVolume[0] / 100));
        sellTwoVolume.setText(info.sellVolume[1] == 0 ? "--" : String.valueOf(info.sellVolume[1] / 100));
        sellThreeVolume.setText(info.sellVolume[2] == 0 ? "--" : String.valueOf(info.sellVolume[2] / 100));
        sellFourVolume.setText(info.sellVolume[3] == 0 ? "--" : String.valueOf(info.sellVolume[3] / 100));
        sellFiveVolume.setText(info.sellVolume[4] == 0 ? "--" : String.valueOf(info.sellVolume[4] / 100));


    }



    /**
     * Queries the local stock and fund table for the key. One match fills the form, several show a
     * suggestion dropdown backed by the cursor, and none closes the dropdown and may show the
     * no-match popup. On the first lookup, unless tradeType is -1, any match fills from the first
     * row and a sell locks the input.
     */
    void searchStock(String key) {

        // The key's class from classify only goes to the suggestion adapter.
        int type = StockFormatUtil.classify(key);

        if (dbHelper == null)
            dbHelper = new StockDBHelper(StockApp.getInstance().getApplicationContext());

        Cursor cursor = dbHelper.queryStockAndFund(key);

        if (tradeType == -1 || !initialLookup || null == cursor || !cursor.moveToFirst()) {

            // Tests the same cursor again, so this is the branch for a match after the first
            // lookup, or for tradeType -1.
            if (null != cursor && cursor.moveToFirst()) {
                if (null != emptyPopup && emptyPopup.isShowing())
                    emptyPopup.dismiss();

                // market is taken from the first row even when several rows match.
                int b_market = cursor.getInt(cursor.getColumnIndex("market"));
                market = b_market;


                int resultNum = cursor.getCount();
                if (resultNum == 1) {
                    stockFound = true;
                    fillFromCursor(cursor);
                    if (getActivity() != null)
                        ScreenUtils.hideSoftInput(getActivity());

                } else {
                    // The previous suggestion cursor is released through changeCursor(null) before
                    // the new adapter takes over.
                    if (stockNameInput.getAdapter() instanceof CursorAdapter)
                        ((CursorAdapter) stockNameInput.getAdapter()).changeCursor(null);
                    SearchSuggestionAdapter searchAdapter = new SearchSuggestionAdapter(getActivity(), cursor, type);
                    stockNameInput.setAdapter(searchAdapter);
                    if (!stockNameInput.isPopupShowing())
                        stockNameInput.showDropDown();
                }

            } else {
                if (null != cursor)
                    cursor.close();
                stockNameInput.dismissDropDown();
                // The no-match popup shows only for buys, with non-empty input, after the first
                // search, and not right after a single-match fill.
                if (tradeType != 1 && !TextUtils.isEmpty(stockNameInput.getText()) && !firstTextChange && stockFound == false) {
                    showEmptyPopup();
                }

                stockFound = false;
            }

            firstTextChange = false;
        } else {
            fillFromCursor(cursor);

            // A sell from a position fixes the stock: the input and the clear button are disabled
            // and the clear button is hidden.
            if (tradeType == 1) {
                stockNameInput.setEnabled(false);
                inputDelView.setEnabled(false);
                inputDelView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 清空输入框的输入
     */
    private void clearInputs() {
        // Clears the input, depth, selection, price, volume and labels; maxVolume and market keep
        // their values.
        stockNameInput.setText("");
        resetQuoteViews();
        // An empty code makes loadQuote report onQuoteLoaded instead of requesting a quote.
        stockCode = "";
        stockName = null;
        priceEdit.setText("");
        volumeEdit.setText("");
        buyableView.setText("");
        limitDownView.setText("");
        limitUpView.setText("");
    }

    /**
     * Limit mode shows the price row; market mode hides it and shows the market notice instead.
     */
    private void updatePriceLayout(){

        if (priceMode == PRICE_MODE_LIMIT) {

            priceLayout.setVisibility(View.VISIBLE);
            marketNotifyView.setVisibility(View.GONE);

        } else {

            priceLayout.setVisibility(View.GONE);
            marketNotifyView.setVisibility(View.VISIBLE);

        }

    }


    /**
     * format price for current quote
     */
    private String formatPrice(double price) {
        // Two decimals for stocks, three for markets 11 and 12.
        return market != 11 && market != 12 ? StockFormatUtil.formatPrice(price) : StockFormatUtil.formatThreeDecimals(price);
    }

    /**
     * Posts the order to /trade/operation with type "sell" for tradeType 1 and other non-buy
     * types, "buy" for 0 and -1, plus the code, the price (0.0 in market mode) and the volume in
     * shares.
     */
    void submitOrder(final int priceMode){
        submitting = true;
        buyButton.setEnabled(false);
        // The volume is parsed before the request because EntrustCallback2 also receives it.
        int volume = Integer.valueOf(volumeEdit.getEditableText().toString());

        EntrustCallback2 callback = new EntrustCallback2(TradeFragment2.this,getActivity(),null,volume);
        Map<String, Object> params = new HashMap<>();
        if (tradeType != 0 && tradeType != -1){
            params.put("type","sell");
        }else{
            params.put("type","buy");
        }
        params.put("code",stockCode);
        params.put("price",(priceMode == PRICE_MODE_LIMIT) ? Double.valueOf(priceEdit.getEditableText().toString()) : 0.0);
        params.put("volume",volume);

        apiClient.request("/trade/operation", params, callback);


    }

    /**
     * Clears the fields and depth, shows dashes for the limits, subtracts the traded volume from
     * maxVolume and copies the result into the position's sellable count. Example: 500 sellable,
     * 200 sold leaves 300.
     */
    void resetAfterOrder(int volume) {
        priceEdit.setText("");
        volumeEdit.setText("");
        limitDownView.setText("跌停:--");
        limitUpView.setText("涨停:--");
        maxVolume = maxVolume - volume;

        if (null != position){
            position.availableVolume = maxVolume;
        }

        buyableView.setText("");
        resetQuoteViews();
        // A sell reloads its position line and quote, and loadTradeData then sets maxVolume from
        // the updated availableVolume; a buy forgets the stock and empties the input.
        if (tradeType == 1){
            loadTradeData();
        }else{
            stockCode = null;
            stockName = null;
            stockNameInput.setText("");
        }
    }


    /**
     * Ratio 0 takes a third of maxVolume, 1 a half and -1 all of it. Buys round down to whole lots
     * and sells keep the exact count. Example: buy with maxVolume 1000, a third gives 333 and
     * becomes 300, a half gives 500 and stays 500.
     */
    void fillVolumeByRatio(int ratio) {
        int unit = maxVolume;//不能超过可买股票

        // A sell with 100 or fewer sellable allows only the all button.
        if (ratio != -1 && maxVolume <= 100 && tradeType == 1) {
            Toast.makeText(StockApp.getInstance().getApplicationContext(),
                    "余额不足100股，应当一次性卖出", Toast.LENGTH_SHORT).show();
        } else {
            if (ratio == 0) {
                unit = unit / 3;
            } else if (ratio == 1) {
                unit = unit / 2;
            }


            int result = 0;

            if (tradeType == 1 || unit % 100 == 0) {
                result = unit;
            } else {
                result = unit - unit % 100;
            }

            volumeEdit.setText(String.valueOf(result));
        }
    }

    /**
     * 设置-100/+100
     */
    private void adjustVolume(int step) {
        // Adds the step to the typed volume, counting an empty field as 0, then clamps to 0
        // through maxVolume. Example: with maxVolume 250, 200 + 100 gives 250 and 50 - 100 gives
        // 0.
        String vol = volumeEdit.getText().toString();
        int volume = TextUtils.isEmpty(vol) ? 0 : Integer.parseInt(vol);

        volume = volume + step;

        if (volume > maxVolume)
            volume = maxVolume;
        if (volume < 0)
            volume = 0;

        volumeEdit.setText(String.valueOf(volume));
    }

    /**
     * Requests the quote for stockCode through TradeInfoCallback2, which is built with this
     * fragment and its activity.
     */
    public void loadQuote() {
        TradeInfoCallback2 callback = new TradeInfoCallback2(TradeFragment2.this,getActivity(),StockTradeInfo.class);
        if (!TextUtils.isEmpty(stockCode)) {

            Map<String, Object> params = new HashMap<>();

            params.put("code",stockCode);

            // Same market test as isFund; it picks the fund or stock quote endpoint. With no code,
            // the host callback is told the quote load is done.
            int stockMarket = market;

            boolean isFund = stockMarket == 11 || stockMarket == 12;

            apiClient.request(isFund ? "/fund/tradeinfo" : "/stock/tradeinfo",params,callback);

        } else if (this.callback != null) {
            this.callback.onQuoteLoaded();
        }
    }

    /**
     * Starts false; the quote callbacks in this package may set the field.
     */
    public boolean isQuoteFailed() {
        return quoteFailed;
    }


    /**
     * Builds the pull-to-refresh list with pull and scroll loading off and refresh handled by
     * PullRefreshListener4. The whole form becomes the list's header, not selectable, added before
     * setAdapter, and the list itself is disabled. bindViews runs here, so the form fields exist
     * before onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trade_buy, container, false);

        refreshList = (PullToRefreshListView) view.findViewById(R.id.trade_pull_layout);
        refreshList.setScrollLoadEnabled(false);
        refreshList.setPullLoadEnabled(false);
        refreshList.setOnRefreshListener(new PullRefreshListener4(TradeFragment2.this));

        listView = refreshList.getRefreshableView();
        unloginView = (TextView) view.findViewById(R.id.tvUnlogin);

        View headerView = createHeaderView(listView);

        listView.addHeaderView(headerView, null, false);
        listView.setDivider(null);
        listView.setEnabled(false);

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_expandable_list_item_1, createEmptyList());
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCallback(TradeCallback callback) {
        this.callback = callback;
    }

    /**
     * Optional; updateQuote calls it when a quote reports a halt or delisting.
     */
    public void setHaltListener(TradeHaltListener haltListener) {
        this.haltListener = haltListener;
    }

    /**
     * Reads code, type and position from the arguments, and a position's code overrides "code".
     * market comes from the local table for that code and keeps its old value when no row is
     * found. Any failure is logged, and loadTradeData still runs after it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            Bundle args = this.getArguments();
            if (args != null) {
                stockCode = args.getString("code");
                tradeType = args.getInt("type");
                // Null when the fragment came from the code factory.
                position = (TradePosition.Item) args.getSerializable("position");
            }
            //到列表进入
            if (null != position){
                stockCode = position.code;
            }


            StockDBHelper dbHelper=new StockDBHelper(getActivity());
            StockEntity entity = dbHelper.searchStockByCode(stockCode);
            if(entity!=null) {
                market = entity.market;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A sell relabels the submit button before the data loads.
        if (tradeType == 1) {
            buyButton.setText("模拟卖出");
        }
        // After the arguments are read, so a sell shows its position.
        loadTradeData();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Saves nothing; the fragment arguments still carry code, type and position.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Checks login on every resume: logged out hides the form list and shows the notice.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!com.calrodex.stock.StockApp.getInstance().isLoggedIn()) {
            refreshList.setVisibility(View.GONE);
            unloginView.setVisibility(View.VISIBLE);
        } else {
            refreshList.setVisibility(View.VISIBLE);
            unloginView.setVisibility(View.GONE);
        }

    }

    /**
     * Closes the suggestion dropdown when the fragment pauses; any exception is ignored.
     */
    @Override
    public void onPause() {
        super.onPause();
        try{
            if (null != stockNameInput){
                stockNameInput.dismissDropDown();
            }
        }catch (Exception e){

        }


    }


    /**
     * Each case maps one form control to its action; unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btSub:
                lowerPrice();
                break;

            case R.id.btAdd:
                raisePrice();
                break;

            // Tapping a limit label puts that price in the price field; without a quote the read
            // fails and is only logged.
            case R.id.tvLimitDown:
                try {
                    priceEdit.setText(String.valueOf(tradeInfo.lowPrice));
                    entrustPrice = tradeInfo.lowPrice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case R.id.tvLimitUp:
                try {
                    priceEdit.setText(String.valueOf(tradeInfo.highPrice));
                    entrustPrice = tradeInfo.highPrice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // The three ratio buttons map to fillVolumeByRatio codes 0, 1 and -1.
            case R.id.btQtr:
                fillVolumeByRatio(0);
                break;

            case R.id.btHalf:
                fillVolumeByRatio(1);
                break;


            case R.id.btAll:
                fillVolumeByRatio(-1);
                break;


            // Order of checks: a stock is selected, the price is in range, market orders need
            // trading hours, then the sell or buy volume; submitEntrust re-checks and shows the
            // dialog.
            case R.id.btBuy:
                if (checkStockCode() && checkPriceRange()) {
                    if (priceMode == PRICE_MODE_MARKET && !TradingTime.isMarketOpen()) {
                        Toast.makeText(StockApp.getInstance().getApplicationContext(), "非交易时段不能进行市价委托", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 卖出校验可卖数量，买入校验可买数量
                    if (tradeType == 1 ? checkSellVolume() : checkBuyVolume()) {
                        submitEntrust(tradeType, priceMode);
                    }
                }
                break;

            // Clears only when the input holds text.
            case R.id.input_del:
                if (!TextUtils.isEmpty(stockNameInput.getText().toString())){
                    clearInputs();
                }

                break;

            // Tapping the mode that is already active does nothing.
            case R.id.limit_price_entrust:
                if (priceMode != PRICE_MODE_LIMIT) {
                    selectPriceMode(limitModeView, marketModeView);
                    priceMode = PRICE_MODE_LIMIT;
                    updatePriceLayout();
                }
                break;

            case R.id.market_price_entrust:
                if (priceMode != PRICE_MODE_MARKET) {
                    selectPriceMode(marketModeView, limitModeView);
                    priceMode = PRICE_MODE_MARKET;
                    updatePriceLayout();
                }
                break;

            // Steps of one lot; adjustVolume clamps the result.
            case R.id.btSub_num://-100
                adjustVolume(-100);
            break;


            case R.id.btAdd_num://+100
                adjustVolume(100);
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
    }


    /**
     * Host hooks. loadQuote calls onQuoteLoaded when no stock code is set.
     */
    public interface TradeCallback {
        void onQuoteLoading();

        void onQuoteLoaded();
    }

    /**
     * Told by updateQuote when a quote reports status 3 or 4, before the depth views are cleared.
     */
    public interface TradeHaltListener {
        void onTradeHalted();
    }
}

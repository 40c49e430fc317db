/*
 * Clickable span for a stock code inside text, drawn in weibo_color without underline. On click it
 * looks the code up in the local stock database and opens a screen chosen by the entry's market
 * value: 0 or 1 stock detail, 11 or 12 fund detail, 2 quotation info. Other values log and show a
 * toast, and codes not found do nothing. Each span creates its own StockDBHelper.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;

/**
 * 股票代码点击
 */
public class StockCodeSpan extends ClickableSpan implements View.OnClickListener {

    private Context context;
    private String stockCode;
    private String stockName;
    private StockDBHelper dbHelper;

    public StockCodeSpan(Context context, String stockCode, String stockName){
        this.context =context;
        this.stockCode =stockCode;
        this.stockName =stockName;
        dbHelper = new StockDBHelper(context);
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.weibo_color));
        // Removes the underline ClickableSpan draws by default, leaving only the color.
        ds.setUnderlineText(false);

    }

    @Override
    public void onClick(View v) {
       // The lookup runs on each click on the calling thread; a null result means no screen opens
       // and no message appears.
       StockEntity se= dbHelper.searchStockByCode(stockCode);
        if(se!=null){
            int type=se.getMarket();
            switch(type){
                case 0:
                case 1:
                    ActivityNavigator.startStockDetail(context,stockCode,stockName,0);
                    break;
                case 11:
                case 12:
                    ActivityNavigator.startFundDetail(context,stockCode,stockName);
                    break;
                case 2:
                    ActivityNavigator.startQuotationInfo(context,stockCode,stockName,0);
                    break;
                default:
                    // Any market value outside 0, 1, 2, 11 and 12 ends here with a log entry and a
                    // toast.
                    DebugLog.logTagged("TopicDetailActivity","股票代码无效："+stockCode);
                    ToastUtil.showToast("该版本暂不支持");
            }
        }
    }
}

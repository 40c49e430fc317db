/*
 * Fills MyAccountActivity from an Account result. It sets three rate fields and the rank name,
 * then attaches a new rank list adapter. Network errors are ignored.
 */
package com.calrodex.stock.activity;

import android.content.Context;

import com.calrodex.stock.adapter.AccountRankAdapter;
import com.calrodex.stock.bean.Account;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

class MyAccountCallback extends ApiCallback {
    final MyAccountActivity myAccountActivity;

    MyAccountCallback(MyAccountActivity myAccountActivity, Context context, Class<?> dataClass) {
        super(context, dataClass);
        this.myAccountActivity = myAccountActivity;
    }

    @Override
    public void onNetworkError() {
    }

    @Override
    public void onResult(Object obj) {
        if (obj != null) {
            Account account = (Account) obj;
            // When isFirstTrade is set, the weekly yield, position and win rate show "--".
            // Otherwise each value goes through StockFormatUtil.formatSignedPercent. The rank name
            // is set in both cases.
            myAccountActivity.yieldRate.setText(myAccountActivity.isFirstTrade ? "--" : StockFormatUtil.formatSignedPercent(account.getAvgWeekYieldRate()));
            myAccountActivity.position.setText(myAccountActivity.isFirstTrade ? "--" : StockFormatUtil.formatSignedPercent(account.getPosition()));
            myAccountActivity.winRate.setText(myAccountActivity.isFirstTrade ? "--" : StockFormatUtil.formatSignedPercent(account.getWinRate()));
            myAccountActivity.rankName.setText(account.getRankName());

            List<Account.Rank> rank = account.getRank();
            // A new AccountRankAdapter is built for each result and replaces the list's adapter.
            // The existing adapter is not updated.
            myAccountActivity.rankAdapter = new AccountRankAdapter(myAccountActivity.context, rank);
            myAccountActivity.list.setAdapter(myAccountActivity.rankAdapter);
        }
    }
}

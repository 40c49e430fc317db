/*
 * Handles a pick in the stock search dropdown: it parses the search box text into name and code,
 * asks the host to load a quote, and closes the empty-result popup.
 */
package com.calrodex.stock.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

/**
 * 股票代码筛选下拉菜单点击事件
 */
class AssetSelectListener implements AdapterView.OnItemClickListener {
    final TradeFragment2 host;

    AssetSelectListener(TradeFragment2 tradeFragment2) {
        host = tradeFragment2;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String target = host.stockNameInput.getText().toString();
        // The clicked row is not read; the search box text is expected to already hold the chosen
        // entry.
        if (!TextUtils.isEmpty(target)) {
            target = target.trim();
            //解析“名称(代码)”格式的文本，存储名字和代码
            String[] list = target.split("\\(");
            // Expects text shaped like Foo(600123): splitting on '(' gives Foo and 600123), and
            // taking the substring before the last ')' leaves 600123.
            host.stockName = list[0];
            host.stockCode = list[1].substring(0, list[1].lastIndexOf(")"));
            host.priceNeedsFill = true;
            host.loadQuote();
        }
        //点击股票搜索自动匹配项后，隐藏弹出框
        if (host.emptyPopup != null) {
            if (host.emptyPopup.isShowing()) {
                host.emptyPopup.dismiss();
            }
        }
    }
}

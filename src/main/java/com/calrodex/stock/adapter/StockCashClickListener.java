/*
 * One instance handles two clicks. The row's stockcash view opens a confirmation dialog that uses
 * this listener, and its tags record the row's position, code and holder on the host. Any other
 * view, such as the dialog's button, then calls requestStockCash with those values unless
 * host.cashRequested is set.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.util.DialogUtils;

class StockCashClickListener implements View.OnClickListener {
    final PositionAdapter host;
    int tagPosition;
    String tagCode;

    StockCashClickListener(PositionAdapter positionAdapter) {
        this.host = positionAdapter;
        tagPosition = 0;
    }

    public void onClick(View v) {
        if (v.getId() == R.id.stockcash) {
            DialogUtils.showDialog(host.context, "你确定换回该停牌股票的可用资金吗?", this, "换回可用资金");
            tagPosition = (Integer) v.getTag(R.id.tag_first);
            tagCode = (String) v.getTag(R.id.tag_second);
            host.holder = (PositionAdapter.PositionViewHolder) v.getTag();
        } else if (!host.cashRequested) {
            host.requestStockCash(tagPosition, tagCode);
        }
    }
}

package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.R;

class QuotationItemClickListener implements AdapterView.OnItemClickListener {


    final QuotationInfoActivityNew quotationActivity;

    QuotationItemClickListener(QuotationInfoActivityNew quotationActivity) {
        this.quotationActivity = quotationActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // Positions 0 and 1 open nothing. Other rows open StockDetailActivity with the code and
        // name taken from the row view's tags.
        if (arg2 != 0 && arg2 != 1) {
            Intent intent = new Intent();
            intent.setClass(quotationActivity, StockDetailActivity.class);
            String code = (String) arg1.getTag(R.id.tag_first);
            String name = (String) arg1.getTag(R.id.tag_second);
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            quotationActivity.startActivity(intent);
        }
    }
}

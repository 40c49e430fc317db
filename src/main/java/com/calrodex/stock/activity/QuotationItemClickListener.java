/*
 * Opens StockDetailActivity for a tapped stock row, passing the code and name that the row view
 * carries as tags.
 */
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 open nothing. Every later position needs String tags under tag_first
        // and tag_second, because another tag type fails the cast.
        if (position != 0 && position != 1) {
            Intent intent = new Intent();
            intent.setClass(quotationActivity, StockDetailActivity.class);
            String code = (String) view.getTag(R.id.tag_first);
            String name = (String) view.getTag(R.id.tag_second);
            intent.putExtra("code", code);
            intent.putExtra("name", name);
            quotationActivity.startActivity(intent);
        }
    }
}

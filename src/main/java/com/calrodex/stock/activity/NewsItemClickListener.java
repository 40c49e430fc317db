/*
 * Click handler bound to one news item: a tap opens the item's URL in the news screen, titled with
 * the news title resource and started from the adapter's context.
 */
package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.util.ActivityNavigator;

class NewsItemClickListener implements View.OnClickListener {

    final StockRelatedInformationActivity.InfoAdapter holder;
    final StockNews.Item item;

    NewsItemClickListener(StockRelatedInformationActivity.InfoAdapter holder, StockNews.Item item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        ActivityNavigator.startNews(holder.context, holder.context.getResources().getString(R.string.title_news), item.url);
    }
}

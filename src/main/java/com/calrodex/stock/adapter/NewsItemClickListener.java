/*
 * Opens NewsActivity for one news item when its row is tapped, passing the item's url as the "url"
 * extra. The activity is started from the context held by NewsAdapter2, so it uses whatever
 * context that adapter was built with.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.NewsActivity;
import com.calrodex.stock.bean.NewsList;

class NewsItemClickListener implements View.OnClickListener {
    final NewsAdapter2 adapter;
    final NewsList.Item item;

    NewsItemClickListener(NewsAdapter2 adapter, NewsList.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(adapter.context, NewsActivity.class);
        intent.putExtra("url", item.url);
        adapter.context.startActivity(intent);
    }
}

/*
 * Opens RecommenderActivity from the adapter's context, with the tapped item's analyst id as the
 * "id" extra. CollectViewPointAdapter attaches one to each row's avatar, bound to that row's item.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.RecommenderActivity;
import com.calrodex.stock.bean.CollectViewPointList;

class RecommenderClickListener implements View.OnClickListener {
    final CollectViewPointAdapter adapter;
    final CollectViewPointList.Item item;

    RecommenderClickListener(CollectViewPointAdapter adapter,CollectViewPointList.Item item){
        this.adapter = adapter;
        this.item = item;
    }
    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, RecommenderActivity.class);
        intent.putExtra("id", item.analyst.id);
        adapter.context.startActivity(intent);

    }
}

/*
 * Opens the competition detail screen for a ranked person when their row is tapped, sending the
 * person's id as "id" and their name as "name"; the adapter supplies the context.
 */
package com.calrodex.stock.adapter;

import android.content.Intent;
import android.view.View;

import com.calrodex.stock.activity.CompetitionDetailActivity;
import com.calrodex.stock.bean.Person;

class RankingClickListener implements View.OnClickListener {

    final RankingAdapter adapter;
    final Person person;

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, CompetitionDetailActivity.class);
        intent.putExtra("id", person.getId());
        intent.putExtra("name", person.getName());
        adapter.context.startActivity(intent);
    }

    RankingClickListener(RankingAdapter adapter, Person person) {
        this.adapter = adapter;
        this.person = person;
    }
}

/*
 * Forwards a tap on a ranking row's follow button to the adapter's OnFollowClickListener, passing
 * the person and row position captured when the row was bound. The adapter's listener is read at
 * click time.
 */
package com.calrodex.stock.adapter;

import android.view.View;

import com.calrodex.stock.bean.Person;

class FollowClickListener3 implements View.OnClickListener {
    final RankingAdapter2 adapter;
    final Person person;
    final int position;

    FollowClickListener3(RankingAdapter2 adapter, Person person, int position) {
        this.adapter = adapter;
        this.person = person;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.listener.onFollowClick(this.person, this.position);
    }
}

/*
 * Forwards a tap on a ranking row's follow icon to the adapter's follow listener with the person's
 * id, then shows the unfollow image.
 */
package com.calrodex.stock.adapter;

import android.view.View;
import android.widget.ImageView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Person;

class FollowClickListener2 implements View.OnClickListener {

    final RankingAdapter adapter;
    final Person person;

    @Override
    public void onClick(View v) {
        if (adapter.followListener != null) {
            adapter.followListener.onFollow(person.getId());
            ((ImageView) v).setImageDrawable(adapter.context.getResources().getDrawable(R.drawable.benefit_unfollow));
            // Turning clicks off keeps a second tap from calling onFollow again for the same
            // person.
            v.setClickable(false);
        }
    }

    FollowClickListener2(RankingAdapter adapter, Person person) {
        this.adapter = adapter;
        this.person = person;
    }
}

/*
 * Feeds a ranked list of people to a ListView, one row per person in list order, showing rank,
 * name, avatar, race yield rate and a follow icon. Rows reuse a holder kept in the view tag.
 * Tapping a row goes to RankingClickListener, and tapping an unfollowed icon goes to
 * FollowClickListener2; both read context and followListener from this adapter. The list passed in
 * is kept, and setPeople and addPeople change it in place.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class RankingAdapter extends BaseAdapter {
    public interface FollowListener {
        void onFollow(int personId);
    }

    static class RankingHolder {

        public TextView nameView;
        public TextView rankView;
        public TextView yieldView;
        public TextView labelView;
        public ImageView avatarView;
        public ImageView followView;

    }

    Context context;
    private List<Person> people;
    private CircleBitmapTransform avatarTransform;
    /**
     * Read by FollowClickListener2; when null, follow taps do nothing.
     */
    FollowListener followListener;

    public RankingAdapter(Context context, List<Person> personList, FollowListener listener) {
        this.context = context;
        people = personList;
        // One circular transform is built up front and shared by every avatar load.
        avatarTransform = new CircleBitmapTransform(context, 50, 3);
        followListener = listener;
    }

    /**
     * Covers all four characters of a placeholder word with an ImageSpan, so a TextView shows the
     * decoded drawable instead of the text.
     */
    private SpannableString buildRankIcon(int resId) {
        Bitmap rankDrawable = BitmapFactory.decodeResource(context.getResources(), resId);
        ImageSpan imagespan = new ImageSpan(context, rankDrawable);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imagespan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public void addPeople(List<Person> relist) {
        // Null or empty input is ignored and no refresh is sent.
        if (relist != null && relist.size() > 0) {
            people.addAll(relist);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are never looked up by item or id: getItem gives null and getItemId gives 0 for
        // every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        RankingHolder holder;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_competition_profit_ranking, null);
            holder = new RankingHolder();
            holder.nameView = (TextView) row.findViewById(R.id.name);
            holder.rankView = (TextView) row.findViewById(R.id.rank);
            holder.yieldView = (TextView) row.findViewById(R.id.yieldrate);
            holder.avatarView = (ImageView) row.findViewById(R.id.avatar);
            holder.labelView = (TextView) row.findViewById(R.id.label);
            holder.followView = (ImageView) row.findViewById(R.id.iv_follow);
            row.setTag(holder);
        } else {
            holder = (RankingHolder) row.getTag();
        }
        Person person = people.get(position);
        holder.nameView.setText(person.getName());
        holder.rankView.setText(String.valueOf(position + 1));
        // The top three positions get medal images; from position 3 on the text is the 1-based
        // rank, so position 5 shows "6".
        if (position == 0)
            holder.rankView.setText(buildRankIcon(R.drawable.first));
        else if (position == 1)
            holder.rankView.setText(buildRankIcon(R.drawable.second));
        else if (position == 2)
            holder.rankView.setText(buildRankIcon(R.drawable.third));
        else
            holder.rankView.setText(String.valueOf(position + 1));
        // Both branches set the icon and listener because rows are recycled; clearing the listener
        // keeps a reused row from following its previous person, and in the else branch
        // setOnClickListener makes the view clickable again.
        if (person.isCollect()) {
            holder.followView.setImageDrawable(context.getResources().getDrawable(R.drawable.benefit_unfollow));
            holder.followView.setOnClickListener(null);
            holder.followView.setClickable(false);
        } else {
            holder.followView.setImageDrawable(context.getResources().getDrawable(R.drawable.benefit_follow));
            holder.followView.setOnClickListener(new FollowClickListener2(this, person));
        }
        // The default recommender image shows until the avatar arrives.
        com.squareup.picasso.Picasso.with(context).load(person.getAvatar()).transform(avatarTransform).fit().placeholder(R.drawable.recommender_avatar_default).centerCrop().into(holder.avatarView);
        holder.labelView.setText(context.getString(R.string.income_rate));
        holder.yieldView.setText(StockFormatUtil.changeTextSpan(context, "", StockFormatUtil.formatSignedPercent(person.getRaceYieldRate()), true, person.getRaceYieldRate()));
        row.setOnClickListener(new RankingClickListener(this, person));
        return row;
    }

    public void setPeople(List<Person> personList) {
        // Replaces the content only for a non-empty list; an empty or null list leaves the old
        // rows shown.
        if (personList != null && personList.size() > 0) {
            people.clear();
            people.addAll(personList);
            notifyDataSetChanged();
        }
    }
}

/*
 * Binds a ranking of people to list rows. Each row shows its place (a medal icon for the top
 * three), name, a circular avatar loaded with Picasso, a badge chosen by VIP type, and a label and
 * value whose meaning depends on the rank type and sub-type. Follow taps go through
 * FollowClickListener3 to the OnFollowClickListener given to the constructor. The adapter only
 * reads the people list.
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

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class RankingAdapter2 extends BaseAdapter {

    /**
     * Package-private so FollowClickListener3 can reach the callback when a click happens.
     */
    OnFollowClickListener listener;
    private Context context;
    private List<Person> people;
    private RankType rankType;
    /**
     * The circle transform and the Picasso instance are created once in the constructor and shared
     * by every avatar load.
     */
    CircleBitmapTransform transformation;
    Picasso requestManager;
    /**
     * Only matters for RankType.ACCOUNT, where 0 switches the label from income rate to total
     * yield.
     */
    int subType;

    private User currentUser;

    public RankingAdapter2(Context context, List<Person> people, RankType rankType, int subType, OnFollowClickListener listener, User currentUser) {
        this.context = context;
        this.people = people;
        this.rankType = rankType;
        transformation = new CircleBitmapTransform(context, 50, 3);
        this.subType = subType;
        requestManager = Picasso.with(context);
        this.listener = listener;
        this.currentUser = currentUser;
    }

    // Shows the given drawable in place of the placeholder text "icon".
    private SpannableString createRankIcon(int resId) {
        Bitmap b = BitmapFactory.decodeResource(context.getResources(),
                resId);
        ImageSpan sp = new ImageSpan(context, b);
        SpannableString ss = new SpannableString("icon");
        // The span covers indices 0 to 4, the whole four-character string, so none of the
        // placeholder letters show. A different placeholder length needs a matching end index.
        ss.setSpan(sp, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so the same person gets a different id if their place changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup group) {
        RankingViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_list_ranking_new, null);
            holder = new RankingViewHolder();
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.rank = (TextView) view.findViewById(R.id.rank);
            holder.yieldRate = (TextView) view.findViewById(R.id.yieldrate);
            holder.avatar = (ImageView) view.findViewById(R.id.avatar);
            holder.vipBadge = (ImageView) view.findViewById(R.id.avatar_addV);
            holder.label = (TextView) view.findViewById(R.id.label);
            holder.follow = (ImageView) view.findViewById(R.id.iv_follow);
            view.setTag(holder);
        } else {
            holder = (RankingViewHolder) view.getTag();
        }

        final Person person = people.get(position);
        holder.name.setText(person.getName());
        holder.rank.setText(String.valueOf(position + 1));
        // The first three places show a medal icon instead of the number.
        if (position == 0) {
            holder.rank.setText(createRankIcon(R.drawable.first));
        } else if (position == 1) {
            holder.rank.setText(createRankIcon(R.drawable.second));
        } else if (position == 2) {
            holder.rank.setText(createRankIcon(R.drawable.third));
        } else {
            holder.rank.setText(String.valueOf(position + 1));
        }
        // The button is enabled only while isCollect() is false. A disabled view does not deliver
        // clicks, so only people not yet collected can be followed.
        holder.follow.setEnabled(!person.isCollect());
        // A new listener is made on each bind so the captured person and position match the row
        // now shown in this reused view.
        holder.follow.setOnClickListener(new FollowClickListener3(this, person, position));
        // Calling into() on a reused ImageView cancels any earlier Picasso load for it. fit and
        // centerCrop scale the image to the view's size before the circle transform runs, and the
        // placeholder shows until the image arrives.
        requestManager.load(person.getAvatar()).transform(transformation).fit().placeholder(R.drawable.recommender_avatar_default).centerCrop().into(holder.avatar);
        // Comparing from the literal side also handles a null VIP type, which falls to the else
        // branch and hides the badge.
        if ("blue".equals(person.getVip_type())) {
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else if ("yellow".equals(person.getVip_type())) {
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        // Label by rank type: ACCOUNT uses income rate, or total yield when subType is 0; ANALYST
        // uses yield rate; SHENGLV uses win rate; RENQI uses followers count.
        int rateLabel = 0;
        if (rankType == RankType.ACCOUNT) {
            rateLabel = R.string.income_rate;
            if (subType == 0) {
                rateLabel = R.string.trade_total_yield;
            }
        }
        if (rankType == RankType.ANALYST) {
            rateLabel = R.string.yield_rate;
        }
        if (rankType == RankType.SHENGLV) {
            rateLabel = R.string.win_rate;
        }
        if (rankType == RankType.RENQI) {
            rateLabel = R.string.followers_count;
        }
        holder.label.setText(context.getString(rateLabel));
        // The weekly rate is computed for every row but is used only by the final else branch,
        // which covers ANALYST and any type not matched above.
        String weekYieldRate = StockFormatUtil.formatSignedPercent(person
                .getAvgWeekYieldRate());
        // ACCOUNT shows the race yield rate, passing the raw value to splitTextSpan along with its
        // text. RENQI shows the fan count and SHENGLV the winning percentage, both through
        // rightChangeSpan with a constant 1.0 rather than the value itself.
        if (rankType == RankType.ACCOUNT) {
            String raceYieldRate = StockFormatUtil
                    .formatSignedPercent(person.getRaceYieldRate());
            holder.yieldRate.setText(StockFormatUtil.splitTextSpan(context, "",
                    raceYieldRate, true, person.getRaceYieldRate()));

        } else if (rankType == RankType.RENQI) {
            holder.yieldRate.setText(StockFormatUtil.rightChangeSpan(context, "",
                    person.getFans() + "", 1.0));
        } else if (rankType == RankType.SHENGLV) {
            holder.yieldRate.setText(StockFormatUtil.rightChangeSpan(context, "",
                    StockFormatUtil.formatSignedPercent(person.getWinning()), 1.0));
        } else {
            holder.yieldRate.setText(StockFormatUtil.splitTextSpan(context, "",
                    weekYieldRate, true, person.getAvgWeekYieldRate()));
        }
        return view;
    }

    static class RankingViewHolder {
        public TextView rank, name, yieldRate, label;
        public ImageView avatar, vipBadge, follow;
    }

    /**
     * Implemented by the screen that owns the list. It receives the tapped person and that
     * person's row position.
     */
    public interface OnFollowClickListener {
        public void onFollowClick(Person person, int position);
    }
}

/*
 * Adapts a list of Person objects to ranking rows showing position, name, a circular avatar and
 * one yield line whose label and value depend on the RankType given at construction. Rows are
 * recycled through a PersonRankViewHolder kept in the row's tag, so getView inflates only when no
 * view is passed in. Picasso loads each avatar asynchronously through one shared
 * CircleBitmapTransform.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Person;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class PersonRankAdapter extends BaseAdapter {
    private Context context;
    private List<Person> people;
    private RankType rankType;

    com.calrodex.stock.util.CircleBitmapTransform imageTransform;
    /**
     * 图片加载
     */
    com.squareup.picasso.Picasso imageLoader;

    public PersonRankAdapter(Context context, List<Person> people, RankType rankType) {
        this.context = context;
        this.people = people;
        this.rankType = rankType;
        // One transform and one Picasso instance are created here and reused by every getView
        // call, instead of being built per row.
        imageTransform = new com.calrodex.stock.util.CircleBitmapTransform(context,50,3);
        imageLoader = com.squareup.picasso.Picasso.with(context);
    }

    @Override
    public int getCount() {
        return people.size();
    }

    @Override
    public Object getItem(int i) {
        return people.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view==null){
            view  = LayoutInflater.from(context).inflate(R.layout.item_list_ranking,null);
            PersonRankViewHolder holder = new PersonRankViewHolder();
            holder.nameView = (TextView) view.findViewById(R.id.name);
            holder.rankView = (TextView) view.findViewById(R.id.rank);
            holder.yieldRateView = (TextView) view.findViewById(R.id.yieldrate);
            holder.avatarView = (ImageView) view.findViewById(R.id.avatar);
            view.setTag(holder);
        }
        // On a fresh view the holder was just stored in the tag; on a recycled view this reads the
        // holder created when it was first inflated.
        PersonRankViewHolder holder = (PersonRankViewHolder) view.getTag();
        Person person = people.get(i);
        holder.nameView.setText(person.getName());
        // The shown rank is the position plus one, so rank order comes entirely from the order of
        // the people list; the first person shows 1.
        holder.rankView.setText(String.valueOf(i + 1));
        imageLoader.load(person.getAvatar()).transform(imageTransform).fit().placeholder(R.drawable.recommender_avatar_default).centerCrop().into(holder.avatarView);
        int tipStringRes = 0;
        // The label resource follows the rank type: income_rate for ACCOUNT and yield_rate for
        // ANALYST.
        tipStringRes = rankType == RankType.ACCOUNT ? R.string.income_rate : tipStringRes;
        tipStringRes = rankType == RankType.ANALYST ? R.string.yield_rate : tipStringRes;

        String tipText = context.getString(tipStringRes);
        String weekYieldRateS = StockFormatUtil.formatSignedPercent(person.getAvgWeekYieldRate());
        // ACCOUNT rows show the race yield rate; every other rank type shows the average weekly
        // yield rate. In both cases the formatted percent text and the raw rate go into
        // splitTextSpan together with the label.
        if (rankType == RankType.ACCOUNT) {
            String raceYieldRateS = StockFormatUtil.formatSignedPercent(person.getRaceYieldRate());
            holder.yieldRateView.setText(StockFormatUtil.splitTextSpan(context, tipText, raceYieldRateS, true, person.getRaceYieldRate()));
        } else {
            holder.yieldRateView.setText(StockFormatUtil.splitTextSpan(context, tipText, weekYieldRateS, true,person.getAvgWeekYieldRate()));
        }


        return view;
    }

    /**
     * Caches the four child views of a ranking row so a recycled row skips the findViewById
     * lookups.
     */
    static class PersonRankViewHolder {
        public TextView nameView;
        public ImageView avatarView;
        public TextView rankView;
        public TextView yieldRateView;
    }
}

/*
 * Backs a list of contributors in which row 0 is a fixed header and later rows show one
 * contributor each. updateContributors stores a null placeholder at index 0 followed by the new
 * entries, so list positions and data indexes are the same number. getView asks resolveViewType
 * for the row's kind and hands the row to one of three builders; two of them reuse recycled views
 * through a holder kept in the view tag, then bind name, total, avatar and badge from
 * contributors. Each bound row and avatar gets listeners that look the entry up by position when
 * tapped.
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
import com.calrodex.stock.bean.Contributor;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;

public class ContributorAdapter extends BaseAdapter {

    /**
     * These values are returned by getItemViewType, so each must stay within 0 to VIEW_TYPE_COUNT
     * - 1 as ListView requires.
     */
    private final static int TYPE_TOP = 0;
    private final static int TYPE_RANK = 1;
    private final static int TYPE_CONTRIBUTOR = 2;
    private final static int VIEW_TYPE_COUNT = 3;

    private LayoutInflater inflater;
    /**
     * Package-visible so the click listeners can read entries at tap time; after
     * updateContributors index 0 holds null.
     */
    ArrayList<Contributor.ItemContributor> contributors;

    Context context;


    public ContributorAdapter(Context context) {
        this.context = context;
        contributors = new ArrayList<Contributor.ItemContributor>();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return contributors.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for position 0 once updateContributors has run.
        return contributors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps a position to a row kind: 0 gives TYPE_TOP, 1 to 3 give TYPE_RANK, 4 to 10 give
     * TYPE_CONTRIBUTOR. Any other position keeps the initial 0, so for example position 11 is
     * treated as TYPE_TOP and drawn with the header layout.
     */
    private int resolveViewType(int position) {
        int viewType = 0;
        switch (position) {
            case 0:
                viewType = TYPE_TOP;
                break;
            case 1:
            case 2:
            case 3:
                viewType = TYPE_RANK;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
            case 10:
                viewType = TYPE_CONTRIBUTOR;
                break;
        }
        return viewType;
    }

    @Override
    public int getItemViewType(int position) {
        return resolveViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    class ContributorHolder {
        TextView priceText;
        TextView nameText;
        ImageView avatar;
        ImageView topImage;
        ImageView vipBadge;
    }

    class RankedContributorHolder {
        TextView priceText;
        TextView nameText;
        TextView rankText;
        ImageView avatar;
        ImageView vipBadge;
    }


    /**
     * Inflates a fresh header on every call and ignores convertView; it reads no data, so the null
     * at index 0 is never touched.
     */
    private View getTopView(View convertView, ViewGroup parent) {
        View view;
        view = inflater.inflate(R.layout.item_contribute_view_0, parent, false);

        return view;
    }

    /**
     * Looks up the child views of item_contribute_view_1 once per inflated view; the holder is
     * then kept in the view tag.
     */
    private void initContributorHolder(ContributorHolder holder, View view) {
        holder.priceText = (TextView) view.findViewById(R.id.contribute_count);
        holder.nameText = (TextView) view.findViewById(R.id.contribute_name);
        holder.avatar = (ImageView) view.findViewById(R.id.contributor_ivater);
        holder.topImage = (ImageView) view.findViewById(R.id.top_image);
        holder.vipBadge = (ImageView) view.findViewById(R.id.contributor_ivater_addV);
    }

    private void bindContributorHolder(ContributorHolder holder, final int position) {
        // Only positions 1 to 3 reach this method, so one of these three images is always set.
        if (position == 1) {
            holder.topImage.setImageResource(R.drawable.first_live);
        } else if (position == 2) {
            holder.topImage.setImageResource(R.drawable.second_live);
        } else if (position == 3) {
            holder.topImage.setImageResource(R.drawable.third_live);
        }
        ImageLoader.loadAvatar(context, contributors.get(position).logo, holder.avatar);
        // The literal is the receiver, so a null vip_type falls to the else branch and hides the
        // badge.
        if ("blue".equals(contributors.get(position).vip_type)){
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        else if ("yellow".equals(contributors.get(position).vip_type)){
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        else {
            // Hiding is needed because a recycled view may still show the badge of the entry it
            // held before.
            holder.vipBadge.setVisibility(View.GONE);
        }

        // A new listener is made on every bind, so a recycled avatar opens the entry now at this
        // position rather than the earlier one.
        holder.avatar.setOnClickListener(new ContributorGeniusAvatarClickListener(this, position));
        holder.nameText.setText(contributors.get(position).name);
        holder.priceText.setText(contributors.get(position).price_total);
    }


    private void initRankedHolder(RankedContributorHolder holder, View view) {
        holder.priceText = (TextView) view.findViewById(R.id.contribute_count);
        holder.nameText = (TextView) view.findViewById(R.id.contribute_name);
        holder.avatar = (ImageView) view.findViewById(R.id.contributor_ivater);
        holder.rankText = (TextView) view.findViewById(R.id.top_text);
        holder.vipBadge = (ImageView) view.findViewById(R.id.contributor_ivater_addV);
    }

    private void bindRankedHolder(RankedContributorHolder holder, final int position) {
        // Shows the position as the rank with a trailing dot, for example position 4 gives "4.".
        holder.rankText.setText(String.format("%s.", position));
        ImageLoader.loadAvatar(context, contributors.get(position).logo, holder.avatar);
        ImageLoader.loadAvatar(context, contributors.get(position).logo, holder.avatar);
        // Same badge rules as bindContributorHolder, but with the 105 drawables.
        if ("blue".equals(contributors.get(position).vip_type)){
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_105));
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        else if ("yellow".equals(contributors.get(position).vip_type)){
            holder.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_105));
            holder.vipBadge.setVisibility(View.VISIBLE);
        }
        else {
            holder.vipBadge.setVisibility(View.GONE);
        }

        holder.avatar.setOnClickListener(new ContributorGeniusClickListener(this, position));
        holder.nameText.setText(contributors.get(position).name);
        holder.priceText.setText(contributors.get(position).price_total);

    }


    /**
     * Builds rows for positions 1 to 3 with item_contribute_view_1 and ContributorHolder, reusing
     * convertView when ListView passes one of the same type.
     */
    private View getRankedView(int position, View convertView, ViewGroup parent) {

        View view;
        ContributorHolder holder;
        if (convertView == null) {
            view = inflater.inflate(R.layout.item_contribute_view_1, parent, false);
            holder = new ContributorHolder();
            initContributorHolder(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ContributorHolder) convertView.getTag();
        }

        // The whole row opens the contributor through ActivityNavigator, while the avatar listener
        // set in bindContributorHolder starts GeniusActivity directly.
        view.setOnClickListener(new ContributorAvatarClickListener(this, position));

        bindContributorHolder(holder, position);
        return view;
    }

    /**
     * Builds rows for positions 4 to 10 with item_contribute_view_2 and RankedContributorHolder;
     * the tag cast holds because ListView only hands back a view made for the same view type.
     */
    private View getContributorView(int position, View convertView, ViewGroup parent) {
        View view;
        RankedContributorHolder holder;

        if (convertView == null) {
            view = inflater.inflate(R.layout.item_contribute_view_2, parent, false);
            holder = new RankedContributorHolder();
            initRankedHolder(holder, view);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (RankedContributorHolder) convertView.getTag();
        }

        view.setOnClickListener(new ContributorClickListener(this, position));
        bindRankedHolder(holder, position);
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view stays null only for a type outside the three constants, which resolveViewType never
        // returns.
        View view = null;
        int type = getItemViewType(position);
        if (TYPE_TOP == type) {
            view = getTopView(convertView, parent);
        } else if (TYPE_CONTRIBUTOR == type) {
            view = getContributorView(position, convertView, parent);
        } else if (TYPE_RANK == type) {
            view = getRankedView(position, convertView, parent);
        }
        return view;
    }

    /**
     * Replaces the whole list. The null goes in first so the data starts at index 1. newContributors must
     * not be null, because ArrayList.addAll throws on null.
     */
    public void updateContributors(ArrayList<Contributor.ItemContributor> newContributors) {
        contributors.clear();
        // the first row is the header and has no data
        contributors.add(null);
        contributors.addAll(newContributors);
        notifyDataSetChanged();

    }
}

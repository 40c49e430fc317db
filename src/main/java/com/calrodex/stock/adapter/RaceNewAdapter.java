/*
 * Flattens a RaceGroupNew into header entries (view type 0, pinned) each followed by that group's
 * race entries (view type 1), for a PinnedSectionListView. Race rows show a name, a description
 * and a circular icon loaded by Picasso, while the header's more button is always hidden. Each
 * race entry also records its group's id, and getView combines it with the item type to choose
 * between the item's group name and race name.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceGroupNew;
import com.calrodex.stock.bean.RaceItemNew;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class RaceNewAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

    private List<RaceNewListEntry> entries;

    /**
     * Shared by every icon load so each bind reuses one transform.
     */
    private CircleBitmapTransform imageTransform;

    private Context context;

    public RaceNewAdapter(Context context, RaceGroupNew group) {
        this.entries = new ArrayList<>();
        this.context = context;
        imageTransform = new CircleBitmapTransform(context,50,3);
        buildItems(group);
    }

    /**
     * With a null group or no groups the method returns before clearing, leaving entries empty.
     * Otherwise each group's header is followed by its race entries in source order.
     */
    private void buildItems(RaceGroupNew group) {
        if ((group == null) || (group.getLists().size() == 0)) {
            return;
        }
        entries.clear();
        for (int i = 0; i < group.getLists().size(); i++) {
            GroupNewEntry groupNewEntry = new GroupNewEntry();
            RaceGroupNew.Item groupItem = group.getLists().get(i);
            groupNewEntry.groupId = groupItem.getId();
            groupNewEntry.groupName = groupItem.getName();
            entries.add(groupNewEntry);

            for (int j = 0; j < groupItem.getLists().size(); j++) {
                RaceNewEntry raceEntry = new RaceNewEntry();
                raceEntry.raceItem = groupItem.getLists().get(j);
                // The group id is copied onto each race entry so getView can test it without
                // searching back for the header.
                raceEntry.groupId = groupItem.getId();
                entries.add(raceEntry);
            }
        }
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Group headers, view type 0, are pinned.
        return viewType == 0;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int i) {
        // Headers have no item and yield null; race rows yield their RaceItemNew.
        RaceNewListEntry listEntry = entries.get(i);
        if (listEntry.getViewType() == 0) {
            return null;
        } else {
            RaceNewEntry raceEntry  = (RaceNewEntry) listEntry;
            return raceEntry.raceItem;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getItemViewType(int i) {
        return entries.get(i).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getItemViewType(position) == 0) {
            GroupNewViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.layout_racelist_group_new, parent, false);
                holder = new GroupNewViewHolder();
                holder.moreButton = (ImageButton) convertView.findViewById(R.id.ib_more);
                holder.titleView = (TextView) convertView.findViewById(R.id.tv_group);
                convertView.setTag(holder);
            } else {
                holder = (GroupNewViewHolder) convertView.getTag();
            }
            GroupNewEntry groupNewEntry = (GroupNewEntry) entries.get(position);
            holder.titleView.setText(groupNewEntry.groupName);
            // GONE is applied on every bind, so a recycled header never shows the button and the
            // button takes no layout space.
            holder.moreButton.setVisibility(View.GONE);
        } else {
            RaceNewViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_race_new, parent, false);
                holder = new RaceNewViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
                holder.descView = (TextView) convertView.findViewById(R.id.tvDesc);
                holder.avatarView = (ImageView) convertView.findViewById(R.id.tvImage);
                convertView.setTag(holder);
            } else {
                holder = (RaceNewViewHolder) convertView.getTag();
            }

            RaceNewEntry raceEntry = (RaceNewEntry) entries.get(position);
            // Rows outside group 4 whose trimmed type is not "tv" show the group name, and the
            // rest show the race name. For example, groupId 2 with type " tv " shows the race
            // name. getType() must be non-null here, since trim is called on its result.
            if ((raceEntry.groupId != 4) && (!raceEntry.raceItem.getType().trim().equals("tv"))) {
                holder.nameView.setText(raceEntry.raceItem.getGroupName());
            } else
            {
                holder.nameView.setText(raceEntry.raceItem.getRaceName());
            }
            holder.descView.setText(raceEntry.raceItem.getRaceDesc());
            // The placeholder shows until the icon arrives; fit() sizes the load to the ImageView,
            // and the result is cropped by the shared circle transform.
            com.squareup.picasso.Picasso.with(context).load(raceEntry.raceItem.getIcon())
                    .placeholder(R.drawable.recommender_avatar_default)
                    .transform(imageTransform).fit().centerInside().into(holder.avatarView);

        }

        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Common type for the flat entry list; getViewType returns 0 for group headers and 1 for race
     * rows.
     */
    abstract class RaceNewListEntry {
        abstract int getViewType();
    }

    class RaceNewEntry extends RaceNewListEntry {
        public RaceItemNew raceItem;
        public int groupId;

        @Override
        int getViewType() {
            return 1;
        }
    }

    class GroupNewEntry extends RaceNewListEntry {
        public int groupId;
        public String groupName;

        @Override
        int getViewType() {
            return 0;
        }
    }

    static class RaceNewViewHolder {
        TextView nameView;
        TextView descView;
        ImageView avatarView;
    }

    static class GroupNewViewHolder {
        TextView titleView;
        ImageButton moreButton;
    }
}

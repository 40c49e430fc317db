/*
 * Flattens a RaceGroup into one list for a PinnedSectionListView. Each group becomes a GroupEntry
 * header (view type 0) followed by one RaceEntry (view type 1) for each of its race items. Headers
 * stay pinned while scrolling, and their more button opens MoreRaceClickListener when the group
 * reports more. Race rows show member name, title and date range, and the racer area opens
 * GeniusClickListener4. The entries are built once in the constructor. Both listeners read the
 * package-visible context.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.RaceGroup;
import com.calrodex.stock.bean.RaceItem;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class RaceGroupAdapter2 extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    /**
     * Adapter positions index straight into this flat list; for example, groups with 2 and 1 races
     * give [header, race, race, header, race], five entries.
     */
    private List<RaceListEntry> entries;
    Context context;

    public RaceGroupAdapter2(Context context, RaceGroup group) {
        this.entries = new ArrayList<RaceListEntry>();
        this.context = context;
        this.buildItems(group);
    }

    /**
     * A null group or one with no sublists leaves entries empty, so the list shows nothing.
     * Otherwise headers and their races are appended in source order.
     */
    private void buildItems(RaceGroup group) {
        if ((group != null) && (group.getLists().size() != 0)) {
            this.entries.clear();

            for (int i = 0; i < group.getLists().size(); ++i) {
                GroupEntry groupEntry = new GroupEntry();
                RaceGroup.Item item = group.getLists().get(i);
                groupEntry.groupId = item.getId();
                groupEntry.hasMore = item.isMore();
                groupEntry.groupTitle = item.getTitle();
                this.entries.add(groupEntry);

                for (int j = 0; j < item.getLists().size(); ++j) {
                    RaceEntry raceEntry = new RaceEntry();
                    raceEntry.raceItem = item.getLists().get(j);
                    // The group title is written onto the RaceItem object itself, so the item
                    // carries its group's title wherever it is passed later.
                    raceEntry.raceItem.setGroupTitle(item.getTitle());
                    this.entries.add(raceEntry);
                }
            }
        }

    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Group headers, view type 0, are pinned.
        boolean pinned = true;
        if (viewType != 0) {
            pinned = false;
        }
        return pinned;
    }

    public int getCount() {
        return this.entries.size();
    }

    /**
     * Headers have no item and yield null; race rows yield their RaceItem.
     */
    public Object getItem(int i) {
        RaceItem raceItem = null;

        RaceListEntry entry = this.entries.get(i);
        if (entry.getViewType() != 0) {
            raceItem = ((RaceEntry) entry).raceItem;
        }
        return raceItem;
    }

    public long getItemId(int position) {
        return 0L;
    }

    public int getItemViewType(int position) {
        return this.entries.get(position).getViewType();
    }

    public View getView(int i, View view, ViewGroup parent) {
        // A recycled view always comes from the same view type, because getItemViewType and
        // getViewTypeCount separate the two layouts. That keeps each tag cast below matched to its
        // holder class.
        if (getItemViewType(i) == 0) {
            GroupViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.layout_racelist_group,
                        parent, false);
                holder = new GroupViewHolder();
                holder.moreButton = (ImageButton) view.findViewById(R.id.ib_more);
                holder.titleView = (TextView) view.findViewById(R.id.tv_group);
                view.setTag(holder);
            } else {
                holder = (GroupViewHolder) view.getTag();
            }
            GroupEntry groupEntry = (GroupEntry) this.entries.get(i);
            // Visibility is set in both branches because a recycled header may have belonged to a
            // group with a different hasMore value. INVISIBLE hides the button but keeps its
            // layout space.
            if (!groupEntry.hasMore) {
                holder.moreButton.setVisibility(View.INVISIBLE);
            } else {
                holder.moreButton.setVisibility(View.VISIBLE);
                holder.moreButton.setOnClickListener(new MoreRaceClickListener(this, groupEntry));
            }
            holder.titleView.setText(groupEntry.groupTitle);
        } else {
            RaceViewHolder holder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.item_list_race, parent, false);
                holder = new RaceViewHolder();
                holder.nameView = (TextView) view.findViewById(R.id.tvName);
                holder.timeView = (TextView) view.findViewById(R.id.tvTime);
                holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
                holder.racerLayout = (FrameLayout) view.findViewById(R.id.flRacer);
                view.setTag(holder);
            } else {
                holder = (RaceViewHolder) view.getTag();
            }
            RaceItem raceItem = ((RaceEntry) this.entries.get(i)).raceItem;
            holder.nameView.setText(raceItem.getMember().getName());
            holder.titleView.setText(raceItem.getTitle());
            // Finished races render name and title disabled; the flag is reset on every bind so
            // recycled rows do not keep an old state.
            holder.nameView.setEnabled(!raceItem.isFinish());
            holder.titleView.setEnabled(!raceItem.isFinish());
            holder.timeView.setText(StockFormatUtil.formatDateRange(raceItem.getBegin(), raceItem.getEnd()));
            // A new listener is attached on each bind, so a recycled row opens the member of the
            // item it now shows.
            holder.racerLayout.setOnClickListener(new GeniusClickListener4(this, raceItem));
        }
        return view;
    }

    public int getViewTypeCount() {
        // Must cover both view types, 0 for headers and 1 for races.
        return 2;
    }

    /**
     * Common type for the flat entry list; getViewType returns 0 for group headers and 1 for race
     * rows.
     */
    abstract class RaceListEntry {
        abstract int getViewType();
    }

    class GroupEntry extends RaceListEntry {
        public int groupId;
        public String groupTitle;
        public boolean hasMore;

        @Override
        int getViewType() {
            return 0;
        }
    }

    class RaceEntry extends RaceListEntry {
        public RaceItem raceItem;
        @Override
        int getViewType() {
            return 1;
        }
    }

    static class GroupViewHolder {
       TextView titleView;
       ImageButton moreButton;
    }

    static class RaceViewHolder {
        TextView nameView;
        TextView timeView;
        TextView titleView;
        FrameLayout racerLayout;
    }
}

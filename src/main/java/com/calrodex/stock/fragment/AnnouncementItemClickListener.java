/*
 * Opens the destination for a tapped announcement, chosen by the item's trimmed type string. The
 * choices are a topic detail screen, a live room, the live list, an in-app web page, or an
 * announcement index screen for any other type. type_data.key carries the id or URL that each
 * destination needs.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.calrodex.stock.activity.AnnounceIndexActivity;
import com.calrodex.stock.activity.NewsActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.bean.AnnouncementEx;
import com.calrodex.stock.util.ActivityNavigator;

class AnnouncementItemClickListener implements AdapterView.OnItemClickListener  {

    final AnnouncementListFragment owner;

    AnnouncementItemClickListener(final AnnouncementListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The item is read from the list's own adapter, so it matches the row that was shown. A
        // null item is ignored.
        AnnouncementEx.Item item = (AnnouncementEx.Item) parent.getAdapter().getItem(position);
        if (item != null) {
            // Any exception in these branches is printed and the tap is dropped. Examples are a
            // null type or type_data, or a live id that Integer.valueOf cannot parse.
            try {
                if (item.type.trim().equals("weibo")) {
                    Intent intent = new Intent();
                    intent.setClass(owner.getActivity(), TopicDetailActivity.class);
                    intent.putExtra("weibo_id", item.type_data.key);
                    owner.getActivity().startActivity(intent);
                } else if (item.type.trim().equals("zb")) {
                    ActivityNavigator.startLive(owner.getActivity(), 0, Integer.valueOf(item.type_data.key));
                } else if (item.type.trim().equals("zblist")) {
                    ActivityNavigator.startLiveList(owner.getActivity());
                } else if (item.type.trim().equals("url")) {
                    Intent intent = new Intent(owner.getActivity(), NewsActivity.class);
                    // The page title passed is the Chinese word for "announcement".
                    intent.putExtra("title", "公告");
                    intent.putExtra("url", item.type_data.key);
                    owner.startActivity(intent);
                } else {
                    Intent intent = new Intent(owner.getActivity(), AnnounceIndexActivity.class);
                     intent.putExtra("url", item.type_data.key);
                    owner.getActivity().startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

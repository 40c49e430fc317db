/*
 * Shows a paged list of live rooms with pull-to-refresh, fetched from "/zb/roomlist" in pages of
 * pageSize. offset is the paging cursor shared with LiveRoomListCallback and
 * LiveListRefreshListener: 0 asks for the first page and, after a reply, means no further page is
 * known, while a full page moves it on by pageSize. The inner adapter draws each room and gives
 * every row a LiveRoomClickListener that opens that room's live view. Loading starts with a
 * pull-down refresh in loadData() and runs again each time the fragment becomes visible.
 */
package com.calrodex.stock.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListFragment2 extends BaseContentFragment
{
    private PullToRefreshListView refreshLayout;
    private ListView listView;
    private TextView emptyText;
    LiveRoomListAdapter roomAdapter;

    int offset = 0;
    /**
     * Requested page size, which the callback also uses as the threshold for a full page.
     */
    int pageSize = 20;
    @Override
    public View createContentView(LayoutInflater inflater)
    {
        return inflater.inflate(R.layout.fragment_live_list, null);
    }

    @Override
    public void loadData()
    {
        refreshLayout = (PullToRefreshListView) findViewById(R.id.pullLayout);
        refreshLayout.setScrollLoadEnabled(true);

        listView = refreshLayout.getRefreshableView();
        listView.setDividerHeight(1);

        emptyText = (TextView) findViewById(R.id.empty_view);

        // A blank 12dp header row with the white background sits above the rooms.
        View head = new View(getActivity());
        head.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DisplayUtils.dpToPx(getActivity(),12)));
        head.setBackgroundResource(R.color.base_activity_white);
        listView.addHeaderView(head);

        refreshLayout.setOnRefreshListener(new LiveListRefreshListener(this));
        roomAdapter = new LiveRoomListAdapter();
        listView.setAdapter(roomAdapter);
        // The first load goes through the refresh view's pull-down path, not through a direct
        // loadRooms() call.
        refreshLayout.doPullRefreshing(true, 100L);
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Uses the current offset, so becoming visible again with a non-zero offset requests the
        // next page instead of the first.
        if (!hidden) {
            loadRooms();
        }
    }

    public void stopRefreshing()
    {
        refreshLayout.onPullDownRefreshComplete();
        refreshLayout.onPullUpRefreshComplete();
    }

    final void loadRooms()
    {
        Map<String, Object> params = new HashMap<String, Object>();
        // offset is sent only when non-zero, so a first-page request carries just number.
        if (offset!=0) {
            params.put("offset", offset);
        }
        params.put("number", pageSize);

        apiClient.request("/zb/roomlist", params, new LiveRoomListCallback(this,getActivity(), LiveRoomLists.class));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // release() nulls the adapter's list, after which getCount() returns 0 and the setters add
        // nothing.
        if (roomAdapter != null) {
            roomAdapter.release();
            roomAdapter = null;
        }
    }


    /**
     * emptyText is assigned in loadData(), so this must not be called before it.
     */
    void showEmptyText(boolean show, String text)
    {
        if (show) {
            emptyText.setText(text);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the displayed rooms; every method checks for the null list left by release() and then
     * returns 0 or null or skips the change.
     */
    class LiveRoomListAdapter extends BaseAdapter {
        private List<LiveRoomListBean> rooms = new ArrayList<>();

        // Gives the item click listener access to the owning fragment
        LiveListFragment2 getFragment()
        {
            return LiveListFragment2.this;
        }

        public LiveRoomListBean getRoom(int position)
        {
            return rooms!=null ? rooms.get(position) : null;
        }

        public void release()
        {
            if (rooms != null) {
                rooms.clear();
                rooms = null;
            }
        }

        /**
         * Copies the elements of l into its own list instead of keeping l, so later changes to l
         * do not reach the adapter.
         */
        public void setRooms(List<LiveRoomListBean> l)
        {
            if (rooms != null) {
                rooms.clear();
                rooms.addAll(l);
            }
            notifyDataSetChanged();
        }

        public void clearRooms()
        {
            if (rooms != null) {
                rooms.clear();
                notifyDataSetChanged();
            }
        }

        public void appendRooms(List<LiveRoomListBean> l)
        {
            if (rooms != null) {
                rooms.addAll(l);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return rooms!=null ? rooms.size() : 0;
        }

        @Override
        public Object getItem(int position)
        {
            return getRoom(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        private class ViewHolder
        {
            TextView userName;
            TextView userInfo;
            ImageView avatar;
            ImageView statusIcon;
            ImageView vipIcon;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are inflated and their child views cached in a ViewHolder tag only when no
            // recycled row is given; recycled rows reuse their holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_live_list, parent, false);

                ViewHolder holder = new ViewHolder();
                holder.userName = (TextView) convertView.findViewById(R.id.user_name);
                holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
                holder.userInfo = (TextView) convertView.findViewById(R.id.user_info);
                holder.statusIcon = (ImageView) convertView.findViewById(R.id.room_status);
                holder.vipIcon = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
                convertView.setTag(holder);
            }

            ViewHolder holder = (ViewHolder)convertView.getTag();
            LiveRoomListBean room = getRoom(position);
            // A room missing teacher_info or zb leaves the row's views unbound, so a recycled row
            // keeps what it showed before.
            if (room != null && room.teacher_info != null && room.zb != null) {
                holder.userName.setText(room.teacher_info.name);
                // A null, empty or whitespace-only subject is shown as empty text.
                if (room.zb.subject==null || room.zb.subject.trim().equals("")) {
                    holder.userInfo.setText("");
                } else {
                    holder.userInfo.setText(room.zb.subject);
                }
                // Only status 1 shows the status icon; INVISIBLE keeps the icon's space in the
                // row.
                if (room.zb.status == 1) {
                    holder.statusIcon.setVisibility(View.VISIBLE);
                }
                else {
                    holder.statusIcon.setVisibility(View.INVISIBLE);
                }
               ImageLoader.loadAvatar(getActivity(),room.teacher_info.avatar,holder.avatar);

                // vip_type "blue" and "yellow" select the two badge drawables; any other value,
                // null included, hides the badge.
                if("blue".equals(room.teacher_info.vip_type)){
                    holder.vipIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable
                            .genius_checked_company_130));
                    holder.vipIcon.setVisibility(View.VISIBLE);
                }else if("yellow".equals(room.teacher_info.vip_type)){
                    holder.vipIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable
                            .genius_checked_niuren_130));
                    holder.vipIcon.setVisibility(View.VISIBLE);
                }else{
                    holder.vipIcon.setVisibility(View.GONE);
                }

            }

            // A new listener is set on every bind so a recycled row opens the room it now shows;
            // for a null room the listener does nothing.
            convertView.setOnClickListener(new LiveRoomClickListener( this,room));

            return convertView;
        }
    }

}

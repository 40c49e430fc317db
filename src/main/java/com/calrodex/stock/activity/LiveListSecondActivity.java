/*
 * Lists live rooms of one type, taken from extra_type, in a pull-to-refresh list that requests 20
 * rooms at a time. onCreate builds the views and requests offset 0. The refresh listener and
 * RoomListSecondCallback receive this activity, and the callback is also told which offset it
 * answers. RoomAdapter holds the same list object as rooms, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.calrodex.stock.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveRoomListBean;
import com.calrodex.stock.bean.LiveRoomLists;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveListSecondActivity extends BaseSwipeBackActivity {

    /**
     * Defaults to -1 when the intent has no extra_type, and -1 is then sent as the type.
     */
    private int roomType;
    private ListView listView;
    List<LiveRoomListBean> rooms;
    RoomAdapter roomAdapter;
    private PullToRefreshListView refreshList;
    int pageOffset;
    /**
     * Created with the instance, before onCreate, and attached to the list in initViews.
     */
    final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new RoomListRefreshListener(this);

    private void initViews(){
        setTitle(getIntent().getStringExtra("title"));
        roomType = getIntent().getIntExtra("extra_type",-1);
        refreshList = (PullToRefreshListView) findViewById(R.id.list);
        refreshList.setOnRefreshListener(refreshListener);
        refreshList.setScrollLoadEnabled(true);
        listView = refreshList.getRefreshableView();
        listView.setDividerHeight(0);
        rooms = new ArrayList<>();
        roomAdapter = new RoomAdapter(rooms);
        listView.setAdapter(roomAdapter);
    }

    /**
     * The page size is fixed at 20, and offset is sent even when it is 0.
     */
    final void loadRooms(int offset){
        RoomListSecondCallback callback = new RoomListSecondCallback(this,this, LiveRoomLists.class,offset);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("offset", offset);
        params.put("number", 20);
        params.put("type",roomType);
        client.get("/zb/roomlist", params, callback);
    }

    final void finishRefresh(){
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_genius);
        initViews();
        loadRooms(0);
    }

    class RoomAdapter extends BaseAdapter{
        final LiveListSecondActivity activity = LiveListSecondActivity.this;

        private List<LiveRoomListBean> rooms;

        public RoomAdapter(List<LiveRoomListBean> rooms){
            this.rooms = rooms;
        }

        @Override
        public int getCount() {
            return rooms.size();
        }

        @Override
        public Object getItem(int position) {
            return rooms.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows reuse their holder through the view tag. For teacher name A and description B the
         * text is the name in brackets, a dash and B, with bold covering the brackets and the name
         * only. An empty description drops the dash. The banner is loaded only when it is
         * non-blank and is hidden otherwise, so a recycled row does not keep showing it.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RoomViewHolder holder;
            if(convertView == null){
                convertView = LayoutInflater.from(LiveListSecondActivity.this).inflate(R.layout.item_live_list_second_activity,null);
                holder = new RoomViewHolder();
                holder.bannerView = (ImageView)convertView.findViewById(R.id.iv_banner);
                holder.descText = (TextView)convertView.findViewById(R.id.tv_desc);
                convertView.setTag(holder);
            }else{
                holder = (RoomViewHolder) convertView.getTag();
            }
            LiveRoomListBean room = rooms.get(position);
            String roomName = "【" + room.teacher_info.name + "】";
            String description = room.teacher_info.description.equals("")?"":"—" + room.teacher_info.description;
            SpannableString ss = new SpannableString(roomName + description);
            // bold teacher name
            ss.setSpan(new StyleSpan(Typeface.BOLD), 0, roomName.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.descText.setText(ss);
            if(room.zb.banner != null && !room.zb.banner.trim().equals("")){
                com.squareup.picasso.Picasso.with(LiveListSecondActivity.this).load(room.zb.banner).into(holder.bannerView);
                holder.bannerView.setVisibility(View.VISIBLE);
            }else{
                holder.bannerView.setVisibility(View.GONE);
            }
            // The listener is replaced on every bind because a recycled row may now show a
            // different room.
            convertView.setOnClickListener(new RoomItemClickListener(this,room));
            return convertView;
        }

        class RoomViewHolder{
            TextView descText;
            ImageView bannerView;
        }

    }

}

/*
 * Replays a past live session. It reads a history record from the intent, fills a header with
 * member and room details, and lists the session's entries in a pull-to-refresh list. If the
 * record is missing, initViews finishes immediately. Otherwise it builds LiveAdapter around the
 * session date and triggers a pull refresh. Each of loadMemberInfo, loadHistoryList and
 * loadLiveInfo sends one request keyed by the record's ids to a callback that receives this
 * activity. finishLoading ends both refresh indicators.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.LiveAdapter;
import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.bean.LiveBeanList;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.Map;

public class LiveHistoryActivity extends BaseSwipeBackActivity {

    PullToRefreshListView refreshList;
    LiveAdapter adapter;
    /**
     * Paging offset for loadHistoryList. While it is 0, the parameter is left out of the request.
     */
    int offset;
    private GenusLivingHistoryData.ItemZbHistoryData historyData;
    private ListView listView;
    private TextView nameText;
    private TextView infoText;
    private TextView peopleText;
    private ImageView avatarView;
    private ImageView vipBadge;
    TextView emptyView;
    MemberInfo member;

    /**
     * TextUtils.isEmpty treats both null and empty as missing, and either case shows the
     * placeholder text.
     */
    void showRoomInfo(LiveRoomBean liveRoomBean){
        if(!TextUtils.isEmpty(liveRoomBean.cert_no)){
            infoText.setText(liveRoomBean.cert_no);
        }else{
            infoText.setText("暂无");
        }
    }

    /**
     * A null member leaves the header unchanged. A name longer than 8 characters is cut: a
     * 10-character name shows its first 8 characters plus "...". A vip_type of "blue" or "yellow"
     * selects a badge, and any other value, including null, hides it.
     */
    void showMember(MemberInfo mMember){
        if(mMember != null){
            String name = "";
            if(!TextUtils.isEmpty(mMember.name)){
                name = mMember.name.length()>8 ? mMember.name.substring(0,8)+"...":mMember.name;
            }
            nameText.setText(name);
            ImageLoader.loadAvatar(this,mMember.avatar,avatarView);
            if("blue".equals(mMember.vip_type)){
                vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
                vipBadge.setVisibility(View.VISIBLE);
            }else if("yellow".equals(mMember.vip_type)){
                vipBadge.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                vipBadge.setVisibility(View.VISIBLE);
            }else{
                vipBadge.setVisibility(View.GONE);
            }
        }
    }

    private void initViews(){
        historyData = (GenusLivingHistoryData.ItemZbHistoryData) getIntent().getSerializableExtra("history_data");
        if(historyData == null){
            finish();
        }else{
            nameText = (TextView) findViewById(R.id.live_user_name);
            avatarView = (ImageView) findViewById(R.id.live_user_icon);
            infoText  = (TextView) findViewById(R.id.live_user_info);
            peopleText = (TextView) findViewById(R.id.live_people);
            emptyView = (TextView) findViewById(R.id.empty_view);
            vipBadge = (ImageView)findViewById(R.id.iv_avatar_addV);
            refreshList = (PullToRefreshListView) findViewById(R.id.pull_layout);
            // Only pull-down refresh is enabled here, because scroll loading is turned off.
            refreshList.setScrollLoadEnabled(false);
            refreshList.setOnRefreshListener(new HistoryRefreshListener(this));
            listView = refreshList.getRefreshableView();
            listView.setDivider(null);
            // The L suffix makes the product a long, so a seconds value of 1,500,000,000 becomes
            // 1,500,000,000,000 ms without int overflow. setBaseTime receives the raw,
            // unmultiplied value.
            adapter = new LiveAdapter(this,historyData.date * 1000L);
            adapter.setBaseTime(historyData.date);
            adapter.setSubject(historyData.subject);
            peopleText.setText(String.valueOf(historyData.online+"人参与"));
            listView.setAdapter(adapter);
            findViewById(R.id.live_user_info_bg).setOnClickListener(new HistoryShareClickListener(this));
            refreshList.doPullRefreshing(true,100);
        }
    }

    /**
     * The member looked up is the record's t_id, sent as user_id. client is inherited from the
     * base activity.
     */
    final void loadMemberInfo(){
        HistoryMemberCallback callback = new HistoryMemberCallback(this,this, MemberInfo.class);
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("user_id", historyData.t_id);
        client.get("/member/taInfo", params, callback);
    }

    final void loadHistoryList(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("a_id", historyData.a_id);
        params.put("t_id", historyData.t_id);
        params.put("h_id", historyData.h_id);
        // The first page is requested with no offset parameter at all.
        if(offset != 0){
            params.put("offset", offset);
        }
        client.get("/zb/hisZbList", params, new HistoryListCallback(this,this, LiveBeanList.class));
    }

    public void loadLiveInfo(){
        Map<String,Object> params = new HashMap<String, Object>();
        params.put("h_id", historyData.h_id);
        client.get("/zb/curZbInfo", params, new HistoryRoomCallback(this,this, LiveRoomBean.class));
    }

    /**
     * Both indicators are ended because the same method serves pull-down and pull-up completion.
     */
    public void finishLoading(){
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_history);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(adapter != null){
            adapter.clearAll();
            adapter = null;
        }
    }
}

/*
 * Lists messages of one kind, chosen by the "extra_type" intent string: "type_home", "type_secret"
 * or "type_esoterica". onCreate reads the type and inflates the layout, and initViews wires the
 * pull-to-refresh list and calls setTitle with that type. setTitle sets the heading and the empty
 * text, and decides whether pulling or scrolling may load more. The refresh and item-click
 * listeners are separate classes built with this activity. loadData and finishRefresh are
 * package-visible so they can be called from outside. Each load method sends a GET through the
 * inherited client with its own callback class.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.LiveMessageAdapter;
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.bean.LiveChatBeanList;
import com.calrodex.stock.bean.SecretsMessageListBean;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageListActivity extends BaseSwipeBackActivity{
	List<LiveChatBean> list;
	private PullToRefreshListView refreshList;
	private ListView listView;
	LiveMessageAdapter adapter;
	private String type;
	TextView emptyView;
	int offset=0;
	/**
	 * loadHome sends a literal 20 as "number" instead of reading this field.
	 */
	private final int pageSize=20;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getIntent().getStringExtra("extra_type");
		setContentView(R.layout.activity_message_new);
		initViews();
		// The first load starts by triggering a pull-refresh on the list itself, with 200L passed
		// as the delay, rather than by calling loadData here.
		refreshList.doPullRefreshing(true, 200L);
	}

	private void initViews() {
		refreshList=(PullToRefreshListView)findViewById(R.id.messsage_activity_list);
		refreshList.setOnRefreshListener(refreshListener);
		listView=refreshList.getRefreshableView();
		listView.setDividerHeight(0);
		adapter=new LiveMessageAdapter(this);
		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(adapter);
		// This call has to come after refreshList is assigned, because setTitle toggles the list's
		// loading flags.
		setTitle(type);
		list = new ArrayList<LiveChatBean>();
	}
	
	final AdapterView.OnItemClickListener itemClickListener=new MessageListItemClickListener(this);
	
	final PullToRefreshBase.OnRefreshListener refreshListener=new MessageListRefreshListener(this);
	
	/**
	 * A null or unrecognised type loads nothing. Only the home type uses offset; the other two
	 * fetch their whole list with no parameters.
	 */
	final void loadData(int offset){
		if(type!=null)
			if(type.equals("type_home")){
				loadHome(offset);
			}else if(type.equals("type_secret")){
				loadSecret();
			}else if(type.equals("type_esoterica")){
				loadEsoterica();
			}
	}
	
	private void loadEsoterica() {
		SecretsListCallback callback=new SecretsListCallback(this, this, SecretsMessageListBean.class);
		Map<String, Object> params=new HashMap<String, Object>();
		client.get("/message/listMiji", params, callback);
	}
	
	private void loadHome(int offset) {
		// The same offset goes to the callback as well as into the request, so the callback knows
		// which page it is handling.
		LiveChatListCallback callback=new LiveChatListCallback(this, this, LiveChatBeanList.class,offset);
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("offset",offset);
		params.put("number", 20);
		client.get("/message/listZb",params, callback);
	}
	
	private void loadSecret() {
		SecretsAppendCallback callback=new SecretsAppendCallback(this, this, SecretsMessageListBean.class);
		Map<String, Object> params=new HashMap<String, Object>();
		client.get("/message/listMishi",params, callback);
	}

	// Sets title, empty text and paging from the message type.
	@Override
	public void setTitle(String messageType) {
		// Only the three known types change anything; any other value leaves the title and empty
		// text as the layout has them. The home type enables both scroll loading and pull refresh,
		// and the other two disable both.
		emptyView=(TextView)findViewById(R.id.tv_empty);
		if (messageType!=null) {
				if(messageType.equals("type_home")){
					((TextView) findViewById(R.id.activity_title)).setText("直播间消息");
					emptyView.setText("暂无直播间消息");
					refreshList.setScrollLoadEnabled(true);
					refreshList.setPullRefreshEnabled(true);
					
				}else if(messageType.equals("type_secret")){
					((TextView) findViewById(R.id.activity_title)).setText("密室消息");
					emptyView.setText("暂无密室消息");
					refreshList.setScrollLoadEnabled(false);
					refreshList.setPullRefreshEnabled(false);
				}else if(messageType.equals("type_esoterica")){
					((TextView) findViewById(R.id.activity_title)).setText("秘笈消息");
					emptyView.setText("暂无秘笈消息");
					refreshList.setScrollLoadEnabled(false);
					refreshList.setPullRefreshEnabled(false);
				}
		}
	}
	
	/**
	 * Both pull states are completed, so the spinner stops whichever gesture started the load.
	 */
	final void finishRefresh(){
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}
}

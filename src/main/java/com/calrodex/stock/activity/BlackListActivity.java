/*
 * Shows the users the current user has blocked, loaded from /message/shieldList into the inner
 * UserAdapter. A long-press leads to an unblock confirmation that calls /message/shield with type
 * delete, and tapping an avatar opens that user's profile. onDestroy empties and drops the adapter
 * and the user list.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**黑名单列表，可以查看和移出黑名单用户
 */
public class BlackListActivity extends BaseSwipeBackActivity{
	
	ListView listView;
	ArrayList<User> blackUsers;
	UserAdapter adapter;
	
	/**
	 * Both callbacks are created once with the activity and reused for every request.
	 */
	private ApiCallback listCallback = new BlackListLoadCallback(this, this);
	private ApiCallback unblockCallback = new BlackListRemoveCallback(this, this);

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.activity_title);
		titleView.setText("黑名单");
		
		listView = (ListView) findViewById(R.id.black_listview);
		adapter = new UserAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new BlackListLongClickListener(this));
		
		// The load starts only after the adapter is attached to the list.
		loadBlacklist();
	}
	
	final void openGenius(int userId) {
		// The application context only supplies the package for the component. The launch itself
		// still goes through this activity's startActivity.
		Intent intent = new Intent(StockApp.getInstance()
				.getApplicationContext(), GeniusActivity.class);
		intent.putExtra("id", userId);
		startActivity(intent);	
	}

	
	final void confirmUnblock(String title, String message, int userId){
		// "移出" is the label of the confirming button. The listener is given the user id to
		// unblock.
		DialogUtils.showDialog(this, title, message, new BlackListDeleteClickListener(this, userId), "移出");
	}
	
	final void loadBlacklist() {
		// The list request carries no parameters.
		client.request("/message/shieldList", null, listCallback);
	}
	
	final void unblockUser(int userId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("uid", userId);
        params.put("type", "delete");
		client.request("/message/shield", params, unblockCallback);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_black_list);
		initViews();
	}
	
	@Override
		protected void onDestroy() {
		// release clears the adapter's rows and drops its context. Afterwards the adapter must not
		// be bound again.
		if (adapter != null) {
			adapter.release();
			adapter = null;
		}
		if (blackUsers != null) {
			blackUsers.clear();
			blackUsers = null;
		}
		super.onDestroy();
	}
	

	class UserAdapter extends BaseAdapter {
		final BlackListActivity activity = BlackListActivity.this;
		private ArrayList<User> users=new ArrayList<User>();
		private Context context;

		protected UserAdapter(Context context) {
			this.context=context;
		}
		
		/**
		 * Replaces the rows rather than appending, and recreates the list if release has set it to
		 * null. A null argument throws from addAll.
		 */
		void setUsers(ArrayList<User> users) {
			if (this.users == null) {
				this.users = new ArrayList<User>();
			} else {
				this.users.clear();
			}
			this.users.addAll(users);
			notifyDataSetChanged();
		}
		

		public User getUser(int position){
			return users.get(position);
		}
		
		public void release() {
			if (users != null) {
				users.clear();
				users = null;
			}
			context = null;
		}

		@Override
		public int getCount() {
			return users.size();
		}

		@Override
		public Object getItem(int position) {
			return getUser(position);
		}
		 
		@Override
		public long getItemId(int position) {
			// The row position doubles as the item id.
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			
			// A recycled row reuses its ViewHolder, so findViewById runs only when a row is first
			// inflated.
			if (convertView==null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_black_list, null);
				holder.nameView=(TextView)convertView.findViewById(R.id.black_name);
				holder.avatarView=(ImageView)convertView.findViewById(R.id.black_img);
				holder.vipView = (ImageView)convertView.findViewById(R.id.black_img_addV);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			User user  = getUser(position);
			if (user != null) {
				holder.nameView.setText(user.getName());
				ImageLoader.loadRoundedAvatar(context, user.getAvatar(), holder.avatarView);
				//决定vip图片加载 
				
				if ("blue".equals(user.getVip_type())) {
					holder.vipView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
					holder.vipView.setVisibility(View.VISIBLE);
				} else if ("yellow".equals(user.getVip_type())){
					holder.vipView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
					holder.vipView.setVisibility(View.VISIBLE);
				} else {
					holder.vipView.setVisibility(View.GONE);
				}
				// A new listener is bound on every call so that a recycled row opens the user now
				// shown in it.
				holder.avatarView.setOnClickListener(new BlackListItemClickListener(this, user));
			}
			convertView.setBackgroundResource(R.drawable.listview_bg_selector);
			return convertView;
		}

		class ViewHolder {
			TextView nameView;
			ImageView avatarView;
			ImageView vipView;
		}

	}
	


}

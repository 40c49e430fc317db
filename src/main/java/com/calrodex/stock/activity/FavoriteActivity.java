/*
 * Lists the user's saved viewpoints in pages of 20, opens one on tap, and deletes one from a
 * long-press context menu. initView starts a pull refresh after a 500 ms delay, and
 * FavoriteRefreshListener reacts to refresh events. FavoriteListCallback receives each page
 * together with the offset it was requested at. A deletion sends "/collect/del" and removes the
 * row from the adapter immediately, without waiting for the response.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.RecommendListAdapter;
import com.calrodex.stock.bean.FollowList;
import com.calrodex.stock.bean.RecommendItem;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView titleView;
	private ImageButton backButton;
	private PullToRefreshListView refreshListView;

	private ListView listView;
	RecommendListAdapter adapter;
	List<RecommendItem> items = new ArrayList<RecommendItem>();
	int offset = 0;

	private void initView() {
		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (ImageButton) findViewById(R.id.back);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list);
		listView = refreshListView.getRefreshableView();

		// Pull-up loading is turned off and scroll loading is on, so further pages load when the
		// list is scrolled to its end.
		refreshListView.setPullLoadEnabled(false);
		refreshListView.setScrollLoadEnabled(true);
		refreshListView.setOnRefreshListener(refreshListener);
		titleView.setText(R.string.title_favorite);
		backButton.setOnClickListener(this);
		adapter = new RecommendListAdapter(this, items);
		listView.setFooterDividersEnabled(false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// Registers this activity for row long presses, so onCreateContextMenu builds the delete
		// menu.
		listView.setOnCreateContextMenuListener(this);
		// The first load is started here, after a 500 ms delay, rather than by a direct request in
		// onCreate.
		refreshListView.doPullRefreshing(true, 500L);
	}

	/**
	 * Field initializers run when the activity is constructed, so this listener exists before
	 * initView registers it.
	 */
	final PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new FavoriteRefreshListener(this);


	void loadFavorites(int offset) {
		// The offset is also given to the callback, so the response handler knows which page it
		// received.
		FavoriteListCallback callback = new FavoriteListCallback(this, this, FollowList.class, offset);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "viewpoint");
		params.put("offset", Integer.valueOf(offset));
		params.put("number", Integer.valueOf(20));
		client.request("/collect/list", params, callback);
	}

	private void deleteFavorite(RecommendItem recItem) {
		FavoriteEmptyCallback callback = new FavoriteEmptyCallback(this, this, null);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("type", "viewpoint");
		// Reads recItem.viewpoint.id without a check, so the item must carry a viewpoint.
		params.put("id", recItem.viewpoint.id);
		client.request("/collect/del", params, callback);
	}

	final void finishRefresh() {
		refreshListView.onPullDownRefreshComplete();
		refreshListView.onPullUpRefreshComplete();
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) this.finish();

	}


	@Override
	public boolean onContextItemSelected(MenuItem item) {

		AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		int position = menuInfo.position;
		switch (item.getItemId()) {

			// Id 0 is the only entry, added as "确认删除" in onCreateContextMenu.
			case 0: {
				// The item is fetched before removeAt, so the request still gets the row that was
				// long-pressed.
				deleteFavorite((RecommendItem) adapter.getItem(position));
				adapter.removeAt(position);
				break;
			}
		}


		return super.onContextItemSelected(item);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite);
		initView();
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
									ContextMenu.ContextMenuInfo menuInfo) {

		menu.setHeaderTitle("删除操作");
		menu.add(0, 0, 0, "确认删除");
		super.onCreateContextMenu(menu, v, menuInfo);

	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Reads from parent.getAdapter() rather than adapter, so the position matches whatever
		// adapter the ListView actually uses, including any header or footer wrapper.
		RecommendItem rec = (RecommendItem) parent.getAdapter().getItem(position);
		Intent intent = new Intent(this, RecommendStockActivity.class);
		// The extra key is RecommendStockActivity's class name plus ".rec", and the receiving side
		// must read the same key.
		intent.putExtra(RecommendStockActivity.class.getName() + ".rec", rec);


		startActivity(intent);

	}
}

/*
 * Lists popularity billboard entries from /billboard/list, optionally limited to the subject id
 * passed in the intent. Each entry can open a bottom dialog for subscribing to or unsubscribing
 * from its author. The dialog shows how many days remain before the subscription expires. onCreate
 * triggers a pull refresh, and every onResume re-reads the user and requests offset 0 again.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.BillboardAdapter;
import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.bean.BillboardList;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**人气黑板
 */
public class BillboardActivity extends BaseSwipeBackActivity{

	private PullToRefreshListView listView;
	private ListView contentList;
	BillboardAdapter adapter;
	List<Billboard> billboards;
	private String subjectId;
	User currentUser;
	Dialog dialog;
	final PullToRefreshBase.OnRefreshListener refreshListener = new BillboardRefreshListener(this);
	final BillboardAdapter.BillboardListener itemCallback = new BillboardActionListener(this);

	void loadBillboards(int page) {
		Map<String,Object> param = new HashMap<String,Object>();
		// The page number is sent as the offset value. A null or whitespace-only subject id is
		// left out, so the request is not scoped to a subject.
		param.put("offset", page);
		if (null != subjectId && ! subjectId.trim().equals("")) {
		    param.put("id", subjectId);
		}
		// The page is handed to the callback so it knows which offset the result belongs to.
		BillboardLoadCallback callback = new BillboardLoadCallback(this, this, BillboardList.class, page);
		client.request("/billboard/list", param, callback);
	}

	void showDialog(Billboard billboard){
		// The dialog is kept in a field so the same instance can be reached after it is shown.
		dialog = new Dialog(this, R.style.myDialogTheme);
        dialog.setContentView(buildDialogView(billboard));
	    Window dialogWindow = dialog.getWindow();
	    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
	    // Placed at the bottom, full width and only as tall as its content.
	    lp.gravity = Gravity.BOTTOM; // 显示位置
	    lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 显示宽度
	    lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
	    dialogWindow.setAttributes(lp);
	    dialog.show();
	}
	private View buildDialogView(Billboard billboard) {
		LinearLayout dialogView;
		BillboardSubscribeDialogListener listener = new BillboardSubscribeDialogListener(this, billboard);
		LayoutInflater inflater = LayoutInflater.from(BillboardActivity.this);
		dialogView = (LinearLayout) inflater.inflate(R.layout.dialog_genius_subscribe, null);
		// Only subType "mf" shows the cancel-subscription option. subType must be non-null here.
		if(billboard.user.subType.equals("mf")){
			dialogView.findViewById(R.id.tv_subscribe_cancel).setVisibility(View.VISIBLE);
		}else{
			dialogView.findViewById(R.id.tv_subscribe_cancel).setVisibility(View.GONE);
		}
		// buyStime is compared against the current time in seconds, so it is expected in seconds
		// since the epoch.
		long days = billboard.user.buyStime;
		long currentTime = System.currentTimeMillis()/1000;
		long da = days-currentTime;
		// Whole days left, truncated toward zero. For example, with 3 days and 5 hours left, da is
		// 277200 seconds and d becomes 3.
		int d = (int)(da/24/60/60);

		// A user who has not bought gets grey text and a click that goes to a hint. A buyer gets
		// black text and a click that goes to the subscribe listener.
		if(!billboard.user.isBuy){
			((TextView)dialogView.findViewById(R.id.tv_subscribe_more)).setTextColor(getResources().getColor(R.color.light_dark_bg));
			((TextView)dialogView.findViewById(R.id.tv_tip)).setTextColor(getResources().getColor(R.color.light_dark_bg));
			dialogView.findViewById(R.id.rl_subscribe_more).setOnClickListener(new BillboardHintListener(this));
		}else{
			((TextView)dialogView.findViewById(R.id.tv_subscribe_more)).setTextColor(getResources().getColor(R.color.black));
			((TextView)dialogView.findViewById(R.id.tv_tip)).setTextColor(getResources().getColor(R.color.black));
			dialogView.findViewById(R.id.rl_subscribe_more).setOnClickListener(listener);
		}
		// d below 1 covers both less than a full day left and a time already past, which is why it
		// shows the expiring-soon text instead of a day count.
		if(d<1){
			((TextView)dialogView.findViewById(R.id.tv_tip)).setText("（即将到期）");
		}else{
			((TextView)dialogView.findViewById(R.id.tv_tip)).setText("（"+d+"天后到期）");
		}

		// One listener, built with the billboard, handles cancel-subscription, plain cancel and,
		// for buyers, subscribe-more.
		dialogView.findViewById(R.id.tv_subscribe_cancel).setOnClickListener(listener);
		dialogView.findViewById(R.id.tv_cancel).setOnClickListener(listener);
		return dialogView;
	}

	private void initViews() {
		String title = getIntent().getStringExtra("name");
		setTitle(title);
		listView = (PullToRefreshListView) findViewById(R.id.list);
		listView.setOnRefreshListener(refreshListener);
		// Scroll loading is off, so the list only refreshes by pulling down.
		listView.setScrollLoadEnabled(false);
		contentList = listView.getRefreshableView();
		contentList.setDivider(new ColorDrawable(getResources().getColor(R.color.myactivity_divider)));
		// A 10dp gap in the divider color separates the cards.
		contentList.setDividerHeight(DisplayUtils.dpToPx(this, 10));
		billboards = new ArrayList<Billboard>();
		adapter = new BillboardAdapter(this, billboards, itemCallback, currentUser);
		contentList.setAdapter(adapter);
	}

	final void unsubscribe(Billboard billboard) {
		BillboardCancelSubscribeCallback callback = new BillboardCancelSubscribeCallback(this, this);
		HashMap<String,Object> param = new HashMap<String,Object>();
		// Unsubscribe sends the id as a string and the type under "type". Subscribe sends the raw
		// id and uses the key "product_type".
		param.put("id", billboard.user.id+"");
		param.put("type", billboard.user.subType);
		client.request("/subscribe/del",param,callback);
	}

	final void subscribe(Billboard billboard) {
		// A null billboard is ignored, and no request is sent.
		if (null == billboard) {
			return;
		}
		BillboardSubscribeResultCallback callback = new BillboardSubscribeResultCallback(this, this, SubscribeGoods.class);
		HashMap<String,Object> param = new HashMap<String,Object>();
		param.put("id", billboard.user.id);
		param.put("product_type", billboard.user.subType);
		client.request("/subscribe/add",param,callback);
	}

	public void finishRefresh() {
		listView.onPullDownRefreshComplete();
		listView.onPullUpRefreshComplete();
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The id must be read before initViews so that loads can be scoped to it.
		subjectId = getIntent().getStringExtra("id");
		setContentView(R.layout.activity_popularity);
		initViews();
	    listView.doPullRefreshing(true, 100);
   }
	@Override
	protected void onResume() {
		super.onResume();
		currentUser = User.read(this);
		// Requests offset 0 again on every return to the screen, so subscription state changed
		// elsewhere is shown.
		loadBillboards(0);
   }

}

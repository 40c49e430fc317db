/*
 * Shows recommended members to follow, loaded on each resume when a login token exists. The queue
 * is both the adapter's data and a rotation buffer. rotateMembers cycles 20 entries from the front
 * to the back, and followVisibleMembers follows up to the first 20 in one request. from records
 * the entry point; when it is "splash", leaving the screen goes on to MainActivity.
 */
package com.calrodex.stock.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.adapter.PopularityAdapter;
import com.calrodex.stock.bean.MemberRecommend;
import com.calrodex.stock.bean.MemberRecommendList;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

public class MemberRecommendFragment extends BaseTrackedFragment {

	private PullToRefreshListView pullRefreshList;
	/**
	 * Declared as a Queue but always a LinkedList, because rotateMembers and followVisibleMembers
	 * cast it back for indexed access.
	 */
	Queue<MemberRecommend> queue;
	PopularityAdapter adapter;
	private ListView listView;
	/**
	 * Read in onCreate, which runs before onCreateView passes it to the adapter.
	 */
	private User user;
	String from;

	final PopularityAdapter.FollowListener adapterListener = new MemberRecommendFollowListener(
			this);

	public MemberRecommendFragment() {
	}

	public MemberRecommendFragment(String from) {
		this.from = from;
	}

	private void loadRecommend() {
		// With no token, no request is sent and the list stays as it was.
		if (StockApp.getInstance().getToken() != null) {
			MemberRecommendCallback callback = new MemberRecommendCallback(
					this, getActivity(), MemberRecommendList.class);
			Map<String, Object> params = new HashMap<String, Object>();
			apiClient.request("/Member/recommend", params, callback);
		}
	}

	private void initViews(View view) {
		pullRefreshList = (PullToRefreshListView) view
				.findViewById(R.id.list);
		// Pulling and scroll loading are both off. The list changes only through loadRecommend and
		// rotateMembers.
		pullRefreshList.setPullRefreshEnabled(false);
		pullRefreshList.setScrollLoadEnabled(false);

		queue = new LinkedList<MemberRecommend>();
		adapter = new PopularityAdapter(getActivity(), queue, user);
		adapter.setListener(adapterListener);
		listView = pullRefreshList.getRefreshableView();
		listView.setAdapter(adapter);
		listView.setDividerHeight(0);
	}

	/**
	 * ids is a comma-joined list of member ids. It is sent through the application's shared api
	 * client, not this fragment's apiClient field.
	 */
	private void followMember(String ids, String from) {
		FollowFinishCallback callback = new FollowFinishCallback(this, getActivity(),
				from);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", ids);
		params.put("type", "member");
		StockApp.getInstance().getApiClient().request("/collect/add", params, callback);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bbs_follow, null);
		initViews(view);
		return view;
	}

	/**
	 * Runs only when more than 20 members are queued. Each of up to 20 steps first drops followed
	 * members from the head, then moves the head to the tail. For example, 25 unfollowed members
	 * a..y become u..y followed by a..t. If the drops empty the queue, the loop stops early.
	 */
	public void rotateMembers() {
		if (queue != null && queue.size() > 20) {
			for (int i = 0; i < 20; i++) {
				while (queue.size() != 0
						&& ((LinkedList<MemberRecommend>) queue).get(0).isCollect) {
					queue.remove(((LinkedList<MemberRecommend>) queue).get(0));
				}
				if (queue.size() == 0) {
					break;
				}
				MemberRecommend mr = queue.poll();
				queue.offer(mr);
			}
			adapter.notifyDataSetChanged();
			// Jumps back to the top so the members that moved forward are the ones shown.
			listView.setSelection(0);
		} else {
			// With 20 or fewer members there is nothing to rotate in.
			ToastUtil.showToast("无更多用户");
		}

	}

	/**
	 * Joins the ids of the first min(size, 20) entries with a trailing comma, for example
	 * "7,9,12,", and follows them all at once; FollowFinishCallback then closes the screen. An
	 * empty or null queue closes the screen immediately.
	 */
	public void followVisibleMembers(String from) {
		if (queue != null && queue.size() != 0) {
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < (queue.size() <= 20 ? queue.size() : 20); i++) {
				MemberRecommend mr = ((LinkedList<MemberRecommend>) queue).get(i);
				if (mr != null) {
					sb.append(mr.id + ",");
				}
			}

			// When every inspected entry was null, no request is sent and the screen stays open.
			if (!sb.toString().trim().equals("")) {
				followMember(sb.toString(), from);
			}
		} else {
			if (from != null && from.equals("splash")) {
				Intent intent = new Intent(StockApp.getInstance()
						.getApplicationContext(), MainActivity.class);
				startActivity(intent);
			}
			getActivity().finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		user = User.read(getActivity());
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume replaces the queue, which undoes any earlier rotation.
		loadRecommend();
	}
}

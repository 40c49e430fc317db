/*
 * Shows the chat messages of one live room in a pull-to-refresh list. onStart asks for the newest
 * messages through loadChats, pull gestures go through LiveChatRefreshListener to load newer or
 * older pages, and loadLatestChats fetches messages newer than the top row and prepends them. The
 * listener sets the refreshing flag, and a LiveChatRefreshCallback clears it when its response
 * completes; while the flag is set, loadLatestChats sends nothing and LiveChatPrependCallback
 * inserts nothing.
 */
package com.calrodex.stock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.LiveAdapter;
import com.calrodex.stock.adapter.LiveChatAdapter;
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.bean.LiveChatBeanList;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveChatFragment extends BaseContentFragment implements LiveAdapter.OnItemLongClickListener {
    LiveChatAdapter chatAdapter;
    ListView chatListView;
    List<LiveChatBean> chatList;
    private int liveRoomId;
    TextView emptyView;
    private PullToRefreshListView pullList;
    boolean refreshing;
    final PullToRefreshBase.PullRefreshListener<ListView> refreshListener;

    /**
     * The system re-creates the fragment with this constructor; onCreate then reads liveRoomId back
     * from the arguments.
     */
    public LiveChatFragment() {
        this.refreshing = false;
        this.refreshListener = new LiveChatRefreshListener(this);
    }

    /**
     * The id also goes into the arguments bundle under "h_id", so it outlives re-creation.
     */
    public LiveChatFragment(int liveRoomId) {
        this.refreshing = false;
        this.refreshListener = new LiveChatRefreshListener(this);
        this.liveRoomId = liveRoomId;
        Bundle args = new Bundle();
        args.putInt("h_id", liveRoomId);
        setArguments(args);
    }

    /**
     * Ends both pull directions, since either gesture can have started the request.
     */
    final void refreshComplete() {
        this.pullList.onPullDownRefreshComplete();
        this.pullList.onPullUpRefreshComplete();
    }

    @Override
    public void loadData() {
        // The host is bound as listener here, so long presses reach it only if the activity
        // implements OnFragmentActionListener.
        bindListener();
        this.emptyView = (TextView) this.contentView.findViewById(R.id.tv_empty);
        this.emptyView.setText("去聊两句吧");
        this.emptyView.setVisibility(View.VISIBLE);
        this.pullList = (PullToRefreshListView) this.contentView.findViewById(R.id.ptr_list);
        this.pullList.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        // Pull-up is enabled here, and the listener uses it to load older messages.
        this.pullList.setScrollLoadEnabled(true);
        this.pullList.setOnRefreshListener(this.refreshListener);
        this.chatListView = this.pullList.getRefreshableView();
        this.chatListView.setDividerHeight(0);
        // The callbacks add to and clear this list and then notify the adapter.
        this.chatList = new ArrayList();
        this.chatAdapter = new LiveChatAdapter(getActivity(), this.chatList);
        this.chatAdapter.setChatListener(this);
        this.chatListView.setAdapter(this.chatAdapter);
    }

    public void loadLatestChats() {
        if (!this.refreshing) {
            Map<String, Object> params = new HashMap();
            params.put("h_id", this.liveRoomId);
            params.put("type", "new");
            if (!(this.chatList == null || this.chatList.size() == 0)) {
                // The top row's ch_id is sent as the cursor; with an empty list the request has no
                // cursor.
                params.put("cursor_id", "" + this.chatList.get(0).ch_id);
            }
            this.apiClient.request("/zb/curCList", params, new LiveChatPrependCallback(this, getActivity(), LiveChatBeanList.class));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Reuses the contributor list layout, which provides the ptr_list and tv_empty views used
        // in loadData.
        return inflater.inflate(R.layout.fragment_contribute_list, null);
    }

    @Override
    public void onItemLongClick(View view, Object data) {
        if (this.listener != null) {
            // Forwards the view and row data to the host; nothing happens when no host was bound
            // as listener.
            this.listener.onChildAction(view, data, 1);
        }
    }

    /**
     * Unlike loadLatestChats, this runs whether or not a refresh is in progress. The type, "new"
     * or "history", travels with the callback and decides whether the results replace or extend
     * chatList.
     */
    public void loadChats(String type, String cursorId) {
        Map<String, Object> params = new HashMap();
        params.put("h_id", this.liveRoomId);
        params.put("type", type);
        if (cursorId != null) {
            params.put("cursor_id", cursorId);
        }
        this.apiClient.request("/zb/curCList", params, new LiveChatRefreshCallback(this, getActivity(), LiveChatBeanList.class, type));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.liveRoomId = getArguments().getInt("h_id");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so returning to the fragment reloads the newest messages.
        loadChats("new", null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

/*
 * Lets the user pick a person and send that choice back to the calling screen. onCreate reads the
 * current user and loads that user's recent picks from SharedPreferences. It then builds the list
 * and adds every person from PersonDBHelper. UserListAdapter renders a recent section, newest
 * first, above the full section. A tap moves the person to the newest end of the recent queue,
 * dropping the oldest when five or more are held. It then saves the queue under a key tied to the
 * user's uid and finishes with result code 2, carrying the name and id.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.CollectPeopleList;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.db.PersonDBHelper;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import java.io.IOException;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class SelectUserActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {

    private User user;
    private EditText searchEdit;
    private PullToRefreshPinnedSectionListView refreshList;
    private PinnedSectionListView listView;
    UserListAdapter adapter;
    /**
     * The oldest pick is at the head and the newest at the tail. The queue is read from
     * preferences in onCreate and written back after each tap.
     */
    Queue<CollectPeopleList.Item> recent;
    /**
     * Filled by loadPeople from the database.
     */
    List<CollectPeopleList.Item> people;

    final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new SelectUserRefreshListener(this);
    final TextWatcher searchWatcher = new SelectUserTextWatcher(this);

    /**
     * Copies every stored person into a list item, filling only id, name and avatar. Items are
     * appended to people, so a second call would list each person twice. The adapter is rebuilt
     * only when at least one person was found; otherwise the recent-only list from initViews
     * stays.
     */
    private void loadPeople() {
        PersonDBHelper dbHelper = new PersonDBHelper(this);
        List<PersonEntity> entities = dbHelper.queryAllPeople();
        for (PersonEntity p : entities) {
            CollectPeopleList plist = new CollectPeopleList();
            // Item is an inner class of CollectPeopleList, so each one needs an enclosing
            // instance, and a new list object supplies it.
            CollectPeopleList.Item item = plist.new Item();
            item.id = p.getId();
            item.name = p.getName();
            item.avatar = p.getAvatar();
            people.add(item);
        }
        if (people.size() > 0) {
            adapter.updateList(people, true, recent);
        }


    }

    private void addRecent(final CollectPeopleList.Item item) {
        // Example: with A, B, C, D, E held and C picked, A is polled first, then C is removed and
        // offered last, giving B, D, E, C. The oldest entry is dropped before duplicates are
        // removed, and matching uses Item.equals.
        if (recent.size() >= 5) recent.poll();
        Iterator<CollectPeopleList.Item> it = recent.iterator();
        while (it.hasNext()) {
            if (item.equals(it.next())) it.remove();
        }
        recent.offer(item);
    }

    /**
     * Serialises the queue to a string with StockFormatUtil and commits it synchronously. On
     * IOException nothing is committed and the stored value stays as it was.
     */
    private void saveRecent(Queue<CollectPeopleList.Item> recent) {
        // The list is stored per user under a key ending with the uid.
        SharedPreferences prefs = getSharedPreferences("select_user_prefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        try {
            String serial = StockFormatUtil.serializeQueue(recent);
            editor.putString("select_user_prefs_list" + user.getUid(), serial);
            editor.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        setTitle("选择提醒的人");
        searchEdit = (EditText) findViewById(R.id.et_content);
        searchEdit.addTextChangedListener(searchWatcher);
        refreshList = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
        refreshList.setPullLoadEnabled(false);
        // Scroll loading is the only loading mode turned on, and refreshListener handles it.
        refreshList.setScrollLoadEnabled(true);
        refreshList.setPullRefreshEnabled(false);
        refreshList.setOnRefreshListener(refreshListener);
        adapter = new UserListAdapter(this);
        listView = (PinnedSectionListView) refreshList.getRefreshableView();
        listView.setShadowVisible(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setDividerHeight(0);

        // data is null here, so only the recent section shows until loadPeople rebuilds the list
        // with both sections.
        adapter.updateList(null, true, recent);
    }

    /**
     * Clears both the pull-down and the pull-up loading states of the list wrapper.
     */
    final void finishRefresh() {
        refreshList.onPullDownRefreshComplete();
        refreshList.onPullUpRefreshComplete();
    }

    // Falls back to an empty queue when the stored list cannot be read
    private Queue<CollectPeopleList.Item> loadRecentUsers() {
        // Returned as-is when deserialisation throws one of the caught exceptions; other
        // exceptions still escape. The LinkedList type matters because updateList casts the queue
        // to LinkedList.
        Queue<CollectPeopleList.Item> recent = new LinkedList<CollectPeopleList.Item>();
        SharedPreferences prefs = getSharedPreferences("select_user_prefs", Context.MODE_PRIVATE);
        String serial = prefs.getString("select_user_prefs_list" + user.getUid(), "");
        try {
            recent = StockFormatUtil.deserializeQueue(serial);
            Log.i("JSON", recent.toString());
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return recent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_user);
        // user must be read before loadRecentUsers, which builds its key from the uid. recent and
        // people must exist before initViews and loadPeople use them.
        user = User.read(this);
        recent = loadRecentUsers();
        people = new ArrayList<CollectPeopleList.Item>();
        initViews();
        loadPeople();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows never have person set, so getItem returns null for them and the tap is
        // ignored.
        CollectPeopleList.Item person = (CollectPeopleList.Item) parent.getAdapter().getItem(position);
        if (person != null) {
            addRecent(person);
            saveRecent(recent);
            // Reuses the launching intent, so its earlier extras go back with the result.
            Intent in = getIntent();
            in.putExtra("user", person.name);
            // The id is sent as a string built by concatenation.
            in.putExtra("id", "" + person.id);
            setResult(2, in);
            this.finish();
        }
    }

    /**
     * Rows are headers (type 0) or people (type 1). A viewTypeCount of 2 covers both, since
     * ListView needs every type below the count.
     */
    class UserListAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
        private final int viewTypeCount = 2;
        private Context context;
        private List<UserRow> rows;
        private CircleBitmapTransform avatarTransform;

        UserListAdapter(Context context) {
            this.context = context;
            rows = new ArrayList<UserRow>();
            avatarTransform = new CircleBitmapTransform(context, 50, 3);
        }

        /**
         * The rows are always cleared first. With withRecent true, the recent section comes first,
         * newest first, then the data section. With withRecent false, only the data section is shown.
         * Each section gets a header only if it has entries.
         */
        public void updateList(List<CollectPeopleList.Item> data, boolean withRecent, Queue<CollectPeopleList.Item> recent) {
            if (!withRecent) {
                rows.clear();
                if (data != null && data.size() != 0) {
                    rows.add(new UserHeaderRow(false));
                    for (CollectPeopleList.Item e : data) {
                        UserItemRow item = new UserItemRow();
                        item.person = e;
                        rows.add(item);
                    }
                }
                notifyDataSetChanged();
            } else {
                rows.clear();
                if (recent != null && recent.size() != 0) {
                    rows.add(new UserHeaderRow(true));
                    // The cast needs the queue to be a LinkedList. Walking from the tail puts the
                    // newest pick first. Example: recent B, D, E, C plus three people gives a
                    // recent header, then C, E, D, B, then the people header and the three people,
                    // 9 rows in all.
                    LinkedList<CollectPeopleList.Item> lRecent = (LinkedList<CollectPeopleList.Item>) recent;
                    for (int i = lRecent.size() - 1; i >= 0; --i) {
                        UserItemRow item = new UserItemRow();
                        item.person = lRecent.get(i);
                        rows.add(item);
                    }
                }
                if (data != null && data.size() != 0) {
                    rows.add(new UserHeaderRow(false));
                    for (CollectPeopleList.Item e : data) {
                        UserItemRow item = new UserItemRow();
                        item.person = e;
                        rows.add(item);
                    }
                }

                notifyDataSetChanged();
            }
        }


        @Override
        public boolean isItemViewTypePinned(int position) {
            // Only position 0 is pinned, so when both sections exist the second header scrolls
            // away like a normal row.
            return position == 0;
        }

        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position).person;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return position >= getCount() ? 0 : rows.get(position).getRowType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (getItemViewType(position) == 0) {
                // Headers borrow the stock layout's text view and are inflated anew each time,
                // while person rows recycle through UserViewHolder.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_select_stock, null);
                TextView tvStock = (TextView) convertView.findViewById(R.id.tv_stock);
                tvStock.setBackgroundColor(context.getResources().getColor(R.color.gray_bg));
                tvStock.setText(rows.get(position).isRecent ? "最近联系人" : "我关注的人");
            } else {
                UserViewHolder h;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_select_user, null);
                    h = new UserViewHolder();
                    h.avatarView = (ImageView) convertView.findViewById(R.id.avatar);
                    h.vipView = (ImageView) convertView.findViewById(R.id.avatar_addV);
                    h.nameView = (TextView) convertView.findViewById(R.id.name);

                    convertView.setTag(h);
                } else {
                    h = (UserViewHolder) convertView.getTag();
                }
                CollectPeopleList.Item person = rows.get(position).person;
                h.nameView.setText(person.name);
                // Picasso loads the avatar into the row's image view, showing the placeholder
                // until it arrives and shaping it with the shared circular transform.
                com.squareup.picasso.Picasso.with(context)
                        .load(person.avatar)
                        .placeholder(R.drawable.recommender_avatar_default)
                        .transform(avatarTransform)
                        .into(h.avatarView);

                // vip_type picks the badge. Any other value, null included, hides it, which also
                // clears a badge left on a recycled row.
                if ("blue".equals(person.vip_type)) {
                    h.vipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                    h.vipView.setVisibility(View.VISIBLE);
                } else if ("yellow".equals(person.vip_type)) {
                    h.vipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                    h.vipView.setVisibility(View.VISIBLE);
                } else h.vipView.setVisibility(View.GONE);
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            return viewTypeCount;
        }

        /**
         * person is set only on item rows, and isRecent only on headers, where it chooses the
         * header title.
         */
        private abstract class UserRow {
            public CollectPeopleList.Item person;
            protected boolean isRecent;

            abstract int getRowType();
        }

        class UserHeaderRow extends UserRow {
            UserHeaderRow(boolean isRecent) {
                this.isRecent = isRecent;
            }

            @Override
            int getRowType() {
                return 0;
            }
        }

        class UserItemRow extends UserRow {
            @Override
            int getRowType() {
                return 1;
            }
        }

        private class UserViewHolder {
            public ImageView avatarView;
            public ImageView vipView;
            public TextView nameView;
        }
    }
}

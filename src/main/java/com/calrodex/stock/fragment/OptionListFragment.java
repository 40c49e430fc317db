/*
 * Shows a stock watchlist in a pull-to-refresh list with price, rate and recommend sort headers,
 * either fetched without a user_id (TYPE_MY_OPTION) or for the userId argument (TYPE_USER_OPTION).
 * onCreate reads type, id and isOrderable from the arguments, and onCreateView builds the views
 * and the adapter. onResume opens the order preferences, then requests up to 1000 stocks;
 * OptionLoadCallback stores them in items and calls sortItems. sortItems orders a copy and gives
 * it to the adapter. Long-press delete is confirmed in a dialog, posts to /collect/del, and
 * reloads through DeleteCallback2.
 */
package com.calrodex.stock.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.SearchActivity;
import com.calrodex.stock.adapter.OptionListAdapter;
import com.calrodex.stock.bean.OptionList;
import com.calrodex.stock.bean.OptionList.Item;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.view.scrolllayout.ScrollableHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OptionListFragment extends PullRefreshListFragment implements View.OnClickListener, AdapterView.OnItemClickListener, ScrollableHelper.ScrollLayoutListener {

    /**
     * OptionLoadCallback, OptionScrollListener and onContextItemSelected show or hide this line
     * directly.
     */
    TextView textLine;
    private ListView listView;
    private View emptyView;
    OptionListAdapter adapter;
    /**
     * OptionLoadCallback shows it when rows arrive and hides it when a load leaves the adapter
     * empty.
     */
    LinearLayout container;
    EmptyStateListener emptyStateListener;
    /**
     * The last list received from the server. OptionLoadCallback replaces the reference itself,
     * and sortItems copies the list before reordering, so the column sorts don't change its order.
     */
    ArrayList<Item> items = new ArrayList<Item>();

    private boolean loaded = true;
    private ImageView priceIcon, rateIcon, recommendIcon;
    private LinearLayout priceLayout, rateLayout, recommendLayout;
    private Bitmap iconDown, iconUp, iconNormal;
    int loadedCount;
    /**
     * 0 means saved or server order; 1 and 2 sort price high-to-low and low-to-high, 3 and 4 sort
     * updownRate the same way, and 5 and 6 sort recommend the same way. onClick moves through
     * these values.
     */
    private int sortMode = 0;
    private int listType = TYPE_MY_OPTION;
    private int userId = 0;
    /**
     * Holds the saved code order used by mode 0. It is opened only for lists other than
     * TYPE_USER_OPTION.
     */
    private SharedPreferences orderPrefs;
    /**
     * When false, the sort icons are hidden and the header taps are disabled. It comes from the
     * isOrderable argument, which neither constructor here puts, so it stays true unless it is set
     * elsewhere.
     */
    private boolean orderable = true;

    public OptionListFragment() {
    }

    /**
     * The type, and userId in the other constructor, go into the bundle under "type" and "id",
     * which onCreate reads back.
     */
    public OptionListFragment(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        setArguments(args);
    }

    public OptionListFragment(int type, int userId) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("id", userId);
        setArguments(args);
    }


    /**
     * The file name is the stored user's uid followed by stock_order, so each stored user keeps a
     * separate order. With no stored user, the plain stock_order file is used. TYPE_USER_OPTION
     * lists leave orderPrefs unset, and sortItems reads it only for TYPE_MY_OPTION.
     */
    private void initOrderPrefs() {
        if (listType != TYPE_USER_OPTION) {
            User user = User.read(StockApp.getInstance().getApplicationContext());
            if (user != null)
                orderPrefs = getActivity().getSharedPreferences(user.getUid() + "stock_order", Context.MODE_PRIVATE);
            else
                orderPrefs = getActivity().getSharedPreferences("stock_order", Context.MODE_PRIVATE);
        }
    }


    /**
     * Starts SearchActivity with request code 1; when the fragment comes back, onResume reloads
     * the list.
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Builds the shown order from a copy of items and hands it to the adapter. In modes 1–4, rows
     * with stock_status 3 or 4 are set aside; in modes 5 and 6, fund rows are set aside. The rest
     * are sorted and the set-aside groups are appended after them. Example: mode 1 with prices 5,
     * 9, 7 plus one status-3 row gives 9, 7, 5, then the status-3 row.
     */
    final void sortItems() {
        // Null or empty items return before the adapter is touched, so a caller that needs an
        // empty display must clear the adapter itself.
        if (items == null || items.size() <= 0)
            return;
        int mLength = items.size();
        ArrayList<Item> tmpItems = new ArrayList<Item>();
        tmpItems.addAll(items);

        // 状态为3、4的项（推荐排序时为基金）单独取出，最后追加到列表末尾
        ArrayList<Item> mTingpaiItems = new ArrayList<Item>();
        ArrayList<Item> mTuishiItems = new ArrayList<Item>();
        ArrayList<Item> mFundItems = new ArrayList<Item>();
        // Mode 0 keeps every row in place; rows are set aside only while a column sort is active.
        if (sortMode != 0) {

            if (sortMode != 5 && sortMode != 6) {
                for (int i = 0; i < mLength; i++) {
                    int status = tmpItems.get(i).stock_status;
                    if (status == 3) {
                        mTingpaiItems.add(tmpItems.get(i));
                        tmpItems.set(i, null);
                    } else if (status == 4) {
                        mTuishiItems.add(tmpItems.get(i));
                        tmpItems.set(i, null);
                    }
                }
            }

            // In recommend modes, fund rows are set aside whatever their status, and status 3 and
            // 4 rows stay in the sorted body.
            if (sortMode == 5 || sortMode == 6) {
                for (int i = 0; i < mLength; i++) {
                    if (tmpItems.get(i).type.equals("fund")) {
                        mFundItems.add(tmpItems.get(i));
                        tmpItems.set(i, null);
                    }
                }
            }
            // Each remove(null) drops one placeholder. Repeating it mLength times clears them all,
            // because at most mLength slots were nulled.
            for (int i = 0; i < mLength; i++) {
                if (tmpItems.contains(null)) {
                    tmpItems.remove(null);
                }
            }
        }

        int len = tmpItems.size();
        // The sort label lets a failed comparison leave the whole switch. tmpItems keeps whatever
        // partial order it had reached, and the set-aside groups are still appended below.
        sort:
        switch (sortMode) {
        case 0:// normal
            try {
                // Saved order applies only to the user's own list, whose orderPrefs onResume opens before
                // the first load. If loadSavedOrder throws, tmpItems stays the unsorted copy.
                if (listType == TYPE_MY_OPTION) {
                    tmpItems = loadSavedOrder(tmpItems);
                } else {
                    tmpItems = items;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        // Each numbered case is a bubble sort: pass i carries the extreme value to index len-1-i.
        // Case 1 swaps when the left price is lower, which puts the highest price first; case 2 is
        // the reverse. Example: 5, 9, 7 becomes 9, 7, 5 in case 1.
        case 1:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).nowPrice < tmpItems.get(j + 1).nowPrice) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        case 2:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).nowPrice > tmpItems.get(j + 1).nowPrice) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        // Cases 3 and 4 order by updownRate in the same way, descending then ascending.
        case 3:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).updownRate < tmpItems.get(j + 1).updownRate) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        case 4:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).updownRate > tmpItems.get(j + 1).updownRate) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        // Cases 5 and 6 order by recommend, descending then ascending. Fund rows were removed
        // earlier and are added at the end.
        case 5:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).recommend < tmpItems.get(j + 1).recommend) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        case 6:
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    try {
                        if (tmpItems.get(j).recommend > tmpItems.get(j + 1).recommend) {
                            Item tmp = tmpItems.get(j);
                            tmpItems.set(j, tmpItems.get(j + 1));
                            tmpItems.set(j + 1, tmp);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        break sort;
                    }
                }
            }
            break;
        }

        // 单独取出的项按代码排序后追加到末尾
        if (mTingpaiItems.size() > 0) {
            mTingpaiItems = sortByCode(mTingpaiItems);
            tmpItems.addAll(mTingpaiItems);
        }

        if (mTuishiItems.size() > 0) {
            mTuishiItems = sortByCode(mTuishiItems);
            tmpItems.addAll(mTuishiItems);
        }
        // Fund rows are appended without sorting, in the relative order they had in items.
        if ((sortMode == 5 || sortMode == 6) && mFundItems.size() != 0) {
            tmpItems.addAll(mFundItems);
        }

        // Only the adapter receives the ordered list. For non-TYPE_MY_OPTION lists in mode 0, this
        // is the items list itself.
        adapter.replaceItems(tmpItems);
    }

    // 按本地保存的代码顺序排列；没有保存的顺序时保存当前顺序
    private ArrayList<Item> loadSavedOrder(ArrayList<Item> tmpItems) throws Exception {
        ArrayList<Item> newItem = new ArrayList<Item>();
        String codeOrder = orderPrefs.getString("order", null);
        HashMap<String, Item> codeMap = new HashMap<String, Item>();
        DebugLog.logInfo(codeOrder);
        String[] codeArray = null;
        if (!TextUtils.isEmpty(codeOrder)) {
            codeArray = codeOrder.split(",");
        }
        // With a saved order, rows whose code isn't saved come first, in server order, followed by
        // the saved codes in saved order; saved codes with no row are skipped. Example: saved
        // A,B,C and rows C,D,A give D, A, C.
        if (codeArray != null) {
            ArrayList<String> codeList = new ArrayList<String>();
            for (String code : codeArray) {
                codeList.add(code);
            }
            for (OptionList.Item item : tmpItems) {
                if (!codeList.contains(item.code)){
                    newItem.add(item);
                }else {
                    // When two rows share a code, only the last one is kept, because the map holds
                    // a single row per code.
                    codeMap.put(item.code, item);
                }
            }
            for (String code : codeArray) {
                if (codeMap.containsKey(code)) {
                    newItem.add(codeMap.get(code));
                }
            }
        } else {
            // With no saved order, the current order is kept and stored as comma-separated codes.
            // On later loads, codes that were added since then go ahead of the stored ones.
            StringBuilder sb = new StringBuilder();
            for (OptionList.Item item : tmpItems) {
                if (item != null) {
                    newItem.add(item);
                    sb.append(item.code);
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
                orderPrefs.edit().putString("order", sb.toString()).commit();
            }
        }
        return newItem;
    }

    /**
     * Asks for type stock from offset 0, up to 1000 rows, and passes type on to the callback. No
     * request is sent while StockApp has no token.
     */
    private void loadOptions(final int type, int number) {
        if (StockApp.getInstance().getToken() != null) {
            OptionLoadCallback callback = new OptionLoadCallback(this, getActivity(), OptionList.class, type);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", "stock");
            params.put("offset", 0);
            params.put("number", 1000);
            // TYPE_USER_OPTION adds user_id from the id argument; other types send none.
            if (listType == TYPE_USER_OPTION)
                params.put("user_id", userId);
            apiClient.request("/collect/liststock", params, callback);
        }
    }

    /**
     * Must run before any load result arrives, because OptionLoadCallback writes container,
     * textLine and adapter. Pull-load and scroll-load are off because the whole list comes in one
     * request and loadMore does nothing.
     */
    private void initViews(View v, LayoutInflater inflater) {
        pullRefreshList = (PullToRefreshListView) v.findViewById(R.id.list);
        if (listType == TYPE_USER_OPTION)
            pullRefreshList.setBackgroundResource(R.color.base_activity_white);
        pullRefreshList.setPullRefreshEnabled(true);
        pullRefreshList.setPullLoadEnabled(false);
        pullRefreshList.setScrollLoadEnabled(false);
        pullRefreshList.setOnRefreshListener(refreshListener);
        container = (LinearLayout) v.findViewById(R.id.linearlayout);

        listView = pullRefreshList.getRefreshableView();
        listView.setDivider(null);
        listView.setFooterDividersEnabled(false);
        adapter = new OptionListAdapter(getActivity(), items, listType);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Only TYPE_MY_OPTION lists get long-press delete.
        if (listType == TYPE_MY_OPTION) {
            listView.setOnItemLongClickListener(new OptionItemLongClickListener(this));
        }

        textLine = (TextView) v.findViewById(R.id.text_line);
        // TYPE_USER_OPTION lists show textLine and let OptionScrollListener hide it once the first
        // row scrolls away.
        if (TYPE_USER_OPTION == listType) {
            textLine.setVisibility(View.VISIBLE);
            listView.setOnScrollListener(new OptionScrollListener(this));
        }
        priceIcon = (ImageView) v.findViewById(R.id.order_price_icon);
        rateIcon = (ImageView) v.findViewById(R.id.order_rate_icon);
        recommendIcon = (ImageView) v.findViewById(R.id.order_recommed_icon);

        priceLayout = (LinearLayout) v.findViewById(R.id.order_price_layout);
        rateLayout = (LinearLayout) v.findViewById(R.id.order_rate_layout);
        recommendLayout = (LinearLayout) v.findViewById(R.id.order_recommed_layout);
        priceLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        recommendLayout.setOnClickListener(this);

        if (!orderable) {
            priceIcon.setVisibility(View.GONE);
            rateIcon.setVisibility(View.GONE);
            recommendIcon.setVisibility(View.GONE);
            priceLayout.setEnabled(false);
            rateLayout.setEnabled(false);
            recommendLayout.setEnabled(false);
            v.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }

        // The three header bitmaps are decoded once here; onClick and resetSort share them.
        iconDown = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_down);
        iconUp = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_up);
        iconNormal = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_nom);

        // The empty view is added to the list's parent so setEmptyView can swap between the two.
        // For TYPE_MY_OPTION, tapping it opens search (see onClick); other types show only
        // empty_text.
        emptyView = inflater.inflate(R.layout.layout_option_emptyview, null);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        emptyView.setVisibility(View.GONE);
        if (listType == TYPE_MY_OPTION) {
            emptyView.setOnClickListener(this);
        } else {
            emptyView.findViewById(R.id.empty_icon).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_info).setVisibility(View.GONE);
            emptyView.findViewById(R.id.empty_text).setVisibility(View.VISIBLE);
        }
        listView.setEmptyView(emptyView);
    }

    /**
     * loadedCount is reset here and in onResume, and summed in OptionLoadCallback.
     */
    @Override
    protected void loadLatest() {
        loadedCount = 0;
        reloadData();
    }

    /**
     * Left empty because the whole list arrives in one request and scroll-load is disabled.
     */
    @Override
    protected void loadMore() {
    }

    /**
     * Posts the row's code to /collect/del. The row stays on screen until DeleteCallback2 reloads
     * the list after a result.
     */
    void deleteItem(Item item) {
        DeleteCallback2 callback = new DeleteCallback2(this, getActivity(), null);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", "stock");
        params.put("id", item.code);
        apiClient.request("/collect/del", params, callback);
    }

    /**
     * Bubble-sorts the rows in place by code parsed as an integer, ascending, and returns the same
     * list. A code that doesn't parse throws out of both loops, and the list is returned as far as
     * it got. Example: codes 600519 and 000001 compare as 600519 and 1, so 000001 comes first.
     */
    private ArrayList<Item> sortByCode(ArrayList<Item> items) {
        try {
            int len = items.size();
            for (int i = 0; i < len; i++) {
                for (int j = 0; j < len - 1 - i; j++) {
                    if (Integer.valueOf(items.get(j).code) > Integer.valueOf(items.get(j + 1).code)) {
                        Item tmp = items.get(j);
                        items.set(j, items.get(j + 1));
                        items.set(j + 1, tmp);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return items;
    }

    /**
     * The dialog's delete button runs DeleteClickListener2, which calls deleteItem with this row.
     */
    void confirmDelete(final Item item) {
        new ConfirmDialog(getActivity(), "确定删除？", null, new DeleteClickListener2(this, item), "删除", "").show();
    }

    /**
     * OptionLoadCallback calls it after each non-null load result, reporting whether the adapter
     * ended up empty.
     */
    public interface EmptyStateListener {
        void onEmptyStateChanged(boolean empty);
    }

    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Always requests type 0, so the callback re-sorts the list instead of appending to it.
     */
    public void reloadData() {
        loadOptions(0, 1000);
    }

    /**
     * Does nothing in mode 0. Otherwise it resets all three icons and shows the saved or server
     * order again.
     */
    public void resetSort() {
        if (sortMode != 0) {
            sortMode = 0;
            priceIcon.setImageBitmap(iconNormal);
            rateIcon.setImageBitmap(iconNormal);
            recommendIcon.setImageBitmap(iconNormal);
            sortItems();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_option, container, false);
        initViews(v, inflater);
        return v;
    }

    public void setEmptyStateListener(EmptyStateListener l) {
        this.emptyStateListener = l;
    }

    /**
     * Menu item id 0 deletes the row: the server request is sent and the row leaves the adapter at
     * once, and container is hidden when no rows remain. A negative position is reported as
     * handled without any action.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        int position = info.position;
        if (position < 0) {
            return true;
        } else if (item.getItemId() == 0) {
            Item quotation = (Item) adapter.getItem(position);
            deleteItem(quotation);
            adapter.removeItem(position);
            if (adapter.getCount() == 0) {
                container.setVisibility(View.GONE);
            }
            textLine.setVisibility(View.GONE);
        }
        return super.onContextItemSelected(item);
    }
    /**
     * These values are stored under type in the arguments. onCreate falls back to -1, which
     * matches neither constant.
     */
    public static final int TYPE_USER_OPTION = 1;
    public static final int TYPE_MY_OPTION = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Arguments must be set before onCreate, as both argument constructors do.
        listType = args.getInt("type", -1);
        userId = args.getInt("id", 0);
        orderable = args.getBoolean("isOrderable", true);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullRefreshList.setScrollLoadEnabled(false);
    }

    /**
     * Every resume reopens the order preferences, so a change of stored user switches files.
     * initOrderPrefs must run before loadOptions because the callback's sortItems may read
     * orderPrefs.
     */
    @Override
    public void onResume() {
        super.onResume();
        initOrderPrefs();
        loadOptions(0, 1000);
        loadedCount = 0;
    }

    /**
     * Each header tap cycles its column: descending, then ascending, then back to mode 0. Coming
     * from another column's mode resets the other two icons. Example: price taps move 0 to 1, 1 to
     * 2, 2 to 0.
     */
    @Override
    public void onClick(View v) {
        if (emptyView == v) {
            openSearch();
        } else {
            switch (v.getId()) {
            case R.id.order_price_layout:
                if (sortMode == 1) {
                    sortMode = 2;
                    priceIcon.setImageBitmap(iconUp);
                } else if (sortMode == 2) {
                    sortMode = 0;
                    priceIcon.setImageBitmap(iconNormal);
                } else {
                    sortMode = 1;
                    priceIcon.setImageBitmap(iconDown);
                    rateIcon.setImageBitmap(iconNormal);
                    recommendIcon.setImageBitmap(iconNormal);
                }
                break;
            case R.id.order_rate_layout:
                if (sortMode == 3) {
                    sortMode = 4;
                    rateIcon.setImageBitmap(iconUp);
                } else if (sortMode == 4) {
                    sortMode = 0;
                    rateIcon.setImageBitmap(iconNormal);
                } else {
                    sortMode = 3;
                    rateIcon.setImageBitmap(iconDown);
                    priceIcon.setImageBitmap(iconNormal);
                    recommendIcon.setImageBitmap(iconNormal);
                }
                break;
            case R.id.order_recommed_layout:
                if (sortMode == 5) {
                    sortMode = 6;
                    recommendIcon.setImageBitmap(iconUp);
                } else if (sortMode == 6) {
                    sortMode = 0;
                    recommendIcon.setImageBitmap(iconNormal);
                } else {
                    sortMode = 5;
                    recommendIcon.setImageBitmap(iconDown);
                    priceIcon.setImageBitmap(iconNormal);
                    rateIcon.setImageBitmap(iconNormal);
                }
                break;
            }
            // Sorting runs after every header tap, including a tap that returns to mode 0.
            try {
                sortItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Item item = (OptionList.Item) parent.getAdapter().getItem(position);
        if (item != null){
            if (TextUtils.equals(item.type, "fund")){
                ActivityNavigator.startFundDetail(getActivity(), item.code, item.name);
            }else if (item.isStock) {
                ActivityNavigator.startStockDetail(getActivity(), item.code, item.name, 0);
            } else {
                ActivityNavigator.startQuotationInfo(getActivity(), item.code, item.name, 0);
            }
        }
    }

}

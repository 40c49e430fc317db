/*
 * Lets the user reorder and delete stocks in their watchlist. loadStockList requests up to 1000
 * stocks from /collect/liststock. sortByOrder merges such a list with the order last saved in
 * preferences, and setStockList hands the codes to the drag-sort adapter and attaches it to the
 * list. Dragging moves a code within the adapter's list, and deleteStock sends one /collect/del
 * request per code. saveOrder writes the adapter's current order back as the comma-separated
 * string that sortByOrder reads next time.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.DragSortAdapter;
import com.calrodex.stock.bean.OptionList;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.view.ConfirmDialog;
import com.calrodex.stock.view.listview.DragListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自选股修改页
 */
public class OptionEditActivity extends BaseSwipeBackActivity implements DragListView.OnDropListener,
        DragListView.OnHidePositionChangeListener {

    private ApiClient apiClient;
    boolean applySelectAll = true;

    DragSortAdapter adapter;
    private DragListView dragListView;
    private TextView finishButton;
    LinearLayout delLayout;
    TextView delText;
    CheckBox delAllCheckBox;
    ImageView delImage;
    /**
     * One preferences file per user, named by uid followed directly by "stock_order", or a shared
     * "stock_order" file when no user is stored; the order lives under key "order".
     */
    SharedPreferences orderPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_edit);
        initViews();
    }

    @Override
    protected void onDestroy() {
        // The adapter is released and nulled, which is why saveOrder, onDrop and
        // onHidePositionChanged check for null.
        super.onDestroy();
        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
    }

    private DragSortAdapter.SelectionListener adapterListener =
            new OptionCountListener(this);

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.activity_title);
        title.setText("自选股管理");
        User user = User.read(StockApp.getInstance().getApplicationContext());
        if (user != null) {
            orderPrefs = getSharedPreferences(user.getUid() + "stock_order", Context.MODE_PRIVATE);
        } else {
            orderPrefs = getSharedPreferences("stock_order", Context.MODE_PRIVATE);
        }
        // apiClient and orderPrefs must be set before loadStockList sends its request.
        apiClient = StockApp.getInstance().getApiClient();
        delText = (TextView) findViewById(R.id.opt_del_text);
        delAllCheckBox = (CheckBox) findViewById(R.id.opt_del_all);
        dragListView = (DragListView) findViewById(R.id.listview);
        finishButton = (TextView) findViewById(R.id.option_edit_finish);
        delLayout = (LinearLayout) findViewById(R.id.del_layout);
        delImage = (ImageView) findViewById(R.id.del_img);
        // The delete row starts disabled while nothing is selected.
        delLayout.setEnabled(false);
        delLayout.setOnClickListener(clickListener);
        finishButton.setOnClickListener(clickListener);

        delAllCheckBox.setOnCheckedChangeListener(new OptionCheckedListener(this));

        adapter = new DragSortAdapter(this);
        adapter.setListener(adapterListener);
        dragListView.setOnHidePostionChangeListener(this);
        dragListView.setonDropListener(this);
        loadStockList();
        createConfirmDialog();
    }

    private View.OnClickListener clickListener = new OptionEditClickListener(this);

    void deleteStock(String stockCode) {
        OptionEditCallback callback = new OptionEditCallback(OptionEditActivity.this, this, null);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "stock");
        map.put("id", stockCode);
        apiClient.get("/collect/del", map, callback);
    }

    final ArrayList<String> sortByOrder(ArrayList<OptionList.Item> itemList) {
        ArrayList<String> codes = new ArrayList<String>();
        String savedOrder = orderPrefs.getString("order", null);
        HashMap<String, String> matchedCodes = new HashMap<String, String>();
        DebugLog.logInfo(savedOrder);
        ArrayList<String> orderList = null;
        String[] savedCodes = null;
        // A null or empty saved order keeps the server order unchanged.
        if (!TextUtils.isEmpty(savedOrder)) {
            savedCodes = savedOrder.split(",");
        }
        if (savedCodes != null) {
            orderList = new ArrayList<String>();
            for (String s : savedCodes) {
                orderList.add(s);
            }
            // Codes absent from the saved order go first, in server order; saved ones follow in
            // saved order, e.g. saved "B,A" and server [A, C, B] give [C, B, A]. Saved codes no
            // longer on the server are dropped.
            for (OptionList.Item item : itemList) {
                if (!orderList.contains(item.code)) {
                    codes.add(item.code);
                } else {
                    matchedCodes.put(item.code, item.code);
                }
            }
            for (String s : savedCodes) {
                if (matchedCodes.containsKey(s)) {
                    codes.add(matchedCodes.get(s));
                }
            }
        } else {
            for (OptionList.Item item : itemList) {
                codes.add(item.code);
            }
        }
        return codes;
    }

    ConfirmDialog confirmDialog;

    private void createConfirmDialog() {
        confirmDialog = new ConfirmDialog(this, "确定删除？", null,
                new OptionDeleteClickListener(this), "删除", "");
    }

    private void loadStockList() {
        OptionListCallback callback =
                new OptionListCallback(OptionEditActivity.this, this, OptionList.class);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("type", "stock");
        map.put("offset", 0);
        // Offset 0 with number 1000 fetches the first thousand entries in one request.
        map.put("number", 1000);
        apiClient.get("/collect/liststock", map, callback);
    }

    /**
     * Does nothing for a missing adapter or an empty list, so the previously saved order stays.
     */
    final void saveOrder() throws Exception {
        if (adapter == null || adapter.getCodes() == null || adapter.getCodes().size() <= 0) {
            return;
        }
        ArrayList<String> codes = adapter.getCodes();
        StringBuffer stringBuffer = new StringBuffer();
        for (String code : codes) {
            stringBuffer.append(code).append(",");
        }
        // Drops the trailing comma: [A, B] gives "A,B," and then "A,B".
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        orderPrefs.edit().putString("order", stringBuffer.toString()).commit();
    }

    @Override
    public void onHidePositionChanged(int lastHidePosition) {
        if (adapter != null) {
            // Forwards the position the drag list reports as hidden to the adapter.
            adapter.setSelectedPosition(lastHidePosition);
        }
    }

    @Override
    public void onDrop(int from, int to) {
        if (adapter != null) {
            // Moves the code, e.g. [A, B, C] with from 0 and to 2 becomes [B, C, A]; selection and
            // checks are then cleared and the listener is told that zero items are selected.
            String item = adapter.getCode(from);
            adapter.getCodes().remove(from);
            adapter.getCodes().add(to, item);
            adapter.setSelectedPosition(-1);
            adapter.getCheckedPositions().clear();
            adapter.notifyDataSetChanged();
            adapterListener.onSelectionChanged(0);
        }
    }

    public void setStockList(ArrayList<String> codes) {
        // Codes are added before the adapter is attached.
        adapter.addCodes(codes);
        dragListView.setAdapter(adapter);
    }

}

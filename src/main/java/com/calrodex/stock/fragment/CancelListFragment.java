/*
 * Lists the capital account's open buy and sell entrusts and cancels one on request. Pulling down
 * calls loadLatest, which requests /financing/entrust, flattens the buy list and then the sell
 * list into one list of EntrustRow, and replaces the adapter's items. Tapping a row asks for
 * confirmation; confirming sends that row's id to /financing/revoke, and a successful answer shows
 * a toast and reloads the list.
 */
package com.calrodex.stock.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.calrodex.stock.bean.CapEntrust;
import com.calrodex.stock.net.ApiCallback;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.MoneyFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配资账户的可撤委托（买入、卖出），点击一条确认后撤单
 */
public class CancelListFragment extends CapListFragment implements AdapterView.OnItemClickListener {

    /**
     * Created in newAdapter when the base class builds the view, so it exists before the first
     * load.
     */
    private EntrustAdapter adapter;

    /**
     * One open entrust of either side.
     */
    static class EntrustRow {
        /**
         * Holds the label "买入" or "卖出", which is shown in the row and in the confirm dialog.
         */
        String side;
        String code;
        String name;
        int volume;
        double entrustPrice;
        String status;
        /**
         * Id of the entrust, sent as the id parameter when it is revoked.
         */
        int id;
        long date;
    }

    private void loadEntrusts() {
        apiClient.request("/financing/entrust", null, new ApiCallback(getActivity(), CapEntrust.class) {
            @Override
            public void onResult(Object result) {
                // Built fresh on each answer, so buy rows always come first and sell rows follow,
                // each in server order.
                List<EntrustRow> rows = new ArrayList<EntrustRow>();
                CapEntrust entrust = (CapEntrust) result;
                // Each part of the answer may be missing; a null answer or missing lists simply
                // add no rows.
                if (entrust != null && entrust.buy != null && entrust.buy.lists != null) {
                    for (CapEntrust.Buy.Item item : entrust.buy.lists) {
                        rows.add(toRow("买入", item.code, item.name, item.volume, item.entrustPrice, item.status, item.id, item.date));
                    }
                }
                if (entrust != null && entrust.sell != null && entrust.sell.lists != null) {
                    for (CapEntrust.Sell.Item item : entrust.sell.lists) {
                        rows.add(toRow("卖出", item.code, item.name, item.volume, item.entrustPrice, item.status, item.id, item.date));
                    }
                }
                // Called on every answer, so an empty or null answer clears the list rather than
                // leaving stale entrusts.
                adapter.setItems(rows);
            }

            @Override
            protected void onResponseComplete() {
                // Stops the refresh indicator after the entrust request, including one started by
                // a revoke.
                stopRefreshing();
            }
        });
    }

    /**
     * Copies the fields shared by buy and sell items into one row type, since the two item classes
     * are separate and the adapter needs one element type.
     */
    private static EntrustRow toRow(String side, String code, String name, int volume, double entrustPrice,
                                    String status, int id, long date) {
        EntrustRow row = new EntrustRow();
        row.side = side;
        row.code = code;
        row.name = name;
        row.volume = volume;
        row.entrustPrice = entrustPrice;
        row.status = status;
        row.id = id;
        row.date = date;
        return row;
    }

    /**
     * Sends one cancel request; the list is reloaded only from onResult, so a failed request
     * leaves the rows unchanged.
     */
    private void revoke(int entrustId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", entrustId);
        apiClient.request("/financing/revoke", params, new ApiCallback(getActivity()) {
            @Override
            public void onResult(Object result) {
                // The answer can arrive after the fragment has left its activity; without this
                // check the toast would get a null context.
                if (getActivity() == null) {
                    return;
                }
                Toast.makeText(getActivity(), "撤单已提交", Toast.LENGTH_SHORT).show();
                // Reloads so the cancelled entrust drops out, or shows its new status.
                loadEntrusts();
            }
        });
    }

    @Override
    protected void loadLatest() {
        loadEntrusts();
    }

    @Override
    BaseAdapter newAdapter() {
        adapter = new EntrustAdapter();
        return adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row from the adapter at the tapped position; it is final so the dialog's
        // button handler can use it later.
        final EntrustRow row = (EntrustRow) parent.getAdapter().getItem(position);
        new AlertDialog.Builder(getActivity())
                .setMessage("确定撤销" + row.side + row.name + " " + row.volume + "股的委托？")
                .setNegativeButton("取消", null)
                .setPositiveButton("撤单", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button revokes; the negative button passes a null
                        // listener and just closes the dialog.
                        revoke(row.id);
                    }
                })
                .show();
    }

    class EntrustAdapter extends CapRowAdapter<EntrustRow> {
        @Override
        CharSequence name(EntrustRow row) {
            return row.side + "  " + row.name + "(" + row.code + ")";
        }

        @Override
        CharSequence info(EntrustRow row) {
            return "委托价 " + MoneyFormat.format(row.entrustPrice) + "  数量 " + row.volume + "股";
        }

        @Override
        CharSequence value(EntrustRow row) {
            // A null status shows as empty here, unlike the name and info lines, which print
            // fields as they are.
            return CommonUtil.formatTime(row.date) + "  " + (row.status == null ? "" : row.status);
        }
    }
}

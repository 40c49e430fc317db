/*
 * Backs a list of codes that the user can check, remove in bulk or move to the top. Rows are
 * identified by index: checkedPositions holds indexes as strings, and every reorder or removal
 * also clears it, so no old index ends up naming a different code. The row listeners created in
 * getView call back into moveToTop and checkedPositions, and each selection change is reported as
 * a count through SelectionListener. The items list only supplies a code's display name and type;
 * the code list alone decides the row count.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.OptionList;

import java.util.ArrayList;

public class DragSortAdapter extends BaseAdapter {
    private ArrayList<String> codes;

    /**
     * Indexes of checked rows, stored as decimal strings; for example, checking row 3 adds "3".
     */
    ArrayList<String> checkedPositions;
    /**
     * Index of the row that getView draws fully transparent; -1 matches no row.
     */
    private int selectedPosition = -1;
    private ArrayList<OptionList.Item> items;
    private LayoutInflater inflater;
    private Context context;
    SelectionListener listener;

    public DragSortAdapter(Context context) {
        this.context = context;
        this.codes = new ArrayList<String>();
        selectedPosition = -1;
        inflater = LayoutInflater.from(this.context);
        checkedPositions = new ArrayList<>();
    }

    /**
     * Moving a code to index 0 shifts the rows before it down by one, so the checked indexes would
     * then name other codes; they are cleared and a count of zero is reported.
     */
    final void moveToTop(int position) {
        String code = getCode(position);
        // Only the first equal entry is removed; for example, codes [A,B,C] with position 2 become
        // [C,A,B].
        if (codes.contains(code)) {
            codes.remove(code);
        }
        codes.add(0, code);
        checkedPositions.clear();
        if (listener != null) {
            listener.onSelectionChanged(checkedPositions.size());
        }
        notifyDataSetChanged();

    }

    public ArrayList<String> getCodes() {
        return codes;
    }

    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setItems(ArrayList<OptionList.Item> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Checking adds indexes 0 through codes.size()-1 without duplicating ones already present;
     * unchecking clears them all.
     */
    public void selectAll(boolean checked) {
        if (checked) {
            for (int i = 0; i < codes.size(); i++) {
                if (!checkedPositions.contains(String.valueOf(i)))
                    checkedPositions.add(String.valueOf(i));
            }
        } else {
            checkedPositions.clear();
        }
        if (listener != null) {
            listener.onSelectionChanged(checkedPositions.size());
        }
        notifyDataSetChanged();
    }

    public String getCode(int position) {
        return this.codes.get(position);
    }

    public ArrayList<String> getCheckedPositions() {
        return this.checkedPositions;
    }

    /**
     * Appends rather than replaces, so passing the same list twice duplicates its codes.
     */
    public void addCodes(ArrayList<String> codes) {
        if (this.codes == null)
            this.codes = new ArrayList<String>();

        this.codes.addAll(codes);
        notifyDataSetChanged();
    }

    public void removeChecked() {
        if (checkedPositions != null && checkedPositions.size() > 0) {
            // All codes are collected first and removed afterwards, because removing one at a time
            // would shift the later indexes. For example, checked ["0","2"] on [A,B,C] collects A
            // and C and leaves [B].
            String[] checkedCodes= new String[checkedPositions.size()];
            if (codes != null && codes.size() > 0){
                for (int i = 0; i < checkedPositions.size(); i++) {
                    checkedCodes[i] = codes.get(Integer.parseInt( checkedPositions.get(i)));
                }
                for (String code : checkedCodes) {
                    if (codes.contains(code)) {
                        // remove(Object) drops only the first equal code, so a duplicated code
                        // loses one entry each time it was collected.
                        codes.remove(code);
                    }
                }
            }
        }
        checkedPositions.clear();
        if (listener != null) {
            listener.onSelectionChanged(checkedPositions.size());
        }

        notifyDataSetChanged();
    }
    /**
     * Drops all three lists and resets the transparent-row marker.
     */
    public void release() {
        if (codes != null) {
            codes.clear();
            codes = null;
        }
        if (checkedPositions != null) {
            checkedPositions.clear();
            checkedPositions = null;
        }
        if (items != null) {
            items.clear();
            items = null;
        }
        selectedPosition = -1;
    }

    @Override
    public int getCount() {
        return this.codes.size();
    }

    @Override
    public Object getItem(int position) {
        return getCode(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Every call inflates a new row and ignores convertView, so each row starts from the
        // layout's defaults.
        View view = inflater.inflate(R.layout.item_drag_adapter, null);
        CheckBox itemCheckBox = (CheckBox) view.findViewById(R.id.item_drag_name);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        TextView tvCode = (TextView) view.findViewById(R.id.tvCode);
        ImageView itemToTop = (ImageView) view.findViewById(R.id.item_drag_totop);
        String code = getCode(position);
        if (items != null) {
            // The scan does not stop at the first match, so when several items share a code, the
            // last one sets the texts.
            for (OptionList.Item item : items) {
                if (item.code.equals(code)) {
                    String showName = item.name;
                    // Names longer than 10 characters are cut to 10 characters plus "...".
                    if (showName.length() > 10) {
                        showName = showName.substring(0, 10) + "...";
                    }
                    tvName.setText("" + showName);
                    tvCode.setText("" + code);
                    String type = item.type;
                    if (type.equals("fund")) {
                        tvCode.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fund_icon, 0, 0, 0);
                        tvCode.setCompoundDrawablePadding(5);
                    } else
                        tvCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
        itemToTop.setOnClickListener(new DragTopClickListener(this, position));
        itemCheckBox.setOnCheckedChangeListener(new DragCheckListener(this, position));
        // The checkbox listener is attached before setChecked(true). Restoring a checked row
        // therefore runs DragCheckListener, which finds the index already present and only reports
        // the unchanged count.
        for (int i = 0; i < checkedPositions.size(); i++) {
            if (position == Integer.parseInt(checkedPositions.get(i))) {
                itemCheckBox.setChecked(true);
                break;
            }
        }
        // The selected row keeps its space in the list but is drawn fully transparent.
        if (position == selectedPosition) {
            view.setAlpha(0f);
        } else
            view.setAlpha(1f);

        return view;
    }

    public interface SelectionListener {
        public void onSelectionChanged(int amount);
    }
}

/*
 * Handles a tap on a selectable genius row from GeniusSelectAdapter. It toggles the row's check
 * box and keeps three things in step: the adapter's selectedIds list, the Genius's isPush flag and
 * the adapter's selectionChanged flag. No more than five ids can be selected at once.
 */
package com.calrodex.stock.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Genius;

class GeniusCheckListener implements android.view.View.OnClickListener {

    final GeniusSelectAdapter adapter;

    GeniusCheckListener(GeniusSelectAdapter adapter)
    {
        this.adapter = adapter;
    }

    public void onClick(View view)
    {
        // The clicked view is the row's item view: its check box is found inside it, and its tag
        // holds the Genius set during getView.
        CompoundButton checkbox = (CompoundButton)view.findViewById(R.id.box);
        Genius genius = (Genius)view.getTag();
        // The check box state, not genius.isPush, decides the branch. selectedIds must already
        // have been set through setSelectedIds, because it starts as null.
        if(checkbox.isChecked())
        {
            checkbox.setChecked(false);
            adapter.removeId(genius.id);
            genius.isPush = false;
            adapter.selectionChanged = true;
        } else
        if(adapter.selectedIds.size() >= 5)
        {
            // Reached only for an unchecked row when five ids are already held. For example, a
            // sixth pick leaves the row unchecked and only shows a short toast.
            Toast.makeText(adapter.context, "\u6700\u591a\u53EA\u80FD\u6DFB\u52A05\u4E2A\u725B\u4EBA", Toast.LENGTH_SHORT).show();
        } else
        {
            checkbox.setChecked(true);
            adapter.selectedIds.add(Integer.valueOf(genius.id));
            genius.isPush = true;
            adapter.selectionChanged = true;
        }
    }
}

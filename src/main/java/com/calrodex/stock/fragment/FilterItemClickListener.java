/*
 * Handles a tap on an indicator row for KlineFragment. It switches owner.norm to the key at that
 * position, recolours the rows, saves the key under "norm" in the preferences and reloads the
 * charts.
 */
package com.calrodex.stock.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrodex.stock.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final KlineFragment owner;

    FilterItemClickListener(KlineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A tap on the position that normIndex maps the current norm to is ignored, so choosing
        // the active indicator sends no request.
        if (position != KlineFragment.normIndex.get(owner.norm)) {
            this.owner.norm = owner.normKeys[position];
            // Grey out every row, then highlight the chosen one
            for (int i = 0; i < parent.getChildCount(); i++) {
                ((TextView) parent.getChildAt(i).findViewById(R.id.right)).setTextColor(Color.parseColor("#8d8d8d"));
            }
            ((TextView) view.findViewById(R.id.right)).setTextColor(Color.parseColor("#41a5d8"));
            SharedPreferences.Editor editor = owner.preferences.edit();
            editor.putString("norm", this.owner.norm);
            editor.commit();
            this.owner.loadKlines();
        }
    }
}

/*
 * Applies a rights choice from the rights list. A click on the current value is ignored. Otherwise
 * it updates fragment.rights, recolors the visible rows, saves the value to preferences and
 * reloads the k-line data with the new rights.
 */
package com.calrodex.stock.fragment;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.calrodex.stock.R;

class RightsItemClickListener implements AdapterView.OnItemClickListener {
    final KlineFragment fragment;

    RightsItemClickListener(KlineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        // Returning early skips the preference write and the network reload when nothing changed.
        if (position == fragment.rights) {
            return;
        }
        fragment.rights = position;
        // Only rows that currently exist as children are recolored, by child index. Rows drawn
        // later get their color from RightsAdapter.
        for (int k = 0; k < parent.getChildCount(); k++)
            if (k == fragment.rights)
                ((TextView) parent.getChildAt(k).findViewById(R.id.right)).setTextColor(Color.parseColor("#41a5d8"));
            else
                ((TextView) parent.getChildAt(k).findViewById(R.id.right)).setTextColor(Color.parseColor("#8d8d8d"));

        SharedPreferences.Editor editor = fragment.preferences.edit();
        editor.putInt("rights", fragment.rights);
        // commit writes synchronously. KlineFragment.onCreate restores this value in landscape for stock types 0 and 2.
        editor.commit();
        fragment.reloadKlinesWithRights();
    }
}

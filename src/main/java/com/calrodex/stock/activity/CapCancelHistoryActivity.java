/*
 * Shows a CancelHistoryFragment in the capcancelhistory container, under a fixed title, with a
 * back button whose listener is given this activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CancelHistoryFragment;

public class CapCancelHistoryActivity extends CapBaseActivity {

    private CancelHistoryFragment historyFragment;
    private FragmentManager fragmentManager;
    private ImageButton backButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_cancel_history);
        TextView titleView = (TextView) findViewById(R.id.title);
        // The title is set in code rather than through setTitleText, and it reads the same title
        // view id.
        titleView.setText("撤单历史");
        backButton = (ImageButton) findViewById(R.id.capback);
        backButton.setOnClickListener(new CapCancelHistoryBackListener(this));

        fragmentManager = getSupportFragmentManager();
        historyFragment = new CancelHistoryFragment();
        // replace() puts this new fragment in place of any fragment already in the container,
        // including one restored after recreation.
        fragmentManager.beginTransaction().replace(R.id.capcancelhistory, historyFragment).commit();


    }

}

/*
 * Shows a CancelListFragment in the cancelcontent container, with a back button and a visible
 * history button. Each button's listener is given this activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageButton;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CancelListFragment;

public class CapCancelActivity extends CapBaseActivity {

    private CancelListFragment cancelFragment;
    private FragmentManager fragmentManager;
    private ImageButton backButton, historyButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_cancel);

        backButton = (ImageButton) findViewById(R.id.capback);
        backButton.setOnClickListener(new CapCancelBackListener(this));

        historyButton = (ImageButton) findViewById(R.id.cancelhistory);
        // The history button is made visible here so this screen can open the cancel history.
        historyButton.setVisibility(View.VISIBLE);
        historyButton.setOnClickListener(new CapCancelHistoryListener(this));

        fragmentManager = getSupportFragmentManager();
        cancelFragment = new CancelListFragment();
        // replace() puts a new fragment in place of whatever the container holds, including one
        // restored after recreation.
        fragmentManager.beginTransaction().replace(R.id.cancelcontent, cancelFragment).commit();


    }

}

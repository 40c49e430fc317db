/*
 * Hosts LiveListFragment2 in the fragment container under a fixed title. The fragment is added
 * only when the container is empty, so a fragment restored after recreation is kept and no
 * duplicate is added.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.LiveListFragment2;

public class LiveListActivity extends BaseSwipeBackActivity{

    private void showLiveFragment() {
        LiveListFragment2 liveListFragment = new LiveListFragment2();
        ((TextView)findViewById(R.id.tv_title)).setText("牛人直播");
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, liveListFragment).commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_manager);
        showLiveFragment();
    }

}

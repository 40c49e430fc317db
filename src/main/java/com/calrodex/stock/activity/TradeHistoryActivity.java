/*
 * Shows a trade history fragment in a swipe-back screen, built fresh on each create.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.TradeHistoryFragment;

/**
 * 我撤里面的历史
 */
public class TradeHistoryActivity extends BaseSwipeBackActivity {

    private android.support.v4.app.FragmentManager fragmentManager;
    private TradeHistoryFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the R.id.content container that the fragment is placed into
        // below.
        setContentView(R.layout.activity_my_fans);
        setTitle(R.string.title_trade_history);

        fragmentManager = getSupportFragmentManager();
        historyFragment = new TradeHistoryFragment();
        // Replace runs on every create, so a fragment restored after recreation is swapped for a
        // new one.
        fragmentManager.beginTransaction()
                .replace(R.id.content, historyFragment)
                .commit();
    }

}

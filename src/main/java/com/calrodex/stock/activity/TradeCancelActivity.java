/*
 * Trade-cancel screen. It reuses the activity_my_fans layout, sets the trade-cancel title and puts
 * a new TradeCancelFragment into the content container.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.TradeCancelFragment;

/**
 * 我撤里面的操作
 */
public class TradeCancelActivity extends BaseSwipeBackActivity {

    private android.support.v4.app.FragmentManager fragmentManager;
    private TradeCancelFragment cancelFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        setTitle(R.string.title_trade_cancel);

        fragmentManager = getSupportFragmentManager();
        cancelFragment = new TradeCancelFragment();
        // Runs on every onCreate, so a recreated activity replaces the container with a fresh
        // fragment.
        fragmentManager.beginTransaction()
                .replace(R.id.content, cancelFragment)
                .commit();

    }

}

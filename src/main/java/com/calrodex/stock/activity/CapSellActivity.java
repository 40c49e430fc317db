/*
 * Shows the sell screen for one held position, which onCreate reads from the intent extra "data"
 * before initViews runs. initViews wires a back listener and sets the title. It then adds a
 * PositionFragment built from that position to the content container, unless the fragment manager
 * already holds a fragment there, which it then leaves as is.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.TradePosition;
import com.calrodex.stock.fragment.PositionFragment;

public class CapSellActivity extends CapBaseActivity {

    private TradePosition.Item position;
    private FragmentManager fragmentManager;
    private Fragment fragment;

    private void initViews() {
        bindBackButton();
        ((TextView) findViewById(R.id.activity_title)).setText("卖出");
        if (fragment == null) {
            // After recreation the manager may already hold the fragment, and returning early
            // keeps a second copy from being added on top.
            fragment = fragmentManager.findFragmentById(R.id.content);
            if (fragment != null) {
                return;
            }
            // position must be non-null here, since its code field is read.
            fragment = PositionFragment.newInstance(1, position.code, position);
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.content, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void bindBackButton() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.back);
        backBtn.setOnClickListener(new SellBackClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cap_sell);

        fragmentManager = getSupportFragmentManager();
        // Must be read before initViews, which builds the fragment from it.
        position = (TradePosition.Item) getIntent().getSerializableExtra("data");

        initViews();
    }
}

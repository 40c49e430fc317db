/*
 * Hosts the subscription list. It titles the bar "我的订阅", shows the back button with a
 * SubscribeCloseListener and places a new SubscribeOrderFragment in the title_bg container.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.SubscribeOrderFragment;

public class SubscribeActivity extends BaseSwipeBackActivity {
    public void initTitleBar() {
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText("我的订阅");
        ImageButton close = (ImageButton) findViewById(R.id.bbsBack);
        close.setVisibility(View.VISIBLE);
        close.setOnClickListener(new SubscribeCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_subscribe);
        // Must follow setContentView, because it looks up views in that layout.
        initTitleBar();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.title_bg, new SubscribeOrderFragment()).commit();

    }

    @Override
    public void onResume() {
        super.onResume();
    }


}

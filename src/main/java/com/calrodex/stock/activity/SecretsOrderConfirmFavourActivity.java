/*
 * Hosts a coupon list in the shared fragment-manager layout under an available-coupons title,
 * passing the literal 2 and the h_id and p_id extras (each -1 when absent) to
 * CouponListFragment.newInstance.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CouponListFragment;

public class SecretsOrderConfirmFavourActivity extends BaseSwipeBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_manager);
        ((TextView) findViewById(R.id.tv_title)).setText("可用优惠券");

        // Adds the fragment only when the container is empty, so a recreated activity keeps the
        // restored fragment instead of stacking a second copy.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment, CouponListFragment.newInstance(2, getIntent().getIntExtra("h_id", -1), getIntent().getIntExtra("p_id", -1)))
                    .commit();
        }
    }
}

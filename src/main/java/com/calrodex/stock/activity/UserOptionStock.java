/*
 * Hosts an OptionListFragment showing another user's watchlist, titled with the name extra. The
 * fragment gets the type extra (default -1) and id extra (default 0).
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.OptionListFragment;

public class UserOptionStock extends BaseSwipeBackActivity {
	private void initFragment(){
		setTitle(getIntent().getStringExtra("name")+"的自选股");
		// The fragment is added only when the container is empty, so a recreated activity keeps
		// its restored fragment instead of stacking a second one.
		if (getSupportFragmentManager().findFragmentById(R.id.user_option_view) == null) {
			getSupportFragmentManager().beginTransaction()
										.add(R.id.user_option_view, new OptionListFragment(getIntent().getIntExtra("type", -1),getIntent().getIntExtra("id", 0)))
										.commit();
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_option_stock);
		initFragment();
		
	}
	
}

/*
 * Hosts the stock forum fragment for one stock, built from the "code" and "name" intent extras.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.StockBarFragment;

/**
 * 股吧页
 */
public class NewStockBarActivity extends BaseSwipeBackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_bbs);
		
		FragmentManager fm = getSupportFragmentManager();
		StockBarFragment bbsFragment = StockBarFragment
				.newInstance(getIntent().getStringExtra("code"),
						getIntent().getStringExtra("name"));
		// replace rather than add, so the container holds only this fragment.
		fm.beginTransaction().replace(R.id.content, bbsFragment).commit();
	}
}

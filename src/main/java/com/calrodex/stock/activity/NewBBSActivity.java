/*
 * Hosts a new NewBBSFragment by replacing the content container of its layout in onCreate; the
 * activity itself supplies only the swipe-back base behaviour.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.NewBBSFragment;

public class NewBBSActivity extends BaseSwipeBackActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_bbs);
		android.support.v4.app.FragmentManager fragmentManager = getSupportFragmentManager();
		NewBBSFragment newFragment = new NewBBSFragment();
		fragmentManager.beginTransaction().replace(R.id.content, newFragment).commit();
	}
}

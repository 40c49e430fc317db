/*
 * Shows the details of one financing record by hosting a DetailFragment inside the
 * capdetailcontent container. The fragment is built from the intent's "financing_id" extra and
 * sits under a fixed title and a back button wired to CapBaseBackListener.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.DetailFragment;

public class CapDetailActivity extends CapBaseActivity {

	private ImageButton backButton;
	private DetailFragment detailFragment;

	private FragmentManager fragmentManager;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cap_detail);

		((TextView) findViewById(R.id.title)).setText("配资明细");

		backButton = (ImageButton) findViewById(R.id.capback);
		backButton.setOnClickListener(new CapBaseBackListener(this));

		try {
			fragmentManager = getSupportFragmentManager();
			// A missing "financing_id" extra reaches the fragment as -1. Any exception during the
			// fragment transaction is printed and swallowed, so the title and back button still
			// work.
			detailFragment = DetailFragment.newInstance(this.getIntent()
					.getIntExtra("financing_id", -1));

			fragmentManager.beginTransaction().replace(R.id.capdetailcontent, detailFragment)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

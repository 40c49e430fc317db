/*
 * Shows a titled screen holding one AnnouncementFragment in its container.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.AnnouncementFragment;

/**
 * 模拟牛人主页
 */
public class OldIndexActivity extends BaseSwipeBackActivity{

	private void setupViews() {
		((TextView)findViewById(R.id.tv_title)).setText("模拟牛人");
		
		android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
		AnnouncementFragment fragment = new AnnouncementFragment();

		// Added only when the container is empty, so a fragment restored after recreation is not
		// joined by a second copy.
		if (fm.findFragmentById(R.id.fragment) == null) {
			fm.beginTransaction().add(R.id.fragment, fragment).commit();
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_manager);
		setupViews();
	}
}

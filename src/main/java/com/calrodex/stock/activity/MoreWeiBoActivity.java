/*
 * Hosts one weibo list fragment chosen by the "type" intent extra, using the "id" extra for the
 * list and the "title" extra for the heading. Type 0 shows WeiboListFragment2 in mode 3, type 1
 * shows WeiboListFragment in mode 2, and any other value finishes the activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.BaseTrackedFragment;
import com.calrodex.stock.fragment.WeiboListFragment;
import com.calrodex.stock.fragment.WeiboListFragment2;

public class MoreWeiBoActivity extends BaseSwipeBackActivity {

	private void showFragment() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		BaseTrackedFragment fragment = null;
		int type = getIntent().getIntExtra("type", -1);
		switch (type) {
		case 0:
			// The heading is the "title" extra followed by a fixed suffix that differs by type.
			setTitle(getIntent().getStringExtra("title") + "的话题");
			fragment = WeiboListFragment2.newInstance(3,
					getIntent().getIntExtra("id", -1));
			break;
		case 1:
			setTitle(getIntent().getStringExtra("title") + "的评论");
			fragment = WeiboListFragment.newInstanceWithId(2,
					getIntent().getIntExtra("id", -1));
			break;

		default:
			finish();
			// Returns here so that no transaction is attempted with a null fragment.
			return;
		}
		// After recreation, the manager has already restored a fragment into R.id.content, so the
		// new instance is added only when the container is empty. This keeps two copies from
		// stacking.
		if (fragmentManager.findFragmentById(R.id.content) == null) {
			fragmentManager.beginTransaction().add(R.id.content, fragment).commit();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_my);
		showFragment();
	}
}

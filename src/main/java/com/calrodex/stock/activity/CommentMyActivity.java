/*
 * Hosts a WeiboListFragment, created with argument 1, in R.id.content under the title "评论我的".
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.WeiboListFragment;

/**评论我的界面
 */
public class CommentMyActivity extends BaseSwipeBackActivity {
	
	private void initFragment() {
		setTitle("评论我的");
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        // The FragmentManager restores fragments on recreation, so one is added only when none is
        // present. This avoids stacking a second list.
        if (fm.findFragmentById(R.id.content) == null) {
            WeiboListFragment wf = WeiboListFragment.newInstance(1);
            fm.beginTransaction().add(R.id.content, wf).commit();
        }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment_my);
		initFragment();
	}

}

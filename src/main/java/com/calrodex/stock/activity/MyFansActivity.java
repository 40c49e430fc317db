/*
 * Puts a CollectListFragment of kind "fans" into R.id.content. With an "id" extra it shows that
 * user's fans under the other-user title, and without one it shows the viewer's own fans.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.CollectListFragment;

public class MyFansActivity extends BaseSwipeBackActivity {

    private int userId;
    private CollectListFragment fansFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        // -1 means no "id" extra was passed, so the viewer's own fans are shown.
        userId = getIntent().getIntExtra("id", -1);
        if (userId != -1) {
            setTitle(R.string.title_ta_fans);
            fansFragment = CollectListFragment.newInstance("fans", userId);
        } else {
            setTitle(R.string.title_my_fans);
            fansFragment = CollectListFragment.newInstance("fans");
        }
        fragmentManager = getSupportFragmentManager();
        // replace swaps out whatever fragment already sits in R.id.content, so running onCreate
        // again after recreation leaves only the new fragment there.
        fragmentManager.beginTransaction().replace(R.id.content, fansFragment).commit();
    }

}

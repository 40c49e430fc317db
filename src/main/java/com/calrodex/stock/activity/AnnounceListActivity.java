/*
 * Hosts an AnnouncementListFragment in the R.id.content container under the announcements title.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.AnnouncementListFragment;

/**
 * 公告列表页面
 */
public class AnnounceListActivity extends BaseSwipeBackActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announce_list);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, new AnnouncementListFragment()).commit();
        setTitle("公告");
    }
}

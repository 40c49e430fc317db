package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.HistorySecretsActivity;
import com.calrodex.stock.activity.LiveActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The secrets tab of a live room that has secrets: the room's running secrets and the link to its past ones.
 */
@RunWith(RobolectricTestRunner.class)
public class SecretsFragmentTest extends BackendTest {

	@Test
	public void liveRoomSecretsTabListsTheRoomsSecrets() {
		MeSupport.login("13800000004", "abc123");
		AppLauncher.hostServices();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)
				.putExtra("t_id", 1001).putExtra("h_id", 501);
		Activity room = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
		ViewPager pager = (ViewPager) room.findViewById(R.id.viewPager);
		// the secrets tab is added once the room's index has come
		for (int i = 0; i < 40 && (pager.getAdapter() == null || pager.getAdapter().getCount() < 2); i++) {
			AppLauncher.settle(250);
		}
		// without drawing, a smooth scroll of the pager never ends
		pager.setCurrentItem(1, false);

		View tab = null;
		List<String> shown = null;
		for (int i = 0; i < 40 && (shown == null || !shown.contains("白酒估值内参")); i++) {
			AppLauncher.settle(250);
			for (Fragment f : ((LiveActivity) room).getSupportFragmentManager().getFragments()) {
				if (f instanceof SecretsFragment) {
					tab = f.getView();
				}
			}
			shown = tab == null ? null : AppLauncher.texts(tab);
		}
		assertTrue(shown.toString(), shown.contains("消费股选股秘笈") && shown.contains("白酒估值内参"));
		assertFalse(shown.toString(), shown.contains("2024春季消费复盘"));

		while (Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// what the room started on opening
		}
		assertEquals(View.VISIBLE, tab.findViewById(R.id.secrets_history_tag).getVisibility());
		// the user scrolls down to the link below the room's secrets
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_layout)).getRefreshableView();
		list.setSelection(list.getCount() - 1);
		AppLauncher.settle(100);
		AppLauncher.tap(tab, "历史秘笈");
		Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HistorySecretsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(501, next.getIntExtra("h_id", 0));
	}
}

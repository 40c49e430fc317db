/*
 * Opens a notice by id and follows it to the paged notice list and from list rows to their pages,
 * against the test server's announcements. open sets a guest token, builds AnnounceIndexActivity
 * and waits, and loaded reads the URL its WebView was asked to load. The list test adds twenty
 * notices so that two pages are needed.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The operator's notices: one opened by its id (as a notice link does) loads its page, 更多公告 lists
 * them 20 at a time, a row opens its page.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnounceTest extends BackendTest {

	static AnnounceIndexActivity open(int id) {
		// A guest token is set first so the notice request can be made without signing in.
		MeSupport.guest();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnnounceIndexActivity.class).putExtra("id", id);
		AnnounceIndexActivity a = Robolectric.buildActivity(AnnounceIndexActivity.class, intent).setup().get();
		AppLauncher.settle(1500);
		return a;
	}

	static String loaded(Activity a) {
		// Null when the WebView was never asked to load anything.
		return Shadows.shadowOf((WebView) a.findViewById(R.id.wv)).getLastLoadedUrl();
	}

	@Test
	public void noticeOpensListPagesAndOpensRow() throws Exception {
		AnnounceIndexActivity notice = open(401);
		assertEquals(server.url() + "/announcement/page?id=401", loaded(notice));

		// Twenty extra notices push the total past one page.
		for (int i = 1; i <= 20; i++) {
			JSONObject n = new JSONObject();
			n.put("kind", "notice");
			n.put("id", 500 + i);
			n.put("title", "旧公告" + i);
			n.put("type", "notice");
			n.put("date", String.format("2024-05-%02d", i));
			server.store().announcements.add(n);
		}
		AppLauncher.tap(notice.getWindow().getDecorView(), "更多公告");
		Activity list = AppLauncher.follow(notice);
		assertTrue(list instanceof AnnounceListActivity);
		AppLauncher.settle(2000);
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.list)).getRefreshableView();
		List<String> texts = AppLauncher.texts(rows);
		assertTrue(texts.toString(), texts.contains("关于系统升级维护的公告") && texts.contains("2024-06-08"));
		// The footer is left out of the count, so only the first page's 20 rows are counted.
		assertEquals(20, rows.getAdapter().getCount() - rows.getFooterViewsCount());

		rows.smoothScrollToPosition(rows.getAdapter().getCount() - 1);
		AppLauncher.settle(2000);
		// With the twenty added, 24 rows means the store held four notices before them, all shown
		// once the second page loads.
		assertEquals(24, rows.getAdapter().getCount() - rows.getFooterViewsCount());

		// the first row is a notice of its own page, the second an outside page
		rows.setSelection(0);
		AppLauncher.settle(250);
		AppLauncher.tap(rows, "关于系统升级维护的公告");
		Intent open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(AnnounceIndexActivity.class.getName(), open.getComponent().getClassName());
		// A notice of the operator's own opens AnnounceIndexActivity with the page URL for its id.
		assertEquals(server.url() + "/announcement/page?id=401", open.getStringExtra("url"));
		AppLauncher.tap(rows, "端午节休市安排");
		open = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// A notice that links to an outside page opens NewsActivity with that URL.
		assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("http://static.example/notice/duanwu.html", open.getStringExtra("url"));
	}

	@Test
	public void unknownNoticeShowsServerMessageAndLoadsNothing() {
		AnnounceIndexActivity notice = open(999);
		assertEquals("公告不存在", ShadowToast.getTextOfLatestToast());
		// An unknown id shows the server's message and the WebView loads no URL.
		assertNull(loaded(notice));
	}
}

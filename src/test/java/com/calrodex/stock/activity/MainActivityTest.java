/*
 * Drives MainActivity under Robolectric against the server that BackendTest provides. A signed-in
 * member switches through the five tabs, and each tab's content must show the server's texts. The
 * PersonSyncTask thread must be gone once its update time is stored. A guest who taps the trade
 * tab lands on LoginActivity. openMain and tab wait fixed settle times after building and after
 * each tap, so replies reach the views before texts are read.
 */
package com.calrodex.stock.activity;

import android.app.Activity;

import com.calrodex.stock.R;
import com.calrodex.stock.util.PersonSyncTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertTrue;

/**
 * MainActivity's five tabs, each switched to by tapping its tab picture, show what the stand-in serves.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class MainActivityTest extends BackendTest {

	/**
	 * setup() takes the activity through create, start and resume, so host services are prepared
	 * before the build. The two-second settle lets the first requests answer.
	 */
	static MainActivity openMain() {
		AppLauncher.hostServices();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.settle(2000);
		return main;
	}

	/**
	 * Only texts under R.id.content are returned, after a three-second wait for the tab's
	 * requests.
	 */
	static List<String> tab(MainActivity main, int id) {
		AppLauncher.tap(main.getWindow().getDecorView(), id);
		AppLauncher.settle(3000);
		return AppLauncher.texts(main.findViewById(R.id.content));
	}

	/**
	 * Each expected text must equal a whole entry of the list; a text contained inside a longer
	 * entry does not count.
	 */
	static void assertShows(List<String> texts, String... expected) {
		for (String e : expected) {
			assertTrue(e + " not in " + texts, texts.contains(e));
		}
	}

	@Test
	public void eachTabShowsWhatTheServerServed() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = openMain();
		assertShows(tab(main, R.id.rb_home), "首页", "牛人直播", "价值投资老王", "午盘复盘：消费股还能拿吗");
		assertShows(tab(main, R.id.rb_market), "上证指数", "今日2只新股可申购", "示例新股");
		assertShows(tab(main, R.id.rb_bbs), "社区", "茅台一季报超预期，继续持有。");
		assertShows(tab(main, R.id.rb_trade), "实盘交易", "示例证券", "样本证券");
		assertShows(tab(main, R.id.rb_me), "价值投资老王", "我的订阅");
		// follow giving back main itself means none of the taps left the main screen.
		assertTrue(AppLauncher.follow(main) == main);
	}

	@Test
	public void theFollowSyncEndsItsThreadOnceTheReplyIsStored() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = openMain();
		// A non-empty update time shows the sync's reply was stored. Then every live thread's
		// stack is searched for a PersonSyncTask frame.
		assertTrue(!"".equals(main.getSharedPreferences("db_prefs_person", 0).getString("update_time_person", "")));
		for (Thread thread : Thread.getAllStackTraces().keySet()) {
			for (StackTraceElement frame : thread.getStackTrace()) {
				assertTrue(thread + " still runs the sync", !frame.getClassName().equals(PersonSyncTask.class.getName()));
			}
		}
	}

	@Test
	public void tradeTabLoggedOutAsksForLogin() throws Exception {
		MeSupport.guest();
		MainActivity main = openMain();
		List<String> texts = tab(main, R.id.rb_trade);
		Activity top = AppLauncher.follow(main);
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof LoginActivity);
		// A guest's trade tab does not show the holdings the signed-in member sees.
		assertTrue(!texts.contains("示例证券"));
	}
}

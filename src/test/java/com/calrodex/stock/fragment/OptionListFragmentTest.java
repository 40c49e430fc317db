/*
 * Drives the watch list through taps alone. One test logs in, adds two stocks from the search
 * screen, and checks both the server's collection and the market tab's list. It then opens the
 * edit screen twice, once to move one stock to the top and once to delete the other, and reloads
 * the list with onResume after each visit. The static helpers find a row in a ListView by its
 * text, pull the watch list fragment out of the market tab, and read the adapter's codes in order.
 * A second test checks that an empty list's prompt opens the search.
 */
package com.calrodex.stock.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.OptionEditActivity;
import com.calrodex.stock.activity.SearchActivity;
import com.calrodex.stock.bean.OptionList;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.db.StockDBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The watch list: stocks added from the search show in the market tab's 自选 page; 编辑 opens the
 * edit screen, which moves one to the top and deletes one, and both survive a reload from the
 * stand-in. Each step taps what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionListFragmentTest extends BackendTest {

	/**
	 * The decor view is the top of the window's view tree, so AppLauncher's lookups by text or id
	 * reach every view on the screen.
	 */
	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** the view with the id in the shown row of the list that holds the text */
	static View inRow(ListView list, String text, int id) {
		// getChildCount covers only the rows currently laid out, so a row scrolled out of view is
		// never found here.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// A row matches only if it both holds the text and owns a view with the id; the first
			// such row wins.
			if (AppLauncher.find(row, text) != null && row.findViewById(id) != null) {
				return row.findViewById(id);
			}
		}
		// The message lists every text in the list, so a failed lookup shows what was actually on
		// screen.
		throw new AssertionError("no row " + text + " in " + AppLauncher.texts(list));
	}

	/** types key into the search and taps the + of the row of the stock */
	static void addFromSearch(String key, String name) {
		// setup runs create, start and resume, so the search screen is live before text is typed
		// into it.
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AppLauncher.settle(500);
		((android.widget.EditText) search.findViewById(R.id.et_search)).setText(key);
		// Setting the text starts the search; the wait lets results fill lv_result before a row is
		// looked up.
		AppLauncher.settle(1000);
		AppLauncher.tap(inRow((ListView) search.findViewById(R.id.lv_result), name, R.id.tvAction));
		AppLauncher.settle(1000);
	}

	/**
	 * Returns the optionFragment field of the first MarketFragment2 found; fails if the market tab
	 * was never added to the fragment manager.
	 */
	static OptionListFragment watchList(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MarketFragment2) {
				return ((MarketFragment2) f).optionFragment;
			}
		}
		throw new AssertionError("no market tab");
	}

	/**
	 * Codes come from the adapter, not the drawn rows, so the order is the list's data order even
	 * for rows off screen.
	 */
	static List<String> codes(OptionListFragment f) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < f.adapter.getCount(); i++) {
			out.add(((OptionList.Item) f.adapter.getItem(i)).code);
		}
		return out;
	}

	/** taps 编辑 over the watch list and gives the edit screen with its rows */
	static OptionEditActivity edit(MainActivity main) throws Exception {
		AppLauncher.tap(root(main), "编辑");
		// follow gives the activity that main started, which is the edit screen opened by the tap.
		OptionEditActivity edit = (OptionEditActivity) AppLauncher.follow(main);
		AppLauncher.settle(1000);
		return edit;
	}

	@Test
	public void addedStocksShowAndEditsSurviveReload() throws Exception {
		MeSupport.login("13800000001", "abc123");
		ActivityController<MainActivity> controller = MeSupport.openMain();
		StockDBHelper db = new StockDBHelper(StockApp.getInstance());
		// Waits until the local database holds 510300, at most 40 rounds of 250 ms (10 s), before
		// the searches run.
		for (int i = 0; i < 40 && db.searchStockByCode("510300") == null; i++) {
			AppLauncher.settle(250);
		}
		addFromSearch("贵州", "贵州茅台");
		addFromSearch("宁德", "宁德时代");
		// The server keys collections by "u" plus the uid, so a uid of 7 is stored as owner "u7".
		String owner = "u" + User.read(StockApp.getInstance()).getUid();
		assertTrue(server.store().isCollected(owner, "stock", "600519"));

		MainActivity main = controller.get();
		AppLauncher.tap(root(main), R.id.rb_market);
		AppLauncher.settle(2000);
		OptionListFragment list = watchList(main);
		// The stock added last comes first: 宁德时代 (300750) was added after 贵州茅台 (600519).
		assertEquals(Arrays.asList("300750", "600519"), codes(list));
		assertTrue(AppLauncher.texts(list.getView()).contains("宁德时代"));

		// 贵州茅台 to the top, then 完成
		OptionEditActivity edit = edit(main);
		ListView rows = (ListView) edit.findViewById(R.id.listview);
		AppLauncher.tap(inRow(rows, "贵州茅台", R.id.item_drag_totop));
		AppLauncher.tap(root(edit), "完成");
		assertTrue(edit.isFinishing());
		// onResume is called by hand to make the fragment reload its list; finishing the edit
		// screen does not resume the fragment here.
		list.onResume();
		AppLauncher.settle(1000);
		assertEquals(Arrays.asList("600519", "300750"), codes(list));

		// tick 宁德时代, 删除 and confirm
		edit = edit(main);
		rows = (ListView) edit.findViewById(R.id.listview);
		// Tapping a row's name ticks it, and the delete counter shows how many rows are ticked,
		// "(1)" here.
		AppLauncher.tap(inRow(rows, "宁德时代", R.id.item_drag_name));
		assertEquals("(1)", ((android.widget.TextView) edit.findViewById(R.id.opt_del_text)).getText().toString());
		AppLauncher.tap(root(edit), R.id.del_layout);
		AppLauncher.tap(root(ShadowDialog.getLatestDialog()), "删除");
		AppLauncher.settle(1000);
		// The server-side removal is checked before the reload, so the later list check reflects
		// what the server returns.
		assertFalse(server.store().isCollected(owner, "stock", "300750"));
		list.onResume();
		AppLauncher.settle(1000);
		assertEquals(Arrays.asList("600519"), codes(list));
	}

	/**
	 * Overload of root for dialogs, used to tap the delete confirmation.
	 */
	static View root(android.app.Dialog d) {
		return d.getWindow().getDecorView();
	}

	@Test
	public void anEmptyWatchListAsksToAddAndOpensTheSearch() throws Exception {
		MeSupport.login("13800000002", "abc123");
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.tap(root(main), R.id.rb_market);
		AppLauncher.settle(2000);
		OptionListFragment list = watchList(main);
		// This account starts with nothing collected, so the adapter is empty and the prompt text
		// is shown.
		assertEquals(0, list.adapter.getCount());
		AppLauncher.tap(list.getView().getRootView(), "还没有自选股，点击添加");
		assertTrue(AppLauncher.follow(main) instanceof SearchActivity);
	}
}

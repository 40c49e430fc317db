package com.calrodex.stock.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.OptionEditActivity;
import com.calrodex.stock.activity.SearchActivity;
import com.calrodex.stock.adapter.SearchAdapter;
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
 * The watch list: stocks added from the search show in the market tab's 自选 page; the edit
 * screen moves one to the top and deletes one, and both survive a reload from the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class OptionListFragmentTest extends BackendTest {

	/** searches key and taps the + of its first stock row */
	static void addFromSearch(String key) {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		AppLauncher.settle(500);
		((android.widget.EditText) search.findViewById(R.id.et_search)).setText(key);
		AppLauncher.settle(1000);
		ListView list = (ListView) search.findViewById(R.id.lv_result);
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof SearchAdapter.StockItem) {
				adapter.getView(i, null, list).findViewById(R.id.tvAction).performClick();
				break;
			}
		}
		AppLauncher.settle(1000);
	}

	static OptionListFragment watchList(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MarketFragment2) {
				return ((MarketFragment2) f).optionFragment;
			}
		}
		throw new AssertionError("no market tab");
	}

	static List<String> codes(OptionListFragment f) {
		List<String> out = new ArrayList<>();
		for (int i = 0; i < f.adapter.getCount(); i++) {
			out.add(((OptionList.Item) f.adapter.getItem(i)).code);
		}
		return out;
	}

	@Test
	public void addedStocksShowAndEditsSurviveReload() {
		MeSupport.login("13800000001", "abc123");
		ActivityController<MainActivity> controller = MeSupport.openMain();
		StockDBHelper db = new StockDBHelper(StockApp.getInstance());
		for (int i = 0; i < 40 && db.searchStockByCode("510300") == null; i++) {
			AppLauncher.settle(250);
		}
		addFromSearch("贵州");
		addFromSearch("宁德");
		String owner = "u" + User.read(StockApp.getInstance()).getUid();
		assertTrue(server.store().isCollected(owner, "stock", "600519"));

		MainActivity main = controller.get();
		main.findViewById(R.id.rb_market).performClick();
		AppLauncher.settle(2000);
		OptionListFragment list = watchList(main);
		assertEquals(Arrays.asList("300750", "600519"), codes(list));
		assertTrue(AppLauncher.texts(list.getView()).contains("宁德时代"));

		// 贵州茅台 to the top, then 完成
		OptionEditActivity edit = Robolectric.buildActivity(OptionEditActivity.class).setup().get();
		AppLauncher.settle(1000);
		ListView rows = (ListView) edit.findViewById(R.id.listview);
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_drag_totop).performClick();
		edit.findViewById(R.id.option_edit_finish).performClick();
		list.onResume();
		AppLauncher.settle(1000);
		assertEquals(Arrays.asList("600519", "300750"), codes(list));

		// tick 宁德时代, 删除 and confirm
		edit = Robolectric.buildActivity(OptionEditActivity.class).setup().get();
		AppLauncher.settle(1000);
		rows = (ListView) edit.findViewById(R.id.listview);
		((android.widget.CheckBox) rows.getAdapter().getView(1, null, rows).findViewById(R.id.item_drag_name)).setChecked(true);
		edit.findViewById(R.id.del_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_confir).performClick();
		AppLauncher.settle(1000);
		assertFalse(server.store().isCollected(owner, "stock", "300750"));
		list.onResume();
		AppLauncher.settle(1000);
		assertEquals(Arrays.asList("600519"), codes(list));
	}
}

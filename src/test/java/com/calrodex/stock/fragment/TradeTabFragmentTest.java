package com.calrodex.stock.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MyAccountActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.TradeStockActivity;
import com.calrodex.stock.activity.TradeStockActivityTest;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The trade tab: a guest is sent to login; a member's simulated account shows its cash, assets and
 * positions from the stand-in, and its header opens the member's places in the rankings; a position in a
 * suspended stock is asked back as cash.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class TradeTabFragmentTest extends BackendTest {

	@Test
	public void guestGoesToLogin() throws Exception {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one, which may be another test's (each
		// test's clock starts over): tap again until one is taken
		Activity top = main;
		for (int i = 0; i < 20 && !(top instanceof LoginActivity); i++) {
			AppLauncher.settle(250);
			AppLauncher.tap(main.findViewById(R.id.rb_trade));
			top = AppLauncher.follow(main);
		}
		assertTrue(top instanceof LoginActivity);
	}

	/** the trade tab's simulated account once it shows the position given */
	static MainActivity simulatedAccount(String shows) {
		MainActivity main = MeSupport.openMain().get();
		// the tab bar drops taps within 800 ms of its last taken one, which may be another test's (each
		// test's clock starts over): tap again until the trade tab shows
		for (int i = 0; i < 20 && !tradeTabShown(main); i++) {
			AppLauncher.settle(250);
			AppLauncher.tap(main.findViewById(R.id.rb_trade));
			AppLauncher.settle(250);
		}
		View root = main.getWindow().getDecorView();
		// the title on top: the two kinds of trading
		assertTrue(AppLauncher.texts(root).toString(), AppLauncher.texts(root).indexOf("实盘交易") == 0);
		AppLauncher.tap(root, "模拟交易");
		List<String> shown = AppLauncher.texts(main.getWindow().getDecorView());
		// the account header comes after two requests in a row
		for (int i = 0; i < 20 && !shown.contains(shows); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(main.getWindow().getDecorView());
		}
		return main;
	}

	@Test
	public void simulatedAccountShowsCashAssetsAndPositions() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = simulatedAccount("五粮液  000858");
		List<String> shown = AppLauncher.texts(main.getWindow().getDecorView());
		// cash 664570, frozen 36036 and the three positions at their quotes: 101940 + 74550 + 946
		assertTrue(shown.toString(), shown.contains("878042.00"));
		assertTrue(shown.toString(), shown.contains("664570.00"));
		assertTrue(shown.toString(), shown.contains("177436.00"));
		assertTrue(shown.toString(), shown.contains("招商银行  600036"));
		assertTrue(shown.toString(), shown.contains("五粮液  000858"));

		// the account header opens the member's places: overall and in each race
		AppLauncher.tap(main.findViewById(R.id.go_account));
		Activity account = AppLauncher.follow(main);
		assertTrue(account instanceof MyAccountActivity);
		for (int i = 0; i < 20 && !(shown = AppLauncher.texts(account.getWindow().getDecorView())).contains("高校赛春季联赛"); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(shown.toString(), shown.contains("总排名 第2名") && shown.contains("月度赛2024年1月"));
		assertEquals(shown.toString(), "2", shown.get(shown.indexOf("高校赛春季联赛") + 1));
	}

	@Test
	public void positionInASuspendedStockIsAskedBackAsCash() {
		MeSupport.login("13800000002", "abc123");
		server.store().stock("300750").put("status", 3);
		MainActivity main = simulatedAccount("宁德时代  300750");
		TextView cash = shown(main.getWindow().getDecorView(), R.id.stockcash);
		assertEquals("换回可用资金", cash.getText().toString());
		AppLauncher.tap(cash);
		AppLauncher.settle(200);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "换回可用资金");
		AppLauncher.settle(1000);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("换回可用资金已申请"));
		assertEquals("可用资金换回中", cash.getText().toString());
		assertFalse(cash.isEnabled());
		// the stand-in holds the request, so later reads show it pending
		JSONObject held = server.store().sim.getJSONArray("accounts").getJSONObject(1);
		assertEquals(1002, held.getIntValue("uid"));
		assertTrue(held.getJSONArray("positions").getJSONObject(1).toString(), held.getJSONArray("positions").getJSONObject(1).getBooleanValue("cash_back"));
	}

	/** the page of the simulated account with this title (账户, 买入, 撤单, 历史交易), tapped in its tab strip */
	static View page(MainActivity main, String title) {
		View root = main.getWindow().getDecorView();
		AppLauncher.tap(root.findViewById(R.id.tabs), title);
		// the pager slides to the page as frames are drawn
		ViewPager pager = (ViewPager) root.findViewById(R.id.pager);
		for (int i = 0; i < 10; i++) {
			AppLauncher.settle(250);
			pager.computeScroll();
		}
		AppLauncher.settle(1000);
		return root;
	}

	@Test
	public void buyByTheFormsWordsThenPullingTheAccountShowsTheNewCash() {
		MeSupport.login("13800000001", "abc123");
		TradeStockActivityTest.stockTable();
		MainActivity main = simulatedAccount("五粮液  000858");
		// other tests of this class may have traded on this account
		double cash = server.store().sim.getJSONArray("accounts").getJSONObject(0).getDoubleValue("cash");
		int held = TradeStockActivityTest.position(1001, "600036").getIntValue("volume");
		View root = page(main, "买入");
		((EditText) root.findViewById(R.id.etStockName)).setText("600036");
		AppLauncher.settle(1500);
		// the price starts at ask 1; the volume steps by 100
		assertEquals("33.99", ((EditText) root.findViewById(R.id.etEntrust)).getText().toString());
		AppLauncher.tap(root, R.id.btAdd_num);
		AppLauncher.tap(root, R.id.btAdd_num);
		assertEquals("200", ((EditText) root.findViewById(R.id.etEntrustNum)).getText().toString());
		AppLauncher.tap(root, "模拟买入");
		AppLauncher.settle(200);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(AppLauncher.texts(dialog).toString(), AppLauncher.texts(dialog).containsAll(
				Arrays.asList("限价买入", "代码　600036", "名称　招商银行", "数量　200股", "价格　33.99")));
		AppLauncher.tap(dialog, "确认买入");
		AppLauncher.settle(1500);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("委托成功"));

		// filled at the quote 33.98: the cash less 6796 and the fee of 6.80; pulling the account down shows it
		String left = String.format("%.2f", cash - 6796 - 6.80);
		root = page(main, "账户");
		PullToRefreshPinnedSectionListView list = (PullToRefreshPinnedSectionListView) shownView(root, R.id.list);
		list.doPullRefreshing(true, 0);
		List<String> shown = AppLauncher.texts(root);
		for (int i = 0; i < 20 && !shown.contains(left); i++) {
			AppLauncher.settle(500);
			shown = AppLauncher.texts(root);
		}
		assertTrue(left + " in " + shown, shown.contains(left));
		assertTrue(shown.toString(), shown.contains((held + 200) + "股"));
	}

	@Test
	public void sellFromThePositionsRow() throws Exception {
		MeSupport.login("13800000002", "abc123");
		TradeStockActivityTest.stockTable();
		MainActivity main = simulatedAccount("贵州茅台  600519");
		View root = main.getWindow().getDecorView();
		TextView row = AppLauncher.find(root, "贵州茅台  600519");
		AppLauncher.tap((View) row.getParent().getParent(), "卖出");
		Activity sell = AppLauncher.follow(main);
		assertTrue(sell instanceof TradeStockActivity);
		AppLauncher.settle(2000);
		View form = sell.getWindow().getDecorView();
		assertTrue(AppLauncher.texts(form).toString(), AppLauncher.texts(form).containsAll(Arrays.asList("卖出", "可卖 300股")));
		AppLauncher.tap(form, "1/3");
		assertEquals("100", ((EditText) form.findViewById(R.id.etEntrustNum)).getText().toString());
		AppLauncher.tap(form, "模拟卖出");
		AppLauncher.settle(200);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认卖出");
		AppLauncher.settle(1500);
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("委托成功"));
		assertEquals(200, TradeStockActivityTest.position(1002, "600519").getIntValue("volume"));
	}

	/** 买入 on a held row opens the trade screen, whatever few shares of it are sellable */
	@Test
	public void buyFromAPositionsRowWithFiveSellableShares() throws Exception {
		MeSupport.login("13800000001", "abc123");
		TradeStockActivityTest.position(1001, "000002").put("available", 5);
		MainActivity main = simulatedAccount("万科A  000002");
		TextView row = AppLauncher.find(main.getWindow().getDecorView(), "万科A  000002");
		AppLauncher.tap((View) row.getParent().getParent(), "买入");
		Activity buy = AppLauncher.follow(main);
		assertTrue(ShadowToast.getTextOfLatestToast(), buy instanceof TradeStockActivity);
	}

	@Test
	public void cancelOnTheCancelPage() {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = simulatedAccount("五粮液  000858");
		View root = page(main, "撤单");
		List<String> shown = AppLauncher.texts(root);
		// each open order with its price, none at market
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("宁德时代 300750", "180.00元", "36.00元")));
		assertFalse(shown.toString(), shown.contains("市价"));
		AppLauncher.tap(root.findViewWithTag(4101));
		AppLauncher.settle(200);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		assertTrue(AppLauncher.texts(dialog).toString(), AppLauncher.texts(dialog).contains("确定撤销该委托？"));
		AppLauncher.tap(dialog, "确定");
		for (int i = 0; i < 20 && AppLauncher.texts(root).contains("宁德时代 300750"); i++) {
			AppLauncher.settle(500);
		}
		assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("撤单成功"));
		assertFalse(AppLauncher.texts(root).contains("宁德时代 300750"));

		// the closed trades under their columns' titles
		page(main, "历史交易");
		assertTrue(AppLauncher.texts(root).toString(), AppLauncher.texts(root).containsAll(Arrays.asList("持仓周期", "收益率", "五粮液")));
	}

	/** the shown view of that id under view */
	static TextView shown(View view, int id) {
		return (TextView) shownView(view, id);
	}

	static View shownView(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = shownView(((ViewGroup) view).getChildAt(i), id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static boolean tradeTabShown(MainActivity main) {
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof TradeTabFragment && f.isVisible()) {
				return true;
			}
		}
		return false;
	}
}

package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.ShangInfo;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;
import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Analysts and geniuses through the app's own code and the stand-in: a genius's page with its
 * trades and the follow button, push picks, search, the lists, subscribing and tipping.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class AnalystTest extends BackendTest {

	@Before
	public void guestToken() {
		MeSupport.guest();
	}

	static Store.Session session() {
		return server.store().session(StockApp.getInstance().getToken());
	}

	static <T extends Activity> T open(Class<T> cls, Intent extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		AppLauncher.settle(1500);
		return a;
	}

	static List<String> texts(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	/** whether a shown text holds the words */
	static boolean shows(Activity a, String words) {
		for (String t : texts(a)) {
			if (t.contains(words)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void geniusPageShowsTradesAndFollowsAndUnfollows() throws Exception {
		LiveTest.login("13800000003", "abc123");
		GeniusActivity page = open(GeniusActivity.class, new Intent().putExtra("id", 1001));
		assertTrue(texts(page).toString(), texts(page).contains("价值投资老王"));
		((ViewPager) page.findViewById(R.id.viewpager)).setCurrentItem(1);
		AppLauncher.settle(1000);
		assertTrue(texts(page).toString(), shows(page, "招商银行") && shows(page, "万科A"));
		assertFalse("closed position listed", shows(page, "伊利股份"));

		String owner = session().owner();
		page.findViewById(R.id.followlayout).performClick();
		AppLauncher.settle(500);
		assertTrue(server.store().isCollected(owner, "member", "1001"));
		page.findViewById(R.id.followlayout).performClick();
		AppLauncher.settle(500);
		assertFalse(server.store().isCollected(owner, "member", "1001"));
	}

	@Test
	public void followedGeniusesArePickedForPushAndSearched() throws Exception {
		LiveTest.login("13800000003", "abc123");
		server.store().addCollect(session().owner(), "member", "1001", server.store().now());
		GeniusAddActivity add = open(GeniusAddActivity.class, null);
		add.findViewById(R.id.push_switch).performClick();
		AppLauncher.settle(1000);
		assertTrue(server.store().me.getJSONObject("push_niuren").getBooleanValue("1003"));
		add.findViewById(R.id.adddgenius).performClick();
		Activity sel = AppLauncher.follow(add);
		assertTrue(sel instanceof GeniusSelActivity);
		AppLauncher.settle(1500);
		List<String> shown = texts(sel);
		assertTrue(shown.toString(), shown.contains("价值投资老王"));
		assertTrue("recommended genius missing: " + shown, shown.contains("趋势猎手"));
		ListView list = ((PullToRefreshListView) sel.findViewById(R.id.list)).getRefreshableView();
		for (int i = 0; i < list.getChildCount(); i++) {
			if (AppLauncher.texts(list.getChildAt(i)).contains("价值投资老王")) {
				list.getChildAt(i).findViewById(R.id.item).performClick();
			}
		}
		sel.findViewById(R.id.sel).performClick();
		AppLauncher.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JSONArray push = server.store().analysts.getJSONArray("push");
		assertEquals(1, push.size());
		assertEquals("1001", push.getJSONObject(0).getString("id"));
		add = open(GeniusAddActivity.class, null);
		assertTrue(texts(add).toString(), texts(add).contains("价值投资老王"));

		Activity trades = open(MyGeniusActivity.class, null);
		assertTrue(texts(trades).toString(), shows(trades, "招商银行") && shows(trades, "价值投资老王"));
		server.store().addCollect(session().owner(), "analyst", "2002", server.store().now());
		Activity views = open(MyAnalystActivity.class, null);
		assertTrue(texts(views).toString(), shows(views, "宁德时代"));
		assertFalse(shows(views, "贵州茅台"));

		SearchGeniusActivity search = open(SearchGeniusActivity.class, null);
		EditText key = search.findViewById(R.id.etSearch);
		key.setText("趋势");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppLauncher.settle(1000);
		assertTrue(texts(search).toString(), texts(search).contains("趋势猎手"));
		assertFalse(texts(search).contains("价值投资老王"));
	}

	@Test
	public void listsShowAnalystsBoardsAndDeals() {
		Activity recommender = open(RecommenderActivity.class, new Intent().putExtra("id", 2001));
		assertTrue(texts(recommender).toString(), shows(recommender, "贵州茅台") && shows(recommender, "五粮液"));
		assertFalse(shows(recommender, "宁德时代"));

		Activity board = open(BillboardActivity.class, new Intent().putExtra("name", "收益榜"));
		List<String> shown = texts(board);
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") >= 0 && shown.indexOf("价值投资老王") >= 0);

		Activity deals = open(TradeDetailActivityNew.class, new Intent().putExtra("id", 1001).putExtra("title", "交易详情"));
		assertTrue(texts(deals).toString(), shows(deals, "伊利股份"));
		assertFalse(shows(deals, "万科A"));

		Activity races = open(HistoryBenefitActivity.class, new Intent().putExtra("id", 61).putExtra("title", "月度赛"));
		assertTrue(texts(races).toString(), shows(races, "2024年1月") && shows(races, "2024年6月"));
		assertFalse(shows(races, "春季联赛"));

		Activity deal = open(HistoryDealActivity.class, new Intent().putExtra("id", 4201).putExtra("uid", 1001));
		assertTrue(texts(deal).toString(), shows(deal, "伊利股份"));
		Activity position = open(CurrentPositionActivity.class, new Intent().putExtra("id", 4001).putExtra("uid", 1001));
		assertTrue(texts(position).toString(), shows(position, "招商银行"));
	}

	@Test
	public void freeSubscriptionIsOrderedAndListed() throws Exception {
		LiveTest.login("13800000003", "abc123");
		GeniusActivity page = open(GeniusActivity.class, new Intent().putExtra("id", 1002));
		page.findViewById(R.id.subscribebg).performClick();
		AppLauncher.settle(1000);
		Activity confirm = AppLauncher.follow(page);
		assertTrue(confirm.toString(), confirm instanceof OrderConfirmedActivity);
		AppLauncher.settle(500);
		confirm.findViewById(R.id.iv_protocol).performClick();
		confirm.findViewById(R.id.tv_pay).performClick();
		AppLauncher.settle(1500);
		JSONArray orders = server.store().analysts.getJSONArray("orders");
		assertEquals(1, orders.getJSONObject(orders.size() - 1).getIntValue("state"));
		assertEquals(1002, orders.getJSONObject(orders.size() - 1).getIntValue("id"));

		Activity mine = open(SubscribeActivity.class, null);
		assertTrue(texts(mine).toString(), texts(mine).contains("趋势猎手"));
		ListView list = ((PullToRefreshListView) mine.findViewById(R.id.list)).getRefreshableView();
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity info = AppLauncher.follow(mine);
		assertTrue(info instanceof OrderInfoActivity);
		AppLauncher.settle(1000);
		assertTrue(texts(info).toString(), shows(info, orders.getJSONObject(orders.size() - 1).getString("order_no")));
	}

	@Test
	public void paidSubscriptionStaysUnpaid() {
		LiveTest.login("13800000001", "abc123");
		SubscribeGoods goods = new SubscribeGoods();
		goods.id = 1003;
		goods.name = "量化小李";
		goods.product_type = "sf";
		goods.duration = 1;
		goods.price = goods.new Price();
		SubscribeGoods.Price.Item item = goods.price.new Item();
		item.duration = 1;
		item.duration_type = "m";
		item.original_fee = "99";
		goods.price.lists = new ArrayList<>(Arrays.asList(item));
		goods.prom = goods.new Prom();
		goods.prom.lists = new ArrayList<>();
		int orders = server.store().analysts.getJSONArray("orders").size();
		Intent extras = new Intent().putExtra("type", 1).putExtra("goods", goods);
		Activity confirm = open(OrderConfirmedActivity.class, extras);
		assertTrue(texts(confirm).toString(), texts(confirm).contains("99.00元"));
		confirm.findViewById(R.id.tv_pay).performClick();
		assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
		confirm.findViewById(R.id.iv_protocol).performClick();
		confirm.findViewById(R.id.tv_pay).performClick();
		AppLauncher.settle(1000);
		assertEquals(confirm.getString(R.string.not_install_weixin), ShadowToast.getTextOfLatestToast());
		assertEquals(orders, server.store().analysts.getJSONArray("orders").size());
	}

	@Test
	public void tipAmountIsCheckedAndPaymentStaysUnpaid() {
		ShangInfo shang = new ShangInfo();
		shang.min = 1;
		shang.max = 200;
		shang.other = true;
		shang.suggest = new ArrayList<>(Arrays.asList(2, 5, 10));
		shang.lists = new ArrayList<>();
		Intent extras = new Intent().putExtra("id", "1001").putExtra("name", "价值投资老王")
				.putExtra("weibo_id", "1").putExtra("vip_type", "yellow").putExtra("shang_info", shang);
		AdmireActivity admire = open(AdmireActivity.class, extras);
		admire.findViewById(R.id.tv_other_money).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText money = dialog.findViewById(R.id.et_money);
		String[][] cases = {{"", "请输入金额"}, {"1.2.3", "请输入正确的金额"}, {"500", "单次打赏不能超过200元"},
				{"0.5", "单次打赏不能低于1元"}, {"8", admire.getString(R.string.not_install_weixin)}};
		for (String[] c : cases) {
			money.setText(c[0]);
			dialog.findViewById(R.id.tv_pay).performClick();
			AppLauncher.settle(250);
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}

/*
 * Drives the genius and analyst screens with Robolectric against the test server and checks both
 * what the screens show and what the server's store records. Before each test guestToken gives the
 * app a token, and tests that act as a member sign in first. The static helpers open an activity
 * with extras and wait for its requests, gather shown texts, find a genius page's trade tab and
 * read a URL's body. Several tests write follows or push entries straight into the store, then
 * check how the screens read them back.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.RecommendStocks;
import com.calrodex.stock.bean.ShangInfo;
import com.calrodex.stock.bean.StockInfo;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.fragment.GeniusTradeFragment;
import com.calrodex.stock.util.StockFormatUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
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
		// Runs before each test so screens have a token even when the test never signs in.
		MeSupport.guest();
	}

	static Store.Session session() {
		// Looks up the store's session for the app's current token, so it follows whoever signed
		// in last.
		return server.store().session(StockApp.getInstance().getToken());
	}

	static <T extends Activity> T open(Class<T> cls, Intent extras) {
		// The extras are copied onto an explicit intent for the class; setup() takes the activity
		// through create, start and resume.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		T a = Robolectric.buildActivity(cls, intent).setup().get();
		// The pause lets the screen's requests to the server finish before the test reads its
		// views.
		AppLauncher.settle(1500);
		return a;
	}

	static List<String> texts(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	/** whether a shown text holds the words */
	static boolean shows(Activity a, String words) {
		// Matches part of any shown text, unlike texts(a).contains, which needs an exact whole
		// text.
		for (String t : texts(a)) {
			if (t.contains(words)) {
				return true;
			}
		}
		return false;
	}

	static View root(Activity a) {
		return a.getWindow().getDecorView();
	}

	/** the trade tab of a genius's page, after tapping 交易 */
	static View tradeTab(GeniusActivity page) {
		AppLauncher.tap(root(page), "交易");
		AppLauncher.settle(1000);
		// Searches all of the page's fragments for a GeniusTradeFragment; the AssertionError fails
		// the test when the tap did not bring one up.
		for (Fragment f : page.getSupportFragmentManager().getFragments()) {
			if (f instanceof GeniusTradeFragment) {
				return f.getView();
			}
		}
		throw new AssertionError("no trade tab");
	}

	@Test
	public void geniusPageShowsTradesAndFollowsAndUnfollows() throws Exception {
		LiveTest.login("13800000003", "abc123");
		GeniusActivity page = open(GeniusActivity.class, new Intent().putExtra("id", 1001));
		assertTrue(texts(page).toString(), texts(page).contains("价值投资老王"));
		String trades = AppLauncher.texts(tradeTab(page)).toString();
		assertTrue(trades, trades.contains("招商银行") && trades.contains("万科A"));
		// A position that has been closed must not be listed among the trades.
		assertFalse("closed position listed: " + trades, trades.contains("伊利股份"));

		String owner = session().owner();
		// Each tap on the follow control toggles the store's collect record for this member, type
		// "member" and id 1001: the first adds it, the second removes it.
		AppLauncher.tap(root(page), R.id.followlayout);
		AppLauncher.settle(500);
		assertTrue(server.store().isCollected(owner, "member", "1001"));
		AppLauncher.tap(root(page), R.id.followlayout);
		AppLauncher.settle(500);
		assertFalse(server.store().isCollected(owner, "member", "1001"));
	}

	@Test
	public void ownPageOpensTheMembersAccount() {
		// 1003 has never traded: his own page shows his new account, not 账户不存在
		LiveTest.login("13800000003", "abc123");
		ShadowToast.reset();
		GeniusActivity page = open(GeniusActivity.class, new Intent().putExtra("id", 1003));
		List<String> trades = AppLauncher.texts(tradeTab(page));
		// The toast text doubles as the failure message, so a wrong toast is shown when the check
		// fails.
		assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), "账户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(trades.toString(), trades.contains("暂无持仓") && trades.contains("1000000.0元"));
	}

	@Test
	public void followedGeniusesArePickedForPushAndSearched() throws Exception {
		LiveTest.login("13800000003", "abc123");
		// The follow is written straight into the store so the push picker has a followed genius
		// to offer.
		server.store().addCollect(session().owner(), "member", "1001", server.store().now());
		GeniusAddActivity add = open(GeniusAddActivity.class, null);
		AppLauncher.tap(root(add), "接收牛人交易提醒");
		AppLauncher.settle(1000);
		// Turning the switch on records push_niuren true under 1003, the member signed in with
		// 13800000003.
		assertTrue(server.store().me.getJSONObject("push_niuren").getBooleanValue("1003"));
		AppLauncher.tap(root(add), "添加牛人");
		// follow returns the activity that the tap started from add.
		Activity sel = AppLauncher.follow(add);
		assertTrue(sel instanceof GeniusSelActivity);
		AppLauncher.settle(1500);
		List<String> shown = texts(sel);
		assertTrue("recommended genius missing: " + shown, shown.contains("趋势猎手"));
		AppLauncher.tap(root(sel), "价值投资老王");
		AppLauncher.tap(root(sel), "确定");
		AppLauncher.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		JSONArray push = server.store().analysts.getJSONArray("push");
		assertEquals(1, push.size());
		// Exactly one push entry is kept, holding the chosen genius's id as a string.
		assertEquals("1001", push.getJSONObject(0).getString("id"));
		// A fresh page reads the push list back from the server, so the pick must show there.
		add = open(GeniusAddActivity.class, null);
		assertTrue(texts(add).toString(), texts(add).contains("价值投资老王"));

		// deselecting the only pick leaves none
		AppLauncher.tap(root(add), "添加牛人");
		sel = AppLauncher.follow(add);
		AppLauncher.settle(1500);
		// Tapping the already picked row deselects it.
		AppLauncher.tap(root(sel), "价值投资老王");
		// Reset so a missing toast reads as null rather than the earlier, identical 添加成功.
		ShadowToast.reset();
		AppLauncher.tap(root(sel), "确定");
		AppLauncher.settle(1000);
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		assertEquals(0, server.store().analysts.getJSONArray("push").size());

		// the followed member's trades: dated in seconds, with his total yield
		Activity trades = open(MyGeniusActivity.class, null);
		assertTrue(texts(trades).toString(), shows(trades, "招商银行") && shows(trades, "价值投资老王"));
		// The expected text comes from the same StockFormatUtil call on seconds, so it matches
		// whatever time zone the run uses.
		assertTrue(texts(trades).toString(), texts(trades).contains(StockFormatUtil.formatMonthDayTime(1704158400L)));
		assertFalse(texts(trades).toString(), shows(trades, "总收益率0.00%"));
		server.store().addCollect(session().owner(), "analyst", "2002", server.store().now());
		Activity views = open(MyAnalystActivity.class, null);
		// Only views of followed analysts are listed; an analyst not followed must be absent.
		assertTrue(texts(views).toString(), shows(views, "宁德时代") && shows(views, "荐股周均涨幅+"));
		assertFalse(shows(views, "贵州茅台"));

		SearchGeniusActivity search = open(SearchGeniusActivity.class, null);
		EditText key = search.findViewById(R.id.etSearch);
		key.setText("趋势");
		// Fires the keyboard's search action as a press on the search key would.
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppLauncher.settle(1000);
		assertTrue(texts(search).toString(), texts(search).contains("趋势猎手"));
		assertFalse(texts(search).contains("价值投资老王"));
	}

	@Test
	public void geniusStaysListedWhenTheServerRefusesItsDelete() {
		LiveTest.login("13800000002", "abc123");
		// The owner comes from the current session, so the page lists this entry for the member
		// signed in.
		JSONObject pushed = JSONObject.parseObject("{\"owner\":\"" + session().owner() + "\",\"id\":\"1001\"}");
		server.store().analysts.getJSONArray("push").add(pushed);
		// The finally block takes the added entry out of the store whether or not an assertion
		// fails.
		try {
			GeniusAddActivity add = open(GeniusAddActivity.class, null);
			AppLauncher.tap(root(add), "接收牛人交易提醒");
			AppLauncher.settle(1000);
			View row = AppLauncher.find(root(add), "价值投资老王");
			// Climbs from the text view to the list's direct child, the row view that
			// getPositionForView and the long-click listener expect.
			while (row.getParent() != add.listView) {
				row = (View) row.getParent();
			}
			// signed out on another device: the server refuses the delete
			session().uid = null;
			int position = add.listView.getPositionForView(row);
			// The long press is sent straight to the listener, with the position given as both
			// position and id.
			add.listView.getOnItemLongClickListener().onItemLongClick(add.listView, row, position, position);
			AppLauncher.tap(add.deleteDialog.getWindow().getDecorView(), "确定");
			AppLauncher.settle(1000);
			assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
			// After the refused delete the row must still be shown.
			assertTrue(texts(add).toString(), texts(add).contains("价值投资老王"));
		} finally {
			server.store().analysts.getJSONArray("push").remove(pushed);
		}
	}

	@Test
	public void analystsHistoryRowOpensTheViewAndItsPage() throws Exception {
		Activity recommender = open(RecommenderActivity.class, new Intent().putExtra("id", 2001));
		List<String> shown = texts(recommender);
		// Only this analyst's views are listed; a view of the other analyst must not appear.
		assertTrue(shown.toString(), shown.contains("贵州茅台") && shown.contains("五粮液") && !shown.contains("宁德时代"));
		// two analysts in all, three views of his
		assertTrue(shown.toString(), shown.contains("共2位分析师") && shown.contains("3次"));
		AppLauncher.tap(root(recommender), "五粮液");
		AppLauncher.settle(1000);
		Activity view = AppLauncher.follow(recommender);
		assertTrue(view.toString(), view instanceof RecommendStockActivity);
		AppLauncher.settle(1000);
		assertTrue(texts(view).toString(), texts(view).contains("五粮液(000858)"));
		// The shadow WebView records the last URL it was asked to load; its path ends with the
		// view's id, 5002.
		String url = Shadows.shadowOf((WebView) view.findViewById(R.id.wv_recommend_detail)).getLastLoadedUrl();
		assertTrue(url, url.endsWith("/analyst/viewpoint/5002.html"));
		// The page is fetched from the server to check its body, since the shadow WebView renders
		// nothing.
		String page = new String(readAll(new URL(url).openStream()), "UTF-8");
		assertTrue(page, page.contains("五粮液批价企稳"));
	}

	/**
	 * Reads in 4096-byte chunks until read returns 0 or -1; try-with-resources closes the stream
	 * either way.
	 */
	static byte[] readAll(java.io.InputStream in) throws java.io.IOException {
		try (java.io.InputStream i = in) {
			java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = i.read(b)) > 0; ) {
				out.write(b, 0, n);
			}
			return out.toByteArray();
		}
	}

	@Test
	public void moreRecommendationsListTheStocks() {
		// The stock is built locally with a close price and a current quote, so this screen needs
		// nothing from the server.
		StockInfo stock = new StockInfo();
		stock.code = "600519";
		stock.name = "贵州茅台";
		stock.price = new HashMap<>();
		stock.price.put("close", 1700.0);
		stock.sinaMap = new HashMap<>();
		stock.sinaMap.put("current", "1720.5");
		RecommendStocks stocks = new RecommendStocks();
		stocks.list = new ArrayList<>(Arrays.asList(stock));
		Activity more = open(MoreRecommendActivity.class, new Intent().putExtra("stocks", stocks));
		AppLauncher.tap(root(more), "贵州茅台");
		// Robolectric records the started intent without launching it, so only the target class is
		// checked.
		Intent next = Shadows.shadowOf(more).getNextStartedActivity();
		assertEquals(StockDetailActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void listsShowAnalystsBoardsAndDeals() {
		Activity board = open(BillboardActivity.class, new Intent().putExtra("name", "收益榜"));
		List<String> shown = texts(board);
		assertTrue(shown.toString(), shown.indexOf("趋势猎手") >= 0 && shown.indexOf("价值投资老王") >= 0);
		// 1002: two held stocks and one closed trade make four buys and sells
		View row = (View) AppLauncher.find(root(board), "趋势猎手").getParent().getParent();
		assertEquals("4.0", ((TextView) row.findViewById(R.id.tv_tradeTimes)).getText().toString());
		for (int id : new int[] {R.id.tv_ninetyDaysGrowthRate, R.id.tv_annualInterest, R.id.tv_holdDays}) {
			String figure = ((TextView) row.findViewById(id)).getText().toString();
			// Each figure must differ from the zero texts "0.00%" and "0.0".
			assertFalse(figure, figure.equals("0.00%") || figure.equals("0.0"));
		}

		Activity deals = open(TradeDetailActivityNew.class, new Intent().putExtra("id", 1001).putExtra("title", "交易详情"));
		assertTrue(texts(deals).toString(), shows(deals, "伊利股份"));
		// Closed deals are listed and a still held stock is not.
		assertFalse(shows(deals, "万科A"));

		Activity races = open(HistoryBenefitActivity.class, new Intent().putExtra("id", 61).putExtra("title", "月度赛"));
		assertTrue(texts(races).toString(), shows(races, "2024年1月") && shows(races, "2024年6月"));
		// Only the monthly race's results are shown, not those of another race.
		assertFalse(shows(races, "春季联赛"));

		Activity position = open(CurrentPositionActivity.class, new Intent().putExtra("id", 4001).putExtra("uid", 1001));
		assertTrue(texts(position).toString(), shows(position, "招商银行"));
	}

	@Test
	public void analystRankingShowsTheirWeeklyYield() {
		Activity ranking = open(RankingPagerActivity.class, null);
		AppLauncher.tap(root(ranking), "分析师排名");
		AppLauncher.settle(1500);
		// 陈明 and 刘洋, each with the mean weekly rise of his views
		View row = (View) AppLauncher.find(root(ranking), "刘洋").getParent();
		String rate = ((TextView) row.findViewById(R.id.yieldrate)).getText().toString();
		assertTrue(rate, rate.startsWith("周平均收益率+") && !rate.endsWith("+0.00%"));
	}

	@Test
	public void historyDealShowsDatesPricesAndVolume() {
		// 4201: 1000 shares of 伊利股份 bought for 25000 on 2023-12-01, sold for 27350 on 2023-12-31
		Activity deal = open(HistoryDealActivity.class, new Intent().putExtra("id", 4201).putExtra("uid", 1001));
		List<String> shown = texts(deal);
		assertTrue(shown.toString(), shows(deal, "伊利股份") && shown.contains("2023-12-01") && shown.contains("2023-12-31"));
		// Per-share prices come from the totals over the volume: 25000 / 1000 = 25.00元 bought,
		// 27350 / 1000 = 27.35元 sold.
		assertTrue(shown.toString(), shown.contains("25.00元") && shown.contains("27.35元") && shown.contains("1000股")
				&& shown.contains("30天"));
		assertFalse(shown.toString(), shows(deal, "+18.00%"));
	}

	@Test
	public void freeSubscriptionIsOrderedAndListed() throws Exception {
		LiveTest.login("13800000003", "abc123");
		GeniusActivity page = open(GeniusActivity.class, new Intent().putExtra("id", 1002));
		// Tapping the subscribe control opens the order confirmation for this genius's goods.
		AppLauncher.tap(root(page), R.id.subscribebg);
		AppLauncher.settle(1000);
		Activity confirm = AppLauncher.follow(page);
		assertTrue(confirm.toString(), confirm instanceof OrderConfirmedActivity);
		AppLauncher.settle(500);
		// a month's subscription lasts 30 days
		assertTrue(texts(confirm).toString(), texts(confirm).contains("30天"));
		// 有效期 offers the goods' price options
		AppLauncher.tap(root(confirm), "有效期");
		Dialog options = ShadowDialog.getLatestDialog();
		AppLauncher.tap(options.getWindow().getDecorView(), "30天/0元");
		// Choosing an option closes the options dialog.
		assertFalse(options.isShowing());
		// The agreement has to be ticked before pay is taken; paidSubscriptionStaysUnpaid shows
		// the refusal.
		AppLauncher.tap(confirm.findViewById(R.id.iv_protocol));
		AppLauncher.tap(confirm.findViewById(R.id.tv_pay));
		AppLauncher.settle(1500);
		JSONArray orders = server.store().analysts.getJSONArray("orders");
		// The newest order must be for genius 1002 and carry state 1.
		assertEquals(1, orders.getJSONObject(orders.size() - 1).getIntValue("state"));
		assertEquals(1002, orders.getJSONObject(orders.size() - 1).getIntValue("id"));

		Activity mine = open(SubscribeActivity.class, null);
		assertTrue(texts(mine).toString(), texts(mine).contains("趋势猎手"));
		AppLauncher.tap(root(mine), "订阅趋势猎手");
		Activity info = AppLauncher.follow(mine);
		assertTrue(info instanceof OrderInfoActivity);
		AppLauncher.settle(1000);
		// The order's number from the store must show on its info screen.
		assertTrue(texts(info).toString(), shows(info, orders.getJSONObject(orders.size() - 1).getString("order_no")));
	}

	@Test
	public void paidSubscriptionStaysUnpaid() {
		LiveTest.login("13800000001", "abc123");
		// The goods are built locally with one 99 price option, shown with two decimals as 99.00元;
		// the empty prom list keeps the screen from reading null.
		SubscribeGoods goods = new SubscribeGoods();
		goods.id = 1003;
		goods.name = "量化小李";
		goods.product_type = "sf";
		goods.duration = 30;
		goods.price = goods.new Price();
		SubscribeGoods.Price.Item item = goods.price.new Item();
		item.duration = 1;
		item.duration_type = "天";
		item.original_fee = "99";
		goods.price.lists = new ArrayList<>(Arrays.asList(item));
		goods.prom = goods.new Prom();
		goods.prom.lists = new ArrayList<>();
		// The count is taken first to show that the attempt adds no order.
		int orders = server.store().analysts.getJSONArray("orders").size();
		Intent extras = new Intent().putExtra("type", 1).putExtra("goods", goods);
		Activity confirm = open(OrderConfirmedActivity.class, extras);
		assertTrue(texts(confirm).toString(), texts(confirm).contains("99.00元"));
		AppLauncher.tap(confirm.findViewById(R.id.tv_pay));
		// Pay without the agreement ticked is refused before any request.
		assertEquals("请阅读并勾选协议", ShadowToast.getTextOfLatestToast());
		AppLauncher.tap(confirm.findViewById(R.id.iv_protocol));
		AppLauncher.tap(confirm.findViewById(R.id.tv_pay));
		AppLauncher.settle(1000);
		// With the agreement ticked, pay stops at the not_install_weixin message, and the order
		// count is unchanged.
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
		AppLauncher.tap(admire.findViewById(R.id.tv_other_money));
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText money = dialog.findViewById(R.id.et_money);
		// Each pair is an input and its expected toast: empty, malformed, 500 above max 200, 0.5
		// below min 1, and 8, which passes the checks and reaches payment.
		String[][] cases = {{"", "请输入金额"}, {"1.2.3", "请输入正确的金额"}, {"500", "单次打赏不能超过200元"},
				{"0.5", "单次打赏不能低于1元"}, {"8", admire.getString(R.string.not_install_weixin)}};
		for (String[] c : cases) {
			money.setText(c[0]);
			AppLauncher.tap(dialog.findViewById(R.id.tv_pay));
			AppLauncher.settle(250);
			// The input is the failure message, so a failing case names itself.
			assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
		}
	}
}

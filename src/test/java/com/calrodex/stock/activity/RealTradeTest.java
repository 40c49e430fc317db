/*
 * Exercises the real trading account under Robolectric against the test backend's store, whose
 * first real account is read and edited directly. signedIn logs in and writes the app's token and
 * ids into that account so the backend accepts the trade session; each test calls it first.
 * Helpers open the order screen and wait for its volume, walk the view tree for shown views by id,
 * switch the account's pager pages and confirm order dialogs. Tests then act through the screens
 * and check toasts plus the entrusts, cash, bank balance and positions the store holds afterwards.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The real account's jobs: orders bought and sold (or refused) and cancelled, bank transfers and their history,
 * and new shares applied for.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTradeTest extends BackendTest {

	/**
	 * Returns the live JSON object, so puts on it change what the backend serves.
	 */
	static JSONObject account() {
		return server.store().real.getJSONArray("accounts").getJSONObject(0);
	}

	static void signedIn() {
		// Login comes first so getToken below returns this session's token, which is copied into
		// the account as its trade session.
		MeSupport.login("13800000001", "abc123");
		JSONObject a = account();
		a.put("uid", 1001);
		a.put("trade_pass", "135790");
		a.put("session", StockApp.getInstance().getToken());
		StockApp.getInstance().saveRealAccountId("880001");
	}

	static JSONObject lastEntrust() {
		JSONArray entrusts = account().getJSONArray("entrusts");
		// Needs at least one entrust; an empty array makes the index -1 and the read fails.
		return entrusts.getJSONObject(entrusts.size() - 1);
	}

	/**
	 * Depth-first, parents before children, counting only shown views with this id; index picks
	 * the nth such view, and null comes back when fewer match.
	 */
	static View find(View root, int id, int index) {
		java.util.List<View> found = new java.util.ArrayList<>();
		collect(root, id, found);
		return found.size() > index ? found.get(index) : null;
	}

	private static void collect(View v, int id, java.util.List<View> found) {
		// isShown skips views on hidden pages or tabs, so an id repeated across pages yields only
		// the visible ones.
		if (v.getId() == id && v.isShown()) {
			found.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), id, found);
			}
		}
	}

	/** the real account's page with this title (持仓, 买入, 撤单, 查询), tapped in its tab strip */
	static void page(Activity a, String title) {
		View root = a.getWindow().getDecorView();
		AppLauncher.tap(find(root, R.id.tabs, 0), title);
		// the pager slides to the page as frames are drawn
		ViewPager pager = null;
		// Walks the shown R.id.content views in tree order until one is the ViewPager; the loop
		// ends only once such a view is found.
		for (int i = 0; pager == null; i++) {
			View content = find(root, R.id.content, i);
			pager = content instanceof ViewPager ? (ViewPager) content : null;
		}
		// Ten steps of 250 ms, each followed by computeScroll, let the pager's scroller reach the
		// chosen page; the last settle lets the page load.
		for (int i = 0; i < 10; i++) {
			AppLauncher.settle(250);
			pager.computeScroll();
		}
		AppLauncher.settle(500);
	}

	/** the order screen as ActivityNavigator.startTrade opens it, once its largest volume has come */
	static ActualTradeActivity trade(int type, String code) {
		Intent i = new Intent(StockApp.getInstance(), ActualTradeActivity.class);
		i.putExtra("type", type);
		i.putExtra("code", code);
		ActualTradeActivity trade = Robolectric.buildActivity(ActualTradeActivity.class, i).setup().get();
		TextView max = (TextView) trade.findViewById(R.id.tvBuyNum);
		// Polls up to 20 times 250 ms for a text ending in a colon, a positive whole number and 股:
		// :300股 matches while :0股 does not, so the wait ends once a non-zero maximum has loaded,
		// or after 5 s regardless.
		for (int k = 0; k < 20 && !max.getText().toString().matches(".*:[1-9]\\d*股"); k++) {
			AppLauncher.settle(250);
		}
		return trade;
	}

	static void order(Activity trade, String amount) {
		((EditText) trade.findViewById(R.id.etEntrustNum)).setText(amount);
		// btBuy is the submit button in both directions; the sell tests tap it too.
		AppLauncher.tap(trade.getWindow().getDecorView(), R.id.btBuy);
	}

	static void confirm() {
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.btConfirm);
		// Two seconds lets the order request reach the store and its toast appear.
		AppLauncher.settle(2000);
	}

	@Test
	public void buyOrderIsCheckedAndSent() {
		signedIn();
		int before = account().getJSONArray("entrusts").size();
		// Type 1 opens a buy and 2 a sell, matching the entrust_bs each test reads back.
		ActualTradeActivity trade = trade(1, "600036/招商银行");
		order(trade, "150");
		// 150 is not a multiple of 100, so no confirm dialog is reached.
		assertEquals("买入的股票数须为100的整数倍", ShadowToast.getTextOfLatestToast());
		// tapping 跌停 puts its price in the price field
		AppLauncher.tap(trade.getWindow().getDecorView(), R.id.tvLimitDown);
		// The label reads 跌停: followed by the price, so label and field agree only when the tap
		// copied the price.
		String limit = ((TextView) trade.findViewById(R.id.tvLimitDown)).getText().toString();
		assertEquals(limit, "跌停:" + ((EditText) trade.findViewById(R.id.etEntrust)).getText());

		order(trade, "200");
		confirm();

		assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, account().getJSONArray("entrusts").size());
		JSONObject e = lastEntrust();
		assertEquals("600036", e.getString("stock_code"));
		assertEquals("1", e.getString("entrust_bs"));
		assertEquals(200, e.getIntValue("entrust_amount"));
	}

	@Test
	public void sellOrderIsCheckedAndSent() {
		signedIn();
		ActualTradeActivity trade = trade(2, "000858/五粮液");
		TextView held = (TextView) trade.findViewById(R.id.tvAssets);
		for (int k = 0; k < 20 && !held.getText().toString().matches(".*:[1-9]\\d*股"); k++) {
			AppLauncher.settle(250);
		}
		assertEquals("持仓数量:300股", held.getText().toString());
		// Rows are amount and expected toast against a holding of 300: 400 exceeds it, 150 is not
		// a whole lot, and 50 is refused as an odd lot.
		String[][] wrong = {{"400", "委托数量超过限制"}, {"150", "卖出的股票数须为100的整数倍"}, {"50", "不能拆成零碎股卖"}};
		for (String[] w : wrong) {
			order(trade, w[0]);
			assertEquals(w[1], ShadowToast.getTextOfLatestToast());
		}

		order(trade, "200");
		confirm();
		assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("000858", lastEntrust().getString("stock_code"));
		assertEquals("2", lastEntrust().getString("entrust_bs"));
		assertEquals(200, lastEntrust().getIntValue("entrust_amount"));
	}

	/** the stand-in refuses what the cash or holding no longer covers (20013, 20014); the button comes back */
	@Test
	public void orderBeyondCashOrHoldingIsRefused() {
		signedIn();
		int before = account().getJSONArray("entrusts").size();
		ActualTradeActivity buy = trade(1, "600036/招商银行");
		// Cash and the first position's amount are saved and put back at the end so the account is
		// left as found; each limit is lowered only after its order screen has loaded.
		double cash = account().getDoubleValue("cash");
		account().put("cash", 100.0);
		order(buy, "100");
		confirm();
		assertEquals("可用资金不足", ShadowToast.getTextOfLatestToast());
		assertTrue(buy.findViewById(R.id.btBuy).isEnabled());

		ActualTradeActivity sell = trade(2, "600036/招商银行");
		JSONObject held = account().getJSONArray("positions").getJSONObject(0);
		int amount = held.getIntValue("amount");
		held.put("amount", 100);
		order(sell, "1000");
		confirm();
		assertEquals("可卖数量不足", ShadowToast.getTextOfLatestToast());
		assertTrue(sell.findViewById(R.id.btBuy).isEnabled());
		// Neither refused order may add an entrust.
		assertEquals(before, account().getJSONArray("entrusts").size());
		held.put("amount", amount);
		account().put("cash", cash);
	}

	@Test
	public void pendingOrderIsCancelled() {
		signedIn();
		JSONArray entrusts = account().getJSONArray("entrusts");
		JSONObject pending = new JSONObject();
		// The number is derived from the count, so two existing entrusts give 1003; status 2 is
		// expected to become 6 once cancelled.
		pending.put("entrust_no", String.valueOf(1001 + entrusts.size()));
		pending.put("stock_code", "000858");
		pending.put("entrust_bs", "1");
		pending.put("entrust_price", 100.0);
		pending.put("entrust_amount", 100);
		pending.put("entrust_prop", "0");
		pending.put("entrust_status", "2");
		pending.put("date", "20261215");
		pending.put("time", "100000");
		entrusts.add(pending);

		ActualMainActivity main = Robolectric.buildActivity(ActualMainActivity.class).setup().get();
		AppLauncher.settle(1000);
		page(main, "撤单");
		AppLauncher.settle(1500);
		View revoke = find(main.getWindow().getDecorView(), R.id.revoke, 0);
		// On failure the message lists every text on screen, showing what the cancel page held
		// instead.
		assertNotNull(AppLauncher.texts(main.getWindow().getDecorView()).toString(), revoke);
		AppLauncher.tap(revoke);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "撤单");
		AppLauncher.settle(2000);

		assertEquals("撤单已提交", ShadowToast.getTextOfLatestToast());
		// pending is the object inside the store's array, so its status read here is the one the
		// cancel changed.
		assertEquals("6", pending.getString("entrust_status"));
	}

	/** from the 交易 tab: the holdings with their profit in percent, then a buy showing the account's cash */
	@Test
	public void orderFromTheTradeTabShowsTheCash() {
		signedIn();
		TradeStockActivityTest.stockTable();
		StockApp.getInstance().saveBrokerName("XSD");
		StockApp.debugMode = false;
		MainActivity main = RealAccountTest.tradeTab();
		View root = main.getWindow().getDecorView();
		// Profit is (33.98 - 31.20) / 31.20 = 2.78 / 31.20 ≈ 0.0891, which this row must show as
		// 8.91%.
		java.util.List<String> shown = RealAccountTest.shows(root, "招商银行 600036");
		// 600036 held at 31.20, quoted 33.98
		assertTrue(shown.toString(), shown.contains("8.91%"));
		page(main, "买入");
		assertTrue(AppLauncher.texts(root).toString(), AppLauncher.texts(root).contains("可用资金:200000.00元"));
		((EditText) find(root, R.id.etStockName, 0)).setText("600036");
		TextView max = (TextView) find(root, R.id.tvBuyNum, 0);
		// Same wait as trade(): until the maximum volume for the typed code is a positive number
		// of shares.
		for (int k = 0; k < 20 && !max.getText().toString().matches(".*:[1-9]\\d*股"); k++) {
			AppLauncher.settle(250);
		}
		((EditText) find(root, R.id.etEntrustNum, 0)).setText("100");
		AppLauncher.tap(root, "实盘买入");
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认买入");
		AppLauncher.settle(2000);
		assertEquals("委托已提交", ShadowToast.getTextOfLatestToast());
		assertEquals("600036", lastEntrust().getString("stock_code"));
		assertEquals(100, lastEntrust().getIntValue("entrust_amount"));
	}

	/** the holdings' 银证转账 opens the transfer on 转入, its own fields only; 转出 shows the other side */
	@Test
	public void transferOpensOnTransferIn() throws Exception {
		signedIn();
		ActualMainActivity main = Robolectric.buildActivity(ActualMainActivity.class).setup().get();
		AppLauncher.settle(2000);
		// the account opens on its 买入 page
		page(main, "持仓");
		AppLauncher.tap(main.getWindow().getDecorView(), "银证转账");
		// follow returns the activity main started, here the transfer screen.
		Activity transfer = AppLauncher.follow(main);
		AppLauncher.settle(1500);
		View root = transfer.getWindow().getDecorView();
		java.util.List<String> shown = AppLauncher.texts(root);
		// Before any tab tap only the transfer-in fields show; the check after tapping 转出 shows
		// the fields swap.
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("转入", "转出", "转账记录", "转入金额", "转入到证券")));
		assertFalse(shown.toString(), shown.contains("转出金额"));
		AppLauncher.tap(root, "转出");
		shown = AppLauncher.texts(root);
		assertTrue(shown.toString(), shown.containsAll(java.util.Arrays.asList("转出金额", "转出到银行")));
		assertFalse(shown.toString(), shown.contains("转入金额"));
	}

	/** 3000 from the bank into the account, with the bank password */
	static TransferAccountActivity transferIn() {
		Intent i = new Intent(StockApp.getInstance(), TransferAccountActivity.class);
		// The starting balance is passed as text; the transfer itself moves 3000.
		i.putExtra("balance", "1000.00");
		TransferAccountActivity transfer = Robolectric.buildActivity(TransferAccountActivity.class, i).setup().get();
		AppLauncher.settle(1500);
		((EditText) transfer.findViewById(R.id.chargeamount)).setText("3000");
		((EditText) transfer.findViewById(R.id.bankpwd)).setText("112233");
		AppLauncher.tap(transfer.getWindow().getDecorView(), "转入到证券");
		AppLauncher.settle(2000);
		return transfer;
	}

	@Test
	public void bankMoneyIsTransferredIn() throws Exception {
		signedIn();
		double cash = account().getDoubleValue("cash");
		TransferAccountActivity transfer = transferIn();

		// Cash rises by exactly the 3000 typed, and the store's bank balance falls to 47000.
		assertEquals(cash + 3000, account().getDoubleValue("cash"), 0.001);
		assertEquals(47000, account().getJSONObject("bank").getDoubleValue("balance"), 0.001);
		// After the transfer the screen opens its history, which must hold three records once
		// loaded.
		Activity next = AppLauncher.follow(transfer);
		assertTrue(String.valueOf(next), next instanceof TransferHisActivity);
		AppLauncher.settle(1500);
		assertEquals(3, ((TransferHisActivity) next).adapter.getCount());
	}

	/** a lost trade session (11) or binding (36) sends the member to the safety password; nothing moves */
	@Test
	public void transferWithoutTradeSessionAsksForTheSafetyPassword() throws Exception {
		signedIn();
		double cash = account().getDoubleValue("cash");
		for (String lost : new String[] {"session", "uid"}) {
			// put returns the old value, restored after each pass so the second pass loses only
			// uid.
			Object kept = account().put(lost, null);
			Activity next = AppLauncher.follow(transferIn());
			assertTrue(String.valueOf(next), next instanceof ActualPassWordActivity);
			// Type 3 is the extra the password screen must be opened with in this case.
			assertEquals(3, next.getIntent().getIntExtra("type", 0));
			account().put(lost, kept);
		}
		// Neither attempt may move cash.
		assertEquals(cash, account().getDoubleValue("cash"), 0.001);
		// the password screen marks the real session as left until verified
		StockApp.debugMode = false;
	}

	@Test
	public void todaysNewSharesAreAppliedFor() throws Exception {
		signedIn();
		int before = account().getJSONArray("entrusts").size();
		StockIPOPurchaseActivity list = Robolectric.buildActivity(StockIPOPurchaseActivity.class).setup().get();
		AppLauncher.settle(2000);
		// btAll is looked up among shown views; if it is missing, the null message lists the
		// screen's texts.
		View all = find(list.getWindow().getDecorView(), R.id.btAll, 0);
		assertNotNull(AppLauncher.texts(list.getWindow().getDecorView()).toString(), all);
		AppLauncher.tap(all);
		Activity detail = AppLauncher.follow(list);
		assertTrue(String.valueOf(detail), detail instanceof StockIPOPurchaseDetailActivity);
		AppLauncher.settle(2000);
		AppLauncher.tap(detail.getWindow().getDecorView(), R.id.ipo_purchase_btn);
		AppLauncher.settle(2000);

		assertEquals("申购委托已经提交", ShadowToast.getTextOfLatestToast());
		JSONArray entrusts = account().getJSONArray("entrusts");
		// One tap appends two entrusts in order: the first for code 732901 with 8000 shares, the
		// second with 6500.
		assertEquals(before + 2, entrusts.size());
		assertEquals("732901", entrusts.getJSONObject(before).getString("stock_code"));
		assertEquals(8000, entrusts.getJSONObject(before).getIntValue("entrust_amount"));
		assertEquals(6500, entrusts.getJSONObject(before + 1).getIntValue("entrust_amount"));
	}
}

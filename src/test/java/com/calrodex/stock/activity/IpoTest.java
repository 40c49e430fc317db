/*
 * Drives the new-share screens through Robolectric against the backend set up by BackendTest, and
 * checks both what each screen shows and what reaches the account data. The helpers build the
 * common starting points: signedIn adds a broker name on top of RealTradeTest's sign-in,
 * purchaseOf opens today's list and follows one row's purchase button, and matchTexts reads the
 * allotment screen. Tests that change the account hold the JSON from RealTradeTest.account() and
 * check it again after a screen acts. This works because the screens write into that same data, as
 * the entrusts size check shows.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.util.StockFormatUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * New shares: the calendar and the listed ones, a share's detail, applying with the amount checked,
 * and the allotment numbers and lottery results that follow.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class IpoTest extends BackendTest {

	/** signed in with the bound account of the broker the IPO screens serve */
	static void signedIn() {
		RealTradeTest.signedIn();
		// The broker name is saved after the sign-in. applyingNeedsSignInAndTheBrokersAccount
		// shows that a sign-in without it sends 申购 to ActualFragmentManagerActivity instead of the
		// purchase screen.
		StockApp.getInstance().saveBrokerName("XSD");
	}

	static List<String> texts(Activity a) {
		return AppLauncher.texts(a.getWindow().getDecorView());
	}

	/** the purchase screen for one share alone, opened from its row of today's list */
	static Activity purchaseOf(int row) throws Exception {
		StockIPOPurchaseActivity list = Robolectric.buildActivity(StockIPOPurchaseActivity.class).setup().get();
		AppLauncher.settle(2000);
		// row picks which of the list's ipo_purchase_btn buttons is tapped, so purchaseOf(0) and
		// purchaseOf(1) reach different shares.
		AppLauncher.tap(RealTradeTest.find(list.getWindow().getDecorView(), R.id.ipo_purchase_btn, row));
		// Callers work with the purchase screen the tap started, not with the list.
		Activity purchase = AppLauncher.follow(list);
		AppLauncher.settle(2000);
		return purchase;
	}

	static List<String> matchTexts() {
		StockIPOMatchActivity match = Robolectric.buildActivity(StockIPOMatchActivity.class).setup().get();
		AppLauncher.settle(2000);
		return texts(match);
	}

	@Test
	public void calendarListsTheNewSharesAndTheListedOnes() {
		StockIPOCalendarActivity calendar = Robolectric.buildActivity(StockIPOCalendarActivity.class).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = texts(calendar);
		// Today's date, formatted with StockFormatUtil.dateFormat, must appear. So whatever day
		// the test runs, the calendar shows at least one share applying today.
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("示例新股(732901)", "样本科技(002921)",
				"申购时间: " + StockFormatUtil.dateFormat.format(new Date()), "未来材料(732902)", "远山医疗(300901)",
				"旧岸电气(603899)", "青禾食品(002899)")));
		// 华川电子 is already listed, so it appears only after switching to the 次新股 tab below.
		assertFalse(shown.toString(), shown.contains("华川电子(732895)"));

		AppLauncher.tap(calendar.getWindow().getDecorView(), "次新股");
		AppLauncher.settle(2000);
		shown = texts(calendar);
		// The index comparisons fix the order of the rows without fixing their exact positions.
		assertTrue(shown.toString(), shown.indexOf("东岭股份") < shown.indexOf("华川电子"));
		assertTrue(shown.toString(), shown.indexOf("华川电子") < shown.indexOf("北辰环保"));
		// 北辰环保 opened after four limit-up days (and rose 31.02 from 30.10); 华川电子 is still shut after nine
		List<String> opened = shown.subList(shown.indexOf("北辰环保"), shown.size());
		// opened runs from 北辰环保 to the end of the list, so these texts only need to come after its
		// name. The change is (31.02 - 30.10) / 30.10 = 0.92 / 30.10 ≈ 3.06%.
		assertTrue(shown.toString(), opened.containsAll(Arrays.asList("已开板", "4", "+3.06%")));
		// shut ends where 北辰环保 begins, so 未开板 and 9 must belong to 华川电子's row alone.
		List<String> shut = shown.subList(shown.indexOf("华川电子"), shown.indexOf("北辰环保"));
		assertTrue(shown.toString(), shut.containsAll(Arrays.asList("未开板", "9")));
	}

	@Test
	public void aCalendarRowOpensTheShareAndItsPurchase() throws Exception {
		signedIn();
		StockIPOCalendarActivity calendar = Robolectric.buildActivity(StockIPOCalendarActivity.class).setup().get();
		AppLauncher.settle(2000);
		AppLauncher.tap(calendar.getWindow().getDecorView(), "示例新股(732901)");
		Activity detail = AppLauncher.follow(calendar);
		assertTrue(String.valueOf(detail), detail instanceof StockIPODetailActivity);
		AppLauncher.settle(2000);
		// The row tapped reads 732901, but the detail heads with 603901. The purchase screen then
		// shows 732901 again.
		assertTrue(texts(detail).toString(), texts(detail).containsAll(Arrays.asList("示例新股(603901)", "申购中",
				"12.36元", "1.00万股", "主营智能制造装备")));

		AppLauncher.tap(detail.getWindow().getDecorView(), "申购");
		Activity purchase = AppLauncher.follow(detail);
		assertTrue(String.valueOf(purchase), purchase instanceof StockIPOPurchaseDetailActivity);
		AppLauncher.settle(2000);
		assertTrue(texts(purchase).toString(), texts(purchase).contains("示例新股(732901)"));
	}

	@Test
	public void anApplicationIsCappedAndGetsItsAllotmentNumbers() throws Exception {
		signedIn();
		// entrusts is read before the purchase and held as a reference. The size check after
		// submitting depends on the screen's order landing in this same array.
		JSONArray entrusts = RealTradeTest.account().getJSONArray("entrusts");
		int before = entrusts.size();
		Activity purchase = purchaseOf(0);
		TextView amount = (TextView) purchase.findViewById(R.id.purchase_num);
		// the account may apply for 8000 in Shanghai (the share allows 10000), a lot is 1000
		assertEquals("8000", amount.getText().toString());
		View root = purchase.getWindow().getDecorView();
		// At the cap, + leaves the amount at 8000.
		AppLauncher.tap(root, "+");
		assertEquals("8000", amount.getText().toString());
		// Each − removes one 1000-share lot: 8000 → 7000 → 6000.
		AppLauncher.tap(root, "−");
		AppLauncher.tap(root, "−");
		assertEquals("6000", amount.getText().toString());
		AppLauncher.tap(root, "申购");
		AppLauncher.settle(2000);

		assertEquals("申购委托已经提交", ShadowToast.getTextOfLatestToast());
		assertEquals(before + 1, entrusts.size());
		// The new order sits at index before, the old size, so it is the one just appended.
		assertEquals(6000, entrusts.getJSONObject(before).getIntValue("entrust_amount"));
		List<String> shown = matchTexts();
		// newest first
		assertTrue(shown.toString(), shown.indexOf("示例新股(732901)") >= 0);
		assertTrue(shown.toString(), shown.indexOf("示例新股(732901)") < shown.indexOf("旧岸电气(732899)"));
		// 6000 shares at 1000 per lot gives 6 allotment numbers.
		assertTrue(shown.toString(), shown.contains("配号个数    6"));
	}

	@Test
	public void lotteryResultsShow() {
		signedIn();
		// No purchase is made here; the lottery screen reads results already present in the
		// account data.
		StockIPOQuerySuccessActivity query = Robolectric.buildActivity(StockIPOQuerySuccessActivity.class).setup().get();
		AppLauncher.settle(2000);
		List<String> shown = texts(query);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("旧岸电气   732899", "中签数量   1000股",
				"青禾食品   002899", "发行价       11.20元")));
	}

	@Test
	public void applyingNeedsSignInAndTheBrokersAccount() throws Exception {
		Intent i = new Intent(StockApp.getInstance(), StockIPODetailActivity.class);
		// The detail screen is opened directly with an apply_code and type 0, skipping the
		// calendar.
		i.putExtra("apply_code", "002921");
		i.putExtra("type", 0);
		StockIPODetailActivity detail = Robolectric.buildActivity(StockIPODetailActivity.class, i).setup().get();
		AppLauncher.settle(2000);
		AppLauncher.tap(detail.getWindow().getDecorView(), "申购");
		Activity next = AppLauncher.follow(detail);
		// With no one signed in, 申购 leads to LoginActivity.
		assertTrue(String.valueOf(next), next instanceof LoginActivity);

		// After a sign-in but without saveBrokerName, the same tap goes to
		// ActualFragmentManagerActivity.
		RealTradeTest.signedIn();
		AppLauncher.tap(detail.getWindow().getDecorView(), "申购");
		next = AppLauncher.follow(detail);
		assertTrue(String.valueOf(next), next instanceof ActualFragmentManagerActivity);
	}

	@Test
	public void refusedApplicationsAndALapsedTradeSession() throws Exception {
		signedIn();
		// quota is a live reference into the account. The puts below change the limit the next
		// submit sees, without reopening the screen.
		JSONObject quota = RealTradeTest.account().getJSONObject("ipo_quota");
		Activity purchase = purchaseOf(1);
		// A Shenzhen quota of 3000 is below the amount filled in for row 1, so the submit is
		// refused with a toast. 6500 covers it again.
		quota.put("shenzhen", 3000);
		AppLauncher.tap(purchase.getWindow().getDecorView(), "申购");
		AppLauncher.settle(2000);
		assertEquals("样本科技申购数量超过可申购额度", ShadowToast.getTextOfLatestToast());
		quota.put("shenzhen", 6500);

		// a second application for the same share gets no allotment numbers
		AppLauncher.tap(purchase.getWindow().getDecorView(), "申购");
		AppLauncher.settle(2000);
		// The second submit of the same share is accepted by the screen, but the match list then
		// marks it as a duplicate.
		AppLauncher.tap(purchase.getWindow().getDecorView(), "申购");
		AppLauncher.settle(2000);
		assertTrue(matchTexts().contains("重复申购，申购无效"));

		// a lapsed trade session (status 8) sends each screen that reads the account back to the safety password
		RealTradeTest.account().put("session", null);
		for (Callable<Activity> open : Arrays.<Callable<Activity>>asList(
				() -> Robolectric.buildActivity(StockIPOQuerySuccessActivity.class).setup().get(),
				() -> Robolectric.buildActivity(StockIPOPurchaseActivity.class).setup().get(),
				() -> purchaseOf(0))) {
			Activity screen = open.call();
			AppLauncher.settle(2000);
			// Each pass taps the newest dialog, the one raised by the screen just opened.
			AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.ll_confir);
			assertTrue(String.valueOf(screen), screen.isFinishing());
			Activity next = AppLauncher.follow(screen);
			assertTrue(String.valueOf(next), next instanceof ActualPassWordActivity);
			assertEquals(3, next.getIntent().getIntExtra("type", 0));
		}
	}
}

/*
 * Drives the rewards screens in Robolectric against the server that BackendTest provides. Each
 * test signs a member in through MeSupport, builds an activity and lets AppLauncher.settle run its
 * pending work, then reads the shown texts or the server's store. A screen reached by a tap is
 * either followed with AppLauncher.follow or rebuilt from the intent that nextStarted takes from
 * the application shadow. The cash tests share locked, which sums what the server froze for one
 * uid. The permission test checks the server's comment_auth map, then a fresh SettingsActivity.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.view.RedTipTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Points, awards, activities, prizes, cash and its exchange, comment permission: each lists the
 * stand-in's records of the member and its action reaches the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RewardsTest extends BackendTest {

	/**
	 * Reads the texts AppLauncher finds under the whole window's decor view, so rows anywhere on
	 * the screen can be matched.
	 */
	static List<String> texts(Activity activity) {
		return AppLauncher.texts(activity.getWindow().getDecorView());
	}

	/** cash the stand-in holds for the member's card exchanges */
	static double locked(int uid) {
		// Walks every cash record and not just the first, so several pending exchanges add up.
		// Records of other uids add 0, so a single 30 locked for 1001 gives 30.0.
		double sum = 0;
		for (Object o : server.store().me.getJSONArray("cash")) {
			JSONObject c = (JSONObject) o;
			sum += c.getIntValue("uid") == uid ? c.getDoubleValue("locked") : 0;
		}
		return sum;
	}

	static Intent nextStarted() {
		// Takes the next started intent off the application's queue, so a second call yields the
		// one after it, or null when nothing more was started.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void prizesShowTotalsAndAwardsClearTheirTip() throws Exception {
		MeSupport.login("13800000001", "abc123");
		ActivityController<PriseActivity> controller = Robolectric.buildActivity(PriseActivity.class).setup();
		PriseActivity prise = controller.get();
		// Gives the screen's requests time to return before the totals are read.
		AppLauncher.settle(1500);
		assertEquals("58.50元", ((TextView) prise.findViewById(R.id.tvCash)).getText().toString());
		assertEquals("2个", ((TextView) prise.findViewById(R.id.tvAward)).getText().toString());
		assertEquals("160牛币", ((TextView) prise.findViewById(R.id.tvPoint)).getText().toString());
		// The award row starts with its red tip set, which the end of this test expects to be
		// cleared.
		assertTrue(((RedTipTextView) prise.findViewById(R.id.rttAward)).redTip);

		AppLauncher.tap(prise.getWindow().getDecorView(), R.id.layoutAward);
		Activity award = AppLauncher.follow(prise);
		AppLauncher.settle(1500);
		assertTrue(texts(award).contains("模拟炒股大赛周冠军：牛币500"));
		assertTrue(texts(award).contains("邀请好友奖励：移动充值卡30元"));

		// Pausing and resuming after the award list was shown lets the screen refresh, and the
		// assertion below expects the tip gone.
		controller.pause().resume();
		AppLauncher.settle(1500);
		assertFalse(((RedTipTextView) prise.findViewById(R.id.rttAward)).redTip);
	}

	@Test
	public void pointsListHistory() {
		MeSupport.login("13800000001", "abc123");
		Activity me = Robolectric.buildActivity(PriseActivity.class).setup().get();
		AppLauncher.tap(me.getWindow().getDecorView(), R.id.layoutPoint);
		// Builds PointActivity from the very intent the tap started, so whatever extras the prizes
		// screen set reach it.
		Activity points = Robolectric.buildActivity(PointActivity.class, nextStarted()).setup().get();
		AppLauncher.settle(1500);
		List<String> texts = texts(points);
		assertEquals("160", ((TextView) points.findViewById(R.id.point)).getText().toString());
		// The whole text list is the failure message, so a miss shows what the screen held
		// instead.
		assertTrue(texts.toString(), texts.contains("发表观点 +10积分") && texts.contains("注册奖励 +100积分"));
	}

	@Test
	public void activitiesShowStatusAndOpenRunningOne() throws Exception {
		MeSupport.login("13800000001", "abc123");
		Activity acts = Robolectric.buildActivity(MyActActivity.class).setup().get();
		AppLauncher.settle(1000);
		List<String> texts = texts(acts);
		// All three states must appear, so the list must hold a running, a future and an ended
		// activity.
		assertTrue(texts.toString(), texts.contains("进行中") && texts.contains("未开始") && texts.contains("已结束"));
		// the dates of the activity of 2098 read as dates of that year, the stand-in's times being seconds
		boolean dated = false;
		for (String t : texts) {
			// Any one text may match: for example "2097.12.01-2098.12.31" matches, while a range
			// whose end is not 2098.12.31 does not.
			dated |= t.matches("209[78]\\.\\d\\d\\.\\d\\d-2098\\.12\\.31");
		}
		assertTrue(texts.toString(), dated);

		AppLauncher.tap(acts.getWindow().getDecorView(), "春节邀请好友送红包");
		// An ended activity answers with this toast instead of opening a page.
		assertEquals("活动已结束", ShadowToast.getTextOfLatestToast());
		AppLauncher.tap(acts.getWindow().getDecorView(), "新用户注册送100牛币");
		Intent open = nextStarted();
		// The URL is the server's address, the activity path with id=1, and the signed-in token.
		// startsWith leaves room for further parameters, and the URL itself is the failure
		// message.
		assertTrue(open.getStringExtra("url"), open.getStringExtra("url")
				.startsWith(server.url() + "/activity/html/a.html?id=1&token=" + StockApp.getInstance().getToken()));
		assertTrue(HelpScreensTest.page(open).contains("<title>新用户注册送100牛币</title>"));
	}

	@Test
	public void cashExchangedForPhoneCard() {
		MeSupport.login("13800000001", "abc123");
		Activity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
		AppLauncher.settle(1500);
		List<String> texts = texts(cash);
		assertTrue(texts.toString(), texts.contains("58.50") && texts.contains("好友开通实盘 +50.00元"));

		AppLauncher.tap(cash.getWindow().getDecorView(), R.id.btExchange);
		// The exchange button opens a dialog of card choices, and the latest dialog is that one.
		Dialog dialog = ShadowDialog.getLatestDialog();
		// the first choice: a 30元 phone card
		AppLauncher.tap(dialog.getWindow().getDecorView(), R.id.tvConfirm);
		AppLauncher.settle(1500);
		assertEquals("提交成功，请等待工作人员处理", ShadowToast.getTextOfLatestToast());
		texts = texts(cash);
		assertTrue(texts.contains("兑换移动充值卡30元(处理中)"));
		// The 30 for the card is now frozen on the server for 1001, compared with a small
		// tolerance because it is a double.
		assertEquals(30.0, locked(1001), 0.001);
		// the page shows the total beside what is frozen; 兑换 offers the rest, as the button counts it
		assertTrue(texts.toString(), texts.contains("现金总额(元)") && texts.contains("58.50") && texts.contains("30.00"));
	}

	@Test
	public void exchangeRefusedWithoutEnoughCash() {
		// 1002 holds 5元: not enough for a 30元 card
		MeSupport.login("13800000002", "abc123");
		Activity cash = Robolectric.buildActivity(MyCashActivity.class).setup().get();
		AppLauncher.settle(1500);
		AppLauncher.tap(cash.getWindow().getDecorView(), R.id.btExchange);
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tvConfirm);
		// The toast is read before any settle, so the refusal comes straight from the tap.
		assertEquals("您的现金余额不足于兑换这张移动充值卡！", ShadowToast.getTextOfLatestToast());
		AppLauncher.settle(1000);
		// After settling, nothing is frozen for 1002, so no exchange reached the server.
		assertEquals(0.0, locked(1002), 0.001);
	}

	@Test
	public void commentPermissionSaved() {
		MeSupport.login("13800000001", "abc123");
		// The content extra carries the current setting, "all", into the permission screen.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlqxActivity.class).putExtra("content", "all");
		Activity plqx = Robolectric.buildActivity(PlqxActivity.class, intent).setup().get();
		AppLauncher.tap(plqx.getWindow().getDecorView(), "关闭");
		AppLauncher.settle(1500);
		// Choosing 关闭 stores "none" under the member's uid key 1001 in the server's comment_auth.
		assertEquals("none", server.store().me.getJSONObject("comment_auth").getString("1001"));

		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppLauncher.settle(1500);
		// A fresh settings screen shows the saved choice.
		assertEquals("关闭", ((TextView) settings.findViewById(R.id.tv_plqx)).getText().toString());
	}

	@Test
	public void guestIsAskedToLogIn() {
		MeSupport.guest();
		Robolectric.buildActivity(PriseActivity.class).setup();
		AppLauncher.settle(1500);
		// A guest opening the prizes screen gets only the login toast.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}
}

/*
 * Tests the help-related screens. Help topics and the license link open NewsActivity with a URL
 * built from the server's base URL. Instead of following that screen, each test takes the started
 * intent from Robolectric's queue and fetches the page over HTTP to check its title. The
 * explanation list is checked by its adapter's count, the about page by its version text, and
 * feedback by a toast, the finishing screen and the entry saved in the server store.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Help, the ranking explanations, the about page and the feedback form, reached from settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpScreensTest extends BackendTest {

	/**
	 * Each call removes the oldest intent that has not yet been taken, so every tap that starts a
	 * screen must be matched by one call, in order.
	 */
	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void helpListOpensTopic() throws Exception {
		Activity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		AppLauncher.tap(settings.getWindow().getDecorView(), "帮助");
		Activity help = AppLauncher.follow(settings);
		AppLauncher.settle(1000);
		List<String> texts = AppLauncher.texts(help.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("如何添加自选股？") && texts.contains("如何开通实盘交易？"));

		AppLauncher.tap(help.getWindow().getDecorView(), "如何关注牛人？");
		// The topic screen is never built; only the intent it would have started is checked.
		Intent open = nextStarted();
		assertEquals(NewsActivity.class.getName(), open.getComponent().getClassName());
		assertEquals(server.url() + "/Html/help/2.html", open.getStringExtra("url"));
		assertTrue(page(open).contains("<title>如何关注牛人？</title>"));
	}

	/** the page the screen opened would load, as the stand-in serves it */
	static String page(Intent open) throws Exception {
		// Opens the intent's URL against the running server, reads the whole body and decodes it
		// as UTF-8.
		return new String(AnalystTest.readAll(new URL(open.getStringExtra("url")).openStream()), "UTF-8");
	}

	@Test
	public void explainListAndAboutPageOpen() throws Exception {
		ExplainListActivity explain = Robolectric.buildActivity(ExplainListActivity.class).setup().get();
		// Waits 1.5 s for the list to load before counting its three entries.
		AppLauncher.settle(1500);
		assertEquals(3, explain.adapter.getCount());
		assertTrue(AppLauncher.texts(explain.getWindow().getDecorView()).contains("收益榜说明"));

		Activity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		assertTrue(((TextView) about.findViewById(R.id.version)).getText().toString().endsWith("1.0"));
		AppLauncher.tap(about.getWindow().getDecorView(), "用户协议");
		Intent open = nextStarted();
		assertTrue(open.getStringExtra("url").endsWith("/Html/license.html"));
		assertTrue(page(open).contains("<title>公牛炒股软件许可及服务协议</title>"));
	}

	@Test
	public void feedbackNeedsTextAndReachesServer() {
		MeSupport.guest();
		Activity comments = Robolectric.buildActivity(CommentsActivity.class).setup().get();
		// activity_comments (helper 4's) still pushes 提交 below the screen: it is clicked directly
		AppLauncher.tap(comments.findViewById(R.id.comment));
		// Empty content is refused by toast before anything reaches the server, so the store has
		// no feedback key.
		assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
		assertFalse(server.store().me.containsKey("feedback"));

		((EditText) comments.findViewById(R.id.content)).setText("行情刷新太慢");
		AppLauncher.tap(comments.findViewById(R.id.comment));
		// The 1.5 s wait covers the submit request, after which the screen finishes and the first
		// stored entry holds the text.
		AppLauncher.settle(1500);
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
		assertTrue(comments.isFinishing());
		JSONObject sent = server.store().me.getJSONArray("feedback").getJSONObject(0);
		assertEquals("行情刷新太慢", sent.getString("content"));
	}
}

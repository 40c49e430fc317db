/*
 * Tests the news screens against the server. The first test reaches the news list through
 * MainActivity's market tab and checks that a row opens NewsActivity on the item's detail url. The
 * second feeds messages into NewsActivity's JavaScript bridge through fromPage and checks each
 * handler's effect: the activity it starts, the dialog or toast it shows, or the share it hands
 * on. The third opens WebAutoTitleActivity with a url and then with HTML. nextStarted pops the
 * application's queue of started intents, so each call sees only starts made since the previous
 * one.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.fragment.MarketFragment2;
import com.calrodex.stock.fragment.NewsListFragment;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.calrodex.stock.wechat.ShareParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * News: the market tab's news page lists what the stand-in serves and a row opens its page in
 * NewsActivity, whose bridge calls forward to screens; WebAutoTitleActivity opens a link or a
 * piece of HTML.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class NewsTest extends BackendTest {

	/**
	 * Each call removes the intent it returns from Robolectric's queue; null means nothing else
	 * was started.
	 */
	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void newsTabListsNewsAndRowOpensItsPage() throws Exception {
		MeSupport.guest();
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(main.getWindow().getDecorView(), R.id.rb_market);
		AppLauncher.settle(1500);
		NewsListFragment news = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			if (f instanceof MarketFragment2) {
				// the user swipes to the news page
				((ViewPager) f.getView().findViewById(R.id.pager)).setCurrentItem(2, false);
				AppLauncher.settle(2000);
				for (Fragment page : f.getChildFragmentManager().getFragments()) {
					// Keeps the last NewsListFragment among the child fragments. If none is
					// attached, news stays null and the list lookup below fails.
					news = page instanceof NewsListFragment ? (NewsListFragment) page : news;
				}
			}
		}
		ListView rows = ((PullToRefreshListView) news.getView().findViewById(R.id.list)).getRefreshableView();
		List<String> texts = AppLauncher.texts(rows);
		assertTrue(texts.toString(), texts.contains("白酒板块午后走弱，五粮液跌超2%") && texts.contains("两市成交额回升至8000亿元"));

		// Drains any intent queued earlier, so only the row tap's start remains to follow.
		nextStarted();
		AppLauncher.tap(rows, "白酒板块午后走弱，五粮液跌超2%");
		Activity page = AppLauncher.follow(main);
		assertTrue(page instanceof NewsActivity);
		// The detail url is built from the tapped item's id, 7001.
		assertEquals(server.url() + "/news/detail?id=7001", Shadows.shadowOf((WebView) page.findViewById(R.id.wv)).getLastLoadedUrl());
		assertEquals("资讯", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
	}

	static void fromPage(NewsActivity page, String handler, String data) throws Exception {
		// Robolectric keeps the interfaces added to the WebView. The object registered under this
		// name receives the page's messages.
		Object bridge = Shadows.shadowOf((WebView) page.findViewById(R.id.wv)).getJavascriptInterface("_injectedJavascriptObject");
		Method dispatch = bridge.getClass().getMethod("_dispatchMessageFromJS", String.class);
		// getMethod finds only public methods, but invoking one from outside a non-public class
		// still needs setAccessible.
		dispatch.setAccessible(true);
		// data is encoded as a JSON string, so the handler receives JSON text inside quotes. For
		// example, {"target":2003} arrives as "{\"target\":2003}".
		dispatch.invoke(bridge, "{\"handlerName\":\"" + handler + "\",\"data\":" + com.alibaba.fastjson.JSON.toJSONString(data) + "}");
		AppLauncher.settle(300);
	}

	@Test
	public void pageBridgeForwardsShowsMessagesAndShares() throws Exception {
		MeSupport.guest();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsActivity.class)
				.putExtra("title", "活动").putExtra("url", server.url() + "/news/detail?id=7002");
		NewsActivity page = Robolectric.buildActivity(NewsActivity.class, intent).setup().get();
		assertEquals("活动", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
		// With a title and url given, the title bar's extra button is hidden.
		assertEquals(View.GONE, page.findViewById(R.id.tv_other).getVisibility());

		// Each target number selects a screen; here 2003 opens PriseActivity and 4003 opens
		// InviteActivity.
		fromPage(page, "VIEW_FORWARD", "{\"target\":2003}");
		assertEquals(PriseActivity.class.getName(), nextStarted().getComponent().getClassName());
		fromPage(page, "VIEW_FORWARD", "{\"target\":4003}");
		assertEquals(InviteActivity.class.getName(), nextStarted().getComponent().getClassName());
		// param is passed on as the h_id extra of the live room.
		fromPage(page, "VIEW_FORWARD", "{\"target\":4005,\"param\":7}");
		Intent live = nextStarted();
		assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(7, live.getIntExtra("h_id", -1));
		fromPage(page, "VIEW_FORWARD", "{\"target\":2004}");
		Intent broker = nextStarted();
		assertEquals(QSWebActivity.class.getName(), broker.getComponent().getClassName());

		// an unknown target starts nothing
		fromPage(page, "VIEW_FORWARD", "{\"target\":9999}");
		assertNull(nextStarted());
		assertTrue(!page.isFinishing());

		// the page's message is shown: type 1 in a dialog, 0 as a toast
		fromPage(page, "MSG_SHOW", "{\"type\":1,\"title\":\"提示\",\"msg\":\"已复制\"}");
		List<String> shown = AppLauncher.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
		assertTrue(shown.toString(), shown.contains("提示") && shown.contains("已复制"));
		// The dialog is dismissed before the next message, so the later dialog lookup finds the
		// share panel.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
		fromPage(page, "MSG_SHOW", "{\"type\":0,\"msg\":\"已收藏\"}");
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());

		// a share opens the share panel; its 新浪微博 hands the page's title, message and url on
		fromPage(page, "WEB_SHARE", "{\"url\":\"http://static.example/a.html\",\"title\":\"分享\",\"msg\":\"好文\"}");
		// The panel's entry starts an activity carrying the page's title, message and url as
		// ShareParams under the info extra.
		AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "新浪微博");
		ShareParams info = (ShareParams) nextStarted().getSerializableExtra("info");
		assertEquals("分享", info.getTitle());
		assertEquals("好文", info.getSummary());
		assertEquals("http://static.example/a.html", info.getTargetUrl());
	}

	@Test
	public void webAutoTitleOpensLinkOrHtmlAndTakesPageTitle() {
		Intent link = new Intent(RuntimeEnvironment.getApplication(), WebAutoTitleActivity.class)
				.putExtra("from_type", 1).putExtra("url", server.url() + "/news/detail?id=7003");
		WebAutoTitleActivity web = Robolectric.buildActivity(WebAutoTitleActivity.class, link).setup().get();
		WebView view = (WebView) web.findViewById(R.id.wv);
		assertEquals(server.url() + "/news/detail?id=7003", Shadows.shadowOf(view).getLastLoadedUrl());
		// The chrome client is called directly with a title, as a loaded page would report it; the
		// title bar shows it.
		Shadows.shadowOf(view).getWebChromeClient().onReceivedTitle(view, "银行股集体走强，招商银行涨1.4%");
		assertEquals("银行股集体走强，招商银行涨1.4%", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

		Intent html = new Intent(RuntimeEnvironment.getApplication(), WebAutoTitleActivity.class)
				.putExtra("from_type", 2).putExtra("url", "<p>公告正文</p>");
		web = Robolectric.buildActivity(WebAutoTitleActivity.class, html).setup().get();
		view = (WebView) web.findViewById(R.id.wv);
		assertEquals("<p>公告正文</p>", Shadows.shadowOf(view).getLastLoadDataWithBaseURL().data);
		AppLauncher.tap(web.getWindow().getDecorView(), R.id.ib_back);
		assertTrue(web.isFinishing());
	}
}

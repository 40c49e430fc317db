package com.calrodex.stock.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.IndexNewAnalystActivity;
import com.calrodex.stock.activity.IndexNewTradeActivity;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.OldIndexActivity;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;
import com.velrodor.android.thirdparty.upytg.UpWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The home tab's entries: the 模拟牛人 button opens OldIndexActivity with its buttons, trades and
 * viewpoints (whose 更多 open the full lists), 优投顾 the YTG portal, the banners open a topic and a
 * news page, the notice ticker's stock link a stock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeEntriesTest extends BackendTest {

	static IndexFragmentNew2 openHome() {
		AppLauncher.hostServices();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppLauncher.settle(3000);
		return (IndexFragmentNew2) main.getSupportFragmentManager().findFragmentById(R.id.content);
	}

	static List<View> withId(View v, int id) {
		List<View> out = new ArrayList<>();
		if (v.getId() == id) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(withId(((ViewGroup) v).getChildAt(i), id));
			}
		}
		return out;
	}

	static Intent nextStarted() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void simButtonOpensOldIndexAndItsLists() throws Exception {
		IndexFragmentNew2 home = openHome();
		AppLauncher.tap(home.getView(), "模拟牛人");
		Activity top = AppLauncher.follow(home.getActivity());
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof OldIndexActivity);
		AppLauncher.settle(2000);
		List<String> texts = AppLauncher.texts(top.findViewById(R.id.fragment));
		assertTrue(texts.toString(), texts.contains("模拟比赛") && texts.contains("总收益榜"));
		assertTrue(texts.toString(), texts.contains("牛人交易") && texts.contains("分析师推荐"));
		// the three latest trades: 1001's buy of 600519 on 2024-03-01 is the newest
		assertTrue(texts.toString(), texts.contains("价值投资老王") && texts.contains("跟买"));
		assertTrue(texts.toString(), texts.contains("宁德时代") && texts.contains("(300750)"));

		List<View> more = withId(top.findViewById(R.id.fragment), R.id.ib_more);
		assertEquals(2, more.size());
		AppLauncher.tap(more.get(0));
		Activity trades = AppLauncher.follow(top);
		assertTrue(trades instanceof IndexNewTradeActivity);
		AppLauncher.settle(2000);
		// all eight buys and sells of the two members, in one page
		assertEquals(8, rows(trades));
		assertTrue(AppLauncher.texts(trades.findViewById(R.id.list)).contains("伊利股份"));

		AppLauncher.tap(more.get(1));
		Activity views = AppLauncher.follow(top);
		assertTrue(views instanceof IndexNewAnalystActivity);
		AppLauncher.settle(2000);
		assertEquals(4, rows(views));
		assertTrue(AppLauncher.texts(views.findViewById(R.id.list)).contains("刘洋"));
	}

	static int rows(Activity a) {
		ListAdapter adapter = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView().getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter.getCount();
	}

	@Test
	public void bannersOpenTopicAndNewsTickerOpensStock() throws Exception {
		IndexFragmentNew2 home = openHome();
		nextStarted();
		List<String> opened = new ArrayList<>();
		ViewPager pager = (ViewPager) home.getView().findViewById(R.id.topPager);
		for (int i = 0; i < 20 && pager.getChildCount() == 0; i++) {
			AppLauncher.settle(250);
		}
		// the user swipes to each banner and taps its picture (the pager's own smooth scroll is not
		// drawn to its end here, so each page is brought into sight by scrolling to it)
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			View picture = page.findViewById(R.id.iv);
			// a page the pager has let go of (the banners reloaded) shows nothing
			if (!picture.isShown()) {
				continue;
			}
			pager.scrollTo(page.getLeft(), 0);
			AppLauncher.tap(picture);
			Intent next;
			while ((next = nextStarted()) != null) {
				opened.add(next.getComponent().getShortClassName() + " " + next.getStringExtra("weibo_id") + " " + next.getStringExtra("url"));
			}
		}
		assertTrue(opened.toString(), opened.contains(".activity.TopicDetailActivity 9002 null"));
		String news = ".activity.NewsActivity null http://static.example/activity/index.html?id=101&token=";
		boolean found = false;
		for (String o : opened) {
			found |= o.startsWith(news);
		}
		assertTrue(opened.toString(), found);

		TextView ticker = (TextView) home.getView().findViewById(R.id.tv_info);
		Spanned text = (Spanned) ticker.getText();
		ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
		assertEquals(1, links.length);
		// the stock list the app keeps (downloaded at start)
		new StockDBHelper(RuntimeEnvironment.getApplication()).insertStocks(
				Collections.singletonList(new StockEntity("贵州茅台", "600519", "GZMT", 1)));
		links[0].onClick(ticker);
		Intent stock = nextStarted();
		assertNotNull("the stock link opened nothing", stock);
		assertEquals("600519", stock.getStringExtra("code"));
	}

	@Test
	public void ytgOpensThePortalForAMemberWithoutAppraisal() throws Exception {
		// 1001 has taken no risk appraisal: the stand-in answers an empty one
		MeSupport.login("13800000001", "abc123");
		IndexFragmentNew2 home = openHome();
		AppLauncher.tap(home.getView(), "优投顾");
		AppLauncher.settle(2000);
		Activity top = AppLauncher.follow(home.getActivity());
		assertTrue("on " + top.getClass().getSimpleName(), top instanceof UpWebViewActivity);
		assertEquals("gn1001", top.getIntent().getStringExtra("uid"));
		assertTrue(top.getIntent().getStringExtra("url").startsWith("https://portal.example/app/gnLogin?loginstr="));
	}
}

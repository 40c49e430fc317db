package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Each tuhaostock:// link opens its screen with its extras; an unknown one opens the start screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SchemeActivityTest extends BackendTest {

	/** opens the link as the browser does; the screen it started, or null */
	private static Intent open(String link) {
		// A VIEW intent with the parsed link is what a browser hands the app.
		Activity scheme = Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
				.setup().get();
		// The link screen must finish itself whatever the link, including refused and unknown
		// ones.
		assertTrue(scheme.isFinishing());
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static Intent opens(String link, Class<?> screen) {
		Intent next = open(link);
		// The link is the failure message, so a wrong screen names the link that caused it.
		assertEquals(link, screen.getName(), next.getComponent().getClassName());
		return next;
	}

	@Test
	public void eachLinkOpensItsScreenWithItsExtras() {
		// The number after the colon arrives as the int extra "id".
		assertEquals(1002, opens("tuhaostock://uid:1002", GeniusActivity.class).getIntExtra("id", 0));
		assertEquals("9001", opens("tuhaostock://weibo:9001", TopicDetailActivity.class).getStringExtra("weibo_id"));
		opens("tuhaostock://indexpage", SplashActivity.class);
		opens("tuhaostock://zblist", LiveListActivity.class);
		assertEquals(501, opens("tuhaostock://zb:501", LiveActivity.class).getIntExtra("h_id", 0));
		assertEquals("http://127.0.0.1/a.pdf",
				opens("tuhaostock://announcement:http://127.0.0.1/a.pdf", AnnounceIndexActivity.class).getStringExtra("url"));
		// "501_8201" is split at the underscore: the first part goes to h_id, the second to p_id.
		Intent secrets = opens("tuhaostock://miji:501_8201", SecretsInfoActivity.class);
		assertEquals(501, secrets.getIntExtra("h_id", 0));
		assertEquals(8201, secrets.getIntExtra("p_id", 0));
		Intent web = opens("tuhaostock://url:http://127.0.0.1/page", WebAutoTitleActivity.class);
		assertEquals("http://127.0.0.1/page", web.getStringExtra("url"));
		// A url link also marks from_type as 1.
		assertEquals(1, web.getIntExtra("from_type", 0));
		// signed out, the risk test asks for login first
		opens("tuhaostock://risk:", LoginActivity.class);
		// kaihu starts no screen at all.
		assertNull(open("tuhaostock://kaihu:"));
		// An unknown host falls back to the start screen.
		opens("tuhaostock://nothing", SplashActivity.class);
	}

	@Test
	public void stockLinkOpensTheScreenOfItsMarket() {
		StockDBHelper db = new StockDBHelper(RuntimeEnvironment.getApplication());
		// Markets 1, 2 and 5 go into the stock table, and the ETF with market 11 goes into the
		// separate fund table.
		db.insertStocks(Arrays.asList(new StockEntity("贵州茅台", "600519", "GZMT", 1),
				new StockEntity("五粮液", "000858", "WLY", 2), new StockEntity("港股样例", "00700", "TX", 5)));
		db.insertFundStocks(Arrays.asList(new StockEntity("沪深300ETF", "510300", "HS300ETF", 11)));

		// 600519 with market 1 opens StockDetailActivity, 000858 with market 2 opens
		// QuotationInfoActivityNew, and the fund 510300 opens FundDetailActivity.
		assertEquals("600519", opens("tuhaostock://stock:600519", StockDetailActivity.class).getStringExtra("code"));
		assertEquals("000858", opens("tuhaostock://stock:000858", QuotationInfoActivityNew.class).getStringExtra("code"));
		assertEquals("510300", opens("tuhaostock://stock:510300", FundDetailActivity.class).getStringExtra("code"));
		// Market 5 starts nothing and shows the not-supported toast.
		assertNull(open("tuhaostock://stock:00700"));
		assertEquals("该版本暂不支持", ShadowToast.getTextOfLatestToast());
		// A code found in neither table starts nothing.
		assertNull(open("tuhaostock://stock:999999"));
	}
}

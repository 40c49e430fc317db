/*
 * Checks that a tab strip's underline moves to the tapped title, by painting the strip into a
 * bitmap and sampling one pixel under a title. underlined draws the strip shifted back by its
 * scroll and reads the bottom row at the centre of the chosen title. The two tests run this check
 * on two different strip types, before and after tapping the second title, and confirm the line
 * has left the first title.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.calrodex.stock.R;
import com.calrodex.stock.util.PagerSlidingTabStrip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The tab strips over the pagers: the line under the titles moves to the title tapped (the ranking
 * screen's PagerSlidingTabStrip, the capital history's TabPageIndicator).
 */
@RunWith(RobolectricTestRunner.class)
public class TabStripTest extends BackendTest {

	/** whether the strip draws its red line under the index-th title */
	static boolean underlined(ViewGroup strip, ViewGroup tabs, int index) {
		// The bitmap matches the strip's size, and ARGB_8888 keeps the full colour channels that
		// the red test reads.
		Bitmap bitmap = Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// A scrolled view draws its content shifted by its scroll, so translating back puts the
		// visible part at x 0. The sampled x subtracts the same scroll; for example, a title
		// spanning 300 to 500 with a scroll of 200 is sampled at 200.
		canvas.translate(-strip.getScrollX(), 0);
		strip.draw(canvas);
		View tab = tabs.getChildAt(index);
		// The last pixel row is where the underline sits, and the title's centre avoids the gaps
		// between titles.
		int pixel = bitmap.getPixel((tab.getLeft() + tab.getRight()) / 2 - strip.getScrollX(), strip.getHeight() - 1);
		// Red above 200 with green below 100 counts as the red line; a white or grey background
		// fails on green.
		return Color.red(pixel) > 200 && Color.green(pixel) < 100;
	}

	@Test
	public void theRankingLineFollowsTheTappedTitle() {
		Activity ranking = Robolectric.buildActivity(RankingPagerActivity.class).setup().get();
		AppLauncher.settle(1000);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) ranking.findViewById(R.id.tabs);
		assertTrue(underlined(strip, strip.getTabsContainer(), 0));
		AppLauncher.tap(strip, "分析师排名");
		AppLauncher.settle(500);
		assertTrue(underlined(strip, strip.getTabsContainer(), 1));
		// Checking that the first title lost its line catches a strip that draws under both
		// titles.
		assertFalse(underlined(strip, strip.getTabsContainer(), 0));
	}

	@Test
	public void theCapitalHistoryLineFollowsTheTappedTitle() {
		Activity history = Robolectric.buildActivity(CapHistoryActivity.class).setup().get();
		AppLauncher.settle(1000);
		ViewGroup indicator = (ViewGroup) history.findViewById(R.id.caphistorytype);
		// Title positions come from the indicator's first child, while the drawing and the scroll
		// come from the indicator itself.
		ViewGroup tabs = (ViewGroup) indicator.getChildAt(0);
		assertTrue(underlined(indicator, tabs, 0));
		AppLauncher.tap(indicator, "已结束");
		AppLauncher.settle(500);
		assertTrue(underlined(indicator, tabs, 1));
		assertFalse(underlined(indicator, tabs, 0));
	}
}

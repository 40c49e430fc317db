/*
 * Opens SearchNewsActivity as a guest with a keyword in the search_text extra, lets its request
 * settle, then checks the activity's items, the rows under lv_result, the empty view and the del
 * button. open is the entry for every test, and shown reads only the result list. The tall screen
 * qualifier gives the ListView room to lay out more result rows, since a ListView makes views only
 * for rows on screen.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.calrodex.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * News search: the keyword handed over from the search screen finds the news whose title holds
 * it; editing searches again; no match and a cleared keyword show the not-found text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SearchNewsActivityTest extends BackendTest {

	static SearchNewsActivity open(String text) {
		MeSupport.guest();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchNewsActivity.class).putExtra("search_text", text);
		SearchNewsActivity search = Robolectric.buildActivity(SearchNewsActivity.class, intent).setup().get();
		// Waits for the search request before the caller reads items.
		AppLauncher.settle(1500);
		return search;
	}

	static List<String> shown(SearchNewsActivity search) {
		// Only the result list is read, so the keyword in the edit box is not counted as a match.
		return AppLauncher.texts(search.findViewById(R.id.lv_result));
	}

	@Test
	public void keywordFindsNewsAndEditingSearchesAgain() {
		SearchNewsActivity search = open("涨");
		List<String> texts = shown(search);
		assertTrue(texts.toString(), texts.contains("宁德时代发布新一代电池，股价涨逾4%") && texts.contains("银行股集体走强，招商银行涨1.4%"));
		// Both titles hold 涨, so items holds exactly these 2.
		assertEquals(2, search.items.size());

		((EditText) search.findViewById(R.id.et_search)).setText("成交额");
		// Editing the box starts a new search, and settle waits for its answer: one title holds
		// 成交额.
		AppLauncher.settle(1500);
		assertEquals(1, search.items.size());
		assertTrue(shown(search).contains("两市成交额回升至8000亿元"));
		// With results, the empty view is hidden.
		assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void noMatchOrClearedKeywordShowsNotFound() {
		SearchNewsActivity search = open("黄金");
		assertEquals(0, search.items.size());
		assertTrue(search.findViewById(R.id.empty_view).isShown());
		// No title holds 黄金, so items is empty and the empty view shows its text.
		assertEquals("未找到相关资讯", ((android.widget.TextView) search.findViewById(R.id.empty_view)).getText().toString());

		search = open("银行");
		assertEquals(1, search.items.size());
		// del clears the keyword, and the cleared box empties the results and hides del itself.
		AppLauncher.tap(search.getWindow().getDecorView(), R.id.del);
		AppLauncher.settle(500);
		assertEquals(0, search.items.size());
		assertTrue(search.findViewById(R.id.empty_view).isShown());
		assertEquals(View.INVISIBLE, search.findViewById(R.id.del).getVisibility());
	}

	@Test
	public void cancelAndBackCloseTheSearch() {
		SearchNewsActivity search = open("涨");
		AppLauncher.tap(search.getWindow().getDecorView(), "取消");
		// Both 取消 and the back button close the screen.
		assertTrue(search.isFinishing());
		search = open("涨");
		AppLauncher.tap(search.getWindow().getDecorView(), R.id.bbsBack);
		assertTrue(search.isFinishing());
	}

	@Test
	public void emptyKeywordSendsNoSearch() {
		SearchNewsActivity search = open("");
		assertEquals(0, search.items.size());
		assertEquals(View.INVISIBLE, search.findViewById(R.id.del).getVisibility());
		// With an empty keyword there are no items and the adapter has no rows.
		assertEquals(0, ((ListView) search.findViewById(R.id.lv_result)).getAdapter().getCount());
	}
}

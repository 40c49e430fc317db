/*
 * Checks that the capital tab's pie chart holds the flows the server reported. The test opens the
 * stock detail for 600519 and fetches the same capital_flows object straight from the test server.
 * It finds the adapter row whose item is a CapitalPieItem and builds that row to get its
 * PieFinanceChart. The expected labels and values come from four keys in a fixed order, skipping
 * zeros. These are compared with the chart's x values and first dataset, along with its centre
 * text and visibility.
 */
package com.calrodex.stock.view;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.adapter.CompanyDetailAdapter;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The stock detail's capital tab: the pie chart holds one slice per non-zero flow the server
 * reported, labelled and valued as reported, in the order main in, person in, person out, main out.
 */
@RunWith(RobolectricTestRunner.class)
public class PieFinanceChartTest extends BackendTest {

	static JSONObject served(String code) throws Exception {
		try (InputStream in = new URL(server.url() + "/stock/capitalflows?code=" + code).openStream()) {
			// The \A delimiter matches only at the start of input, so next() returns the whole
			// body as one token.
			String body = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
			return JSON.parseObject(body).getJSONObject("data").getJSONObject("capital_flows");
		}
	}

	@Test
	public void pieShowsTheCapitalFlowsTheServerGave() throws Exception {
		Intent intent = new Intent().putExtra("code", "600519").putExtra("name", "贵州茅台");
		StockDetailActivity a = Robolectric.buildActivity(StockDetailActivity.class, intent).setup().get();
		AppLauncher.settle(2000);
		JSONObject flows = served("600519");

		ListView list = ((PullToRefreshPinnedSectionListView) a.findViewById(R.id.listview)).getRefreshableView();
		ListAdapter adapter = list.getAdapter();
		PieFinanceChart pie = null;
		// If several rows held a CapitalPieItem, the last one would win.
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof CompanyDetailAdapter.CapitalPieItem) {
				// A null convertView makes the adapter build a fresh row, which holds the chart.
				pie = (PieFinanceChart) adapter.getView(i, null, list).findViewById(R.id.pie_chart);
			}
		}
		assertTrue("no capital pie row", pie != null);

		List<String> labels = new ArrayList<>();
		List<Float> values = new ArrayList<>();
		String[][] order = { { "main_in", "主力流入" }, { "person_in", "散户流入" }, { "person_out", "散户流出" },
				{ "main_out", "主力流出" } };
		for (String[] slice : order) {
			// Zero flows get no slice: if person_out were 0, three labels would be expected, in
			// the order main in, person in, main out.
			if (flows.getIntValue(slice[0]) != 0) {
				labels.add(slice[1]);
				// The int value is widened to float to match the type Entry.getVal returns.
				values.add((float) flows.getIntValue(slice[0]));
			}
		}
		// At least two slices must exist, or the order of the slices would go untested.
		assertTrue(labels.size() > 1);
		PieData data = pie.getData();
		assertEquals(labels, data.getXVals());
		List<Float> shown = new ArrayList<>();
		// Only the first dataset is read, since the expected values form one list.
		for (Entry e : data.getDataSets().get(0).getYVals()) {
			shown.add(e.getVal());
		}
		assertEquals(values, shown);
		assertEquals("今日资金", pie.getCenterText());
		assertEquals(View.VISIBLE, pie.getVisibility());
	}
}

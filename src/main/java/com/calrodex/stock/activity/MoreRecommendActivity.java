/*
 * Lists the stocks in a RecommendStocks passed in the intent under "stocks", and opens
 * StockDetailActivity for the row that is tapped. initViews reads the "item" and "stocks" extras
 * and builds a StockInfoAdapter over stocks.list. onItemClick indexes that same list by position.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockInfoAdapter;
import com.calrodex.stock.bean.Recommend;
import com.calrodex.stock.bean.RecommendStocks;
import com.calrodex.stock.util.TradingTime;

public class MoreRecommendActivity extends BaseSwipeBackActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private ImageView avatar;
	private TextView nameView;
	private TextView rankingView;
	private ListView listView;
	private BaseAdapter adapter;
	private Recommend.Item item;
	private RecommendStocks stocks;
	private TradingTime helper = new TradingTime();

	private void initViews() {
		avatar = (ImageView) findViewById(R.id.iv_avatar);
		nameView = (TextView) findViewById(R.id.tv_name);
		rankingView = (TextView) findViewById(R.id.tv_ranking);
		backButton = (ImageButton) findViewById(R.id.back);
		listView = (ListView) findViewById(R.id.list);
		backButton.setOnClickListener(this);
		Intent intent = getIntent();
		item = (Recommend.Item) intent.getSerializableExtra("item");
		// The "stocks" extra must be present, because its list is read on the next line with no
		// null check.
		stocks = (RecommendStocks) intent.getSerializableExtra("stocks");
		adapter = new StockInfoAdapter(this, stocks.list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The back button is the only view given this listener.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recommend_stock);
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent stockIntent = new Intent(this, StockDetailActivity.class);
		// No header views are added, so the row position maps one-to-one onto stocks.list.
		stockIntent.putExtra("stock", stocks.list.get(position));
		startActivity(stockIntent);
	}
}

/*
 * Shows one stock's indicators. onCreate reads the code and name from the intent, sets them as the
 * title, looks up the text views and sends /stock/index with the code through IndexRequest.
 * bindIndex then fills each view from a StockIndex using StockFormatUtil.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.StockIndex;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 个股指标：成交额、振幅、换手率、市盈率、市净率、市值、每股收益、每股净资产
 */
public class IndexActivity extends BaseSwipeBackActivity {

	private String code;
	private String name;
	private TextView statusView, amountView, amplitudeView, turnoverView, peView, pbView,
			circulValueView, totalValueView, epsView, navpsView;

	private void initViews() {
		statusView = (TextView) findViewById(R.id.tv_status);
		amountView = (TextView) findViewById(R.id.tv_amount);
		amplitudeView = (TextView) findViewById(R.id.tv_amplitude);
		turnoverView = (TextView) findViewById(R.id.tv_turnover);
		peView = (TextView) findViewById(R.id.tv_pe);
		pbView = (TextView) findViewById(R.id.tv_pb);
		circulValueView = (TextView) findViewById(R.id.tv_circul_value);
		totalValueView = (TextView) findViewById(R.id.tv_total_value);
		epsView = (TextView) findViewById(R.id.tv_eps);
		navpsView = (TextView) findViewById(R.id.tv_navps);
	}

	private void loadIndex() {
		// IndexRequest is given this activity twice and StockIndex.class, and the code is the only
		// parameter sent.
		IndexRequest request = new IndexRequest(this, this, StockIndex.class);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("code", code);
		client.request("/stock/index", params, request);
	}

	/**
	 * Values the server left out are null and show as "--".
	 */
	final void bindIndex(StockIndex index) {
		// A status of 0 shows as suspended together with the formatted status time. Any other
		// value shows as normal trading.
		if (index.getStatus() == 0) {
			statusView.setText("停牌 " + StockFormatUtil.formatDate(index.getStatusTime()));
		} else {
			statusView.setText("正常交易");
		}
		// The amount is shown in compact form, amplitude and turnover as percentages, the two
		// ratios and the per-share values in price format, and both market values in
		// hundred-million units.
		amountView.setText(index.getAmount() == null ? "--" : StockFormatUtil.formatCompactNumber(index.getAmount()));
		amplitudeView.setText(index.getAmplitudeRate() == null ? "--" : StockFormatUtil.formatPercent(index.getAmplitudeRate()));
		turnoverView.setText(index.getTurnoverRate() == null ? "--" : StockFormatUtil.formatPercent(index.getTurnoverRate()));
		peView.setText(index.getPriceEarningRatio() == null ? "--" : StockFormatUtil.formatPrice(index.getPriceEarningRatio()));
		pbView.setText(index.getPriceNetRatio() == null ? "--" : StockFormatUtil.formatPrice(index.getPriceNetRatio()));
		circulValueView.setText(index.getCirculMarketValue() == null ? "--" : StockFormatUtil.formatHundredMillion(index.getCirculMarketValue()));
		totalValueView.setText(index.getTotalMarketValue() == null ? "--" : StockFormatUtil.formatHundredMillion(index.getTotalMarketValue()));
		epsView.setText(index.getEps() == null ? "--" : StockFormatUtil.formatPrice(index.getEps()));
		navpsView.setText(index.getNavps() == null ? "--" : StockFormatUtil.formatPrice(index.getNavps()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_index);
		// If an extra is missing, string concatenation puts the text null into the title.
		code = getIntent().getStringExtra("code");
		name = getIntent().getStringExtra("name");
		setTitle(name + "(" + code + ")");
		initViews();
		// The views are looked up before the request goes out, so they exist by the time bindIndex
		// fills them.
		loadIndex();
	}
}

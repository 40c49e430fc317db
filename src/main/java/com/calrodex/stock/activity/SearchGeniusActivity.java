/*
 * Searches people by keyword. searchPeople sends a GET to /search/niuren with the text under
 * "key", and a fresh SearchCallback that parses SearchPerson handles each reply. initViews wires
 * the cancel button, the search box's editor action and result-row clicks to separate listener
 * classes built with this activity.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.PersonAdapter;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.bean.SearchPerson;

import java.util.HashMap;
import java.util.Map;

/**
 * 搜索牛人
 */
public class SearchGeniusActivity extends UmengFragmentActivity {
	private Button cancelButton;
	EditText searchEdit;
	ListView resultList;
	PersonAdapter personAdapter;
	/**
	 * Fetched while the activity is constructed, so StockApp's instance must already exist by
	 * then.
	 */
	private ApiClient requestManager = StockApp.getInstance().getApiClient();

	void searchPeople(String text) {

		SearchCallback searchCallback = new SearchCallback(this, this,
				SearchPerson.class);
		Map<String, Object> params = new HashMap<String, Object>();
		// The text is sent unchanged; no empty check is made here.
		params.put("key", text);
		requestManager.get("/search/niuren", params, searchCallback);

	}

	final AdapterView.OnItemClickListener itemClickListener = new SearchGeniusItemClickListener(
			this);

	/**
	 * Must run after setContentView, since every view is looked up here.
	 */
	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btCancel);
		searchEdit = (EditText) findViewById(R.id.etSearch);
		resultList = (ListView) findViewById(R.id.lvResult);

		cancelButton.setOnClickListener(new SearchCancelClickListener(this));
		searchEdit.setOnEditorActionListener(new SearchGeniusEditorActionListener(
				this));

		resultList.setOnItemClickListener(itemClickListener);

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_genius);
		initViews();
	}

}

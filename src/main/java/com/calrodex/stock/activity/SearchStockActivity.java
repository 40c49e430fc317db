/*
 * Stock search screen that fills one list, through one adapter, with either up to ten stored
 * recent stocks or up to ten matches from the local stock database. onCreate sets the layout,
 * reads the int "version" from the "db_prefs" preferences and calls initViews, which binds the
 * views, creates both helpers and loads the recent list. Each loader replaces the shared stocks
 * field and passes it to the adapter: true for recent entries, false for search results. The
 * cancel button and the back key both finish with RESULT_OK.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.StockSearchAdapter;
import com.calrodex.stock.bean.SearchResult;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.RecentSearchHelper;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchStockActivity extends UmengFragmentActivity implements
        View.OnClickListener {

	/**
	 * Created at the end of initViews, so searchStocks needs initViews to have run first.
	 */
	private StockDBHelper stockDbHelper;

    private Button cancelButton;
    private TextView clearView;
    EditText searchEdit;
    private ListView resultList;
    /**
     * Each loader replaces this reference, so a holder of the old list object does not see later
     * results.
     */
    List<StockEntity> stocks = new ArrayList<StockEntity>();
    private List<PersonEntity> persons = new ArrayList<PersonEntity>();

    StockSearchAdapter stockAdapter;

    private int dbVersion;

    RecentSearchHelper recentSearchHelper;

    /**
     * Search text change watch
     */
    final TextWatcher textWatcher = new StockSearchTextWatcher(this);

    /* Item click listener */
    final AdapterView.OnItemClickListener itemClickListener = new ItemClickListener(this);

    final TextView.OnEditorActionListener editorActionListener = new EditorActionListener(
            this);

    /**
     * Takes at most 10 local matches for key. The white background and the hidden clear control
     * mark the list as search results, and the false flag tells the adapter these are not recent
     * entries.
     */
    void searchStocks(String key) {
        stocks.clear();
        stocks = stockDbHelper.searchStocks(key, 10);
        stockAdapter.setData(stocks, false);
        resultList.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        clearView.setVisibility(View.GONE);
    }

    final void searchRemote(String key) {
        StockSearchResultCallback callback = new StockSearchResultCallback(
                SearchStockActivity.this, SearchStockActivity.this,
                SearchResult.class);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("key", key);
    }

    /**
     * Must run after setContentView, because the views are looked up here.
     */
    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.et_search);
        cancelButton = (Button) findViewById(R.id.bt_cancle);
        resultList = (ListView) findViewById(R.id.lv_result);
        clearView = (TextView) findViewById(R.id.tvClear);
        clearView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        recentSearchHelper = new RecentSearchHelper(this);

        searchEdit.addTextChangedListener(textWatcher);
        stockAdapter = new StockSearchAdapter(this, stocks);
        resultList.setAdapter(stockAdapter);
        resultList.setOnItemClickListener(itemClickListener);

        stockDbHelper= new StockDBHelper(this);
        loadRecentStocks();
    }

    /**
     * With no stored entries the list turns transparent and the clear control is hidden. Example:
     * 3 stored entries give a white list, a visible clear control and setData with true.
     */
    final void loadRecentStocks() {
        stocks.clear();
        stocks = recentSearchHelper.getStock(10);
        if (stocks.size() > 0)
            resultList.setBackgroundColor(getResources().getColor(R.color.base_activity_white));
        else
            resultList.setBackgroundColor(getResources().getColor(R.color.transparent));
        clearView.setVisibility(stocks.size() == 0 ? View.GONE : View.VISIBLE);
        stockAdapter.setData(stocks, true);
    }

    /**
     * Needs searchEdit bound by initViews for its window token; flag 0 asks for no special hiding
     * behaviour.
     */
    final void hideKeyboard() {
        // Hide keyboard first
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
    }

    @SuppressWarnings("deprecation")
    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.search_clear);
        builder.setPositiveButton(R.string.dialog_ok,
                new ClearConfirmListener(this));
        builder.setNegativeButton(R.string.dialog_cancel, null);
        builder.create().show();
    }

    @Override
    public void onBackPressed() {
        // Sets the same result as the cancel button before the default back handling.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Matches views by identity against the fields bound in initViews; any other view is
        // ignored.
        if (v == cancelButton) {
            setResult(RESULT_OK);
            finish();
        } else if (v == clearView) {
            showClearDialog();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // 获取数据库版本号
        SharedPreferences preferences = getSharedPreferences("db_prefs", Context.MODE_PRIVATE);
        // Falls back to the fixed default when no version is stored.
        dbVersion = preferences.getInt("version", 1415579588);
        initViews();
    }

}

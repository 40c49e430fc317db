/*
 * Stock search screen: with no query it lists hot stocks from /stock/hot, plus up to three recent
 * stocks, people and sections from RecentSearchHelper. With a query it searches the local stock
 * database for up to 20 stocks and sends the key to /search/multiple. This activity owns all the
 * lists and pushes them into one SearchAdapter through update. Listeners built with this activity
 * handle typing, editor actions, item clicks, clearing and closing. Picking a result opens a
 * ranking, profile, stock, quotation or fund screen, chosen by its type or market.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.SearchAdapter;
import com.calrodex.stock.bean.SearchMultiple;
import com.calrodex.stock.bean.StockEntityList;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.RecentSearchHelper;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 股票搜索
 */
public class SearchActivity extends UmengFragmentActivity {

    PinnedSectionListView listView;
    EditText searchInput;
    private TextView cancelButton;
    SearchAdapter adapter;
    ImageView deleteButton;
    /**
     * searchLocal and searchRemote replace these list references, not just their contents, so the
     * adapter sees new data only through adapter.update.
     */
    List<StockEntity> stockResults = new ArrayList<StockEntity>(); //搜索结果
    List<PersonEntity> personResults = new ArrayList<PersonEntity>();
    /**
     * This class only passes it to the adapter; nothing here adds to it or replaces it.
     */
    List<StockEntity> hotStocks = new ArrayList<StockEntity>();
    List<SearchMultiple.Section> sections = new ArrayList<SearchMultiple.Section>();
    private StockDBHelper dbHelper; //本地数据库
    private ApiClient apiClient;
    RecentSearchHelper recentHelper;


    /**
     * recentHelper and apiClient must exist before searchHot and search run. bindViews must create
     * the adapter first, because search and searchLocal call adapter.update.
     */
    private void initSearch() {
        recentHelper = new RecentSearchHelper(SearchActivity.this);
        apiClient = StockApp.getInstance().getApiClient();
        bindViews();
        searchHot(); //加载热门搜索
        search(null, false);//加载本地最近搜索
    }

    void openSection(SearchMultiple.Section data) {
        Intent intent = new Intent();
        // Type 1 opens the industry ranking and type 2 the concept ranking, both with the
        // section's id and name. Any other type opens nothing.
        if (data.type == 1) {
            //启动行业排行榜
            intent.setClass(SearchActivity.this, StockRankingActivity.class);
            intent.putExtra("type", "industries");
            intent.putExtra("id", data.id);
            intent.putExtra("name", data.name);
        } else if (data.type == 2) {
            //启动概念排行榜
            intent.setClass(SearchActivity.this, StockRankingActivity.class);
            intent.putExtra("type", "concept");
            intent.putExtra("id", data.id);
            intent.putExtra("name", data.name);
        } else {
            return;
        }

        startActivity(intent);
    }

    void openPerson(PersonEntity data) {
        Intent intent = new Intent(SearchActivity.this, GeniusActivity.class);
        intent.putExtra("id", data.getId());
        startActivity(intent);
    }

    void openStock(StockEntity data) {
        // Markets 0 and 1 (stock detail) and 2 (quotation info) pass 0 as the last argument, while
        // markets 3 to 6 pass 1. Markets 11 and 12 open fund detail, and unknown markets open
        // nothing.
        switch (data.getMarket()) {
            case 0:
            case 1:
                ActivityNavigator.startStockDetail(this, data.getCode(), data.getName(), 0);
                break;
            case 2:
                ActivityNavigator.startQuotationInfo(this, data.getCode(), data.getName(), 0);
                break;
            case 3:
            case 4:
            case 5:
                ActivityNavigator.startStockDetail(this, data.getCode(), data.getName(), 1);
                break;
            case 6:
                ActivityNavigator.startQuotationInfo(this, data.getCode(), data.getName(), 1);
                break;
            case 11:
            case 12:
                //基金
                ActivityNavigator.startFundDetail(this, data.getCode(), data.getName());
                break;
            default:
                break;
        }
    }


    final TextView.OnEditorActionListener editorActionListener = new SearchEditorActionListener(this);

    final SearchAdapter.SearchListener adapterListener = new SearchActionListener(this);

    final AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

    final void search(String key, boolean searching) {
        try {
            // Clears the previous results and shows the empty state before the local lookup. Any
            // exception from these steps is printed and swallowed, so the remote step below still
            // runs.
            stockResults.clear();
            personResults.clear();
            sections.clear();
            adapter.update(stockResults, personResults, sections, hotStocks, searching);
            searchLocal(key, searching); //本地查询
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        //网络查询
        searchRemote(key, searching);

    }

    private void searchHot() {
        //热搜股票
        SearchResultCallback loadCallback = new SearchResultCallback(SearchActivity.this, this, StockEntityList.class);
        Map<String, Object> params = new HashMap<String, Object>();
        apiClient.get("/stock/hot", params, loadCallback);

    }

    private void searchLocal(String key, boolean searching) {
        //本地查询
        if (dbHelper == null) {
            dbHelper = new StockDBHelper(this);
        }

        //有关键字时查数据库，否则取最近搜索
        if (searching) {
            // With a query, up to 20 matching stocks come from the database. Otherwise
            // recentHelper.getStock(3) supplies them.
            stockResults = dbHelper.searchMutipleStock(key, 20);
        } else {
            stockResults = recentHelper.getStock(3);
        }
        adapter.update(stockResults, personResults, sections, hotStocks, searching);
    }

    private void bindViews() {

        listView = (PinnedSectionListView) findViewById(R.id.lv_result);
        searchInput = (EditText) findViewById(R.id.et_search);
        cancelButton = (TextView) findViewById(R.id.bt_cancle);
        deleteButton = (ImageView) findViewById(R.id.del);
        deleteButton.setVisibility(View.INVISIBLE);
        deleteButton.setOnClickListener(new SearchClearClickListener(this));
        adapter = new SearchAdapter(this, stockResults, personResults, sections, hotStocks, adapterListener);
        listView.setShadowVisible(false);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        searchInput.setOnEditorActionListener(editorActionListener);
        listView.setOnItemClickListener(itemClickListener);
        cancelButton.setOnClickListener(new SearchCloseClickListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void searchRemote(String key, boolean searching) {
        // Without a query nothing is requested: people and sections come from recentHelper with a
        // limit of 3. Sections keep their previous list when getSection returns null. With a
        // query, the key is sent to /search/multiple, and the callback also receives the searching
        // flag.
        if (!searching) {
            //博主
            personResults = recentHelper.getPerson(3);
            if (recentHelper.getSection(3) != null) {
                sections = recentHelper.getSection(3);
            }
            adapter.update(stockResults, personResults, sections, hotStocks, searching);
        } else {
            SearchMultipleCallback searchMutipleCallback = new SearchMultipleCallback(SearchActivity.this, this, SearchMultiple.class, searching);
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("key", key);
            apiClient.get("/search/multiple", params, searchMutipleCallback);
        }
    }
    
    final void clearHistory(){
    	// Only shows a confirmation dialog; SearchClearClickListener2 receives the click.
    	DialogUtils.showDialog(this, "清除历史记录", new SearchClearClickListener2(this), "清除");
    }


    /**
     * 隐藏键盘
     */
    final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Any view attached to the window can supply the token; listView is used here.
        imm.hideSoftInputFromWindow(listView.getWindowToken(), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // On API 19 and above, the status bar is made translucent.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initSearch();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


}

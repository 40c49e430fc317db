/*
 * Shows news search results for text passed in the launching intent under "search_text", and lets
 * the user edit it and search again. onCreate reads that text, builds the views around a shared
 * items list, then sends the first search. searchNews posts the edited text to "/search/news";
 * SearchNewsCallback receives a NewsList. updateEmptyView switches between the empty message and
 * the list header. SearchNewsClickListener and SearchNewsTextWatcher get this activity to handle
 * the buttons and edits.
 */
package com.calrodex.stock.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.NewsAdapter2;
import com.calrodex.stock.bean.NewsList;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchNewsActivity extends BaseSwipeBackActivity {

    /**
     * Passed to NewsAdapter2 when it is built, so it must exist before initViews runs.
     */
    List<NewsList.Item> items;
    NewsAdapter2 adapter;
    private View headerView;
    private ImageButton backButton;
    private TextView cancelButton;
    EditText searchEdit;
    ImageView clearButton;
    private String searchText;
    private PinnedSectionListView listView;
    private TextView emptyView;

    View.OnClickListener clickListener = new SearchNewsClickListener(this);

    /**
     * Sends nothing when the field is null or only whitespace. The text is sent untrimmed, so "
     * gold " goes out with its spaces.
     */
    final void searchNews() {
        if (searchEdit.getText() == null || searchEdit.getText().toString().trim().equals(""))
            return;
        SearchNewsCallback callback = new SearchNewsCallback(this, this, NewsList.class);
        Map<String, Object> map = new HashMap<>();
        map.put("key", searchEdit.getText().toString());
        client.request("/search/news", map, callback);
    }

    /**
     * The header is added or removed only when the header count shows it is needed, so repeated
     * calls never add a second header.
     */
    final void updateEmptyView(boolean isEmpty, String message) {
        if (isEmpty) {
            if (listView.getHeaderViewsCount() != 0)
                listView.removeHeaderView(headerView);
            emptyView.setText(message);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (listView.getHeaderViewsCount() == 0)
                listView.addHeaderView(headerView);
            emptyView.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        backButton = (ImageButton) findViewById(R.id.bbsBack);
        cancelButton = (TextView) findViewById(R.id.bt_cancle);
        searchEdit = (EditText) findViewById(R.id.et_search);
        emptyView = (TextView) findViewById(R.id.empty_view);
        clearButton = (ImageView) findViewById(R.id.del);

        listView = (PinnedSectionListView) findViewById(R.id.lv_result);
        listView.setShadowVisible(false);
        listView.setDividerHeight(1);
        headerView = LayoutInflater.from(this).inflate(R.layout.header_search_news, null);

        adapter = new NewsAdapter2(this, items);
        listView.setAdapter(adapter);

        // Placing the cursor after the last character puts it at the end of the prefilled query,
        // or at 0 when there is none.
        searchEdit.setText(searchText);
        searchEdit.setSelection(searchText == null ? 0 : searchText.length());

        backButton.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        clearButton.setOnClickListener(clickListener);

        // The clear button starts hidden when there is no prefilled text. After that,
        // SearchNewsTextWatcher is the only part here that can change it.
        if (searchText == null || searchText.equals(""))
            clearButton.setVisibility(View.INVISIBLE);

        searchEdit.addTextChangedListener(new SearchNewsTextWatcher(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeBackEnable(false);
        setContentView(R.layout.activity_search_news);

        // Created before initViews because the adapter is given this list.
        items = new ArrayList<>();
        searchText = getIntent().getStringExtra("search_text");

        initViews();
        // The first search runs only once the views exist, because searchNews reads searchEdit.
        searchNews();
    }
}

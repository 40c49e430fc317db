/*
 * Shows a paged list of featured items, 20 per request, with pull-down refresh and scroll loading.
 * initViews builds the list and its adapter over a shared items list, and onCreate loads offset 0.
 * SecretsCullingRefreshListener and SecretsCullingCallback get this activity to load more pages
 * and to fill the list. finishLoading ends both refresh indicators. The menu button opens a dialog
 * at the bottom of the screen. It is built from a shared menu layout, and only two of its entries
 * are shown.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.CullingSecretsAdapter;
import com.calrodex.stock.bean.CullingSecretsInfo;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SecretsCullingActivity extends BaseSwipeBackActivity {

    PullToRefreshListView pullList;
    List<CullingSecretsInfo.Item> items;
    private ListView listView;
    CullingSecretsAdapter adapter;
    private ImageButton menuButton;
    private ImageButton serviceButton;
    Dialog menuDialog;
    TextView emptyView;
    /**
     * Not changed here. Offsets are passed to loadSecrets directly, and the refresh listener can
     * use this field to track its position.
     */
    int offset = 0;

    final PullToRefreshBase.OnRefreshListener refreshListener = new SecretsCullingRefreshListener(this);
    private View.OnClickListener clickListener = new SecretsCullingClickListener(this);

    private void initViews() {
        setTitle("精选秘笈");
        emptyView = (TextView) findViewById(R.id.tv_empty);
        emptyView.setText("暂无精选秘笈");
        menuButton = (ImageButton) findViewById(R.id.message_menu);
        serviceButton = (ImageButton) findViewById(R.id.customer_service);
        serviceButton.setOnClickListener(clickListener);
        menuButton.setOnClickListener(clickListener);
        pullList = (PullToRefreshListView) findViewById(R.id.list);
        pullList.setScrollLoadEnabled(true);
        pullList.setOnRefreshListener(refreshListener);
        listView = pullList.getRefreshableView();
        listView.setDividerHeight(0);
        // The adapter keeps this list, so filling it updates what the list shows.
        items = new ArrayList<>();
        adapter = new CullingSecretsAdapter(this, items);
        listView.setAdapter(adapter);
    }

    /**
     * The offset is passed both as a request parameter and to the callback, so the reply can be
     * matched to the page it asked for. With page size 20, the third page is offset 40.
     */
    final void loadSecrets(int offset) {
        final int number = 20;
        SecretsCullingCallback secretsCallback = new SecretsCullingCallback(this, this, CullingSecretsInfo.class, offset);
        Map<String,Object> indexParams = new HashMap<>();
        indexParams.put("offset", offset);
        indexParams.put("number", number);
        client.request("/zb/perfectMj", indexParams, secretsCallback);
    }

    /**
     * Both indicators are ended, because one callback serves both pull-down refresh and scroll
     * loading and does not know which started the load.
     */
    final void finishLoading() {
        pullList.onPullUpRefreshComplete();
        pullList.onPullDownRefreshComplete();
    }

    /**
     * Setting gravity, width and height on the window attributes makes the dialog a full-width
     * sheet at the bottom. Each call builds a new dialog and stores it in menuDialog, replacing
     * the previous reference.
     */
    final void showMenuDialog() {
        menuDialog = new Dialog(this, R.style.myDialogTheme);
        menuDialog.setContentView(createMenuView());
        Window window = menuDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        menuDialog.show();
    }


    /**
     * Every child of dialog_topic_menu is cast to TextView, so that layout must hold only
     * TextViews. Here only the cancel entry and the delete entry, relabelled, stay visible, and
     * both use one SecretsCullingDialogListener. All other entries are hidden.
     */
    private View createMenuView() {
        SecretsCullingDialogListener dialogListener = new SecretsCullingDialogListener(this);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
        int count = layout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView view = (TextView) layout.getChildAt(i);
            int id = layout.getChildAt(i).getId();
            if (id == R.id.tv_cancel) {
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(dialogListener);
            } else if (id == R.id.tv_delete) {
                view.setText("秘笈说明");
                view.setVisibility(View.VISIBLE);
                view.setOnClickListener(dialogListener);
            } else {
                view.setVisibility(View.GONE);
            }
        }
        return layout;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_secrets_culling);
        initViews();
        loadSecrets(0);
    }
}

/*
 * Manages the user's push list: the members whose updates are pushed, a switch for that push type,
 * and adding and deleting entries. On create, the switch is restored from the "niuren" preference
 * when present; otherwise the server is asked, and the list is loaded either way. Responses go to
 * request classes built with this activity. A REQUEST_ADD result with RESULT_OK reloads the list,
 * and deletion goes through a confirm dialog and a request carrying selectedGenius.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.GeniusListAdapter;
import com.calrodex.stock.bean.Genius;
import com.calrodex.stock.bean.GeniusList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeniusAddActivity extends BaseSwipeBackActivity{

    List<Genius> geniuses = new ArrayList<>();

    View addButton, geniusView;
    Switch pushSwitch;
    Context context;
    ListView listView;
    GeniusList geniusList;
    GeniusListAdapter adapter;
    /**
     * Request code for the add flow; onActivityResult reloads only for this code combined with
     * RESULT_OK.
     */
    public static int REQUEST_ADD = 1;
    boolean isNiuren;
    View tip1View, tip2View;
    SharedPreferences prefs;
    /**
     * Sends no parameters; the server works out whose list to return.
     */
    final void loadMyPushList(){
        GeniusAddListRequest responseHandler = new GeniusAddListRequest(this, this, GeniusList.class);

        client.request("/Push/myPushMember", null, responseHandler);
    }
    /**
     * Sends type 2 with the given switch value, and GeniusAddToggleRequest receives the same
     * value.
     */
    final void setPushSwitch(final String switchType) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("type", 2);
        params.put("switch", switchType);

        client.request("/System/pushSwitch", params, new GeniusAddToggleRequest(this ,this, switchType));
    }

    /**
     * Must be set before deleteGenius runs, because its id is sent.
     */
    Genius selectedGenius;
    int pendingIndex;
    final void deleteGenius() {
        GeniusAddDeleteRequest responseHandler = new GeniusAddDeleteRequest(this, context);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("id", selectedGenius.id);
        client.request("/Push/del", params, responseHandler);
    }

    ArrayList<Integer> selectedIds = new ArrayList<>();

    AlertDialog deleteDialog;
    /**
     * Uses context, so onCreate must assign context before calling this.
     */
    private void initDeleteDialog() {
        deleteDialog = new AlertDialog.Builder(context).create();
        deleteDialog.setTitle("确定要删除该牛人吗");
        deleteDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new GeniusAddCancelClickListener(this));
        deleteDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new GeniusAddConfirmClickListener(this));
    }

    private void loadPushStatus() {
        client.request("/System/pushStatus", null, new GeniusAddStatusRequest(this, this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_ADD && resultCode == Activity.RESULT_OK){
            loadMyPushList();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because the prefs, the adapter and the delete dialog all take it.
        context = this;
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        setContentView(R.layout.activity_addgenius);
        tip1View = findViewById(R.id.tip1);
        tip2View = findViewById(R.id.tip2);
        pushSwitch = (Switch) findViewById(R.id.push_switch);
        addButton = findViewById(R.id.adddgenius);
        geniusView = findViewById(R.id.geniusview);
        listView = (ListView) findViewById(R.id.list);
        adapter = new GeniusListAdapter(context, geniuses);
        listView.setAdapter(adapter);
        initDeleteDialog();

        // The cached preference avoids a status request; the server is asked only when the key has
        // never been stored.
        if (prefs.contains("niuren")) {
            isNiuren = prefs.getBoolean("niuren", false);
            pushSwitch.setChecked(isNiuren);
            if (isNiuren) {
                geniusView.setVisibility(View.VISIBLE);
            } else {
                geniusView.setVisibility(View.GONE);
            }

        } else {
            loadPushStatus();
        }
        // The list is loaded in both branches, whatever the switch state is.
        loadMyPushList();
        listView.setOnItemLongClickListener(new GeniusAddItemLongClickListener(this));

        addButton.setOnClickListener(new GeniusAddSelectClickListener(this));

        pushSwitch.setOnClickListener(new GeniusAddCheckClickListener(this));
    }
}

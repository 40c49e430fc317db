/*
 * Manages the user's bound brokerage accounts. History from /firmAccount/accountHistory fills
 * BrokerHisAdapter, and the user can open, add or delete entries. Listener and callback classes
 * hold this activity and call its package-visible methods; confirmDelete shows a dialog whose
 * SecurityDeleteListener captures the same compId and account that deleteAccount takes. The load,
 * delete and record-login requests each use their own callback class, and updateEmptyView has to
 * run again after the adapter's contents change, because the add-account row's layout depends on
 * whether the list is empty.
 */
package com.calrodex.stock.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SecurityManageActivity extends BaseSwipeBackActivity {

    private ListView listView;

    BrokerHisAdapter adapter;

    private AdapterView.OnItemClickListener itemClickListener = new SecurityManageItemClickListener(this);

    private LinearLayout addAccountLayout;
    private FrameLayout emptyLayout;
    private View.OnClickListener clickListener = new SecurityManageClickListener(this);

    TextView addTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_securitymanage);

        initViews();
    }

    private void initViews() {
        ((TextView) findViewById(R.id.activity_title)).setText("证券账户管理");
        listView = (ListView) findViewById(R.id.list);
        listView.setDividerHeight(1);
        emptyLayout = (FrameLayout) findViewById(R.id.empty_layout);
        // A code-built empty view is inserted as the first child of the list's parent and
        // registered with setEmptyView, so the list shows or hides it itself; zero height with
        // weight 1 lets it take the leftover space in a LinearLayout parent.
        TextView emptyView = new TextView(this);
        emptyView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        emptyView.setText("你暂无绑定券商~");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setTextColor(getResources().getColor(R.color.about_color));
        ((ViewGroup) listView.getParent()).addView(emptyView, 0);
        listView.setEmptyView(emptyView);

        addAccountLayout = (LinearLayout) findViewById(R.id.addaccount);
        addTitle = ((TextView) findViewById(R.id.add_title));
        listView.setOnItemClickListener(itemClickListener);
        addAccountLayout.setOnClickListener(clickListener);
        adapter = new BrokerHisAdapter();

        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new SecurityManageLongClickListener(this));
        // Runs once while the adapter is still empty, so the screen starts in empty mode until the
        // history arrives.
        updateEmptyView();
        loadAccountHistory();
    }

    /**
     * With rows present, the add row has no padding, is vertically centred, shows addaccount_right
     * and hides emptyLayout; with no adapter or no rows it gets base_margin above and below, is
     * fully centred, hides addaccount_right and shows emptyLayout.
     */
    final void updateEmptyView() {
        if (listView.getAdapter() != null && !listView.getAdapter().isEmpty()) {
            addAccountLayout.setPadding(0, 0, 0, 0);
            addAccountLayout.setGravity(Gravity.CENTER_VERTICAL);
            emptyLayout.setVisibility(View.GONE);
            findViewById(R.id.addaccount_right).setVisibility(View.VISIBLE);
        } else {
            addAccountLayout.setPadding(0, (int) getResources().getDimension(R.dimen.base_margin),
                    0, (int) getResources().getDimension(R.dimen.base_margin));
            addAccountLayout.setGravity(Gravity.CENTER);
            findViewById(R.id.addaccount_right).setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    final void loadAccountHistory() {
        SecurityManageLoadCallback callback = new SecurityManageLoadCallback(this, this);

        client.request("/firmAccount/accountHistory", null, callback);
    }

    /**
     * comp_id is always sent and account only when non-empty, so an entry without an account is
     * identified by comp_id alone.
     */
    final void deleteAccount(int compId, String account) {
        SecurityManageRefreshCallback callback = new SecurityManageRefreshCallback(this, this);
        Map<String, Object> param = new HashMap<>();
        param.put("comp_id", compId);
        if (!TextUtils.isEmpty(account)) {
            param.put("account", account);
        }
        client.request("/firmAccount/accountHisDel", param, callback);
    }

    /**
     * Same request as the broker list's recordLogin, but SecurityManageCallback receives the
     * response.
     */
    final void recordLogin(Broker broker) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("comp_id", broker.comp_id);
        SecurityManageCallback callback = new SecurityManageCallback(this, this);
        client.request("/firmAccount/recordLogin", param, callback);
    }

    /**
     * The application context only names the component; startActivity runs on this activity, so no
     * new-task flag is needed.
     */
    final void openBrokerWeb(Broker data) {
        Intent intent = new Intent();
        intent.setClass(StockApp.getInstance().getApplicationContext(), QSWebActivity.class);
        intent.putExtra("title", data.broker_name);
        intent.putExtra("url", data.login_url);
        intent.putExtra("login_type", data.login_type);
        startActivity(intent);
    }

    /**
     * The whole Broker travels as firm_data, so Broker must be Serializable or Parcelable.
     */
    final void openLogin(Broker data) {
        Intent intent = new Intent();
        intent.setClass(this, ActualLoginActivity.class);
        intent.putExtra("firm_data", data);
        startActivity(intent);
    }

    /**
     * Opens the broker list screen, where a new account is added.
     */
    final void openSecurityActivity() {
        startActivity(new Intent(StockApp.getInstance().getApplicationContext(), SecurityActivity.class));
    }

    /**
     * compId and account are captured by SecurityDeleteListener when the dialog is built, so each
     * dialog stays tied to one entry.
     */
    final void confirmDelete(int compId, String account) {
        ConfirmDialog dialog = new ConfirmDialog(this, "确定删除？", null,
                new SecurityDeleteListener(this, compId, account), "删除", "");
        dialog.show();
    }

    class BrokerHisAdapter extends BaseAdapter {

        /**
         * Private, initialised non-null and only refilled by setBrokers, so getCount can always be
         * called.
         */
        private ArrayList<Broker> brokers = new ArrayList<>();

        public Broker getBroker(int position) {
            return brokers.get(position);
        }

        /**
         * Refills the list in place and notifies the list view; it does not adjust the add row, so
         * callers follow it with updateEmptyView.
         */
        public void setBrokers(ArrayList<Broker> data) {
            if (brokers != null) {
                this.brokers.clear();
            } else {
                brokers = new ArrayList<Broker>();
            }
            this.brokers.addAll(data);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return brokers.size();
        }

        @Override
        public Object getItem(int position) {
            return getBroker(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(SecurityManageActivity.this).inflate(R.layout.item_broker_his, null);
                holder = new ViewHolder();
                holder.iconView = (ImageView) convertView.findViewById(R.id.item_broker_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.item_broker_name);
                holder.accountView = (TextView) convertView.findViewById(R.id.item_broker_account);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Broker data = getBroker(position);
            if (data != null) {
                holder.nameView.setText(data.broker_name);
                ImageLoader.loadAvatar(SecurityManageActivity.this, data.logo_url, holder.iconView);
                // Both branches set visibility, because a recycled row may still show the previous
                // entry's account line; e.g. account "123" shows "资金账号:123".
                if (TextUtils.isEmpty(data.account)) {
                    holder.accountView.setVisibility(View.GONE);
                } else {
                    holder.accountView.setVisibility(View.VISIBLE);
                    holder.accountView.setText("资金账号:" + data.account);
                }
            }

            convertView.setBackgroundResource(R.drawable.listview_bg_selector);
            return convertView;
        }

        class ViewHolder {
            ImageView iconView;
            TextView nameView;
            TextView accountView;
        }
    }

}

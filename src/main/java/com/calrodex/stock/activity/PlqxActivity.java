/*
 * Lets the user choose who may comment, from three fixed values: all, collect and none. The
 * current value arrives in the "content" extra as authValue. buildOptions turns it into three
 * AuthOption rows with the matching row marked selected, and OptionAdapter shows that row with a
 * check icon. Tapping a row stores its value and sends it to /weibo/setcommentAuth through a
 * PlqxCallback bound to this activity and the chosen option.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论权限
 */
public class PlqxActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private OptionAdapter adapter;
    /**
     * Current setting; it is never null after onCreate, and a value other than the three known
     * ones leaves no row selected.
     */
    private String authValue;
    private List<AuthOption> authOptions;

    private void initViews() {
        setTitle("评论权限");
        listView = (ListView) findViewById(R.id.list);
        authOptions = new ArrayList<>();
        adapter = new OptionAdapter(this, authOptions);
        listView.setAdapter(adapter);
        listView.setDividerHeight(0);
        listView.setOnItemClickListener(this);
    }

    /**
     * Sends only the option's value, as "auth". This method does not change any row's selected
     * flag, so the check mark stays where it is until buildOptions runs again.
     */
    private void setCommentAuth(AuthOption option) {
        PlqxCallback callback = new PlqxCallback(this, this, option);

        Map<String, Object> params = new HashMap<>();
        params.put("auth", option.value);

        client.request("/weibo/setcommentAuth", params, callback);
    }

    /**
     * Clears and refills the same list object that OptionAdapter keeps, then notifies it;
     * assigning a new list here would leave the adapter showing the old one.
     */
    final void buildOptions() {
        authOptions.clear();
        authOptions.add(new AuthOption("all", authValue.equals("all"), "所有的人"));
        authOptions.add(new AuthOption("collect", authValue.equals("collect"), "我关注的人"));
        authOptions.add(new AuthOption("none", authValue.equals("none"), "关闭"));
        adapter.notifyDataSetChanged();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plqx);
        authValue =  getIntent().getStringExtra("content");
        // Defaults to an empty string so that the equals calls in buildOptions cannot be made on
        // null.
        if (authValue == null) {
            authValue = "";
        }
        initViews();
        buildOptions();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The list has no header rows, so the position maps directly to the AuthOption at that
        // index.
        AuthOption option = (AuthOption) adapterView.getAdapter().getItem(position);
        if (option != null) {
            authValue = option.value;
            setCommentAuth(option);
        }
    }

    /**
     * One row: value is what is sent to the server, label is what is shown, and selected controls
     * the check icon.
     */
    class AuthOption {
        public String value;
        public boolean selected;
        public String label;

        public AuthOption(String value, boolean selected, String label) {
            this.selected = selected;
            this.label = label;
            this.value = value;

        }
    }
    /**
     * Recycles row views through an OptionViewHolder stored as the view tag, and uses each row's
     * position as its item id.
     */
    private class OptionAdapter extends BaseAdapter {
        private Context context;
        private List<AuthOption> options;

        OptionAdapter(Context context, List<AuthOption> options) {
            this.context = context;
            this.options = options;
        }

        @Override
        public int getCount() {
            return options.size();
        }

        @Override
        public Object getItem(int i) {
            return options.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            OptionViewHolder holder;
            if (convertView == null) {
                holder = new OptionViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_plqx, null);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_content);
                convertView.setTag(holder);
            } else {
                holder = (OptionViewHolder) convertView.getTag();
            }
            AuthOption option = options.get(i);

            holder.contentText.setText(option.label);
            // Set in both directions on every bind because recycled rows may still carry the
            // previous row's visibility.
            holder.checkIcon.setVisibility(option.selected ? View.VISIBLE : View.GONE);

            return convertView;
        }
    }

    private class OptionViewHolder {
        public TextView contentText;
        public ImageView checkIcon;
    }
}

/*
 * Builds a list of dated HTML entries from wonderful_viewport, followed by one footer row, out of
 * a SecretsInfoBean. setDate flattens the bean into mEntities, each entry reporting its own view
 * type, and getView dispatches on that type to one of two row builders with separate holders.
 * Entry rows render HTML in a web view through the inherited CSS_STYLE template, JavaScript
 * interface and web view client. The footer shows the provider and warning text while state is
 * running, and fixed strings otherwise. Timeline lines are hidden above the first row and below
 * the row just above the footer.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.InitializedWebView;

import java.util.ArrayList;
import java.util.List;

public class SecretsInfoAdapter extends WebContentAdapter {
    /**
     * The sib.state value that counts as in service.
     */
    private static final int SECRETS_RUNNING_STATE = 1;
    /**
     * View types must lie in 0..TYPE_COUNT-1 for ListView recycling: the footer uses 0 and entries
     * use 1.
     */
    private static final int TYPE_FOOTER = 0;
    private static final int TYPE_WONDER = 1;
    private static final int TYPE_COUNT = 2;
    /**
     * Holds the entries in bean order with the footer last; only setDate fills it.
     */
    private List<ViewTypeItem> mEntities = new ArrayList();

    private class FooterItem implements ViewTypeItem {
        public String by;
        /**
         * True when state equals SECRETS_RUNNING_STATE; it decides which footer texts show.
         */
        boolean isInservice;
        public String warning_info;

        FooterItem() {
        }

        public int getViewType() {
            return TYPE_FOOTER;
        }
    }

    private class FooterViewHolder {
        public TextView tv_secrets_provider;
        public TextView tv_secrets_tips;
        public TextView tv_tip_content;

        private FooterViewHolder() {
        }
    }

    private class WonderItem implements ViewTypeItem {
        public long c_time;
        public String content;
        public int wv_id;

        private WonderItem() {
        }

        public int getViewType() {
            return TYPE_WONDER;
        }
    }

    private class WonderViewHolder {
        public View content_line;
        public View footer_line;
        public View header_line;
        public InitializedWebView secrets_item_content;
        public TextView secrets_item_time;

        private WonderViewHolder() {
        }
    }

    /**
     * Lets each entry name its row layout, which getItemViewType returns as is.
     */
    interface ViewTypeItem {
        int getViewType();
    }

    public SecretsInfoAdapter(Context context) {
        super(context);
    }

    private View initFooterView(int position, View convertView, ViewGroup parent) {
        FooterViewHolder holder;
        if (convertView == null) {
            holder = new FooterViewHolder();
            convertView = this.mInflater.inflate(R.layout.secrets_info_footer, parent, false);
            holder.tv_tip_content = (TextView) convertView.findViewById(R.id.tv_tip_content);
            holder.tv_secrets_tips = (TextView) convertView.findViewById(R.id.tv_secrets_tips);
            holder.tv_secrets_provider = (TextView) convertView.findViewById(R.id.tv_secrets_provider);
            convertView.setTag(holder);
        } else {
            holder = (FooterViewHolder) convertView.getTag();
        }
        FooterItem item = (FooterItem) this.mEntities.get(position);
        // In service, the tips are visible and the provider and warning come from the bean.
        // Otherwise the tips are hidden and both texts come from fixed string resources.
        if (item.isInservice) {
            holder.tv_secrets_tips.setVisibility(View.VISIBLE);
            holder.tv_secrets_provider.setText(item.by);
            holder.tv_tip_content.setText(item.warning_info);
        } else {
            holder.tv_secrets_tips.setVisibility(View.GONE);
            holder.tv_secrets_provider.setText(this.mContext.getString(R.string.secrets_info_title));
            holder.tv_tip_content.setText(this.mContext.getString(R.string.secrets_info_content));
        }
        return convertView;
    }

    private View initWonderViewportView(int position, View convertView, ViewGroup parent) {
        WonderViewHolder holder;
        if (convertView == null) {
            holder = new WonderViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_secrets_info, parent, false);
            holder.header_line = convertView.findViewById(R.id.header_line);
            holder.footer_line = convertView.findViewById(R.id.footer_line);
            holder.content_line = convertView.findViewById(R.id.content_line);
            holder.secrets_item_time = (TextView) convertView.findViewById(R.id.secrets_item_time);
            holder.secrets_item_content = (InitializedWebView) convertView.findViewById(R.id.secrets_item_content);
            convertView.setTag(holder);
        } else {
            holder = (WonderViewHolder) convertView.getTag();
        }
        // The first row has no line above it.
        if (position == 0) {
            holder.header_line.setVisibility(View.GONE);
        } else {
            holder.header_line.setVisibility(View.VISIBLE);
        }
        // the last viewport item sits right above the footer item
        if (getCount() - 2 == position) {
            // Two entries plus the footer give a count of 3, so position 1 drops its lower line,
            // and content_line goes INVISIBLE so it still keeps its space.
            holder.footer_line.setVisibility(View.GONE);
            holder.content_line.setVisibility(View.INVISIBLE);
        } else {
            holder.footer_line.setVisibility(View.VISIBLE);
            holder.content_line.setVisibility(View.VISIBLE);
        }
        WonderItem wonderItem = (WonderItem) this.mEntities.get(position);
        holder.secrets_item_time.setText(StockFormatUtil.formatDateMinute(wonderItem.c_time));
        // The web view is set up again on every bind, recycled or not, with a fresh imageListener
        // interface object and client, both types from the parent adapter.
        holder.secrets_item_content.addJavascriptInterface(new ImageJsInterface(), "imageListener");
        holder.secrets_item_content.setWebViewClient(new WebViewClientImpl());
        holder.secrets_item_content.loadUrl("");
        // Each "@" in CSS_STYLE is replaced by the entry's HTML, which is loaded as UTF-8
        // text/html with no base URL.
        holder.secrets_item_content.loadDataWithBaseURL(null, CSS_STYLE.replace("@", wonderItem.content), "text/html", "utf-8", null);
        return convertView;
    }

    public int getCount() {
        return this.mEntities.size();
    }

    public Object getItem(int position) {
        return this.mEntities.get(position);
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getItemViewType(int position) {
        return this.mEntities.get(position).getViewType();
    }

    /**
     * Each type inflates its own layout, and ListView hands back only convertViews of the same
     * type, so the holder casts in the two builders match.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FOOTER) {
            return initFooterView(position, convertView, parent);
        }
        if (TYPE_WONDER == viewType) {
            return initWonderViewportView(position, convertView, parent);
        }
        return null;
    }

    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Rebuilds the list from scratch. A null or empty wonderful_viewport still yields the footer
     * row, so the count is at least 1 afterwards; three entries give four rows with the footer at
     * position 3.
     */
    public void setDate(SecretsInfoBean sib) {
        boolean inService;
        this.mEntities.clear();
        int i;
        WonderItem item;
        if (sib.wonderful_viewport != null && sib.wonderful_viewport.size() > 0) {
            for (i = 0; i < sib.wonderful_viewport.size(); i += 1) {
                item = new WonderItem();
                item.c_time = sib.wonderful_viewport.get(i).c_time;
                item.content = sib.wonderful_viewport.get(i).content;
                item.wv_id = sib.wonderful_viewport.get(i).wv_id;
                this.mEntities.add(item);
            }
        }
        FooterItem footerItem = new FooterItem();
        footerItem.by = sib.by;
        // Only state 1 counts as in service; any other value shows the fixed footer texts.
        if (sib.state == SECRETS_RUNNING_STATE) {
            inService = true;
        } else {
            inService = false;
        }
        footerItem.isInservice = inService;
        footerItem.warning_info = sib.warning_info;
        this.mEntities.add(footerItem);
        notifyDataSetChanged();
    }
}

/*
 * Lists SecretsDetailBean entries as rows, each showing a date from formatChineseDate and HTML
 * content in an InitializedWebView. WebViews are created once per pvp_id and kept in webMap. Each
 * is moved into whichever recycled row shows its entry, so content is not reloaded on scroll.
 * setDate replaces the data and drops the cached views; addDate and clearDate change the list but
 * leave the cache alone.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SecretsDetailBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.InitializedWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SecretsDetailAdapter extends WebContentAdapter {

  /**
   * Maps pvp_id to its WebView. Entries that share a pvp_id share one view, which ends up in the
   * row bound last.
   */
  private HashMap<Integer, InitializedWebView> webMap = new HashMap<>();

  /**
   * Maps pvp_id to the container that most recently hosted its WebView; it is updated on every
   * bind.
   */
  private HashMap<Integer, LinearLayout> linearLayoutHashMap = new HashMap<>();

  private List<SecretsDetailBean.ListsEntity> mEntities = new ArrayList<>();

  public SecretsDetailAdapter(Context context) {
    super(context);
  }

  /**
   * Appends to the current list. After setDate that list is bean.lists itself, so the bean's list
   * grows too.
   */
  public void addDate(List<SecretsDetailBean.ListsEntity> list) {
    mEntities.addAll(list);
    notifyDataSetChanged();
  }

  public void clearDate() {
    mEntities.clear();
    notifyDataSetChanged();
  }

  @Override public int getCount() {
    return mEntities.size();
  }

  @Override public Object getItem(int position) {
    return mEntities.get(position);
  }

  @Override public long getItemId(int position) {
    return position;
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    SecretsDetailViewHolder holder;
    if (convertView == null) {
      holder = new SecretsDetailViewHolder();
      convertView = mInflater.inflate(R.layout.item_secrets_detail, null);
      holder.header_line = convertView.findViewById(R.id.header_line);
      holder.footer_line = convertView.findViewById(R.id.footer_line);
      holder.content_line = convertView.findViewById(R.id.content_line);
      holder.secrets_item_time = (TextView) convertView.findViewById(R.id.secrets_item_time);
      holder.web = (LinearLayout) convertView.findViewById(R.id.web);
      convertView.setTag(holder);
    } else {
      holder = (SecretsDetailViewHolder) convertView.getTag();
    }

    // The first row hides its header line with INVISIBLE, which keeps its space. The last row
    // removes its footer with GONE and hides its content line.
    if (position == 0) {
      holder.header_line.setVisibility(View.INVISIBLE);
    } else {
      holder.header_line.setVisibility(View.VISIBLE);
    }
    if (getCount() - 1 == position) {
      holder.footer_line.setVisibility(View.GONE);
      holder.content_line.setVisibility(View.INVISIBLE);
    } else {
      holder.footer_line.setVisibility(View.VISIBLE);
      holder.content_line.setVisibility(View.VISIBLE);
    }

    SecretsDetailBean.ListsEntity entity = mEntities.get(position);
    holder.secrets_item_time.setText(StockFormatUtil.formatChineseDate(entity.ctime));

    // Empties this row's container first, so a recycled row drops the WebView of the entry it
    // showed before.
    holder.web.removeAllViews();

    // web views are cached per pvp_id and moved between recycled rows
    InitializedWebView web = null;
    if (webMap.containsKey(entity.pvp_id)) {
      // A View can have only one parent, so the cached WebView is taken out of the container it
      // currently sits in before it is reused.
      web = webMap.get(entity.pvp_id);
      if (web.getParent() != null) {
        ((ViewGroup) web.getParent()).removeView(web);
      }
      linearLayoutHashMap.put(entity.pvp_id, holder.web);
    } else {
      web = new InitializedWebView(mContext);
      web.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
          LinearLayout.LayoutParams.WRAP_CONTENT));
      web.addJavascriptInterface(new ImageJsInterface(), "imageListener");
      web.setWebViewClient(new WebViewClientImpl());
      // Every "@" in CSS_STYLE is replaced by the entry's content. The page is loaded only here,
      // when the view is created; later binds of the same pvp_id reuse the loaded view.
      web.loadDataWithBaseURL(null, CSS_STYLE.replace("@", entity.content), "text/html", "utf-8", null);
      linearLayoutHashMap.put(entity.pvp_id, holder.web);
      webMap.put(entity.pvp_id, web);
    }

    if (web != null && web.getParent() == null) {
      holder.web.addView(web);
    }

    return convertView;
  }

  public void setDate(SecretsDetailBean bean) {
    mEntities.clear();
    // Cached WebViews are dropped with the old data, so the next binds create and load new ones.
    // The current list is emptied in place before bean.lists is adopted by reference.
    webMap.clear();
    linearLayoutHashMap.clear();
    mEntities = bean.lists;
    notifyDataSetChanged();
  }

  class SecretsDetailViewHolder {
    public TextView secrets_item_time;
    public InitializedWebView secrets_item_content;
    public android.widget.LinearLayout web;
    public View content_line, header_line, footer_line;
  }
}

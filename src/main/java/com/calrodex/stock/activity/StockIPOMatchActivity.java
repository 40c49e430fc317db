/*
 * Lists IPO number-allocation results for the current real account, with pull-down refresh and
 * list loading done in the background. Every onResume starts a pull refresh, which clears
 * positionStr and posts "/firmAccount/queryMatchinfo"; when positionStr is non-empty it is sent as
 * "position_str". MatchAdapter can replace its rows with setData or add to them with appendData,
 * and finishRefresh ends both refresh indicators. onDestroy clears the adapter, and after that
 * setData and appendData do nothing.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.IPOMatchBean;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase.OnRefreshListener;
import com.calrodex.stock.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//配号查询
public class StockIPOMatchActivity extends ActualBaseActivity {
	
	PullToRefreshListView pullListView;
	private ListView listView;
	MatchAdapter adapter;
	
	String positionStr;
	
	private void initViews(){
		setTitle("配号查询");
		pullListView = (PullToRefreshListView) findViewById(R.id.list);
		pullListView.setScrollLoadEnabled(false);
		pullListView.setPullLoadEnabled(false);
		pullListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Clearing positionStr means the next request carries no position_str.
				positionStr = null;
				loadMatchInfo();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-up keeps the current positionStr, so that value is sent with the request.
				loadMatchInfo();
		
			}
		
		});
		
		listView = (ListView) pullListView.getRefreshableView();
		listView.setDivider(null);
		adapter = new MatchAdapter(this);
		listView.setAdapter(adapter);
		
	}
	
	final void loadMatchInfo(){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("real_account_id", StockApp.getInstance().getRealAccountId());
		// A null or empty positionStr is left out of the parameters entirely.
		if(!TextUtils.isEmpty(positionStr)){
			params.put("position_str",positionStr);
		}
		client.firmAccountRequest("/firmAccount/queryMatchinfo", params, new IpoMatchCallback(this, this, IPOMatchBean.class));
	}
	
	/**
	 * Both indicators are ended, so the caller need not know which gesture started the refresh.
	 */
	final void finishRefresh(){
		pullListView.onPullDownRefreshComplete();
		pullListView.onPullUpRefreshComplete();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ipo_match);
		
		initViews();

	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null) {
			adapter.clear();
			adapter = null;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts a refresh every time the screen resumes, passing a 100 ms value to the pull view,
		// so the list reloads after returning from other screens.
		pullListView.doPullRefreshing(true,100L);
	}
	
	class MatchAdapter extends BaseAdapter {
		
		private Context context;
		private List<IPOMatchBean.MatchBean> matchList;
		
		/**
		 * Label and value colors are resolved once here and reused for every row's two-color text.
		 */
		private int titleColor;
		private int blackColor;
		
		MatchAdapter(Context context) {
			this.context = context;
			matchList = new ArrayList<IPOMatchBean.MatchBean>();
			titleColor = context.getResources().getColor(
					R.color.mark_title_text_nom);
			blackColor = context.getResources().getColor(R.color.black);
			
		}
		
		/**
		 * Colors characters 1 and 2 (end exclusive) white; for the note shown in each row that is
		 * the two characters inside the opening brackets. Text shorter than 3 characters would
		 * make setSpan throw.
		 */
		private SpannableStringBuilder buildHighlight(String text){
			SpannableStringBuilder spannable = new SpannableStringBuilder(text);
			spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.white)), 1, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			return spannable;
		}

		public IPOMatchBean.MatchBean getItemAt(int position) {
			return matchList.get(position);
		}

		public void clear() {
			if (matchList != null) {
				matchList.clear();
				matchList = null;
			}
		}

		/**
		 * Replaces all rows with the given elements and redraws; after clear has nulled the list
		 * it does nothing.
		 */
		public void setData(List<IPOMatchBean.MatchBean> mList) {
			if (matchList != null) {
				matchList.clear();
				matchList.addAll(mList);
				notifyDataSetChanged();
			}
		}

		/**
		 * Adds rows after the existing ones and redraws; it also does nothing after clear.
		 */
		public void appendData(List<IPOMatchBean.MatchBean> mList) {
			if (matchList != null) {
				matchList.addAll(mList);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return matchList.size();
		}

		@Override
		public Object getItem(int pos) {
			return getItemAt(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView==null){
				 convertView = LayoutInflater.from(context).inflate(R.layout.item_ipo_match, parent, false);
				 holder = new ViewHolder();
				 holder.nameView = (TextView) convertView.findViewById(R.id.ipo_name);
				 holder.dateView = (TextView) convertView.findViewById(R.id.ipo_date);
				 holder.numberView = (TextView) convertView.findViewById(R.id.ipo_number);
				 holder.numView = (TextView) convertView.findViewById(R.id.ipo_num);
				 holder.errorView = (TextView) convertView.findViewById(R.id.error);
				 holder.successLayout = (LinearLayout) convertView.findViewById(R.id.success_layout);
				 TextView textView = (TextView) convertView.findViewById(R.id.about);
				 
				 // 设置关键字高亮
				 textView.setText(buildHighlight("【说明】沪市每1000股、深市每500股配一个号"));
				 
				convertView.setTag(holder);
			
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			IPOMatchBean.MatchBean bean = getItemAt(pos);
			
			if(bean!=null){
				holder.nameView.setText(bean.stock_name+"("+bean.stock_code+")");
				// The date string is parsed as a long, so a non-numeric value throws
				// NumberFormatException.
				holder.dateView.setText(StockFormatUtil.formatShortDateTimeSec(Long.parseLong(bean.date)));
				// An occur_amount of "-1" marks a failed request: the result block is hidden and
				// remark is shown as the error text. Otherwise remark is shown as the starting
				// number and occur_amount as the count. Both branches set both visibilities so a
				// recycled row never keeps the previous row's state.
				if("-1".equals(bean.occur_amount)){
					holder.successLayout.setVisibility(View.GONE);
					holder.errorView.setVisibility(View.VISIBLE);
					holder.errorView.setText(bean.remark);
					
				}else{
					holder.successLayout.setVisibility(View.VISIBLE);
					holder.errorView.setVisibility(View.GONE);
					holder.numberView.setText(StockFormatUtil.twoColorText("起始配号    ",  bean.remark, titleColor, blackColor));
					holder.numView.setText(StockFormatUtil.twoColorText("配号个数    ", bean.occur_amount, titleColor, blackColor));
				}
			}
			return convertView;
		}
		
		private class ViewHolder{
			TextView nameView;
			TextView dateView;
			TextView numberView;
			TextView numView;
			TextView errorView;
			LinearLayout successLayout;
			
		}
		
	}

}

/*
 * Turns a stock's detail data into the flat row list of a pinned-section ListView. The upper block
 * shows analyst viewpoints, news or announcements, chosen by the top tab, and the lower block
 * shows capital flow, company profile, financial statements or holders, chosen by the company tab.
 * Data arrives through the constructors or the setters. Each setter stores its fields, then
 * rebuildItems regenerates the items list from all fields and both selected-tab ids, and
 * notifyDataSetChanged redraws. getView dispatches on each row's type number to a per-type
 * builder, and most builders recycle convertView through a holder kept in its tag.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.CapitalFlow;
import com.calrodex.stock.bean.CompanyBala;
import com.calrodex.stock.bean.CompanyCash;
import com.calrodex.stock.bean.CompanyIncome;
import com.calrodex.stock.bean.CompanyInfo;
import com.calrodex.stock.bean.Divinfo;
import com.calrodex.stock.bean.PriIncome;
import com.calrodex.stock.bean.StockAnnouncement;
import com.calrodex.stock.bean.StockEquity;
import com.calrodex.stock.bean.StockHolder;
import com.calrodex.stock.bean.StockListAll;
import com.calrodex.stock.bean.StockMainHolder;
import com.calrodex.stock.bean.StockNews;
import com.calrodex.stock.bean.StockViewPoint;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.PieFinanceChart;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CompanyDetailAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {

	/**
	 * Each row kind returns a fixed view type number. getView dispatches on it, and getItem,
	 * isItemViewTypePinned and getViewTypeCount rely on the same numbers, so they must stay unique and
	 * change together.
	 */
	public abstract class ListItem implements Serializable {

		public static final int TYPE_SECTION = 0;
		public static final int TYPE_VIEWPOINT = 1;
		public static final int TYPE_NEWS = 2;
		public static final int TYPE_ANNOUNCEMENTS = 3;

		/**
		 * Number 4 is taken by FootItem's literal type, so the second section header uses 5 and
		 * the literal numbers run from 6 through 20.
		 */
		public static final int VIEW_TYPE_SECTION_2 = 5;
		public abstract int getType();
	}

	/**
	 * Payload of a foot row. The category is 0 for viewpoints, 1 for news and 2 for announcements,
	 * as set in rebuildItems. more decides whether getView shows the button, and title, stockName
	 * and stockCode go to the click listener with the item.
	 */
	class ItemData {
        public String title;
        public boolean more;
        public int category;
        public String stockName;
        public String stockCode;
	}

	/**
	 * A null item marks a padding placeholder that rebuildItems adds to fill a short list up to
	 * three rows; getView draws such a row blank with its divider hidden.
	 */
	public class ViewpointItem extends ListItem implements Serializable {
		public StockViewPoint.Item item;

		@Override
		public int getType() {
			return TYPE_VIEWPOINT;
		}
	}

	public class NewsItem extends ListItem {
		public StockNews.Item item;

		@Override
		public int getType() {
			return TYPE_NEWS;
		}
	}

	/**
	 * The announcement list shares the news layout, so these rows differ from NewsItem only in
	 * type number and payload class.
	 */
	public class AnnouncementItem extends ListItem {
		public StockAnnouncement.Item item;

		@Override
		public int getType() {
			return TYPE_ANNOUNCEMENTS;
		}
	}

	/**
	 * Header row of the upper block; getView builds the top tab bar for it, and getItem returns
	 * null for it because it carries no data.
	 */
	public class SectionItem extends ListItem {
		public ItemData item;

		@Override
		public int getType() {
			return TYPE_SECTION;
		}
	}

	/**
	 * Header row of the lower block, type 5, drawn as the four-tab company bar; it is pinned like
	 * TYPE_SECTION.
	 */
	public class SectionItem2 extends ListItem {
		public ItemData item;

		@Override
		public int getType() {
			return VIEW_TYPE_SECTION_2;
		}
	}

	/**
	 * Foot row with the literal type 4, handled by the type == 4 branch of getView; rebuildItems
	 * only adds one when the source list reports more entries.
	 */
	public class FootItem extends ListItem {
		public ItemData item;

		@Override
		public int getType() {
			return 4;
		}
	}

	/**
	 * Type 6 row holding the company profile; rebuildItems adds it only on the rbInfo company tab
	 * when companyInfo is non-null.
	 */
	public class CompanyInfoItem extends ListItem {
		public CompanyInfo companyInfo;

		@Override
		public int getType() {
			return 6;
		}
	}

	public class DivItem extends ListItem {
		public Divinfo divInfo;

		@Override
		public int getType() {
			return 7;
		}
	}

	/**
	 * Static title row for the dividend list; it has no payload, getItem returns null for type 8,
	 * and getDivTitleView never reads it.
	 */
	public class DivTitleItem extends ListItem {

		@Override
		public int getType() {
			return 8;
		}
	}

	/**
	 * Placeholder row, type 15, added by addEmptyItem whenever the selected tab has no data to
	 * show.
	 */
	public class EmptyItem extends ListItem {

		@Override
		public int getType() {
			return 15;
		}
	}

	/**
	 * Divider row, type 16; rebuildItems puts one before each of the two section headers.
	 */
	public class LineItem extends ListItem {

		@Override
		public int getType() {
			return 16;
		}
	}

	/**
	 * The three statement rows use types 10, 9 and 11; rebuildItems adds them in the order income,
	 * balance, cash, each only when stockHolder has that part.
	 */
	public class IncomeItem extends ListItem {
		CompanyIncome statement;

		@Override
		public int getType() {
			return 10;
		}
	}

	public class CashItem extends ListItem {
		CompanyCash cash;

		@Override
		public int getType() {
			return 9;
		}
	}

	public class BalanceItem extends ListItem {
		CompanyBala balance;

		@Override
		public int getType() {
			return 11;
		}
	}

	public class EquityItem extends ListItem {
		StockEquity equity;

		@Override
		public int getType() {
			return 12;
		}
	}

	/**
	 * Carries the holder report date copied from holderDate, shown above the main holder list.
	 */
	public class HolderTitleItem extends ListItem {

		String date;

		@Override
		public int getType() {
			return 14;
		}
	}

	public class MainHolderItem extends ListItem {
		StockMainHolder holder;

		@Override
		public int getType() {
			return 13;
		}
	}

	/**
	 * Has no payload: getCapitalPieView reads the adapter's capitalMap field directly, so the pie
	 * always reflects the latest map.
	 */
	public class CapitalPieItem extends ListItem {

		@Override
		public int getType() {
			return 17;
		}
	}

	/**
	 * Type 19 row shown instead of the pie when capitalMap is null; getEmptyPieView draws a single
	 * grey full circle.
	 */
	public class CapitalEmptyItem extends ListItem {

		@Override
		public int getType() {
			return 19;
		}
	}

	/**
	 * Has no payload: getCapitalMoveView reads the capitalFlows field directly.
	 */
	public class CapitalMoveItem extends ListItem {

		@Override
		public int getType() {
			return 18;
		}
	}

	/**
	 * The first PriIncomeItem of a block holds a synthetic PriIncome whose item_name is the header
	 * literal, and getPriIncomeView styles that row as a heading.
	 */
	public class PriIncomeItem extends ListItem {
		PriIncome income;

		@Override public int getType() {
			return 20;
		}
	}

	/**
	 * Created once and then cleared and refilled by rebuildItems, so getCount, getItem and getView
	 * always see the list built by the latest rebuild.
	 */
	private List<ListItem> items;
	private ArrayList<Divinfo> dividends;
	private CompanyInfo companyInfo;
	private StockHolder stockHolder;

	private StockNews news;
	private StockViewPoint viewpoint;
	private StockAnnouncement announcement;

	private ArrayList<StockMainHolder> holders;
	private StockEquity equity;
	private String holderDate;

	/**
	 * Expected to hold Integer values under main_in, main_out, person_in and person_out;
	 * buildCapitalPieData casts each present value to Integer.
	 */
	private Map<String, Object> capitalMap;
	/**
	 * Up to five entries are drawn by getCapitalMoveView, one per bar slot, in list order.
	 */
	private ArrayList<CapitalFlow> capitalFlows;
	private ArrayList<PriIncome> priIncomes ;

	Context context;
	private LayoutInflater inflater;

	// 各个tab切换时候的选中状态
	int selectedTopTab ;
	/**
	 * Holds the RadioButton id of the chosen company tab (rbCapital, rbInfo, rbfanace or
	 * rbHolder). rebuildItems compares against these ids, so any other value leaves only the
	 * divider and header in the lower block.
	 */
	int selectedCompanyTab;

	private String stockName;
	private String stockCode;

    /**
     * Pattern 0.0 gives one decimal place for capital flow values, for example 12.34 becomes
     * "12.3" and 0 becomes "0.0".
     */
    private DecimalFormat decimalFormat = new DecimalFormat("0.0");
    /**
     * Zero means not yet read; updateMoveViewSize loads the dimension resource on first use and
     * reuses it afterwards.
     */
    private int moveViewHeight = 0;
    private int moveViewWidth = 0;

    /**
     * Sets both default tabs and the inflater before rebuildItems, because rebuilding reads the
     * selected tabs and calls context.getString for foot titles; itemAll is dereferenced, so it
     * must not be null.
     */
    public CompanyDetailAdapter(Context context, StockListAll itemAll, String stockName, String stockCode) {
        this.selectedTopTab = R.id.rbIncrease;
        this.selectedCompanyTab = R.id.rbCapital;

        this.context = context;
        inflater = LayoutInflater.from(context);

		this.news = itemAll.news;
		this.viewpoint = itemAll.viewpoint;
		this.announcement = itemAll.announcement;

        this.stockCode = stockCode;
        this.stockName = stockName;
		rebuildItems();
	}

    /**
     * Leaves news, viewpoint and announcement null, so the first rebuild shows an empty row under
     * the default rbIncrease tab until setStockSummary supplies data.
     */
    public CompanyDetailAdapter(Context context,String name,String code) {
        this.selectedTopTab = R.id.rbIncrease;
        this.selectedCompanyTab = R.id.rbCapital;
        this.context = context;
        this.stockName = name;
        this.stockCode = code;
        inflater = LayoutInflater.from(context);
        rebuildItems();
    }

	/**
	 * Ignores convertView and inflates a new header every time, so the RadioGroup state and its
	 * listener always match the current selectedTopTab. check runs before the listener is
	 * attached, so the programmatic selection does not trigger TrendCheckListener.
	 */
	private View createTabSection(View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.stockdetail_info_section , parent, false);
		TabHolder tabHolder = new TabHolder();
		tabHolder.tabGroup=(RadioGroup) convertView.findViewById(R.id.rgTab);
		tabHolder.bar1 = (ImageView) convertView.findViewById(R.id.iv1);
		tabHolder.bar2 = (ImageView) convertView.findViewById(R.id.iv2);
		tabHolder.bar3 = (ImageView) convertView.findViewById(R.id.iv3);
		tabHolder.tabGroup.check(selectedTopTab);
		// Only the bar under the checked tab is painted app_red and the rest white; an id matching
		// none of the three leaves the layout's own colours.
		if(selectedTopTab == R.id.rbIncrease) {
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if(selectedTopTab == R.id.rbDrop) {
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if(selectedTopTab == R.id.rbHandoff) {
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		tabHolder.tabGroup.setOnCheckedChangeListener(new TrendCheckListener(this,tabHolder)) ;
		return convertView;
	}

	/**
	 * Same pattern as createTabSection for the four company tabs, using bar0 through bar3 and
	 * attaching a FinanceCheckListener that receives the adapter and the new holder.
	 */
	private View createCompanyTabSection(View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.companydetail_info_section , parent, false);
		TabHolder tabHolder = new TabHolder();
		tabHolder.tabGroup=(RadioGroup) convertView.findViewById(R.id.rgTab);
		tabHolder.bar0 = (ImageView) convertView.findViewById(R.id.iv0);
		tabHolder.bar1 = (ImageView) convertView.findViewById(R.id.iv1);
		tabHolder.bar2 = (ImageView) convertView.findViewById(R.id.iv2);
		tabHolder.bar3 = (ImageView) convertView.findViewById(R.id.iv3);
		tabHolder.tabGroup.check(selectedCompanyTab);
		// Exactly one of the four bars turns app_red for the checked tab, for example rbfanace
		// lights bar2 while bar0, bar1 and bar3 turn white.
		if(selectedCompanyTab == R.id.rbCapital) {
			tabHolder.bar0.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if(selectedCompanyTab == R.id.rbInfo) {
			tabHolder.bar0.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if(selectedCompanyTab == R.id.rbfanace) {
			tabHolder.bar0.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.white));
		} else if(selectedCompanyTab == R.id.rbHolder) {
			tabHolder.bar0.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar3.setBackgroundColor(context.getResources().getColor(R.color.app_red));
			tabHolder.bar2.setBackgroundColor(context.getResources().getColor(R.color.white));
			tabHolder.bar1.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		tabHolder.tabGroup.setOnCheckedChangeListener(new FinanceCheckListener(this,tabHolder)) ;

		return convertView;
	}

	/**
	 * Reuses the holder from convertView's tag when present; the getItem cast is valid because
	 * rows of type 6 are always CompanyInfoItem and getItem returns them unchanged.
	 */
	private View getCompanyInfoView(int position, View convertView, ViewGroup parent){
		CompanyInfoHolder holder = null;
		if (convertView == null) {
			holder = new CompanyInfoHolder();
			convertView = inflater.inflate(R.layout.item_company_info, parent,
					false);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.item_company_name_info);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_company_date_info);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.item_company_price_info);
			holder.circulationView = (TextView) convertView
					.findViewById(R.id.item_company_circulation_info);
			holder.areaView = (TextView) convertView
					.findViewById(R.id.item_company_area_info);
			holder.industryCodeView = (TextView) convertView
					.findViewById(R.id.item_company_industry_code_info);
			holder.mainBusinessView = (TextView) convertView
					.findViewById(R.id.item_company_main_business_info);
			convertView.setTag(holder);
		} else {
			holder = (CompanyInfoHolder) convertView.getTag();
		}

		CompanyInfoItem item = (CompanyInfoItem) getItem(position);
		CompanyInfo info = item.companyInfo;
		if (info != null) {
			holder.nameView.setText(info.company_name);
			holder.priceView.setText(info.issue_price);
			holder.dateView.setText(info.ipo_date);
			// Appending "" turns the value into a String for setText; a null indu_name would show
			// as the text "null".
			holder.industryCodeView.setText(info.indu_name + "");
			holder.areaView.setText(info.area);
			holder.circulationView.setText(info.circulation);
			holder.mainBusinessView.setText(info.main_business);

			// Queues a GravityRunnable on the main-business view so it runs after the text has
			// been set, rather than inline during getView.
			postRefresh(holder.mainBusinessView);
		}
		return convertView;
	}

	/**
	 * Fills the year, info and ex-date cells of a dividend row; a null divInfo leaves whatever
	 * text the recycled view already had.
	 */
	private View getDivView(int position, View convertView, ViewGroup parent){
		DivHolder holder = null;
		if (convertView == null) {
			holder = new DivHolder();
			convertView = inflater.inflate(R.layout.item_company_div, parent,
					false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_div_date);
			holder.infoView = (TextView) convertView
					.findViewById(R.id.item_div_info);
			holder.exDateView = (TextView) convertView
					.findViewById(R.id.item_div_ex_date);
			convertView.setTag(holder);
		} else {
			holder = (DivHolder) convertView.getTag();
		}

		DivItem item = (DivItem) getItem(position);
		Divinfo divInfo = item.divInfo;
		if (divInfo != null) {

			holder.dateView.setText(divInfo.year);
			holder.infoView.setText(divInfo.info);
			holder.exDateView.setText(divInfo.ex_date);
		}
		return convertView;
	}

	/**
	 * Inflates a fresh title row on every call, since the row has no data to bind.
	 */
	private View getDivTitleView(int position, View convertView, ViewGroup parent){
		convertView = inflater.inflate(R.layout.item_company_div_title,
				parent, false);
		return convertView;
	}

	private View getIncomeView(int position, View convertView, ViewGroup parent) {
		IncomeHolder holder = null;
		if (convertView == null) {
			holder = new IncomeHolder();
			convertView = inflater.inflate(R.layout.item_company_icome,
					parent, false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_company_income_date);
			holder.stockView = (TextView) convertView
					.findViewById(R.id.item_company_income_stock);
			holder.runView = (TextView) convertView
					.findViewById(R.id.item_company_income_run);
			holder.runUpView = (TextView) convertView
					.findViewById(R.id.item_company_income_run_up);
			holder.runPriceView = (TextView) convertView
					.findViewById(R.id.item_company_income_run_price);
			holder.otherPriceView = (TextView) convertView
					.findViewById(R.id.item_company_income_other_price);
			holder.investView = (TextView) convertView
					.findViewById(R.id.item_company_income_invest);
			holder.priceView = (TextView) convertView
					.findViewById(R.id.item_company_income_price);
			holder.priceUpView = (TextView) convertView
					.findViewById(R.id.item_company_income_price_up);
			convertView.setTag(holder);
		} else {
			holder = (IncomeHolder) convertView.getTag();
		}
		IncomeItem item = (IncomeItem) getItem(position);
		// getItem only returns null for the section and dividend-title types, so for type 10 rows
		// this check always passes.
		if (item != null) {

			CompanyIncome incomeItem = item.statement;
			if (incomeItem != null) {
				holder.dateView.setText(incomeItem.RPT_YEAR + incomeItem.RPT_QRT); // 年/季度
				holder.stockView.setText(incomeItem.P240801);
				holder.runView.setText(incomeItem.P110101); // 经营活动现金流净值
				holder.runUpView.setText(incomeItem.REVE); // 经营活动净值同比增长
				holder.runPriceView.setText(incomeItem.P130101); // 营业总支出
				holder.otherPriceView.setText(incomeItem.P120201);
				holder.investView.setText(incomeItem.P130201); // 投资活动现金流净值
				holder.priceView.setText(incomeItem.P150101); // 净利润
				holder.priceUpView.setText(incomeItem.NPGR); // 净利润同比增长
			}
		}
		return convertView;

	}

	private View getCashView(int position, View convertView, ViewGroup parent) {
		CashHolder holder = null;
		if (convertView == null) {
			holder = new CashHolder();
			convertView = inflater.inflate(R.layout.item_company_finance,
					parent, false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_company_cash_date);
			holder.stockFlowView = (TextView) convertView
					.findViewById(R.id.item_company_cash_stock_flow);
			holder.runFlowView = (TextView) convertView
					.findViewById(R.id.item_company_cash_run_flow);
			holder.investFlowView = (TextView) convertView
					.findViewById(R.id.item_company_cash_invest_flow);
			holder.financingFlowView = (TextView) convertView
					.findViewById(R.id.item_company_cash_financing_flow);
			convertView.setTag(holder);
		} else {
			holder = (CashHolder) convertView.getTag();
		}

		CashItem item = (CashItem) getItem(position);
		if (item != null) {

			CompanyCash cashItem = item.cash;
			if (cashItem != null) {
				holder.dateView.setText(cashItem.RPT_YEAR + cashItem.RPT_QRT); // 年/季度
				holder.stockFlowView.setText(cashItem.CFPS); // 每股现金流量
				holder.runFlowView.setText(cashItem.C100000); // 经营活动现金流量净值
				holder.investFlowView.setText(cashItem.C200000); // 投资活动现金流量净值
				holder.financingFlowView.setText(cashItem.C300000); // 筹资活动现金流量净值
			}
		}

		return convertView;

	}

	private View getBalanceView(int position, View convertView, ViewGroup parent) {
		BalanceHolder holder = null;
		if (convertView == null) {
			holder = new BalanceHolder();
			convertView = inflater.inflate(R.layout.item_company_debts,
					parent, false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_company_debts_date);
			holder.stockPriceView = (TextView) convertView
					.findViewById(R.id.item_company_debts_stock_price);
			holder.priceUpView = (TextView) convertView
					.findViewById(R.id.item_company_debts_price_up);
			holder.noFlowPriceView = (TextView) convertView
					.findViewById(R.id.item_company_debts_no_flow_price);
			holder.flowPriceView = (TextView) convertView
					.findViewById(R.id.item_company_debts_flow_price);
			holder.priceTotalView = (TextView) convertView
					.findViewById(R.id.item_company_debts_price_total);
			holder.flowDebtsView = (TextView) convertView
					.findViewById(R.id.item_company_debts_flow_debts);
			holder.longDebtsView = (TextView) convertView
					.findViewById(R.id.item_company_debts_long_debts);
			holder.totalDebtsView = (TextView) convertView
					.findViewById(R.id.item_company_debts_total_debts);
			holder.shareholderRightsView = (TextView) convertView
					.findViewById(R.id.item_company_debts_shareholder_rights);
			convertView.setTag(holder);
		} else {
			holder = (BalanceHolder) convertView.getTag();
		}
		BalanceItem item = (BalanceItem) getItem(position);
		if (item != null) {

			CompanyBala balanceItem = item.balance;
			if (balanceItem != null) {
				holder.dateView.setText(balanceItem.RPT_YEAR
						+ balanceItem.RPT_QRT); // 年/季度
				holder.stockPriceView.setText(balanceItem.NAPS); // 每股净资产
				holder.priceUpView.setText(balanceItem.RONA);
				holder.noFlowPriceView.setText(balanceItem.B160000); // 非流动资产合计
				holder.flowPriceView.setText(balanceItem.B110001); // 流动资产
				holder.priceTotalView.setText(balanceItem.B100000); // 资产总计
				holder.flowDebtsView.setText(balanceItem.B210001); // 流动负债
				holder.longDebtsView.setText(balanceItem.B220001); // 长期负债
				holder.totalDebtsView.setText(balanceItem.B200000); // 负债合计
				holder.shareholderRightsView.setText(balanceItem.B300000); // 股东权益合计
			}
		}

		return convertView;

	}

	private View getEmptyPieView(int position, View convertView, ViewGroup parent) {
		PieHolder holder = null;
		if (convertView == null) {
			holder = new PieHolder();
			convertView = inflater.inflate(R.layout.item_pie_finance_view, parent,
					false);
			holder.pieChart = (PieFinanceChart)convertView.findViewById(R.id.pie_chart);

			convertView.setTag(holder);
		} else {
			holder = (PieHolder) convertView.getTag();
		}
		// Reapplies the grey placeholder data on every bind, including when the view was recycled.
		holder.pieChart.setPieDatasEmpty(buildEmptyPieData());

		return convertView;
	}

	/**
	 * Rows built here come from rebuildItems: one synthetic header row followed by every PriIncome
	 * in priIncomes.
	 */
	private View getPriIncomeView(int position, View convertView, ViewGroup parent) {
		PriIncomeHolder holder = null;
		if (convertView == null) {
			holder = new PriIncomeHolder();
			convertView = inflater.inflate(R.layout.item_pri_income, parent,
					false);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_pri_income_name);
			holder.incomeView = (TextView) convertView.findViewById(R.id.item_pri_income);
			holder.lineView = convertView.findViewById(R.id.line);
			convertView.setTag(holder);
		} else {
			holder = (PriIncomeHolder) convertView.getTag();
		}
		PriIncomeItem priIncomeItem = (PriIncomeItem) getItem(position);
		PriIncome item = priIncomeItem.income;
		// The header row is recognised by its item_name literal and gets larger text, top padding,
		// the title colour and no divider.
		if ("主营收入构成".equals(item.item_name)) {
			holder.nameView.setTextSize(20);
			holder.lineView.setVisibility(View.GONE);
			holder.nameView.setPadding(0, (int) context.getResources().getDimension(R.dimen.base_margin), 0, 0);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.f10_title));
		} else {
			holder.nameView.setPadding(0, 0, 0, 0);
			holder.lineView.setVisibility(View.VISIBLE);
			holder.nameView.setTextSize(14);
			holder.nameView.setTextColor(context.getResources().getColor(R.color.about_color));
		}
		holder.nameView.setText(item.item_name);
		holder.incomeView.setText(item.income);

		return convertView;
	}

	/**
	 * Draws the recent capital-flow bar chart: each of up to five flows fills its own slot of
	 * bars, value texts and a date.
	 */
	public View getCapitalMoveView(int position, View convertView, ViewGroup parent) {
		FinanceMoveHolder holder = null;
		if (convertView == null) {
			holder = new FinanceMoveHolder();
			convertView = inflater.inflate(R.layout.item_finanace_move, parent, false);
			holder.upText1 = (TextView) convertView.findViewById(R.id.up_text1);
			holder.upText2 = (TextView) convertView.findViewById(R.id.up_text2);
			holder.upText3 = (TextView) convertView.findViewById(R.id.up_text3);
			holder.upText4 = (TextView) convertView.findViewById(R.id.up_text4);
			holder.upText5 = (TextView) convertView.findViewById(R.id.up_text5);
			holder.downText1 = (TextView) convertView.findViewById(R.id.down_text1);
			holder.downText2 = (TextView) convertView.findViewById(R.id.down_text2);
			holder.downText3 = (TextView) convertView.findViewById(R.id.down_text3);
			holder.downText4 = (TextView) convertView.findViewById(R.id.down_text4);
			holder.downText5 = (TextView) convertView.findViewById(R.id.down_text5);

			holder.upBar1 = (View)convertView.findViewById(R.id.up1);
			holder.upBar2 = (View)convertView.findViewById(R.id.up2);
			holder.upBar3 = (View)convertView.findViewById(R.id.up3);
			holder.upBar4 = (View)convertView.findViewById(R.id.up4);
			holder.upBar5 = (View)convertView.findViewById(R.id.up5);
			holder.downBar1 = (View)convertView.findViewById(R.id.down1);
			holder.downBar2 = (View)convertView.findViewById(R.id.down2);
			holder.downBar3 = (View)convertView.findViewById(R.id.down3);
			holder.downBar4 = (View)convertView.findViewById(R.id.down4);
			holder.downBar5 = (View)convertView.findViewById(R.id.down5);
			holder.moveDate1 = (TextView) convertView.findViewById(R.id.move_date1);
			holder.moveDate2 = (TextView) convertView.findViewById(R.id.move_date2);
			holder.moveDate3 = (TextView) convertView.findViewById(R.id.move_date3);
			holder.moveDate4 = (TextView) convertView.findViewById(R.id.move_date4);
			holder.moveDate5 = (TextView) convertView.findViewById(R.id.move_date5);
			holder.moveTitle = (TextView)convertView.findViewById(R.id.move_title);
			convertView.setTag(holder);
		} else {
			holder = (FinanceMoveHolder) convertView.getTag();
		}

		// A null or empty capitalFlows list binds nothing and leaves the title as inflated or as
		// set on an earlier bind.
		if (capitalFlows != null && capitalFlows.size() > 0) {
			int flowCount = capitalFlows.size();
			// Each case binds slots 1 through flowCount in list order; for example three flows
			// fill slots 1 to 3 and leave slots 4 and 5 untouched. A count above five matches no
			// case, so no slot is bound, though the title below still shows the count.
			switch (flowCount) {
			case 1:
				CapitalFlow flow = capitalFlows.get(0);
				bindCapitalFlow(flow, holder.upBar1, holder.downText1, holder.downBar1, holder.upText1, holder.moveDate1);
				break;
			case 2:
				flow = capitalFlows.get(0);
				bindCapitalFlow(flow, holder.upBar1, holder.downText1, holder.downBar1, holder.upText1, holder.moveDate1);
				flow = capitalFlows.get(1);
				bindCapitalFlow(flow, holder.upBar2, holder.downText2, holder.downBar2, holder.upText2, holder.moveDate2);
				break;
			case 3:
				flow = capitalFlows.get(0);
				bindCapitalFlow(flow, holder.upBar1, holder.downText1, holder.downBar1, holder.upText1, holder.moveDate1);
				flow = capitalFlows.get(1);
				bindCapitalFlow(flow, holder.upBar2, holder.downText2, holder.downBar2, holder.upText2, holder.moveDate2);
				flow = capitalFlows.get(2);
				bindCapitalFlow(flow, holder.upBar3, holder.downText3, holder.downBar3, holder.upText3, holder.moveDate3);
				break;
			case 4:
				flow = capitalFlows.get(0);
				bindCapitalFlow(flow, holder.upBar1, holder.downText1, holder.downBar1, holder.upText1, holder.moveDate1);
				flow = capitalFlows.get(1);
				bindCapitalFlow(flow, holder.upBar2, holder.downText2, holder.downBar2, holder.upText2, holder.moveDate2);
				flow = capitalFlows.get(2);
				bindCapitalFlow(flow, holder.upBar3, holder.downText3, holder.downBar3, holder.upText3, holder.moveDate3);
				flow = capitalFlows.get(3);
				bindCapitalFlow(flow, holder.upBar4, holder.downText4, holder.downBar4, holder.upText4, holder.moveDate4);
				break;
			case 5:
				flow = capitalFlows.get(0);
				bindCapitalFlow(flow, holder.upBar1, holder.downText1, holder.downBar1, holder.upText1, holder.moveDate1);
				flow = capitalFlows.get(1);
				bindCapitalFlow(flow, holder.upBar2, holder.downText2, holder.downBar2, holder.upText2, holder.moveDate2);
				flow = capitalFlows.get(2);
				bindCapitalFlow(flow, holder.upBar3, holder.downText3, holder.downBar3, holder.upText3, holder.moveDate3);
				flow = capitalFlows.get(3);
				bindCapitalFlow(flow, holder.upBar4, holder.downText4, holder.downBar4, holder.upText4, holder.moveDate4);
				flow = capitalFlows.get(4);
				bindCapitalFlow(flow, holder.upBar5, holder.downText5, holder.downBar5, holder.upText5, holder.moveDate5);
				break;
			}
			// The title embeds the number of flows, so three flows put 3 in the "recent N days"
			// text.
			holder.moveTitle.setText("最近" + flowCount + "日主力增减仓");
		}

		return convertView;
	}

    /**
     * The call sites pass the up bar, the down-row text, the down bar, the up-row text and the
     * date label, in that order. A non-negative value shows the up bar with the down-row text and
     * hides the other pair; a negative value does the reverse.
     */
    private void bindCapitalFlow(CapitalFlow flow, View holderUp, TextView holderupText, View holderDown, TextView holderDownText, TextView moveDate) {
        // Zero is grey (about_color) and positive values are app_red; the negative branch sets no
        // colour.
        if (flow.assets >= 0) {
            if (flow.assets == 0) {
                holderupText.setTextColor(context.getResources().getColor(R.color.about_color));
            } else {
                holderupText.setTextColor(context.getResources().getColor(R.color.app_red));
            }
            toggleVisibility(holderUp, holderupText, holderDown, holderDownText);
            holderupText.setText(decimalFormat.format(flow.assets));
            // flow.x scales the bar height, so it is expected in the range 0 to 1 relative to the
            // full move_view_height.
            updateMoveViewSize(holderUp,flow.x);
        } else {
            toggleVisibility(holderDown, holderDownText, holderUp, holderupText);
            holderDownText.setText(decimalFormat.format(flow.assets));
            updateMoveViewSize(holderDown, flow.x);
        }
        moveDate.setText(flow.date);
    }

    /**
     * View.post queues the runnable on the UI thread's message queue, so it runs after the current
     * getView pass instead of inside it.
     */
    private void postRefresh(final TextView textView) {
        textView.post(new GravityRunnable(this, textView));
    }

    /**
     * Gives the bar a fixed width and a height proportional to x, centred horizontally. With
     * move_view_height 100 px and x 0.456 the height is (int)45.6, so 45 px, and x 0 collapses the
     * bar to zero height.
     */
    private void updateMoveViewSize(View view, double x) {
        if (moveViewHeight == 0) {
            moveViewHeight = (int) context.getResources().getDimension(R.dimen.move_view_height);
        }
        if (moveViewWidth == 0) {
            moveViewWidth = (int) context.getResources().getDimension(R.dimen.move_view_width);
        }
        FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(moveViewWidth, (int)(moveViewHeight * x));
        viewLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(viewLayoutParams);
    }

    /**
     * Shows the first bar and text pair and sets the second pair to GONE, so only one direction is
     * visible per slot.
     */
    private void toggleVisibility(View view, TextView textView, View hiddenView, TextView hiddenText) {
        view.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        hiddenView.setVisibility(View.GONE);
        hiddenText.setVisibility(View.GONE);
    }

	/**
	 * Fills total shares, tradable shares, holder count and average holding; rebuildItems adds at
	 * most one such row, on the rbHolder tab.
	 */
	public View getEquityView(int position, View convertView, ViewGroup parent) {
		EquityHolder holder = null;
		if (convertView == null) {
			holder = new EquityHolder();
			convertView = inflater.inflate(R.layout.item_company_equity,
					parent, false);
			holder.totalView = (TextView) convertView
					.findViewById(R.id.item_company_equity_total);
			holder.flowView = (TextView) convertView
					.findViewById(R.id.item_company_equity_flow_a);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.item_company_equity_number);
			holder.hasStockView = (TextView) convertView
					.findViewById(R.id.item_company_equity_has_stock);
			convertView.setTag(holder);
		} else {
			holder = (EquityHolder) convertView.getTag();
		}
		EquityItem item = (EquityItem) getItem(position);
		if (item != null) {

			StockEquity equityItem = item.equity;
			if (equityItem != null) {
				holder.totalView.setText(equityItem.totalShares); // 股数
				holder.flowView.setText(equityItem.shares); // 流通A股
				holder.numberView.setText(equityItem.hlder_num); // 股东户数
				holder.hasStockView.setText(equityItem.avg_hld_num); // 户均持股数
			}
		}
		return convertView;
	}

	/**
	 * Builds pie data from the four flow figures in the map; count is only used as the initial
	 * capacity of the lists.
	 */
	private com.github.mikephil.charting.d.p buildCapitalPieData(int count, Map<String, Object> map) {
		float mainIn = 0;
		float mainOut = 0;
		float personIn = 0;
		float personOut = 0;

		// Each present value is unboxed through an Integer cast, so a value of another class
		// throws ClassCastException; missing keys stay 0.
		if (map.containsKey("main_in")) {
			 mainIn = (Integer)map.get("main_in");  //主力流入
		}
		if (map.containsKey("main_out")) {
			mainOut = (Integer)map.get("main_out"); //主力流出
		}
		if (map.containsKey("person_in")) {
			personIn = (Integer)map.get("person_in");//散户流入
		}
		if (map.containsKey("person_out")) {
			personOut = (Integer)map.get("person_out");//散户流出
		}

		ArrayList<String> xValues = new ArrayList<String>(count);
		ArrayList<com.github.mikephil.charting.d.l> yValues = new ArrayList<com.github.mikephil.charting.d.l>(count);
		ArrayList<Integer> colors = new ArrayList<Integer>(count);
		ArrayList<Float> sliceValues = new ArrayList<Float>(count);

		int index = 0;
		// Slices are collected in the fixed order main in, person in, person out, main out, and
		// labels, colours and values are kept aligned by index. For main_in 300, main_out 0,
		// person_in 100 and person_out 50 the chart gets three slices, indexed 0 to 2, and no
		// main-out slice.
		if (mainIn != 0) {
			xValues.add("主力流入");
			colors.add(context.getResources().getColor(R.color.capital_main_in));
			sliceValues.add(mainIn);
		}
		if (personIn != 0) {
			xValues.add("散户流入");
			colors.add(context.getResources().getColor(R.color.capital_person_in));
			sliceValues.add(personIn);
		}
		if (personOut != 0) {
			xValues.add("散户流出");
			colors.add(context.getResources().getColor(R.color.capital_person_out));
			sliceValues.add(personOut);
		}
		if (mainOut != 0) {
			xValues.add("主力流出");
			colors.add(context.getResources().getColor(R.color.capital_main_out));
			sliceValues.add(mainOut);
		}
		// zero values were skipped above, so only the collected values become slices
		for (index = 0; index < sliceValues.size(); index++) {
			yValues.add(new com.github.mikephil.charting.d.l(sliceValues.get(index), index));
		}
		com.github.mikephil.charting.d.q pieDataSet = new com.github.mikephil.charting.d.q(yValues, "");
		pieDataSet.a(0.0F);
		pieDataSet.b(12.0F);
		pieDataSet.a(colors);
		// The value is 5 dp converted to pixels with the standard densityDpi / 160 scale; at 480
		// dpi this gives 15.
		pieDataSet.c((float)5*(context.getResources().getDisplayMetrics().densityDpi / 160f));
		com.github.mikephil.charting.d.p pieData = new com.github.mikephil.charting.d.p(xValues, pieDataSet);
		pieData.a(new PercentFormatter(this));
		return pieData;
	}

	/**
	 * A single entry of 100 with an empty label and a light grey colour, used as the placeholder
	 * when no capital data exists.
	 */
	private com.github.mikephil.charting.d.p buildEmptyPieData() {
		ArrayList<String> xValues = new ArrayList<String>();
		xValues.add("");
		ArrayList<com.github.mikephil.charting.d.l> yValues = new ArrayList<com.github.mikephil.charting.d.l>();
		yValues.add(new com.github.mikephil.charting.d.l(100.0F, 0));
		com.github.mikephil.charting.d.q pieDataSet = new com.github.mikephil.charting.d.q(yValues, "");
		pieDataSet.a(0.0F);
		pieDataSet.b(14.0F);
		pieDataSet.b(false);
		pieDataSet.d(Color.rgb(238, 238, 238));
		pieDataSet.c((float)5*(context.getResources().getDisplayMetrics().densityDpi / 160f));
		com.github.mikephil.charting.d.p pieData = new com.github.mikephil.charting.d.p(xValues, pieDataSet);
		return pieData;
	}

	/**
	 * Each setter replaces only its own fields and then rebuilds and redraws; the rows change only
	 * if the matching tab is selected.
	 */
	public void setCompanyData(CompanyInfo companyInfo,ArrayList<Divinfo> dividends, ArrayList<PriIncome> priIncomes) {
		this.companyInfo = companyInfo;
		this.dividends = dividends;
		this.priIncomes = priIncomes;
		rebuildItems();
		notifyDataSetChanged();
	}

	public void setHolderData(StockEquity equity,ArrayList<StockMainHolder> holders,String holderDate) {
		this.equity = equity;
		this.holders = holders;
		this.holderDate = holderDate;
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Supplies the income, balance and cash statements shown on the rbfanace tab; a null
	 * stockHolder makes that tab show an empty row.
	 */
	public void setFinanceData(StockHolder stockHolder) {
		this.stockHolder = stockHolder;
		rebuildItems();
		notifyDataSetChanged();
	}

	public void setStockSummary(StockListAll itemAll) {
		this.news = itemAll.news;
		this.viewpoint = itemAll.viewpoint;
		this.announcement = itemAll.announcement;
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Passing null removes the flow bar row from the capital tab on the next rebuild.
	 */
	public void setCapitalFlows(ArrayList<CapitalFlow> capitalFlows) {
		this.capitalFlows = capitalFlows;
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Passing null replaces the pie with the grey placeholder row on the capital tab.
	 */
	public void setCapitalMap(Map<String, Object> map) {
		this.capitalMap = map;
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Sets the map and the flows together so the capital tab is rebuilt and redrawn once instead
	 * of twice.
	 */
	public void setCapitalData(Map<String, Object> map, ArrayList<CapitalFlow> capitalFlows) {
		this.capitalMap = map;
		this.capitalFlows = capitalFlows;
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Appends a type 15 placeholder to the list being rebuilt; it is called only from
	 * rebuildItems, after the list exists.
	 */
	private void addEmptyItem() {
		EmptyItem item = new EmptyItem();
		if (items != null) {
			items.add(item);
		}
	}

	/**
	 * The two section headers, types 0 and 5, are the rows PinnedSectionListView keeps stuck at
	 * the top while scrolling.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == ListItem.TYPE_SECTION ||
				viewType == ListItem.VIEW_TYPE_SECTION_2;
	}

    class EquityHolder {
        TextView totalView;
        TextView flowView;
        TextView numberView;
        TextView hasStockView;
    }

    class HolderTitleHolder {
		TextView dateView;
	}

	/**
	 * Shows the report date copied into HolderTitleItem; a null holderDate is passed straight to
	 * setText.
	 */
	public View getHolderTitleView(int position, View convertView, ViewGroup parent) {
		HolderTitleHolder holder = null;
		if (convertView == null) {
			holder = new HolderTitleHolder();
			convertView = inflater.inflate(R.layout.item_company_holder_title, parent,
					false);
			holder.dateView = (TextView) convertView
					.findViewById(R.id.item_company_holder_date);
			convertView.setTag(holder);
		} else {
			holder = (HolderTitleHolder) convertView.getTag();
		}
		HolderTitleItem item = (HolderTitleItem) getItem(position);
		if (item != null) {

			holder.dateView.setText(item.date);
		}
		return convertView;
	}

	/**
	 * Fills holder name, holding percentage and change text; each holder in holders gets one such
	 * row after the title row.
	 */
	public View getMainHolderView(int position, View convertView, ViewGroup parent) {
		HolderInfoHolder holder = null;
		if (convertView == null) {
			holder = new HolderInfoHolder();
			convertView = inflater.inflate(R.layout.item_company_holder_info, parent,
					false);
			holder.nameView = (TextView) convertView.findViewById(R.id.item_company_holder_name_info);
			holder.avgView = (TextView) convertView.findViewById(R.id.item_company_holder_avg_info);
			holder.changeView = (TextView) convertView.findViewById(R.id.item_company_holder_change_info);
			convertView.setTag(holder);
		} else {
			holder = (HolderInfoHolder) convertView.getTag();
		}

		MainHolderItem item = (MainHolderItem) getItem(position);
		if (item != null) {
			StockMainHolder holderItem = item.holder;
			if (holderItem != null) {
				holder.nameView.setText(holderItem.name);
				holder.avgView.setText(holderItem.hold_pct);
				holder.changeView.setText(holderItem.change);
			}
		}
		return convertView;
	}

	/**
	 * Like getLineView below, this inflates a new static view on every call, since the row binds
	 * no data.
	 */
	public View getEmptyView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.empty_view, parent, false);
		return convertView;
	}

	public View getLineView(int position, View convertView, ViewGroup parent) {
		convertView = inflater.inflate(R.layout.item_line, parent, false);
		return convertView;
	}

	/**
	 * capitalMap.size() is only a capacity hint; the null check is redundant in practice because
	 * rebuildItems adds a pie row only when capitalMap is non-null.
	 */
	public View getCapitalPieView(int position, View convertView, ViewGroup parent) {
		PieHolder holder = null;
		if (convertView == null) {
			holder = new PieHolder();
			convertView = inflater.inflate(R.layout.item_pie_finance_view, parent,
					false);
			holder.pieChart = (PieFinanceChart)convertView.findViewById(R.id.pie_chart);
			convertView.setTag(holder);
		} else {
			holder = (PieHolder) convertView.getTag();
		}
		if (capitalMap != null) {
			holder.pieChart.setPieDatas(buildCapitalPieData(capitalMap.size(), capitalMap));
		}

		return convertView;
	}

	/**
	 * items is created by the rebuildItems call in both constructors, so it is never null here.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Returns null for the two section headers and the dividend title; other rows are returned
	 * unchanged for the typed casts in the per-row builders.
	 */
	@Override
	public Object getItem(int position) {
		ListItem item = items.get(position);
		// section headers and the dividend title carry no data
		if (item.getType() == ListItem.TYPE_SECTION || item.getType() == ListItem.VIEW_TYPE_SECTION_2 || item.getType() == 8)
			return null;
		return item;
	}

	/**
	 * Uses the position as the id, so ids are not stable across rebuilds.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).getType();
	}

    /**
     * ListView requires each view type to be below this count; the row types use every number from
     * 0 to 20, so adding a new type means raising 21.
     */
    @Override
    public int getViewTypeCount() {
        return 21;
    }

	/**
	 * Every row type has its own branch; a type with no branch returns convertView unchanged.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		if (type == ListItem.TYPE_SECTION) {
			convertView = createTabSection(convertView, parent);
		} else if (type == ListItem.VIEW_TYPE_SECTION_2) {
			convertView = createCompanyTabSection(convertView, parent);
		} else if (type == 6) {
			convertView = getCompanyInfoView(position, convertView, parent);
		} else if (type == 8) {
			convertView = getDivTitleView(position, convertView, parent);
		} else if (type == 7) {
			convertView = getDivView(position, convertView, parent);
		} else if (type == 10) {
			convertView = getIncomeView(position, convertView, parent);
		} else if (type == 11) {
			convertView = getBalanceView(position, convertView, parent);
		} else if (type == 9) {
			convertView = getCashView(position, convertView, parent);
		} else if (type == 12) {
			convertView = getEquityView(position, convertView, parent);
		} else if (type == 14) {
			convertView = getHolderTitleView(position, convertView, parent);
		} else if (type == 13) {
			convertView = getMainHolderView(position, convertView, parent);
		} else if (type == 15) {
			convertView = getEmptyView(position,convertView,parent);
		}else if (type == 16) {
			convertView = getLineView(position,convertView,parent);
		}else if (type == 17) {
			convertView = getCapitalPieView(position,convertView,parent);
		}else if (type == 18) {
			convertView = getCapitalMoveView(position,convertView,parent);
		}else if (type == 19) {
			convertView = getEmptyPieView(position,convertView,parent);
		}else if (type == 20) {
			convertView = getPriIncomeView(position, convertView, parent);
		}else if (type == 4) {
			FootHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_stockfoot_group, parent, false);
				holder = new FootHolder();
				holder.buttonLayout = (LinearLayout) convertView
						.findViewById(R.id.button_layout);
				convertView.setTag(holder);
			} else {
				holder = (FootHolder) convertView.getTag();
			}
			FootItem item = (FootItem)items.get(position);
			// Foot rows exist only when more was true, so the button is normally visible;
			// INVISIBLE keeps the row height if more were false.
			holder.buttonLayout.setVisibility(!item.item.more ? View.INVISIBLE : View.VISIBLE);
			holder.buttonLayout.setOnClickListener(new NewsItemClickListener2(
					this,item));
		} else if (type == ListItem.TYPE_NEWS) {
			NewsHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_list_stock_relative_news, parent, false);
				holder = new NewsHolder();
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.stockView = (TextView) convertView
						.findViewById(R.id.stock);
				holder.sourceView = (TextView) convertView
						.findViewById(R.id.tvSource);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.lineView = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (NewsHolder) convertView.getTag();
			}
			// A placeholder row with a null item gets all texts cleared and its divider hidden, so
			// a recycled view shows no stale news.
			NewsItem item = (NewsItem) items.get(position);
			if (item.item != null) {
				holder.dateView.setText(StockFormatUtil.formatSmart(item.item.date));
				holder.sourceView.setText(item.item.source);
				holder.titleView.setText(item.item.title);
				holder.lineView.setVisibility(View.VISIBLE);
			}else{
				holder.dateView.setText("");
				holder.sourceView.setText("");
				holder.titleView.setText("");
				holder.lineView.setVisibility(View.GONE);
			}
			// Every news, viewpoint and announcement row gets the selector background so it shows
			// press feedback.
			convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
		} else if (type == ListItem.TYPE_VIEWPOINT) {
			ViewpointHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_list_stock_recommend_reason, parent, false);
				holder = new ViewpointHolder();
				holder.avatarView = (ImageView) convertView
						.findViewById(R.id.ivAvatar);
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.nameView = (TextView) convertView
						.findViewById(R.id.tvName);
				holder.viewpointView = (TextView) convertView
						.findViewById(R.id.tvViewpoint);
				holder.yieldRateView = (TextView) convertView
						.findViewById(R.id.tvYieldRate);
				holder.lineView = convertView.findViewById(R.id.line);
				holder.rateNameView = (TextView) convertView.findViewById(R.id.tvRateName);
				convertView.setTag(holder);
			} else {
				holder = (ViewpointHolder) convertView.getTag();
			}
			ViewpointItem item = (ViewpointItem) items.get(position);
			// Real viewpoint rows load the analyst avatar, format the date and show the average
			// weekly yield through StockFormatUtil.priceSpan.
			if (item.item != null) {
				ImageLoader.loadAvatar(context,
						item.item.analyst.avatar, holder.avatarView);
				holder.dateView.setText(StockFormatUtil.formatDate(item.item.viewpoint.date));
				holder.nameView.setText(item.item.analyst.name);
				holder.viewpointView.setText(item.item.viewpoint.title);
				final double rate = item.item.analyst.avgWeekYieldRate;
				holder.rateNameView.setText("荐股周均涨幅");
				holder.yieldRateView.setText(StockFormatUtil
						.priceSpan(context, rate));
				// The avatar listener receives the adapter and this row's item, so each click
				// refers to the analyst of that row.
				holder.avatarView
						.setOnClickListener(new RelatedAnalystClickListener(
								this, item));
				holder.lineView.setVisibility(View.VISIBLE);
			}else{
				holder.avatarView.setImageDrawable(null);
				holder.avatarView.setOnClickListener(null);
				holder.dateView.setText("");
				holder.nameView.setText("");
				holder.viewpointView.setText("");
				holder.rateNameView.setText("");
				holder.yieldRateView.setText("");
				holder.lineView.setVisibility(View.GONE);
			}
			convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
		} else if (type == ListItem.TYPE_ANNOUNCEMENTS) {
			AnnouncementHolder holder = null;
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.item_list_stock_relative_news, parent, false);
				holder = new AnnouncementHolder();
				holder.dateView = (TextView) convertView
						.findViewById(R.id.tvDate);
				holder.stockView = (TextView) convertView
						.findViewById(R.id.stock);
				holder.sourceView = (TextView) convertView
						.findViewById(R.id.tvSource);
				holder.titleView = (TextView) convertView
						.findViewById(R.id.tvTitle);
				holder.lineView = convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (AnnouncementHolder) convertView.getTag();
			}
			// Announcements reuse the news layout but always blank the source cell and format the
			// date with formatDate instead of formatSmart.
			AnnouncementItem item = (AnnouncementItem) items.get(position);
			if (item.item != null ) {
				holder.dateView.setText(StockFormatUtil.formatDate(item.item.date));
				holder.sourceView.setText("");
				holder.titleView.setText(item.item.title);
				holder.lineView.setVisibility(View.VISIBLE);
			}else{
				holder.dateView.setText("");
				holder.titleView.setText("");
				holder.lineView.setVisibility(View.GONE);
			}
			convertView.setBackgroundResource(R.drawable.mark_listview_bg_seletor);
		}

		return convertView;
	}

	/**
	 * Rebuilds rows from the current fields and selected tabs; any change to selectedTopTab or
	 * selectedCompanyTab needs this call before the list shows it.
	 */
	final void refresh() {
		rebuildItems();
		notifyDataSetChanged();
	}

	/**
	 * Produces the fixed shape divider, top header, top-tab rows, divider, company header,
	 * company-tab rows, where only the rows for the two selected tabs are added.
	 */
	private void rebuildItems() {

		if (items == null) {
			items = new ArrayList<ListItem>();
		} else {
			items.clear();
		}
		LineItem line1 = new LineItem();
		items.add(line1);
		SectionItem section = new SectionItem();
		items.add(section);
		// Viewpoint rows appear only on the rbIncrease tab; lists must be non-null whenever
		// viewpoint is.
		if (viewpoint != null && viewpoint.lists.size() > 0 && selectedTopTab == R.id.rbIncrease) {
			for (StockViewPoint.Item item : viewpoint.lists) {
				ViewpointItem viewpointItem = new ViewpointItem();
				viewpointItem.item = item;
				items.add(viewpointItem);
			}
			// Short lists without more are padded to three rows. For example one viewpoint with
			// more false adds two null placeholders, giving three rows, while two viewpoints with
			// more true add no padding but a foot row.
			if (viewpoint.lists.size() < 3 && !viewpoint.more) {
				int fullCount = 3 - viewpoint.lists.size();
				for (int i = 0; i < fullCount; i++) {
					ViewpointItem viewpointItem = new ViewpointItem();
					viewpointItem.item = null;
					items.add(viewpointItem);
				}
			}

			if (viewpoint.more) {
				FootItem footItem = new FootItem();
				ItemData itemData = new ItemData();
				itemData.more = viewpoint.more;
				itemData.stockCode = stockCode;
				itemData.stockName = stockName;
                itemData.category = 0;
				itemData.title = context.getString(R.string.stock_recommend_reason);
                footItem.item = itemData;
				items.add(footItem);
			}
		}
		// Either a null viewpoint or an empty list yields exactly one empty row on this tab; the
		// condition short-circuits before reading lists when viewpoint is null.
		if( (viewpoint == null || viewpoint.lists.size()==0)&&selectedTopTab == R.id.rbIncrease){
			addEmptyItem();
		}

		// The news and announcement blocks repeat the viewpoint logic for the rbDrop and rbHandoff
		// tabs, with foot categories 1 and 2.
		if (news != null && news.lists.size() > 0 && selectedTopTab == R.id.rbDrop) {
			for (StockNews.Item item : news.lists) {
				NewsItem newsItem = new NewsItem();
				newsItem.item = item;
				items.add(newsItem);
			}
			if (news!=null && (news.lists.size() < 3 && !news.more)) {
				int fullCount = 3 - news.lists.size();
				for (int i = 0; i < fullCount; i++) {
					NewsItem newsItem = new NewsItem();
					newsItem.item = null;
					items.add(newsItem);
				}
			}
			if(news!=null && news.more){
				FootItem footItem = new FootItem();
				ItemData itemData = new ItemData();
				itemData.more = news.more;
				itemData.title = context.getString(R.string.stock_relative_news);
				itemData.stockCode = stockCode;
				itemData.stockName = stockName;
				itemData.category = 1;
				footItem.item = itemData;
				items.add(footItem);
			}
		}
		if( (news == null || news.lists.size()==0)&&selectedTopTab == R.id.rbDrop){
			addEmptyItem();
		}

		if (announcement != null && announcement.lists.size() > 0 && selectedTopTab == R.id.rbHandoff) {
			for (StockAnnouncement.Item item : announcement.lists) {
				AnnouncementItem announcementItem = new AnnouncementItem();
				announcementItem.item = item;
				items.add(announcementItem);
			}
			if (announcement!=null && (announcement.lists.size() < 3 && !announcement.more)) {
				int fullCount = 3 - announcement.lists.size();
				for (int i = 0; i < fullCount; i++) {
					AnnouncementItem announcementItem = new AnnouncementItem();
					announcementItem.item = null;
					items.add(announcementItem);
				}
			}
			if(announcement!=null && announcement.more){
				FootItem footItem = new FootItem();
				ItemData itemData = new ItemData();
				itemData.more = announcement.more;
				itemData.title = context.getString(R.string.stock_announcement);
				itemData.stockCode = stockCode;
				itemData.stockName = stockName;
				itemData.category = 2;
				footItem.item = itemData;
				items.add(footItem);
			}
		}
		if( (announcement == null || announcement.lists.size()==0)&&selectedTopTab == R.id.rbHandoff){
			addEmptyItem();
		}

		// F10标题
		LineItem line = new LineItem();
		// The second divider and header are always added, whatever data exists, so both section
		// headers are present in every rebuild.
		items.add(line);
		SectionItem2 section2 = new SectionItem2();
		items.add(section2);
		// On the rbInfo tab a missing profile gives an empty row, but the income composition and
		// dividend blocks below are still added when their lists have entries.
		if (companyInfo != null && selectedCompanyTab == R.id.rbInfo) {
			CompanyInfoItem companyInfoItem = new CompanyInfoItem();
			companyInfoItem.companyInfo = companyInfo;
			items.add(companyInfoItem);
		}
		if (companyInfo == null  && selectedCompanyTab == R.id.rbInfo) {
			addEmptyItem();
		}

		if (priIncomes != null && priIncomes.size() > 0 && selectedCompanyTab == R.id.rbInfo) {
		    // 添加主营收入构成
			int size = priIncomes.size();
			// Runs size + 1 times: index 0 is the synthetic header, and index i takes
			// priIncomes.get(i - 1), so three incomes yield four rows.
			for(int i = 0 ; i < size + 1 ; i++){
				PriIncomeItem item = new PriIncomeItem();
				if(i == 0){
					PriIncome pri = new PriIncome();
					pri.item_name = "主营收入构成";
					item.income = pri;
				} else {
					item.income = priIncomes.get(i-1);
				}
				items.add(item);
			}
		}

		// The dividend block starts with a title row, then one DivItem per entry in list order.
		if (dividends != null && dividends.size() > 0 && selectedCompanyTab == R.id.rbInfo) {
			// 添加分红
			DivTitleItem divTitleItem = new DivTitleItem();
			items.add(divTitleItem);
			for (int i = 0; i < dividends.size(); i++) {
				DivItem item = new DivItem();
				Divinfo infos = dividends.get(i);
				item.divInfo = infos;
				items.add(item);
			}
		}

		// Each non-null statement gets its own row; a stockHolder whose three parts are all null
		// adds no rows and, unlike a null stockHolder, no empty row either.
		if (stockHolder != null && selectedCompanyTab == R.id.rbfanace) {
			if (stockHolder.income != null) {
				IncomeItem incomeItem = new IncomeItem();
				incomeItem.statement = stockHolder.income;
				items.add(incomeItem);
			}
			if (stockHolder.bala != null) {
				BalanceItem balanceItem = new BalanceItem();
				balanceItem.balance = stockHolder.bala;
				items.add(balanceItem);
			}
			if (stockHolder.cash != null) {
				CashItem caItem = new CashItem();
				caItem.cash = stockHolder.cash;
				items.add(caItem);
			}

		}
		if (stockHolder == null  && selectedCompanyTab == R.id.rbfanace){
			addEmptyItem();
		}

		// The rbHolder tab shows the equity row or an empty row, then the holder title and holder
		// rows when holders has entries.
		if (equity != null && selectedCompanyTab == R.id.rbHolder) {
            EquityItem item = new EquityItem();
            item.equity = equity ;
            items.add(item);
        }
        if (equity == null && selectedCompanyTab == R.id.rbHolder){
            addEmptyItem();
        }

		if (holders != null && holders.size() > 0  && selectedCompanyTab == R.id.rbHolder){
			HolderTitleItem holderTitleItem = new HolderTitleItem();
			holderTitleItem.date = holderDate;
			items.add(holderTitleItem);
			for(int i =0 ;i<holders.size();i++){
				MainHolderItem item = new MainHolderItem();
			    StockMainHolder mainHolderItem = holders.get(i);
				item.holder = mainHolderItem;
				items.add(item);
			}
		}
		// On the rbCapital tab exactly one of the pie row or the grey placeholder row is added,
		// followed by the flow bar row when capitalFlows is non-null.
		if (capitalMap != null && selectedCompanyTab == R.id.rbCapital) {
			CapitalPieItem item = new CapitalPieItem();
			items.add(item);
		}

		if (capitalMap == null && selectedCompanyTab == R.id.rbCapital) {
			CapitalEmptyItem item = new CapitalEmptyItem();
			if (items != null) {
				items.add(item);
			}
		}

		if (capitalFlows != null && selectedCompanyTab == R.id.rbCapital) {
			CapitalMoveItem item = new CapitalMoveItem();
			items.add(item);
		}
	}

	class AnnouncementHolder {
		TextView titleView;
		TextView stockView;
		TextView dateView;
		TextView sourceView;
		View lineView;
	}

	class NewsHolder {
		TextView titleView;
		TextView stockView;
		TextView dateView;
		TextView sourceView;
		View lineView;
	}

	class ViewpointHolder {
		ImageView avatarView;
		TextView nameView;
		TextView viewpointView;
		TextView yieldRateView;

		TextView dateView;
		View lineView;
		TextView rateNameView;
	}

	/**
	 * bar0 is only found in the four-tab company header; in the top header it stays null and is
	 * never used.
	 */
	class TabHolder {
		RadioGroup tabGroup;
		ImageView bar0;
		ImageView bar1;
		ImageView bar2;
		ImageView bar3;
	}

	class CompanyInfoHolder {
		TextView nameView;
		TextView dateView;
		TextView priceView;
		TextView circulationView;
		TextView areaView;
		TextView industryCodeView;
		TextView mainBusinessView;
	}

	class DivHolder {
		TextView dateView;
		TextView infoView;
		TextView exDateView;
	}

	class IncomeHolder {
		TextView stockView;
		TextView runView; // 经营活动现金流
		TextView runPriceView; // 营业总支出
		TextView runUpView; // 经营活动同比增长率
		TextView otherPriceView;
		TextView investView; // 投资活动现金流
		TextView priceView; // 净利益
		TextView priceUpView; // 净利益增长率
		TextView dateView; // 年/季度
	}

	class CashHolder {
		TextView dateView;
		TextView stockFlowView; // 每股现金流
		TextView runFlowView; // 经营活动现金流
		TextView investFlowView; // 投资活动现金流
		TextView financingFlowView; // 筹资活动现金流
	}

	class BalanceHolder {

		TextView dateView;
		TextView stockPriceView; // 每股净资产
		TextView priceUpView;
		TextView noFlowPriceView; // 非流动资产合计
		TextView flowPriceView; // 流动资产
		TextView priceTotalView; // 资产总计
		TextView flowDebtsView; // 流动负债
		TextView longDebtsView; // 长期负债
		TextView totalDebtsView; // 负债合计
		TextView shareholderRightsView; // 股东权益合计
	}


	class HolderInfoHolder{
		TextView nameView;
		TextView avgView;
		TextView changeView;
	}

	class PieHolder {
		PieFinanceChart pieChart;
	}

	/**
	 * Five numbered slots, each with an up bar, a down bar, an up text, a down text and a date,
	 * filled by bindCapitalFlow in list order.
	 */
	class FinanceMoveHolder {
		TextView upText1;
		TextView upText2;
		TextView upText3;
		TextView upText4;
		TextView upText5;
		TextView downText1;
		TextView downText2;
		TextView downText3;
		TextView downText4;
		TextView downText5;
		TextView moveDate1;
		TextView moveDate2;
		TextView moveDate3;
		TextView moveDate4;
		TextView moveDate5;
		TextView moveTitle;
		View upBar1;
	    View upBar2;
	    View upBar3;
	    View upBar4;
	    View upBar5;
	    View downBar1;
	    View downBar2;
	    View downBar3;
	    View downBar4;
	    View downBar5;
	}

    /**
     * Holds the foot row's button area, whose visibility and click listener are reset on every
     * bind.
     */
    class FootHolder {
        LinearLayout buttonLayout;
    }

    /**
     * Holds the name, amount and divider views whose styling getPriIncomeView switches between
     * header and normal rows.
     */
    private class PriIncomeHolder {
        TextView nameView;
        TextView incomeView;
        View lineView;
    }
}

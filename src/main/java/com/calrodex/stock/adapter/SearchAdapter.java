/*
 * Builds the flat row list behind the search screen and renders each row. update stores four lists
 * and rebuilds items either as history (history rows, a clear-history row, then hot stocks) or as
 * search results (stocks, sections and users capped at three rows each, then a news header). Each
 * ListItem's getType doubles as the ListView view type, and getView dispatches on it to one
 * builder per type. Click listeners in the same package read listener and items and call back into
 * expandMore, addStock and saveCollected; collected stock codes are kept as a comma-joined string
 * in shared preferences and checked by isCollected.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.SearchMultiple;
import com.calrodex.stock.db.PersonEntity;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchAdapter extends BaseAdapter
        implements PinnedSectionListView.PinnedSectionAdapter {
    /**
     * In search mode update passes the result stocks here, so showSearchResults and expandMore
     * read results from this field.
     */
    private List<StockEntity> historyStocks;
    private List<StockEntity> stockCache = new ArrayList<>();
    private List<PersonEntity> personCache = new ArrayList<>();
    private List<PersonEntity> historyPersons;
    private SharedPreferences prefs;
    private List<SearchMultiple.Section> sections;
    private List<StockEntity> hotStocks;
    private boolean searching;
    /**
     * Comma-joined stock codes from the "collect" preference; null until a code is saved.
     */
    private String collectedIds;
    /**
     * Rows in display order; package-visible because HistoryRemoveListener removes from it
     * directly.
     */
    List<ListItem> items = new ArrayList<>();
    private Context context;
    /**
     * Taken from the app singleton when the adapter is built, so StockApp must already hold its
     * ApiClient by then.
     */
    private ApiClient apiClient = StockApp.getInstance().getApiClient();

    /**
     * These values are also the view types returned by getItemViewType, so they must stay within 0
     * to 8 to match getViewTypeCount.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_STOCK = 1;
    private static final int TYPE_PERSON = 2;
    private static final int TYPE_MORE = 3;
    private static final int TYPE_SPACE = 4;
    private static final int TYPE_NEWS_HEAD = 5;
    private static final int TYPE_SECTION = 6;
    private static final int TYPE_INDUSTRY = 7;
    private static final int TYPE_HISTORY = 8;
    /**
     * Package-visible so the click listeners can call back; HistoryRemoveListener,
     * MoreClickListener and NewsMoreListener skip the call when it is null.
     */
    SearchListener listener;

    public interface SearchListener {
        void onHistoryRemove(HistoryItem item);

        void onClearHistory();

        void onAddStock(StockEntity stock);

        void onNewsMore();
    }

    public SearchAdapter(Context context, List<StockEntity> historyStocks,
                         List<PersonEntity> historyPersons, List<SearchMultiple.Section> sections,
                         List<StockEntity> hotStocks, SearchListener listener) {
        this.context = context;
        this.historyStocks = historyStocks;
        this.historyPersons = historyPersons;
        this.sections = sections;
        this.hotStocks = hotStocks;
        this.prefs = context.getSharedPreferences(
                "db_prefs", Context.MODE_PRIVATE);
        // Read once here; afterwards saveCollected keeps this field and the stored preference in
        // step.
        collectedIds = prefs.getString("collect", null);
        this.listener = listener;
    }

    /**
     * Keeps the given list references as they are; searching picks which builder runs, and both
     * builders clear items first.
     */
    public void update(List<StockEntity> historyStocks,
                       List<PersonEntity> historyPersons, final List<SearchMultiple.Section> sections,
                       List<StockEntity> hotStocks, boolean searching) {
        this.historyStocks = historyStocks;
        this.historyPersons = historyPersons;
        this.sections = sections;
        this.hotStocks = hotStocks;
        this.searching = searching;

        if (!searching) {
            showHistory();
        } else {
            showSearchResults();
        }
    }

    private void showHistory() {
        items.clear();
        // The history block is built only when at least one history list is non-empty; hot stocks
        // are added independently below, so with every list empty the list ends up empty.
        if (!historyStocks.isEmpty() || !historyPersons.isEmpty() || !sections.isEmpty()) {
            items.add(new HeaderItem("历史搜索"));
            for (StockEntity stock : historyStocks) {
                // HistoryItem rows all report TYPE_HISTORY; the type passed here only selects
                // which entity the row holds and displays.
                HistoryItem item = new HistoryItem(TYPE_STOCK, stock);
                items.add(item);
            }

            for (SearchMultiple.Section section : sections) {
                HistoryItem item = new HistoryItem(TYPE_INDUSTRY, section);
                items.add(item);
            }

            for (PersonEntity person : historyPersons) {
                HistoryItem item = new HistoryItem(TYPE_PERSON, person);
                items.add(item);
            }

            // Action code 2 marks the clear-history row; MoreClickListener sends it to
            // onClearHistory instead of expandMore.
            MoreItem clear = new MoreItem("清除历史搜索记录", 2);
            items.add(clear);

            items.add(new DividerItem());
            this.notifyDataSetChanged();
        }

        if (!hotStocks.isEmpty()) {
            items.add(new HeaderItem("热门股票/基金"));
            for (StockEntity item : hotStocks) {
                // hot=true keeps AddStockListener from calling onAddStock for these rows.
                items.add(new StockItem(item, true));
            }
            this.notifyDataSetChanged();
        }
        // This final call covers the case where neither block ran, so a cleared list is still
        // redrawn.
        this.notifyDataSetChanged();
    }

    /**
     * Each group shows at most three rows, a placeholder when it has none, and a More row with its
     * own action code when it has more than three. For example 5 stocks, 0 sections and 2 users
     * give: header, 3 stocks, More(0), divider, header, placeholder, divider, header, 2 users,
     * then divider, news header, divider.
     */
    private void showSearchResults() {
        int stockCount = 0;
        // The starting 3 is the cap compared against below; it is overwritten before use.
        int personCount = 3;
        int sectionCount = 0;
        items.clear();

        if (historyStocks.size() > 3) {
            stockCount = 3;
        } else {
            stockCount = historyStocks.size();
        }

        if (stockCount > 0) {
            items.add(new HeaderItem("股票/基金"));
            for (int i = 0; i < stockCount; i++) {
                items.add(new StockItem(historyStocks.get(i)));
            }
        } else if (stockCount == 0) {
            items.add(new HeaderItem("股票/基金"));
            items.add(new EmptyItem("未找到相关股票"));
        }
        // A More row appears only when the list exceeds the three shown rows; with the stock group
        // first it lands at index 4, which expandMore relies on.
        if (stockCount < historyStocks.size()) {
            items.add(new MoreItem("查看更多相关股票", 0));
        }

        if (sections.size() > 3) {
            sectionCount = 3;
        } else {
            sectionCount = sections.size();
        }

        if (sectionCount > 0) {
            items.add(new DividerItem());
            items.add(new HeaderItem("板块"));
            for (int i = 0; i < sectionCount; i++) {
                items.add(new SectionItem(sections.get(i)));
            }
        } else if (sectionCount == 0) {
            items.add(new DividerItem());
            items.add(new HeaderItem("板块"));
            items.add(new EmptyItem("未找到相关板块"));
        }
        if (sectionCount < sections.size()) {
            items.add(new MoreItem("查看更多相关板块", 3));
        }

        if (historyPersons.size() > personCount) {
            personCount = 3;
        } else {
            personCount = historyPersons.size();
        }

        if (personCount > 0) {
            items.add(new DividerItem());
            items.add(new HeaderItem("用户"));
            for (int i = 0; i < personCount; i++) {
                items.add(new PersonItem(historyPersons.get(i)));
            }
        } else if (personCount == 0) {
            items.add(new DividerItem());
            items.add(new HeaderItem("用户"));
            items.add(new EmptyItem("未找到相关用户"));
        }
        if (personCount < historyPersons.size()) {
            items.add(new MoreItem("查看更多相关用户", 1));
        }

        items.add(new DividerItem());
        items.add(new NewsHeaderItem());
        items.add(new DividerItem());

        this.notifyDataSetChanged();
    }

    /**
     * Replaces the More row of one group with the rows beyond the first three. Stocks use fixed
     * index 4 because their group always starts the list; sections and users search for their More
     * row, since expanding stocks first shifts their positions.
     */
    void expandMore(int action) {
        if (action == 0) { //股票
            // Example with 5 stocks: the More row at 4 is removed, then stock 3 goes to index 4
            // and stock 4 to index 5, right after the three rows already shown.
            items.remove(4);
            for (int i = 3; i < historyStocks.size(); i++) {
                items.add(i + 1, new StockItem(historyStocks.get(i)));
            }
        } else if (action == 3) { //板块
            int pos = 0;
            // Scans for the More row with action 3; only one such row is ever added, so the last
            // match is that row.
            for (ListItem item : items) {
                if (item instanceof MoreItem) {
                    if (((MoreItem) item).action == 3) {
                        pos = items.indexOf(item);
                    }
                }
            }

            items.remove(pos);
            for (int i = 3; i < sections.size(); i++) {
                // pos + i - 3 puts the first hidden section where the More row was and the rest
                // after it, e.g. More at 9 with 5 sections places sections 3 and 4 at 9 and 10.
                items.add(pos + i - 3, new SectionItem(sections.get(i)));
            }
        } else if (action == 1) { //用户
            int pos = 0;
            for (ListItem item : items) {
                if (item instanceof MoreItem) {
                    if (((MoreItem) item).action == 1) {
                        pos = items.indexOf(item);
                    }
                }
            }
            items.remove(pos);
            for (int i = 3; i < historyPersons.size(); i++) {
                items.add(pos + i - 3, new PersonItem(historyPersons.get(i)));
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Header rows are the ones pinned.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == TYPE_HEADER;
    }

    private View getHistoryView(final int position, View convertView, ViewGroup parent) {
        HistoryHolder holder;

        // Only showHistory creates TYPE_HISTORY rows, so this row is always a HistoryItem.
        final HistoryItem item = (HistoryItem) items.get(position);

        if (convertView == null) {
            holder = new HistoryHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_recent, null);
            holder.container = convertView.findViewById(R.id.ll_recent);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.deleteView = convertView.findViewById(R.id.iv_del);
            convertView.setTag(holder);
        } else {
            holder = (HistoryHolder) convertView.getTag();
        }

        // The item's own type field, not its view type, decides which entity's name is shown.
        switch (item.type) {
            case TYPE_STOCK: {
                holder.nameView.setText(item.stock.name);
                break;
            }
            case TYPE_INDUSTRY: {
                holder.nameView.setText(item.section.name);
                break;
            }
            case TYPE_PERSON: {
                holder.nameView.setText(item.person.getName());
                break;
            }
            default:
                break;
        }

        // Rebound on each bind so the listener holds the row's current position.
        holder.deleteView.setOnClickListener(new HistoryRemoveListener(this, item, position));

        return convertView;
    }

    private View getNewsHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.section_search_news, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_group);
            holder.moreView = (TextView) convertView.findViewById(R.id.ib_more);
            holder.divider = convertView.findViewById(R.id.line);
            // The more button and divider of this layout are hidden once at inflate; recycled rows
            // keep that state.
            holder.moreView.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.title.setText("搜索相关资讯");
        // The whole row is the tap target and forwards to onNewsMore.
        convertView.setOnClickListener(new NewsMoreListener(this));

        return convertView;
    }

    private View getFooterView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_footer_search, parent, false);

            holder = new SectionHolder();
            holder.text = (TextView) convertView.findViewById(R.id.tvFooter);

            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        final MoreItem item = (MoreItem) items.get(position);
        holder.text.setText(item.label);

        // Only the text is clickable; the listener carries the MoreItem so its action code picks
        // clearing or expanding.
        holder.text.setOnClickListener(new MoreClickListener(this, item));

        return convertView;
    }

    private View getIndustryView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if (convertView == null) {
            holder = new HeaderHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_industry, parent, false);
            holder.title = (TextView) convertView.findViewById(R.id.tv_group);
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }

        // TYPE_INDUSTRY rows are SectionItems from search results; history sections go through
        // getHistoryView instead.
        SectionItem item = (SectionItem) items.get(position);
        holder.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        holder.title.setTextColor(context.getResources().getColor(R.color.black));
        holder.title.setText(item.section.name);

        return convertView;
    }

    /**
     * Draws EmptyItem placeholders (TYPE_SECTION) with the header layout, adding gray text and 10
     * dp side and 20 dp vertical padding once at inflate.
     */
    private View getSectionView(int position, View convertView, ViewGroup parent) {
        SectionHolder holder;
        if (convertView == null) {
            holder = new SectionHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_search_list_section, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.tv_section);
            holder.text.setTextColor(context.getResources().getColor(R.color.text_gray));
            holder.text.setPadding(DisplayUtils.dpToPx(context, 10),
                    DisplayUtils.dpToPx(context, 20),
                    DisplayUtils.dpToPx(context, 10),
                    DisplayUtils.dpToPx(context, 20));
            convertView.setTag(holder);
        } else {
            holder = (SectionHolder) convertView.getTag();
        }

        EmptyItem item = (EmptyItem) items.get(position);
        holder.text.setText(item.text);
        return convertView;
    }

    /**
     * Splits the saved string on commas and looks for an exact match, e.g. "100,200" with code
     * "200" returns true; a null string returns false.
     */
    private boolean isCollected(String code) {
        boolean result = false;
        if (collectedIds != null) {
            String[] ids = collectedIds.split(",");
            for (String id : ids) {
                if (id.equals(code)) {
                    return true;
                }
            }
        }

        return result;
    }

    static class StockHolder2 {
        TextView action;
        TextView code;
        TextView name;
    }

    private View getStockView(int position, View convertView, ViewGroup parent) {
        StockHolder2 holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search_stock, parent, false);
            holder = new StockHolder2();
            holder.action = (TextView) convertView.findViewById(R.id.tvAction);
            holder.code = (TextView) convertView.findViewById(R.id.tvCode);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            convertView.setTag(holder);
        } else {
            holder = (StockHolder2) convertView.getTag();
        }

        StockItem item = (StockItem) items.get(position);
        // A row without a stock is returned without binding.
        if (item.stock == null) {
            return convertView;
        }
        holder.code.setText(item.stock.getCode());

        // Funds (markets 11, 12) and markets 3-6 get an icon in front of the name
        if (item.stock.getMarket() == 11 || item.stock.getMarket() == 12) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.fund_icon, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(5);
        } else if (item.stock.getMarket() == 3 || item.stock.getMarket() == 4 || item.stock.getMarket() == 5 || item.stock.getMarket() == 6) {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(R.drawable.us_stock_icon, 0, 0, 0);
            holder.name.setCompoundDrawablePadding(5);
        } else {
            holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        holder.name.setText(item.stock.getName());


        // Both branches set text and drawables because a recycled row may carry the other state.
        // Collected rows show the added label and ignore taps; in the other branch
        // setOnClickListener makes the view clickable again.
        if (isCollected(item.stock.getCode()) == true) {
            holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            holder.action.setText(R.string.search_action_added);
            holder.action.setOnClickListener(null);
            holder.action.setClickable(false);
        } else {
            holder.action.setText("");
            holder.action.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.search_action_add, 0);
            holder.action.setOnClickListener(new AddStockListener(this, item));
        }

        return convertView;
    }

    static class GeniusHolder {
        ImageView avatar;
        TextView name;
        ImageView vipBadge;
    }

    private View getPersonView(int position, View convertView, ViewGroup parent) {
        GeniusHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_search_genius, parent, false);
            holder = new GeniusHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.ivAvatar);
            holder.name = (TextView) convertView.findViewById(R.id.tvName);
            holder.vipBadge = (ImageView) convertView.findViewById(R.id.avatar_addV);
            convertView.setTag(holder);
        } else {
            holder = (GeniusHolder) convertView.getTag();
        }

        PersonItem item = (PersonItem) items.get(position);
        holder.name.setText(item.person.getName());
        // "yellow" and "blue" each pick a badge; any other value, null included, hides it, which
        // also clears a badge left on a recycled row.
        if ("yellow".equals(item.person.getVip_type())) {
            holder.vipBadge.setImageResource(R.drawable.genius_checked_niuren_105);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else if ("blue".equals(item.person.getVip_type())) {
            holder.vipBadge.setImageResource(R.drawable.genius_checked_company_105);
            holder.vipBadge.setVisibility(View.VISIBLE);
        } else {
            holder.vipBadge.setVisibility(View.GONE);
        }
        // The avatar is loaded on every bind, so a recycled row gets the current person's image.
        ImageLoader.loadAvatar(context, item.person.getAvatar(), holder.avatar);
        return convertView;
    }

    /**
     * Inflates a fresh view on every call and ignores convertView.
     */
    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_search_list_section, parent, false);
        HeaderItem item = (HeaderItem) items.get(position);

        TextView text = (TextView) view.findViewById(R.id.tv_section);
        text.setText(item.title);

        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        // Header rows return null, so they yield no data item.
        return items.get(i).getType() == TYPE_HEADER ?
                null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            view = getHeaderView(position, convertView, parent);
        } else if (viewType == TYPE_PERSON) {
            view = getPersonView(position, convertView, parent);
        } else if (viewType == TYPE_STOCK) {
            view = getStockView(position, convertView, parent);
        } else if (viewType == TYPE_MORE) {
            view = getFooterView(position, convertView, parent);
        } else if (viewType == TYPE_SPACE) {
            // Divider rows carry no data and are inflated fresh on each call.
            view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_search_divider, parent, false);
        } else if (viewType == TYPE_NEWS_HEAD) {
            view = getNewsHeaderView(position, convertView, parent);
        } else if (viewType == TYPE_SECTION) {
            view = getSectionView(position, convertView, parent);
        } else if (viewType == TYPE_INDUSTRY) {
            view = getIndustryView(position, convertView, parent);
        } else if (viewType == TYPE_HISTORY) {
            view = getHistoryView(position, convertView, parent);
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        // Must exceed the largest type constant, TYPE_HISTORY = 8, because ListView keeps its
        // recycled views per view type.
        return 9;
    }

    static class HeaderHolder {
        TextView title;
        TextView moreView;
        View divider;
    }

    static class HistoryHolder {
        View container;
        TextView nameView;
        View deleteView;
    }

    static class SectionHolder {
        TextView text;
    }

    /**
     * Each row kind reports a fixed type constant that getView dispatches on.
     */
    public interface ListItem {

        int getType();
    }

    class HeaderItem implements ListItem {
        private String title;

        public HeaderItem(String title) {
            this.title = title;
        }

        @Override
        public int getType() {
            return TYPE_HEADER;
        }
    }

    public class StockItem implements ListItem {
        /**
         * Set only for hot-stock rows built by showHistory.
         */
        public boolean hot = false;
        StockEntity stock;

        public StockItem(StockEntity stock) {
            this.stock = stock;
        }

        public StockItem(StockEntity stock, boolean hot) {
            this.stock = stock;
            this.hot = hot;
        }

        @Override
        public int getType() {
            return TYPE_STOCK;
        }

        public StockEntity getStock() {
            return stock;
        }
    }

    class DividerItem implements ListItem {

        @Override
        public int getType() {
            return TYPE_SPACE;
        }
    }

    public class SectionItem implements ListItem {

        SearchMultiple.Section section;

        SectionItem(SearchMultiple.Section section) {
            this.section = section;
        }

        @Override
        public int getType() {
            return TYPE_INDUSTRY;
        }

        public SearchMultiple.Section getSection() {
            return section;
        }
    }

    public class PersonItem implements ListItem {
        private PersonEntity person;

        public PersonItem(PersonEntity person) {
            this.person = person;
        }

        @Override
        public int getType() {
            return TYPE_PERSON;
        }

        public PersonEntity getPerson() {
            return person;
        }
    }

    public class MoreItem implements ListItem {

        String label;
        /**
         * 0 expands stocks, 1 users and 3 sections, while 2 clears history; see MoreClickListener
         * and expandMore.
         */
        int action;

        public MoreItem(String label, int action) {
            this.label = label;
            this.action = action;
        }

        @Override
        public int getType() {
            return TYPE_MORE;
        }
    }

    /**
     * Placeholder row for an empty search group; its type is TYPE_SECTION, drawn by
     * getSectionView.
     */
    class EmptyItem implements ListItem {

        String text;

        EmptyItem(String text) {
            this.text = text;
        }

        @Override
        public int getType() {
            return TYPE_SECTION;
        }
    }

    class NewsHeaderItem implements ListItem {

        @Override
        public int getType() {
            return TYPE_NEWS_HEAD;
        }
    }

    /**
     * Holds one history entry; the constructor stores the object in the field matching type and
     * leaves the other fields null, and an unknown type stores nothing.
     */
    public class HistoryItem implements ListItem {

        public int type;
        public StockEntity stock;
        public PersonEntity person;
        public SearchMultiple.Section section;

        public HistoryItem(int type, Object item) {
            this.type = type;
            switch (type) {
                case TYPE_STOCK:
                    stock = (StockEntity) item;
                    break;
                case TYPE_PERSON:
                    person = (PersonEntity) item;
                    break;
                case TYPE_INDUSTRY:
                    section = (SearchMultiple.Section) item;
                    break;
                default:
                    break;

            }
        }

        @Override
        public int getType() {
            return TYPE_HISTORY;
        }
    }

    /**
     * Sends a GET to /collect/add with type=stock and the stock code; AddCollectCallback updates
     * the tapped view and calls saveCollected when the result arrives.
     */
    final void addStock(View v, StockEntity stock) {
        AddCollectCallback cb = new AddCollectCallback(this, context, null, v, stock);
        Map<String, Object> params = new HashMap<>();
        params.put("type", "stock");
        params.put("id", stock.getCode());
        apiClient.get("/collect/add", params, cb);
    }

    /**
     * Starts the list with the code or appends it after a comma, e.g. "100" plus "200" gives
     * "100,200", then stores it with commit, which writes synchronously on the calling thread.
     */
    void saveCollected(String code) {
        if (collectedIds == null)
            collectedIds = code;
        else
            collectedIds = new StringBuilder(collectedIds).append(",").append(code).toString();

        prefs.edit()
                .putString("collect", collectedIds)
                .commit();
    }
}

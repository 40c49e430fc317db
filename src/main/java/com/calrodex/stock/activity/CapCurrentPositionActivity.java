/*
 * Shows one stock position of a financing account: a header with the user, stock title and
 * position figures sits above a list of trades. onCreate reads the stock code, name and financing
 * id from the intent. It then builds the header and a TradeAdapter in initViews and requests
 * /financing/positionDetails with PositionDetailsCallback. PositionHeader is an inner class that
 * reads the activity's context, header field and account, so its binding methods only work once
 * onCreate has set these. Its bindDetails method formats a PositionDetails into the header rows.
 */
package com.calrodex.stock.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.TradeAdapter;
import com.calrodex.stock.bean.PositionDetails;
import com.calrodex.stock.bean.Trade;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CapCurrentPositionActivity extends CapBaseActivity implements View.OnClickListener {

    TradeAdapter adapter;
    String stockName, stockCode;
    private Context context;
    PositionHeader header;
    private ListView listView;
    private ImageView backButton;
    /**
     * Taken from the financing_id extra, or -1 when the extra is missing. loadPositionDetails
     * sends it unchanged.
     */
    private int financingId;
    /**
     * The list that the TradeAdapter created in initViews wraps.
     */
    List<Trade> trades =new ArrayList<Trade>();
    private User user;
    private boolean headerFlag =false;

    private void initViews(){
        TextView textView=(TextView) findViewById(R.id.tv_title);
        textView.setText(R.string.title_trade_current_position);
        backButton =(ImageView) findViewById(R.id.back);
        backButton.setOnClickListener(this);
        header =new PositionHeader(this, headerFlag);
        listView =(ListView) findViewById(R.id.list);
        // Added as a non-selectable header with no data, so it scrolls together with the trades
        // and takes the first list position.
        listView.addHeaderView(header.getRootView(), null, false);
        adapter =new TradeAdapter(this, trades);
        listView.setAdapter(adapter);
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.holo_gray)));
        // Divider thickness is 1 dp converted to pixels for this screen.
        listView.setDividerHeight(DisplayUtils.dpToPx(this, 1));
    }

    /**
     * Sends financing_id and stock_code. PositionDetailsCallback parses the reply as
     * PositionDetails.
     */
    private void loadPositionDetails(){
        PositionDetailsCallback callback =new PositionDetailsCallback(this, this, PositionDetails.class);
        Map<String, Object> args =new HashMap<String, Object>();
        args.put("financing_id", financingId);
        args.put("stock_code", stockCode);
        api.request("/financing/positionDetails", args, callback);
    }

    /**
     * Reads through the context field, so it can only run after onCreate has assigned it.
     */
    public String getStringById(int id){
        return context.getResources().getString(id);
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.back:
            finish();
            // After finishing, this relaunches the app through SplashActivity when AppUtil
            // reports it is not running. The explicit component keeps the launch inside this app.
            if(!AppUtil.isAppRunning(context)){
                Intent intent = new Intent("android.intent.action.MAIN");

                // 构造启动的Category
                intent.addCategory("android.intent.category.LAUNCHER");

                // 过滤出应用程序自身的组件
                intent.setComponent(new ComponentName(getPackageName(), "com.calrodex.stock.activity.SplashActivity"));

                // 设置"移到前台"标志
                intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_current_position);
        // Assigned after setContentView but before initViews and before the header bindings that
        // read it.
        context = this;
        
        stockCode = getIntent().getStringExtra("code");
        stockName = getIntent().getStringExtra("name");
        financingId = getIntent().getIntExtra("financing_id", -1);
        user=User.read(this);
        initViews();
        loadPositionDetails();
        // Without a stored user, the avatar and name rows stay unbound. The stock title is set in
        // either case.
        if(user != null)
        header.bindUser(user);
        header.bindStockTitle();
    }

    /**
     * As an inner class, this header uses the activity's listView, context, header field,
     * getStringById and getCapAccount.
     */
    public class PositionHeader{
        private ImageView avatarView;
        private TextView nameView, stockText, priceNowView, updownRateView, totalPriceView, profitRateView,
        costPriceView, profitView, totalVolumeView, availableVolumeView, positionView, firstBuyView;
        private View rootView, stockItemView;

        public PositionHeader(Context context, boolean hasStockItem){
            // Not attached on inflation; initViews adds the view to the list through
            // addHeaderView.
            rootView = LayoutInflater.from(context).inflate(R.layout.header_current_position_cap, listView, false);

            // 头部信息
            avatarView = (ImageView)rootView.findViewById(R.id.avatar);
            nameView = (TextView)rootView.findViewById(R.id.name);
            stockItemView =rootView.findViewById(R.id.stock_item);
            stockText = (TextView) rootView.findViewById(R.id.stock);
            priceNowView = (TextView) rootView.findViewById(R.id.price_now);
            updownRateView = (TextView)rootView.findViewById(R.id.updownrate);
            totalPriceView = (TextView)rootView.findViewById(R.id.totalprice);
            profitRateView = (TextView)rootView.findViewById(R.id.profitrate);
            costPriceView = (TextView)rootView.findViewById(R.id.costprice);
            profitView = (TextView)rootView.findViewById(R.id.profit);
            totalVolumeView = (TextView)rootView.findViewById(R.id.totalvolume);
            availableVolumeView = (TextView)rootView.findViewById(R.id.availablevolume);
            positionView = (TextView)rootView.findViewById(R.id.position);
            firstBuyView = (TextView)rootView.findViewById(R.id.firstbuy);
        }

        public void bindStockTitle(){
            // This writes through the activity's header field, so it only works after
            // initViews has assigned header.
            header.stockText.setText(stockName+ "(" + stockCode +")");
        }

        /**
         * Fills every figure row from details. Rate and profit rows hand the raw number to
         * CommonUtil.buildRateText alongside the formatted text. The other rows use buildLabelText
         * with a unit suffix: 元 for amounts, 股 for share counts, and none for position and
         * first-buy date.
         */
        public void bindDetails(PositionDetails details){
            priceNowView.setText(CommonUtil.buildRateText(context, getString(R.string.tv_option_header_price), String.valueOf(details.nowPrice), details.updownRate));
            updownRateView.setText(CommonUtil.buildRateText(context, getString(R.string.updown_scope), CommonUtil.formatRate(details.updownRate), details.updownRate));
            totalPriceView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_totalprice), CommonUtil.formatPrice(details.totalPrice)
                    , "元"));
            profitRateView.setText(CommonUtil.buildRateText(context, getStringById(R.string.p_profitrate)+"  ", CommonUtil.formatRate(details.yieldRate), details.yieldRate));
            costPriceView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_costprice), CommonUtil.formatPrice(details.costPrice), "元"));
            profitView.setText(CommonUtil.buildRateText(context, getStringById(R.string.p_profit)+"  ", CommonUtil.formatAmount(details.yield)+"元", details.yield));
            totalVolumeView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_totalvolume), String.valueOf(details.totalVolume), "股"));
            availableVolumeView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_availablevolume), String.valueOf(details.availableVolume), "股"));
            positionView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_position), CommonUtil.formatPosition(details.position),""));
            firstBuyView.setText(CommonUtil.buildLabelText(getStringById(R.string.p_firstbuy), CommonUtil.formatDate(details.firstBuy), ""));
        }

        /**
         * The avatar comes from the stored user, but the displayed name comes from
         * getCapAccount().
         */
        public void bindUser(User user){
            ImageLoader.loadImage(context,user.getAvatar(),header.avatarView);
            header.nameView.setText(getCapAccount().getFullName());
        }

        public View getRootView(){
            return rootView;
        }
    }
}

/*
 * Shows a paged gift picker for a live room and sends the chosen gift to the server. onCreate
 * calls initViews, which reads the room from the intent, sizes the pager, creates the adapter and
 * issues a gift-list request. onResume issues another request with balanceOnly set, so both
 * requests go out when the screen first appears. populatePages builds one GiftFragment per page
 * list and preselects a gift. It then hands the page count to GiftPagerAdapter, which serves
 * fragments from the shared pages list. Fragments report taps through onGiftSelected, which stores
 * selectedGift, and the send button posts that gift with the room ids from roomBean.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.GiftList;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.fragment.GiftFragment;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.DisplayUtils;
import com.calrodex.stock.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LiveGiftActivity extends UmengFragmentActivity implements View.OnClickListener,GiftFragment.OnGiftSelectedListener{
    ProgressBar progressBar;
    List<GiftFragment> pages;
    /**
     * Set to true in finish(). It is package-visible, so other classes in the package can read it.
     */
    boolean finished = false;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds one dot per page, indexed by page. It is filled only when there is more than one page.
     */
    ImageView[] indicators;
    private LiveRoomBean roomBean;
    private TextView balanceText;
    private TextView coffersText;
    private TextView sendButton;
    GiftList.GiftListBean selectedGift;
    private GiftPagerAdapter pagerAdapter;
    /**
     * Display width in pixels. It is passed to every GiftFragment and also sets the pager height
     * to half of it.
     */
    private int screenWidth;
    private ApiClient httpClient;

    /**
     * Creates size dots, each 8dp square with 3dp side margins and the normal drawable, and
     * appends them to indicatorLayout. Existing children of indicatorLayout are left in place.
     */
    private void createIndicators(int size){
        indicators = new ImageView[size];
        for(int i=0;i<size;i++){
            ImageView icon = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtils.dpToPx(this,8),DisplayUtils.dpToPx(this,8));
            lp.setMargins(DisplayUtils.dpToPx(this,3),0,DisplayUtils.dpToPx(this,3),0);
            icon.setLayoutParams(lp);
            icon.setImageResource(R.drawable.indicator_gift_normal);
            indicatorLayout.addView(icon);
            indicators[i] = icon;
        }
    }

    /**
     * Does nothing until initViews has created pagerAdapter, and nothing again after onDestroy has
     * cleared it. For three page lists, three fragments are appended to pages, the pager keeps all
     * three alive offscreen, the adapter reports 3 and three dots appear. With one page no dots
     * appear. The adapter is attached last, after pages and count agree, because getItem indexes
     * pages by position.
     */
    void populatePages(List<List<GiftList.GiftListBean>> gifts){
        if(pagerAdapter != null){
            int count = gifts.size();
            viewPager.setOffscreenPageLimit(count);
            for(int i=0;i<count;i++){
                GiftFragment fragment = new GiftFragment(screenWidth);
                fragment.setGifts(gifts.get(i));
                pages.add(fragment);
                // preselect the first gift of the first page
                if(i==0 && gifts.get(0) != null && gifts.get(0).size()>0){
                    onGiftSelected(gifts.get(0).get(0));
                }
            }
            pagerAdapter.setCount(count);
            if(count>1){
                createIndicators(count);
            }
            viewPager.setAdapter(pagerAdapter);
        }
    }

    /**
     * No query parameters are sent. balanceOnly goes to the callback that handles the /zb/listG
     * response: initViews passes false and onResume passes true.
     */
    private void loadGifts(boolean balanceOnly){
        GiftListCallback callback = new GiftListCallback(this,this, GiftList.class,balanceOnly);
        httpClient.get("/zb/listG", null, callback);
    }

    private void initViews(){
        httpClient = StockApp.getInstance().getApiClient();
        roomBean = (LiveRoomBean) getIntent().getSerializableExtra("room_bean");
        progressBar = (ProgressBar) findViewById(R.id.progress);
        pages = new ArrayList<GiftFragment>();
        viewPager = (ViewPager) findViewById(R.id.gift_viewPager);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        // pager height is half the screen width
        viewPager.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, wm.getDefaultDisplay().getWidth()/2));
        balanceText = (TextView) findViewById(R.id.gift_balance);
        coffersText = (TextView) findViewById(R.id.gift_coffers);
        sendButton = (TextView) findViewById(R.id.gift_send_btn);
        indicatorLayout = (LinearLayout) findViewById(R.id.vp_bg);
        sendButton.setOnClickListener(this);
        coffersText.setOnClickListener(this);
        findViewById(R.id.bg).setOnClickListener(this);
        viewPager.setOnPageChangeListener(new GiftPageChangeListener(this));
        // The adapter is created before loadGifts, so a response arriving later finds it non-null
        // in populatePages.
        pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager());
        loadGifts(false);
    }

    /**
     * Shows the balance label prefix followed by the integer value.
     */
    final void updateBalance(int balance){
        balanceText.setText(String.valueOf("牛币余额: " + balance));
    }

    /**
     * With no gift selected, only a toast is shown and nothing is sent. Otherwise the quantity is
     * always 1 with the gift id and price, and h_id, t_id and a_id are added only when the intent
     * carried a room. The progress dialog opens before the request, and GiftSendCallback receives
     * the activity.
     */
    private void sendGift(){
        if(selectedGift != null){
            showProgressDialog("发送中");
            Map<String,Object> params = new HashMap<String, Object>();
            params.put("num",1);
            params.put("gift_id", selectedGift.gift_id);
            params.put("gift_price", selectedGift.gift_price);
            if(roomBean != null){
                params.put("h_id", roomBean.h_id);
                params.put("t_id", roomBean.t_id);
                params.put("a_id", roomBean.a_id);
            }
            httpClient.get("/zb/sendG", params, new GiftSendCallback(this,this));
        }else{
            ToastUtil.showToast("请选择礼物");
        }
    }

    /**
     * Returns -1 when nothing is selected.
     */
    public int getSelectedGiftId(){
        return selectedGift != null?selectedGift.gift_id:-1;
    }

    @Override
    public void onGiftSelected(GiftList.GiftListBean gift) {
        this.selectedGift = gift;
    }

    @Override
    public void finish() {
        // The slide-out animation replaces the default exit transition, and finished is set after
        // the system finish call.
        super.finish();
        this.finished = true;
        overridePendingTransition(0,R.anim.out_from_down);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // A tap on the background view closes the screen.
            case R.id.bg:
                finish();
                break;
            case R.id.gift_coffers:
                ActivityNavigator.startMyCash(this);
                break;
            case R.id.gift_send_btn:
                sendGift();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_gift);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this, populatePages returns early and getItem returns null, because both
        // pagerAdapter and pages are null.
        if(pagerAdapter != null){
            pagerAdapter = null;
        }
        if(pages != null){
            pages.clear();
            pages = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs after onCreate on the first start as well, so it overlaps the initial full
        // load.
        loadGifts(true);
    }

    /**
     * The page count comes from setCount, not pages.size(). The two must agree, because
     * getItem(position) indexes pages directly. It returns null while pages is null or empty.
     */
    private class GiftPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter{
        /**
         * Set only through setCount, which also calls notifyDataSetChanged so the pager picks up
         * the new size.
         */
        private int count;
        public GiftPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return pages != null && pages.size()>0 ? pages.get(position):null;
        }

        @Override
        public int getCount() {
            return count;
        }

        public void setCount(int count){
            this.count = count;
            notifyDataSetChanged();
        }
    }
}

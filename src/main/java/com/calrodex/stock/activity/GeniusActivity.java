/*
 * Shows one user's profile page: a header with avatar, name, verification badge and counts, a
 * footer for follow, message and subscribe, and a tabbed pager of that user's content. onCreate
 * wires the views once. onResume re-reads the logged-in user and requests /member/taInfo. Each
 * response goes to a callback class built with this activity, and those classes can reach its
 * package-private fields. bindMemberInfo fills the header and footer from a MemberInfo, and
 * setupTabs builds the pager, which has a live tab only for teachers. Follow, blacklist, subscribe
 * and cancel each post a single request through client, and most of them send geniusId from the
 * intent.
 */
package com.calrodex.stock.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.fragment.BaseTrackedFragment;
import com.calrodex.stock.fragment.GeniusTradeFragment;
import com.calrodex.stock.fragment.LiveListFragment;
import com.calrodex.stock.fragment.OptionListFragment;
import com.calrodex.stock.fragment.WeiboListFragment2;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.PagerSlidingTabStrip;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.scrolllayout.ScrollableHelper;
import com.calrodex.stock.view.scrolllayout.ScrollableLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GeniusActivity extends BaseSwipeBackActivity {

    private ImageView avatarView;
    private ImageView vipIcon;
    private TextView nameView;
    TextView titleView;
    private TextView followLabel;
    private TextView followView;
    private TextView fansLabel;
    private TextView fansView;
    TextView infoView;
    public LinearLayout headerView;
    private LinearLayout userInfoContainer;
    private ImageView editImage;
    /**
     * Id of the profiled user, taken from the intent extra "id"; getIntExtra yields -1 when the
     * extra is absent.
     */
    int geniusId;
    /**
     * Logged-in user, or null when nobody is logged in; each self-check below treats null as
     * viewing someone else's profile.
     */
    User currentUser;
    /**
     * Must be set before setupTabs runs, because both fragment builders read targetMember.id;
     * showMenuDialog does nothing while it is null.
     */
    MemberInfo targetMember;
    Dialog menuDialog;
    Dialog subscribeDialog;
    /**
     * Read by createMenuView to choose the row labels and whether the report row appears.
     */
    boolean isSelf;
    ScrollableLayout scrollLayout;
    private ImageView messageMenuButton;
    private PagerSlidingTabStrip tabStrip;
    private ViewPager viewPager;

    /**
     * One listener shared by the header views, the footer and the menu button; it is built with
     * the activity at construction, before any view exists.
     */
    private View.OnClickListener clickListener = new GeniusMainClickListener(this);

    private boolean loaded = false;
    boolean isTeacher;

    /**
     * Handed by reference to TabPagerAdapter. The setupFragments methods clear this list and
     * titles together and refill them, which keeps each fragment at the same index as its title.
     */
    ArrayList<BaseTrackedFragment> fragments = new ArrayList<BaseTrackedFragment>();

    private ArrayList<String> titles = new ArrayList<>();

    private TabPagerAdapter pagerAdapter;
    int memberId;
    boolean firstLoad = true;

    private void initViews() {
        geniusId = getIntent().getIntExtra("id", -1);
        // currentUser is read before the view setup because initViewPager and initFollowViews
        // compare geniusId against it.
        currentUser = User.read(this);
        findViews();
        initViewPager();
        initFollowViews();
        messageMenuButton = (ImageView) findViewById(R.id.message_menu);
        editImage = (ImageView) findViewById(R.id.user_edit_image);

        messageMenuButton.setOnClickListener(clickListener);
        editImage.setOnClickListener(clickListener);
    }

    /**
     * Teacher tab set: four tabs with the live list first. Clearing both lists first lets
     * setupTabs run again on a later load without duplicating tabs.
     */
    private void setupFragments(int memberId){
        fragments.clear();
        titles.clear();
        fragments.add(LiveListFragment.newInstance(memberId));
        fragments.add(new GeniusTradeFragment(geniusId, targetMember.id));//交易
        fragments.add(new OptionListFragment(OptionListFragment.TYPE_USER_OPTION, geniusId));
        fragments.add(WeiboListFragment2.newInstance(3, geniusId));//话题
        titles.add("直播");
        titles.add("交易");
        titles.add("自选");
        titles.add("话题");
    }

    /**
     * isTeacher is set by bindMemberInfo, so calling this before it has run picks the tab set
     * without the live tab.
     */
    void setupTabs(MemberInfo info){
        memberId = info.id;
        if (isTeacher) {
            setupFragments(memberId);
        }else{
            setupFragmentsNoLive();
        }
        tabStrip = (PagerSlidingTabStrip) findViewById(
                R.id.tabs);
        tabStrip.setVisibility(View.VISIBLE);
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(pagerAdapter);
        // There are at most four tabs, so a limit of 3 keeps every page alive: on tab 0, pages 1
        // to 3 all stay loaded.
        viewPager.setOffscreenPageLimit(3);
        // The fragment at index 0 drives the header's scroll coupling. That is the live list for
        // teachers and the trade fragment otherwise, and it must implement ScrollLayoutListener or
        // this cast fails.
        scrollLayout.getHelper().setCurrentScrollable((ScrollableHelper.ScrollLayoutListener)fragments.get(0));
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new GeniusPageChangeListener(this));
        // Selects the first tab, so the page shown matches the scrollable that was just
        // registered.
        viewPager.setCurrentItem(0);
    }

    /**
     * Pages come straight from the lists given to the constructor, which are kept without copying.
     * getItem, getCount and getPageTitle therefore reflect whatever those lists hold when they are
     * called.
     */
    class TabPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        private ArrayList<BaseTrackedFragment> fragments;
        private ArrayList<String> titles;

        public TabPagerAdapter(android.support.v4.app.FragmentManager fm,  ArrayList<BaseTrackedFragment> fragments, ArrayList<String> titles) {
            super(fm);
            this.fragments = fragments;
            this.titles = titles;

        }

        // fragment of the page at the position
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        // number of pages
        @Override
        public int getCount() {
            return fragments.size();
        }

        // title of the page at the position
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

    }

    /**
     * The positive action of the confirm dialog goes to GeniusOptionClickListener, which receives
     * the given type string.
     */
    final void showConfirmDialog(String title, String msg, final String type, String sureTitle) {

        DialogUtils.showDialog(this, title, msg, new GeniusOptionClickListener(this, type), sureTitle);
    }

    private View followFooter;
    private View subscribeBg;
    ImageView followImage;
    private ImageView subscribeImage;
    public LinearLayout messageLayout;

    private void initFollowViews() {
        followFooter = findViewById(R.id.follow_footer);
        followImage = (ImageView) findViewById(R.id.followimg);
        subscribeImage = (ImageView) findViewById(R.id.subscribeimg);
        subscribeBg = findViewById(R.id.subscribebg);
        // The footer is hidden only when a logged-in user views their own profile; logged-out
        // viewers see it.
        followFooter.setVisibility(currentUser != null && geniusId == currentUser.getUid() ? View.GONE : View.VISIBLE);
        messageLayout = (LinearLayout) findViewById(R.id.messageimg_layout);
    }

    void bindMemberInfo(final MemberInfo info) {
        // isTeacher is stored first because the branches below and the later setupTabs call all
        // read it.
        isTeacher = info.is_teacher;
        if (currentUser!=null) {
            // On someone else's profile the message menu is shown. On your own profile it is
            // hidden, and the edit icon appears only for non-teacher accounts.
            if (geniusId != currentUser.getUid()) {
                messageMenuButton.setVisibility(View.VISIBLE);
            } else {
                messageMenuButton.setVisibility(View.GONE);
                if (!isTeacher) {
                    editImage.setVisibility(View.VISIBLE);
                }
            }
        }else{
            messageMenuButton.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadAvatar(this, info.avatar, avatarView);
        nameView.setText(info.name);
        // "blue" and "yellow" each get their own badge. For non-teachers the info line shows
        // vip_intro after the certification prefix; for teachers the info line is left as it is.
        if (info.vip_type.equals("blue")) {
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company));
            vipIcon.setVisibility(View.VISIBLE);
            if (!isTeacher) {
                infoView.setText("公牛认证：" + info.vip_intro);
            }
        } else if (info.vip_type.equals("yellow")) {
            vipIcon.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren));
            vipIcon.setVisibility(View.VISIBLE);
            if (!isTeacher) {
                infoView.setText("公牛认证：" + info.vip_intro);
            }
        } else {

            // Unverified members get no badge. Non-teachers see their description, or placeholder
            // text when it is null or empty.
            vipIcon.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.description)) {
                if (!isTeacher) {
                    infoView.setText("简介：" + info.description );
                }
            } else {
                if (!isTeacher)
                    infoView.setText("暂无简介");
            }

        }
        // Teachers get a second request, for their live room, and its result goes to
        // GeniusLiveRoomCallback.
        if (isTeacher) {
            Map<String, Object> params = new HashMap<>();
            params.put("user_id", info.id);
            client.request("/zb/teacherInfo", params, new GeniusLiveRoomCallback(this, this, LiveRoomBean.class));
        }
        userInfoContainer.setOnClickListener(clickListener);
        // Concatenating with "" makes setText receive a CharSequence.
        followView.setText(info.interest + "");
        fansView.setText(info.fans + "");
        // Mirrors the server's follow state, so a member who is already followed shows the
        // unfollow image.
        isCollected = info.isCollect;
        subscribeBg.setOnClickListener(clickListener);
        findViewById(R.id.followlayout).setOnClickListener(clickListener);
        // For a blacklisted member the blacklist icon replaces follow/unfollow, whatever
        // isCollected holds.
        if (!info.isDefriend) {
            followImage.setImageResource(isCollected ? R.drawable.user_unfollow : R.drawable.user_follow);
        }else{
            followImage.setImageResource(R.drawable.move_black_list);
        }
        // For blacklisted members messaging is disabled by removing the listener, not only by
        // swapping the icon.
        if (info.isDefriend) {
            ((ImageView) findViewById(R.id.messageimg)).setImageDrawable(getResources().getDrawable(R.drawable.user_message_none));
            messageLayout.setOnClickListener(null);
        } else {
            ((ImageView) findViewById(R.id.messageimg)).setImageDrawable(getResources().getDrawable(R.drawable.user_message));
            messageLayout.setOnClickListener(clickListener);
        }
        //订阅情况：mf, sf, none
        if ("sf".equals(info.subType) || "none".equals(info.subType)) {
            subscribeImage.setImageDrawable(info.isSubscribe ? getResources().getDrawable(R.drawable.user_unsubscrible_subed) : getResources().getDrawable(R.drawable.user_unsubscrible_unsub));
        } else {
            subscribeImage.setImageDrawable(info.isSubscribe ? getResources().getDrawable(R.drawable.user_subscribe) : getResources().getDrawable(R.drawable.user_unsubscribe));
        }
        // subscribeBg was given clickListener above, and only "mf" keeps it. "sf" and "none"
        // switch to the paused handler, and any other value switches to the unsupported handler.
        View.OnClickListener unsupClick = new GeniusUnsupportedClickListener(this);
        if (info.subType.equals("mf")) {
            subscribeBg.setBackgroundResource(R.drawable.shape_button_white);
        }else if(info.subType.equals("sf") || "none".equals(info.subType)){
            subscribeBg.setBackgroundResource(0);
            subscribeBg.setOnClickListener(new GeniusPausedClickListener(this));
        } else {
            subscribeBg.setBackgroundResource(0);
            subscribeBg.setOnClickListener(unsupClick);
        }
        // A background resource can bring its own padding, so the padding is reset to zero after
        // either branch.
        subscribeBg.setPadding(0, 0, 0, 0);


        // A new scroll listener built with this member replaces the previous one on each bind.
        scrollLayout.setOnScrollListener(new GeniusScrollListener(this, info));
    }

    /**
     * Posts the profiled uid and the caller's type string to /message/shield;
     * GeniusBlacklistCallback also receives the type.
     */
    void shieldUser(final String type) {

        GeniusBlacklistCallback responseHandler = new GeniusBlacklistCallback(this, this, type);
        Map<String, Object> params = new HashMap<>();
        params.put("uid", geniusId );
        params.put("type", type);

        client.request("/message/shield", params, responseHandler);
    }

    /**
     * On your own profile the footer is hidden, so the pager gets new full-size params with no
     * bottom margin. The new params replace everything the XML layout had set on it.
     */
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);

        if (currentUser!= null && geniusId==currentUser.getUid()) {
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            param.bottomMargin = 0;
            viewPager.setLayoutParams(param);
        }

    }

    /**
     * Avatar, counts and their labels all share clickListener, so that listener tells them apart
     * by view.
     */
    private void findViews() {

        scrollLayout = (ScrollableLayout) findViewById(R.id.scroll_layout);

        avatarView = (ImageView) findViewById(R.id.avatar);
        vipIcon = (ImageView) findViewById(R.id.iv_vip_avatar);
        nameView = (TextView) findViewById(R.id.name);
        titleView = (TextView) findViewById(R.id.activity_title);
        followLabel = (TextView) findViewById(R.id.text_follow);
        headerView = (LinearLayout) findViewById(R.id.header_view);
        userInfoContainer = (LinearLayout) findViewById(R.id.user_info_container);
        followView = (TextView) findViewById(R.id.follow);
        fansLabel = (TextView) findViewById(R.id.text_fans);
        fansView = (TextView) findViewById(R.id.fans);
        infoView = (TextView) findViewById(R.id.info);
        avatarView.setOnClickListener(clickListener);
        fansView.setOnClickListener(clickListener);
        followLabel.setOnClickListener(clickListener);
        followView.setOnClickListener(clickListener);
        fansLabel.setOnClickListener(clickListener);

    }

    /**
     * Runs from onResume, so the profile is fetched again each time the screen comes back to the
     * foreground.
     */
    final void loadMemberInfo() {
        GeniusMemberInfoCallback responseHandler = new GeniusMemberInfoCallback(this, this, MemberInfo.class);
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", geniusId);
        client.request("/member/taInfo", params, responseHandler);
    }

    /**
     * Separate from targetMember. The subscribe methods read only this field, and cancelSubscribe
     * reads it without a null check.
     */
    MemberInfo member;

    /**
     * Does nothing while member is null; otherwise sends the member id, with its subType as
     * product_type.
     */
    final void subscribeGenius() {
        if (member != null) {
            GeniusSubscribeCallback responseHandler = new GeniusSubscribeCallback(this, this, SubscribeGoods.class);
            HashMap<String, Object> params = new HashMap<>();
            params.put("id", member.id);
            params.put("product_type", member.subType);
            client.request("/subscribe/add", params, responseHandler);
        }
    }

    /**
     * Shows the subscribe options as a full-width dialog pinned to the bottom; with no member
     * loaded it shows a toast instead.
     */
    final void showSubscribeDialog() {
        if (member != null) {
            subscribeDialog = new Dialog(this, R.style.myDialogTheme);
            subscribeDialog.setContentView(createSubscribeView());
            Window window = subscribeDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            subscribeDialog.show();
        }else{
            ToastUtil.showToast("用户信息异常");
        }
    }

    private View createSubscribeView() {
        // This local listener shadows the clickListener field, so the popup's rows report to
        // GeniusSubscribePopupClickListener rather than to the page listener.
        View.OnClickListener clickListener = new GeniusSubscribePopupClickListener(this);
        LinearLayout popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_genius_subscribe, null);
        // The cancel-subscription row is shown only for subType "mf".
        if (member.subType.equals("mf")) {
            popView.findViewById(R.id.tv_subscribe_cancel).setVisibility(View.VISIBLE);
        }else{
            popView.findViewById(R.id.tv_subscribe_cancel).setVisibility(View.GONE);
        }
        // Whole days until buyStime, with the current time taken in seconds. Integer division
        // truncates, so 3 days 5 hours ahead gives 3, and anything under one day, or already past,
        // gives 0 or less.
        int dayCount = (int) ((member.buyStime - System.currentTimeMillis() / 1000) / 24 / 60 / 60);
        // Without a purchase, the renew row and tip are greyed out and a renew tap goes to
        // GeniusRenewLimitClickListener. With a purchase they are black and use the popup
        // listener.
        if (!member.isBuy) {
            ((TextView) popView.findViewById(R.id.tv_subscribe_more)).setTextColor(getResources().getColor(R.color.light_dark_bg));
            ((TextView) popView.findViewById(R.id.tv_tip)).setTextColor(getResources().getColor(R.color.light_dark_bg));
            popView.findViewById(R.id.rl_subscribe_more).setOnClickListener(new GeniusRenewLimitClickListener(this));
        } else {
            ((TextView) popView.findViewById(R.id.tv_subscribe_more)).setTextColor(getResources().getColor(R.color.black));
            ((TextView) popView.findViewById(R.id.tv_tip)).setTextColor(getResources().getColor(R.color.black));
            popView.findViewById(R.id.rl_subscribe_more).setOnClickListener(clickListener);
        }
        // Below one day the tip shows the imminent-expiry text; otherwise it shows the day count.
        if (dayCount < 1) {
            ((TextView) popView.findViewById(R.id.tv_tip)).setText("（即将到期）");
        } else {
            ((TextView) popView.findViewById(R.id.tv_tip)).setText("（" + dayCount + "天后到期）");
        }

        popView.findViewById(R.id.tv_subscribe_cancel).setOnClickListener(clickListener);
        popView.findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
        return popView;
    }

    /**
     * Sends the id as a string and subType as type to /subscribe/del; member must be non-null when
     * this is called.
     */
    final void cancelSubscribe() {
        GeniusRefreshCallback responseHandler = new GeniusRefreshCallback(this, this);
        HashMap<String, Object> params = new HashMap();
        params.put("id", member.id + "");
        params.put("type", member.subType);
        client.request("/subscribe/del", params, responseHandler);
    }

    /**
     * Uses the same bottom, full-width dialog as the subscribe options, and silently does nothing
     * until targetMember is set.
     */
    final void showMenuDialog() {
        if (targetMember != null) {
            menuDialog = new Dialog(this, R.style.myDialogTheme);
            menuDialog.setContentView(createMenuView());
            Window window = menuDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            menuDialog.show();
        }
    }

    /**
     * Every child of dialog_topic_menu is cast to TextView, so that layout must hold only
     * TextViews. The report row appears only for other users, labelled by isDefriend as add to or
     * remove from the blacklist; cancel and the profile row (labelled by isSelf) are always shown,
     * and every other row is hidden.
     */
    private View createMenuView() {
        View.OnClickListener clickListener = new GeniusPopupClickListener(this);
        LinearLayout popView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
        int count = popView.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tv = (TextView) popView.getChildAt(i);
            int id = popView.getChildAt(i).getId();
            if (id == R.id.tv_report && !isSelf) {
                tv.setVisibility(View.VISIBLE);
                if (!targetMember.isDefriend) {
                    tv.setText("加入黑名单");
                } else {
                    tv.setText("移出黑名单");
                }
                tv.setOnClickListener(clickListener);
            } else if (id == R.id.tv_cancel) {
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(clickListener);
            } else if (id == R.id.tv_favorite) {
                if (isSelf) {
                    tv.setText("我的资料");
                } else {
                    tv.setText("查看资料");
                }
                tv.setVisibility(View.VISIBLE);
                tv.setOnClickListener(clickListener);
            } else {
                tv.setVisibility(View.GONE);
            }
        }
        return popView;
    }

    boolean isCollected;

    /**
     * Follow and unfollow post the same id and "member" type, and differ only in endpoint and
     * callback.
     */
    final void addCollect() {
        GeniusFollowCallback responseHandler = new GeniusFollowCallback(this, this, null);

        Map<String, Object> params = new HashMap<>();
        params.put("id", geniusId);
        params.put("type", "member");
        client.request("/collect/add", params, responseHandler);
    }

    final void removeCollect() {
        GeniusUnfollowCallback responseHandler = new GeniusUnfollowCallback(this, this, null);

        Map<String, Object> params = new HashMap<>();
        params.put("id", geniusId);
        params.put("type", "member");
        client.request("/collect/del", params, responseHandler);
    }

    /**
     * Opens the login screen unconditionally, unlike checkLogin, which opens it only when logged
     * out.
     */
    final void gotoLogin() {
        Intent intent = new Intent(StockApp.getInstance().getApplicationContext(), LoginActivity.class);
            startActivity(intent);
    }

    /**
     * Returns false after opening the login screen when nobody is logged in, so callers should
     * stop their action on false.
     */
    final boolean checkLogin() {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            return false;
        }
        return true;
    }

    /**
     * Non-teacher tab set: the teacher set without the live tab. Trade therefore moves to index 0
     * and becomes the scroll-coupled page.
     */
    private void setupFragmentsNoLive(){
        fragments.clear();
        titles.clear();
        fragments.add(new GeniusTradeFragment(geniusId, targetMember.id));//交易
        fragments.add(new OptionListFragment(OptionListFragment.TYPE_USER_OPTION, geniusId));
        fragments.add(WeiboListFragment2.newInstance(3, geniusId));//话题
        titles.add("交易");
        titles.add("自选");
        titles.add("话题");
    }

    public void showToast(String msg) {
        ToastUtil.showToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because every findViewById there resolves
        // against it.
        setContentView(R.layout.user_actiivity);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read here because the login state can change while the screen is hidden, for example
        // after checkLogin opened the login screen.
        currentUser = User.read(this);
        loadMemberInfo();
    }

}

/*
 * Runs a live room screen: it binds LiveService, requests the room index for the h_id passed in
 * the launching intent, and builds a ViewPager of live, chat and contributor pages. Members also
 * get a secrets page in second place. LiveService calls back through LiveListener, and each
 * callback checks the current tab and the resumed and roomLoaded flags before posting a numbered
 * message to handler. Gifts reach giftQueue from the server and from the gift picker, and a Timer
 * task calls rotateGiftList to add one animated row at a time to giftLayout. Chat and live posts
 * open a popup for reply, report or share, and onDestroy stops the timer, empties the lists and
 * stops the service.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.GiftBean;
import com.calrodex.stock.bean.GiftBeanList;
import com.calrodex.stock.bean.GiftList;
import com.calrodex.stock.bean.LiveBean;
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.bean.LiveReplayItem;
import com.calrodex.stock.bean.LiveReportBean;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.bean.LiveRoomIndex;
import com.calrodex.stock.bean.TeacherBean;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.fragment.BaseContentFragment;
import com.calrodex.stock.fragment.ContributorFragment;
import com.calrodex.stock.fragment.LiveChatFragment;
import com.calrodex.stock.fragment.LiveHomeFragment;
import com.calrodex.stock.fragment.SecretsFragment;
import com.calrodex.stock.service.LiveService;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.PagerSlidingTabStrip;
import com.calrodex.stock.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class LiveActivity extends BaseSwipeBackActivity implements View.OnClickListener, BaseContentFragment.OnFragmentActionListener, LiveService.LiveListener {
    private TextView userNameView, userInfoView, peopleCountView, certNoView, noticeView, sendMsgText;
    private LinearLayout giftLayout, btnLayout, titleLayout;
    private ImageView userIconView, statusView, addVIconView, supportView;
    private FrameLayout sendGiftButton, sendMsgButton;
    FrameLayout secretsButton;
    private TabPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private PagerSlidingTabStrip tabStrip;
    private List<Fragment> fragments;


    /**
     * Page positions set by initFragments. secretsTabIndex is -1 when the user is not a member, so
     * no page matches it.
     */
    int roomId, liveTabIndex, chatTabIndex, contributionTabIndex, secretsTabIndex;
    private int teacherId, accountId;
    /**
     * gagged mirrors the room's gag flag from updateRoomInfo and blocks replies from the popup.
     */
    boolean gagged = false, noticeActive = false;
    LiveRoomBean roomBean;
    android.app.Dialog shareDialog, menuDialog;
    User currentUser;

    private ServiceConnection serviceConnection;
    LiveService liveService;
    /**
     * Position of the page in view. It is compared with the tab indices to decide which callbacks
     * post messages and which menu is built.
     */
    int currentTab = 0;
    /**
     * Gifts shown in rotation, and giftIndex points at the next one rotateGiftList will add.
     * onDestroy sets the queue to null, which makes loadGifts and rotateGiftList return at once.
     */
    ArrayList<GiftBean> giftQueue;
    int giftIndex = 0;

    private PopupWindow popupWindow;
    /**
     * giftQueueUpdating is held true while onActivityResult inserts into giftQueue, and
     * rotateGiftList skips its work while it is set.
     */
    boolean roomLoaded = false, giftQueueUpdating = false;
    /**
     * True between onResume and onPause. The refresh callbacks post nothing while it is false.
     */
    private boolean resumed;

    /**
     * Drives gift rotation and is null when stopped, so startGiftTimer can create a new one.
     */
    private Timer timer;
    /**
     * Screen position of the tab strip. It is filled on the first popup and reused while its y
     * stays non-zero.
     */
    private int[] location = new int[2];
    /**
     * Row removed last from giftLayout, handed to buildGiftView to be refilled instead of
     * inflating a new one.
     */
    private View lastGiftView;


    TeacherBean teacher;
    LiveHomeFragment liveFragment;
    LiveChatFragment chatFragment;
    private ContributorFragment contributionFragment;
    private SecretsFragment secretsFragment;

    /**
     * Gift timer period in ms. It starts at 4000 and drops to 2000 after ten gift refreshes, as
     * worked through in onGiftsRefresh.
     */
    int scrollInterval = 4000;
    private LiveReplayItem replayItem;
    ArrayList<LiveBean> liveList;
    /**
     * Parallel arrays: entry i of shareIcons pairs with entry i of shareTitles.
     */
    int[] shareIcons = {R.drawable.weixin_popover, R.drawable.weixinpengyou_popover, R.drawable.weibo_popover};
    int[] shareTitles = {R.string.share_weixin_haoyou, R.string.share_weixin_pengyou, R.string.share_sina_weibo};

    /**
     * Set when the user's own gift is inserted. Together with pendingGiftCount it makes the next
     * rotation remove one of the user's entries from giftQueue.
     */
    private boolean pendingGiftAdd = false;
    private int pendingGiftCount = 0;
    /**
     * Blocks rotation while a screen opened from here is in front. onPause sets it and onResume
     * clears it.
     */
    private boolean giftRotationPaused = false;

    /**
     * Views are set up and the room index is requested before the service binds. A bind failure is
     * only printed and the screen stays open.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);
        initViews();
        try {
            bindLiveService();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The connection object receives this activity. Binding with BIND_AUTO_CREATE creates
     * LiveService if it is not already running.
     */
    private void bindLiveService() throws Exception {
        serviceConnection = new LiveServiceConnection(this);
        bindService(new Intent(StockApp.getInstance().getApplicationContext(), LiveService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Reads t_id and h_id from the intent, with 0 as the default, and wires the views. Send
     * message and send gift start disabled and only updateRoomInfo enables them, so both stay off
     * if room data never arrives.
     */
    private void initViews() {
        setSwipeBackEnable(false);
        teacherId = getIntent().getIntExtra("t_id", 0);
        roomId = getIntent().getIntExtra("h_id", 0);


        giftQueue = new ArrayList<GiftBean>();
        liveList = new ArrayList<LiveBean>();
        currentUser = User.read(this);

        userNameView = (TextView) findViewById(R.id.live_user_name);
        userIconView = (ImageView) findViewById(R.id.live_user_icon);
        userInfoView = (TextView) findViewById(R.id.live_user_info);
        statusView = (ImageView) findViewById(R.id.live_status);
        peopleCountView = (TextView) findViewById(R.id.live_people);
        certNoView = (TextView) findViewById(R.id.live_user_cert_no);
        noticeView = (TextView) findViewById(R.id.live_title_notice);

        sendGiftButton = (FrameLayout) findViewById(R.id.send_gift_img);
        sendMsgButton = (FrameLayout) findViewById(R.id.send_msg_img);
        secretsButton = (FrameLayout) findViewById(R.id.enter_secrets_img);
        giftLayout = (LinearLayout) findViewById(R.id.gift_layout);

        viewPager = (ViewPager) findViewById(R.id.viewPager);
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        btnLayout = (LinearLayout) findViewById(R.id.btn_layout);
        addVIconView = (ImageView) findViewById(R.id.iv_avatar_addV);
        supportView = (ImageView) findViewById(R.id.live_support);

        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        // From KitKat on, the sub_view spacer is sized to the status bar height.
        // getStatusBarHeight returns 0 when it cannot read it, giving the spacer zero height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View subView = findViewById(R.id.sub_view);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight());
            subView.setLayoutParams(layoutParams);
        }

        sendMsgText = (TextView) findViewById(R.id.send_msg_text);

        findViewById(R.id.live_more).setOnClickListener(this);
        sendMsgButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        secretsButton.setOnClickListener(this);
        findViewById(R.id.live_user_info_bg).setOnClickListener(this);
        sendMsgButton.setEnabled(false);
        sendGiftButton.setEnabled(false);
        supportView.setOnClickListener(this);

        tabStrip.setOnPageChangeListener(new LivePageChangeListener(this));
        loadRoomIndex();
    }

    /**
     * Requests /zb/curIndex for roomId. LiveRoomCallback parses the reply as a LiveRoomIndex.
     */
    private void loadRoomIndex() {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("h_id", roomId);
        client.request("/zb/curIndex", params, new LiveRoomCallback(this, this, LiveRoomIndex.class));
    }

    /**
     * Asks /zb/curGList for new gifts after a cursor, which is the g_id of the head of giftQueue
     * or 0 when the queue is empty. Example: a head g_id of 57 gives cursor_id 57.
     */
    final void loadGifts() {
        if (giftQueue == null)
            return;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cursor_id", giftQueue.size() > 0 ? giftQueue.get(0).g_id : 0);
        params.put("h_id", roomId);
        params.put("type", "new");
        client.request("/zb/curGList", params, new LiveGiftCallback(this, this, GiftBeanList.class));
    }


    final void showBottomBar() {
        if (!btnLayout.isShown()) {
            btnLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hideBottomBar() {
        if (btnLayout.isShown()) {
            btnLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Toggling either way clears old gift rows, so a reopened bar starts empty. The isShown checks
     * keep repeated calls from clearing rows that are already on screen.
     */
    final void showGiftBar() {
        if (!giftLayout.isShown()) {
            clearGiftViews();
            giftLayout.setVisibility(View.VISIBLE);
        }
    }

    final void hideGiftBar() {
        if (giftLayout.isShown()) {
            clearGiftViews();
            giftLayout.setVisibility(View.GONE);
        }
    }

    final void hideNotice() {
        noticeView.setVisibility(View.GONE);
    }

    /**
     * The popup is built once and reused. Its replay, report and share items all route to onClick.
     */
    private void showPopupMenu(View anchor) {
        if (popupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.item_live_replay_or_report, null);
            // WRAP_CONTENT for both sides. The popup is focusable, and with the transparent
            // background and outside touch it closes when touched outside.
            this.popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.popupWindow.setOutsideTouchable(true);
            TextView replayView = (TextView) contentView.findViewById(R.id.replay);
            TextView reportView = (TextView) contentView.findViewById(R.id.report);
            TextView shareView = (TextView) contentView.findViewById(R.id.share);
            replayView.setOnClickListener(this);
            reportView.setOnClickListener(this);
            shareView.setOnClickListener(this);
        }
        // The tab strip's screen position is cached once its y is non-zero.
        if (this.location[1] == 0)
            tabStrip.getLocationOnScreen(this.location);
        int[] anchorLocation = new int[2];
        anchor.getLocationOnScreen(anchorLocation);
        int x = anchorLocation[0];
        int anchorY = anchorLocation[1];
        int tabTop = this.location[1];
        // Places the popup above the anchor by pop_height_padding. Example: an anchor at y 900
        // with a 120 px padding gives y 780. If the anchor's top lies above the tab strip, y is
        // set to the strip's top instead.
        int y = (int) (anchorLocation[1] - getResources().getDimension(R.dimen.pop_height_padding));
        // Keep the popup from covering the tab strip
        if (anchorY < tabTop)
            y = this.location[1];
        // NO_GRAVITY places the popup at x,y on screen, shifted a quarter of the anchor width to
        // the right.
        this.popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x + anchor.getWidth() / 4, y);
    }


    /**
     * Called by the child pages with tag 1 for a chat message or tag 2 for a live post. It fills
     * replayItem, which the popup's reply and report actions read, then opens the popup at the
     * view. For a chat, t_id is 0 and the name comes from the chat's user. A null object or any
     * other tag leaves the previous replayItem values, and the popup still opens.
     */
    @Override
    public void onChildAction(View view, Object o, int tag) {
        if (this.replayItem == null) {
            this.replayItem = new LiveReplayItem();
        }
        switch (tag) {
            case 1:
                LiveChatBean bean = (LiveChatBean) o;
                if (bean != null) {
                    this.replayItem.name = bean.user.name;
                    this.replayItem.r_id = bean.ch_id;
                    this.replayItem.t_id = 0;
                    this.replayItem.a_id = accountId;
                    this.replayItem.type = tag;
                    this.replayItem.h_id = roomId;
                }
                break;
            case 2:
                LiveBean liveBean = (LiveBean) o;
                if (liveBean != null) {
                    if (liveBean.teacher_info != null) {
                        this.replayItem.name = liveBean.teacher_info.name;
                    }
                    this.replayItem.r_id = liveBean.r_id;
                    this.replayItem.t_id = liveBean.t_id;
                    this.replayItem.a_id = accountId;
                    this.replayItem.h_id = roomId;
                    this.replayItem.type = tag;
                }
                break;
        }
        showPopupMenu(view);
    }

    /**
     * Names longer than 8 characters are cut to 8 plus "...", so a 10-character name shows its
     * first 8 and the ellipsis. A vip_type of blue or yellow picks the badge, and any other value
     * hides it.
     */
    void updateTeacherInfo(TeacherBean bean) {
        if (bean != null) {
            String teacherName = "";
            if (!TextUtils.isEmpty(bean.name)) {
                if (bean.name.length() > 8) {
                    teacherName = bean.name.substring(0, 8) + "...";
                } else {
                    teacherName = bean.name;
                }
            }
            userNameView.setText(teacherName);
            userInfoView.setText(bean.description);
            ImageLoader.loadAvatar(this, bean.avatar, this.userIconView);
            if ("blue".equals(bean.vip_type)) {
                addVIconView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
                addVIconView.setVisibility(View.VISIBLE);
            } else if ("yellow".equals(bean.vip_type)) {
                addVIconView.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                addVIconView.setVisibility(View.VISIBLE);
            } else {
                addVIconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Rebuilds the page list in the order live, secrets (members only), chat, contributors,
     * reusing fragment instances already made, and sets the tab indices to match. Must run before
     * the adapter is built, since TabPagerAdapter sizes its titles from this list.
     */
    private void initFragments(boolean isMember) {
        if (fragments == null) {
            fragments = new ArrayList<Fragment>();
        } else {
            fragments.clear();
        }
        if (liveFragment == null) {
            liveFragment = new LiveHomeFragment(this.teacherId, this.roomId);
        }
        fragments.add(liveFragment);
        liveTabIndex = 0;
        if (isMember) {
            if (secretsFragment == null) {
                secretsFragment = SecretsFragment.newInstance(this.roomId);
            }
            fragments.add(secretsFragment);
            secretsTabIndex = 1;
            chatTabIndex = 2;
            contributionTabIndex = 3;
        } else {
            chatTabIndex = 1;
            contributionTabIndex = 2;
            secretsTabIndex = -1;
        }
        if (chatFragment == null) {
            chatFragment = new LiveChatFragment(this.roomId);
        }
        fragments.add(chatFragment);
        if (contributionFragment == null) {
            contributionFragment = new ContributorFragment(this.roomId);
        }
        fragments.add(contributionFragment);
    }

    private void setCurrentPage(int page) {
        viewPager.setCurrentItem(page);
    }

    /**
     * Server values replace the ids from the intent. The status icon shows only for status 1, and
     * the cert number only when it is non-blank. A gag of 1 greys the pen, disables sending and,
     * on the chat tab, posts the gag notice. Otherwise sending is enabled and the chat-tab notice
     * is hidden. The gift button is enabled in both cases.
     */
    void updateRoomInfo(LiveRoomBean bean) {
        if (bean != null) {
            this.roomId = bean.h_id;
            this.teacherId = bean.t_id;
            this.accountId = bean.a_id;
            if (bean.status == 1) {
                statusView.setVisibility(View.VISIBLE);
            } else {
                statusView.setVisibility(View.GONE);
            }
            if (bean.cert_no != null && !bean.cert_no.trim().equals("")) {
                certNoView.setVisibility(View.VISIBLE);
                certNoView.setText("资格证号: " + bean.cert_no);
            } else {
                certNoView.setVisibility(View.GONE);
            }
            peopleCountView.setText(String.valueOf(bean.online + "人参与"));
            this.gagged = bean.gag == 1;
            if (this.gagged) {
                sendMsgText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send_no_pen, 0, 0, 0);
                sendMsgText.setTextColor(getResources().getColor(R.color.about_color));
                if (currentTab == chatTabIndex) {
                    showSystemMessage(getResources().getString(R.string.live_gag));
                }
                sendMsgButton.setEnabled(false);
            } else {
                sendMsgText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.send_pen, 0, 0, 0);
                sendMsgText.setTextColor(getResources().getColor(R.color.live_teacher_point));
                if (currentTab == chatTabIndex) {
                    hideNotice();
                }
                sendMsgButton.setEnabled(true);
            }
            sendGiftButton.setEnabled(true);
        }
    }

    /**
     * Members get IconPagerAdapter, which adds the secrets icon. The offscreen limit is the page
     * count minus one: 3 for four pages and 2 for three. This keeps every page alive while another
     * is shown.
     */
    void setupPager(boolean isMember) {
        initFragments(isMember);
        if (isMember) {
            this.pagerAdapter = new IconPagerAdapter(getSupportFragmentManager());
            this.viewPager.setOffscreenPageLimit(3);
        } else {
            this.pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
            this.viewPager.setOffscreenPageLimit(2);
        }
        this.viewPager.setAdapter(pagerAdapter);
        this.tabStrip.setViewPager(viewPager);
    }

    /**
     * The dialog is created once, but its content is rebuilt on each call so the items match the
     * tab passed in.
     */
    private void showMenuDialog(int tag) {
        if (this.menuDialog == null) {
            this.menuDialog = new android.app.Dialog(this, R.style.myDialogTheme);
        }
        this.menuDialog.setContentView(createMenuView(tag));
        Window window = this.menuDialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Bottom gravity, full width and wrapped height, so the
        // menu spans the bottom of the screen.
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
        this.menuDialog.show();
    }


    /**
     * Every child of dialog_topic_menu is cast to TextView. The live tab shows cancel, screenshot
     * report, share live and host page. The secrets tab shows host page, secrets explanation and
     * cancel. Any other tab shows host page and cancel. Items hidden here get no listener in this
     * call.
     */
    private View createMenuView(int tag) {
        final LiveMenuClickListener clickListener = new LiveMenuClickListener(this, tag);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
        int childCount = linearLayout.getChildCount();
        for (int index = 0; index < childCount; index++) {
            TextView menuView = (TextView) linearLayout.getChildAt(index);
            int id = linearLayout.getChildAt(index).getId();
            if (tag == liveTabIndex) {
                if (id == R.id.tv_cancel) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_delete) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("截图举报");
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_share) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("分享直播");
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_favorite) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("播主主页");
                    menuView.setOnClickListener(clickListener);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            } else if (tag == secretsTabIndex) {
                if (id == R.id.tv_favorite) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("播主主页");
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_delete) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("秘笈说明");
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_cancel) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setOnClickListener(clickListener);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            } else {
                if (id == R.id.tv_favorite) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setText("播主主页");
                    menuView.setOnClickListener(clickListener);
                } else if (id == R.id.tv_cancel) {
                    menuView.setVisibility(View.VISIBLE);
                    menuView.setOnClickListener(clickListener);
                } else {
                    menuView.setVisibility(View.GONE);
                }
            }
        }
        return linearLayout;
    }

    /**
     * Posts the attach string to /zb/attach, and the reply goes to LiveReportCallback.
     */
    final void sendAttach(String attach) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("attach", attach);
        client.request("/zb/attach", params, new LiveReportCallback(this, this));
    }

    /**
     * roomBean is stored before message 5 is sent, so it is in place when the message is handled.
     */
    @Override
    public void onLiveRoomLoaded(LiveRoomBean bean) {
        this.roomBean = bean;
        handler.sendEmptyMessage(5);
    }

    @Override
    public void onShowNotice(String notice) {
        // noticeActive is true from a notice until the next refresh.
        this.noticeActive = true;
        Message msg = Message.obtain();
        msg.what = 0;
        msg.obj = notice;
        handler.sendMessage(msg);
    }

    /**
     * Clears noticeActive on every refresh, but posts message 1 only while the live tab is shown.
     */
    @Override
    public void onRefresh() {
        this.noticeActive = false;
        if (currentTab == liveTabIndex) {
            handler.sendEmptyMessage(1);
        }
    }

    /**
     * Hands the text to handler as message 3 instead of touching the views here.
     */
    public void showSystemMessage(String message) {
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = message;
        handler.sendMessage(msg);
    }

    /**
     * Does nothing unless the live tab is shown. showRedNotice is the chat-tab counterpart with a
     * red background.
     */
    void showNotice(String message) {
        if (currentTab == liveTabIndex) {
            this.noticeView.setVisibility(View.VISIBLE);
            this.noticeView.setBackgroundColor(Color.parseColor("#5fb3df"));
            this.noticeView.setTextColor(getResources().getColor(R.color.white));
            this.noticeView.setText(message);
        }
    }

    /**
     * Colours every character except the first. Example: gift info built as "送1" plus comment and
     * name keeps the leading character plain and colours the rest.
     */
    private SpannableStringBuilder buildSpannableText(String info) {
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(info);
        stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#f5af09")), 1, info.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return stringBuilder;
    }

    void showRedNotice(String message) {
        if (currentTab == chatTabIndex) {
            this.noticeView.setVisibility(View.VISIBLE);
            this.noticeView.setBackgroundColor(getResources().getColor(R.color.red));
            this.noticeView.setTextColor(getResources().getColor(R.color.white));
            this.noticeView.setText(message);
        }
    }

    /**
     * Updates are posted only while the live tab is shown and the room is loaded and the activity is resumed;
     * onChatsRefresh likewise requires the chat tab and a resumed activity.
     */
    @Override
    public void onPostsRefresh() {
        if (liveFragment != null) {
            if (currentTab == liveTabIndex && roomLoaded && resumed) {
                handler.sendEmptyMessage(8);
            }
        }
    }

    @Override
    public void onChatsRefresh() {
        if (chatFragment != null) {
            if (currentTab == chatTabIndex && resumed) {
                handler.sendEmptyMessage(10);
            }
        }
    }

    /**
     * Posts message 9 only while the gift bar is shown off the contributor tab, with the room
     * loaded and the activity resumed. Each such refresh raises skipCount until it reaches 10, and
     * the next one swaps the timer for a 2000 ms period. Trace from 4000 ms: refreshes 1 to 10
     * raise skipCount to 10, refresh 11 restarts the timer at 2000, and later refreshes skip the
     * check.
     */
    @Override
    public void onGiftsRefresh() {
        if (currentTab != contributionTabIndex && giftLayout.isShown()) {
            if (roomLoaded && resumed) {
                handler.sendEmptyMessage(9);
                if (resumed) {
                    if (scrollInterval != 2000) {
                        if (skipCount >= 10) {
                            // startGiftTimer does nothing while a timer exists, so the old one is
                            // cancelled first.
                            cancelGiftTimer();
                            scrollInterval = 2000;
                            startGiftTimer(scrollInterval);
                        } else {
                            skipCount++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Message 7 needs only the live page, a loaded room and a resumed activity, not a particular
     * tab.
     */
    @Override
    public void onSlowRefresh() {
        if (liveFragment != null && roomLoaded && resumed) {
            handler.sendEmptyMessage(7);
        }
    }

    /**
     * Creates the timer only when none is running. The task runs at once, then every duration ms.
     * A call while a timer is running keeps the old period.
     */
    void startGiftTimer(int duration) {
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new LiveHeartbeatTask(this), 0L, duration);
        }
    }

    /**
     * Timer.cancel ends a timer for good, so the field is nulled and startGiftTimer can make a new
     * one.
     */
    private void cancelGiftTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Drops the recycled row along with all rows, so the next buildGiftView inflates a fresh one.
     */
    private void clearGiftViews() {
        lastGiftView = null;
        if (giftLayout != null) {
            giftLayout.clearAnimation();
            for (int index = 0; index < giftLayout.getChildCount(); index++) {
                giftLayout.getChildAt(index).clearAnimation();
            }
            giftLayout.removeAllViews();
        }
    }


    /**
     * Refills a recycled row through its GiftViewHolder tag, or inflates and tags a new one when
     * view is null, then starts the entry animation.
     */
    private View buildGiftView(GiftBean gift, View view) {
        GiftViewHolder holder;
        if (view == null) {
            holder = new GiftViewHolder();
            view = View.inflate(this, R.layout.item_gift_, null);
            holder.userNameView = (TextView) view.findViewById(R.id.gift_user_name);
            holder.giftNameView = (TextView) view.findViewById(R.id.gift_name);
            holder.userIconView = (ImageView) view.findViewById(R.id.user_icon);
            view.setTag(holder);
        } else {
            holder = (GiftViewHolder) view.getTag();
        }
        holder.userNameView.setText(gift.name);
        holder.giftNameView.setText(buildSpannableText(gift.info));
        ImageLoader.loadAvatar(this, gift.avatar, holder.userIconView);
        view.startAnimation(createGiftAnimation());
        return view;
    }



    /**
     * Gift refreshes counted toward the switch to the faster timer.
     */
    private int skipCount = 0;
    /**
     * Receives the numbered messages that the LiveListener callbacks and showSystemMessage post.
     */
    Handler handler = new LiveMessageHandler(this);

    /**
     * Shows the gift at giftIndex and advances the index; the timer task calls it repeatedly.
     * Nothing happens while the gift queue is being changed (giftQueueUpdating) or while another screen opened
     * from here is in front (giftRotationPaused).
     */
    final void rotateGiftList() throws Exception {
        if (giftQueue == null || giftQueue.size() <= 0)
            return;
        // Rows are appended at the bottom. When more than three rows existed before the add, the
        // top one is removed and kept for reuse, so the bar settles at four rows. Example: 4 rows,
        // the add makes 5, the oldest is removed and 4 remain.
        if (giftLayout != null && giftLayout.isShown() && !this.giftQueueUpdating && !this.giftRotationPaused) {
            int childCount = giftLayout.getChildCount();
            giftLayout.addView(buildGiftView(this.giftQueue.get(this.giftIndex), this.lastGiftView));

            if (childCount > 3) {
                this.lastGiftView = giftLayout.getChildAt(0);
                giftLayout.getChildAt(0).clearAnimation();
                giftLayout.removeViewAt(0);
            }
            // After the user's own gift is inserted, the first queue entry with the user's uid is
            // removed and giftIndex is stepped back. Example: queue A,B,C with giftIndex 1 gets G
            // at 1. This call shows G, removes it when it is the user's only entry, and sets
            // giftIndex to 0. The advance below then makes it 1, so B comes next.
            if ((pendingGiftAdd || pendingGiftCount > 0) && this.currentUser != null) {
                for (int index = 0; index < giftQueue.size(); index++) {
                    int user_id = giftQueue.get(index).user_id;
                    if (currentUser.getUid() == user_id) {
                        giftQueue.remove(index);
                        break;
                    }
                }
                pendingGiftCount--;
                giftIndex--;
                pendingGiftAdd = false;
            }

            // Queues of up to ten entries play once: reaching the last index stops the timer while
            // giftIndex still moves one past the end, which is where the next inserted gift lands.
            // Longer queues wrap. Example: with 12 entries, index 11 returns to 0.
            int lastIndex = giftQueue.size() - 1;
            if (giftQueue.size() <= 10) {
                if (giftIndex >= lastIndex) {
                    cancelGiftTimer();
                }
                giftIndex++;
            } else {
                if (giftIndex >= lastIndex) {
                    giftIndex = 0;
                } else {
                    giftIndex++;
                }
            }
        }
    }

    /**
     * Builds the window's drawing cache on the main thread and shows progress. It then hands the
     * window to ScreenshotEncoder on a new thread.
     */
    final void reportScreen() throws Exception {
        Window window = getWindow();
        window.getDecorView().buildDrawingCache();
        showProgressDialog();
        new Thread(new ScreenshotEncoder(this, window)).start();
    }

    final void captureScreen() throws Exception {
        captureAndShare();
    }

    /**
     * The screenshot image view is inflated and added to prtsc_layout only once, and later calls
     * just swap its bitmap. ShareScreenshotTask runs 100 ms later, posted through that view.
     */
    private void captureAndShare() throws Exception {
        Window window = getWindow();
        window.getDecorView().buildDrawingCache();
        Bitmap bitmap = window.getDecorView().getDrawingCache();
        showProgressDialog();
        if (screenshotView == null) {
            screenshotView = LayoutInflater.from(this).inflate(R.layout.item_prcsc_img_share, null);
            screenshotImage = (ImageView) screenshotView.findViewById(R.id.img);
            if (screenshotLayout == null) {
                screenshotLayout = (FrameLayout) findViewById(R.id.prtsc_layout);
            }
            screenshotLayout.addView(screenshotView);
        }
        screenshotImage.setImageBitmap(bitmap);
        screenshotView.postDelayed(new ShareScreenshotTask(this), 100);
    }

    View screenshotView;
    FrameLayout screenshotLayout;
    private ImageView screenshotImage;

    /**
     * Each row slides up from 9% of its own height over 300 ms, waits 2 s, then fades out over 6
     * s. fillAfter keeps it invisible, so a row is gone 8 s after it appears. The same set is also
     * started on giftLayout itself.
     */
    private AnimationSet createGiftAnimation() {
        AnimationSet animationSet = new AnimationSet(this, null);
        TranslateAnimation trans = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.RELATIVE_TO_SELF, 0.09f, Animation.RELATIVE_TO_SELF, 0);
        trans.setDuration(300);
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setStartOffset(2000);
        alpha.setDuration(6000);
        animationSet.addAnimation(trans);
        animationSet.addAnimation(alpha);
        animationSet.setFillAfter(true);
        giftLayout.startAnimation(animationSet);
        return animationSet;
    }

    /**
     * Returns false after opening the login screen, so callers skip their action. onResume rereads
     * the user when the activity comes back.
     */
    final boolean checkLogin() {
        if (StockApp.getInstance().isLoggedIn()) {
            return true;
        } else {
            ActivityNavigator.startLogin(this);
            return false;
        }
    }

    public List<LiveBean> getLiveList() {
        return liveList;
    }

    /**
     * Only RESULT_OK is handled. Request 1 is the gift picker: the chosen gift becomes a GiftBean
     * carrying the current user's name, avatar and uid. It is inserted at giftIndex so it is shown
     * next, and the timer restarts if rotation had stopped. Request 2 is the speak screen, after
     * which the chat page reloads new messages.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // giftQueueUpdating keeps rotateGiftList from reading the queue while the new entry
                    // is inserted.
                    this.giftQueueUpdating = true;
                    if (currentUser != null) {
                        GiftList.GiftListBean gift = (GiftList.GiftListBean) data.getSerializableExtra("gift");
                        GiftBean giftBean = new GiftBean();
                        giftBean.g_id = gift.gift_id;
                        giftBean.avatar = currentUser.getAvatar();
                        giftBean.logo = gift.gift_logo;
                        giftBean.name = currentUser.getName();
                        giftBean.info = "送1" + gift.gift_comments + gift.gift_name;
                        giftBean.user_id = currentUser.getUid();
                        if (giftQueue != null) {
                            giftQueue.add(this.giftIndex, giftBean);
                            pendingGiftAdd = true;
                        }
                        pendingGiftCount++;
                        startGiftTimer(scrollInterval);
                    }
                    this.giftQueueUpdating = false;
                    break;
                case 2:
                    if (chatFragment != null) {
                        chatFragment.loadChats("new", null);
                    }
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_more:
                showMenuDialog(this.currentTab);
                break;
            case R.id.live_support:
                // The support QQ number comes from shared preferences. When it is empty, a toast
                // asking to restart the app is shown instead.
                String qqNo = getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE).getString("pfs_kf_qq", "");
                if (!qqNo.equals("")) {
                    ActivityNavigator.openQqChat(this, qqNo);
                } else {
                    ToastUtil.showToast("系统错误，请重启APP");
                }
                break;
            case R.id.live_user_info_bg:
                // Logs an analytics event, then opens the host page only if teacher has been set.
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("type", "播主详情");
                MobclickAgent.onEvent(this, "直播间_点击", map);
                if (this.teacher != null) {
                    ActivityNavigator.startTeacherInfo(this, this.teacher, true, this.teacherId);
                }
                break;
            case R.id.send_gift_img:
                if (checkLogin()) {
                    // giftRotationPaused stays set while the picker is open; onResume clears
                    // it.
                    this.giftRotationPaused = true;
                    ActivityNavigator.startLiveGiftForResult(this, this.roomBean, 1);
                }
                break;
            case R.id.send_msg_img:
                // A new reply item with r_id -1 and type 2 opens the speak screen with request 2,
                // and the pager moves to the chat tab.
                if (checkLogin()) {
                    giftRotationPaused = true;
                    LiveReplayItem replayItem = new LiveReplayItem();
                    replayItem.t_id = this.teacherId;
                    replayItem.h_id = this.roomId;
                    replayItem.a_id = this.accountId;
                    replayItem.r_id = -1;
                    replayItem.type = 2;
                    ActivityNavigator.startLiveSpeakForResult(this, replayItem, 2);
                    setCurrentPage(this.chatTabIndex);
                }
                break;
            case R.id.enter_secrets_img:
                // Page 1 holds secrets only when the member layout was built.
                viewPager.setCurrentItem(1);
                break;
            case R.id.replay:
                // Reply uses the replayItem filled by onChildAction, and when the room is gagged
                // only a toast shows. The popup is dismissed whether or not the login check
                // passes.
                if (checkLogin()) {
                    if (this.gagged) {
                        ToastUtil.showToast("全体禁言,暂不能回复");
                    } else {
                        giftRotationPaused = true;
                        ActivityNavigator.startLiveSpeakForResult(this, this.replayItem, 2);
                        setCurrentPage(this.chatTabIndex);
                    }
                }
                if (popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                break;
            case R.id.report:
                // Reads replayItem and roomBean. The report type is 2 for a live post (replay type
                // 2) and 3 otherwise.
                if (checkLogin()) {
                    LiveReportBean liveReportBean = new LiveReportBean();
                    liveReportBean.h_id = this.roomId;
                    liveReportBean.id = this.replayItem.r_id;
                    liveReportBean.subject = this.roomBean.subject;
                    liveReportBean.type = (this.replayItem.type == 2 ? 2 : 3);
                    ActivityNavigator.startLiveReport(this, liveReportBean);
                }
                if (popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                break;
            case R.id.share:
                if (popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                try {
                    captureScreen();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }


    /**
     * Cached child views of a gift row, stored in the row's tag.
     */
    private class GiftViewHolder {
        TextView giftNameView;
        ImageView userIconView;
        TextView userNameView;
    }

    /**
     * Titles are fixed at construction from the size of fragments. More than three pages gives
     * live, secrets, chat, contribution, and otherwise live, chat, contribution. getCount follows
     * the titles, so the adapter must be created after initFragments.
     */
    private class TabPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
        private String[] titles;

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
            if (fragments != null) {
                titles = new String[fragments.size()];
                if (fragments.size() > 3) {
                    titles[0] = "直播";
                    titles[1] = "秘笈";
                    titles[2] = "聊天";
                    titles[3] = "贡献";
                } else {
                    titles[0] = "直播";
                    titles[1] = "聊天";
                    titles[2] = "贡献";
                }
            }
        }

        @Override
        public Fragment getItem(int i) {
            return fragments != null ? fragments.get(i) : null;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }


    /**
     * Without the super call nothing is written to outState, including the fragment manager's
     * state. A recreated activity therefore rebuilds its pages from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Skips saving instance state.
    }

    /**
     * Pausing blocks rotation and all refresh posts until onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        this.resumed = false;
        this.giftRotationPaused = true;
    }

    /**
     * Clears the pause so the still-scheduled timer resumes rotation. It also rereads the user, so
     * a login made in another screen takes effect.
     */
    @Override
    protected void onResume() {
        super.onResume();
        this.resumed = true;
        this.giftRotationPaused = false;
        this.currentUser = User.read(this);
    }

    /**
     * Stops rotation first, then nulls giftQueue so any later call to loadGifts or rotateGiftList
     * returns early. The service is unbound and, if connected, told to stop its timer, drop its
     * listener and stop itself.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        cancelGiftTimer();
        clearGiftViews();
        if (giftQueue != null) {
            giftQueue.clear();
            giftQueue = null;
        }
        this.pagerAdapter = null;
        unbindService(serviceConnection);
        if (liveService != null) {
            liveService.stopTimer();
            liveService.clearListener();
            liveService.stopSelf();
        }
        if (liveList != null) {
            liveList.clear();
            liveList = null;
        }
        if (fragments != null) {
            fragments.clear();
            fragments = null;
        }
    }

    /**
     * Looks up the status_bar_height resource id in the platform's internal dimen class by
     * reflection and converts it to pixels. Any failure is printed and 0 is returned.
     */
    private int getStatusBarHeight() {
        int result = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Supplies the secrets icon for the secrets tab. Every other tab gets 0, meaning no icon.
     */
    private class IconPagerAdapter extends TabPagerAdapter implements PagerSlidingTabStrip.PageIconProvider {
        public IconPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getPageIcon(int index) {
            return index == secretsTabIndex ? R.drawable.live_title_esoterica_icon_2
                    : 0;
        }
    }
}

/*
 * Static helpers that build Intents and start screens of the app, so callers never assemble extras
 * by hand. Each method packs its arguments into extras under fixed string keys, and the receiving
 * activity must read those same keys, so renaming a key here silently breaks the target screen.
 * The ForResult variants take an Activity because only an activity can start for a result and get
 * onActivityResult with the given request code; the others accept any Context. The class holds no
 * state.
 */
package com.calrodex.stock.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.cairh.app.sjkh.MainActivity;
import com.calrodex.stock.AppConfig;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.ActualBindBrokerActivity;
import com.calrodex.stock.activity.ActualEntrustDetailActivity;
import com.calrodex.stock.activity.ActualFragmentManagerActivity;
import com.calrodex.stock.activity.ActualPassWordActivity;
import com.calrodex.stock.activity.ActualTradeActivity;
import com.calrodex.stock.activity.ActualTradeManageActivity;
import com.calrodex.stock.activity.AdmireActivity;
import com.calrodex.stock.activity.CurrentPositionActivity;
import com.calrodex.stock.activity.FundDetailActivity;
import com.calrodex.stock.activity.GeniusActivity;
import com.calrodex.stock.activity.HistorySecretsActivity;
import com.calrodex.stock.activity.IndexNewAnalystActivity;
import com.calrodex.stock.activity.IndexNewTradeActivity;
import com.calrodex.stock.activity.InviteActivity;
import com.calrodex.stock.activity.LiveActivity;
import com.calrodex.stock.activity.LiveGiftActivity;
import com.calrodex.stock.activity.LiveHistoryActivity;
import com.calrodex.stock.activity.LiveListActivity;
import com.calrodex.stock.activity.LivePrtScActivity;
import com.calrodex.stock.activity.LiveReportActivity;
import com.calrodex.stock.activity.LiveSpeakActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.MyCashActivity;
import com.calrodex.stock.activity.MyinfoActivity;
import com.calrodex.stock.activity.NewsActivity;
import com.calrodex.stock.activity.OrderConfirmedActivity;
import com.calrodex.stock.activity.PictureViewActivity;
import com.calrodex.stock.activity.PriseActivity;
import com.calrodex.stock.activity.QSWebActivity;
import com.calrodex.stock.activity.QuotationInfoActivityNew;
import com.calrodex.stock.activity.SecretsAgreementsActivity;
import com.calrodex.stock.activity.SecretsDetailActivity;
import com.calrodex.stock.activity.SecretsInfoActivity;
import com.calrodex.stock.activity.SecretsPaySuccActivity;
import com.calrodex.stock.activity.SecretsRoomActivity;
import com.calrodex.stock.activity.StockDetailActivity;
import com.calrodex.stock.activity.StockDetailNormActivity;
import com.calrodex.stock.activity.StockIPOCalendarActivity;
import com.calrodex.stock.activity.StockIPODetailActivity;
import com.calrodex.stock.activity.StockIPOMatchActivity;
import com.calrodex.stock.activity.StockIPOPurchaseActivity;
import com.calrodex.stock.activity.StockIPOPurchaseDetailActivity;
import com.calrodex.stock.activity.StockIPOQuerySuccessActivity;
import com.calrodex.stock.activity.UserInfoActivity;
import com.calrodex.stock.bean.ActualFragmentParams;
import com.calrodex.stock.bean.Broker;
import com.calrodex.stock.bean.EntrustHis;
import com.calrodex.stock.bean.GenusLivingHistoryData;
import com.calrodex.stock.bean.IPOListBase;
import com.calrodex.stock.bean.LiveReplayItem;
import com.calrodex.stock.bean.LiveReportBean;
import com.calrodex.stock.bean.LiveRoomBean;
import com.calrodex.stock.bean.MemberInfo;
import com.calrodex.stock.bean.SecretsInfoBean;
import com.calrodex.stock.bean.ShangInfo;
import com.calrodex.stock.bean.SubscribeGoods;
import com.calrodex.stock.bean.TeacherBean;
import com.calrodex.stock.bean.User;

public class ActivityNavigator {

    /**
     * The result comes back to activity.onActivityResult tagged with requestCode, so the caller
     * can tell this return apart from its other requests.
     */
    public static void startLoginForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The h_id and p_id pair selects the item to show; the other secrets screens below take the
     * same two keys.
     */
    public static void startSecretsInfoForResult(Activity activity, int h_id, int p_id, int requestCode) {
        Intent intent = new Intent(activity, SecretsInfoActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("p_id", p_id);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Same "type" and "broker" extras as startPassWord, but the result returns to the calling
     * activity under requestCode. putExtra only accepts broker because Broker is Serializable or
     * Parcelable, and the receiver reads it back the same way.
     */
    public static void startPassWordForResult(Activity activity, int type, Broker broker, int requestCode) {
        Intent intent = new Intent(activity, ActualPassWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("broker", broker);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The replay item goes in whole under "replay_item".
     */
    public static void startLiveSpeakForResult(Activity activity, LiveReplayItem item, int requestCode) {
        Intent intent = new Intent(activity, LiveSpeakActivity.class);
        intent.putExtra("replay_item", item);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The room bean goes in whole under "room_bean".
     */
    public static void startLiveGiftForResult(Activity activity, LiveRoomBean bean, int requestCode) {
        Intent intent = new Intent(activity, LiveGiftActivity.class);
        intent.putExtra("room_bean", bean);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unlike most methods here, the extras are nested: secrets_info and h_id sit inside a Bundle
     * stored under the single key "bundle", so the receiver must call getBundleExtra("bundle")
     * before reading either value.
     */
    public static void startSecretsPaySucc(Activity activity, SecretsInfoBean secretsInfo, int h_id) {
        Intent intent = new Intent(activity, SecretsPaySuccActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("secrets_info", secretsInfo);
        bundle.putInt("h_id", h_id);
        intent.putExtra("bundle", bundle);
        activity.startActivity(intent);
    }

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * The id is stored under the plain key "id".
     */
    public static void startGenius(Context context, int id) {
        Intent intent = new Intent(context, GeniusActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * The key names differ from the parameter names: type goes under "t_id" and id under "h_id".
     */
    public static void startLive(Context context, int type, int id) {
        Intent intent = new Intent(context, LiveActivity.class);
        intent.putExtra("t_id", type);
        intent.putExtra("h_id", id);
        context.startActivity(intent);
    }

    public static void startPassWord(Context context, int type, Broker broker) {
        Intent intent = new Intent(context, ActualPassWordActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("broker", broker);
        context.startActivity(intent);
    }

    /**
     * goodsId is stored under the key "type", and goods is added through putExtras, which merges
     * the bundle's entries into the top-level extras, so the receiver reads "goods" directly
     * rather than through a nested bundle.
     */
    public static void startOrderConfirmed(Context context, int goodsId, SubscribeGoods goods) {
        Intent intent = new Intent(context, OrderConfirmedActivity.class);
        intent.putExtra("type", goodsId);
        Bundle bundle = new Bundle();
        bundle.putSerializable("goods", goods);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public static void startTrade(Context context, int type, String code) {
        Intent intent = new Intent(context, ActualTradeActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent; FLAG_ACTIVITY_NEW_TASK lets this be
     * called with a non-activity Context such as the application.
     */
    public static void startFragmentManager(Context context, ActualFragmentParams params) {
        Intent intent = new Intent(context, ActualFragmentManagerActivity.class);
        intent.putExtra("params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * broker must be non-null because its fields are read directly. QSWebActivity is shared with
     * startQsWebLogin and startSubscriptionAgreement, which differ only in the title and url they
     * pass.
     */
    public static void startQsWebOpenAccount(Context context, Broker broker) {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", broker.kaihu_url);
        context.startActivity(intent);
    }

    /**
     * The entrust record goes in whole under "entrust".
     */
    public static void startEntrustDetail(Context context, EntrustHis.Stock entrustStock) {
        Intent intent = new Intent(context, ActualEntrustDetailActivity.class);
        intent.putExtra("entrust", entrustStock);
        context.startActivity(intent);
    }

    /**
     * The history item goes in whole under "history_data".
     */
    public static void startLiveHistory(Context context, GenusLivingHistoryData.ItemZbHistoryData content) {
        Intent intent = new Intent(context, LiveHistoryActivity.class);
        intent.putExtra("history_data", content);
        context.startActivity(intent);
    }

    /**
     * The IPO entry goes in whole under "today".
     */
    public static void startIpoPurchaseDetail(Context context, IPOListBase.Today today) {
        Intent intent = new Intent(context, StockIPOPurchaseDetailActivity.class);
        intent.putExtra("today", today);
        context.startActivity(intent);
    }

    public static void startLivePrtSc(Context context,LiveReportBean report) {
        Intent intent = new Intent(context, LivePrtScActivity.class);
        intent.putExtra("report",report);
        context.startActivity(intent);
    }

    /**
     * Does nothing when info is null. When info.id equals the stored user's uid, e.g. both 42,
     * MyinfoActivity opens without name, avatar or description; otherwise UserInfoActivity gets
     * those three fields. Both branches receive is_teacher, user_id, vip_type and vip_intro, and
     * user_id comes from the userId argument, not from info.
     */
    public static void startMemberInfo(Context context, MemberInfo info, boolean isTeacher, int userId) {
        Intent intent = new Intent();
        if(info != null) {
            // If User.read yields null, the profile is always treated as someone else's and
            // UserInfoActivity opens.
            User user = User.read(StockApp.getInstance());
            if(user != null && info.id == user.getUid()) {
                intent.setClass(context, MyinfoActivity.class);
            } else {
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("name", info.name);
                intent.putExtra("avatar", info.avatar);
                intent.putExtra("info", info.description);
            }
            intent.putExtra("is_teacher", isTeacher);
            intent.putExtra("user_id", userId);
            intent.putExtra("vip_type", info.vip_type);
            intent.putExtra("vip_intro", info.vip_intro);
            context.startActivity(intent);
        }

    }

    /**
     * Same routing as startMemberInfo, except the own-profile check compares info.user_id instead
     * of an id field.
     */
    public static void startTeacherInfo(Context context, TeacherBean info, boolean isTeacher, int userId) {
        Intent intent = new Intent();
        if(info != null) {
            User user = User.read(StockApp.getInstance());
            if(user != null && info.user_id == user.getUid()) {
                intent.setClass(context, MyinfoActivity.class);
            } else {
                intent.setClass(context, UserInfoActivity.class);
                intent.putExtra("name", info.name);
                intent.putExtra("avatar", info.avatar);
                intent.putExtra("info", info.description);
            }
            intent.putExtra("is_teacher", isTeacher);
            intent.putExtra("user_id", userId);
            intent.putExtra("vip_type", info.vip_type);
            intent.putExtra("vip_intro", info.vip_intro);
            context.startActivity(intent);
        }

    }

    /**
     * resolveActivity checks that some installed app handles this URI scheme before starting it,
     * because startActivity would otherwise throw ActivityNotFoundException; when none does, a
     * toast asks the user to install the chat app.
     */
    public static void openQqChat(Context context, String qq) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;//uin是发送过去的qq号码
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if(intent.resolveActivity(context.getPackageManager()) != null)
            context.startActivity(intent);
        else ToastUtil.showToast("请先安装腾讯QQ软件");
    }

    /**
     * apply_code and type are stored under keys of the same names.
     */
    public static void startIpoDetail(Context context, String apply_code, int type) {
        Intent intent = new Intent(context, StockIPODetailActivity.class);
        intent.putExtra("apply_code", apply_code);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Shortcut for startFragmentManager with freshly built params: the constructor gets 100001 as
     * is, fragmentType is 0, and the code and stock name are set. It uses the same NEW_TASK flag.
     */
    public static void startStockFragment(Context context, String code, String stock_name) {
        ActualFragmentParams params = new ActualFragmentParams(100001);
        params.code = code;
        params.stockName = stock_name;
        params.fragmentType = 0;
        Intent intent = new Intent(context, ActualFragmentManagerActivity.class);
        intent.putExtra("params", params);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The stock name is stored under "name" and the type under "stock_type".
     */
    public static void startQuotationInfo(Context context, String code, String stockName, int stockType) {
        Intent intent = new Intent();
        intent.setClass(context, QuotationInfoActivityNew.class);
        intent.putExtra("code", code);
        intent.putExtra("name", stockName);
        intent.putExtra("stock_type", stockType);
        context.startActivity(intent);
    }

    /**
     * stockName comes first among the arguments but is stored under "name", and statusInfo goes
     * under "status_info".
     */
    public static void startStockDetailNorm(Context context, String stockName, String code, String statusInfo, String url) {
        Intent intent = new Intent(context, StockDetailNormActivity.class);
        intent.putExtra("name", stockName);
        intent.putExtra("code", code);
        intent.putExtra("url", url);
        intent.putExtra("status_info", statusInfo);
        context.startActivity(intent);
    }

    /**
     * All identifiers arrive as Strings here, including userId and vipType, unlike the int ids the
     * other methods take; shangInfo goes in whole under "shang_info".
     */
    public static void startAdmire(Context context, String userId, String userName, String avatar, String weiboId, ShangInfo shangInfo, String vipType) {
        Intent intent = new Intent();
        intent.setClass(context, AdmireActivity.class);
        intent.putExtra("id", userId);
        intent.putExtra("name", userName);
        intent.putExtra("avatar", avatar);
        intent.putExtra("weibo_id", weiboId);
        intent.putExtra("shang_info", shangInfo);
        intent.putExtra("vip_type", vipType);
        context.startActivity(intent);
    }

    /**
     * The whole URL array is stored under "image_urls".
     */
    public static void startPictureView(Context context, String[] urls) {
        Intent intent = new Intent();
        intent.setClass(context, PictureViewActivity.class);
        intent.putExtra("image_urls", urls);
        context.startActivity(intent);
    }

    /**
     * Starts with no extras; the screen needs no arguments.
     */
    public static void startTradeManage(Context context) {
        context.startActivity(new Intent(context, ActualTradeManageActivity.class));
    }

    /**
     * The single id is stored under "h_id", the same key the secrets screens use.
     */
    public static void startHistorySecrets(Context context, int id) {
        Intent intent = new Intent(context, HistorySecretsActivity.class);
        intent.putExtra("h_id", id);
        context.startActivity(intent);
    }

    /**
     * Context variant of startSecretsInfoForResult with the same keys and no result delivered
     * back.
     */
    public static void startSecretsInfo(Context context, int h_id, int p_id) {
        Intent intent = new Intent(context, SecretsInfoActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("p_id", p_id);
        context.startActivity(intent);
    }

    /**
     * Like startQsWebOpenAccount but loads broker.login_url; broker must be non-null.
     */
    public static void startQsWebLogin(Context context, Broker broker) {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", broker.broker_name);
        intent.putExtra("url", broker.login_url);
        context.startActivity(intent);
    }

    /**
     * Uses the same "report" key as startLivePrtSc, so both screens read the report the same way.
     */
    public static void startLiveReport(Context context, LiveReportBean liveReport) {
        Intent intent = new Intent(context, LiveReportActivity.class);
        intent.putExtra("report", liveReport);
        context.startActivity(intent);
    }

    /**
     * "competition" is always true here.
     */
    public static void startCurrentPosition(Context context, String stockCode, int type) {
        Intent intent = new Intent(context, CurrentPositionActivity.class);
        intent.putExtra("competition", true);
        intent.putExtra("code", stockCode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * The fund code and name are stored under "code" and "name".
     */
    public static void startFundDetail(Context context, String code, String name) {
        Intent intent = new Intent(context, FundDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    /**
     * The type key is the constant StockDetailActivity.stockType rather than a literal, so it
     * stays in step with what that activity reads.
     */
    public static void startStockDetail(Context context, String code, String name, int type) {
        Intent intent = new Intent(context, StockDetailActivity.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra(StockDetailActivity.stockType, type);
        context.startActivity(intent);
    }

    /**
     * Opens MainActivity from the com.cairh.app.sjkh package with type 0 and channel "gncg"; both
     * values are fixed, not taken from the caller.
     */
    public static void startMainGncg(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("type", 0);
        intent.putExtra("channel", "gncg");
        context.startActivity(intent);
    }

    public static void startSecretsDetail(Context context, int h_id, int p_id) {
        Intent intent = new Intent(context, SecretsDetailActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("p_id", p_id);
        context.startActivity(intent);
    }

    /**
     * Unlike startPassWord, the type is fixed to 1 here and only the broker comes from the caller.
     */
    public static void startBindBroker(Context context, Broker broker) {
        Intent intent = new Intent(context, ActualBindBrokerActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("broker", broker);
        context.startActivity(intent);
    }

    /**
     * The news title and page url are stored under "title" and "url".
     */
    public static void startNews(Context context, String name, String url) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("title", name);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * The title is fixed and the URL is AppConfig.apiUrl followed by the page path, so the page
     * comes from whatever server apiUrl is set to.
     */
    public static void startSubscriptionAgreement(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, QSWebActivity.class);
        intent.putExtra("title", "订阅服务协议");
        intent.putExtra("url", AppConfig.apiUrl+ "/Html/sublisence.html");
        context.startActivity(intent);
    }

    /**
     * Same h_id and p_id pair as the other secrets screens.
     */
    public static void startSecretsAgreements(Context context, int h_id, int p_id) {
        Intent intent = new Intent(context, SecretsAgreementsActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("p_id", p_id);
        context.startActivity(intent);
    }

    /**
     * Starts with no extras, like the other argument-free launchers below.
     */
    public static void startIpoCalendar(Context context) {
        context.startActivity(new Intent(context, StockIPOCalendarActivity.class));
    }

    /**
     * Same h_id and p_id pair as the other secrets screens.
     */
    public static void startSecretsRoom(Context context, int h_id, int p_id) {
        Intent intent = new Intent(context, SecretsRoomActivity.class);
        intent.putExtra("h_id", h_id);
        intent.putExtra("p_id", p_id);
        context.startActivity(intent);
    }

    public static void startIpoPurchase(Context context) {
        context.startActivity(new Intent(context, StockIPOPurchaseActivity.class));
    }

    public static void startIpoQuerySuccess(Context context) {
        context.startActivity(new Intent(context, StockIPOQuerySuccessActivity.class));
    }

    /**
     * Starts the splash screen only when AppUtil.isAppRunning reports the app is not running. The
     * component is named by a class-name string in this package, so renaming SplashActivity breaks
     * this without a compile error; ACTION_MAIN with CATEGORY_LAUNCHER mimics a launcher start,
     * and REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one.
     */
    public static void startSplashIfNeeded(Context context)
    {
        if(!AppUtil.isAppRunning(context)) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName comp = new ComponentName(context.getPackageName(), "com.calrodex.stock.activity.SplashActivity");
            intent.setComponent(comp);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            context.startActivity(intent);
        }
    }

    public static void startLiveList(Context context) {
        context.startActivity(new Intent(context, LiveListActivity.class));
    }


    public static void startMyCash(Context context) {
        context.startActivity(new Intent(context, MyCashActivity.class));
    }

    public static void startInvite(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    public static void startPrise(Context context) {
        context.startActivity(new Intent(context, PriseActivity.class));
    }

    public static void startIpoMatch(Context context) {
        context.startActivity(new Intent(context, StockIPOMatchActivity.class));
    }

    public static void startIndexNewTrade(Context context) {
        context.startActivity(new Intent(context, IndexNewTradeActivity.class));
    }

    public static void startIndexNewAnalyst(Context context) {
        context.startActivity(new Intent(context, IndexNewAnalystActivity.class));
    }

    /**
     * ACTION_VIEW with a tel: URI opens the dialer with the number filled in rather than placing
     * the call, so no call permission is needed.
     */
    public static void dialCustomerService(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "4000000000"));
        context.startActivity(intent);
    }

    /**
     * Dials the same number as dialCustomerService, in the same way.
     */
    public static void dialSupportLine(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:" + "4000000000"));
        context.startActivity(intent);
    }
}

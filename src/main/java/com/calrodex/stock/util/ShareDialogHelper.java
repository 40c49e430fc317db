/*
 * Builds a full-width dialog anchored at the screen bottom that shows share targets in a grid, and
 * sends each tapped target to its own share path. WeChat and QQ go through a SocialAuthProvider
 * singleton with share type 100 or 200 set on the shared ShareParams, Weibo goes through
 * WBShareActivity, and SMS through a system intent. Share content must be set by the two-argument
 * constructor or setShareContent before any share method runs, because those methods dereference
 * shareContent. Grid order comes from picIds and textIds and must match the position switch in
 * ShareItemClickListener.
 */
package com.calrodex.stock.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.ShareItemAdapter;
import com.calrodex.stock.activity.WBShareActivity;
import com.calrodex.stock.bean.ShareItemInfo;
import com.calrodex.stock.wechat.QqShare;
import com.calrodex.stock.wechat.ShareCallback;
import com.calrodex.stock.wechat.ShareParams;
import com.calrodex.stock.wechat.SocialAuthProvider;
import com.calrodex.stock.wechat.WeChatShare;

/**
 * 分享dialog助手类
 *
 */
public class ShareDialogHelper {

    private Activity activity;
    /**
     * Icon for each grid cell; index i pairs with textIds[i] and with case i in onItemClick, so
     * reordering one means reordering the other array and the switch.
     */
    private int[] picIds = {R.drawable.weixin_popover, R.drawable.weixinpengyou_popover, R.drawable.weibo_popover
            ,R.drawable.qqs, R.drawable.qqz};
    private int[] textIds = {R.string.share_weixin_haoyou, R.string.share_weixin_pengyou,
         R.string.share_sina_weibo,  R.string.share_qq_friend, R.string.share_qzone};

    private ShareParams shareContent;
    /**
     * Package-private, so any class in this package can assign another callback before a share;
     * every WeChat and QQ share passes it to the provider.
     */
    ShareCallback listener =new NoOpShareListener();
    /**
     * Holds the provider used by the latest WeChat or QQ share; each of those calls reassigns it.
     */
    private SocialAuthProvider shareTarget;

    /**
     * Leaves shareContent null, so setShareContent must run before any share method.
     */
    public ShareDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public ShareDialogHelper(Activity activity, ShareParams shareParams) {
        this.activity = activity;
        this.shareContent = shareParams;
        // Writes the title back unchanged; only the summary line alters content, and it alters the
        // caller's ShareParams object in place.
        shareContent.setTitle(shareParams.getTitle());
        shareContent.setSummary(truncateText(shareParams.getSummary()));
    }

    /**
     * summary最大长度为80
     */
    private String truncateText(String rawText) {
        // A 100-character summary becomes its first 80 characters plus "...", 83 in all; null or
        // anything up to 80 characters is returned as is.
        if(rawText!=null&&rawText.length() > 80) {
            rawText = rawText.substring(0, 80) + "...";
        }
        return rawText;
    }

    /**
     * 创建分享dialog
     *
     * @param picIds  根据picId和textId的对应关系来放
     */
    public Dialog createShareDialog(int[] picIds, int[] textIds, OnItemClickListener onItemClickListener) {
        // Builds the dialog without showing it; the caller supplies arrays and listener, shows and
        // dismisses it, and textIds must be at least as long as picIds.
        Dialog dialog = new Dialog(activity, R.style.full_width_dialog);
        // Inflated with no parent; setContentView then installs the view, and the window is sized
        // only after that.
        View root = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);
        GridView gridView = (GridView) root.findViewById(R.id.grid_view);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        // Full width with wrapped height plus bottom gravity makes the dialog sit as a sheet along
        // the screen bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(activity);
        for (int i = 0; i < picIds.length; i++) {
            ShareItemInfo item = new ShareItemInfo();
            item.picId = picIds[i];
            item.textId = textIds[i];
            shareItemAdapter.addItem(item);
        }
        gridView.setAdapter(shareItemAdapter);

        gridView.setOnItemClickListener(onItemClickListener);
        return dialog;
    }


    /**
     * Uses the field arrays, hides tv_live and tv_line, and shows the dialog at once; taps go
     * through ShareItemClickListener.
     */
    public void showShareDialog(){
        Dialog dialog = new Dialog(activity, R.style.full_width_dialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);

        //隐藏tv_live和tv_line
        root.findViewById(R.id.tv_live).setVisibility(View.GONE);
        root.findViewById(R.id.tv_line).setVisibility(View.GONE);

        GridView gridView = (GridView) root.findViewById(R.id.grid_view);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(activity);
        for (int i = 0; i < picIds.length; i++) {
            ShareItemInfo item = new ShareItemInfo();
            item.picId = picIds[i];
            item.textId = textIds[i];
            shareItemAdapter.addItem(item);
        }
        gridView.setAdapter(shareItemAdapter);

        // The listener holds this dialog so it can dismiss it before starting a share.
        gridView.setOnItemClickListener(new ShareItemClickListener(dialog));

        dialog.show();

    }

    /**
     * Replaces the content used by later shares and truncates its summary in place, which changes
     * the passed object.
     */
    public void setShareContent(ShareParams shareContent){
        this.shareContent = shareContent;
        this.shareContent.setTitle(shareContent.getTitle());
        this.shareContent.setSummary(truncateText(shareContent.getSummary()));
    }

    /**
     * 显示包含tv_live和tv_line的分享dialog
     */
    public void showFullShareDialog(){
        // Same as showShareDialog except tv_live and tv_line are forced visible.
        Dialog dialog = new Dialog(activity, R.style.full_width_dialog);
        View root = LayoutInflater.from(activity).inflate(R.layout.share_dialog, null);

        //显示tv_live和tv_line
        root.findViewById(R.id.tv_live).setVisibility(View.VISIBLE);
        root.findViewById(R.id.tv_line).setVisibility(View.VISIBLE);

        GridView gridView = (GridView) root.findViewById(R.id.grid_view);
        dialog.setContentView(root);

        Window window = dialog.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        ShareItemAdapter shareItemAdapter = new ShareItemAdapter(activity);
        for (int i = 0; i < picIds.length; i++) {
            ShareItemInfo item = new ShareItemInfo();
            item.picId = picIds[i];
            item.textId = textIds[i];
            shareItemAdapter.addItem(item);
        }
        gridView.setAdapter(shareItemAdapter);

        gridView.setOnItemClickListener(new ShareItemClickListener(dialog));

        dialog.show();
    }

    /**
     * 分享微信好友
     */
    public void shareWeixinFriend() {
        shareTarget =WeChatShare.getInstance(activity);
        shareTarget.setShareCallback(listener);
        // The type is stored on the shared shareContent, so it stays set until the next share
        // overwrites it.
        shareContent.setShareType(100);
          shareTarget.share(shareContent);
    }

    /**
     * 分享朋友圈
     */
    public void shareWeixinTimeline() {
        shareTarget =WeChatShare.getInstance(activity);
        shareTarget.setShareCallback(listener);
        shareContent.setShareType(200);
        shareTarget.share(shareContent);
    }

    /**
     * 微博分享
     */
    public void shareWeibo() {
        // Weibo uses no provider; the content goes to WBShareActivity as the extra "info".
        Intent intent =new Intent();
        intent.setClass(activity, WBShareActivity.class);
        intent.putExtra("info",shareContent);
        activity.startActivity(intent);
    }

    /**
     * 分享到qq
     */
    public void shareQqFriend() {
        shareTarget =QqShare.getInstance(activity);
        shareTarget.setShareCallback(listener);
        shareContent.setShareType(100);
        shareTarget.share(shareContent);
    }

    /**
     * 分享qq空间
     */
    public void shareQzone() {
        shareTarget =QqShare.getInstance(activity);
        shareTarget.setShareCallback(listener);
        shareContent.setShareType(200);
        shareTarget.share(shareContent);
    }

    /**
     * 发送短信
     */
    public void sendSms(){
        Uri uri = Uri.parse("");

        Intent it = new Intent(Intent.ACTION_VIEW, uri);

        // Title and URL are concatenated with no separator between them.
        it.putExtra("sms_body", shareContent.getTitle() + shareContent.getUrl());

        // Intent.setType clears the data URI set by the constructor, so the intent is resolved by
        // this MIME type alone.
        it.setType("vnd.android-dir/mms-sms");

        activity.startActivity(it);
    }


    /**
     * 分享item点击监听器
     */
    public class ShareItemClickListener implements OnItemClickListener{
        Dialog dialog;

        public ShareItemClickListener(Dialog dialog){
            this.dialog =dialog;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Dismissing first closes the sheet before a share screen opens; positions above 4
            // only dismiss.
            dialog.dismiss();

            switch (position) {
                case 0://微信好友
                    shareWeixinFriend();
                    break;
                case 1://微信朋友圈
                    shareWeixinTimeline();
                    break;
                case 2://微博
                    shareWeibo();
                    break;
                case 3://qq好友
                    shareQqFriend();
                    break;
                case 4://qq空间
                    shareQzone();
                    break;
                default:
                    break;
            }

        }
    }


}

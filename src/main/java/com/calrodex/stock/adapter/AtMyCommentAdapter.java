/*
 * Binds a list of WeiboItem records to rows of the item_at_my_comment layout. Each row's child
 * views are cached in a ViewHolder stored as the row's tag. getView takes one of two paths per
 * item: a status other than 1 draws a grey deleted placeholder through bindDeleted, while status 1
 * builds a WeiboCommentItem and hands it to bindContent, bindImages and bindReply.
 * MenuClickListener calls back into the package-private helpers here (startAddTopic,
 * openTopicDetail, showReportDialog, confirmDelete) and shares the dialog field with
 * showTopicDialog. Delete and report decisions reach the host only through the ActionListener
 * given to setListener.
 */
package com.calrodex.stock.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Row count and order follow the internal items list directly, and an item's id is its position,
 * so ids shift whenever setItems replaces the list.
 */
public class AtMyCommentAdapter extends BaseAdapter {
    /**
     * The adapter's own copy of the rows: setItems clears it and refills it from the caller's
     * list, so later edits to the caller's list show only after another setItems call.
     */
    private List<WeiboItem> items;
    /**
     * Package-private so the listener classes can start activities through it; every inflate,
     * Picasso load, resource lookup and Intent in this adapter uses it.
     */
    Context context;
    private CircleBitmapTransform avatarTransform;
    /**
     * Receives confirmed deletes and chosen report reasons; while it is null, ConfirmClickListener
     * and ReportTypeClickListener drop those events.
     */
    ActionListener listener;

    /**
     * The type passed back is whatever string was given to confirmDelete or showReportDialog, and
     * reason is one of "sex", "ad" or "other" from showReportDialog's reasons array.
     */
    public interface ActionListener {
        public void onDeleteConfirmed(String type, String id);
        public void onReportSelected(String type, String id, String reason);
    }

    /**
     * Views are looked up once when a row is inflated. A recycled row keeps every visibility,
     * text, color and listener from its previous item, so each bind path must set every view it
     * might otherwise leave stale.
     */
    private class ViewHolder {
        View topicLayout;
        ImageView avatar;
        ImageView avatarV;
        TextView name;
        TextView time;

        TextView content;
        GridView pictures;
        ImageView pictureImage;

        View replyButton;

        View retweetedLayout;
        TextView retweetedContent;
        GridView retweetedPictures;
        ImageView retweetedPictureImage;
    }

    /**
     * The list starts empty, so getCount returns 0 until setItems is called.
     */
    public AtMyCommentAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<WeiboItem>();
        avatarTransform = new CircleBitmapTransform(context,50,3);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    /**
     * A null argument leaves the list empty. notifyDataSetChanged makes the attached list view ask
     * for its rows again.
     */
    public void setItems(List<WeiboItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<WeiboItem>();
        }
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * 是否显示回复按钮
     */
    private boolean showReplyButton = false;

    /**
     * Only rows bound after this call pick up the new value, because it does not call
     * notifyDataSetChanged; set it before setItems or refresh afterwards.
     */
    public void setShowReplyButton(boolean showReplyButton) {
        this.showReplyButton = showReplyButton;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }


    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the row root's layout params are not resolved
            // against the list at inflate time.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_at_my_comment, null);
            viewHolder.content = (TextView) convertView.findViewById(R.id.content);
            viewHolder.pictures = (GridView) convertView.findViewById(R.id.picture);
            viewHolder.pictureImage = (ImageView) convertView.findViewById(R.id.picture_image);
            viewHolder.topicLayout = convertView.findViewById(R.id.ll_topic);
            viewHolder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            viewHolder.avatarV = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.tv_time);
            viewHolder.replyButton = convertView.findViewById(R.id.tv_reply);
            viewHolder.retweetedLayout = convertView.findViewById(R.id.ll_retweeted);
            viewHolder.retweetedContent = (TextView) convertView.findViewById(R.id.retweeted_content);
            viewHolder.retweetedPictures = (GridView) convertView.findViewById(R.id.retweeted_picture);
            viewHolder.retweetedPictureImage = (ImageView) convertView.findViewById(R.id.retweeted_picture_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Set on every bind, new or recycled, because a reused row may still carry the opposite
        // visibility.
        if (showReplyButton) {
            viewHolder.replyButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.replyButton.setVisibility(View.GONE);
        }

        WeiboItem item = items.get(position);
        // Any status other than exactly 1, including 0 or a negative value, takes the deleted
        // path.
        if(item.status != 1){
            bindDeleted(viewHolder, item);
        }else{
            // The comment handed to the listeners carries only this item's id and user; its other
            // fields keep their defaults.
            WeiboCommentItem comment = new WeiboCommentItem();
            comment.id = item.id;
            comment.user = item.user;
            //绑定话题文本内容
            bindContent(viewHolder, item, comment, showReplyButton);

            //绑定话题图片附件
            bindImages(viewHolder, item);

            //绑定话题转发
            bindReply(viewHolder, item, comment, showReplyButton);
        }


        return convertView;

    }

    /**
     * Wires every button in the detail popup to one shared MenuClickListener, which dispatches on
     * the clicked view id. The copy button is relabelled to a view-topic caption and opens the
     * topic detail. The transmit button and its divider are hidden here.
     */
    private void bindActions(View v, final String weiboId, final WeiboItem item, final WeiboCommentItem comment) {
        MenuClickListener listener = new MenuClickListener(this, item, comment, weiboId);
        // update copy to view topic
        TextView copyText = (TextView) v.findViewById(R.id.textview_copy);
        copyText.setText("查看话题");

        v.findViewById(R.id.tv_reply).setOnClickListener(listener);
        v.findViewById(R.id.tv_report).setOnClickListener(listener);
        v.findViewById(R.id.tv_delete).setOnClickListener(listener);
        v.findViewById(R.id.tv_copy).setOnClickListener(listener);

        v.findViewById(R.id.tv_transmit).setVisibility(View.GONE);
        v.findViewById(R.id.divider_transmit).setVisibility(View.GONE);

        User user = User.read(context);

        // Report is hidden only when a user is logged in, a stored user exists and that user's uid
        // equals the item author's id. In every other case it shows, so a logged-out viewer always
        // sees it.
        v.findViewById(R.id.tv_report).setVisibility(
                (StockApp.getInstance().isLoggedIn() && user != null && item != null && user.getUid() == item.user.id) ? View.GONE: View.VISIBLE
        );

        // Delete stays hidden regardless of ownership; showing it would route through
        // MenuClickListener to confirmDelete with type "comment".
        v.findViewById(R.id.tv_delete).setVisibility(View.GONE);
    }

    /**
     * The popup most recently opened by showTopicDialog; MenuClickListener dismisses it before
     * handling any button, so the popup closes on every action.
     */
    Dialog dialog;

    /**
     * Each call builds a new untitled Dialog around a freshly inflated dialog_topic_detail view
     * whose buttons are bound before it is shown. Any earlier dialog reference is replaced, not
     * dismissed.
     */
    final void showTopicDialog(String weiboId, WeiboItem item, WeiboCommentItem comment){
        View popupView = LayoutInflater.from(context).inflate(R.layout.dialog_topic_detail, null);

        //绑定复制、转发、回复、举报、删除按钮事件
        bindActions(popupView, weiboId, item, comment);

        if (dialog != null) {
            dialog = null;
        }
        dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // The no-title feature has to be requested before setContentView; Android throws if it is
        // requested after content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(popupView);
        dialog.show();
    }

    /**
     * A single image goes into pictureImage, loaded from its small URL through
     * CircleImageTransform sized to the screen width, and tapping it passes bigImageUrls to
     * PictureClickListener. Two or more images fill the GridView through a new PictureAdapter.
     * Each branch hides the other view, and the no-image case hides both.
     */
    private void bindImages(ViewHolder viewHolder, final WeiboItem item) {
        if (item.imgs_detail != null && item.imgs_detail.size() != 0) {
            //设置图片
            List<String> smallImageUrls = new ArrayList<String>();
            List<String> bigImageUrls = new ArrayList<String>();
            // imgs_attr is read whenever imgs_detail is non-empty, so it must be non-null then.
            // The single-image branch reads index 0 of smallImageUrls, so that list must receive
            // at least one entry.
            StockFormatUtil.appendImageUrls(item.imgs_detail,
                    smallImageUrls, bigImageUrls,
                    item.imgs_attr.small, item.imgs_attr.big);
            if (item.imgs_detail.size() == 1) {
                viewHolder.pictures.setVisibility(View.GONE);
                Picasso.with(context).load(smallImageUrls.get(0))
                .transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context)))
                .into(viewHolder.pictureImage);
                viewHolder.pictureImage.setVisibility(View.VISIBLE);
                viewHolder.pictureImage.setOnClickListener(new PictureClickListener(this,bigImageUrls));
            } else {
                viewHolder.pictureImage.setVisibility(View.GONE);
                PictureAdapter adapter = new PictureAdapter(context,
                        (String[])smallImageUrls.toArray(new String[smallImageUrls.size()]),
                        (String[])bigImageUrls.toArray(new String[bigImageUrls.size()]));
                viewHolder.pictures.setAdapter(adapter);
                viewHolder.pictures.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.pictures.setVisibility(View.GONE);
            viewHolder.pictureImage.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the quoted parent (reply_status) only when both it and its user exist. A parent whose
     * status is not 1 gets a grey notice picked by reply_type: "weibo" and "comment" each have
     * their own text, and any other value leaves it empty. reply_type must be non-null on that
     * path, since equals is called on it. A live parent becomes an HTML link followed by its own
     * unescaped text.
     */
    private void bindReply(ViewHolder viewHolder, WeiboItem item, WeiboCommentItem comment, boolean showReplyButton) {
        if (item.reply_status != null && item.reply_status.user != null) {
            viewHolder.retweetedLayout.setVisibility(View.VISIBLE);
            if(item.reply_status.status != 1) {
                String text = "";
                if (item.reply_type.equals("weibo")) {
                    text = "抱歉，该话题已被作者删除";
                } else if (item.reply_type.equals("comment")){
                    text = "抱歉，该评论已被作者删除";
                }
                viewHolder.retweetedContent.setText(text);
                viewHolder.retweetedContent.setTextColor(Color.parseColor("#666666"));
                // Removes the SpanTouchListener that a recycled row may still hold from a live
                // parent.
                viewHolder.retweetedContent.setOnTouchListener(null);
                viewHolder.retweetedPictures.setVisibility(View.GONE);
                viewHolder.retweetedPictureImage.setVisibility(View.GONE);
            } else {
                String text;
                if(item.reply_status.weibo_type != null){
                    if (item.reply_status.weibo_type.equals("viewpoint")) {
                        text = "<a href='tuhaostock://stock:" + htmlText(item.reply_status.stock_info.code) + "'>$" +  htmlText(item.reply_status.stock_info.name) + "(" + htmlText(item.reply_status.stock_info.code) +  ")$</a>:" + item.reply_status.text;
                    }else if (item.reply_status.weibo_type.equals("announcement")){
                        text = "<a href='tuhaostock://stock:" + htmlText(item.reply_status.stock_info.code) + "'>$" +  htmlText(item.reply_status.stock_info.name) + "(" + htmlText(item.reply_status.stock_info.code) +  ")$</a>:" + item.reply_status.text;
                    }else{
                        text = "<a href='tuhaostock://uid:" + htmlText(String.valueOf(item.reply_status.user.id)) + "'>@" + htmlText(item.reply_status.user.name) + " </a>:" + item.reply_status.text;
                    }
                }else{
                    text = "<a href='tuhaostock://uid:" + htmlText(String.valueOf(item.reply_status.user.id)) + "'>@" + htmlText(item.reply_status.user.name) + " </a>:" + item.reply_status.text;
                }
                viewHolder.retweetedContent.setTextColor(context.getResources().getColor(R.color.weibo_retweeted_content_color));
                // StockLinkTagHandler handles the link tags while the text is turned into spans,
                // and LinkMovementMethod makes those spans respond to taps.
                viewHolder.retweetedContent.setText(HtmlSpanner.toSpannedWithHandlers(text,null, new StockLinkTagHandler(context)));
                viewHolder.retweetedContent.setMovementMethod(LinkMovementMethod.getInstance());

                // Follows the same one-versus-many image rule as bindImages, except that a single
                // image opens through PictureClickListener5, which passes only the first big URL.
                if(item.reply_status.imgs_detail != null && item.reply_status.imgs_detail.size() != 0){
                    List<String> smallImageUrls = new ArrayList<String>();
                    List<String> bigImageUrls = new ArrayList<String>();
                    StockFormatUtil.appendImageUrls(item.reply_status.imgs_detail,
                            smallImageUrls, bigImageUrls,
                            item.reply_status.imgs_attr.small, item.reply_status.imgs_attr.big);

                    if (item.reply_status.imgs_detail.size() == 1) {
                        viewHolder.retweetedPictures.setVisibility(View.GONE);
                        Picasso.with(context).load(smallImageUrls.get(0))
                        .transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context)))
                        .into(viewHolder.retweetedPictureImage);
                        viewHolder.retweetedPictureImage.setVisibility(View.VISIBLE);
                        viewHolder.retweetedPictureImage.setOnClickListener(new PictureClickListener5(this,bigImageUrls));
                    } else {
                        viewHolder.retweetedPictureImage.setVisibility(View.GONE);
                        PictureAdapter adapter = new PictureAdapter(context,
                                (String[])smallImageUrls.toArray(new String[smallImageUrls.size()]),
                                (String[])bigImageUrls.toArray(new String[bigImageUrls.size()]));
                        viewHolder.retweetedPictures.setAdapter(adapter);
                        viewHolder.retweetedPictures.setVisibility(View.VISIBLE);
                    }
                }else{
                    viewHolder.retweetedPictures.setVisibility(View.GONE);
                    viewHolder.retweetedPictureImage.setVisibility(View.GONE);
                }

                // Attached only on the live-parent path; the deleted-parent path clears it.
                viewHolder.retweetedContent.setOnTouchListener(new SpanTouchListener(this, showReplyButton, item, comment));

            }
        }else{
            // With no parent or no parent user, all three quote views are hidden so a recycled row
            // shows none of the previous quote.
            viewHolder.retweetedLayout.setVisibility(View.GONE);
            viewHolder.retweetedPictures.setVisibility(View.GONE);
            viewHolder.retweetedPictureImage.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.htmlEncode escapes angle brackets, ampersands and quotes, so a name or code stays
     * plain text instead of closing the href attribute or the anchor tag. A null value becomes the
     * literal word null, the same text that string concatenation would give.
     */
    private static String htmlText(String value) {
        return value == null ? "null" : TextUtils.htmlEncode(value);
    }

    void startAddTopic(String type, WeiboItem item, WeiboCommentItem comment, String prompt) {
        Intent intent = new Intent();
        intent.setClass(context, AddTopicActivity.class);
        intent.putExtra("extra_hint", prompt);
        intent.putExtra("item", item);
        intent.putExtra("comment_item", comment);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * Picks the confirmation text by type: "weibo" and "comment" each have their own, and any
     * other type shows an empty message. Pressing the delete button hands the same type and id to
     * ConfirmClickListener.
     */
    void confirmDelete(final String type, final String id) {
        String msg = "";
        if ("weibo".equals(type)) {
            msg = "确认删除此话题吗？";
        } else if ("comment".equals(type)) {
            msg = "确认删除这条评论吗？";
        }
        DialogUtils.showDialog(context, msg, new ConfirmClickListener(this, type, id), "删除");
    }

    /**
     * types holds the labels shown and reasons holds the values sent; the two arrays run in
     * parallel, so the tapped row's position indexes reasons. For example, the second row sends
     * "ad". A new label needs a reason at the same index.
     */
    void showReportDialog(final String weiboType, final String weiboId) {
        final Dialog dialog = new Dialog(context);
        dialog.setTitle("选择举报类型");
        ListView listView = new ListView(context);
        List<Map<String,String>> data = new ArrayList<Map<String,String>>();
        String[] types = {"色情", "广告", "其它"};
        final String[] reasons = {"sex", "ad", "other"};
        for (String type : types) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("type", type);
            data.add(map);
        }
        ListAdapter adapter = new SimpleAdapter(context, data, android.R.layout.simple_list_item_1, new String[] {"type"}, new int[] {android.R.id.text1});
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ReportTypeClickListener(this, dialog, weiboType, weiboId, reasons));
        dialog.setContentView(listView);
        Window window = dialog.getWindow();
        // Setting the size after setContentView and before show makes the dialog wrap the
        // three-row list and sit centred.
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();
    }

    /**
     * Each bind builds new listeners from the current item, so a recycled row never acts on its
     * previous item. A null user goes through clearUser.
     */
    private void bindContent(final ViewHolder viewHolder, final WeiboItem item, final WeiboCommentItem comment, final boolean showReplyButton) {
        // item.text goes into HtmlSpanner unescaped, so any markup it holds is rendered, unlike
        // the names escaped through htmlText in bindReply.
        viewHolder.content.setText(HtmlSpanner.toSpannedWithHandlers(item.text,null,new StockLinkTagHandler(context)));
        viewHolder.content.setMovementMethod(LinkMovementMethod.getInstance());
        // Color is reset on every bind because bindDeleted turns a recycled row's text grey.
        viewHolder.content.setTextColor(context.getResources().getColor(R.color.weibo_content_color));
        // A null create_at shows an empty time; any other value is formatted by
        // formatRelativeOrDash.
        if (item.create_at != null) {
            viewHolder.time.setText(StockFormatUtil.formatRelativeOrDash(item.create_at));
        } else {
            viewHolder.time.setText("");
        }

        if (item.user != null) {
            ImageLoader.loadAvatar(context, item.user.avatar, viewHolder.avatar);

            // "blue" and "yellow" each select their own badge drawable. Any other vip_type,
            // including null, hides the badge, because equals is called on the constant.
            if("blue".equals(item.user.vip_type)){
                viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                viewHolder.avatarV.setVisibility(View.VISIBLE);
            }else if("yellow".equals(item.user.vip_type)){
                viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                viewHolder.avatarV.setVisibility(View.VISIBLE);
            }else{
                viewHolder.avatarV.setVisibility(View.GONE);
            }

            viewHolder.name.setText(item.user.name);

            // Avatar and name taps go to separate listener classes, UserProfileClickListener and
            // UserProfileTapListener.
            viewHolder.avatar.setOnClickListener(new UserProfileClickListener(this, item));
            viewHolder.name.setOnClickListener(new UserProfileTapListener(this,item));
        } else {
            clearUser(viewHolder);
        }

        // Attached even when the reply button is hidden, so toggling setShowReplyButton needs no
        // rebinding of listeners.
        viewHolder.replyButton.setOnClickListener(new ReplyClickListener(this,item,comment));

        viewHolder.content.setOnTouchListener(new ReplySpanTouchListener(this,showReplyButton, item, comment));

        viewHolder.topicLayout.setOnClickListener(new ActionClickListener(this, showReplyButton, item, comment));
    }

    /** A row without a user shows no avatar, badge or name, and its avatar and name open nothing. */
    private void clearUser(ViewHolder viewHolder) {
        viewHolder.avatar.setImageDrawable(null);
        viewHolder.avatarV.setVisibility(View.GONE);
        viewHolder.name.setText("");
        viewHolder.avatar.setOnClickListener(null);
        viewHolder.name.setOnClickListener(null);
    }

    /**
     * Deleted rows keep the author header (avatar, badge, name and their taps) and the time, but
     * replace the text with a grey notice. The reply button shows only a toast, and content
     * touches and layout taps are dropped. Every picture and quote view is hidden, since no image
     * or quote binding runs on this path.
     */
    private void bindDeleted(final ViewHolder viewHolder, final WeiboItem item) {
        viewHolder.content.setText("抱歉，该评论已被作者删除");
        viewHolder.content.setTextColor(Color.parseColor("#666666"));
        if (item.create_at != null) {
            viewHolder.time.setText(StockFormatUtil.formatRelativeOrDash(item.create_at));
        } else {
            viewHolder.time.setText("");
        }

        if (item.user != null) {
            ImageLoader.loadAvatar(context, item.user.avatar, viewHolder.avatar);

            if("blue".equals(item.user.vip_type)){
                viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                viewHolder.avatarV.setVisibility(View.VISIBLE);
            }else if("yellow".equals(item.user.vip_type)){
                viewHolder.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                viewHolder.avatarV.setVisibility(View.VISIBLE);
            }else{
                viewHolder.avatarV.setVisibility(View.GONE);
            }
            viewHolder.name.setText(item.user.name);

            viewHolder.avatar.setOnClickListener(new UserProfileOpenListener(this,item));

            // The name tap here opens GeniusActivity through GeniusClickListener5, unlike the
            // listener bindContent attaches to the name.
            viewHolder.name.setOnClickListener(new GeniusClickListener5(this,item));
        } else {
            clearUser(viewHolder);
        }

        viewHolder.replyButton.setOnClickListener(new DeletedCommentClickListener2(this));
        // Clearing both stops a recycled row from reacting with the previous item's touch or tap
        // handlers.
        viewHolder.content.setOnTouchListener(null);

        viewHolder.topicLayout.setOnClickListener(null);

        viewHolder.retweetedLayout.setVisibility(View.GONE);
        viewHolder.retweetedPictures.setVisibility(View.GONE);
        viewHolder.retweetedPictureImage.setVisibility(View.GONE);

        viewHolder.pictures.setVisibility(View.GONE);
        viewHolder.pictureImage.setVisibility(View.GONE);
    }

    /**
     * The type extra is added only for "comment"; any other value, including the empty string
     * MenuClickListener passes, sends none. type must be non-null, since equals is called on it.
     */
    final void openTopicDetail(String weiboId, String type) {
        Intent intent = new Intent();
        intent.setClass(context, TopicDetailActivity.class);
        intent.putExtra("weibo_id", weiboId);
        if (type.equals("comment")) {
            intent.putExtra("type", "comment");
        }
        context.startActivity(intent);
    }
}

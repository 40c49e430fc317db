/*
 * Backs a ListView of feed posts. setItems copies a list into the adapter's own list, and getView
 * inflates or reuses a row, caches its child views in a ViewHolder and binds one WeiboItem to it.
 * A post whose status is not 1 gets a deleted notice with only the author header. Any other post
 * gets rich text, counters, pictures and an optional embedded retweet. Click and touch handlers
 * are separate classes that hold this adapter and call its package-visible helpers and its context
 * to start activities. Because rows are reused, each branch of getView sets the visibility,
 * colours and listeners it relies on instead of assuming a fresh row.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.activity.TopicDetailActivity;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子列表的listview适配器
 */
public class FeedAdapter3 extends BaseAdapter {
    /**
     * Used to inflate rows, load images and resources, and start activities; the listener classes
     * read it directly, so every screen they open starts from this context.
     */
    Context context;
    /**
     * Adapter-owned backing list; setItems replaces its contents rather than the reference, so
     * later changes to a caller's list do not reach the ListView until setItems is called again.
     */
    private List<WeiboItem> items;
    /**
     * Notified by animatePraise; while it is null a tap on praise changes nothing.
     */
    private OnPraiseListener praiseListener;
    /**
     * Package-visible so PositionClickListener3 can call it; getView hides the more button while
     * this is null.
     */
    OnItemActionListener itemActionListener;
    /**
     * One circular transform built once and shared by every avatar load instead of being created
     * per bind.
     */
    private CircleBitmapTransform avatarTransform;

    /**
     * Lets the host do the real praise work; the adapter itself only changes how the row looks.
     */
    public interface OnPraiseListener {
        void onPraise(WeiboItem weiboItem);
    }

    public void setItemActionListener(OnItemActionListener itemActionListener) {
        this.itemActionListener = itemActionListener;
    }

    /**
     * Receives the clicked view and the row position captured when the row was bound.
     */
    public interface OnItemActionListener {
        void onItemAction(View view, int position);
    }

    /**
     * Starts with an empty list so getCount returns 0 before the first setItems.
     */
    public FeedAdapter3(Context context) {
        this.context = context;
        items = new ArrayList<>();
        avatarTransform = new CircleBitmapTransform(context, 50 , 3);
    }

    public void setPraiseListener(OnPraiseListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    /**
     * Runs only when a praise listener is set. It reports the item, disables the praise layout so
     * a second tap cannot fire, swaps in the red icon and plays a 150 ms grow from 1.0 to 1.1,
     * pivoting at the icon's horizontal centre and 70% of its height. fillAfter keeps the icon
     * enlarged when the animation ends. The animation listener gets the image and text views and
     * is attached right after start(), which only schedules the animation for later frames.
     */
    final void animatePraise(ImageView imageView, TextView textView, View view,
                             WeiboItem weiboItem) {
        // With no listener the tap is ignored: the row stays enabled and nothing animates.
        if (praiseListener != null) {
            praiseListener.onPraise(weiboItem);
            // Same disabled state that getView gives an item whose has_praise is true, so the row
            // already looks praised before it is next bound.
            view.setEnabled(false);
            view.setClickable(false);
            imageView.setImageDrawable(context.getResources()
                    .getDrawable(R.drawable.weibo_praise_red));
            ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 1.1f, 1f,
                    1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                    ScaleAnimation.RELATIVE_TO_SELF, 0.7f);
            scaleAnimation.setDuration(150);
            scaleAnimation.setFillAfter(true);
            imageView.setAnimation(scaleAnimation);
            scaleAnimation.start();
            scaleAnimation.setAnimationListener(new LikeAnimationListener2(this, imageView, textView));
        }
    }

    /**
     * A null or empty argument clears the list and still notifies, so the ListView empties instead
     * of keeping old rows.
     */
    public void setItems(List<WeiboItem> items) {
        if (items == null || items.size() <= 0) {
            this.items.clear();
            notifyDataSetChanged();
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<WeiboItem>();
        }
        // Clearing and then adding copies the elements, so the caller's list object is not kept.
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are only positions, so the same post can get a different id after setItems.
        return position;
    }


    /**
     * Opens TopicDetailActivity for a post id and adds a type extra only when weiboType is
     * "comment". weiboType must not be null because equals is called on it. RetweetTouchListener
     * passes an empty string, which adds no type extra.
     */
    void openTopicDetail(String weiboId, String weiboType){
        Intent intent = new Intent();
        intent.setClass(context, TopicDetailActivity.class);
        intent.putExtra("weibo_id", weiboId);
        if (weiboType.equals("comment")){
            intent.putExtra("type", "comment");
        }
        context.startActivity(intent);
    }

    /**
     * Fills the avatar, badge and name from item.user. vip_type "blue" shows the company badge,
     * "yellow" shows the other badge, and any other value, including null, hides the badge. When
     * user is null the header views are left as they were.
     */
    private void bindUserHeader(WeiboItem item, ViewHolder vh) {
        if (item.user != null) {
            Picasso.with(context).load(item.user.avatar).transform(avatarTransform).placeholder(R.drawable.recommender_avatar_default).into(vh.avatarImage);
            // Calling equals on the literal keeps a null vip_type from throwing.
            if ("blue".equals(item.user.vip_type)) {
                vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                vh.vipBadge.setVisibility(View.VISIBLE);
            } else if ("yellow".equals(item.user.vip_type)) {
                vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                vh.vipBadge.setVisibility(View.VISIBLE);
            } else {
                vh.vipBadge.setVisibility(View.GONE);
            }
            vh.nameView.setText(item.user.name);
            // New listeners are made on every bind so a reused row's clicks go to its current
            // item.
            vh.avatarImage.setOnClickListener(new AuthorAvatarClickListener(this, item));
            vh.nameView.setOnClickListener(new AuthorNameClickListener(this, item));
        }
    }

    /**
     * Gate for actions that need an account: when StockApp reports no login it opens LoginActivity
     * and returns false so the caller stops. It does not wait for the login to finish.
     */
    final boolean ensureLoggedIn() {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent mIntent = new Intent(context,
                    LoginActivity.class);
            context.startActivity(mIntent);
            return false;
        }
        return true;
    }

    /**
     * Opens AddTopicActivity with the whole item and a type string as extras; putting the item in
     * an Intent requires WeiboItem to be Serializable or Parcelable.
     */
    void startAddTopicActivity(String type, WeiboItem item) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, AddTopicActivity.class);
        mIntent.putExtra("item", item);
        mIntent.putExtra("type", type);
        context.startActivity(mIntent);
    }


    /**
     * Header for posts that come from a stock. Avatar and name come from stock_info and the name
     * shows as name(code), for example name Alpha and code 600000 give "Alpha(600000)". The badge
     * still comes from item.user, which is null-checked here. Taps open the stock's detail rather
     * than an author. Nothing is changed when stock_info is null.
     */
    private void bindStockInfo(WeiboItem item, ViewHolder vh) {
        if (item.stock_info != null) {
            Picasso.with(context).load(item.stock_info.avatar).transform(avatarTransform).placeholder(R.drawable.recommender_avatar_default).into(vh.avatarImage);
            if (item.user != null && "blue".equals(item.user.vip_type)) {
                vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                vh.vipBadge.setVisibility(View.VISIBLE);
            } else if (item.user != null && "yellow".equals(item.user.vip_type)) {
                vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                vh.vipBadge.setVisibility(View.VISIBLE);
            } else {
                vh.vipBadge.setVisibility(View.GONE);
            }
            vh.nameView.setText(item.stock_info.name+"("+item.stock_info.code+")");
            vh.avatarImage.setOnClickListener(new StockClickListener(this, item));
            vh.nameView.setOnClickListener(new StockNameClickListener3(this, item));
        }
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder vh;
        // Inflate only when the ListView has no row to reuse; the holder keeps every child lookup
        // so later binds skip findViewById.
        if (convertView == null) {
            vh = new ViewHolder();
            // Inflated with a null parent, so the row root's layout parameters from XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_follow, null);
            vh.contentView = (TextView) convertView.findViewById(R.id.content);
            vh.pictureGrid = (GridView) convertView.findViewById(R.id.picture);
            vh.pictureImage = (ImageView) convertView.findViewById(R.id.picture_image);
            vh.attitudesIcon = (ImageView) convertView.findViewById(R.id.iv_attitudes);
            vh.topicLayout = convertView.findViewById(R.id.ll_topic);
            vh.transmitLayout = convertView.findViewById(R.id.ll_transmit);
            vh.commentLayout = convertView.findViewById(R.id.ll_comment);
            vh.praiseLayout = convertView.findViewById(R.id.ll_praise);
            vh.avatarImage = (ImageView) convertView.findViewById(R.id.iv_avatar);
            vh.vipBadge = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            vh.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            vh.timeView = (TextView) convertView.findViewById(R.id.tv_time);
            vh.repostsView = (TextView) convertView.findViewById(R.id.tv_reposts);
            vh.commentsView = (TextView) convertView.findViewById(R.id.tv_comments);
            vh.attitudesView = (TextView) convertView.findViewById(R.id.tv_attitudes);
            vh.fromView = (TextView) convertView.findViewById(R.id.tv_from);
            vh.moreButton = (ImageView) convertView.findViewById(R.id.weibo_more);

            vh.retweetedLayout = convertView.findViewById(R.id.ll_retweeted);
            vh.retweetedTimeView = (TextView) convertView.findViewById(R.id.retweeted_time);
            vh.retweetedContentView = (TextView) convertView.findViewById(R.id.retweeted_content);
            vh.retweetedPictureGrid = (GridView) convertView.findViewById(R.id.retweeted_picture);
            vh.retweetedPictureImage = (ImageView) convertView.findViewById(R.id.retweeted_picture_image);

            vh.deleteView = (TextView) convertView.findViewById(R.id.ll_del);
            vh.contentLayout = convertView.findViewById(R.id.ll_layout);
            // The XML text colours are captured once per row because the deleted branch turns the
            // text grey and a later live bind must restore the original colours.
            vh.contentTextColors = vh.contentView.getTextColors();
            vh.retweetedContentTextColors = vh.retweetedContentView.getTextColors();
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

        final WeiboItem item = items.get(position);

        // The more button is shown only when a listener exists, because PositionClickListener3
        // calls itemActionListener without checking it.
        if (itemActionListener == null){
            vh.moreButton.setVisibility(View.GONE);
        } else {
            vh.moreButton.setVisibility(View.VISIBLE);
            vh.moreButton.setOnClickListener(new PositionClickListener3(this, position));
        }

        // Any status other than 1 counts as deleted. The row shows the delete view and grey
        // placeholder text, binds the author header, clears the interactive listeners and returns
        // early.
        if (item.status != 1) {
            vh.contentLayout.setVisibility(View.GONE);
            vh.deleteView.setVisibility(View.VISIBLE);
            vh.deleteView.setOnClickListener(new PositionClickListener4(this, position));

            // The text means "Sorry, this topic has been deleted by its author".
            vh.contentView.setText("抱歉，该话题已被作者删除");
            vh.contentView.setTextColor(Color.parseColor("#666666"));

            if (item.user!= null){
                Picasso.with(context).load(item.user.avatar).transform(avatarTransform).placeholder(R.drawable.recommender_avatar_default).into(vh.avatarImage);
                if ("blue".equals(item.user.vip_type)) {
                    vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                    vh.vipBadge.setVisibility(View.VISIBLE);
                } else if ("yellow".equals(item.user.vip_type)) {
                    vh.vipBadge.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                    vh.vipBadge.setVisibility(View.VISIBLE);
                } else {
                    vh.vipBadge.setVisibility(View.GONE);
                }
                vh.nameView.setText(item.user.name);
                vh.avatarImage.setOnClickListener(new AuthorClickListener(this, item));
                vh.nameView.setOnClickListener(new AuthorNameClickListener(this, item));
            }

            // Hides all picture and retweet views so a reused row shows no media from its previous
            // post.
            vh.retweetedTimeView.setVisibility(View.GONE);
            vh.retweetedLayout.setVisibility(View.GONE);
            vh.retweetedPictureGrid.setVisibility(View.GONE);
            vh.retweetedPictureImage.setVisibility(View.GONE);

            vh.pictureGrid.setVisibility(View.GONE);
            vh.pictureImage.setVisibility(View.GONE);

            // Plain white backgrounds replace the pressable button shapes that live rows use.
            vh.praiseLayout.setBackgroundResource(R.color.white);
            vh.commentLayout.setBackgroundResource(R.color.white);
            vh.transmitLayout.setBackgroundResource(R.color.white);

            // Clearing these makes taps on a deleted row do nothing; the live branch installs them
            // again on the next live bind.
            vh.contentView.setOnTouchListener(null);
            vh.commentLayout.setOnClickListener(null);
            vh.transmitLayout.setOnClickListener(null);
            vh.praiseLayout.setOnClickListener(null);
            vh.topicLayout.setOnClickListener(null);
            return convertView;
        } else {
            // Restores what the deleted branch hid and put back the pressable backgrounds.
            vh.contentLayout.setVisibility(View.VISIBLE);
            vh.deleteView.setVisibility(View.GONE);
            vh.praiseLayout.setBackgroundResource(R.drawable.shape_button_white);
            vh.commentLayout.setBackgroundResource(R.drawable.shape_button_white);
            vh.transmitLayout.setBackgroundResource(R.drawable.shape_button_white);
            // An already-praised post keeps the red icon and a disabled layout. Any listener left
            // from a reused row stays attached, but a disabled view does not dispatch clicks.
            if (item.has_praise) {
                vh.praiseLayout.setEnabled(false);
                vh.praiseLayout.setClickable(false);
                vh.attitudesIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.weibo_praise_red));
            } else {
                vh.praiseLayout.setClickable(true);
                vh.praiseLayout.setEnabled(true);
                vh.attitudesIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.weibo_praise));
                // The holder is passed so the praise handler can reach this row's icon and counter
                // views.
                vh.praiseLayout
                        .setOnClickListener(new ActionClickListener3(this, vh, item));

            }
            vh.transmitLayout.setOnClickListener(new TransmitClickListener3(this, item));
            vh.commentLayout.setOnClickListener(new CommentClickListener3(this, item));
            vh.topicLayout.setOnClickListener(new CommentListClickListener(this, item));
            vh.retweetedLayout.setOnClickListener(new RetweetCommentClickListener(this, item));

            // Post text is HTML. HtmlSpanner with StockLinkTagHandler turns it into spans, and
            // LinkMovementMethod makes those spans clickable.
            vh.contentView.setText(HtmlSpanner.toSpannedWithHandlers(item.text, null,
                    new StockLinkTagHandler(context)));
            // Restores the colours captured at inflation in case this row was last bound as a
            // deleted post.
            vh.contentView.setTextColor(vh.contentTextColors);

            vh.contentView.setMovementMethod(LinkMovementMethod.getInstance());
            // The touch listener sees events before the TextView's own handling; events it reports
            // as handled never reach the movement method.
            vh.contentView.setOnTouchListener(new ContentTouchListener(this, item));
            // weibo_type picks the header. "viewpoint" shows "From research report" and
            // "announcement" shows "From announcement", both with the stock header. Any other
            // value, or null, shows a blank label and the author header.
            if (item.weibo_type != null){
                if (item.weibo_type.equals("viewpoint")){
                    vh.fromView.setText("来自研报");
                    bindStockInfo(item, vh);
                } else if (item.weibo_type.equals("announcement")){
                    vh.fromView.setText("来自公告");
                    bindStockInfo(item, vh);
                }else {
                    vh.fromView.setText("");
                    bindUserHeader(item, vh);
                }
            } else {
                vh.fromView.setText("");
                bindUserHeader(item, vh);
            }
            // create_at is unboxed here, so every live item must carry it.
            vh.timeView.setText(StockFormatUtil.formatRelativeOrDash(item.create_at.longValue()));

            // Each counter shows its number when nonzero and otherwise the action word as a label.
            // For example, 0 comments shows 评论 ("comment") and 12 comments shows "12".
            if (item.transmitted_count != 0) {
                vh.repostsView.setText("" + item.transmitted_count);
            } else {
                vh.repostsView.setText("转发");
            }
            if (item.comment_count != 0) {
                vh.commentsView.setText("" + item.comment_count);
            } else {
                vh.commentsView.setText("评论");
            }
            if (item.praise_count != 0) {
                vh.attitudesView.setText("" + item.praise_count);
            } else {
                vh.attitudesView.setText("赞");
            }

            // No images hides both picture views. Exactly one image uses the single ImageView. Two
            // or more use the grid.
            if (item.imgs_detail == null || item.imgs_detail.size() == 0) {
                vh.pictureGrid.setVisibility(View.GONE);
                vh.pictureImage.setVisibility(View.GONE);
            } else {
                List<String> imageUrls = new ArrayList<String>();
                List<String> bigImageUrls = new ArrayList<String>();

                // The two empty lists are filled with small and big URLs taken from imgs_detail
                // and imgs_attr's small and big values. imgs_attr must be present whenever
                // imgs_detail has entries.
                StockFormatUtil.appendImageUrls(item.imgs_detail, imageUrls, bigImageUrls, item.imgs_attr.small, item.imgs_attr.big);
                if (item.imgs_detail.size() == 1) {
                    vh.pictureGrid.setVisibility(View.GONE);
                    // The first small URL is loaded with a transform sized from the screen; a tap
                    // opens the big-image list.
                    Picasso.with(context).load(imageUrls.get(0)).transform(new CircleImageTransform(ScreenUtils.getScreenSize(context))).into(vh.pictureImage);
                    vh.pictureImage.setVisibility(View.VISIBLE);
                    vh.pictureImage
                            .setOnClickListener(new ImageClickListener(this, bigImageUrls));
                } else {
                    vh.pictureImage.setVisibility(View.GONE);

                    // A new PictureAdapter is made on each bind, with small and big URL arrays in
                    // the same order.
                    PictureAdapter adapter = new PictureAdapter(context, imageUrls.toArray(new String[imageUrls.size()]),
                            bigImageUrls.toArray(new String[bigImageUrls.size()]));
                    vh.pictureGrid.setAdapter(adapter);
                    vh.pictureGrid.setVisibility(View.VISIBLE);
                }
            }

            // The retweet block is shown only when both the original post and its user exist,
            // since the fallback link text is built from that user.
            if (item.retweeted_status == null || item.retweeted_status.user == null) {
                vh.retweetedLayout.setVisibility(View.GONE);
                vh.retweetedPictureGrid.setVisibility(View.GONE);
                vh.retweetedPictureImage.setVisibility(View.GONE);
            } else {
                vh.retweetedLayout.setVisibility(View.VISIBLE);
                // For a deleted original the block shows the notice in grey, drops its touch and
                // click handlers and hides its media. It also replaces the repost handler set
                // above with a toast, which is why this runs after that assignment.
                if (item.retweeted_status.status != 1){
                    vh.retweetedContentView.setText("抱歉，该话题已被作者删除");
                    vh.retweetedContentView.setTextColor(Color.parseColor("#666666"));
                    vh.retweetedContentView.setOnTouchListener(null);
                    vh.retweetedLayout.setOnClickListener(null);
                    vh.retweetedTimeView.setVisibility(View.GONE);
                    vh.retweetedPictureGrid.setVisibility(View.GONE);
                    vh.retweetedPictureImage.setVisibility(View.GONE);
                    vh.transmitLayout.setOnClickListener(new RetweetDeletedClickListener(this));

                }else {
                    // Builds an HTML link to the stock for viewpoint and announcement posts, or to
                    // the original author otherwise, followed by the original text. For example,
                    // user id 42 named Ann gives a link ending in uid:42 with text "@Ann ", then
                    // ":" and the text.
                    String content = "";
                    if (item.retweeted_status.weibo_type != null){
                        if (item.retweeted_status.weibo_type.equals("viewpoint")){
                            // viewpoint and announcement originals must carry stock_info, which is
                            // dereferenced without a check.
                            content = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code
                                    + "'>$" + item.retweeted_status.stock_info.name + "("+item.retweeted_status.stock_info.code+")" + "$</a>:" + item.retweeted_status.text;
                        } else if (item.retweeted_status.weibo_type.equals("announcement")){
                            content = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code
                                    + "'>$" + item.retweeted_status.stock_info.name + "("+item.retweeted_status.stock_info.code+")" + "$</a>:" + item.retweeted_status.text;
                        }else {
                            content = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id
                                    + "'>@" + item.retweeted_status.user.name + " </a>:"
                                    + item.retweeted_status.text;
                        }
                    } else {
                        content = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id
                                + "'>@" + item.retweeted_status.user.name + " </a>:"
                                + item.retweeted_status.text;
                    }
                    vh.retweetedContentView.setText(HtmlSpanner.toSpannedWithHandlers(content , null, new StockLinkTagHandler(context)));
                    vh.retweetedContentView.setTextColor(vh.retweetedContentTextColors);
                    vh.retweetedContentView.setMovementMethod(LinkMovementMethod.getInstance());
                    // The label means "Original post time:"; this line uses formatRelativeTime,
                    // while the main row uses formatRelativeOrDash.
                    vh.retweetedTimeView.setText("原帖发布时间："+StockFormatUtil.formatRelativeTime(item.retweeted_status.create_at.longValue()));
                    vh.retweetedTimeView.setVisibility(View.VISIBLE);
                    // Taps on spans run the span; any other tap on the retweet text opens the
                    // original post.
                    vh.retweetedContentView.setOnTouchListener(new RetweetTouchListener(this, item));
                    if (item.retweeted_status.imgs_detail == null || item.retweeted_status.imgs_detail.size() == 0) {
                        vh.retweetedPictureGrid.setVisibility(View.GONE);
                        vh.retweetedPictureImage.setVisibility(View.GONE);
                    } else {
                        List<String> imageUrls = new ArrayList<String>();
                        List<String> bigImageUrls = new ArrayList<String>();

                        // Same URL filling as the main post; imgs_attr of the original must be
                        // present when it has images.
                        StockFormatUtil.appendImageUrls(item.retweeted_status.imgs_detail, imageUrls, bigImageUrls, item.retweeted_status.imgs_attr.small, item.retweeted_status.imgs_attr.big);
                        if (item.retweeted_status.imgs_detail.size() == 1) {
                            vh.retweetedPictureGrid.setVisibility(View.GONE);
                            Picasso.with(context).load(imageUrls.get(0)).transform(new CircleImageTransform(ScreenUtils.getScreenSize(context))).into(vh.retweetedPictureImage);
                            vh.retweetedPictureImage.setVisibility(View.VISIBLE);
                            vh.retweetedPictureImage
                                    .setOnClickListener(new RetweetImageClickListener(this, bigImageUrls));
                        } else {
                            vh.retweetedPictureImage.setVisibility(View.GONE);
                            PictureAdapter adapter = new PictureAdapter(context, imageUrls.toArray(new String[imageUrls.size()]),
                                    bigImageUrls.toArray(new String[bigImageUrls.size()]));
                            vh.retweetedPictureGrid.setAdapter(adapter);
                            vh.retweetedPictureGrid.setVisibility(View.VISIBLE);
                        }
                    }
                }


            }
        }
        return convertView;
    }


    /**
     * Per-row cache of child views, kept as the row's tag; the private constructor leaves creation
     * to the enclosing adapter.
     */
    class ViewHolder {
        TextView contentView;
        ImageView avatarImage, vipBadge, moreButton, pictureImage, retweetedPictureImage;
        TextView nameView, timeView, repostsView, commentsView, attitudesView, fromView, retweetedTimeView, retweetedContentView, deleteView;

        GridView pictureGrid, retweetedPictureGrid;

        /**
         * Text colours from XML, captured at inflation and restored after a deleted-post bind
         * turned the text grey.
         */
        ColorStateList contentTextColors, retweetedContentTextColors;

        ImageView attitudesIcon;

        View transmitLayout, commentLayout, praiseLayout, retweetedLayout, topicLayout, contentLayout;

        private ViewHolder() {}
    }
}

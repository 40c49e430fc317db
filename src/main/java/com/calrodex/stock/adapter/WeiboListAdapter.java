/*
 * Backs a feed list with two row layouts: a follow-recommendation row for items whose weibo_type
 * is "recommend_collect", and a post row for every other item. getView dispatches on
 * getItemViewType. Each row builder inflates its layout once, keeps the views in a holder stored
 * as the view tag, and rebinds every field when the view is reused. A post row shows an author or
 * stock header, HTML text with tappable links, pictures, an embedded original post and repost,
 * comment and praise counters, and any status other than 1 is treated as deleted. Row listeners
 * receive the adapter itself, which gives them context, the two callbacks, checkLoggedIn,
 * onPraiseClicked, openTopicEditor and notifyOperation.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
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
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are rebound from their item on every getView call. Each branch below must therefore set the
 * visibility, text and listener of every view it touches, or a recycled row keeps the state of the
 * item it showed before.
 */
public class WeiboListAdapter extends BaseAdapter {

    /**
     * One shared instance serves the repost, comment and praise buttons of every deleted post,
     * since it is built only from the adapter and holds no per-row state.
     */
    final View.OnClickListener deletedClickListener = new DeletedToastListener(this);

    /**
     * Used to inflate layouts, load resources and images, and start activities; row listeners such
     * as UserAvatarClickListener read it directly.
     */
    Context context;

    /**
     * Both callbacks may be null. onPraiseClicked does nothing without actionListener, and
     * notifyOperation does nothing without operationListener.
     */
    WeiboAdapter.WeiboClickListener actionListener;
    WeiboAdapter.WeiboOperationListener operationListener;

    /**
     * Created in the constructor and afterwards only cleared and refilled by setItems, so it is
     * never null and getCount works before any data is set.
     */
    private List<WeiboItem> items;

    public WeiboListAdapter(Context context) {
        this.context = context;

        items = new ArrayList<WeiboItem>();
    }

    /**
     * Builds a follow-recommendation row. The view and its RecommendFollowHolder are created only
     * when no recycled view is given; otherwise the holder is read back from the tag, and then
     * every field is rebound from the item at position.
     */
    private View recommendFollowView(int position, View convertView) {
        RecommendFollowHolder holder;
        if (convertView == null) {
            holder = new RecommendFollowHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_recommend_follow, null);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.avatarVerified = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.reason = (TextView) convertView.findViewById(R.id.tv_reason);
            holder.desc = (TextView) convertView.findViewById(R.id.tv_desc);
            holder.followButton = (ImageView) convertView.findViewById(R.id.iv_follow);
            holder.nameLayout = convertView.findViewById(R.id.ll_name);
            holder.recommendInfo = (TextView) convertView.findViewById(R.id.tv_recommend_info);

            convertView.setTag(holder);
        } else {
            holder = (RecommendFollowHolder) convertView.getTag();
        }

        final WeiboItem item = items.get(position);
        ImageLoader.loadAvatar(context, item.user.avatar, holder.avatar);
        // A vip_type of "blue" or "yellow" picks one of two verification badges. Any other value,
        // null included, hides the badge so a recycled row drops the previous user's badge.
        if ("blue".equals(item.user.vip_type)) {
            holder.avatarVerified.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.genius_checked_company_130));
            holder.avatarVerified.setVisibility(View.VISIBLE);
        } else if ("yellow".equals(item.user.vip_type)) {
            holder.avatarVerified.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.genius_checked_niuren_130));
            holder.avatarVerified.setVisibility(View.VISIBLE);
        } else {
            holder.avatarVerified.setVisibility(View.GONE);
        }
        holder.name.setText(item.user.name);
        holder.reason.setText(item.user.recommend_info);

        // A blank or whitespace-only recommend_info hides the line. Otherwise it is parsed as HTML
        // with StockLinkTagHandler, and LinkMovementMethod makes its links respond to taps.
        if (item.recommend_info != null && !item.recommend_info.trim().equals("")) {
            holder.recommendInfo.setText(HtmlSpanner.toSpannedWithHandlers(item.recommend_info, null,
                    new StockLinkTagHandler(context)));
            holder.recommendInfo.setMovementMethod(LinkMovementMethod.getInstance());
            holder.recommendInfo.setVisibility(View.VISIBLE);
        } else {
            holder.recommendInfo.setVisibility(View.GONE);
        }

        // Uses the same blank test: a description of only spaces counts as empty and hides the
        // view.
        if (item.user.description != null && !item.user.description.trim().equals("")) {
            holder.desc.setVisibility(View.VISIBLE);
            holder.desc.setText(item.user.description);
        } else {
            holder.desc.setVisibility(View.GONE);
        }

        // New listeners are made on each bind because they capture this row's item; listeners left
        // on a recycled view would act on the previous item.
        holder.avatar.setOnClickListener(new UserAvatarClickListener(this, item));
        holder.nameLayout.setOnClickListener(new GeniusNameClickListener(this, item));
        // The follow button is disabled when isCollect is already set. Its listener is still
        // replaced, so the button always points at the current item.
        holder.followButton.setEnabled(!item.user.isCollect);
        holder.followButton.setOnClickListener(new FollowClickListener(this, item));

        return convertView;
    }

    /**
     * Runs the praise action and its visual feedback for one row. Nothing happens unless
     * actionListener is set. If it is, the listener is told about the item, and the row switches
     * to the praised look as soon as that call returns.
     */
    final void onPraiseClicked(final ImageView attitudesIcon, final TextView attitudes,
            final View praiseLayout, final WeiboItem item) {
        if (actionListener != null) {
            actionListener.onClick(item);

            // Replacing the praise button's listener sends a second tap on this row to
            // LikedToastListener instead of repeating the praise.
            praiseLayout.setOnClickListener(new LikedToastListener(this));
            attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise_red));
            // Scales the icon from 1.0 to 1.3 on both axes around a pivot at half its width and
            // 70% of its height. setFillAfter keeps it at 1.3 after the 400 ms run.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
            scaleAnimation.setDuration(400);
            scaleAnimation.setFillAfter(true);
            attitudesIcon.setAnimation(scaleAnimation);

            scaleAnimation.start();
            scaleAnimation.setAnimationListener(new LikeAnimationListener(this, attitudes, attitudesIcon));
        }
    }

    /**
     * Fills the embedded original-post block, shown only when retweeted_status and its user are
     * both present. A status other than 1 shows a grey deleted notice and strips pictures and
     * click handling. Otherwise it binds the original's linked text, time, pictures and tap
     * handlers.
     */
    private void bindRetweeted(WeiboViewHolder holder, final WeiboItem item) {
        if (item.retweeted_status != null && item.retweeted_status.user != null) {
            holder.retweetedLayout.setVisibility(View.VISIBLE);
            if (item.retweeted_status.status != 1) {
                holder.retweetedContent.setText("抱歉，该话题已被作者删除");
                holder.retweetedContent.setTextColor(Color.parseColor("#666666"));
                holder.retweetedTime.setVisibility(View.GONE);

                holder.retweetedPicture.setVisibility(View.GONE);
                holder.retweetedPictureImage.setVisibility(View.GONE);
                holder.retweetedPictureLayout.setVisibility(View.GONE);
                // getWeiboView applies the same rule again when it binds the repost counter, so
                // the two must stay consistent.
                holder.transmitLayout.setOnClickListener(new DeletedTopicClickListener(this));

                // Clearing these keeps a recycled row from opening or reporting the original post
                // of the previous item.
                holder.retweetedLayout.setOnClickListener(null);
                holder.retweetedContent.setOnTouchListener(null);
            } else {
                String retweetedText = null;
                // Originals of type viewpoint or announcement are prefixed with a stock link built
                // from stock_info, so those two types need a non-null stock_info. For example,
                // code 600000 and name X give a link labelled $X(600000)$ to the stock:600000
                // target, followed by a colon and the text.
                if (item.retweeted_status.weibo_type != null) {
                    if (item.retweeted_status.weibo_type.equals("viewpoint")) {
                        retweetedText = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>" + "$" +
                                item.retweeted_status.stock_info.name + "(" + item.retweeted_status.stock_info.code + ")" + "$</a>" +
                                ":" + item.retweeted_status.text;
                    } else if (item.retweeted_status.weibo_type.equals("announcement")) {
                        retweetedText = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>" + "$" +
                                item.retweeted_status.stock_info.name + "(" + item.retweeted_status.stock_info.code + ")" + "$</a>" +
                                ":" + item.retweeted_status.text;
                    } else {
                        // Any other type gets an author link labelled "@" plus the name and a
                        // trailing space, which targets uid: followed by the user id.
                        retweetedText = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>"
                                + "@" + item.retweeted_status.user.name + " "
                                + "</a>" + ":" + item.retweeted_status.text;
                    }
                } else {
                    retweetedText = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>"
                            + "@" + item.retweeted_status.user.name + " "
                            + "</a>" + ":" + item.retweeted_status.text;
                }
                // HtmlSpanner turns the markup into spans through StockLinkTagHandler, and
                // LinkMovementMethod lets the TextView react to taps on them.
                holder.retweetedContent.setText(HtmlSpanner.toSpannedWithHandlers(
                        retweetedText, null, new StockLinkTagHandler(context)));
                holder.retweetedContent.setTextColor(context.getResources()
                        .getColor(R.color.weibo_retweeted_content_color));
                holder.retweetedContent.setMovementMethod(LinkMovementMethod.getInstance());

                // The original's create_at is shown as relative time by
                // StockFormatUtil.formatRelativeTime, after a label for the original post time.
                holder.retweetedTime.setText("原帖发布时间：" + StockFormatUtil.formatRelativeTime(item.retweeted_status.create_at));
                holder.retweetedTime.setVisibility(View.VISIBLE);

                // A null or empty imgs_detail hides all three picture views. Otherwise
                // appendImageUrls fills parallel small and big URL lists from imgs_attr, so
                // imgs_attr must then be non-null.
                if (item.retweeted_status.imgs_detail != null && item.retweeted_status.imgs_detail.size() != 0) {
                    List<String> smallUrls = new ArrayList<String>();
                    List<String> bigUrls = new ArrayList<String>();
                    StockFormatUtil.appendImageUrls(item.retweeted_status.imgs_detail, smallUrls, bigUrls,
                            item.retweeted_status.imgs_attr.small, item.retweeted_status.imgs_attr.big);
                    // Exactly one picture goes into the single ImageView, loaded by Picasso with a
                    // CircleImageTransform built from the screen width, and a tap on it gets the
                    // big URLs. Two or more pictures go into the GridView through PictureAdapter.
                    if (item.retweeted_status.imgs_detail.size() == 1) {
                        holder.retweetedPicture.setVisibility(View.GONE);
                        Picasso.with(context)
                                .load(smallUrls.get(0))
                                .transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context)))
                                .into(holder.retweetedPictureImage);
                        holder.retweetedPictureLayout.setVisibility(View.VISIBLE);
                        holder.retweetedPictureImage.setVisibility(View.VISIBLE);
                        holder.retweetedPictureImage.setOnClickListener(new PictureClickListener3(this, bigUrls));
                    } else {
                        holder.retweetedPictureImage.setVisibility(View.GONE);
                        holder.retweetedPictureLayout.setVisibility(View.GONE);
                        holder.retweetedPicture.setAdapter(new PictureAdapter(context,
                                smallUrls.toArray(new String[smallUrls.size()]),
                                bigUrls.toArray(new String[bigUrls.size()])));
                        holder.retweetedPicture.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.retweetedPicture.setVisibility(View.GONE);
                    holder.retweetedPictureImage.setVisibility(View.GONE);
                    holder.retweetedPictureLayout.setVisibility(View.GONE);
                }

                holder.retweetedLayout.setOnClickListener(new RetweetClickListener2(this, item));
                // A tap on the quoted text outside a link reports the original post's id, not the
                // outer item's id.
                holder.retweetedContent.setOnTouchListener(new SpanTouchListener(item.retweeted_status.id));
            }
        } else {
            // With no original post, the block is hidden and its click listener dropped, so a
            // recycled row cannot open a previous item's original.
            holder.retweetedLayout.setVisibility(View.GONE);
            holder.retweetedPicture.setVisibility(View.GONE);
            holder.retweetedPictureImage.setVisibility(View.GONE);
            holder.retweetedPictureLayout.setVisibility(View.GONE);
            holder.retweetedLayout.setOnClickListener(null);
        }
    }

    /**
     * Puts the stock in the row header for viewpoint and announcement posts, showing the name
     * followed by the code in brackets; it does nothing when stock_info is null.
     */
    private void bindStock(final WeiboItem item, WeiboViewHolder holder) {
        if (item.stock_info != null) {
            ImageLoader.loadAvatar(context, item.stock_info.avatar, holder.avatar);
            holder.name.setText(item.stock_info.name + "(" + item.stock_info.code + ")");

            holder.avatar.setOnClickListener(new StockNameClickListener2(this, item));
            holder.name.setOnClickListener(new StockInfoClickListener(this, item));
        }
    }

    /**
     * Starts AddTopicActivity with the whole item as the "item" extra and action as the "type"
     * extra. putExtra only accepts the item because WeiboItem is Serializable or Parcelable.
     */
    void openTopicEditor(String action, WeiboItem item) {
        Intent intent = new Intent();
        intent.setClass(context, AddTopicActivity.class);
        intent.putExtra("item", item);
        intent.putExtra("type", action);
        context.startActivity(intent);
    }

    /**
     * Silently does nothing when no operation listener is set.
     */
    void notifyOperation(String id, String action) {
        if (operationListener != null) {
            operationListener.onOperation(id, action);
        }
    }

    /**
     * Returns true when StockApp reports a logged-in user. Otherwise it opens LoginActivity and
     * returns false, and callers such as PraiseClickListener2 skip their action.
     */
    final boolean checkLoggedIn() {
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            return false;
        }
        return true;
    }

    // Forwards taps on links inside the text; a tap elsewhere on the text reports the item id.
    class SpanTouchListener implements View.OnTouchListener {

        /**
         * The id reported for a tap outside any link: the post's own id for the body text, or the
         * original post's id for the quoted text.
         */
        private String itemId;

        SpanTouchListener(String itemId) {
            this.itemId = itemId;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            CharSequence text = ((TextView) v).getText();
            // Wraps the displayed text as a Spannable so getSpans can look up ClickableSpans at
            // the touched character offset.
            Spannable stext = Spannable.Factory.getInstance().newSpannable(text);
            boolean isSpanTouched = false;
            TextView widget = (TextView) v;
            int action = event.getAction();

            // Only DOWN and UP are examined. A link is clicked on UP, and a DOWN over a link is
            // only consumed; other actions such as MOVE return false.
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touch coordinates are relative to the view, and taking off the total padding and
                // adding the scroll turns them into layout coordinates. For example, x 50 with 12
                // px of left padding and no scroll gives 38.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                // The vertical position selects a text line, and the horizontal position selects
                // the nearest character offset on that line.
                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // Collects the ClickableSpans that cover offset off; when several overlap, only
                // the first is clicked.
                ClickableSpan[] link = stext.getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    if (action == MotionEvent.ACTION_UP) {
                        link[0].onClick(widget);
                    }
                    isSpanTouched = true;
                }
            }

            // An UP outside every link counts as a tap on the text and is reported with an empty
            // action through notifyOperation.
            if (!isSpanTouched) {
                if (action == MotionEvent.ACTION_UP) {
                    notifyOperation(itemId, "");
                }
            }

            // Returning true consumes the event, so the TextView's own handling,
            // LinkMovementMethod included, does not also process it; false passes it on.
            return isSpanTouched;
        }
    }

    /**
     * View cache for a follow-recommendation row, stored as that row's tag.
     */
    private class RecommendFollowHolder {
        ImageView avatar;
        ImageView avatarVerified;
        TextView name;
        TextView reason;
        TextView desc;
        TextView recommendInfo;
        ImageView followButton;
        View nameLayout;
    }

    /**
     * View cache for a post row, stored as its tag. Its fields are package-visible, so
     * PraiseClickListener2 can pass this row's praise icon and count to onPraiseClicked.
     */
    class WeiboViewHolder {
        TextView name;
        TextView time;
        TextView intro;
        TextView reposts;
        TextView comments;
        TextView attitudes;
        TextView tag1;
        TextView tag2;
        TextView from;

        TextView content;
        ImageView avatar;
        GridView picture;
        ImageView pictureImage;
        ImageView more;
        ImageView attitudesIcon;
        ImageView avatarVerified;
        ImageView followIcon;
        ImageView tag1Icon;
        ImageView tag2Icon;
        ImageView liveIcon;

        View topicLayout;
        View transmitLayout;
        View commentLayout;
        View praiseLayout;
        View dividerRecommend;
        View recommendLayout;

        View retweetedLayout;
        TextView retweetedTime;
        TextView retweetedContent;
        GridView retweetedPicture;
        ImageView retweetedPictureImage;
        View retweetedPictureLayout;

        private WeiboViewHolder() {}
    }

    public void setOperationListener(WeiboAdapter.WeiboOperationListener operationListener) {
        this.operationListener = operationListener;
    }

    public void setActionListener(WeiboAdapter.WeiboClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Copies the given list into the adapter's own list, so later changes to the caller's list do
     * not show until setItems is called again. A null or empty list clears all rows, and in both
     * cases the list is redrawn.
     */
    public void setItems(List<WeiboItem> items) {
        if (items != null && items.size() > 0) {
            if (this.items == null) {
                this.items = new ArrayList<WeiboItem>();
            }

            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        } else {
            this.items.clear();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they change whenever setItems replaces or reorders the data.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a weibo_type of "recommend_collect" uses the follow-recommendation layout (type 0).
        // Every other item, a null weibo_type included, uses the post layout (type 1).
        if ("recommend_collect".equals(items.get(position).weibo_type)) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the two values returned by getItemViewType. The list then hands getView only
        // recycled views of the same type, and the holder cast in each builder succeeds.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                return recommendFollowView(position, convertView);
            case 1:
                return getWeiboView(position, convertView);
        }

        return null;
    }

    /**
     * Builds a post row. As in recommendFollowView, the holder is created with the view and read
     * back from the tag on reuse, and then each section of the row is rebound in turn.
     */
    private View getWeiboView(int position, View convertView) {
        WeiboViewHolder holder;
        if (convertView == null) {
            holder = new WeiboViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_bbs_follow, null);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.picture = (GridView) convertView.findViewById(R.id.picture);
            holder.pictureImage = (ImageView) convertView.findViewById(R.id.picture_image);
            holder.attitudesIcon = (ImageView) convertView.findViewById(R.id.iv_attitudes);
            holder.topicLayout = convertView.findViewById(R.id.ll_topic);
            holder.transmitLayout = convertView.findViewById(R.id.ll_transmit);
            holder.commentLayout = convertView.findViewById(R.id.ll_comment);
            holder.praiseLayout = convertView.findViewById(R.id.ll_praise);

            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.reposts = (TextView) convertView.findViewById(R.id.tv_reposts);
            holder.comments = (TextView) convertView.findViewById(R.id.tv_comments);
            holder.attitudes = (TextView) convertView.findViewById(R.id.tv_attitudes);
            holder.more = (ImageView) convertView.findViewById(R.id.weibo_more);
            holder.avatarVerified = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);

            holder.retweetedLayout = convertView.findViewById(R.id.ll_retweeted);
            holder.retweetedTime = (TextView) convertView.findViewById(R.id.retweeted_time);
            holder.retweetedContent = (TextView) convertView.findViewById(R.id.retweeted_content);
            holder.retweetedPicture = (GridView) convertView.findViewById(R.id.retweeted_picture);
            holder.retweetedPictureImage = (ImageView) convertView.findViewById(R.id.retweeted_picture_image);
            holder.retweetedPictureLayout = convertView.findViewById(R.id.retweeted_picture_image_layout);

            holder.from = (TextView) convertView.findViewById(R.id.tv_from);
            holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);

            holder.recommendLayout = convertView.findViewById(R.id.ll_recommend_weibo);
            holder.tag2 = (TextView) convertView.findViewById(R.id.tv_tag2);
            holder.tag1 = (TextView) convertView.findViewById(R.id.tv_tag1);
            holder.tag1Icon = (ImageView) convertView.findViewById(R.id.iv_tag1);
            holder.tag2Icon = (ImageView) convertView.findViewById(R.id.iv_tag2);
            holder.dividerRecommend = convertView.findViewById(R.id.divider_recommend_weibo);
            holder.followIcon = (ImageView) convertView.findViewById(R.id.iv_follow);

            holder.liveIcon = (ImageView) convertView.findViewById(R.id.iv_live);

            convertView.setTag(holder);
        } else {
            holder = (WeiboViewHolder) convertView.getTag();
        }

        final WeiboItem item = items.get(position);

        // Posts of type recommend_weibo show the recommendation strip, the follow icon and the
        // tags, and always hide the intro and live icon. All other posts show either the live icon
        // or the intro.
        if (item.weibo_type != null && item.weibo_type.equals("recommend_weibo")) {
            holder.recommendLayout.setVisibility(View.VISIBLE);
            holder.dividerRecommend.setVisibility(View.VISIBLE);
            holder.followIcon.setVisibility(View.VISIBLE);
            holder.followIcon.setEnabled(!item.user.isCollect);
            holder.intro.setVisibility(View.GONE);

            holder.liveIcon.setVisibility(View.GONE);
            holder.liveIcon.setOnClickListener(null);

            holder.followIcon.setOnClickListener(new FollowCallbackClickListener(this, item, holder));

            if (item.user.tag != null && item.user.tag.size() != 0) {
                // A single tag is shown in the second slot with the first slot hidden; two or more
                // tags show only the first two.
                if (item.user.tag.size() == 1) {
                    holder.tag2.setText(item.user.tag.get(0));
                    holder.tag1.setVisibility(View.GONE);
                    holder.tag1Icon.setVisibility(View.GONE);
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2Icon.setVisibility(View.VISIBLE);
                } else {
                    holder.tag1.setText(item.user.tag.get(0));
                    holder.tag2.setText(item.user.tag.get(1));
                    holder.tag1.setVisibility(View.VISIBLE);
                    holder.tag1Icon.setVisibility(View.VISIBLE);
                    holder.tag2.setVisibility(View.VISIBLE);
                    holder.tag2Icon.setVisibility(View.VISIBLE);
                }
            } else {
                holder.tag1.setVisibility(View.GONE);
                holder.tag1Icon.setVisibility(View.GONE);
                holder.tag2.setVisibility(View.GONE);
                holder.tag2Icon.setVisibility(View.GONE);
            }
        } else {
            holder.recommendLayout.setVisibility(View.GONE);
            holder.dividerRecommend.setVisibility(View.GONE);
            holder.followIcon.setVisibility(View.GONE);
            holder.followIcon.setEnabled(false);
            holder.tag1.setVisibility(View.GONE);
            holder.tag1Icon.setVisibility(View.GONE);
            holder.tag2.setVisibility(View.GONE);
            holder.tag2Icon.setVisibility(View.GONE);
            holder.followIcon.setOnClickListener(null);

            // A nonzero zb_hid shows the live icon and hides the intro. When it is zero, the intro
            // shows type_intro unless that is blank.
            if (item.user.zb_hid != 0) {
                holder.liveIcon.setVisibility(View.VISIBLE);
                holder.liveIcon.setOnClickListener(new LiveRoomClickListener(this, item));

                holder.intro.setVisibility(View.GONE);
            } else {
                holder.liveIcon.setVisibility(View.GONE);
                holder.liveIcon.setOnClickListener(null);

                if (item.type_intro != null && !item.type_intro.trim().equals("")) {
                    holder.intro.setText(item.type_intro);
                    holder.intro.setVisibility(View.VISIBLE);
                } else {
                    holder.intro.setVisibility(View.GONE);
                }
            }
        }

        // Posts of type viewpoint and announcement get a source label and a stock header. All
        // others, a null type included, get an empty source and the author header.
        if (item.weibo_type != null) {
            if (item.weibo_type.equals("viewpoint")) {
                holder.from.setText("来自研报");
                bindStock(item, holder);
            } else if (item.weibo_type.equals("announcement")) {
                holder.from.setText("来自公告");
                bindStock(item, holder);
            } else {
                holder.from.setText("");
                bindUser(item, holder);
            }
        } else {
            holder.from.setText("");
            bindUser(item, holder);
        }

        // A deleted post never shows the verification badge; otherwise vip_type picks the badge as
        // on the recommendation row.
        if (item.status != 1) {
            holder.avatarVerified.setVisibility(View.GONE);
        } else if ("blue".equals(item.user.vip_type)) {
            holder.avatarVerified.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.genius_checked_company_130));
            holder.avatarVerified.setVisibility(View.VISIBLE);
        } else if ("yellow".equals(item.user.vip_type)) {
            holder.avatarVerified.setImageDrawable(context.getResources().
                    getDrawable(R.drawable.genius_checked_niuren_130));
            holder.avatarVerified.setVisibility(View.VISIBLE);
        } else {
            holder.avatarVerified.setVisibility(View.GONE);
        }

        // A null create_at clears the time rather than leaving the recycled row's time in place.
        if (item.create_at != null) {
            holder.time.setText(StockFormatUtil.formatRelativeOrDash(item.create_at));
        } else {
            holder.time.setText("");
        }

        // A deleted post shows a fixed grey notice and loses both text touch handling and the
        // detail tap. A live post gets parsed HTML text, link handling, and tap reporting for
        // item.id.
        if (item.status != 1) {
            holder.content.setText("抱歉，该话题已被作者删除");
            holder.content.setTextColor(Color.parseColor("#666666"));
            holder.content.setOnTouchListener(null);
            holder.topicLayout.setOnClickListener(null);
        } else {
            holder.content.setText(HtmlSpanner.toSpannedWithHandlers(
                    item.text, null, new StockLinkTagHandler(context)));
            holder.content.setTextColor(context.getResources().getColor(R.color.weibo_content_color));
            holder.content.setMovementMethod(LinkMovementMethod.getInstance());
            holder.content.setOnTouchListener(new SpanTouchListener(item.id));
            holder.topicLayout.setOnClickListener(new DetailClickListener(this, item));
        }

        // Pictures follow the same rule as the original-post block: none, one in the single
        // ImageView, or several in the GridView. A deleted post shows none.
        if (item.status != 1) {
            holder.picture.setVisibility(View.GONE);
            holder.pictureImage.setVisibility(View.GONE);
        } else if (item.imgs_detail != null && item.imgs_detail.size() != 0) {
            List<String> smallUrls = new ArrayList<String>();
            List<String> bigUrls = new ArrayList<String>();
            StockFormatUtil.appendImageUrls(item.imgs_detail, smallUrls, bigUrls,
                    item.imgs_attr.small, item.imgs_attr.big);
            if (item.imgs_detail.size() == 1) {
                holder.picture.setVisibility(View.GONE);
                Picasso.with(context)
                        .load(smallUrls.get(0))
                        .transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context)))
                        .into(holder.pictureImage);
                holder.pictureImage.setVisibility(View.VISIBLE);
                holder.pictureImage.setOnClickListener(new ImagesClickListener(this, bigUrls));
            } else {
                holder.pictureImage.setVisibility(View.GONE);
                holder.picture.setAdapter(new PictureAdapter(context,
                        smallUrls.toArray(new String[smallUrls.size()]),
                        bigUrls.toArray(new String[bigUrls.size()])));
                holder.picture.setVisibility(View.VISIBLE);
            }
        } else {
            holder.picture.setVisibility(View.GONE);
            holder.pictureImage.setVisibility(View.GONE);
        }

        // The whole original-post block is hidden for a deleted post; otherwise bindRetweeted
        // decides what it shows.
        if (item.status != 1) {
            holder.retweetedLayout.setVisibility(View.GONE);
            holder.retweetedTime.setVisibility(View.GONE);
            holder.retweetedPicture.setVisibility(View.GONE);
            holder.retweetedPictureImage.setVisibility(View.GONE);
            holder.retweetedPictureLayout.setVisibility(View.GONE);
        } else {
            bindRetweeted(holder, item);
        }

        // Each counter shows its number when nonzero and its word label at zero; for example, a
        // transmitted_count of 12 shows "12", while 0 shows the repost label. A deleted post
        // always shows the labels and sends taps to deletedClickListener.
        if (item.status != 1) {
            holder.reposts.setText("转发");
            holder.transmitLayout.setOnClickListener(deletedClickListener);
        } else {
            if (item.transmitted_count != 0) {
                holder.reposts.setText(item.transmitted_count + "");
            } else {
                holder.reposts.setText("转发");
            }
            // Reposting is refused with a toast when the quoted original exists but is deleted.
            if (item.retweeted_status != null && item.retweeted_status.user != null
                    && item.retweeted_status.status != 1) {
                holder.transmitLayout.setOnClickListener(new DeletedTopicClickListener(this));
            } else {
                holder.transmitLayout.setOnClickListener(new TransmitClickListener2(this, item));
            }
        }

        if (item.status != 1) {
            holder.comments.setText("评论");
            holder.commentLayout.setOnClickListener(deletedClickListener);
        } else {
            if (item.comment_count != 0) {
                holder.comments.setText(item.comment_count + "");
            } else {
                holder.comments.setText("评论");
            }
            holder.commentLayout.setOnClickListener(new CommentClickListener2(this, item));
        }

        if (item.status != 1) {
            holder.attitudes.setText("赞");
            holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise));
            holder.praiseLayout.setOnClickListener(deletedClickListener);
        } else {
            if (item.praise_count != 0) {
                holder.attitudes.setText(item.praise_count + "");
            } else {
                holder.attitudes.setText("赞");
            }
            // has_praise picks the red icon with a toast-only listener, or the plain icon with
            // PraiseClickListener2. That listener needs the holder to reach this row's icon and
            // count.
            if (item.has_praise) {
                holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise_red));
                holder.praiseLayout.setOnClickListener(new AlreadyPraisedClickListener2(this));
            } else {
                holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise));
                holder.praiseLayout.setOnClickListener(new PraiseClickListener2(this, holder, item));
            }
        }

        return convertView;
    }

    /**
     * Puts the author in the row header with avatar and name listeners; it does nothing when
     * item.user is null.
     */
    private void bindUser(final WeiboItem item, WeiboViewHolder holder) {
        if (item.user != null) {
            ImageLoader.loadAvatar(context, item.user.avatar, holder.avatar);
            holder.name.setText(item.user.name);

            holder.avatar.setOnClickListener(new GeniusClickListener2(this, item));
            holder.name.setOnClickListener(new GeniusAvatarClickListener(this, item));
        }
    }
}

/*
 * Drives a pinned-section list of comments. setItems rebuilds the entries: a section header always
 * comes first, followed by one entry per comment, or by a single placeholder entry when the list
 * is null or empty. getView builds each row by its entry's view type; comment rows are bound
 * through a reused CommentViewHolder and get avatar, name, praise and link-touch listeners. A
 * praise tap goes to PraiseClickListener3, which calls checkLogin and then playPraiseAnimation.
 * That method reports the comment to the praise listener and animates the icon.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class WeiboCommentAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
    private List<ListEntry> entries;
    Context context;
    /**
     * Set through setPraiseListener; while it is null, playPraiseAnimation does nothing at all,
     * not even the animation.
     */
    private WeiboAdapter.WeiboClickListener praiseListener;
    private CircleBitmapTransform avatarTransform;

    class CommentViewHolder {
        public ImageView avatarView, attitudesIcon, vipIcon;
        public TextView nameText,timeText, attitudesCountText, contentText;
        public  View attitudesLayout;

        private CommentViewHolder() {}
    }

    public WeiboCommentAdapter(Context context) {
        this.context = context;
        // Empty until setItems runs, so getCount is 0 and no header shows before the first load.
        this.entries = new ArrayList<ListEntry>();
        avatarTransform = new CircleBitmapTransform(context, 50, 3);
    }

    /**
     * Disables the praise layout right after reporting the comment, so a second tap cannot praise
     * it again while the row is shown.
     */
    final void playPraiseAnimation(final ImageView praiseView, final TextView praiseCountText, final View praiseLayout, WeiboCommentItem comment) {

        if (praiseListener != null) {
            praiseListener.onClick(comment);
            praiseLayout.setEnabled(false);
            praiseLayout.setClickable(false);
            praiseView.setImageDrawable(this.context.getResources().getDrawable(R.drawable.weibo_praise_red));
            // Scales the icon from 1 to 1.3 times around a pivot at half its width and 70% of its
            // height over 400 ms; fillAfter keeps it enlarged once the animation ends.
            ScaleAnimation mScaleAnimation = new ScaleAnimation(1f, 1.3f,
                    1f, 1.3f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.7f);
            mScaleAnimation.setDuration(400);
            mScaleAnimation.setFillAfter(true);
            praiseView.setAnimation(mScaleAnimation);
            mScaleAnimation.start();
            mScaleAnimation.setAnimationListener(new CountBounceListener(this, praiseCountText, praiseView));
        }
    }
    /**
     * Returns true when logged in. Otherwise it starts LoginActivity from the adapter's context
     * and returns false, and the caller then stops.
     */
    final boolean checkLogin() {
        boolean isLogin = true;
        if (!StockApp.getInstance().isLoggedIn()) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
            isLogin = false;
        }

        return isLogin;
    }

    public void setPraiseListener(WeiboAdapter.WeiboClickListener praiseListener) {
        this.praiseListener = praiseListener;
    }

    public void setItems(List<WeiboCommentItem> items) {
        // A null or empty list still gets the header plus an empty-state row, so the pinned header
        // never disappears.
        if (items == null || items.size() == 0) {
            this.entries.clear();
            this.entries.add(new SectionEntry());
            this.entries.add(new EmptyEntry());
            notifyDataSetChanged();
            return;
        }

        if (this.entries == null) {
            this.entries = new ArrayList<ListEntry>();
        }
        this.entries.clear();

        // The header goes first, so comment i lands at position i + 1.
        this.entries.add(new SectionEntry());
        for (WeiboCommentItem item : items) {
            CommentEntry entry = new CommentEntry();
            entry.comment = item;
            this.entries.add(entry);
        }


        notifyDataSetChanged();
    }

    // only the section header at the top is pinned
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType==0;
    }



    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public Object getItem(int position) {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each entry reports its type as a ViewType ordinal, which the list uses to hand back
        // recycled views of the same kind.
        return entries.get(position).getViewType();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (getItemViewType(position) == ViewType.ITEM_TYPE.ordinal()) {
            view = LayoutInflater.from(this.context).inflate(R.layout.item_topic_detail_section, null);
        } else if(getItemViewType(position) == ViewType.EMPTY_TYPE.ordinal()){
            TextView emptyTextView = new TextView(context);
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
            emptyTextView.setLayoutParams(params);
            emptyTextView.setGravity(Gravity.CENTER);
            emptyTextView.setPadding(0, 40, 0, 40);
            emptyTextView.setBackgroundColor(context.getResources().getColor(R.color.white));
            emptyTextView.setTextColor(context.getResources().getColor(R.color.weibo_operation_color));
            emptyTextView.setText("快来抢沙发吧~");

            view = emptyTextView;
        }else {
            final CommentViewHolder holder;
            // A non-null convertView here comes from a comment row, since the list recycles by
            // view type, so its tag is a CommentViewHolder.
            if (convertView == null) {
                holder = new CommentViewHolder();
                view = LayoutInflater.from(this.context).inflate(R.layout.item_weibo_topic_detail, null);
                holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
                holder.vipIcon = (ImageView) view.findViewById(R.id.iv_avatar_addV);
                holder.attitudesIcon = (ImageView) view.findViewById(R.id.iv_attitudes);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.timeText = (TextView) view.findViewById(R.id.tv_time);
                holder.attitudesCountText = (TextView) view.findViewById(R.id.tv_attitudes);
                holder.contentText = (TextView) view.findViewById(R.id.tv_content);
                holder.attitudesLayout = view.findViewById(R.id.ll_attitudes);
                view.setTag(holder);
            } else {
                holder = (CommentViewHolder) convertView.getTag();
            }
            // Only CommentEntry rows reach this branch, and only they have comment set by
            // setItems.
            WeiboCommentItem comment = entries.get(position).comment;

            // Both branches set every user-dependent view, because a recycled row may still hold
            // another comment's avatar, badge and listeners.
            if (comment.user != null) {

                ImageLoader.loadAvatar(this.context, comment.user.avatar, holder.avatarView);

                if ("blue".equals(comment.user.vip_type)) {
                    holder.vipIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                    holder.vipIcon.setVisibility(View.VISIBLE);
                } else if ("yellow".equals(comment.user.vip_type)) {
                    holder.vipIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                    holder.vipIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.vipIcon.setVisibility(View.GONE);
                }

                holder.nameText.setText(comment.user.name);
                holder.avatarView.setOnClickListener(new OpenCommentUserAvatarListener(this, comment));
                holder.nameText.setOnClickListener(new OpenCommentUserNameListener(this, comment));

            } else {
                // Cancels any pending Picasso request for this view before setting the default, so
                // that request cannot replace the default image afterwards.
                com.squareup.picasso.Picasso.with(this.context).cancelRequest(holder.avatarView);
                holder.avatarView.setImageResource(R.drawable.recommender_avatar_default);
                holder.vipIcon.setVisibility(View.GONE);
                holder.nameText.setText("");
                holder.avatarView.setOnClickListener(null);
                holder.nameText.setOnClickListener(null);
                holder.avatarView.setClickable(false);
                holder.nameText.setClickable(false);
            }

            holder.timeText.setText(StockFormatUtil.formatRelativeOrDash(comment.create_at.longValue()));

            // A count of 0 shows no number rather than "0".
            holder.attitudesCountText.setText(comment.praise_count == 0 ? "" : (comment.praise_count + ""));

            // Any ClickableSpan in the spanned result becomes tappable through the
            // TextTouchListener set below.
            holder.contentText.setText(HtmlSpanner.toSpannedWithHandlers(comment.text, null, new StockLinkTagHandler(this.context)));
            // An already praised comment gets a disabled layout and the red icon, so a listener
            // left from an earlier binding cannot fire. Otherwise the layout is re-enabled and
            // given a listener bound to this holder and comment.
            if (comment.has_praise) {
                holder.attitudesLayout.setEnabled(false);
                holder.attitudesLayout.setClickable(false);
                holder.attitudesIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.weibo_praise_red));
            } else {
                holder.attitudesLayout.setClickable(true);
                holder.attitudesLayout.setEnabled(true);
                holder.attitudesIcon.setImageDrawable(this.context.getResources().getDrawable(R.drawable.weibo_praise));
                holder.attitudesLayout.setOnClickListener(new PraiseClickListener3(this, holder, comment));
            }
            holder.contentText.setOnTouchListener(new TextTouchListener(this));
        }

        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 4;
    }

    public class CommentEntry extends ListEntry {
        public CommentEntry() { }
        @Override
        public int getViewType() { return ViewType.COMMENT_TYPE.ordinal(); }
    }

    public class SectionEntry extends ListEntry {
        public SectionEntry() {}
        @Override
        public int getViewType() { return ViewType.ITEM_TYPE.ordinal(); }
    }

    public class EmptyEntry extends ListEntry {
        public EmptyEntry() {}
        @Override
        public int getViewType() { return ViewType.EMPTY_TYPE.ordinal(); }
    }

    /**
     * The ordinals serve as view types: ITEM_TYPE 0 is the section header, COMMENT_TYPE 1 a
     * comment and EMPTY_TYPE 2 the empty-state row. Reordering the constants changes which type
     * isItemViewTypePinned pins.
     */
    enum ViewType {
        ITEM_TYPE,
        COMMENT_TYPE,
        EMPTY_TYPE
    }

    /**
     * comment is only filled for CommentEntry; header and empty entries leave it null.
     */
    abstract class ListEntry {
        public abstract int getViewType();
        public WeiboCommentItem comment;
    }


}

/*
 * Binds up to 20 recommended members from a queue into list rows, showing avatar, name, coloured
 * tags, description, a badge and a follow button. Rows are recycled through a ViewHolder kept as
 * the view's tag, so getView must reset every field it sets on each bind. Follow taps go through
 * MemberFollowClickListener to the FollowListener set with setListener, and the current user's own
 * row gets no follow button.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.MemberRecommend;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.RankType;

import java.util.LinkedList;
import java.util.Queue;

public class PopularityAdapter extends BaseAdapter {

    private Context context;
    private Queue<MemberRecommend> members;
    /**
     * May be null, in which case every row shows the follow button.
     */
    private User user;

    public PopularityAdapter(Context context, Queue<MemberRecommend> members, User user) {
        this.context = context;
        this.members = members;
        this.user = user;
    }

    /**
     * Colours one whole string and returns it in a fresh builder. A string that trims to "|" gets
     * about_color; anything else gets live_teacher_point.
     */
    private SpannableStringBuilder buildTagSpan(String text) {

        Spannable tagSpan;
        SpannableStringBuilder sp = new SpannableStringBuilder();
        tagSpan = new SpannableString(text);
        if("|".equals(text.trim())) {
            tagSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            tagSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_teacher_point)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        }
        sp.append(tagSpan);
        return sp;
    }

    @Override
    public int getCount() {
        // Caps the row count at 20: 35 members give 20 rows, 7 give 7, and a null queue gives 0.
        return members != null ? (members.size() < 20 ? members.size() : 20) : 0;
    }

    @Override
    public Object getItem(int i) {
        // Indexes the queue by treating it as a LinkedList, so the queue passed in must be one.
        return ((LinkedList) members).get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position doubles as the id, so ids are not tied to a member.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            // Inflates with no parent. The ranking views are hidden once at creation, since no
            // bind here shows them.
            view = LayoutInflater.from(context).inflate(R.layout.item_popularity, null);
            holder.rankingText = (TextView) view.findViewById(R.id.tv_ranking);
            holder.rankingLayout = view.findViewById(R.id.ll_ranking);
            holder.nameText = (TextView) view.findViewById(R.id.tv_name);
            holder.tagText = (TextView) view.findViewById(R.id.tv_tag);
            holder.descText = (TextView) view.findViewById(R.id.tv_desc);
            holder.avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.vipImage = (ImageView) view.findViewById(R.id.iv_avatar_addV);
            holder.followButton = (ImageView) view.findViewById(R.id.iv_follow);
            holder.rankingText.setVisibility(View.GONE);
            holder.rankingLayout.setVisibility(View.GONE);
            view.setTag(holder);
        }
        else
            holder = (ViewHolder) view.getTag();
        MemberRecommend item = ((LinkedList<MemberRecommend>) members).get(i);
        ImageLoader.loadAvatar(context, item.avatar, holder.avatarImage);
        holder.nameText.setText(item.name);
        holder.tagText.setText(item.tag != null ? item.tag.toString() : "");
        holder.descText.setText(item.description);

        // Tags ["A","B"] build "A | B | ". The delete then leaves "A | B ", and each " | " gets
        // the separator colour via buildTagSpan.
        if (item.tag != null && item.tag.size() != 0) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            for(String tag : item.tag) {
                sb.append(buildTagSpan(tag));
                sb.append(buildTagSpan(" | "));
            }
            // drop the trailing "| " after the last tag
            sb.delete(sb.length()-2, sb.length());
            holder.tagText.setText(sb);

        } else {
            holder.tagText.setText("");
        }

        // "blue" and "yellow" each pick a badge drawable. Any other value, or null, hides the
        // badge; the explicit hide is needed because a recycled row may still show one.
        if (item.vip_type != null) {
            if ("blue".equals(item.vip_type)) {
                holder.vipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                holder.vipImage.setVisibility(View.VISIBLE);
            } else if ("yellow".equals(item.vip_type)) {
                holder.vipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                holder.vipImage.setVisibility(View.VISIBLE);
            } else {
                holder.vipImage.setVisibility(View.GONE);
            }
        } else {
            holder.vipImage.setVisibility(View.GONE);
        }
        // The member's id is compared with the logged-in user's uid, so the button is hidden on
        // the user's own entry.
        if(user != null && item.id == user.getUid()) {
            holder.followButton.setVisibility(View.GONE);
        } else {
            holder.followButton.setVisibility(View.VISIBLE);
            // Members already followed (isCollect) keep a visible but disabled button. A new
            // listener is set on each bind so a recycled row targets its current member.
            holder.followButton.setEnabled(!item.isCollect);
            holder.followButton.setOnClickListener(new MemberFollowClickListener(this, item));
        }
        view.setBackgroundColor(context.getResources().getColor(R.color.white));
        return view;
    }

    private class ViewHolder{
        TextView rankingText;
        View rankingLayout;
        TextView nameText;
        TextView tagText;
        TextView descText;
        ImageView avatarImage;
        ImageView vipImage;
        ImageView followButton;
    }

    public interface FollowListener {

        public void follow(MemberRecommend member, RankType type, View view);

    }

    /**
     * Package-private so MemberFollowClickListener can read it. While it is null, follow taps do
     * nothing.
     */
    FollowListener listener;

    public void setListener(FollowListener listener) {
        this.listener = listener;
    }
}

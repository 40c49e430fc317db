/*
 * Binds a ranked list of Billboard entries into item_billboard rows, showing each user's avatar,
 * badge, follow and subscribe state, and performance figures. getView recycles rows through
 * ViewHolder. On each bind it attaches new listener objects (GeniusClickListener3,
 * SubscribeClickListener, BlacklistClickListener) that hold this adapter and that row's billboard.
 * Those listeners read the package-private context and listener fields. They call back into
 * BillboardListener directly or go through showConfirmDialog, which wraps the action in
 * ActionClickListener2. The stored user decides whether a row's follow footer is shown.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.Billboard;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.List;

public class BillboardAdapter extends BaseAdapter {

    Context context;
    /**
     * Package-private so the click listener classes in this package can reach the callbacks; may
     * be null, and the listeners that use it check for null before calling.
     */
    BillboardListener listener;
    /**
     * User whose uid hides the follow footer on the row belonging to them; when null, every row
     * with a user shows the footer.
     */
    private User user;

    /**
     * Callbacks raised by the row click listeners; onConfirmAction receives the type string given
     * to showConfirmDialog, such as "delete" from the blacklist removal dialog.
     */
    public interface BillboardListener {

        void onConfirmAction(Billboard billboard, String type);

        void onSubscribe(Billboard billboard);

        void onCancelSubscribe(Billboard billboard);

        void onBlock(Billboard billboard);
    }

    /**
     * Affects only later binds; rows already on screen keep their footer state until getView runs
     * for them again, since no refresh is triggered here.
     */
    public void setUser(User user){
        this.user = user;
    }


    /**
     * Returns the four-character text "icon" with an ImageSpan covering all of it (0 to 4), so a
     * TextView draws the decoded drawable in place of the text; the bitmap is decoded on every
     * call.
     */
    private SpannableString makeRankIcon(int icon) {

        Bitmap bitmap = BitmapFactory.decodeResource(this.context.getResources(), icon);
        ImageSpan imageSpan = new ImageSpan(this.context, bitmap);
        SpannableString spannableString = new SpannableString("icon");
        spannableString.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Wraps billboard and type in an ActionClickListener2 and passes it to DialogUtils.showDialog
     * with the hint, alert and positive label; when that listener fires, onConfirmAction gets the
     * same billboard and type.
     */
    final void showConfirmDialog(final Billboard billboard, String hint, String alert, final String type,
            String postive) {
        ActionClickListener2 listener2 = new ActionClickListener2(this, billboard, type);
        DialogUtils.showDialog(this.context, hint, alert, listener2, postive);
    }

    private List<Billboard> billboards;

    /**
     * The list is kept by reference, so later changes the caller makes to it appear after
     * notifyDataSetChanged.
     */
    public BillboardAdapter(Context contxt, List<Billboard> data, BillboardListener listener, User user) {
        this.user = user;
        context = contxt;
        billboards = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so getView is never asked for a position in that case.
        return billboards != null ? billboards.size() : 0;
    }

    @Override
    public Object getItem(int position) {

        return billboards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A new row is inflated and its child views looked up once; the ViewHolder is stored in
        // the view's tag and reused on every later bind of that recycled view.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_billboard, null);
            vh.ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
            vh.name = (TextView) convertView.findViewById(R.id.tv_name);
            vh.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            vh.avatarV = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            vh.yieldIcon = (ImageView) convertView.findViewById(R.id.iv_yield);
            vh.followLayout = convertView.findViewById(R.id.followlayout);
            vh.subscribeBg = convertView.findViewById(R.id.subscribebg);
            vh.followImage = (ImageView) convertView.findViewById(R.id.followimg);
            vh.subscribeImage = (ImageView) convertView.findViewById(R.id.subscribeimg);
            vh.ninetyDaysRate = (TextView) convertView.findViewById(R.id.tv_ninetyDaysGrowthRate);
            vh.totalYields = (TextView) convertView.findViewById(R.id.tv_totalYields);
            vh.winning = (TextView) convertView.findViewById(R.id.tv_winning);
            vh.annualInterest = (TextView) convertView.findViewById(R.id.tv_annualInterest);
            vh.holdDays = (TextView) convertView.findViewById(R.id.tv_holdDays);
            vh.tradeTimes = (TextView) convertView.findViewById(R.id.tv_tradeTimes);
            vh.followFooter = convertView.findViewById(R.id.follow_footer);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        Billboard billboard = billboards.get(position);
        if (billboard != null) {
            // Rows are recycled, so a row without a user must undo what a previous bind set: text,
            // images, badge, any pending yield image load, background and every click listener.
            if (billboard.user == null) {
                vh.name.setText("");
                vh.avatar.setImageDrawable(null);
                com.squareup.picasso.Picasso.with(context).cancelRequest(vh.yieldIcon);
                vh.yieldIcon.setImageDrawable(null);
                vh.avatarV.setVisibility(View.GONE);
                vh.followImage.setImageResource(R.drawable.user_follow);
                vh.subscribeImage.setImageResource(R.drawable.user_unsubscribe);
                vh.subscribeBg.setBackground(null);
                vh.subscribeBg.setOnClickListener(null);
                vh.followLayout.setOnClickListener(null);
                convertView.setOnClickListener(null);
            }
            else{
                ImageLoader.loadAvatar(context, billboard.user.avatar, vh.avatar);
                vh.name.setText(billboard.user.name);
                // A blacklisted user shows the blacklist icon regardless of isCollect; otherwise
                // the icon shows whether the user is followed.
                if(!billboard.user.isDefriend){
                    vh.followImage.setImageResource(billboard.user.isCollect ? R.drawable.user_unfollow : R.drawable.user_follow);
                }else{
                    vh.followImage.setImageResource(R.drawable.move_black_list);
                }
                // Subscription types "sf" and "none" use the unsubscrible drawable pair; any other
                // type, including null, uses the regular subscribe pair; within each pair
                // isSubscribe picks the image.
                if ("sf".equals(billboard.user.subType) || "none".equals(billboard.user.subType)) {
                    vh.subscribeImage.setImageDrawable(billboard.user.isSubscribe ? context.getResources().getDrawable(
                            R.drawable.user_unsubscrible_subed) : context.getResources().getDrawable(
                            R.drawable.user_unsubscrible_unsub));
                } else {
                    vh.subscribeImage.setImageDrawable(billboard.user.isSubscribe ? context.getResources().getDrawable(
                            R.drawable.user_subscribe) : context.getResources().getDrawable(
                            R.drawable.user_unsubscribe));
                }
                // Only "mf" rows get the white button shape; every other type clears the
                // background with resource 0.
                if ("mf".equals(billboard.user.subType)) {
                    vh.subscribeBg.setBackgroundResource(R.drawable.shape_button_white);
                }
                else if ("sf".equals(billboard.user.subType) || "none".equals(billboard.user.subType)) {
                    vh.subscribeBg.setBackgroundResource(0);
                } else {
                    vh.subscribeBg.setBackgroundResource(0);
                }
                //设置V，图标
                if(billboard.user.vip_type != null){
                    // The badge shows only for vip_type "blue" or "yellow"; null or any other
                    // value hides it, which also clears a badge left by a recycled row.
                    if("blue".equals(billboard.user.vip_type)){
                        vh.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
                        vh.avatarV.setVisibility(View.VISIBLE);
                    }else if("yellow".equals(billboard.user.vip_type)){
                        vh.avatarV.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
                        vh.avatarV.setVisibility(View.VISIBLE);
                    }else{
                        vh.avatarV.setVisibility(View.GONE);
                    }
                } else {
                    vh.avatarV.setVisibility(View.GONE);
                }

                // With no yield URL, the pending Picasso request for this ImageView is cancelled
                // before the image is cleared. This stops a load started for the row's previous
                // item from finishing into it.
                if (billboard.user.yield_sUrl != null && !billboard.user.yield_sUrl.equals("")) {
                    com.squareup.picasso.Picasso.with(context).load(billboard.user.yield_sUrl).fit().into(vh.yieldIcon);
                } else {
                    com.squareup.picasso.Picasso.with(context).cancelRequest(vh.yieldIcon);
                    vh.yieldIcon.setImageDrawable(null);
                }

                // The row click opens the user's page; it is only attached in this branch, where
                // billboard.user is non-null.
                convertView.setOnClickListener(new GeniusClickListener3(this,billboard));
                // With no stored user, every row shows the footer with its subscribe and follow
                // actions. With a stored user, the row whose user id equals user.getUid() hides
                // the footer and gets no new footer listeners.
                if((user == null)){
                    vh.followFooter.setVisibility(View.VISIBLE);
                    vh.subscribeBg.setOnClickListener(new SubscribeClickListener(this,billboard));
                    vh.followLayout.setOnClickListener(new BlacklistClickListener(this, billboard));
                }else{
                    if(billboard.user.id == user.getUid()){
                        vh.followFooter.setVisibility(View.GONE);
                    }else {
                        vh.followFooter.setVisibility(View.VISIBLE);
                        vh.subscribeBg.setOnClickListener(new SubscribeClickListener(this,billboard));
                        vh.followLayout.setOnClickListener(new BlacklistClickListener(this, billboard));
                    }
                }
            }
            // These figures are bound for every non-null billboard, whether or not it has a user.
            vh.ninetyDaysRate.setText(StockFormatUtil.priceSpan(context, billboard.ninetyDaysRate));
            vh.totalYields.setText(StockFormatUtil.priceSpan(context,billboard.totalYields));
            vh.winning.setText(StockFormatUtil.priceSpan(context, billboard.winning));
            vh.annualInterest.setText(StockFormatUtil.priceSpan(context, billboard.annualInterest));
            vh.holdDays.setText(billboard.holdDays + "");
            vh.tradeTimes.setText(billboard.tradeTimes + "");
            // Zeroed after the background is set, because a background drawable can apply its own
            // padding to the view.
            vh.subscribeBg.setPadding(0, 0, 0, 0);

            // The first three positions show medal icons; later rows show a one-based number, for
            // example position 3 gives "4.".
            if (position == 0) {
                vh.ranking.setText(makeRankIcon(R.drawable.first_live));
            } else if (position == 1) {
                vh.ranking.setText(makeRankIcon(R.drawable.second_live));
            } else if (position == 2) {
                vh.ranking.setText(makeRankIcon(R.drawable.third_live));
            } else {
                vh.ranking.setText(String.valueOf(position + 1) + ".");
            }
        }
        return convertView;

    }

    /**
     * Caches a row's child views so findViewById runs only when the row is first inflated.
     */
    private class ViewHolder {
        TextView ranking, name,  ninetyDaysRate, totalYields, winning, annualInterest, holdDays, tradeTimes;
        ImageView avatar,avatarV, yieldIcon, followImage, subscribeImage;
        View followLayout, subscribeBg, followFooter;
    }

}

/*
 * Binds a ranked list of users into rows with an avatar, a name, a description, coloured tags, a
 * rank badge, a VIP mark and a follow button. The top three positions show medal images in place
 * of numbers. The follow button is hidden on the signed-in user's own row, set through the
 * constructor or setCurrentUser. Follow taps are passed to the OnAccountClickListener as
 * RankType.ACCOUNT. Row taps open that user's page. Both click listeners are built again on every
 * bind, so each holds the user of the row as it is now.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.RankType;

import java.util.List;

public class PopularityAdapter2 extends BaseAdapter {

    Context context;
    private List<WeiboUser> users;
    OnAccountClickListener listener;
    private User currentUser;

    public PopularityAdapter2(Context context, List<WeiboUser> users, OnAccountClickListener listener, User currentUser) {
        this.context=context;
        this.users=users;
        this.listener=listener;
        this.currentUser = currentUser;
    }

    /**
     * 排名图标
     *
     * @param iconResoureId icon图片资源id
     */

    private SpannableString buildRankIcon(int iconResoureId) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconResoureId);
        ImageSpan imageSpan = new ImageSpan(context, bitmap);
        String iconSrc = "icon";
        SpannableString spannable = new SpannableString(iconSrc);
        spannable.setSpan(imageSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
    
    private SpannableStringBuilder buildTagSpan(String str){
    	
    	SpannableStringBuilder style = new SpannableStringBuilder(str);
    	// A separator (a string that trims to "|") gets about_color; any other string gets the tag
    	// colour.
    	if("|".equals(str.trim())){
    		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.about_color)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}else{
    		style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.live_teacher_point)), 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    	}
    	return style;
    }

    public void setCurrentUser(User currentUser) {
        this.currentUser = currentUser;
    }

    @Override
    public int getCount() {
        return users != null ? users.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Unlike the other adapters here, the id is the position itself.
        return position;
    }
    private class ViewHolder {
        TextView rankText;
        TextView nameText;
        TextView tagText;
        TextView descText;
        ImageView avatarImage;
        ImageView vipImage;
        ImageView followImage;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null) {
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popularity, null);
            holder.rankText=(TextView)convertView.findViewById(R.id.tv_ranking);
            holder.nameText=(TextView)convertView.findViewById(R.id.tv_name);
            holder.tagText=(TextView)convertView.findViewById(R.id.tv_tag);
            holder.descText=(TextView) convertView.findViewById(R.id.tv_desc);
            holder.avatarImage=(ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.vipImage=(ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            holder.followImage=(ImageView)convertView.findViewById(R.id.iv_follow);
            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        final WeiboUser user=users.get(position);

        ImageLoader.loadAvatar(context, user.avatar, holder.avatarImage);
        holder.nameText.setText(user.name);
        holder.descText.setText(user.description);
        // Null or empty tags clear the text, so a reused row shows no leftover tags.
        if(user.tag==null||user.tag.size()==0){
        	holder.tagText.setText("");
        }else{
        	SpannableStringBuilder builder = new SpannableStringBuilder();
    	    for(String tagName:user.tag){
    	      builder.append(buildTagSpan(tagName));
    	      builder.append(buildTagSpan(" | "));  
    	    } 
    	    // Each tag is followed by " | ", so removing two characters leaves a trailing space;
    	    // e.g. ["A","B"] becomes "A | B | " and then "A | B ".
    	    builder.delete(builder.length()-2, builder.length());//删除末尾分隔符
    	    holder.tagText.setText(builder);
    	    
        }
        // Positions 0 to 2 get medal images; from position 3 on, the text is the 1-based rank and
        // a dot, e.g. "4.".
        if(position==0){
        	holder.rankText.setText(buildRankIcon(R.drawable.first_live));
        }else if(position==1){
        	holder.rankText.setText(buildRankIcon(R.drawable.second_live));
        }else if(position ==2){
        	holder.rankText.setText(buildRankIcon(R.drawable.third_live));
        }else{
        	holder.rankText.setText(String.valueOf(position+1)+".");
        }
		// Only "blue" and "yellow" show a mark; null or any other value hides it, so reused rows
		// never keep a stale mark.
		if (user.vip_type != null) {

			if ("blue".equals(user.vip_type)) {
				holder.vipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
				holder.vipImage.setVisibility(View.VISIBLE);
			} else if ("yellow".equals(user.vip_type)) {
				holder.vipImage.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
				holder.vipImage.setVisibility(View.VISIBLE);
			} else {
				holder.vipImage.setVisibility(View.GONE);
			}
		} else {
			holder.vipImage.setVisibility(View.GONE);
		}

        // Compares the list id with the signed-in uid; with no current user, every row shows the
        // button.
        if(currentUser != null && user.id == currentUser.getUid()){
            holder.followImage.setVisibility(View.GONE);
        } else {
            holder.followImage.setVisibility(View.VISIBLE);
            // Already-followed users get a disabled button, but it still has a listener.
            holder.followImage.setEnabled(!user.isCollect);
            holder.followImage.setOnClickListener(new PopularityFollowClickListener(this, user));
        }

        convertView.setOnClickListener(new PopularityItemClickListener(this, user));

        return convertView;
    }

    /**
     * Callback used by PopularityFollowClickListener to pass follow taps on to the host.
     */
    public interface OnAccountClickListener {
        public void onAccountClick(WeiboUser knight, RankType source, View view);
    }
}

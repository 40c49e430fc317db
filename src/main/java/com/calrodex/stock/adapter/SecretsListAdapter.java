/*
 * Lists MySecretsBean entries, each with a teacher (avatar, name, VIP badge), a name, a service
 * time span and a purchase state. setSecrets replaces the list with the bean's own list, and
 * addSecrets appends to whatever list is current. getView fills a recycled row and attaches fresh
 * click listeners for the avatar, teacher name and whole row. All three report through the single
 * SecretActionListener set by setListener, and clicks made while no listener is set are ignored.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.MySecretsBean;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.StockFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class SecretsListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MySecretsBean.ListsEntity> secrets;
    /**
     * Package-private so the click listener classes read it at click time; setting a new listener
     * also affects rows already shown.
     */
    SecretActionListener listener;

    public SecretsListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Starts empty so getCount and addSecrets work before the first setSecrets.
        secrets = new ArrayList<MySecretsBean.ListsEntity>();
    }

    public void setListener(SecretActionListener listener) {
        this.listener = listener;
    }

    public void setSecrets(MySecretsBean bean){
        // The current list is emptied, then replaced by bean.lists itself, so later addSecrets
        // calls add into that same list object.
        secrets.clear();
        this.secrets = bean.lists;
        notifyDataSetChanged();
    }

    public void addSecrets(MySecretsBean bean){
        // Appends after the existing rows without checking for duplicates, so the same entries
        // delivered twice appear twice.
        this.secrets.addAll(bean.lists);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return secrets.size();
    }

    @Override
    public Object getItem(int index) {
        return secrets.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View convertView, ViewGroup container) {
        SecretViewHolder holder;
        if(convertView == null){
            holder = new SecretViewHolder();
            convertView = inflater.inflate(R.layout.item_my_secrets,container,false);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.vipBadgeView = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_secrets_name);
            holder.timeView = (TextView) convertView.findViewById(R.id.tv_secrets_time);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_secrets_state);
            holder.ownerView = (TextView) convertView.findViewById(R.id.tv_secrets_owner);
            holder.containerView = (LinearLayout) convertView.findViewById(R.id.ll_container);
            convertView.setTag(holder);
        }
        else{
            holder = (SecretViewHolder) convertView.getTag();
        }

        final MySecretsBean.ListsEntity secret = secrets.get(index);

        ImageLoader.loadAvatar(context, secret.teacher_info.avatar, holder.avatarView);

        holder.ownerView.setText(secret.teacher_info.name);
        holder.nameView.setText(secret.p_name);

        // A span within one day shows date and time to the second for both ends; a span across
        // days shows dates only.
        if(StockFormatUtil.isSameDay(secret.p_start_time,secret.p_end_time)){
            holder.timeView.setText("服务时间:  "+ StockFormatUtil.formatShortDateTimeSec(secret.p_start_time) +"至"+
                    StockFormatUtil.formatShortDateTimeSec(secret.p_end_time));
        }
        else{
            holder.timeView.setText("服务时间:  "+ StockFormatUtil.formatDate(secret.p_start_time) +"至"+
                    StockFormatUtil.formatDate(secret.p_end_time));

        }


        // Only state 1 shows the paid text with buy_price and the currency suffix; 0 and any other
        // value show the "none" text in the same colour.
        if(secret.state == 0){
            holder.stateView.setTextColor(context.getResources().getColor(R.color.price_ori_color));
            holder.stateView.setText(context.getString(R.string.secrets_state_none));
        }
        else if(1 == secret.state){
            holder.stateView.setTextColor(context.getResources().getColor(R.color.secrets_content_color));
            holder.stateView.setText(context.getString(R.string.secrets_state_payed,String.valueOf(secret.buy_price))+"元");
        }
        else{
            holder.stateView.setTextColor(context.getResources().getColor(R.color.price_ori_color));
            holder.stateView.setText(context.getString(R.string.secrets_state_none));
        }

        // vip_type "blue" and "yellow" pick the badge images; any other value, including null,
        // hides the badge, which also clears a badge left on a recycled row.
        if ("blue".equals(secret.teacher_info.vip_type)){
            holder.vipBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_105));
            holder.vipBadgeView.setVisibility(View.VISIBLE);
        }
        else if ("yellow".equals(secret.teacher_info.vip_type)){
            holder.vipBadgeView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_105));
            holder.vipBadgeView.setVisibility(View.VISIBLE);
        }
        else{
            holder.vipBadgeView.setVisibility(View.GONE);
        }

        // New listeners are made on every bind, so a recycled row reports the entity now bound to
        // it, not the one it showed before.
        holder.avatarView.setOnClickListener(new SecretAvatarClickListener(this, secret));

        holder.ownerView.setOnClickListener(new SecretTeacherClickListener(this, secret));

        holder.containerView.setOnClickListener(new SecretRowClickListener(this, secret));

        return convertView;
    }

    /**
     * Avatar and teacher-name clicks both arrive as onTeacherClick with the teacher id; row clicks
     * arrive as onSecretClick with the whole entity.
     */
    public interface SecretActionListener {
        void onTeacherClick(int teacherId);
        void onSecretClick(MySecretsBean.ListsEntity secret);
    }

    class SecretViewHolder{
        public ImageView avatarView;
        public ImageView vipBadgeView;
        public TextView nameView;
        public TextView timeView;
        public TextView stateView;
        public TextView ownerView;
        public LinearLayout containerView;
    }
}

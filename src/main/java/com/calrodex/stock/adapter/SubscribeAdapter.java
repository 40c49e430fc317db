/*
 * Binds subscription orders to list rows and turns taps on a row's action areas into
 * SubscribeListener calls. getView takes a SubscribeViewHolder from the row's tag. It then sets
 * the avatar, badge, name, end date, fee and product text, plus a set of action containers that
 * depends on the item's state. Avatar and name taps go to OpenGeniusAvatarListener and
 * OpenGeniusNameListener, which read the package-visible context. Action taps go to an
 * ActionClickListener created per bind. The constructor's list is used directly, not copied, so
 * setItems and appendItems also change the caller's list.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.bean.SubscribeOrder;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.ClickThrottle;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.util.List;

public class SubscribeAdapter extends BaseAdapter {
    /**
     * Read directly by OpenGeniusAvatarListener and OpenGeniusNameListener to start
     * GeniusActivity.
     */
    Context context;
    private List<SubscribeOrder.Item> items;
    private SubscribeListener listener;
    private DecimalFormat priceFormat;

    public interface SubscribeListener {
        void onCancelSubscribe(int id, String subType);

        void onDelaySubscribe(int id, String subType, boolean autoPrompt);
    }

    public SubscribeAdapter(Context context, List<SubscribeOrder.Item> items) {
        this.context = context;
        this.items = items;

        // Always prints two decimals and at least one integer digit: 12.5 prints as "12.50" and
        // 0.5 as "0.50".
        priceFormat = new DecimalFormat("#################0.00");
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    public void setItems(List<SubscribeOrder.Item> items) {
        // The constructor's list must be non-null and modifiable, because it is cleared and
        // refilled in place.
        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    public void appendItems(List<SubscribeOrder.Item> items) {
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SubscribeViewHolder holder;
        if (convertView == null) {
            holder = new SubscribeViewHolder();

            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_subscribe, null);
            holder.avatarView = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.avatarVipView = (ImageView) convertView.findViewById(R.id.iv_avatar_addV);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            holder.stateText = (TextView) convertView.findViewById(R.id.tv_state);
            holder.cancelContainer = convertView.findViewById(R.id.ll_cancel);
            holder.payContainer = convertView.findViewById(R.id.ll_pay);
            holder.delayContainer = convertView.findViewById(R.id.ll_delay_subscribe);
            holder.lineContainer = convertView.findViewById(R.id.container_line);
            holder.endTimeText = (TextView) convertView.findViewById(R.id.tv_end_time);
            holder.originalFeeText = (TextView) convertView.findViewById(R.id.tv_original_fee);
            holder.productNameText = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.cancelText = (TextView) convertView.findViewById(R.id.tv_cancel);

            convertView.setTag(holder);
        } else {
            holder = (SubscribeViewHolder) convertView.getTag();
        }

        final SubscribeOrder.Item item = this.items.get(position);
        final ActionClickListener clickListener = new ActionClickListener(item);

        // Picasso loads the avatar asynchronously through CircleBitmapTransform and shows the
        // default avatar drawable until the image arrives.
        Picasso.with(context).load(item.avatar).transform(new CircleBitmapTransform(context, 50, 3))
                .placeholder(R.drawable.recommender_avatar_default).into(holder.avatarView);

        // Each branch sets visibility, because a recycled row may still show the badge of the item
        // it held before.
        if ("blue".equals(item.vip_type)) {
            holder.avatarVipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_105));
            holder.avatarVipView.setVisibility(View.VISIBLE);
        }else if("yellow".equals(item.vip_type)){
            holder.avatarVipView.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_105));
            holder.avatarVipView.setVisibility(View.VISIBLE);
        }
        else {
            holder.avatarVipView.setVisibility(View.GONE);
        }

        holder.nameText.setText(item.name);
        // New listeners are attached on every bind, so a recycled row never opens the profile of
        // its previous item.
        holder.avatarView.setOnClickListener(new OpenGeniusAvatarListener(this, item));
        holder.nameText.setOnClickListener(new OpenGeniusNameListener(this, item));

        holder.endTimeText.setText("有效期至：" + StockFormatUtil.formatDateMinute(item.end_date));

        // Parsed before the subType check, so even "mf" items need an original_fee that
        // Double.parseDouble accepts; otherwise it throws.
        double originalFree = Double.parseDouble(item.original_fee);
        // For "mf" the fee is always hidden. Otherwise it shows only when above zero; for example,
        // "30" displays as "30.00元".
        if ("mf".equals(item.subType)) {
            holder.originalFeeText.setVisibility(View.GONE);
        } else {
            if (originalFree > 0) {
                holder.originalFeeText.setText(priceFormat.format(originalFree) + "元");
                holder.originalFeeText.setVisibility(View.VISIBLE);
            } else {
                holder.originalFeeText.setVisibility(View.GONE);
            }
        }

        // The promo is appended in full-width parentheses only when prom is non-empty, and prom
        // must be non-null because equals is called on it. The color span runs from the end of
        // product_name to the end of the text. Example: product_name "ABC" and prom "X" give
        // "ABC（X）" with indices 3 to 6 colored; an empty prom gives a zero-length span.
        SpannableString span = new SpannableString(item.product_name + (item.prom.equals("") ? "" : "（" + item.prom + "）"));
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.subscribeRed)), item.product_name.length(), span.length(),
                0);

        holder.productNameText.setText(span);

        // The color depends only on isBuy and is set in both cases, so a recycled row does not
        // keep the old color.
        if(item.isBuy){
            holder.cancelText.setTextColor(context.getResources().getColor(R.color.gray_dark_bg));
        }else{
            holder.cancelText.setTextColor(context.getResources().getColor(R.color.light_dark_bg));
        }

        // Only states 1 to 4 are handled. cancelContainer gets one text in state 1 and another in
        // states 2 to 4, and ActionClickListener branches on state the same way.
        switch (item.state) {
            case 1: // 生效中
                // Dividing the current time by 1000 puts end_date in epoch seconds, and integer
                // division truncates toward zero. Example: 3.5 days left gives 302400 / 86400 = 3.
                // Anything under one day ahead, or already past, gives a value below 1 and takes
                // the first label.
                int days = (int) ((item.end_date - System.currentTimeMillis() / 1000) / (24 * 60 * 60));
                if (days < 1) {
                    holder.stateText.setText("即将到期");
                } else {
                    holder.stateText.setText(days + "天后到期");
                }
                holder.stateText.setTextColor(context.getResources().getColor(R.color.subscribeRed));
                // For "sf" and "none" the cancel container and its divider are hidden and only the
                // delay container shows; tapping it still only yields a toast.
                if ("sf".equals(item.subType) || "none".equals(item.subType)) {
                    holder.cancelContainer.setVisibility(View.GONE);
                    holder.lineContainer.setVisibility(View.GONE);
                    holder.delayContainer.setVisibility(View.VISIBLE);
                }else {
                    holder.cancelText.setText("取消订阅");
                    holder.payContainer.setVisibility(View.GONE);
                    holder.cancelContainer.setVisibility(View.VISIBLE);
                    holder.lineContainer.setVisibility(View.VISIBLE);
                    holder.delayContainer.setVisibility(View.VISIBLE);
                }
                break;
            // States 2, 3 and 4 differ only in the state label. Each shows the cancel container
            // with the same text and hides the pay, delay and divider views.
            case 2:
                holder.stateText.setText("已关闭");
                holder.cancelText.setText("再次订阅");
                holder.cancelContainer.setVisibility(View.VISIBLE);
                holder.payContainer.setVisibility(View.GONE);
                holder.delayContainer.setVisibility(View.GONE);
                holder.lineContainer.setVisibility(View.GONE);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.light_dark_bg));
                break;
            case 3:
                holder.stateText.setText("已取消");
                holder.cancelText.setText("再次订阅");
                holder.cancelContainer.setVisibility(View.VISIBLE);
                holder.payContainer.setVisibility(View.GONE);
                holder.delayContainer.setVisibility(View.GONE);
                holder.lineContainer.setVisibility(View.GONE);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.light_dark_bg));
                break;
            case 4:
                holder.stateText.setText("已完成");
                holder.cancelText.setText("再次订阅");
                holder.cancelContainer.setVisibility(View.VISIBLE);
                holder.payContainer.setVisibility(View.GONE);
                holder.delayContainer.setVisibility(View.GONE);
                holder.lineContainer.setVisibility(View.GONE);
                holder.stateText.setTextColor(context.getResources().getColor(R.color.light_dark_bg));
                break;
        }

        // One listener serves all three containers and tells them apart by view id.
        holder.cancelContainer.setOnClickListener(clickListener);
        holder.payContainer.setOnClickListener(clickListener);
        holder.delayContainer.setOnClickListener(clickListener);

        return convertView;
    }


    /**
     * Caches a row's views so findViewById runs only when the row is first inflated.
     */
    private class SubscribeViewHolder {
        ImageView avatarView;
        ImageView avatarVipView;
        TextView nameText;
        TextView stateText;
        View cancelContainer;
        View payContainer;
        View delayContainer;
        View lineContainer;
        TextView endTimeText;
        TextView originalFeeText;
        TextView productNameText;
        TextView cancelText;
    }

    /**
     * Created per bind with the row's item, so a tap acts on the item the row shows at that
     * moment.
     */
    class ActionClickListener implements View.OnClickListener {
        private SubscribeOrder.Item subscribeItem;

        public ActionClickListener(SubscribeOrder.Item item) {
            subscribeItem = item;
        }

        @Override
        public void onClick(View v) {
            // Taps that ClickThrottle.isFastClick() reports as too quick are dropped before any
            // branch runs.
            if (ClickThrottle.isFastClick()) {
                return;
            }
            switch (v.getId()) {
                // Every listener call passes "mf" as the subType, whatever the item's own subType;
                // "sf" and "none" items only ever get a toast.
                case R.id.ll_cancel:
                    switch (subscribeItem.state) {
                        case 1:
                            if ("sf".equals(subscribeItem.subType) || "none".equals(subscribeItem.subType)) {
                                ToastUtil.showToast("此牛人暂停订阅");
                            } else {
                                // 取消订阅
                                if (SubscribeAdapter.this.listener != null) {
                                    // Nothing happens when no listener is set.
                                    SubscribeAdapter.this.listener.onCancelSubscribe(
                                            subscribeItem.id, "mf");
                                }
                            }
                            break;
                        case 2:
                        case 3:
                        case 4:
                            if ("sf".equals(subscribeItem.subType) || "none".equals(subscribeItem.subType)) {
                                ToastUtil.showToast("此牛人暂停订阅");
                            } else {
                                // 再次订阅
                                if (SubscribeAdapter.this.listener != null) {
                                    // States 2 to 4 call onDelaySubscribe with autoPrompt true,
                                    // exactly as the delay container does below.
                                    SubscribeAdapter.this.listener.onDelaySubscribe(
                                            subscribeItem.id, "mf", true);
                                }
                            }
                            break;
                    }
                    break;
                case R.id.ll_delay_subscribe:
                    if ("sf".equals(subscribeItem.subType) || "none".equals(subscribeItem.subType)) {
                        ToastUtil.showToast("此牛人暂停订阅");
                    } else {
                        // 延期
                        if (SubscribeAdapter.this.listener != null) {
                            SubscribeAdapter.this.listener.onDelaySubscribe(
                                    subscribeItem.id, "mf", true);
                        }
                    }
                    break;
                // The pay container always shows the same toast, whatever the item's state or
                // subType.
                case R.id.ll_pay:
                    ToastUtil.showToast("此牛人暂停订阅");
                    break;
            }
        }
    }
}

/*
 * Backs a list that mixes three kinds of message rows: live chats, secret-room posts and esoterica
 * posts. Each row is wrapped in a ListItem subclass whose viewType is 0, 1 or 2. getItemViewType
 * and getView use that number to pick a build method. The add methods append wrapped beans or
 * replace the whole list, then notify the list view.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.LiveChatBean;
import com.calrodex.stock.bean.SecretsMessageListBean;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.view.listview.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageAdapter extends BaseAdapter {

	/**
	 * Package-private so that LiveUserClickListener and SecretUserClickListener can start
	 * activities through it.
	 */
	Context context;

	/**
	 * Holds rows of all three kinds in display order; a refresh through any add method clears rows
	 * of every kind, not just its own.
	 */
	private List<ListItem> items;
	/**
	 * Created once and shared by every Picasso avatar load, so all avatars get the same circular
	 * transform.
	 */
	private CircleBitmapTransform avatarTransform;
	private final int viewTypeCount = 3;

	/**
	 * viewType must return a value from 0 to 2, because getViewTypeCount reports 3 and getView
	 * only dispatches those three values.
	 */
	public abstract class ListItem {
		public abstract int viewType();
	}

	public class LiveChatItem extends ListItem {
		public LiveChatBean chat;

		@Override
		public int viewType() {
			return 0;
		}
	}

	public class SecretItem extends ListItem {
		public SecretsMessageListBean.Item item;

		@Override
		public int viewType() {
			return 1;
		}
	}

	public class EsotericaItem extends ListItem {
		public SecretsMessageListBean.Item item;

		@Override
		public int viewType() {
			return 2;
		}
	}

	public LiveMessageAdapter(Context context) {
		this.context = context;
		items = new ArrayList<>();
		avatarTransform = new CircleBitmapTransform(context, 50, 3);
	}

	/**
	 * Live and secret rows share the item_message_list layout. Each build method switches the
	 * three sections every time, because a recycled convertView may still show the other kind's
	 * section.
	 */
	private View buildLiveView(int position, View convertView, ViewGroup parent) {
		ListItemHolder holder = ListItemHolder.obtain(context, convertView,
				parent, R.layout.item_message_list, position);
		holder.findView(R.id.ll_esoterica).setVisibility(View.GONE);
		holder.findView(R.id.ll_secret).setVisibility(View.GONE);
		holder.findView(R.id.ll_home).setVisibility(View.VISIBLE);

		// The cast holds because getView only calls this method when the row's viewType is 0,
		// which only LiveChatItem returns.
		LiveChatBean bean = ((LiveChatItem) itemAt(position)).chat;
		if (bean != null) {
			// When user is null, the avatar, name, badge and click listeners are not set here, so
			// the row keeps whatever the reused view already had.
			if (bean.user != null) {
				Picasso.with(context)
						.load(bean.user.avatar)
						.transform(avatarTransform)
						.placeholder(R.drawable.recommender_avatar_default)
						.into((ImageView) holder.findView(R.id.iv_avatar));
				holder.setText(R.id.tv_name, bean.user.name);
				LiveUserClickListener listener = new LiveUserClickListener(
						this, bean);
				holder.findView(R.id.iv_avatar).setOnClickListener(listener);
				holder.findView(R.id.tv_name).setOnClickListener(listener);
				holder.findView(R.id.tv_time).setOnClickListener(listener);
				// The string literal comes first so a null vip_type falls through to the
				// hidden-badge branch. "blue" and "yellow" choose the two badge drawables, and any
				// other value hides the badge.
				if ("blue".equals(bean.user.vip_type)) {
					((ImageView) holder.findView(R.id.iv_avatar_addV))
							.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
					holder.findView(R.id.iv_avatar_addV).setVisibility(
							View.VISIBLE);
				} else if ("yellow".equals(bean.user.vip_type)) {
					((ImageView) holder.findView(R.id.iv_avatar_addV))
							.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
					holder.findView(R.id.iv_avatar_addV).setVisibility(
							View.VISIBLE);
				} else {
					holder.findView(R.id.iv_avatar_addV).setVisibility(
							View.GONE);
				}
			}
			// Time and content are set whether or not user is null, unlike the fields above.
			holder.setText(R.id.tv_time,
					StockFormatUtil.formatMonthDayTime(bean.time));
			holder.setText(R.id.tv_content, bean.content);
			// Without quotes or quotes.user the quote line is cleared. The separator is a full-width colon.
			if (bean.quotes != null && bean.quotes.user != null) {
				holder.setText(R.id.tv_quotes, bean.quotes.user.name + "："
						+ bean.quotes.content);
			} else {
				holder.setText(R.id.tv_quotes, "");
			}

		}

		return holder.getRootView();
	}

	/**
	 * Uses the same layout as buildLiveView but shows only the ll_secret section, and it also
	 * fills tv_secret with the room name.
	 */
	private View buildSecretView(int position, View convertView, ViewGroup parent) {

		ListItemHolder holder = ListItemHolder.obtain(context, convertView,
				parent, R.layout.item_message_list, position);
		holder.findView(R.id.ll_esoterica).setVisibility(View.GONE);
		holder.findView(R.id.ll_home).setVisibility(View.GONE);
		holder.findView(R.id.ll_secret).setVisibility(View.VISIBLE);
		SecretsMessageListBean.Item bean = ((SecretItem) itemAt(position)).item;
		if (bean != null) {
			// A null t_avatar skips the image load, so the ImageView keeps its current image
			// rather than the placeholder.
			if (bean.t_avatar != null) {
				Picasso.with(context)
						.load(bean.t_avatar)
						.transform(avatarTransform)
						.placeholder(R.drawable.recommender_avatar_default)
						.into((ImageView) holder.findView(R.id.iv_avatar));
			}
			holder.setText(R.id.tv_name, bean.t_user_name);
			holder.setText(R.id.tv_time,
					StockFormatUtil.formatMonthDayTime(bean.date));
			holder.setText(R.id.tv_content, bean.t_content);
			holder.setText(R.id.tv_secret, bean.mishi_name);
			if ("blue".equals(bean.vip_type)) {
				((ImageView) holder.findView(R.id.iv_avatar_addV))
						.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.VISIBLE);
			} else if ("yellow".equals(bean.vip_type)) {
				((ImageView) holder.findView(R.id.iv_avatar_addV))
						.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.VISIBLE);
			} else {
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.GONE);
			}
			// A new listener is built on each bind, so recycled views always open the profile of
			// the item they currently show.
			SecretUserClickListener secretUserClickListener =new SecretUserClickListener(this, bean);
			holder.findView(R.id.iv_avatar).setOnClickListener(secretUserClickListener);
			holder.findView(R.id.tv_name).setOnClickListener(secretUserClickListener);
			holder.findView(R.id.tv_time).setOnClickListener(secretUserClickListener);
		}

		return holder.getRootView();
	}

	/**
	 * Uses its own layout, item_message_esoterica, so unlike the other two builders it has no
	 * sections to toggle.
	 */
	private View buildEsotericaView(int position, View convertView,
			ViewGroup parent) {
		ListItemHolder holder = ListItemHolder.obtain(context, convertView,
				parent, R.layout.item_message_esoterica, position);
		SecretsMessageListBean.Item bean = ((EsotericaItem) itemAt(position)).item;
		if (bean != null) {
			Picasso.with(context)
					.load(bean.t_avatar)
					.transform(avatarTransform)
					.placeholder(R.drawable.recommender_avatar_default)
					.into((ImageView) holder.findView(R.id.iv_avatar));
			holder.setText(R.id.tv_name, bean.t_user_name);
			holder.setText(R.id.tv_time,
					StockFormatUtil.formatMonthDayTime(bean.date));
			holder.setText(R.id.tv_esoterica, bean.miji_name);
			if ("blue".equals(bean.vip_type)) {
				((ImageView) holder.findView(R.id.iv_avatar_addV))
						.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.VISIBLE);
			} else if ("yellow".equals(bean.vip_type)) {
				((ImageView) holder.findView(R.id.iv_avatar_addV))
						.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.VISIBLE);
			} else {
				holder.findView(R.id.iv_avatar_addV).setVisibility(
						View.GONE);
			}

			// type 2 shows both text and image, type 1 shows only the image, and any other value
			// shows only the text. Visibility is set in every branch so that a recycled view is
			// reset.
			if (bean.type == 2) {
				holder.setText(R.id.tv_content, bean.t_content);
				Picasso.with(context).load(bean.img_url)
						.into((ImageView) holder.findView(R.id.iv_content_0));
				holder.findView(R.id.tv_content).setVisibility(View.VISIBLE);
				holder.findView(R.id.iv_content_0).setVisibility(View.VISIBLE);

			} else if (bean.type == 1) {
				Picasso.with(context).load(bean.img_url)
						.into((ImageView) holder.findView(R.id.iv_content_0));
				holder.findView(R.id.tv_content).setVisibility(View.GONE);
				holder.findView(R.id.iv_content_0).setVisibility(View.VISIBLE);
			} else {
				holder.setText(R.id.tv_content, bean.t_content);
				holder.findView(R.id.tv_content).setVisibility(View.VISIBLE);
				holder.findView(R.id.iv_content_0).setVisibility(View.GONE);
			}
		}

		return holder.getRootView();
	}

	/**
	 * Delegates to List.get, so a position outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public ListItem itemAt(int position) {
		return items.get(position);
	}

	/**
	 * A refresh clears the list even when chats is null or empty, and the list view is notified in
	 * every case, so a refresh with no data leaves an empty list.
	 */
	public void addLiveChats(List<LiveChatBean> chats, boolean isRefresh) {
		if (isRefresh) {
			items.clear();
		}
		if (chats != null && chats.size() != 0) {
			for (final LiveChatBean liveChatBean : chats) {
				LiveChatItem liveChatItem = new LiveChatItem();
				liveChatItem.chat = liveChatBean;
				items.add(liveChatItem);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Works the same way as addLiveChats, but wraps each bean as a SecretItem, which uses viewType
	 * 1.
	 */
	public void addSecretMessages(List<SecretsMessageListBean.Item> messages,
			boolean isRefresh) {
		if (isRefresh) {
			items.clear();
		}
		if (messages != null && messages.size() != 0) {
			for (final SecretsMessageListBean.Item secretItemBean : messages) {
				SecretItem secretItem = new SecretItem();
				secretItem.item = secretItemBean;
				items.add(secretItem);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Takes the same bean type as addSecretMessages but wraps it as an EsotericaItem, which uses
	 * viewType 2 and is drawn with the esoterica layout.
	 */
	public void addEsotericaMessages(List<SecretsMessageListBean.Item> messages,
			boolean isRefresh) {
		if (isRefresh) {
			items.clear();
		}
		if (messages != null && messages.size() != 0) {
			for (final SecretsMessageListBean.Item item : messages) {
				EsotericaItem esoItem = new EsotericaItem();
				esoItem.item = item;
				items.add(esoItem);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return itemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = items.get(position).viewType();
		return viewType;
	}

	/**
	 * Any viewType other than 0, 1 or 2 would return null here; the three ListItem subclasses only
	 * ever return those values.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int viewType = getItemViewType(position);
		return viewType == 0 ? buildLiveView(position, convertView, parent)
				: (viewType == 1 ? buildSecretView(position, convertView,
						parent) : (viewType == 2 ? buildEsotericaView(position,
						convertView, parent) : null));
	}

	/**
	 * Must equal the number of distinct viewType values, because the list view pools recycled
	 * views by type index.
	 */
	@Override
	public int getViewTypeCount() {
		return 3;
	}

}

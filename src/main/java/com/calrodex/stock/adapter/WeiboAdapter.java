/*
 * Binds a list of posts to recycled list rows and wires each row's buttons to small listener
 * objects that call back into the adapter. getView fills a ViewHolder once per inflated row, then
 * picks the header: recommended-account rows show tags and a follow button, other rows may show a
 * live icon or an intro line. Posts with a status other than 1 get grey placeholder text and
 * toast-only buttons; the rest get text, images and an optional retweeted block. Because rows are
 * reused, each branch resets the visibility and listeners it leaves unused. Actions leave through
 * checkLogin, openTopicEditor, notifyOperation and the optional listeners.
 */
package com.calrodex.stock.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.activity.AddTopicActivity;
import com.calrodex.stock.activity.LoginActivity;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.bean.WeiboUser;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.CircleImageTransform;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.RankType;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.StockLinkTagHandler;

import java.util.ArrayList;
import java.util.List;

public class WeiboAdapter extends BaseAdapter {
	/**
	 * Set through setItemListener; animatePraise calls onClick(WeiboItem) to report a praise.
	 */
	public static interface WeiboClickListener {
		public void onClick(WeiboItem item);
		
		public void onClick(WeiboCommentItem item);
		
		public void follow(WeiboUser user, RankType rankType, View siblingView);
	}
	
	/**
	 * onOperation receives a post id and the caller's action, "comment" from CommentClickListener
	 * or an empty string for a plain text tap; onUserFollow receives follow taps from
	 * recommended-account rows.
	 */
	public static interface WeiboOperationListener {
		public void onOperation(String id, String action);
		
		public void onUserFollow(WeiboUser user, RankType type, View clickView);
	}
	
	/**
	 * When moreListener is non-null, getView shows the more icon on every row and hides the intro
	 * line.
	 */
	public static interface ItemMoreListener {
		public void onMoreClick(View view, int position);
	}

	/**
	 * Used to inflate rows, read resources, load images and start the editor and login activities.
	 */
	Context context;
	/**
	 * Owned by the adapter; setItems refills this list in place rather than keeping the caller's
	 * list.
	 */
	private List<WeiboItem> items;
	/**
	 * Package-private so row listeners such as RecommendFollowClickListener can read it; may be
	 * null, and then operations are dropped.
	 */
	WeiboOperationListener operationListener;
	private WeiboClickListener itemListener;
	private CircleBitmapTransform avatarTransform;
	ItemMoreListener moreListener;

	public WeiboAdapter(Context context) {
		this.context = context;
		items = new ArrayList<WeiboItem>();
		avatarTransform = new CircleBitmapTransform(context, 50, 3);
	}

	public void setOperationListener(WeiboOperationListener listener) {
		operationListener = listener;
	}

	public void setItemListener(WeiboClickListener listener) {
		this.itemListener = listener;
	}

	/**
	 * Null or empty input clears the rows; otherwise the contents are replaced through addAll, so
	 * later edits to the caller's list are not seen until the next call. Both paths call
	 * notifyDataSetChanged so the list redraws.
	 */
	public void setItems(List<WeiboItem> items) {
		if (items == null || items.size() <= 0) {
			this.items.clear();
			this.notifyDataSetChanged();
		} else {
			if (this.items == null) {
				this.items = new ArrayList<WeiboItem>();
			}
			this.items.clear();
			this.items.addAll(items);
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int pos) {
		return this.items.get(pos);
	}

	/**
	 * The position doubles as the id, so a post's id changes when it moves after setItems.
	 */
	@Override
	public long getItemId(int pos) {
		return pos;
	}
	
	/**
	 * Reports the praise through itemListener, then moves the row into its praised state: the tap
	 * area gets AlreadyLikedClickListener, the icon turns red, and a 400 ms scale from 100% to
	 * 130% runs with its pivot at 50% of the icon's width and 70% of its height, held at its end
	 * by setFillAfter. With no itemListener nothing changes and PraiseClickListener stays on the
	 * area.
	 */
	final void animatePraise(ImageView praiseIcon,TextView praiseCount, View praiseLayout,WeiboItem weiboItem) {
		if (itemListener != null) {
			itemListener.onClick(weiboItem);
			praiseLayout.setOnClickListener(new AlreadyLikedClickListener(this));
			praiseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise_red));
			ScaleAnimation scaleAtima = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.7f);
			scaleAtima.setDuration(400);
			scaleAtima.setFillAfter(true);
			praiseIcon.setAnimation(scaleAtima);
			scaleAtima.start();
			scaleAtima.setAnimationListener(new LikeCountAnimationListener(this,praiseCount, praiseIcon));
		}
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means there is no row to recycle, so item_bbs_follow is inflated and every
		// child lookup is cached in a ViewHolder stored as the view's tag; recycled rows read the
		// holder back from that tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_bbs_follow, null);
			holder.contentText = (TextView) view.findViewById(R.id.content);

			holder.pictureGrid = (GridView) view.findViewById(R.id.picture);
			holder.pictureImage = (ImageView) view.findViewById(R.id.picture_image);

			holder.attitudesIcon = (ImageView) view.findViewById(R.id.iv_attitudes);

			holder.topicLayout = view.findViewById(R.id.ll_topic);
			holder.transmitLayout = view.findViewById(R.id.ll_transmit);
			holder.commentLayout = view.findViewById(R.id.ll_comment);
			holder.praiseLayout = view.findViewById(R.id.ll_praise);

			holder.avatarImage = (ImageView) view.findViewById(R.id.iv_avatar);
			holder.avatarVipIcon = (ImageView) view.findViewById(R.id.iv_avatar_addV);
			holder.nameText = (TextView) view.findViewById(R.id.tv_name);
			holder.timeText = (TextView) view.findViewById(R.id.tv_time);
			holder.repostsText = (TextView) view.findViewById(R.id.tv_reposts);
			holder.commentsText = (TextView) view.findViewById(R.id.tv_comments);
			holder.attitudesText = (TextView) view.findViewById(R.id.tv_attitudes);
			
			holder.moreIcon = (ImageView) view.findViewById(R.id.weibo_more);

			holder.retweetedLayout = (View) view.findViewById(R.id.ll_retweeted);
			holder.retweetedTimeText = (TextView) view.findViewById(R.id.retweeted_time);
			holder.retweetedContent = (TextView) view.findViewById(R.id.retweeted_content);
			holder.retweetedPictureGrid = (GridView) view.findViewById(R.id.retweeted_picture);
			holder.retweetedPictureImage = (ImageView) view.findViewById(R.id.retweeted_picture_image);
			holder.retweetedPictureLayout = (View) view.findViewById(R.id.retweeted_picture_image_layout);
			
			holder.fromText = (TextView) view.findViewById(R.id.tv_from);
			
			holder.introText = (TextView) view.findViewById(R.id.tv_intro);
			holder.recommendLayout = (View) view.findViewById(R.id.ll_recommend_weibo);
			holder.tag2Text = (TextView) view.findViewById(R.id.tv_tag2);
			holder.tag1Text = (TextView) view.findViewById(R.id.tv_tag1);
			holder.tag1Icon = (ImageView) view.findViewById(R.id.iv_tag1);
			holder.tag2Icon = (ImageView) view.findViewById(R.id.iv_tag2);
			holder.recommendDivider = (View) view.findViewById(R.id.divider_recommend_weibo);
			holder.followIcon = (ImageView) view.findViewById(R.id.iv_follow);
			holder.liveIcon = (ImageView) view.findViewById(R.id.iv_live);
			

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Every item needs a non-null user, since both header branches below read item.user
		// fields. Because rows are recycled, each widget state is set again below rather than left
		// from inflation.
		final WeiboItem item = items.get(pos);
		//推荐关注 与直播 处理
		if(item.weibo_type != null && item.weibo_type.equals("recommend_weibo")) { //推荐关注
			holder.recommendLayout.setVisibility(View.VISIBLE);
			holder.recommendDivider.setVisibility(View.VISIBLE);
			holder.followIcon.setVisibility(View.VISIBLE);
			// Disabled when user.isCollect is true, so an already followed account takes no follow
			// tap from this row.
			holder.followIcon.setEnabled(!item.user.isCollect);
			
			holder.introText.setVisibility(View.GONE);
			holder.liveIcon.setVisibility(View.GONE);
			// Cleared so a live-icon listener left on a reused row cannot fire here.
			holder.liveIcon.setOnClickListener(null);
			
			holder.followIcon.setOnClickListener(new RecommendFollowClickListener(this, item, holder));
			
			// Tags fill from the right-hand slot: a single tag goes into tag2 with tag1 hidden,
			// two or more fill tag1 and tag2 in order and the rest are not shown, so [a, b, c]
			// shows a and b. A null or empty list hides both slots.
			if(item.user.tag == null || item.user.tag.size() == 0) {
				holder.tag1Text.setVisibility(View.GONE);
				holder.tag1Icon.setVisibility(View.GONE);
				holder.tag2Text.setVisibility(View.GONE);
				holder.tag2Icon.setVisibility(View.GONE);
			} else if(item.user.tag.size() == 1) {
				holder.tag2Text.setText(item.user.tag.get(0));
				holder.tag1Text.setVisibility(View.GONE);
				holder.tag1Icon.setVisibility(View.GONE);
				holder.tag2Text.setVisibility(View.VISIBLE);
				holder.tag2Icon.setVisibility(View.VISIBLE);
			} else {
				holder.tag1Text.setText(item.user.tag.get(0));
				holder.tag2Text.setText(item.user.tag.get(1));
				holder.tag1Text.setVisibility(View.VISIBLE);
				holder.tag1Icon.setVisibility(View.VISIBLE);
				holder.tag2Text.setVisibility(View.VISIBLE);
				holder.tag2Icon.setVisibility(View.VISIBLE);
			}
			
		} else {//推荐直播
			// Any other weibo_type, including null, hides the follow block and disables its icon,
			// undoing what a recycled recommended-account row set.
			holder.recommendLayout.setVisibility(View.GONE);
			holder.recommendDivider.setVisibility(View.GONE);
			holder.followIcon.setVisibility(View.GONE);
			holder.followIcon.setEnabled(false);
			
			//清理遗留文本
			holder.tag1Text.setVisibility(View.GONE);
			holder.tag1Icon.setVisibility(View.GONE);
			holder.tag2Text.setVisibility(View.GONE);
			holder.tag2Icon.setVisibility(View.GONE);

			holder.followIcon.setOnClickListener(null);
			//直播处理
			if(item.user.zb_hid != 0) { //用户是直播用户
				holder.liveIcon.setVisibility(View.VISIBLE);
				holder.liveIcon.setOnClickListener(new ProfileClickListener(this, item));
				
				holder.introText.setVisibility(View.GONE);
			} else {
				holder.liveIcon.setVisibility(View.GONE);
				holder.liveIcon.setOnClickListener(null);
				// Users with zb_hid of 0 show type_intro only when it is non-null and not blank
				// after trim, so "  " hides the line.
				if(item.type_intro != null && !item.type_intro.trim().equals("")) {
					holder.introText.setText(item.type_intro);
					holder.introText.setVisibility(View.VISIBLE);
				} else {
					holder.introText.setVisibility(View.GONE);
				}
			}
		}
		
		// Any status other than 1 counts as deleted; only status 1 gets content, images and the
		// retweeted block. bindRetweeted runs after bindNormal because it may replace the transmit
		// handler bindNormal set.
		if (item.status != 1) {
			bindDeleted(holder, item);
		} else {
			bindNormal(holder, item);
			bindImages(holder, item);
			bindRetweeted(holder, item);
		}
		
		// Runs after the header branches, so a set moreListener hides introText even where the
		// branch above showed it; the icon's listener gets this row's position.
		if(moreListener == null) {
			holder.moreIcon.setVisibility(View.GONE);
		} else {
			holder.introText.setVisibility(View.GONE);
			holder.moreIcon.setVisibility(View.VISIBLE);
			holder.moreIcon.setOnClickListener(new PositionClickListener(this, pos));
		}
		return view;
	}

	
	
	/**
	 * Fills a row for a deleted post: grey placeholder text, the time, the author from the stock
	 * or user, and the vip badge, with every picture and retweet view hidden. Transmit, comment
	 * and praise get toast handlers, the topic and text listeners are cleared, counters fall back
	 * to fixed labels and the praise icon to its plain image.
	 */
	private void bindDeleted(ViewHolder holder, WeiboItem item) {

		holder.contentText.setText("抱歉，该话题已被作者删除");
		holder.contentText.setTextColor(Color.parseColor("#666666"));
		// 设置发表时间
		if (item.create_at != null) {
			// create_at is a boxed value, so it is null-checked before longValue(); a null leaves
			// the time empty.
			holder.timeText.setText(StockFormatUtil.formatRelativeOrDash(item.create_at.longValue()));
		} else {
			holder.timeText.setText("");
		}

		// 是否从研报或公告进入
		if (item.weibo_type != null) {
			// 研报
			if (item.weibo_type.equals("viewpoint")) {
				// viewpoint and announcement posts use the stock as author with a source label;
				// any other or null weibo_type clears the label and uses the user.
				holder.fromText.setText("来自研报");
				bindStock(item, holder);
				// 公告
			} else if (item.weibo_type.equals("announcement")) {
				holder.fromText.setText("来自公告");
				bindStock(item, holder);
				// 普通微博
			} else {
				holder.fromText.setText("");
				bindUser(item, holder);
			}
		} else {
			holder.fromText.setText("");
			bindUser(item, holder);
		}
		// 设置认证图标显示
		if (item.user != null) {
			// blue and yellow vip_type pick the two badge images and any other value hides it;
			// comparing from the literal keeps a null vip_type from throwing.
			if ("blue".equals(item.user.vip_type)) {
				holder.avatarVipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
				holder.avatarVipIcon.setVisibility(View.VISIBLE);
			} else if ("yellow".equals(item.user.vip_type)) {
				holder.avatarVipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
				holder.avatarVipIcon.setVisibility(View.VISIBLE);
			} else {
				holder.avatarVipIcon.setVisibility(View.GONE);
			}
		}
		
		// A deleted post shows no pictures and no retweeted block, whatever the recycled row
		// showed before.
		holder.pictureGrid.setVisibility(View.GONE);
		holder.pictureImage.setVisibility(View.GONE);

		holder.retweetedLayout.setVisibility(View.GONE);
		holder.retweetedTimeText.setVisibility(View.GONE);
		holder.retweetedPictureGrid.setVisibility(View.GONE);
		holder.retweetedPictureImage.setVisibility(View.GONE);
		holder.retweetedPictureLayout.setVisibility(View.GONE);
		

		// Only toasts stay on the action buttons, and clearing the topic and text listeners leaves
		// taps on the removed post inert.
		holder.transmitLayout.setOnClickListener(new DeletedPostClickListener(this));
		holder.commentLayout.setOnClickListener(new DeletedCommentClickListener(this));
		holder.praiseLayout.setOnClickListener(new DeletedPraiseClickListener(this));
		holder.topicLayout.setOnClickListener(null);
		holder.contentText.setOnTouchListener(null);

		// A deleted post shows no counts; each counter shows its fixed label.
		holder.repostsText.setText("转发");
		holder.commentsText.setText("评论");
		holder.attitudesText.setText("赞");

		holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise));
	}
	
	/**
	 * Starts AddTopicActivity with the post under extra "item" and the mode, "comment" or
	 * "transmit" from the click listeners, under "type". WeiboItem has to be Serializable or
	 * Parcelable for putExtra to accept it.
	 */
	void openTopicEditor(String action,WeiboItem item) {
		Intent intent = new Intent();
		intent.setClass(context, AddTopicActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("type", action);
		context.startActivity(intent);
	}
	
	/**
	 * Silently ignored when no operationListener is set.
	 */
	void notifyOperation(String id,String action) {
		if(operationListener != null) {
			operationListener.onOperation(id, action);
		}
	}
	
	/**
	 * Gate for actions that need an account: when StockApp reports no login it starts
	 * LoginActivity and returns false, and callers then skip their action. When logged in it
	 * returns true with no side effect.
	 */
	final boolean checkLogin() {
		if(!StockApp.getInstance().isLoggedIn()) {
			Intent intent = new Intent(context,LoginActivity.class);
			context.startActivity(intent);
			return false;
		}
		return true;
	}

	/**
	 * Shows the reposted original below the post; both retweeted_status and its user are required,
	 * and with either missing the whole block is hidden. A live original (status 1) gets linked
	 * HTML text, its own time, pictures and tap handlers; any other status gets grey placeholder
	 * text.
	 */
	private void bindRetweeted(ViewHolder holder, WeiboItem item) {
		// 转发原帖
		if (item.retweeted_status != null && item.retweeted_status.user != null) {
			holder.retweetedLayout.setVisibility(View.VISIBLE);
			// 原帖未被删除
			if (item.retweeted_status.status == 1) {

				String content = "";
				if (item.retweeted_status.weibo_type != null) {

					if (item.retweeted_status.weibo_type.equals("viewpoint")) {
						// 研报
						String stock = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>$" + item.retweeted_status.stock_info.name + "("
								+ item.retweeted_status.stock_info.code + ")$</a>";
						content = stock + ":" + item.retweeted_status.text;
					} else if (item.retweeted_status.weibo_type.equals("announcement")) {
						// 公告
						String stock = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>$" + item.retweeted_status.stock_info.name + "("
								+ item.retweeted_status.stock_info.code + ")$</a>";
						content = stock + ":" + item.retweeted_status.text;
					} else {
						String user = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>@" + item.retweeted_status.user.name + " </a>";
						content = user + ":" + item.retweeted_status.text;
					}
				} else {
					String user = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>@" + item.retweeted_status.user.name + " </a>";
					content = user + ":" + item.retweeted_status.text;
				}
				holder.retweetedContent.setText(HtmlSpanner.toSpannedWithHandlers(content, null, new StockLinkTagHandler(context)));
				holder.retweetedContent.setTextColor(context.getResources().getColor(R.color.weibo_retweeted_content_color));
				holder.retweetedContent.setMovementMethod(LinkMovementMethod.getInstance());
				// create_at is unboxed here without a check, so a live original needs a time.
				holder.retweetedTimeText.setText("原帖发布时间："+StockFormatUtil.formatRelativeTime(item.retweeted_status.create_at.longValue()));
				holder.retweetedTimeText.setVisibility(View.VISIBLE);

				// Same split as bindImages: one picture goes to the single ImageView inside its
				// own layout, several go to a grid, none hides all three views.
				if (item.retweeted_status.imgs_detail != null && item.retweeted_status.imgs_detail.size() != 0) {
					List<String> smallImgs = new ArrayList<String>();
					List<String> bigImgs = new ArrayList<String>();
					StockFormatUtil.appendImageUrls(item.retweeted_status.imgs_detail, smallImgs, bigImgs, item.retweeted_status.imgs_attr.small, item.retweeted_status.imgs_attr.big);
					if(item.retweeted_status.imgs_detail.size() == 1) {
						holder.retweetedPictureGrid.setVisibility(View.GONE);
						// Reads smallImgs.get(0), so appendImageUrls must add at least one small
						// URL.
						com.squareup.picasso.Picasso.with(context).load(smallImgs.get(0)).transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context))).into(holder.retweetedPictureImage);
						holder.retweetedPictureLayout.setVisibility(View.VISIBLE);
						holder.retweetedPictureImage.setVisibility(View.VISIBLE);
						holder.retweetedPictureImage.setOnClickListener(new PictureClickListener2(this, bigImgs));
					} else {
						holder.retweetedPictureImage.setVisibility(View.GONE);
						holder.retweetedPictureLayout.setVisibility(View.GONE);
						holder.retweetedPictureGrid.setAdapter(new PictureAdapter(context, smallImgs.toArray(new String[smallImgs.size()]), bigImgs.toArray(new String[bigImgs
								.size()])));
						holder.retweetedPictureGrid.setVisibility(View.VISIBLE);
					}
				} else {
					holder.retweetedPictureGrid.setVisibility(View.GONE);
					holder.retweetedPictureImage.setVisibility(View.GONE);
					holder.retweetedPictureLayout.setVisibility(View.GONE);
				}
				// The block and its text get separate handlers, both given the outer item rather
				// than retweeted_status.
				holder.retweetedLayout.setOnClickListener(new RetweetClickListener(this, item));
				holder.retweetedContent.setOnTouchListener(new RetweetTextTouchListener(this, item));
			} else {
				holder.retweetedContent.setText("抱歉，该话题已被作者删除");
				holder.retweetedContent.setTextColor(Color.parseColor("#666666"));
				holder.retweetedTimeText.setVisibility(View.GONE);
				holder.retweetedPictureGrid.setVisibility(View.GONE);
				holder.retweetedPictureImage.setVisibility(View.GONE);
				holder.retweetedPictureLayout.setVisibility(View.GONE);

				// Replaces the TransmitClickListener that bindNormal set, for posts whose original
				// is deleted.
				holder.transmitLayout.setOnClickListener(new DeletedOriginalClickListener(this));
				holder.retweetedLayout.setOnClickListener(null);
				holder.retweetedContent.setOnTouchListener(null);
				
			}
		} else {
			// No original: the block is hidden and its click handler dropped so a recycled row
			// stays inert.
			holder.retweetedLayout.setVisibility(View.GONE);
			holder.retweetedPictureGrid.setVisibility(View.GONE);
			holder.retweetedPictureImage.setVisibility(View.GONE);
			holder.retweetedPictureLayout.setVisibility(View.GONE);
			holder.retweetedLayout.setOnClickListener(null);
		}
	}

	// 显示正文图片：单张用大图，多张用网格
	private void bindImages(ViewHolder holder, WeiboItem item) {
		// imgs_attr is dereferenced only when imgs_detail has entries, so posts with pictures need
		// it non-null.
		if (item.imgs_detail != null && item.imgs_detail.size() != 0) {
			List<String> smallImgs = new ArrayList<String>();
			List<String> bigImgs = new ArrayList<String>();
			// appendImageUrls fills the two lists from imgs_detail with the small and big
			// attribute values; small URLs are displayed, big ones go to the tap handlers.
			StockFormatUtil.appendImageUrls(item.imgs_detail, smallImgs, bigImgs, item.imgs_attr.small, item.imgs_attr.big);
			if(item.imgs_detail.size() == 1) {
				holder.pictureGrid.setVisibility(View.GONE);
				// A single picture is drawn through CircleImageTransform sized from the screen
				// width.
				com.squareup.picasso.Picasso.with(context).load(smallImgs.get(0)).transform(new CircleImageTransform(ScreenUtils.getScreenWidth(context))).into(holder.pictureImage);
				holder.pictureImage.setVisibility(View.VISIBLE);
				holder.pictureImage.setOnClickListener(new PictureOpenClickListener(this, bigImgs));
			} else {
				holder.pictureImage.setVisibility(View.GONE);
				// A fresh PictureAdapter on each bind keeps a recycled grid from showing the
				// previous post's pictures.
				holder.pictureGrid.setAdapter(new PictureAdapter(context, smallImgs.toArray(new String[smallImgs.size()]), bigImgs.toArray(new String[bigImgs.size()])));
				holder.pictureGrid.setVisibility(View.VISIBLE);
			}
		} else {
			holder.pictureGrid.setVisibility(View.GONE);
			holder.pictureImage.setVisibility(View.GONE);
		}
	}

	/**
	 * Binds a live post: HTML body text with tappable links, time, author, vip badge, the three
	 * counters and the action handlers. has_praise decides both the praise icon and which handler
	 * the praise area gets.
	 */
	private void bindNormal(ViewHolder holder, WeiboItem item) {
		// Set again because a recycled row may still carry the grey colour of a deleted post.
		holder.contentText.setTextColor(context.getResources().getColor(R.color.weibo_content_color));
		holder.contentText.setText(HtmlSpanner.toSpannedWithHandlers(item.text, null, new StockLinkTagHandler(context)));
		// 设置html可链接化
		holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());

		if (item.create_at != null) {
			holder.timeText.setText(StockFormatUtil.formatRelativeOrDash(item.create_at.longValue()));
		} else {
			holder.timeText.setText("");
		}

		// Same author choice as bindDeleted.
		if (item.weibo_type != null) {
			if (item.weibo_type.equals("viewpoint")) {
				holder.fromText.setText("来自研报");
				bindStock(item, holder);
			} else if (item.weibo_type.equals("announcement")) {
				holder.fromText.setText("来自公告");
				bindStock(item, holder);
			} else {
				holder.fromText.setText("");
				bindUser(item, holder);
			}
		} else {
			holder.fromText.setText("");
			bindUser(item, holder);
		}

		if ("blue".equals(item.user.vip_type)) {
			holder.avatarVipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_company_130));
			holder.avatarVipIcon.setVisibility(View.VISIBLE);
		} else if ("yellow".equals(item.user.vip_type)) {
			holder.avatarVipIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.genius_checked_niuren_130));
			holder.avatarVipIcon.setVisibility(View.VISIBLE);
		} else {
			holder.avatarVipIcon.setVisibility(View.GONE);
		}
		

		// A zero count shows a fixed label instead of a number: transmitted_count 0 shows the
		// repost label, 12 shows "12". Comments and praises follow the same rule.
		if (item.transmitted_count != 0) {
			holder.repostsText.setText(item.transmitted_count + "");
		} else {
			holder.repostsText.setText("转发");
		}

		if (item.comment_count != 0) {
			holder.commentsText.setText(item.comment_count + "");
		} else {
			holder.commentsText.setText("评论");
		}

		if (item.praise_count != 0) {
			holder.attitudesText.setText(item.praise_count + "");
		} else {
			holder.attitudesText.setText("赞");
		}
		// 判断是否点过赞
		if (item.has_praise) {
			// A praised post gets the red icon and AlreadyPraisedClickListener; otherwise
			// PraiseClickListener, which receives the holder so it can animate this row's icon and
			// count.
			holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise_red));
			holder.praiseLayout.setOnClickListener(new AlreadyPraisedClickListener(this));
		} else {
			holder.attitudesIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.weibo_praise));
			holder.praiseLayout.setOnClickListener(new PraiseClickListener(this,holder,item));
		}

		holder.transmitLayout.setOnClickListener(new TransmitClickListener(this,item));
		
		holder.commentLayout.setOnClickListener(new CommentClickListener(this,item));
		
		// Fires links under the finger and reports other text taps through notifyOperation.
		holder.contentText.setOnTouchListener(new TextLinkTouchListener(this,item));

		holder.topicLayout.setOnClickListener(new ForwardClickListener(this, item));
	}

	
	/**
	 * Shows the user's avatar and name, each with its own click handler; nothing is changed for a
	 * null user.
	 */
	private void bindUser(WeiboItem item, ViewHolder holder) {
		if (item.user != null) {
			ImageLoader.loadAvatar(context, item.user.avatar, holder.avatarImage);
			holder.nameText.setText(item.user.name);
			holder.avatarImage.setOnClickListener(new GeniusClickListener(this, item));
			holder.nameText.setOnClickListener(new GeniusLinkClickListener(this, item));
		}
	}

	/**
	 * Shows the stock as author, labelled name(code), so name N and code 123456 give N(123456);
	 * avatar and name get stock click handlers. Nothing is changed when stock_info is null.
	 */
	private void bindStock(WeiboItem item, ViewHolder holder) {
		if (item.stock_info != null) {
			ImageLoader.loadAvatar(context, item.stock_info.avatar, holder.avatarImage);
			holder.nameText.setText(item.stock_info.name + "(" + item.stock_info.code + ")");
			holder.avatarImage.setOnClickListener(new StockItemClickListener(this, item));
			holder.nameText.setOnClickListener(new StockNameClickListener(this, item));
		}
	}

	/**
	 * Caches a row's child views, found once at inflation and reused on every bind of that row.
	 * The private constructor leaves creation to WeiboAdapter.
	 */
	class ViewHolder {
		ImageView attitudesIcon;

		/**
		 * Tap areas whose listeners bindNormal, bindDeleted and bindRetweeted swap.
		 */
		View topicLayout;
		View transmitLayout;
		View commentLayout;
		View praiseLayout;

		ImageView avatarImage;
		ImageView avatarVipIcon;
		ImageView retweetedPictureImage;
		ImageView pictureImage;
		TextView nameText;
		TextView timeText;
		TextView repostsText;
		TextView commentsText;
		TextView attitudesText;
		TextView retweetedContent;
		TextView contentText;
		TextView fromText;
		TextView introText;
		GridView pictureGrid;
		View retweetedLayout;
		View retweetedPictureLayout;
		TextView retweetedTimeText;
		GridView retweetedPictureGrid;
		
		ImageView moreIcon;
		
		//推荐关注

		ImageView tag1Icon;
		TextView tag1Text;
		ImageView tag2Icon;
		TextView tag2Text;
		
		/**
		 * Shown only on recommend_weibo rows, together with the divider and follow icon.
		 */
		View recommendLayout;
		View recommendDivider;
		ImageView followIcon;
		/**
		 * Shown only on other rows whose user has a non-zero zb_hid.
		 */
		ImageView liveIcon;
		
		private ViewHolder() {
		}
	}
	
}

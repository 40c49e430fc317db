package com.calrodex.stock.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.PictureAdapter;
import com.calrodex.stock.adapter.WeiboAdapter;
import com.calrodex.stock.adapter.WeiboCommentAdapter;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.bean.WeiboComment;
import com.calrodex.stock.bean.WeiboCommentItem;
import com.calrodex.stock.bean.WeiboItem;
import com.calrodex.stock.db.StockDBHelper;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.fragment.NewBBSFragment;
import com.calrodex.stock.util.ActivityNavigator;
import com.calrodex.stock.util.CircleBitmapTransform;
import com.calrodex.stock.util.DebugLog;
import com.calrodex.stock.util.DialogUtils;
import com.calrodex.stock.util.HtmlSpanner;
import com.calrodex.stock.util.ImageLoader;
import com.calrodex.stock.util.ScreenFitTransformation;
import com.calrodex.stock.util.ScreenUtils;
import com.calrodex.stock.util.ShareDialogHelper;
import com.calrodex.stock.util.StockFormatUtil;
import com.calrodex.stock.util.ToastUtil;
import com.calrodex.stock.view.pinnedsectionlistview.PinnedSectionListView;
import com.calrodex.stock.view.pullrefresh.PullToRefreshBase;
import com.calrodex.stock.view.pullrefresh.PullToRefreshPinnedSectionListView;
import com.calrodex.stock.wechat.ShareParams;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements the item-click listener so a tap on a comment row opens the per-comment action
 * dialog. The listener fields below are created with this activity, so they are ready before
 * onCreate wires them to views.
 */
public class TopicDetailActivity extends BaseSwipeBackActivity implements AdapterView.OnItemClickListener {
	// ListView Content
	PullToRefreshPinnedSectionListView refreshList;
	PinnedSectionListView listView;
	HeaderHolder header;
	WeiboCommentAdapter commentAdapter;

	WeiboItem weiboItem;

	String contentHtml;
	private String retweetedHtml;
	ImageView attitudesIcon,admireIcon;
	private FrameLayout admireContainer;
	private View transmitLayout;
	private View commentLayout;
	private View praiseLayout;
	private TextView repostsText, commentsText;
	TextView attitudesText;
	private TextView favoriteText;

	Dialog commentDialog,menuDialog;

	ProgressBar progressBar;
	String weiboId;
	String weiboType;
	// 图标按钮 分享、 刷新
	private ImageView menuIcon;

	private StockDBHelper dbHelper;

	/**
	 * Read by onResume. A non-zero count makes the reload fetch at least that many comments from
	 * offset 0, so a list already scrolled past the first page keeps its length on return.
	 */
	int loadedCount = 0;
	boolean firstLoad = true;
	List<WeiboCommentItem> commentList;// 评论列表

	/**
	 * Set by HeaderHolder.setData from item.shang_status and read by updateAdmireVisibility, which
	 * hides the admire icon whenever this is false.
	 */
	private boolean shangEnabled = false;
	
	Handler handler = new TopicDetailHandler(this);
	final NewBBSFragment.ClickCallback titleClickListener = new TopicDetailDoubleClickListener(this);
	/**
	 * Zero means no scroll has been seen yet. onListScrolled stores the time of the first scroll
	 * here and uses it as the start of an 800 ms window.
	 */
	private long firstScrollTime = 0;
	/**
	 * Cleared when a show or hide animation of the admire icon starts, so no second animation
	 * starts while it stays false.
	 */
	boolean animationAllowed = true;


	final AbsListView.OnScrollListener scrollListener = new TopicDetailLoadMoreListener(this);

	final PullToRefreshBase.OnRefreshListener<PinnedSectionListView> refreshListener = new TopicRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_detail);
		// Both extras may be null when the intent lacks them; weiboId is sent unchanged as the
		// weibo_id request parameter and used by toggleFavorite.
		weiboId = getIntent().getStringExtra("weibo_id");
		weiboType = getIntent().getStringExtra("type");

		commentList = new ArrayList<WeiboCommentItem>();

		// Used only by the WebView link handler, to look up a stock's market by its code.
		dbHelper = new StockDBHelper(this);
		initViews2();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Through a ListView with a header, getAdapter returns the header-wrapping adapter, which
		// maps positions past the header row; header rows report their own view type and fall
		// through. Only view type 1 is treated as a comment entry.
		switch (parent.getAdapter().getItemViewType(position)) {
		case 1:
			WeiboCommentAdapter.CommentEntry comment = (WeiboCommentAdapter.CommentEntry) parent.getAdapter().getItem(position);
			showCommentMenu(weiboItem, comment.comment);
			break;
		}
	}
	final WeiboAdapter.WeiboClickListener commentActionListener = new CommentActionListener(this);

	/**
	 * Owns the list header view and its WebViews, pictures and timer. It is an inner class so its
	 * listeners can reach the activity's fields, such as contentHtml, weiboItem, dbHelper and
	 * shangEnabled.
	 */
	class HeaderHolder {
		final TopicDetailActivity activity = TopicDetailActivity.this;
		/**
		 * The activity is held weakly; every use goes through get().
		 */
		WeakReference<Context> context;
		private ImageView iv_avatar, iv_avatar_addV, iv_live, iv_follow;
		private TextView tv_name, tv_time, tv_from, tv_intro;
		private View view, line;
		private CircleBitmapTransform circleTransform;
		private Timer timer;
		// Set at onDestroy; a late answer then must not schedule on the cancelled timer.
		private boolean released;

		public HeaderHolder(Context context) {
			super();
			this.context = new WeakReference<Context>(context);
			this.circleTransform = new CircleBitmapTransform(this.context.get(), 50, 3);

			// Inflated without attaching, because initViews2 adds this view to the list with
			// addHeaderView.
			view = LayoutInflater.from(this.context.get()).inflate(R.layout.item_topic_detail_header, listView, false);
			initViews(view);
			// setData returns at once on null, so the header keeps its layout defaults until a
			// real item is passed in.
			setData(null);
		}

		private GridView picture;
		private ImageView picture_image;
		private View ll_retweeted;
		private TextView retweeted_time;
		private WebView retweeted_content;
		private GridView retweeted_picture;
		private ImageView retweeted_picture_image;
		private WebView wb_content;

		public View getView() {
			return view;
		}


		// 向原帖发起跳转
		private void addContentClickListener() {
			// Gives every <c> element a click handler that calls openTopic on the object
			// registered as contentListener. setData wraps all non-link text of the retweeted HTML
			// in <c>, so a tap on that text opens the original topic while links keep their own
			// handling.
			String call = "javascript:(function(){var objs = document.getElementsByTagName(\"c\");" + "for(var i=0; i<objs.length;i++){"
					+ "objs[i].onclick=function(){window.contentListener.openTopic();}}" + "})()";
			retweeted_content.loadUrl(call);
		}

		// 图片累点击跳转
		private void addImageClickListener() {
			// The inner function captures each index j separately; with a plain closure over i,
			// every image would report the final loop value. On tap, openImage gets the tapped
			// index and the array of all image sources.
			String call = "javascript:(function(){" + "var objs = document.getElementsByTagName(\"img\"); " + "var srcs = new Array();"
					+ "for(var i=0;i<objs.length;i++)  { srcs[i] = objs[i].src;   }" + "for(var i=0;i<objs.length;i++)  {" + "    objs[i].onclick=(function(j) "
					+ "     { " + "         return function(){window.imageListener.openImage(j, srcs); }" + "     })(i);" + "  }" + "})()";
			wb_content.loadUrl(call);
		}

		final void admire(WeiboItem item) {
			ActivityNavigator.startAdmire(this.context.get(), "" + item.user.id, item.user.name, item.user.avatar, item.id, item.shang_info,item.user.vip_type);
		}

		/**
		 * One class serves both WebViews. After any page finishes, it injects the image script
		 * into wb_content and the <c> script into retweeted_content, whichever view finished.
		 */
		private class ContentWebViewClient extends WebViewClient {
			@Override
			public void onPageFinished(WebView view, String url) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageFinished(view, url);
				addImageClickListener();
				addContentClickListener();// 设置咨询点击事件
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				view.getSettings().setJavaScriptEnabled(true);
				super.onPageStarted(view, url, favicon);
			}

			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				super.onReceivedError(view, errorCode, description, failingUrl);
			}

			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Cancelling the handler stops the load for any page with an SSL error.
				handler.cancel();
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tuhaostock://stock:")) {
					String content = contentHtml;
					String name = "";
					Pattern p = Pattern.compile("(?<=href='" + url + "'>\\$)(.+?)(?=\\()");
					Matcher m = p.matcher(content);
					while (m.find()) {
						name = m.toMatchResult().group();
					}
					// 如果文章内容没有搜索到导向单,查询转发文章。
					if (name.trim().equals("") && retweetedHtml != null && !retweetedHtml.trim().equals("")) {
						content = retweetedHtml;
						Pattern p2 = Pattern.compile("(?<=href='" + url + "'>\\$)(.+?)(?=\\()");
						Matcher m2 = p2.matcher(content);
						while (m2.find()) {
							name = m2.toMatchResult().group();
						}
					}

					// The code after the prefix is looked up locally; if no stock matches, the tap
					// does nothing. Markets 0–1 and 3–5 open stock detail with flag 0 and 1,
					// markets 2 and 6 open quotation info with flag 0 and 1, markets 11–12 open
					// fund detail, and any other market only logs and shows a toast.
					StockEntity entity = dbHelper.searchStockByCode(url.substring("tuhaostock://stock:".length()));
					if (entity != null) {
						switch (entity.getMarket()) {
						case 0:
						case 1:
							ActivityNavigator.startStockDetail(TopicDetailActivity.this, url.substring("tuhaostock://stock:".length()), name, 0);
							break;
						case 2:
							ActivityNavigator.startQuotationInfo(TopicDetailActivity.this, url.substring("tuhaostock://stock:".length()), name, 0);
							break;
						case 3:
						case 4:
						case 5:
							ActivityNavigator.startStockDetail(TopicDetailActivity.this, url.substring("tuhaostock://stock:".length()), name, 1);
							break;
						case 6:
							ActivityNavigator.startQuotationInfo(TopicDetailActivity.this, url.substring("tuhaostock://stock:".length()), name, 1);
							break;
						case 11:
						case 12:
							ActivityNavigator.startFundDetail(TopicDetailActivity.this, url.substring("tuhaostock://stock:".length()), name);
							break;
						default:
							DebugLog.logTagged("TopicDetailActivity", "暂不支持跳转到：" + url);
							ToastUtil.showToast("该版本暂不支持");
						}
					}
				// tuhaostock://uid: 跳转到牛人页面。
				} else if (url.startsWith("tuhaostock://uid:")) {
					Intent intent = new Intent();
					intent.setClass(TopicDetailActivity.this, GeniusActivity.class);
					// The part after the prefix must be a decimal integer; otherwise
					// Integer.valueOf throws NumberFormatException out of this callback.
					intent.putExtra("id", Integer.valueOf(
							url.substring("tuhaostock://uid:".length())));
					startActivity(intent);
				} else if (url.startsWith("tuhaostock://indexpage")) {
					Intent intent = new Intent();
					intent.setClass(TopicDetailActivity.this, SplashActivity.class);
					startActivity(intent);
				} else if (url.startsWith("tuhaostock://weibo:")) {
					Intent intent = new Intent();
					intent.setClass(TopicDetailActivity.this, TopicDetailActivity.class);
					intent.putExtra("weibo_id", url.substring("tuhaostock://weibo:".length()));
					startActivity(intent);
				} else if (url.startsWith("tuhaostock://zblist")) {
					ActivityNavigator.startLiveList(TopicDetailActivity.this);
				} else if (url.startsWith("tuhaostock://zb:")) {
					ActivityNavigator.startLive(TopicDetailActivity.this, 0, Integer.valueOf(url.substring("tuhaostock://zb:".length())));
				} else if (url.startsWith("tuhaostock://announcement:")) {
					Intent intent = new Intent(TopicDetailActivity.this, AnnounceIndexActivity.class);
					intent.putExtra("url", url.substring("tuhaostock://announcement:".length()));
					startActivity(intent);
				} else if (url.startsWith("tuhaostock://miji:")) {
					String miji_url = url.substring("tuhaostock://miji:".length());
					// Expects two integers joined by an underscore. For example, 3_17 gives 3 and
					// 17; with no underscore, strs has one element and strs[1] throws
					// ArrayIndexOutOfBoundsException.
					String[] strs = miji_url.split("_");
					ActivityNavigator.startSecretsInfo(TopicDetailActivity.this, Integer.valueOf(strs[0]), Integer.valueOf(strs[1]));
				} else if (url.startsWith("tuhaostock://kaihu:")) {
					Log.i("gj","开户");
				} else if (url.startsWith("tuhaostock://risk:")) {
					Intent intent = new Intent();
					// Logged-in users go to the risk appraisal screen with TYPE_FROM 1; others are
					// sent to the login screen instead.
					if (StockApp.getInstance().isLoggedIn()) {
						intent.setClass(TopicDetailActivity.this, RiskAppraisalActivity.class);
						intent.putExtra("TYPE_FROM", 1);
						startActivity(intent);
					} else {
						intent.setClass(TopicDetailActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else if (url.startsWith("tuhaostock://url:")) {
					Intent intent = new Intent();
					intent.setClass(TopicDetailActivity.this, WebAutoTitleActivity.class);
					intent.putExtra("from_type", 1);
					intent.putExtra("url", url.substring("tuhaostock://url:".length() ));
					startActivity(intent);
				} else {
					// Any URL without a known prefix, http links included, goes to whatever app
					// handles ACTION_VIEW. If none resolves it, startActivity throws
					// ActivityNotFoundException.
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW");
					Uri location = Uri.parse(url);
					intent.setData(location);
					startActivity(intent);
				}

				return true;
			}
		}

		// js文件支持
		private class JsBridge {
			private Context context;

			public JsBridge(Context context) {
				this.context = context;
			}

			// url为图片源地址
			@JavascriptInterface
			public void openImage(int pos, String[] srcs) {
				// newSrcs is the same array as srcs, so the suffix is appended in place. Each page
				// image URL gets weiboItem.imgs_attr.big appended before the picture viewer opens
				// at the tapped index.
				String[] newSrcs = srcs;
				for (int i = 0; i < srcs.length; i++) {
					newSrcs[i] = newSrcs[i] + weiboItem.imgs_attr.big;
				}
				Intent intent = new Intent();
				intent.setClass(TopicDetailActivity.this, PictureViewActivity.class);
				intent.putExtra("image_urls", newSrcs);
				intent.putExtra("image_index", pos);
				startActivity(intent);
			}

			@JavascriptInterface
			public void openTopic() {
				// Opens a new instance of this screen for the retweeted topic; if there is no
				// retweet, the tap does nothing.
				if (weiboItem.retweeted_status != null) {
					openTopic2(weiboItem.retweeted_status.id);
				}
			}
		}

		/**
		 * Used for viewpoint and announcement items. The avatar, name and code come from
		 * stock_info, while the badge still follows user.vip_type: blue and yellow pick the two
		 * badge images, and anything else hides the badge. If stock_info is null, nothing changes.
		 */
		private void setStockTitle(WeiboItem root) {
			if (root.stock_info != null) {
				ImageLoader.loadAvatar(context.get(), root.stock_info.avatar, iv_avatar);
				if ("blue".equals(root.user.vip_type)) {
					iv_avatar_addV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
					iv_avatar_addV.setVisibility(View.VISIBLE);
				} else if ("yellow".equals(root.user.vip_type)) {
					iv_avatar_addV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
					iv_avatar_addV.setVisibility(View.VISIBLE);
				} else {
					iv_avatar_addV.setVisibility(View.GONE);
				}
				tv_name.setText(root.stock_info.name + "(" + root.stock_info.code + ")");

				iv_avatar.setOnClickListener(new StockDetailClickListener(this,root));
				tv_name.setOnClickListener(new StockDetailOpenListener(this,root));

			}
		}

		/**
		 * Set user avatar and name
		 */
		private void setUserTitle(WeiboItem root) {

			// With no user, the title views keep whatever they showed before.
			if (root.user != null) {
				ImageLoader.loadAvatar(context.get(), root.user.avatar, iv_avatar);
				
				if ("blue".equals(root.user.vip_type)) {
					iv_avatar_addV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_company_130));
					iv_avatar_addV.setVisibility(View.VISIBLE);
				} else if ("yellow".equals(root.user.vip_type)) {
					iv_avatar_addV.setImageDrawable(getResources().getDrawable(R.drawable.genius_checked_niuren_130));
					iv_avatar_addV.setVisibility(View.VISIBLE);
				} else {
					iv_avatar_addV.setVisibility(View.GONE);
				}
				tv_name.setText(root.user.name);

				iv_avatar.setOnClickListener(new UserProfileClickListener(this, root));
				tv_name.setOnClickListener(new UserNameClickListener(this, root));
			}
		}
		/**
		 * Fills the whole header from one item. It returns on null, and also after onDestroy has
		 * set released, so the cancelled timer is never touched. The timer is created on the first
		 * real call and reused by later calls.
		 */
		public void setData(final WeiboItem item) {
			if (item == null || released) {
				return;
			}
			if (timer == null) {
				timer = new Timer();
			}
			line.setBackgroundColor(context.get().getResources().getColor(R.color.myactivity_divider));
			tv_time.setText(StockFormatUtil.formatRelativeOrDash(item.create_at.longValue()));

			// viewpoint and announcement items show a source label and the stock as title; every
			// other type, including a null type, shows the author.
			if (item.weibo_type != null) {
				if (item.weibo_type.equals("viewpoint")) {
					tv_from.setText("来自研报");
					tv_from.setVisibility(View.VISIBLE);
					setStockTitle(item);
				} else if (item.weibo_type.equals("announcement")) {
					tv_from.setText("来自公告");
					tv_from.setVisibility(View.VISIBLE);
					setStockTitle(item);
				} else {
					tv_from.setText("");
					tv_from.setVisibility(View.GONE);
					setUserTitle(item);
				}
			} else {
				tv_from.setText("");
				tv_from.setVisibility(View.GONE);
				setUserTitle(item);
			}

			//赏
			if(item.shang_status){
				shangEnabled = true;
				admireIcon.setOnClickListener(new AdmireClickListener2(this,item));
			}else{
				shangEnabled = false;
			}
			
			
			// 判断是否有直播标签
			if ((item.user != null) && (item.user.zb_hid != 0)) {
				iv_live.setVisibility(View.VISIBLE);
				iv_live.setOnClickListener(new LiveRoomClickListener(this,item));
				tv_intro.setVisibility(View.GONE);

			} else {
				iv_live.setVisibility(View.GONE);
				iv_live.setOnClickListener(null);
				if (item.type_intro != null && !item.type_intro.trim().equals("")) {
					tv_intro.setText(item.type_intro);
					tv_intro.setVisibility(View.VISIBLE);
				} else {
					tv_intro.setVisibility(View.GONE);
				}
			}


			// The text is wrapped in a <bull> element for the stylesheet and kept in contentHtml,
			// which the link handler searches for stock names.
			String htmlText = "<bull>" + item.text + "</bull>";
			contentHtml = htmlText;
			
			wb_content.loadDataWithBaseURL("fake://", "<link rel='stylesheet' type='text/css' href='file:///android_asset/css/topic.css'/>" + htmlText, "text/html", "UTF-8", null);
			TimerTask task = new DelayedRefreshTask(this);
			// The task runs on the Timer thread 100 ms after the load starts, not on the UI
			// thread. Both WebViews start GONE, and showWebView is what makes them visible.
			timer.schedule(task, 100);
			view.setOnLongClickListener(new TopicLongClickListener(this));

			if ((item.imgs_detail != null) && (item.imgs_detail.size() != 0)) {
				// When text_type is 2, pictures are hidden even if imgs_detail has entries.
				if (item.text_type == 2) {
					picture_image.setVisibility(View.GONE);
					picture.setVisibility(View.GONE);
				} else {
					List<String> small = new ArrayList<String>();
					List<String> big = new ArrayList<String>();
					List<String> full = new ArrayList<String>();

					// Fills the small, big and full URL lists from imgs_detail and the three
					// imgs_attr values.
					StockFormatUtil.appendImageUrlsTriple(item.imgs_detail, small, big, full, item.imgs_attr.small, item.imgs_attr.big, item.imgs_attr.small_info);

					// 单图展示小图，双图或多图展示九宫格图片
					if (item.imgs_detail.size() == 1) {
						picture.setVisibility(View.GONE);
						Picasso.with(context.get()).load(full.get(0)).transform(new ScreenFitTransformation(ScreenUtils.getScreenWidth(context.get()))).into(picture_image);
						picture_image.setVisibility(View.VISIBLE);
						picture_image.setOnClickListener(new TopicImageClickListener(this,big));
					} else {
						picture_image.setVisibility(View.GONE);
						picture.setAdapter(new PictureAdapter(context.get(), small.toArray(new String[small.size()]), big.toArray(new String[big.size()])));
						picture.setVisibility(View.VISIBLE);
					}
				}
			}

			// The retweet block is shown only when both the retweeted item and its user exist. A
			// status other than 1 shows a deleted notice and hides the retweet's pictures and
			// time.
			if (item.retweeted_status != null && item.retweeted_status.user != null) {
				ll_retweeted.setVisibility(View.VISIBLE);
				if (item.retweeted_status.status != 1) {
					retweeted_content.loadDataWithBaseURL("fake://", "<link rel='stylesheet' type='text/css' href='file:///android_asset/css/topic.css'/>" + "<bullDelete>抱歉，该话题已被作者删除</bullDelete>",
							"text/html", "UTF-8", null);
					retweeted_picture_image.setVisibility(View.GONE);
					retweeted_picture.setVisibility(View.GONE);
					retweeted_time.setVisibility(View.GONE);
				} else {
					if (item.retweeted_status.weibo_type != null) {
						if (item.retweeted_status.weibo_type.equals("viewpoint")) {
							retweetedHtml = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>$" + item.retweeted_status.stock_info.name + "("
									+ item.retweeted_status.stock_info.code + ")$</a>:" + item.retweeted_status.text;
						} else if (item.retweeted_status.weibo_type.equals("announcement")) {
							retweetedHtml = "<a href='tuhaostock://stock:" + item.retweeted_status.stock_info.code + "'>$" + item.retweeted_status.stock_info.name + "("
									+ item.retweeted_status.stock_info.code + ")$</a>:" + item.retweeted_status.text;
						} else {
							retweetedHtml = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>@" + item.retweeted_status.user.name + " </a>:" + item.retweeted_status.text;
						}
					} else {
						retweetedHtml = "<a href='tuhaostock://uid:" + item.retweeted_status.user.id + "'>@" + item.retweeted_status.user.name + " </a>:" + item.retweeted_status.text;
					}

					retweetedHtml = retweetedHtml.replace("<a", "</c><a");
					retweetedHtml = retweetedHtml.replace("</a>", "</a><c>");
					retweetedHtml = "<retweetedBull><c>" + retweetedHtml + "</c></retweetedBull>";

					retweeted_content.loadDataWithBaseURL("fake://", "<link rel='stylesheet' type='text/css' href='file:///android_asset/css/topic.css'/>" + retweetedHtml,
							"text/html", "UTF-8", null);
					retweeted_time.setText("原帖发布时间：" + StockFormatUtil.formatRelativeTime(item.retweeted_status.create_at.longValue()));
					retweeted_time.setVisibility(View.VISIBLE);

					if ((item.retweeted_status.imgs_detail != null) && (item.retweeted_status.imgs_detail.size() != 0)) {
						List<String> small = new ArrayList<String>();
						List<String> big = new ArrayList<String>();
						List<String> full = new ArrayList<String>();

						StockFormatUtil.appendImageUrlsTriple(item.retweeted_status.imgs_detail, small, big, full, item.retweeted_status.imgs_attr.small,
								item.retweeted_status.imgs_attr.big, item.retweeted_status.imgs_attr.small_info);

						// 单图展示小图，双图或多图展示九宫格图片
						if (item.retweeted_status.imgs_detail.size() == 1) {
							retweeted_picture.setVisibility(View.GONE);
							Picasso.with(context.get()).load(full.get(0)).transform(new ScreenFitTransformation(ScreenUtils.getScreenWidth(context.get()))).into(retweeted_picture_image);
							retweeted_picture_image.setVisibility(View.VISIBLE);
							retweeted_picture_image.setOnClickListener(new PictureClickListener(this, big));
						} else {
							retweeted_picture_image.setVisibility(View.GONE);
							retweeted_picture.setAdapter(new PictureAdapter(context.get(), small.toArray(new String[small.size()]), big.toArray(new String[big.size()])));
							retweeted_picture.setVisibility(View.VISIBLE);
						}
					}
				}
				// Scheduled on the same timer 100 ms later, for deleted and live retweets alike.
				timer.schedule(new DelayedMessageTask(this), 100);
				
				ll_retweeted.setOnClickListener(new RetweetDetailClickListener(this,item));
			} else {
				// Without a retweet, both retweet picture views are hidden along with the block,
				// so images from an earlier item do not stay on screen.
				ll_retweeted.setVisibility(View.GONE);
				retweeted_picture_image.setVisibility(View.GONE);
				retweeted_picture.setVisibility(View.GONE);
			}

		}

		/**
		 * Code 1 shows the main content WebView and code 16 shows the retweeted one; any other
		 * value is ignored.
		 */
		public void showWebView(int index) {
			switch (index) {
			case 1:
				wb_content.setVisibility(View.VISIBLE);
				break;
			case 16:
				retweeted_content.setVisibility(View.VISIBLE);
				break;
			}
		}

		private void initViews(View view) {
			iv_avatar = (ImageView) view.findViewById(R.id.iv_avatar);
			iv_avatar_addV = (ImageView) view.findViewById(R.id.iv_avatar_addV);
			tv_name = (TextView) view.findViewById(R.id.tv_name);
			tv_time = (TextView) view.findViewById(R.id.tv_time);
			tv_from = (TextView) view.findViewById(R.id.tv_from);
			tv_intro = (TextView) view.findViewById(R.id.tv_intro);

			iv_live = (ImageView) view.findViewById(R.id.iv_live);
			iv_follow = (ImageView) view.findViewById(R.id.iv_follow);
			line = view.findViewById(R.id.line);

			picture = (GridView) view.findViewById(R.id.picture);
			picture_image = (ImageView) view.findViewById(R.id.picture_image);

			ll_retweeted = view.findViewById(R.id.ll_retweeted);
			retweeted_time = (TextView) view.findViewById(R.id.retweeted_time);

			retweeted_content = (WebView) view.findViewById(R.id.retweeted_content);
			retweeted_picture = (GridView) view.findViewById(R.id.retweeted_picture);
			retweeted_picture_image = (ImageView) view.findViewById(R.id.retweeted_picture_image);

			retweeted_content.setBackgroundColor(Color.TRANSPARENT);
			retweeted_content.setBackgroundColor(getResources().getColor(R.color.topic_header_bg));
			retweeted_content.getSettings().setJavaScriptEnabled(true);
			// retweeted_content gets both bridge names because it runs both injected scripts;
			// wb_content only receives the image script, so it registers imageListener alone.
			retweeted_content.addJavascriptInterface(new JsBridge(TopicDetailActivity.this), "imageListener");
			retweeted_content.addJavascriptInterface(new JsBridge(TopicDetailActivity.this), "contentListener");
			retweeted_content.setWebViewClient(new ContentWebViewClient());

			wb_content = (WebView) view.findViewById(R.id.wb_content);
			wb_content.getSettings().setJavaScriptEnabled(true);
			wb_content.addJavascriptInterface(new JsBridge(TopicDetailActivity.this), "imageListener");
			wb_content.setWebViewClient(new ContentWebViewClient());
			// Both WebViews stay GONE until showWebView reveals them.
			wb_content.setVisibility(View.GONE);
			wb_content.setVerticalScrollBarEnabled(false);
			wb_content.setHorizontalScrollBarEnabled(false);

			retweeted_content.setVisibility(View.GONE);
			retweeted_content.setVerticalScrollBarEnabled(false);
			retweeted_content.setHorizontalScrollBarEnabled(false);

		}
	}

	/**
	 * Maps an adapter position to an on-screen child by subtracting the first visible position.
	 * For example, with first visible 5, position 7 gives child 2, while position 3 gives -2 and
	 * returns null, as does any position past the last child.
	 */
	public static View getChildAtPosition(final AdapterView view, final int position) {
		final int index = position - view.getFirstVisiblePosition();
		if ((index >= 0) && (index < view.getChildCount())) {
			return view.getChildAt(index);
		} else {
			return null;
		}
	}

	/**
	 * The header must exist before addHeaderView, and the header is added before setAdapter.
	 * Pull-up loading is off, while scroll-to-end loading and pull-down refresh go through the
	 * listener fields.
	 */
	private void initViews2() {
		setTitle("话题");

		progressBar = (ProgressBar) findViewById(R.id.progressbar);

		attitudesIcon = (ImageView) findViewById(R.id.iv_attitudes);
		transmitLayout = findViewById(R.id.ll_transmit);
		commentLayout = findViewById(R.id.ll_comment);
		praiseLayout = findViewById(R.id.ll_praise);

		repostsText = (TextView) findViewById(R.id.tv_reposts);
		commentsText = (TextView) findViewById(R.id.tv_comments);

		attitudesText = (TextView) findViewById(R.id.tv_attitudes);
		admireIcon = (ImageView) findViewById(R.id.iv_admire);
		admireContainer = (FrameLayout) findViewById(R.id.fl_admire);

		refreshList = (PullToRefreshPinnedSectionListView) findViewById(R.id.list);
		refreshList.setPullLoadEnabled(false);
		refreshList.setScrollLoadEnabled(true);

		refreshList.setOnRefreshListener(refreshListener);

		header = new HeaderHolder(this);
		commentAdapter = new WeiboCommentAdapter(this);
		commentAdapter.setPraiseListener(commentActionListener);

		listView = refreshList.getRefreshableView();
		listView.addHeaderView(header.getView());

		listView.setAdapter(commentAdapter);
		listView.setDividerHeight(0);
		listView.setSelected(true);

		listView.setOnItemClickListener(this);
		listView.setShadowVisible(false);

		listView.setOnScrollListener(scrollListener);

		// 图标
		menuIcon = (ImageView) findViewById(R.id.iv_flush);
		menuIcon.setImageDrawable(getResources().getDrawable(R.drawable.bar_menu));
		menuIcon.setVisibility(View.VISIBLE);
		menuIcon.setOnClickListener(new RefreshClickListener(this));
		bindTitleClick(findViewById(R.id.tv_title), titleClickListener);
	}

	/**
	 * The callback receives the offset, so the response handler can tell a reload from offset 0
	 * apart from an appended page.
	 */
	void loadComments(int offset, int number) {
		TopicCommentLoadCallback cb = new TopicCommentLoadCallback(this,this,WeiboComment.class,offset);

		// weibo_id,offset,number
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("weibo_id", weiboId);
		map.put("offset", offset);
		map.put("number", number);
		client.request("/weibo/commentlist", map, cb);
	}




	/**
	 * One listener serves all five actions. A logged-in user sees delete on their own comments and
	 * report on other people's; the topic's author also sees delete on every comment, so both can
	 * show together. Logged-out users, and comments with no user, get report only.
	 */
	private void setupCommentMenu(View view, WeiboItem item, WeiboCommentItem comment) {
		CommentMenuClickListener listener = new CommentMenuClickListener(this,item,comment);

		view.findViewById(R.id.tv_reply).setOnClickListener(listener);
		view.findViewById(R.id.tv_transmit).setOnClickListener(listener);
		view.findViewById(R.id.tv_copy).setOnClickListener(listener);
		view.findViewById(R.id.tv_report).setOnClickListener(listener);
		view.findViewById(R.id.tv_delete).setOnClickListener(listener);
		User user = User.read(this);
		if (user != null && (comment.user != null)) {
			if (user.getUid() == comment.user.id) {
				view.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
				view.findViewById(R.id.tv_report).setVisibility(View.GONE);
			} else {
				view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
				view.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
			}
			if (user.getUid() == item.user.id) {
				view.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
			}
		} else {
			view.findViewById(R.id.tv_delete).setVisibility(View.GONE);
			view.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Wraps the callback in a double-click detector; a null callback leaves the view's listener
	 * unchanged.
	 */
	public static void bindTitleClick(View titleView, NewBBSFragment.ClickCallback callback) {
		if (callback != null) {
			titleView.setOnClickListener(new DoubleClickDetector(callback));
		}
	}
	
	
	/**
	 * The praise request is sent first, and the click listener is then replaced, so a second tap
	 * cannot send it again while the icon animates. The icon scales to 1.3 over 400 ms around a
	 * point 70% down its height and keeps the final size.
	 */
	void animatePraise(final ImageView iv, final TextView tv, final View layout, final WeiboItem item) {
		praise(item.id);
		iv.setImageDrawable(getResources().getDrawable(R.drawable.weibo_praise_red));
		layout.setOnClickListener(new PraiseDuplicateClickListener(this));

		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.7f);
		animation.setDuration(400);
		animation.setFillAfter(true);
		iv.setAnimation(animation);
		animation.start();

		animation.setAnimationListener(new PraiseAnimationListener(this,tv,iv));

	}

	public void praise(String id) {
		NoopCallback cb = new NoopCallback(this,this);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("type", "weibo");
		map.put("id", id);
		client.request("/weibo/praise", map, cb);
	}

	/**
	 * Each count is written only when non-zero, so a zero leaves the previous text in place.
	 * Reposting is blocked when the retweeted original exists with a user but has a status other
	 * than 1; praise shows the red icon with a duplicate hint when the item is already praised.
	 */
	void bindWeibo(final WeiboItem item) {

		if (item.transmitted_count != 0) {
			repostsText.setText(item.transmitted_count + "");
		}
		if (item.comment_count != 0) {
			commentsText.setText(item.comment_count + "");
		}
		if (item.praise_count != 0) {
			attitudesText.setText(item.praise_count + "");
		}
		// comment
		commentLayout.setOnClickListener(new CommentClickListener(this,item));

		// reposts
		if ((item.retweeted_status != null) && (item.retweeted_status.user != null) && (item.retweeted_status.status != 1)) {
			transmitLayout.setOnClickListener(new RepostDeletedClickListener(this));
		} else {
			transmitLayout.setOnClickListener(new TransmitClickListener(this,item));
		}

		// praise
		if (item.has_praise) {
			attitudesIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.weibo_praise_red));
			praiseLayout.setOnClickListener(new PraiseDuplicateHintListener(this));
		} else {
			attitudesIcon.setImageDrawable(this.getResources().getDrawable(R.drawable.weibo_praise));
			praiseLayout.setOnClickListener(new ShareClickListener(this,item));
		}
	}

	/**
	 * Returns early when the row is already at the top, or sits lower but the list cannot scroll
	 * further down. Otherwise the list's scroll listener is replaced by one bound to this
	 * position, and a smooth scroll is posted on a new Handler for this thread's looper.
	 */
	public void scrollToPositionIfNeeded(AbsListView view, int position) {
		View first = TopicDetailActivity.getChildAtPosition(view, position);
		// Nothing to do when the child is already at the top or the list cannot scroll further
		if (first != null && (first.getTop() == 0 || (first.getTop() > 0 && !view.canScrollVertically(1)))) {
			return;
		}
		view.setOnScrollListener(new TopicDetailScrollListener(this,position));
		new Handler().post(new TopicDetailSmoothScrollRunnable(this,view,position));
	}

	/**
	 * Each call inflates a fresh view and builds a new untitled Dialog, so visibility rules follow
	 * the current comment.
	 */
	private void showCommentMenu(WeiboItem item, WeiboCommentItem comment) {

		View view = LayoutInflater.from(this).inflate(R.layout.dialog_topic_detail, null);

		setupCommentMenu(view, item, comment);

		if (commentDialog != null) {
			commentDialog = null;
		}

		commentDialog = new Dialog(this);
		commentDialog.getWindow();
		commentDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		commentDialog.setContentView(view);
		commentDialog.show();
	}

	/**
	 * The item, and for comments the comment too, travel as intent extras along with the action
	 * type string.
	 */
	void openAddTopic(String type, WeiboItem item) {
		Intent intent = new Intent();
		intent.setClass(this, AddTopicActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("type", type);
		startActivity(intent);
	}

	void openAddComment(String type, WeiboItem item, WeiboCommentItem comment) {
		Intent intent = new Intent();
		intent.setClass(this, AddTopicActivity.class);
		intent.putExtra("item", item);
		intent.putExtra("comment_item", comment);
		intent.putExtra("type", type);

		startActivity(intent);
	}
	
	void openAddCommentWithHint(String type, WeiboItem item, WeiboCommentItem comment,String hint) {
		Intent intent = new Intent();
		intent.setClass(this, AddTopicActivity.class);
		intent.putExtra("extra_hint", hint);
		intent.putExtra("item", item);
		intent.putExtra("comment_item", comment);
		intent.putExtra("type", type);
		
		startActivity(intent);
	}


	/**
	 * Labels and server codes are parallel arrays, so row i reports reportType[i]; for example,
	 * the second row sends ad.
	 */
	void showReportDialog(final String type, final String id) {
		Dialog dialog = new Dialog(this);
		dialog.setTitle("选择举报类型");

		ListView listView = new ListView(this);
		List<Map<String, Object>> list = new ArrayList<>();
		String[] reportTypeTitle = { "色情", "广告", "其它" };
		final String[] reportType = { "sex", "ad", "other" };
		for (String title : reportTypeTitle) {
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("type", title);
			list.add(item);
		}
		SimpleAdapter simpleAdapter = new SimpleAdapter(this, list, android.R.layout.simple_list_item_1, new String[] { "type" }, new int[] { android.R.id.text1 });
		listView.setAdapter(simpleAdapter);
		listView.setOnItemClickListener(new ReportTypeItemClickListener(this,dialog,type,id,reportType));
		dialog.setContentView(listView);
		Window window = dialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);
		dialog.show();
	}

	/**
	 * Report content to server.
	 *
	 * @param type
	 *            content type: weibo or comment
	 * @param id
	 *            id of the content
	 * @param reason
	 *            type of the report: 传递 sex 为色情，ad 为广告，ohter为其他
	 */
	void reportContent(String type, String id, String reason) {
		Map<String, Object> data = new HashMap<>();
		data.put("content_type", type);
		data.put("id", id);
		data.put("type", reason);
		client.request("/weibo/report", data, new ReportSuccessCallback(this,this));
	}

	private String stripHtml(String htmlStr) {
		// The class [.[^<]] is the union of '.' and every character but '<'. The pattern therefore
		// removes any tag-like run from '<' to '>' without a nested '<'. For example, <b>Hi</b>
		// there becomes Hi there before the trim.
		String regEx_script = "<[.[^<]]*>";
		Pattern p_script = Pattern.compile(regEx_script, Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		htmlStr = m_script.replaceAll(""); // 去除标签
		return htmlStr.trim();
	}

	/**
	 * Only weibo and comment get a message; any other type shows the dialog with an empty message.
	 */
	final void confirmDelete(String type, String id) {
		String message = "";
		if ("weibo".equals(type)) {
			message = "确认删除此话题吗？";
		} else if ("comment".equals(type)) {
			message = "确认删除这条评论吗？";
		}

		DialogUtils.showDialog(this, message, new ContentClickListener(this,type,id), "删除");
	}

	/**
	 * The first scroll records the time and posts a runnable for 800 ms later. Later scrolls
	 * within those 800 ms do nothing; after that, each scroll updates the admire icon directly.
	 */
	final void onListScrolled() {
		if (firstScrollTime == 0) {
			firstScrollTime = System.currentTimeMillis();
			handler.postDelayed(new TopicDetailRefreshRunnable(this), 800);
		} else if (System.currentTimeMillis() - firstScrollTime > 800) {
			updateAdmireVisibility();
		}
	}

	/**
	 * The icon is hidden when the last visible position is 0, meaning only the header row is on
	 * screen, or when rewards are off; otherwise it is shown. Both changes are 150 ms centre-pivot
	 * scale animations, and each starts only while animationAllowed is true.
	 */
	final void updateAdmireVisibility() {
		if ((listView.getLastVisiblePosition() == 0) || (!shangEnabled)) {
			if (admireIcon.getVisibility() == View.VISIBLE && animationAllowed) {
				animationAllowed = false;
				ScaleAnimation animation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(150);
				animation.setFillAfter(true);
				admireIcon.startAnimation(animation);
				animation.setAnimationListener(new TopicDetailHideAnimationListener(this));
			}
		} else {
			if (admireIcon.getVisibility() != View.VISIBLE && animationAllowed) {
				animationAllowed = false;
				this.admireIcon.clearAnimation();
				this.admireIcon.setVisibility(View.VISIBLE);
				ScaleAnimation animation = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
				animation.setDuration(150);
				animation.setFillAfter(true);
				admireIcon.startAnimation(animation);
				animation.setAnimationListener(new TopicDetailShowAnimationListener(this));
			}
		}
	}

	/**
	 * The HTML is turned into styled text and then into plain text, so tags never reach the
	 * clipboard.
	 */
	final void copyText(String contentHtml) {
		ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		clipboard.setText(HtmlSpanner.toSpanned(contentHtml).toString());
	}

	/**
	 * Delete content from server.
	 *
	 * @param type
	 *            content type: weibo or comment
	 * @param id
	 *            id of the content
	 */
	final void deleteContent(String type, String id) {
		DeleteCallback cb = new DeleteCallback(this,this,type);

		Map<String, Object> map = new HashMap<>();
		map.put("type", type);
		map.put("id", id);
		client.request("/weibo/delete", map, cb);
	}

	/**
	 * Hides the first-load spinner and ends both the pull-down and the pull-up refresh states.
	 */
	final void stopRefresh() {
		progressBar.setVisibility(View.GONE);
		refreshList.onPullDownRefreshComplete();
		refreshList.onPullUpRefreshComplete();
	}

	final void openTopic2(String id) {
		Intent intent = new Intent(this, getClass());
		intent.putExtra("weibo_id", id);
		startActivity(intent);
		return;
	}
	/**
	 * Does nothing until weiboItem is set. The dialog is built once, at the bottom and full width,
	 * and reused; only the favourite label is refreshed before each show.
	 */
	final void showMenu() {
		if (weiboItem != null) {
			if (menuDialog == null) {
				menuDialog = new Dialog(this, R.style.myDialogTheme);
				menuDialog.setContentView(createMenuView());
				Window win = menuDialog.getWindow();
				WindowManager.LayoutParams params = win.getAttributes();
				params.gravity = Gravity.BOTTOM;
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				win.setAttributes(params);
			}
			// 设置收藏内容
			favoriteText.setText(weiboItem.has_collect ? "取消收藏":"收藏");
			menuDialog.show();
		}
	}

	/**
	 * Viewpoint and announcement topics are titled by stock name and code, and every other type by
	 * author name. The summary is the text with tags and &nbsp; removed.
	 */
	final void share() {
		// 分享speak的标题
		String speakTitle = "";
		if (weiboItem.weibo_type != null) {
			if (weiboItem.weibo_type.equals("viewpoint")) {
				speakTitle = "分享 " + weiboItem.stock_info.name + "(" + weiboItem.stock_info.code + ") 的话题";
			} else if (weiboItem.weibo_type.equals("announcement")) {
				speakTitle = "分享 " + weiboItem.stock_info.name + "(" + weiboItem.stock_info.code + ") 的话题";
			} else {
				speakTitle = "分享 " + weiboItem.user.name + " 的话题";
			}
		} else {
			speakTitle = "分享 " + weiboItem.user.name + " 的话题";
		}
		ShareParams p = new ShareParams();
		String speakContent = stripHtml(weiboItem.text).replaceAll("&nbsp;", "");
		p.setTargetUrl(weiboItem.share_url);
		p.setTitle(speakTitle);
		p.setSummary(speakContent);
		p.setThumbnailUrl("ic_launcher.png");
		new ShareDialogHelper(this, p).showShareDialog();
	}
	/**
	 * The endpoint follows the current has_collect flag, while the id comes from the intent's
	 * weiboId rather than from weiboItem.
	 */
	final void toggleFavorite() {
		CollectCallback cb = new CollectCallback(this,this);
		Map<String, Object> data = new HashMap<>();
		data.put("type", "weibo");
		data.put("id", weiboId);
		String url = weiboItem.has_collect ? "/collect/del" : "/collect/add";
		client.request(url, data, cb);
	}
	final void placeholder() {

	}

	/**
	 * The delete or report choice is made here, and since showMenu builds the dialog only once, it
	 * is made when the menu first opens. Every direct child of the root layout gets the shared
	 * listener, and favoriteText is captured for showMenu.
	 */
	private View createMenuView() {
		WeiboMenuClickListener menuListener = new WeiboMenuClickListener(this);

		LinearLayout r = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.dialog_topic_menu, null);
		User user = User.read(this);
		if (weiboItem != null && (weiboItem.user != null)) {
			if (user != null) {
				if (user.getUid() == weiboItem.user.id) {
					r.findViewById(R.id.tv_delete).setVisibility(View.VISIBLE);
					r.findViewById(R.id.tv_report).setVisibility(View.GONE);
				} else {
					r.findViewById(R.id.tv_delete).setVisibility(View.GONE);
					r.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
				}
			} else {
				r.findViewById(R.id.tv_delete).setVisibility(View.GONE);
				r.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
			}
		} else {

			r.findViewById(R.id.tv_delete).setVisibility(View.GONE);
			r.findViewById(R.id.tv_report).setVisibility(View.VISIBLE);
		}

		favoriteText = (TextView) r.findViewById(R.id.tv_favorite);

		int l = r.getChildCount();
		for (int i = 0; i < l; i++) {
			r.getChildAt(i).setOnClickListener(menuListener);
		}
		return r;
	}

	/**
	 * Returns false after opening the login screen, so callers can stop their action in the same
	 * step.
	 */
	final boolean checkLogin() {
		if (!StockApp.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, LoginActivity.class));

			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// released is set before the cancel, so a setData call arriving afterwards returns before
		// touching the timer; Timer.schedule on a cancelled timer throws IllegalStateException.
		if (header != null) {
			header.released = true;
			if (header.timer != null) {
				header.timer.cancel();
			}
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads from offset 0 with at least 20 comments. For example, 35 loaded comments request
		// 35 and 7 request 20; only the very first load shows the progress bar.
		if (loadedCount != 0) {
			loadComments(0, loadedCount >= 20 ? loadedCount : 20);
		} else {
			progressBar.setVisibility(View.VISIBLE);
			loadComments(0, 20);
		}
	}

}

/*
 * Hosts a bridged web page for a stock forum and adds a native bottom input dialog for posts,
 * comments and replies, plus a dialog for jumping to a page. A bridge message reaching
 * onActionResult is parsed into msg and msgType, which set the hint and whether the image toggle
 * shows. Pictures come from the album picker, the camera or a new intent, and upActions holds at
 * most nine of them. Send either posts a reply or comment directly, or, for a post with pictures,
 * starts uploading the picture at uploadIndex. resetSendState clears that state afterwards. The
 * page dialog checks the typed number against the totals from onPageChanged.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;
import com.calrodex.stock.adapter.PhotoGridAdapter;
import com.calrodex.stock.bean.JSMsg;
import com.calrodex.stock.bean.UpAction;
import com.calrodex.stock.bean.UploadImg;
import com.calrodex.stock.js.JsBridgeActivity;
import com.calrodex.stock.net.ApiClient;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.ImageFileUtils;
import com.calrodex.stock.util.ScreenUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StockBarActivity extends JsBridgeActivity implements View.OnClickListener {
	EditText inputEdit;
	LayoutInflater inflater;
	/**
	 * True while the picture area replaces the keyboard; the toggle button flips it, and
	 * showInputDialog resets it to false on every open.
	 */
	boolean imageAreaShown;
	View imageArea;
	ImageView inputTypeButton;
	View inputView;
	ImageView sendButton;
	GridView imageGrid;
	TextView uploadHint;
	PhotoGridAdapter imageAdapter;
	InputMethodManager inputMethodManager;
	private Dialog inputDialog;
	private Dialog forwardDialog;
	Handler handler;
	ImageButton cameraButton;
	ImageButton albumButton;
	Context context;

	/**
	 * Set by onPageChanged; isPageNoValid uses totalPages as the upper bound for a typed page
	 * number.
	 */
	int totalPages;
	int currentPage;

	ForwardViews forwardViews;
	JSMsg msg;

	String commentText;
	/**
	 * Ids joined by submitComment into the comma-separated attach parameter; resetSendState
	 * empties the list.
	 */
	List<String> attachIds = new ArrayList<String>();
	ArrayList<UpAction> upActions = new ArrayList<UpAction>();
	/**
	 * Keyed by the image path in upActions; uploadAttach reads the entry for the image at a given
	 * index.
	 */
	HashMap<String, String> pathToImageData = new HashMap<String, String>();

	/**
	 * Index into upActions of the picture being uploaded; uploadCurrentImage and uploadAttach both
	 * read it, and resetSendState puts it back to 0.
	 */
	int uploadIndex = 0;

	String msgType;
	ApiClient apiClient;
	boolean sending;

	/**
	 * Output file handed to the camera app; it is kept in the saved state so the request-300
	 * result can still find it if the activity is recreated.
	 */
	File cameraFile;

	public StockBarActivity() {
		super();
		// The handler is built in the constructor, before onCreate, so it exists before any
		// delayed keyboard runnable is posted.
		handler = new StockBarHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target saved by onSaveInstanceState; without it a recreated activity
		// would have no path for the captured photo.
		if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
			cameraFile = new File(savedInstanceState.getString("camera_file"));
		}
		apiClient = StockApp.getInstance().getApiClient();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		context = StockBarActivity.this;
		inflater = LayoutInflater.from(context);
		ScreenUtils.adjustForScreen(this);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both views are inflated once here and reused by the dialogs; resetSendState drops
		// inputView so the next showInputDialog inflates it again.
		initInputView();
		initForwardViews();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (cameraFile != null) {
			outState.putString("camera_file", cameraFile.getAbsolutePath());
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		int code = intent.getIntExtra("code", -1);
		// Code 100 carries a list of picked paths. Each new path is appended until nine are held.
		// For example, with 8 held and 3 new paths, one is added and the tip shows for each of the
		// other two.
		if (code == 100) {
			ArrayList<String> paths = intent.getStringArrayListExtra("paths");
			Log.d("debug", paths.size() + "|");
			boolean changed = false;
			for (String path : paths) {
				if (!hasPath(path)) {
					// The tip shows for each new path once the list is full, and the size check
					// that follows stops any further adds.
					if (upActions.size() == 9) {
						AppUtil.showTip(this, "最多可添加9张图片。");
					}
					if (upActions.size() < 9) {
						UpAction u = new UpAction();
						u.setPath(path);
						upActions.add(u);
						changed = true;
					}
				}
			}
			if (changed) {
				imageGrid.setVisibility(View.VISIBLE);
				uploadHint.setVisibility(View.VISIBLE);
				imageAdapter.notifyDataSetChanged();
			}
		}
	}

	private static boolean checkCameraPermission(Context context) {
		Camera camera = null;
		boolean opened;
		try {
			camera = Camera.open();
			opened = true;
		} catch (Exception e) {
			System.out.println(e.toString());
			// Only these two exact messages count as a refusal and show the alert. Any other open
			// failure still returns true, so the camera intent is sent anyway.
			if (e.getMessage().trim().equals("Camera permission has been disabled for current app")
					|| e.getMessage().trim().equals("Fail to connect to camera service")) {
				showAlert(context, "示例应用", "你未开启允许示例应用访问相机选项，请允许示例应用访问你的相机选项");
				return false;
			}
			opened = false;
		}
		if (opened && camera != null) {
			camera.release();
		}
		return true;
	}

	private static void showAlert(Context context, String title, String detailMsg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(detailMsg);
		builder.setPositiveButton(R.string.dialog_ok, new DismissDialogListener());
		builder.create().show();
	}

	private void setupInputForType(String type) {
		if (type.equals(JSMsg.TYPE_POST)) {
			inputTypeButton.setVisibility(View.VISIBLE);
			// type and permission are inherited fields. type equal to 1, or canAttachImg being
			// false, hides the image toggle even for posts.
			if (this.type == 1) {
				inputTypeButton.setVisibility(View.GONE);
			}
			if (permission != null && permission.optBoolean("canAttachImg") == false) {
				inputTypeButton.setVisibility(View.GONE);
			}
			inputEdit.setHint("说点什么吧");
		}
		// Comments and replies never get the image toggle, and the hint names the user being
		// answered.
		if (type.equals(JSMsg.TYPE_COMMENT) || type.equals(JSMsg.TYPE_REPLY)) {
			inputTypeButton.setVisibility(View.GONE);
			inputEdit.setHint("回复 " + msg.getToUserName());
		}
	}

	/**
	 * The dialog spans the full width at the bottom and is as tall as the input view.
	 */
	private void createInputDialog(Context ctx) {
		inputDialog = new Dialog(ctx, R.style.full_width_dialog);
		inputDialog.setContentView(inputView);
		Window window = inputDialog.getWindow();
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
		inputDialog.setCanceledOnTouchOutside(true);
	}

	void submitComment(String content) {
		Log.d("debug", content + msg.getPostid());
		// Joins the ids with commas and drops the trailing one, e.g. ["12","15"] builds "12,15,"
		// and then "12,15". An empty list leaves str empty, so no attach key is sent.
		String str = "";
		if (attachIds != null && attachIds.size() > 0) {
			for (String id : attachIds) {
				str += id + ",";
			}
			str = str.substring(0, str.length() - 1);
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("post_id", msg.getPostid());
		params.put("content", content);
		if (!TextUtils.isEmpty(str)) {
			params.put("attach", str);
		}
		apiClient.get("/Weiba/comment", params, new StockBarCommentCallback(this, context, content));
	}

	/**
	 * Sends the value stored in pathToImageData for the image at index. With no entry for that path,
	 * HashMap.get gives null and attach is sent as null.
	 */
	void uploadAttach(int index) {
		String str = this.pathToImageData.get(this.upActions.get(index).getPath());
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("attach", str);
		apiClient.get("/Weiba/attach", params, new StockBarUploadCallback(this, context, UploadImg.class));
	}

	private void initInputView() {
		inputView = inflater.inflate(R.layout.input, null);
		imageGrid = ((GridView) inputView.findViewById(R.id.gridview));
		uploadHint = ((TextView) this.inputView.findViewById(R.id.uploadhint));
		// The adapter wraps the upActions list itself, so adds and clears in this class show after
		// notifyDataSetChanged.
		imageAdapter = new PhotoGridAdapter(this, upActions, PhotoWallActivity.FROM_LATEST);
		imageGrid.setAdapter(imageAdapter);
		cameraButton = ((ImageButton) inputView.findViewById(R.id.camera));
		albumButton = ((ImageButton) inputView.findViewById(R.id.album));
		cameraButton.setOnClickListener(this);
		albumButton.setOnClickListener(this);
		sendButton = ((ImageView) inputView.findViewById(R.id.send));
		sendButton.setOnClickListener(this);
		// Send starts disabled; the TextWatcherAdapter added below is what can enable it.
		sendButton.setEnabled(false);
		inputEdit = ((EditText) inputView.findViewById(R.id.input));
		inputEdit.setOnClickListener(this);
		inputEdit.addTextChangedListener(new TextWatcherAdapter(this));
		inputTypeButton = ((ImageView) inputView.findViewById(R.id.inputtype));
		imageArea = inputView.findViewById(R.id.img);
		inputTypeButton.setOnClickListener(this);
	}

	private void showInputDialog(Context ctx, String type) {
		// Each open starts in keyboard mode; the view and dialog are rebuilt only when
		// resetSendState has dropped them.
		imageAreaShown = false;
		if (inputView == null)
			initInputView();
		if (inputDialog == null)
			createInputDialog(ctx);
		setupInputForType(type);
		inputDialog.show();
		showKeyboardDelayed();
	}

	private void showKeyboardDelayed() {
		// The 100 ms delay gives the dialog time to show before StockBarKeyboardRunnable runs.
		handler.postDelayed(new StockBarKeyboardRunnable(this), 100);
	}

	private void initForwardViews() {
		forwardViews = new ForwardViews();
		forwardViews.rootView = inflater.inflate(R.layout.pop_forward, null);
		forwardViews.cancelButton = forwardViews.rootView.findViewById(R.id.forward_cancel);
		forwardViews.doButton = forwardViews.rootView.findViewById(R.id.forward_do);
		forwardViews.pageNoText = (TextView) forwardViews.rootView.findViewById(R.id.pageno);
		forwardViews.pageInfoText = (TextView) forwardViews.rootView.findViewById(R.id.pageinfo);
		forwardViews.doButton.setOnClickListener(this);
		forwardViews.cancelButton.setOnClickListener(this);
	}

	/**
	 * First pass reads only the bounds. The sample size then targets about 320 px on the long side
	 * for landscape and square images and 480 px for portrait. For example, 1280x720 gives scale 4.
	 */
	final String compressImage(String path) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int width = opts.outWidth;
		int height = opts.outHeight;
		int scale = 1;
		// Landscape and square images scale by width over 320, portrait by height over 480; the
		// float division is truncated. For example, 600x1000 gives 1000/480 = 2.08, so scale 2.
		// Images within the limit keep scale 1.
		if (width >= height && width > 320) {
			scale = (int) (width / 320F);
		} else if (width < height && height > 480) {
			scale = (int) (height / 480F);
		}
		if (scale <= 0) {
			scale = 1;
		}
		Log.d("debug", "be:" + scale + "/w:" + width + "/h:" + height);
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = scale;
		opts.inInputShareable = true;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
			Log.d("debug", "bitmap:" + bitmap.getByteCount());
			// Aims at about 100 KB of decoded bitmap. For example, 1280x720 at scale 4 decodes to
			// 320x180 with 4 bytes per pixel, which is 230400 bytes, so the quality is 100 *
			// 102400 / 230400 = 44.
			int quality = (int) (100.0f * (100 * 1024 / ((float) bitmap.getByteCount())));
			// JPEG 质量不能超过 100
			quality = Math.min(quality, 100);
			Matrix matrix = new Matrix();
			matrix.reset();
			// Rotates by the EXIF angle so the uploaded JPEG is upright; createBitmap with
			// filtering builds the rotated copy.
			matrix.setRotate(ImageFileUtils.getExifRotation(path));
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, os);
			// Base64.DEFAULT wraps the output with line breaks.
			return Base64.encodeToString(os.toByteArray(), Base64.DEFAULT);
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private boolean hasPath(String path) {
		// Linear scan by exact path string; it returns false on an empty list and true at the
		// first match.
		Iterator iterator = this.upActions.iterator();
		do {
			if (!iterator.hasNext())
				return false;
		} while (!((UpAction) iterator.next()).getPath().equals(path));
		return true;
	}

	final void uploadCurrentImage() {
		// Marks the current picture as uploading and redraws the grid before the background thread
		// starts.
		this.upActions.get(this.uploadIndex).setStatu(UpAction.ON);
		this.imageAdapter.notifyDataSetChanged();
		// The runnable is given only the path and runs off the main thread; uploadAttach later
		// looks up pathToImageData with that same path.
		new Thread(new StockBarCacheRunnable(this, this.upActions.get(this.uploadIndex).getPath())).start();
	}

	public JSMsg parseMsg(Object data) {
		JSMsg jsMsg = new JSMsg();
		try {
			JSONObject json = new JSONObject(data.toString());
			Log.d("debug", data.toString());
			// A missing type throws here, and the catch returns a JSMsg with no fields set.
			// Optional ids that are absent or JSON null stay unset.
			jsMsg.setType(json.getString("type"));
			if (!json.isNull("postId"))
				jsMsg.setPostid(json.getString("postId"));
			if (!json.isNull("commentId"))
				jsMsg.setCommentid(json.getString("commentId"));
			if (!json.isNull("replyId"))
				jsMsg.setReplyid(json.getString("replyId"));
			if (!json.isNull("toUserName"))
				jsMsg.setToUserName(json.getString("toUserName"));
		} catch (JSONException e) {
		}
		return jsMsg;
	}

	private boolean validateInput() {
		// The trimmed text is kept in commentText, which submitReply and the send case use after
		// this check passes.
		this.commentText = this.inputEdit.getText().toString().trim();
		if (TextUtils.isEmpty(this.commentText)) {
			showToast("评论内容不能为空");
			return false;
		}
		return true;
	}

	public boolean isPageNoValid() {
		String str = this.forwardViews.pageNoText.getText().toString();
		try {
			// Valid only in 1..totalPages. For example, with 5 pages, "5" passes, while "0", "6"
			// and "abc" fail.
			int pageNo = Integer.valueOf(str).intValue();
			if ((pageNo > this.totalPages) || (pageNo <= 0))
				return false;
			return true;
		} catch (NumberFormatException e) {
		}
		return false;
	}

	final void resetSendState() {
		sending = false;
		// Any exception while clearing is swallowed, so sending is already false even if a later
		// step fails.
		try {
			attachIds.clear();
			upActions.clear();
			inputEdit.getEditableText().clear();
			this.inputDialog.dismiss();
			// Nulling both forces showInputDialog to inflate a fresh view and build a new dialog
			// on the next open.
			inputDialog = null;
			inputView = null;
			uploadIndex = 0;
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 500 is the album picker. It applies the same nine-picture rule as the code-100
		// intent, and also checks for a null list.
		if (requestCode == 500 && data != null) {
			ArrayList<String> paths = data.getStringArrayListExtra("paths");
			boolean changed = false;
			if (paths != null) {
				for (String path : paths) {
					if (!hasPath(path)) {
						if (upActions.size() == 9) {
							AppUtil.showTip(this, "最多可添加9张图片。");
						}
						if (upActions.size() < 9) {
							UpAction u = new UpAction();
							u.setPath(path);
							upActions.add(u);
							changed = true;
						}
					}
				}
			}
			if (changed) {
				imageGrid.setVisibility(View.VISIBLE);
				uploadHint.setVisibility(View.VISIBLE);
				imageAdapter.notifyDataSetChanged();
			}
		}
		// Request 300 is the camera; the photo is the cameraFile chosen before launch. Only one
		// picture is added, and the hint view is not shown here.
		if (resultCode == RESULT_OK && requestCode == 300) {
			if (upActions.size() == 9) {
				AppUtil.showTip(this, "最多可添加9张图片。");
			}
			if (upActions.size() < 9) {
				UpAction u = new UpAction();
				u.setPath(cameraFile.getPath());
				upActions.add(u);
				imageGrid.setVisibility(View.VISIBLE);
				imageAdapter.notifyDataSetChanged();
			}
		}
		// Request 1 is TopicActivity, started by onDataReceived.
		if (resultCode == RESULT_OK && requestCode == 1) {
			sendPageEvent(1);
		}
	}

	private void submitReply() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comment_id", msg.getCommentid());
		params.put("content", commentText);
		if (msg.getType().equals(JSMsg.TYPE_REPLY)) {
			params.put("to_reply_id", msg.getReplyid());
			inputEdit.setHint("回复 " + msg.getToUserName());
		}
		apiClient.get("/Weiba/reply", params, new StockBarReplyCallback(this, context));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.camera:
			// 相机
			if (checkCameraPermission(context)) {
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				cameraFile = AppUtil.createCameraFile(context);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
				startActivityForResult(intent, 300);
			}
			break;
		case R.id.album:
			// 相册
			Intent intent = new Intent(this, PhotoWallActivity.class);
			intent.putExtra("from", PhotoWallActivity.FROM_LATEST);
			// The picker is told how many pictures are already chosen.
			intent.putExtra("selectNum", upActions.size());
			startActivityForResult(intent, 500);
			break;
		case R.id.inputtype:
			// 切换输入类型
			if (imageAreaShown) {
				imageArea.setVisibility(View.GONE);
				inputTypeButton.setImageResource(R.drawable.input_muti);
				imageAreaShown = false;
				showKeyboardDelayed();
			} else {
				imageArea.setVisibility(View.VISIBLE);
				inputTypeButton.setImageResource(R.drawable.input_text);
				imageAreaShown = true;
				inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
			}
			break;
		case R.id.input:
			imageArea.setVisibility(View.GONE);
			inputTypeButton.setImageResource(R.drawable.input_muti);
			imageAreaShown = false;
			break;
		case R.id.send:
			// 提交评论
			if (validateInput()) {
				// sending is set after the request is dispatched and blocks repeat taps until
				// resetSendState resets it.
				if (!sending) {
					// Post messages go to comment, uploading the first picture first when any are
					// chosen; comment and reply messages go to submitReply.
					if (msgType.equals(JSMsg.TYPE_POST)) {
						// 若已选图
						if (upActions.size() > 0) {
							uploadCurrentImage();
						} else {
							// 直接评论
							submitComment(commentText);
						}
					} else {
						submitReply();
					}
					sending = true;
				}
			}
			break;
		case R.id.forward_cancel:
			// 取消前往
			inputMethodManager.hideSoftInputFromWindow(forwardViews.pageNoText.getWindowToken(), 0);
			this.forwardDialog.dismiss();
			break;
		case R.id.forward_do:
			// 跳转到输入的页码
			if (isPageNoValid()) {
				inputMethodManager.hideSoftInputFromWindow(forwardViews.pageNoText.getWindowToken(), 0);
				this.forwardDialog.dismiss();
				sendPageEvent(6);
			} else {
				Toast.makeText(StockBarActivity.this, "输入有误", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	@Override
	protected void onDataReceived(Object data) {
		Intent intent = new Intent();
		intent.setClass(context, TopicActivity.class);
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActionResult(Object data) {
		// Each bridge action replaces msg and msgType; the send handler and setupInputForType read
		// them.
		msg = parseMsg(data);
		msgType = msg.getType();
		showInputDialog(context, this.msgType);
	}

	@Override
	public void refreshData() {
		// The page dialog is built once and reused. Every show refreshes the current/total text
		// and clears the typed number.
		if (forwardDialog == null) {
			forwardDialog = new Dialog(this, R.style.full_width_dialog);
			forwardDialog.setContentView(forwardViews.rootView);
			Window window = forwardDialog.getWindow();
			window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			window.setGravity(Gravity.BOTTOM);
			forwardDialog.setCanceledOnTouchOutside(true);
		}
		forwardViews.pageInfoText.setText("当前" + currentPage + "/" + totalPages);
		forwardViews.pageNoText.getEditableText().clear();
		forwardDialog.show();
		showKeyboardDelayed();
	}

	@Override
	public void onReload() {
		sendPageEvent(6);
	}

	@Override
	public void onPageChanged(int current, int total) {
		this.forwardViews.pageInfoText.setText("当前" + current + "/" + total);
		this.currentPage = current;
		this.totalPages = total;
	}

	@Override
	public int getPageNo() {
		// Non-numeric input gives 0, which is outside the range isPageNoValid accepts.
		int pageNo = 0;
		try {
			pageNo = Integer.parseInt(forwardViews.pageNoText.getText().toString());
		} catch (NumberFormatException e) {
		}
		return pageNo;
	}

	void showToast(String s) {
		Toast.makeText(context, s, Toast.LENGTH_SHORT).show();
	}

	void appendContent(Object result, String content) {
		try {
			// Copies the sent text into the server result under "content" before handing it to
			// onReplyCallback; a result that is not valid JSON is dropped without a callback.
			JSONObject json = new JSONObject(result.toString());
			json.put("content", content);
			onReplyCallback(json);
		} catch (JSONException e) {
		}
	}

	/**
	 * Holds the views of the page dialog, inflated once by initForwardViews.
	 */
	public class ForwardViews {
		View cancelButton;
		View doButton;
		View rootView;
		TextView pageInfoText;
		TextView pageNoText;
	}
}

/*
 * Shows the signed-in user's profile and lets them replace their avatar. loadUserInfo fills in the
 * name, a masked mobile number and a VIP badge from the stored User and the intent extras, and
 * loadMyInfo requests /member/myinfo. For a teacher (intent flag "is_teacher"), initViews also
 * requests /zb/teacherInfo, and showTeacherInfo renders that kind of data. Changing the avatar
 * runs as a chain of activity results. The photo dialog starts the picker (request 0) or the
 * camera (request 1), and either result goes to the crop screen (request 2). The cropped bitmap is
 * then JPEG-compressed, Base64-encoded and sent to /member/uploadavatar.
 */
package com.calrodex.stock.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.base.BaseActivity;
import com.calrodex.stock.bean.GenusLivingNowData;
import com.calrodex.stock.bean.MyInfo;
import com.calrodex.stock.bean.User;
import com.calrodex.stock.view.TagCloudView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("deprecation")
@SuppressLint("NewApi")
public class MyinfoActivity extends BaseActivity {

	TextView nameView;
	TextView mobileView;
	TextView editMeView;
	ImageView avatarView;
	ImageView avatarVipView;
	View mobileBindTip;
	View mobileLayout;
	ProgressDialog progressDialog;
	/**
	 * Built lazily by showPhotoDialog on first use and reused afterwards.
	 */
	Dialog photoDialog;
	private LinearLayout editView;
	User user;
	/**
	 * Read from the "is_teacher" extra in initViews; while false, showTeacherInfo changes nothing
	 * and the number row stays hidden.
	 */
	private boolean isTeacher = false;
	private LinearLayout liveLayout;
	private LinearLayout numberLayout;
	private TagCloudView abilityView;
	private TextView qualificationView;
	private TextView vipIntroView;
	private View vipIntroLayout;

	private void loadTeacherInfo(int user_id) {
		MyinfoLoadCallback callback = new MyinfoLoadCallback(
				MyinfoActivity.this, this, GenusLivingNowData.class);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user_id);
		requestClient.get("/zb/teacherInfo", params, callback);
	}

	/**
	 * One listener serves the edit row and the three buttons of the photo dialog, so it has to
	 * tell them apart by view.
	 */
	View.OnClickListener clickListener = new MyinfoAvatarClickListener(this);

	private void uploadAvatar(Bitmap avatar) {
		progressDialog.setMessage("正在上传");
		progressDialog.show();
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		// Quality 100 keeps the cropped image (250 x 250 from cropImage) at full JPEG quality; the
		// Base64.DEFAULT text contains line breaks and is sent as the "avatar" parameter of a GET
		// request.
		avatar.compress(Bitmap.CompressFormat.JPEG, 100, boas);
		byte[] bytes = boas.toByteArray();
		String images = Base64.encodeToString(bytes, Base64.DEFAULT);
		AvatarUploadCallback callback = new AvatarUploadCallback(
				MyinfoActivity.this, context);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("avatar", images);
		requestClient.get("/member/uploadavatar", params, callback);
	}

	private void cropImage(Uri uri) {
		// Asks the system crop action for a 1:1 square scaled to 250 x 250; with "return-data"
		// true the result comes back as a Bitmap in the "data" extra, which onActivityResult reads
		// under request code 2.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", true);
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 250); // 输出图片大小
		intent.putExtra("outputY", 250);
		intent.putExtra("outputFormat", "JPEG");
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 2);
	}

	final void setTextWithGravity(TextView view, String text) {
		view.setText(text);
		// Text that wraps onto more than one line is left-aligned; a single line is right-aligned.
		if (view.getLineCount() > 1) {
			view.setGravity(Gravity.LEFT);
		} else
			view.setGravity(Gravity.RIGHT);
	}

	void showTeacherInfo(GenusLivingNowData data) {
		if (isTeacher) {
			liveLayout.setVisibility(View.VISIBLE);
			qualificationView.setHint("暂无");
			// When the certificate number is null or empty the text is not set, so the "暂无" hint
			// shows instead.
			if (data.cert_no != null && !"".equals(data.cert_no)) {
				setTextWithGravity(qualificationView, data.cert_no);
			}
			// Null and empty entries are dropped before tagging, e.g. ["a", "", null, "b"] becomes
			// ["a", "b"]; a null or empty list leaves the tag view unchanged.
			if (data.ability != null && data.ability.size() > 0) {
				ArrayList<String> ability = new ArrayList<String>();
				for (int i = 0; i < data.ability.size(); i++) {
					if (data.ability.get(i) != null
							&& !"".equals(data.ability.get(i))) {
						ability.add(data.ability.get(i));
					}
				}
				abilityView.setTags(ability);
			}
		}
	}

	private void initViews() {
		isTeacher = getIntent().getBooleanExtra("is_teacher", false);
		liveLayout = (LinearLayout) findViewById(R.id.live_view);
		numberLayout = (LinearLayout) findViewById(R.id.ll_number);
		abilityView = (TagCloudView) findViewById(R.id.genus_ability);
		qualificationView = (TextView) findViewById(R.id.genus_qualification);
		nameView = (TextView) findViewById(R.id.name);
		mobileView = (TextView) findViewById(R.id.mobile);
		avatarView = (ImageView) findViewById(R.id.avatar);
		avatarVipView = (ImageView) findViewById(R.id.avatar_addV);
		mobileBindTip = findViewById(R.id.mobilebindtip);
		mobileLayout = findViewById(R.id.mobileview);
		if (isTeacher) {
			numberLayout.setVisibility(View.VISIBLE);
			// 0 is the default when the extra is absent, and no teacher request is sent for it.
			int user_id = getIntent().getIntExtra("user_id", 0);
			if (user_id != 0) {
				loadTeacherInfo(user_id);
			}
		} else {
			numberLayout.setVisibility(View.GONE);
		}
		editMeView = (TextView) findViewById(R.id.edit_me);
		editView = (LinearLayout) findViewById(R.id.edit_view);
		// editView must be found before bindListeners, which attaches clickListener to it.
		bindListeners();
		
		vipIntroLayout = findViewById(R.id.ll_vip_intro);
		vipIntroView = (TextView) findViewById(R.id.tv_vip_intro);
	}

	// 绑定事件监听器
	private void bindListeners() {
		findViewById(R.id.avatarview).setOnClickListener(
				new MyinfoRefreshClickListener(this));
		findViewById(R.id.mobileview).setOnClickListener(
				new BundleClickListener(this));
		editView.setOnClickListener(clickListener);
	}

	private void loadUserInfo() {
		// User.read may return null; then name and mobile stay as laid out, but the VIP badge
		// below is still applied from the intent.
		user = User.read(context);
		if (user != null) {
			setTextWithGravity(nameView, user.getName());
			String mobile = user.getMobile();
			if (mobile == null || "".equals(mobile)) {
				mobileView.setTextColor(Color.GRAY);
				mobileView.setText("未绑定手机号");
			} else {
				// Keeps the first three and last three of eleven characters, e.g. "12345678901"
				// becomes "123*****901".
				String strmobile = mobile.substring(0, 3) + "*****"
						+ mobile.substring(8, 11);
				mobileView.setText("已绑定" + strmobile);
				// Once a number is bound, the mobile row is disabled so its bind click no longer
				// fires, and the bind hint is hidden.
				mobileLayout.setEnabled(false);
				mobileBindTip.setVisibility(View.GONE);
			}
			setTextWithGravity(editMeView, "");
		}
		String vipType = getIntent().getStringExtra("vip_type");
		// Only "blue" and "yellow" show a badge, each with its own icon; any other or missing
		// value leaves the badge views untouched.
		if("blue".equals(vipType)){
			
			vipIntroView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.genius_checked_company_icon, 0, 0, 0);
			vipIntroView.setText(getIntent().getStringExtra("vip_intro"));
			vipIntroLayout.setVisibility(View.VISIBLE);
			avatarVipView.setImageDrawable(MyinfoActivity.this.getResources()
					.getDrawable(R.drawable.genius_checked_company_105));
			avatarVipView.setVisibility(View.VISIBLE);
		}
		if("yellow".equals(vipType)){
			vipIntroView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.genius_checked_niuren_icon, 0, 0, 0);
			vipIntroView.setText(getIntent().getStringExtra("vip_intro"));
			vipIntroLayout.setVisibility(View.VISIBLE);
			avatarVipView.setImageDrawable(MyinfoActivity.this.getResources()
					.getDrawable(R.drawable.genius_checked_niuren_105));
			avatarVipView.setVisibility(View.VISIBLE);
		}
	}

	final void loadMyInfo() {
		MyinfoProfileCallback callback = new MyinfoProfileCallback(
				MyinfoActivity.this, this, MyInfo.class);
		requestClient.get("/member/myinfo", null, callback);
	}

	final void showPhotoDialog() {
		// The dialog is anchored at the bottom at full width and sized to its content.
		if (photoDialog == null) {
			photoDialog = new Dialog(context, R.style.myDialogTheme);
			photoDialog.setContentView(createPhotoDialogView());
			Window dialogWindow = photoDialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			lp.gravity = Gravity.BOTTOM;
			lp.width = WindowManager.LayoutParams.MATCH_PARENT;
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
			dialogWindow.setAttributes(lp);
		}
		photoDialog.show();
	}

	final void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, 0);
	}

	final void takePhoto() {
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera writes the full image to the temp file instead of returning it; request 1 in
		// onActivityResult rebuilds the same path to crop it.
		it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(getTempImageFile()));
		startActivityForResult(it, 1);
	}

	final File getTempImageFile() {
		// Uses app-specific external storage when it is mounted, else internal files; each capture
		// overwrites the same "temp" file, and the camera and the result handler only agree if the
		// storage state is the same on both calls.
		File file;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			file = new File(getExternalFilesDir(null), "temp");
		} else {
			file = new File(getFilesDir(), "temp");
		}
		return file;
	}

	public View createPhotoDialogView() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_takephoto, null);
		View album = view.findViewById(R.id.album);
		View takephoto = view.findViewById(R.id.takephoto);
		View cancel = view.findViewById(R.id.cancel);
		album.setOnClickListener(clickListener);
		takephoto.setOnClickListener(clickListener);
		cancel.setOnClickListener(clickListener);
		return view;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 0:
				if (data != null) {
					Uri uri = data.getData();
					cropImage(uri);
				}
				break;
			case 1:
				Uri uri = Uri.fromFile(getTempImageFile());
				cropImage(uri);
				break;
			case 2:
				if (data != null) {
					Bitmap avatar = (Bitmap) data.getParcelableExtra("data");
					if (avatar != null) {
						uploadAvatar(avatar);
					}
				}
				break;
			case 3:
				String description = data.getStringExtra("info");
				setTextWithGravity(editMeView, description);
				break;
			// Reloads both the stored user and the remote profile.
			case 100:
				loadUserInfo();
				loadMyInfo();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_myinfo);
		super.onCreate(savedInstanceState);
		setTitle("资料");
		// Created before initViews and loadMyInfo, since uploadAvatar uses it later.
		progressDialog = new ProgressDialog(context);
		this.setSwipeBackEnable(false);
		initViews();
		loadUserInfo();
		loadMyInfo();
	}
}

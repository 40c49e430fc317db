/*
 * Collects real-name verification data, a name and ID number plus three ID photos, and posts it to
 * the server. A tap on one of the three upload views records the slot in currentIndex and opens a
 * bottom dialog offering the album or the camera. onActivityResult then decodes the chosen image
 * downsampled, rotates it by its EXIF angle, stores it in photos[currentIndex] and refreshes the
 * previews. The upload button runs validateInput and then uploadPhotos, which sends every photo as
 * a Base64 JPEG. The "isagain" intent extra switches to a photo-only mode that hides the text
 * fields and posts to a different endpoint.
 */
package com.calrodex.stock.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.util.AppUtil;
import com.calrodex.stock.util.CommonUtil;
import com.calrodex.stock.util.ImageFileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class InfoVerifyActivity extends CapBaseActivity implements
		View.OnClickListener {
	Context context;
	View infoView;
	EditText nameInput;
	EditText identityInput;
	TextView frontUploadView;
	TextView backUploadView;
	TextView holdUploadView;
	Button uploadButton;
	String trueName;
	String identityNumber;
	File photoFile;
	Dialog requirementsDialog;
	/**
	 * Filled by onActivityResult at currentIndex; validateInput requires all three before
	 * uploadPhotos reads them.
	 */
	Bitmap[] photos = new Bitmap[3];
	ProgressDialog progressDialog;
	/**
	 * Read from the "isagain" extra in onCreate; when true, the text fields are neither shown,
	 * validated nor sent.
	 */
	boolean isAgain;
	/**
	 * Sent as identity_type in the full verification request; this class never reassigns it.
	 */
	int identityType = 1;
	Dialog photoDialog;
	ImageView frontImage, holdImage, backImage;
	/**
	 * Set when the upload starts; from then on the title-bar back button finishes directly instead
	 * of asking for confirmation.
	 */
	boolean submitting;
	int currentIndex; // 0:front; 1:back; 2:hold

	// decodes the image downsampled so that it roughly fits 320x480
	private Bitmap decodeSampledBitmap(String photoPath) {
		ByteArrayOutputStream boas = new ByteArrayOutputStream();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(photoPath, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		Log.d("cyd", "w:" + w + "h:" + h);

		float ww = 320f;
		float hh = 480f;
		int be = 1;
		// The factor comes from the longer side. A 3264x2448 photo gives be = (int)(3264/320) =
		// 10, which BitmapFactory rounds down to a power of two, 8, giving about 408x306. A square
		// image matches neither branch and is decoded at full size.
		if (w > h && w > ww) {
			be = (int) (w / ww);
		} else if (w < h && h > hh) {
			be = (int) (h / hh);
		}
		if (be <= 0)
			be = 1;
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = be;

		Bitmap bitmap = BitmapFactory.decodeFile(photoPath, opts);
		if (bitmap != null) Log.d("cyd", "size:" + bitmap.getByteCount());
		return bitmap;
	}

	private void showPhotoDialog() {
		// The dialog is built on first use and reused afterwards, so its view, listeners and
		// bottom, full-width layout are set up only once.
		if (photoDialog == null) {
		photoDialog = new Dialog(context, R.style.myDialogTheme);
		photoDialog.setContentView(createPhotoDialogView());
		Window window = photoDialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.BOTTOM;
		wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);

		}
		
		photoDialog.show();
	}
	private void pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 88 is matched in onActivityResult, which turns the picked URI into a file
		// path.
		startActivityForResult(intent, 88);
	}
	private void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (intent.resolveActivity(getPackageManager()) == null) {
			showToast("no camera find");
			return;
		}

		// Kept in a field because the camera writes to this file and onActivityResult, under
		// request code 99, decodes it from there.
		photoFile = AppUtil.createImageFile(this);
		Uri uri = Uri.fromFile(photoFile);
		intent.putExtra(MediaStore.Images.ImageColumns.ORIENTATION, 0);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(intent, 99);
	}
	/**
	 * Expects all three photos to be non-null, which validateInput checks first.
	 */
	private void uploadPhotos() {
		String strApi = "/financing/uploadPic";
		String frontPic,backPic,handinPic;
		progressDialog.show();
		// One stream serves all three photos; resetting it after each compress keeps every Base64
		// string to a single JPEG.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		photos[0].compress(Bitmap.CompressFormat.JPEG, 100, baos);
		byte[] bytes = baos.toByteArray();
		frontPic = Base64.encodeToString(bytes, Base64.DEFAULT);
		baos.reset(); 
		photos[1].compress(Bitmap.CompressFormat.JPEG, 100, baos);
		bytes = baos.toByteArray();
		backPic = Base64.encodeToString(bytes, Base64.DEFAULT);
		baos.reset();
		photos[2].compress(Bitmap.CompressFormat.JPEG, 100, baos);
		bytes = baos.toByteArray();
		handinPic = Base64.encodeToString(bytes, Base64.DEFAULT);
		baos.reset();
		
		Map<String, Object> params = new HashMap<>();
		// The full flow adds the text values that validateInput stored and switches the endpoint
		// to /financing/realnameAuth; the repeat flow sends only the three pictures to
		// /financing/uploadPic.
		if (!isAgain) {
			params.put("true_name", trueName);
			params.put("identity_card", identityNumber);
			params.put("identity_type", identityType);
			strApi = "/financing/realnameAuth";
		}
		params.put("front_pic", frontPic);
		params.put("back_pic", backPic);
		params.put("handin_pic", handinPic);
		
		api.post(strApi, params,new UploadCallback(this, context));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled or failed result leaves every slot and preview unchanged.
		if (resultCode == RESULT_OK) {
			Matrix matrix = new Matrix();
			switch (requestCode) {
			case 99:
				Log.d("cyd", String.valueOf(photoFile));
				// The camera returns no data for an EXTRA_OUTPUT capture, so the image is read
				// back from photoFile; a failed decode breaks out and leaves the slot as it was.
				if (photoFile != null) {
					Bitmap bitmap = decodeSampledBitmap(photoFile.getPath());
					if (bitmap == null) {
						break;
					}
					Log.d("cyd",
							"rotate:"
									+ ImageFileUtils.getExifRotation(photoFile
											.getPath()));
					matrix.reset();
					// Rotates by the degree ImageFileUtils.getExifRotation reports for the file. filter=true
					// smooths the resampled copy.
					matrix.setRotate(ImageFileUtils
							.getExifRotation(photoFile.getPath()));
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);

					// currentIndex still holds the slot that onClick chose before the dialog
					// opened.
					photos[currentIndex] = bitmap;
				} else {
					showToast("系统异常");
				}
				break;
			case 88:
				Uri uri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				// The DATA column turns the picked URI into a file path, which both
				// decodeSampledBitmap and the EXIF lookup need. An empty cursor yields a null
				// path, so no bitmap is stored.
				Cursor cursor = getContentResolver().query(uri, proj, null,
						null, null);
				if (cursor != null) {
					int column_index = cursor
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					String photoPath = cursor.moveToFirst() ? cursor.getString(column_index) : null;
					cursor.close();
					Bitmap bitmap = photoPath == null ? null : decodeSampledBitmap(photoPath);
					if (bitmap != null) {
					matrix.reset();
					Log.d("cyd", "rotate:" + ImageFileUtils.getExifRotation(photoPath));
					matrix.setRotate(ImageFileUtils
							.getExifRotation(photoPath));
					bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, true);

					photos[currentIndex] = bitmap;
					}
				}
				break;
			}
			// All filled slots are redrawn, not only the one just changed.
			if(photos[0] != null) frontImage.setImageBitmap(photos[0]);
			if(photos[1] != null) backImage.setImageBitmap(photos[1]);
			if(photos[2] != null) holdImage.setImageBitmap(photos[2]);
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Before the upload starts, leaving goes through the confirmation dialog; once
			// submitting is set, the activity finishes directly.
			if(!submitting)
			confirmExit();
			else
			finish();
			break;
		case R.id.cancel:
			// These three ids exist only inside the photo dialog's view, so photoDialog has
			// already been created whenever they are clicked.
			photoDialog.dismiss();
			break;
		case R.id.album:
			pickImage();
			photoDialog.dismiss();
			break;
		case R.id.takephoto:
			takePhoto();
			photoDialog.dismiss();
			break;
		case R.id.ok:
			// R.id.ok exists only in the requirements dialog, which initViews creates in the
			// repeat flow.
			requirementsDialog.dismiss();
			break;
		case R.id.front_upload:
			currentIndex = 0;
			showPhotoDialog();
			break;
		case R.id.back_upload:
			currentIndex = 1;
			showPhotoDialog();
			break;
		case R.id.hold_upload:
			currentIndex = 2;
			showPhotoDialog();
			break;
		case R.id.upload:
			if(validateInput()) {
				Log.d("cyd", "uploading...");
				// Disabling the button before the request starts keeps further taps from sending a
				// second upload.
				uploadButton.setEnabled(false);
				submitting = true;
				uploadPhotos();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.cap_real_verify);
		setSwipeBackEnable(false);
		// isAgain must be read before initViews, which hides the info section when it is
		// set.
		isAgain = getIntent().getBooleanExtra("isagain", false);
		initViews();
		if (isAgain) {
			setTitleText("证件照上传");
		} else {
			setTitleText("实名资料");
		}
		findViewById(R.id.back).setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only ACTION_DOWN opens the dialog, so it opens once per press and not again on release.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Unlike the title-bar back button, the hardware key asks for confirmation even while
			// an upload is in progress.
			confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void initViews() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("请稍候");
		progressDialog.setCancelable(false);
		infoView = findViewById(R.id.info);
		nameInput = (EditText) findViewById(R.id.name);
		identityInput = (EditText) findViewById(R.id.identity_num);
		frontUploadView = (TextView) findViewById(R.id.front_upload);
		backUploadView = (TextView) findViewById(R.id.back_upload);
		holdUploadView = (TextView) findViewById(R.id.hold_upload);
		uploadButton = (Button) findViewById(R.id.upload);
		frontImage = (ImageView)findViewById(R.id.img_front);
		backImage = (ImageView)findViewById(R.id.img_back);
		holdImage = (ImageView)findViewById(R.id.img_hold);
		frontUploadView.setOnClickListener(this);
		backUploadView.setOnClickListener(this);
		holdUploadView.setOnClickListener(this);
		uploadButton.setOnClickListener(this);

		// Both text inputs are capped at 20 characters.
		nameInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		identityInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				20) });
		// The repeat flow hides the name and ID section and shows the photo requirements at once.
		if (isAgain) {
			infoView.setVisibility(View.GONE);
			showRequirementsDialog();
		}
	}

	public View createPhotoDialogView() {
		View root = LayoutInflater.from(context).inflate(
				R.layout.dialog_takephoto, null);
		View album = root.findViewById(R.id.album);
		View takePhoto = root.findViewById(R.id.takephoto);
		View cancel = root.findViewById(R.id.cancel);
		album.setOnClickListener(this);
		takePhoto.setOnClickListener(this);
		cancel.setOnClickListener(this);
		return root;
	}

	public boolean validateInput() {
		boolean retVal = false;
		// Only the full flow reads the text fields, storing them in trueName and identityNumber
		// for uploadPhotos. Each check stops at its first failure and shows its own toast.
		if (!isAgain) {
			trueName = nameInput.getText().toString();
			identityNumber = identityInput.getText().toString();
			if (TextUtils.isEmpty(trueName)) {
				showToast("姓名不能为空");
				return retVal;
			}
			if (TextUtils.isEmpty(identityNumber)) {
				showToast("身份证号不能为空");
				return retVal;
			}
			if (!CommonUtil.isValidIdentityNumber(identityNumber)) {
				showToast("身份证输入有误");
				return retVal;
			}
		}
		
		retVal = true;
		// Every slot must hold a photo; the first empty one fails validation with a single toast.
		for(int i=0;i<photos.length;i++) {
			if(photos[i] == null) {
				showToast("照片信息不完整");
				retVal = false;
				break;
			}
		}

		return retVal;
	}
	public void showRequirementsDialog() {
		View root = LayoutInflater.from(context)
				.inflate(R.layout.dialog_cap, null);
		TextView title = (TextView) root.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("照片要求");
		root.findViewById(R.id.differ).setVisibility(View.GONE);
		TextView confirm = (TextView) root.findViewById(R.id.ok);
		confirm.setText("知道了");
		confirm.setOnClickListener(this);
		TextView msg = (TextView) root.findViewById(R.id.msg);
		msg.setText("1.证件照完整、清晰可识别\n2.证件有效期在1个月以上\n3.证件号码与证件照片保持一致");
		// Kept in a field so that the click on R.id.ok can dismiss it.
		requirementsDialog = new Dialog(context, R.style.myDialogTheme);
		requirementsDialog.setContentView(root);
		requirementsDialog.show();
	}
	public void confirmExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setPositiveButton("退出验证", new ExitConfirmListener(this));
		builder.setNegativeButton("取消", new ExitCancelListener(this));
		builder.setMessage("确定退出实名验证?");
		AlertDialog dialog = builder.create();
		// The title is dropped before show, because a window feature has to be requested before
		// the dialog's content is installed.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.show();
	}
}

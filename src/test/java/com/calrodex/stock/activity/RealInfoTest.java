/*
 * Drives the real-name verification flow under Robolectric against the test backend: a signed-in
 * member taps the verify entry on RealInfoActivity, which opens InfoVerifyActivity. The first test
 * feeds the form bad input row by row and reads each refusal from the latest toast. It then fills
 * the three photo slots through pickPhoto, whose album pick is answered by the Album provider,
 * uploads, and checks the account record in the store. The second test checks that back only opens
 * a confirm dialog until its exit answer is chosen.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Real-name data: an unverified member opens the form from RealInfoActivity, the form checks name,
 * ID number and the three photos, and the upload leaves the identity under review in the store.
 */
@RunWith(RobolectricTestRunner.class)
public class RealInfoTest extends BackendTest {

	/** the album the photos are picked from: each uri names the file of one picture */
	public static class Album extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			cursor.addRow(new Object[] {uri.getQueryParameter("file")});
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as a JPEG.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * Taps the slot's label, chooses the album in the sheet that appears, and answers the form's
	 * pick with RESULT_OK and a uri the Album provider resolves; the provider must already be
	 * registered under the album authority.
	 */
	static void pickPhoto(InfoVerifyActivity form, String slot) throws Exception {
		AppLauncher.tap(form.getWindow().getDecorView(), slot);
		// the album / camera sheet (dialog_takephoto) is the shared controls' layout
		AppLauncher.tap(ShadowDialog.getLatestDialog().findViewById(R.id.album));
		// The next started-for-result activity is the album pick; its intent goes back unchanged
		// so receiveResult matches it to the form's request.
		Intent pick = Shadows.shadowOf(form).getNextStartedActivityForResult().intent;
		// Naming the file by the slot's hashCode gives each of the three slots its own picture
		// instead of overwriting one.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "id" + slot.hashCode() + ".jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A real 40 by 30 JPEG is written so any decode of the picked file has an image to
			// read.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// Uri.encode keeps the path's slashes inside the single file query parameter.
		Shadows.shadowOf(form).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://album/1?file=" + Uri.encode(file.getPath()))));
	}

	@Test
	public void uploadIdentityChecksEachFieldThenLeavesItUnderReview() throws Exception {
		MeSupport.login("13800000002", "abc123");
		Robolectric.buildContentProvider(Album.class).create("album");

		RealInfoActivity info = Robolectric.buildActivity(RealInfoActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(info.getWindow().getDecorView(), "实名认证");
		InfoVerifyActivity form = (InfoVerifyActivity) AppLauncher.follow(info);
		EditText name = (EditText) form.findViewById(R.id.name);
		EditText number = (EditText) form.findViewById(R.id.identity_num);
		// Each row is name, ID number and expected toast; the rows run in order, each fixing the
		// previous fault and tripping the next check, and the two numbers differ only in their
		// last character, which decides whether the number passes.
		String[][] wrong = {{"", "110101199003074514", "姓名不能为空"}, {"李明", "", "身份证号不能为空"},
				{"李明", "110101199003074515", "身份证输入有误"}, {"李明", "110101199003074514", "照片信息不完整"}};
		for (String[] w : wrong) {
			name.setText(w[0]);
			number.setText(w[1]);
			AppLauncher.tap(form.getWindow().getDecorView(), "上传");
			assertEquals(w[2], ShadowToast.getTextOfLatestToast());
		}

		pickPhoto(form, "上传身份证正面照");
		pickPhoto(form, "上传身份证背面照");
		pickPhoto(form, "上传手持身份证照");
		AppLauncher.tap(form.getWindow().getDecorView(), "上传");
		AppLauncher.settle(1500);
		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		// Account 1002 among the financing accounts is the record the upload changes; id_status 1
		// is the under-review value the test expects.
		JSONObject account = server.store().financing.getJSONObject("accounts").getJSONObject("1002");
		assertEquals(1, account.getIntValue("id_status"));
		assertEquals("李明", account.getString("fullName"));
		assertTrue(account.getJSONObject("id_pictures").containsKey("handin_pic"));
	}

	@Test
	public void backAsksBeforeLeavingTheForm() throws Exception {
		MeSupport.login("13800000002", "abc123");
		RealInfoActivity info = Robolectric.buildActivity(RealInfoActivity.class).setup().get();
		AppLauncher.settle(1000);
		AppLauncher.tap(info.getWindow().getDecorView(), "实名认证");
		InfoVerifyActivity form = (InfoVerifyActivity) AppLauncher.follow(info);
		// The first pass answers cancel and the form must stay open; the second answers exit and
		// the form must finish.
		for (String answer : new String[] {"取消", "退出验证"}) {
			assertFalse(form.isFinishing());
			// A full press, down then up, is sent; asserting not finishing right after shows the
			// key alone only opens the dialog.
			form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			form.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertFalse(form.isFinishing());
			AppLauncher.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer);
			AppLauncher.settle(250);
		}
		assertTrue(form.isFinishing());
	}
}

/*
 * Checks the member's own profile screens against the server. The stored user's name, masked
 * mobile and description are shown. The description is edited through MyInfoEditActivity and its
 * result returned by hand. A cropped avatar is uploaded. setUp gets a guest token first, and each
 * test then signs in its own member: 1001, 1002 or 1003.
 */
package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.calrodex.stock.R;
import com.calrodex.stock.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member's own profile: MyinfoActivity shows the stored user and the server's description;
 * the description is edited on MyInfoEditActivity and the avatar uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class MyinfoActivityTest extends BackendTest {

	@Before
	public void setUp() {
		LoginActivityTest.guest();
	}

	/** opened as MeFragment opens it for the signed-in user */
	private static MyinfoActivity open() {
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		AppLauncher.settle(1000);
		return info;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsStoredUser() {
		LoginActivityTest.signIn("13800000001", "abc123");
		MyinfoActivity info = open();
		assertEquals("价值投资老王", text(info, R.id.name));
		// The mobile 13800000001 is shown with its first three and last three digits kept and five
		// stars between: 138*****001.
		assertEquals("已绑定138*****001", text(info, R.id.mobile));
		assertEquals("十年A股老兵，专注消费与医药", text(info, R.id.edit_me));
	}

	@Test
	public void editsDescription() throws Exception {
		LoginActivityTest.signIn("13800000002", "abc123");
		MyinfoActivity info = open();
		AppLauncher.tap(info.getWindow().getDecorView(), R.id.edit_view);
		Activity edit = AppLauncher.follow(info);
		assertTrue(edit instanceof MyInfoEditActivity);

		AppLauncher.tap(edit.getWindow().getDecorView(), R.id.tv_right);
		// Saving an empty field only shows a toast; the editor stays open.
		assertEquals("您输入的内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(edit.isFinishing());

		((TextView) edit.findViewById(R.id.my_info_edit)).setText("只买看得懂的公司");
		// The counter shows what is left. The 8 characters typed leave 62, which fits a limit of
		// 70.
		assertEquals("62", text(edit, R.id.my_info_size));
		AppLauncher.tap(edit.getWindow().getDecorView(), R.id.tv_right);
		AppLauncher.settle(1000);
		assertTrue(edit.isFinishing());
		// Robolectric does not pass results between activities, so the editor's result code and
		// intent are delivered to MyinfoActivity explicitly.
		shadowOf(info).receiveResult(new Intent(info, MyInfoEditActivity.class),
				shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

		assertEquals("只买看得懂的公司", text(info, R.id.edit_me));
		assertEquals("只买看得懂的公司", server.store().user(1002).getString("description"));
		// A newly opened profile loads the description again, showing it was stored and not only
		// set on the view.
		assertEquals("只买看得懂的公司", text(open(), R.id.edit_me));
	}

	@Test
	public void uploadsAvatar() {
		LoginActivityTest.signIn("13800000003", "abc123");
		MyinfoActivity info = open();
		AppLauncher.tap(info.getWindow().getDecorView(), R.id.avatarview);
		assertTrue(info.photoDialog.isShowing());
		// dialog_takephoto (helper 1's) shows no words yet: its album entry is clicked directly
		AppLauncher.tap(info.photoDialog.findViewById(R.id.album));
		assertFalse(info.photoDialog.isShowing());

		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The album pick and the crop come back as two results, told apart by their request
		// intents. The crop's data extra carries the 250 by 250 bitmap that gets uploaded.
		shadowOf(info).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
				new Intent().setData(picked));
		Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
		shadowOf(info).receiveResult(new Intent("com.android.camera.action.CROP").setDataAndType(picked, "image/*"),
				Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		AppLauncher.settle(2000);

		assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
		JSONObject stored = server.store().user(1003);
		// The stored avatar url points at the server's avatar image for uid 1003 and carries a v
		// parameter after it.
		assertTrue(stored.getString("avatar"), stored.getString("avatar").startsWith(server.url() + "/member/avatarimage?uid=1003&v="));
		// The locally stored user holds the same avatar url as the server.
		assertEquals(stored.getString("avatar"), User.read(info).getAvatar());
	}
}

package com.calrodex.stock.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.MeSupport;
import com.calrodex.stock.activity.MyinfoActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import host.AppLauncher;
import host.BackendTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * An avatar through ImageLoader as the profile screen loads it: the request reaches Picasso with
 * the URL the server gave, and the circle-cropped picture lands in the screen's ImageView.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest extends BackendTest {

	final List<String> requested = new CopyOnWriteArrayList<>();
	Object previous;
	Picasso picasso;

	/** Picasso with a handler that records each http request and answers with a plain picture */
	@Before
	public void recordingPicasso() throws Exception {
		picasso = new Picasso.Builder(RuntimeEnvironment.getApplication()).addRequestHandler(new RequestHandler() {
			@Override
			public boolean canHandleRequest(Request data) {
				return "http".equals(data.uri.getScheme());
			}

			@Override
			public Result load(Request request, int networkPolicy) {
				requested.add(request.uri.toString());
				return new Result(Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888), Picasso.LoadedFrom.NETWORK);
			}
		}).build();
		// the singleton is process-wide: an earlier test may have made the default one
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		previous = singleton.get(null);
		singleton.set(null, picasso);
	}

	@After
	public void restorePicasso() throws Exception {
		Field singleton = Picasso.class.getDeclaredField("singleton");
		singleton.setAccessible(true);
		singleton.set(null, previous);
		picasso.shutdown();
	}

	@Test
	public void avatarRequestCarriesTheServersUrl() {
		String url = server.url() + "/member/avatarimage?uid=1001&v=7";
		server.store().user(1001).put("avatar", url);
		MeSupport.login("13800000001", "abc123");
		MyinfoActivity info = Robolectric.buildActivity(MyinfoActivity.class).setup().get();
		ImageView avatar = (ImageView) info.findViewById(R.id.avatar);
		int circle = DisplayUtils.dpToPx(info, 50);
		for (int i = 0; i < 40 && !(avatar.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth() == circle); i++) {
			AppLauncher.settle(250);
		}

		assertEquals(url, requested.get(0));
		Drawable shown = avatar.getDrawable();
		assertTrue(String.valueOf(shown), shown instanceof BitmapDrawable);
		// the 50dp circle of the transform, not the 24px placeholder
		assertEquals(circle, ((BitmapDrawable) shown).getBitmap().getWidth());
	}
}

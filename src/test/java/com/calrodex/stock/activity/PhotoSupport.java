package com.calrodex.stock.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;

import com.calrodex.stock.R;
import com.calrodex.stock.StockApp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import host.AppLauncher;

/** The device's gallery for the photo pickers, and the user's steps through them. */
public class PhotoSupport {

	/** the media store's images: the files put in the gallery */
	public static class Gallery extends RealInfoTest.Album {
		static final List<String> files = new ArrayList<>();

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
			for (String file : files) {
				cursor.addRow(new Object[] {file});
			}
			return cursor;
		}
	}

	/** a small picture in the camera folder, listed by the media store; its path */
	public static String putPhoto() throws IOException {
		File folder = new File(RuntimeEnvironment.getApplication().getCacheDir(), "DCIM/Camera");
		folder.mkdirs();
		File photo = new File(folder, "IMG_0001.png");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", photo);
		Gallery.files.clear();
		Gallery.files.add(photo.getPath());
		Robolectric.buildContentProvider(Gallery.class).create("media");
		return photo.getPath();
	}

	/**
	 * The picker the host started: its 相册 button, the camera folder, the first photo, 确定; the
	 * picker's result handed back to the host.
	 */
	public static void pickPhoto(Activity host) {
		// the pickers share StockApp's registry with the pay screens, which earlier tests leave open
		StockApp.activities.clear();
		ShadowActivity.IntentForResult request = Shadows.shadowOf(host).getNextStartedActivityForResult();
		ActivityController<PhotoWallActivity> wall = Robolectric.buildActivity(PhotoWallActivity.class, request.intent)
				.setup();
		AppLauncher.tap(wall.get().getWindow().getDecorView(), "相册");
		PhotoAlbumActivity album = Robolectric.buildActivity(PhotoAlbumActivity.class,
				Shadows.shadowOf(wall.get()).getNextStartedActivity()).setup().get();
		AppLauncher.tap(((ListView) album.findViewById(R.id.select_img_listView)).getChildAt(0));
		// the wall is singleTop: the folder comes to it as a new intent
		wall.newIntent(Shadows.shadowOf(album).getNextStartedActivity());
		AppLauncher.settle(500);
		AppLauncher.tap(((GridView) wall.get().findViewById(R.id.photo_wall_grid)).getChildAt(0));
		AppLauncher.tap(wall.get().getWindow().getDecorView(), "确定");
		Shadows.shadowOf(host).callOnActivityResult(request.requestCode, Shadows.shadowOf(wall.get()).getResultCode(),
				Shadows.shadowOf(wall.get()).getResultIntent());
		AppLauncher.settle(250);
	}
}

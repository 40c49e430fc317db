/*
 * Builds an album list from the device's media store and shows it in a ListView. queryAlbums
 * groups image paths by their parent folder, counts the images in each folder and keeps the first
 * path seen as the cover. onCreate sets up the top bar, then gives the same album list to both the
 * adapter and the item-click listener, so a tapped position indexes the entry that is shown.
 */
package com.calrodex.stock.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PhotoAlbumAdapter;
import com.calrodex.stock.bean.PhotoAlbumLVItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 相册列表：按目录列出手机中的图片，点击进入该目录的照片墙
 */
public class PhotoAlbumActivity extends PhotoSelectBase {

    /**
     * One entry per folder holding jpg/jpeg/png images, newest folder first. Each entry shows the
     * folder's newest image.
     */
    private ArrayList<PhotoAlbumLVItem> queryAlbums() {
        ArrayList<PhotoAlbumLVItem> albums = new ArrayList<PhotoAlbumLVItem>();
        // Only the file path column is requested, so column 0 below is that path.
        Cursor cursor = getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                new String[]{Media.DATA},
                Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=? or " + Media.MIME_TYPE + "=?",
                new String[]{"image/jpg", "image/jpeg", "image/png"},
                Media.DATE_MODIFIED + " desc");
        // The query can return null. The screen then shows an empty list.
        if (cursor == null) {
            return albums;
        }
        // LinkedHashMap keeps folders in first-seen order. Rows arrive newest first, so each
        // folder's stored path is its newest image, and folders are ordered by their newest image.
        Map<String, String> firstImages = new LinkedHashMap<String, String>();
        Map<String, Integer> counts = new LinkedHashMap<String, Integer>();
        while (cursor.moveToNext()) {
            String path = cursor.getString(0);
            // A row with no path, or with a path that has no parent folder, is skipped and not
            // counted.
            if (path == null) {
                continue;
            }
            File parent = new File(path).getParentFile();
            if (parent == null) {
                continue;
            }
            String folder = parent.getAbsolutePath();
            // For a new folder, its cover is recorded and its count starts at 0, which the next
            // line raises to 1. Rows a/1.jpg, b/2.png, a/3.jpg give a with 2 images and cover
            // a/1.jpg, and b with 1.
            if (!firstImages.containsKey(folder)) {
                firstImages.put(folder, path);
                counts.put(folder, 0);
            }
            counts.put(folder, counts.get(folder) + 1);
        }
        // The cursor is closed before the items are built, since only the maps are needed from
        // here on.
        cursor.close();
        for (Map.Entry<String, String> entry : firstImages.entrySet()) {
            albums.add(new PhotoAlbumLVItem(entry.getKey(), counts.get(entry.getKey()), entry.getValue()));
        }
        return albums;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_album);
        TextView titleView = (TextView) findViewById(R.id.topbar_title_tv);
        titleView.setText(R.string.photo_album);
        Button backButton = (Button) findViewById(R.id.topbar_left_btn);
        backButton.setText(R.string.dialog_cancel);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new PhotoAlbumBackClickListener(this));

        ArrayList<PhotoAlbumLVItem> albums = queryAlbums();
        ListView listView = (ListView) findViewById(R.id.select_img_listView);
        listView.setAdapter(new PhotoAlbumAdapter(this, albums));
        listView.setOnItemClickListener(new PhotoAlbumItemClickListener(this, albums));
    }
}

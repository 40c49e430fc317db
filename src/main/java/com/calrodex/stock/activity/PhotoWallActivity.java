/*
 * Shows a grid of device images for the user to pick from: either the most recently modified
 * images or the images in one folder. onCreate reads the folder and selection count from the
 * intent, builds a PhotoWallAdapter over imagePaths, and calls loadImages. loadImages clears the
 * list and the checks, refills the list from MediaStore or the file system, and refreshes the
 * grid. The field is not reassigned after the adapter is built. onNewIntent lets an open wall
 * switch folders, and getSelectedImages maps checked grid positions back to paths.
 */
package com.calrodex.stock.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore.Images.Media;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.calrodex.stock.R;
import com.calrodex.stock.adapter.PhotoWallAdapter;
import com.calrodex.stock.util.AppUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * 图片选择
 */
public class PhotoWallActivity extends PhotoSelectBase {
    /**
     * Source codes compared against the from value and the intent's code extra; FROM_FOLDER lists
     * one directory and FROM_LATEST queries recent images.
     */
    public static int FROM_FOLDER = 0x64;
    public static int FROM_LATEST = 0xc8;
    /**
     * Static, so it is shared across instances; onNewIntent resets it to initialSelectNum each
     * time a new intent arrives.
     */
    public static int selectNum;
    public Context context;
    private ArrayList<String> imagePaths;
    private PhotoWallAdapter photoAdapter;
    private int from;
    private String folderPath;
    private String currentFolder = null;
    private TextView titleView;
    private GridView gridView;
    public int initialSelectNum;
    private boolean firstLoad = true;

    /**
     * Queries MediaStore for JPEG and PNG paths ordered by DATE_MODIFIED ascending. It then reads
     * from the last row backwards so the newest images come first, stopping at limitCount. For
     * example, with 250 matches and a limit of 100, only the 100 newest are returned. Returns null
     * when the cursor is null or has no rows.
     */
    private ArrayList<String> queryRecentImages(int limitCount) {
        ArrayList<String> imagePaths = null;
        Uri allImagesuri = Media.EXTERNAL_CONTENT_URI;
        Cursor cursor = getContentResolver().query(allImagesuri,
                new String[]{Media.DATA},
                new StringBuilder().append(Media.MIME_TYPE).append("=? or ").append(Media.MIME_TYPE).append("=? or ").append(Media.MIME_TYPE).append("=?")
                        .toString(), new String[]{"image/jpg",
                        "image/jpeg", "image/png"},
                Media.DATE_MODIFIED);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                imagePaths = new ArrayList<String>();
                // The size check runs after each add, so at least one row is taken even when
                // limitCount is 0 or negative.
                do {
                    String path = cursor.getString(0);
                    imagePaths.add(path);
                } while (imagePaths.size() < limitCount
                        && cursor.moveToPrevious());
            }
            cursor.close();
        }
        return imagePaths;
    }

    /**
     * Walks the directory's names from last to first, keeps those AppUtil.isImageFile accepts, and
     * joins each one to folderPath. File.list gives no guaranteed order. Returns null if the
     * directory cannot be listed or is empty, and returns an empty list if it has entries but none
     * pass the filter.
     */
    private ArrayList<String> listImagesInFolder(String folderPath) {
        ArrayList<String> imagePaths = null;
        File folder = new File(folderPath);
        String[] imageNames;
        if (folder != null && (imageNames = folder.list()) != null
                && imageNames.length != 0) {
            imagePaths = new ArrayList<String>();
            for (int i = imageNames.length - 1; i >= 0; i--) {
                String imageName = imageNames[i];
                if (!AppUtil.isImageFile(imageName))
                    continue;
                imagePaths.add(folderPath + File.separator
                        + imageName);
            }
        }
        return imagePaths;
    }

    /**
     * Clears the paths and the adapter's checked states and refreshes the grid before loading, so
     * old checks are not carried over to positions that now hold different images. In folder mode
     * the title is the last path segment; for example, "/sdcard/DCIM/Camera" shows "Camera". mpath
     * is not read in latest mode, and any other from value leaves the grid empty.
     */
    private void loadImages(int from, String mpath) {
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        imagePaths.clear();
        photoAdapter.clearChecked();
        photoAdapter.notifyDataSetChanged();

        if (from == FROM_FOLDER) {
            String folderName = mpath.substring(
                    mpath.lastIndexOf(File.separator) + 1);
            titleView.setText(folderName);
            ArrayList<String> folderImages = listImagesInFolder(mpath);
            if (folderImages != null) {
                imagePaths.addAll(folderImages);
            }
        } else if (from == FROM_LATEST) {
            titleView.setText(R.string.latest_image);
            if (queryRecentImages(100) != null) {
                imagePaths.addAll(queryRecentImages(100));
            }
        }
        photoAdapter.notifyDataSetChanged();
        // Scrolls back to the top only when there is something to show.
        if (imagePaths.size() > 0) {
            gridView.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns the paths whose grid positions are checked, in grid order; for example, checks at 0
     * and 3 of five paths give the first and fourth paths. Positions missing from the
     * SparseBooleanArray read as false. Returns null only when the array has no entries at all, so
     * entries stored as false can still produce an empty list.
     */
    final ArrayList<String> getSelectedImages() {
        SparseBooleanArray checkedStates = photoAdapter.getCheckedStates();
        if (checkedStates.size() == 0) {
            return null;
        }
        ArrayList<String> selectedPhotos = new ArrayList<String>();
        for (int i = 0; i < imagePaths.size(); i++) {
            if (checkedStates.get(i)) {
                selectedPhotos.add(imagePaths.get(i));
            }
        }
        return selectedPhotos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_wall);
        context = this;
        from = getIntent().getIntExtra("from", 0);
        selectNum = getIntent().getIntExtra("selectNum", 0);
        // Keeps the starting count so that onNewIntent can restore selectNum.
        initialSelectNum = selectNum;
        folderPath = getIntent().getStringExtra("folderPath");
        currentFolder = folderPath;
        titleView = (TextView) findViewById(R.id.topbar_title_tv);
        final Button btn_back = (Button) findViewById(R.id.topbar_left_btn);
        final TextView btn_confirm = (TextView) findViewById(R.id.topbar_right_btn);
        btn_back.setText(R.string.photo_album);
        btn_back.setVisibility(View.VISIBLE);
        btn_confirm.setText(R.string.main_confirm);
        btn_confirm.setVisibility(View.VISIBLE);
        gridView = (GridView) findViewById(R.id.photo_wall_grid);
        // This first fill is cleared and replaced by the loadImages call below in either branch.
        imagePaths = queryRecentImages(100);
        if (imagePaths == null) {
            imagePaths = new ArrayList<String>();
        }
        photoAdapter = new PhotoWallAdapter(this, imagePaths);
        gridView.setAdapter(photoAdapter);

        // A folderPath extra selects folder mode; otherwise the latest images are shown and
        // currentFolder stays null.
        if (folderPath != null) {
            currentFolder = folderPath;
            loadImages(FROM_FOLDER, currentFolder);
        } else {
            loadImages(FROM_LATEST, currentFolder);
        }
        btn_confirm.setOnClickListener(new PhotoWallDoneClickListener(this));
        btn_back.setOnClickListener(new PhotoWallAlbumClickListener(this));
    }

    /**
     * Resets the selection count for every new intent. It reloads only when code is FROM_FOLDER
     * and the path is non-null and differs from the folder shown, so reopening the same folder
     * keeps the grid and its checks.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int code = intent.getIntExtra("code", -1);
        selectNum = initialSelectNum;
        if (code == FROM_FOLDER) {
            String newPath = intent.getStringExtra("folderPath");
            if (newPath != null && !newPath.equals(currentFolder)) {
                currentFolder = newPath;
                loadImages(FROM_FOLDER, currentFolder);
            }
        }
    }

}

/*
 * Static helpers for images and app storage: EXIF rotation in degrees, JPEG encoding, and
 * directories and files created on demand. Directory helpers use external storage when it is
 * mounted and the app's internal files directory otherwise, and the two trees are laid out
 * differently. getAssetImageFile copies an asset into the Stock image directory once and reuses
 * it. A holder-class singleton serves the two instance methods.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * <br>======================================
 * <br>类说明 存储静态的工具  图片文件的存储类
 * <br>======================================
 */
public class ImageFileUtils {

    /**
     * The JVM initializes this holder on first access from getInstance, so the instance is created
     * lazily and exactly once.
     */
    private static class InstanceHolder {
        private static ImageFileUtils INSTANCE = new ImageFileUtils();
    }

    private ImageFileUtils() {
    }

    public static int getExifRotation(String imgPath) {
        try {
            ExifInterface ei = new ExifInterface(imgPath);
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            int degree = 0;
            // Any other orientation, including the mirrored ones, maps to 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
            return degree;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static ImageFileUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public static File getPictureDir(Context context) {
        File picFile = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            picFile = new File(context.getExternalFilesDir(null), "picture");
            if (!picFile.exists())
                picFile.mkdirs();
        } else {
            picFile = new File(context.getFilesDir(), "picture");
            if (!picFile.exists())
                picFile.mkdirs();
        }
        return picFile;
    }


    /**
     * The external path nests com.calrodex/com.calrodex.stock.message/uid, while the internal one is
     * only com.calrodex.stock.message/uid, so the two layouts differ.
     */
    public static File getMessageDir(Context context, String uid) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File dir = new File(context.getExternalFilesDir(null), "com.calrodex");
            dir = new File(dir, "com.calrodex.stock.message");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // uid must not be null, since java.io.File rejects a null child name.
            dir = new File(dir, uid);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            return dir;
        } else {

            File dir = new File(context.getFilesDir(), "com.calrodex.stock.message");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            dir = new File(dir, uid);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir;
        }
    }

    public static byte[] toJpegBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Quality 100 asks the encoder for the least loss; recycling comes only after compression,
        // since compress needs the pixels.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        if (recycle) {
            bitmap.recycle();
        }
        // The bytes stay valid after recycle because they already live in the stream.
        byte[] ret = os.toByteArray();
        try {
            os.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }


    public static String getStockDirPath(Context context, final String type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            // The external branch adds a Stock folder at the storage root; the internal branch
            // puts type directly under the files directory.
            File dir = new File(Environment.getExternalStorageDirectory(), "Stock");
            File file = new File(dir, type);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getPath();
        } else {

            File file = new File(context.getFilesDir(), type);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getPath();
        }
    }

    /**
     * Same choice and layout as getStockDirPath, but returns the File.
     */
    public static File getStockDir(Context context, final String type) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File dir = new File(Environment.getExternalStorageDirectory(), "Stock");
            File file = new File(dir, type);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        } else {

            File file = new File(context.getFilesDir(), type);
            if (!file.exists()) {
                file.mkdirs();
            }
            return file;
        }
    }

    public static String getAssetImageFile(Context context, String assetImageFileName) {
        String existingFilePath = null;
        if (assetImageFileName == null) {
            // A null name falls back to the launcher icon asset of that name.
            assetImageFileName = "ic_launcher.png";
        }
        File existingFile = new File(ImageFileUtils.getStockDirPath(context, "image"), assetImageFileName);
        // An existing file of that name is reused as is, so the asset is copied only when the file
        // is missing.
        if (existingFile.exists()) {
            existingFilePath = existingFile.getPath();
        } else {
            FileOutputStream fos = null;
            InputStream stream = null;
            try {
                // The output file is opened before the asset, so a missing asset leaves an empty
                // file that the finally block deletes.
                fos = new FileOutputStream(existingFile);
                stream = context.getAssets().open(assetImageFileName);
                byte[] buf = new byte[1024];
                int count = -1;
                while ((count = stream.read(buf)) != -1) {
                    fos.write(buf, 0, count);
                }
                existingFilePath = existingFile.getPath();
            } catch (IOException e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }

                    if (stream != null) {
                        stream.close();
                    }
                } catch (Exception e) {
                }
                // Streams are closed first, then a copy that did not finish is deleted and null is
                // returned.
                if (existingFilePath == null) {
                    existingFile.delete();
                }
            }
        }
        return existingFilePath;
    }

    public String getChannelCode(Context context) {
        String channelCodeString = "1000001";
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            // A missing meta-data bundle throws and keeps the default; a bundle without this key
            // gives getInt's default 0, so the result is "0".
            int code = appInfo.metaData.getInt("UMENG_CHANNEL");
            channelCodeString = String.valueOf(code);
        } catch (Exception e) {

        }

        return channelCodeString;
    }

    public String getTempDirPath(Context context) {
        File f = new File(getStockDirPath(context, "temp"));
        // Creates the temp directory as a side effect of building the path.
        return f.getPath();
    }
}

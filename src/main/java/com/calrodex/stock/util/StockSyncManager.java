package com.calrodex.stock.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.AllStatus;
import com.calrodex.stock.db.StockDBHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Asks the server for the app-wide status once; StatusResultCallback then stores what it returns
 * in the "pfs_allstatus" preferences, refreshes the stock lists and the splash image, and offers
 * updates.
 */
public class StockSyncManager implements Runnable {
    final Context context;
    final SharedPreferences prefs;
    final StockDBHelper database;

    public StockSyncManager(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("pfs_allstatus", Context.MODE_PRIVATE);
        database = new StockDBHelper(context);
    }

    @Override
    public void run() {
        StockApp.getInstance().getApiClient().request("/System/allStatus", null,
                new StatusResultCallback(this, context, AllStatus.class));
    }

    /**
     * Saves the page at url in the cache folder under the MD5 of its url and returns the file's
     * path, the file name StockListParser.readStocks reads; null when it cannot be had.
     */
    final String downloadToFile(String url) {
        byte[] data = download(url);
        if (data == null) {
            return null;
        }
        File file = new File(context.getCacheDir(), Md5Util.md5(url));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        return file.getPath();
    }

    /**
     * Saves the new splash image under the MD5 of its url in the picture folder and records
     * "version$url$success", the form SplashActivity reads. The previous image is deleted.
     */
    final void updateLoadingScreen(String url, AllStatus status, String filePath) {
        byte[] data = download(url);
        if (data == null) {
            return;
        }
        File dir = ImageFileUtils.getPictureDir(context);
        File file = new File(dir, Md5Util.md5(url));
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignored) {
                }
            }
        }
        if (filePath != null && !" ".equals(filePath) && !filePath.equals(url)) {
            new File(dir, Md5Util.md5(filePath)).delete();
        }
        prefs.edit().putString("version_loading_screen",
                status.loading_screen.version + "$" + url + "$success").commit();
    }

    /**
     * Keeps showing the image already stored under filePath when the new status brings none.
     */
    final void keepLoadingScreen(String filePath) {
        String stored = prefs.getString("version_loading_screen", " $ $ ");
        String version = stored.split("\\$")[0];
        prefs.edit().putString("version_loading_screen", version + "$" + filePath + "$success").commit();
    }

    private byte[] download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(20000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}

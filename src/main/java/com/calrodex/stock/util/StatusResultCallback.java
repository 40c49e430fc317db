/*
 * Applies the server's combined status response. It records the market-open flag and non-blank
 * text settings in the syncer's preferences, reloads the stock and fund lists into the database
 * when their versions change, refreshes or keeps the loading-screen image, and offers an app
 * update on the main thread. Each step is skipped when its part of the response is null.
 * Afterwards it closes the syncer's database and deletes every file in the app files directory
 * whose name contains ".plist". A null entity does nothing.
 */
package com.calrodex.stock.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.calrodex.stock.StockApp;
import com.calrodex.stock.bean.AllStatus;
import com.calrodex.stock.bean.Version;
import com.calrodex.stock.db.StockEntity;
import com.calrodex.stock.net.ApiCallback;

import java.io.File;
import java.util.List;

class StatusResultCallback extends ApiCallback {

    final StockSyncManager syncer;

    StatusResultCallback(final StockSyncManager stockSyncManager, Context context, Class clazz) {
        super(context, clazz);
        this.syncer = stockSyncManager;
    }

    @Override
    public void onResult(Object entity) {
        if (entity != null) {
            AllStatus status = (AllStatus) entity;
            StockApp.setMarketOpen(status.aIsopen);

            //保存客服QQ
            if (status.kf_qq != null && !status.kf_qq.equals("")) {
                syncer.prefs.edit().putString("pfs_kf_qq", status.kf_qq).commit();
            }

            //保存订阅信息
            if (status.subscribe_document != null) {
                // Blank or whitespace-only texts are not written, so a text stored earlier stays
                // in place.
                if (status.subscribe_document.charge_done != null && !status.subscribe_document.charge_done.trim().equals("")) {
                    syncer.prefs.edit().putString("subscribe_document_charge_done", status.subscribe_document.charge_done).commit();
                }

                if (status.subscribe_document.free_done != null && !status.subscribe_document.free_done.trim().equals("")) {
                    syncer.prefs.edit().putString("subscribe_document_free_done", status.subscribe_document.free_done).commit();
                }

                if (status.subscribe_document.charge_confirm != null && !status.subscribe_document.charge_confirm.trim().equals("")) {
                    syncer.prefs.edit().putString("subscribe_document_charge_confirm", status.subscribe_document.charge_confirm).commit();
                }

                if (status.subscribe_document.free_confirm != null && !status.subscribe_document.free_confirm.trim().equals("")) {
                    syncer.prefs.edit().putString("subscribe_document_free_confirm", status.subscribe_document.free_confirm).commit();
                }

                if (status.subscribe_document.detail != null && !status.subscribe_document.detail.trim().equals("")) {
                    syncer.prefs.edit().putString("subscribe_document_detail", status.subscribe_document.detail).commit();
                }

            }
            if (status.astock != null) {
                String version = syncer.prefs.getString("version_a", "");
                int dbVersion = syncer.prefs.getInt("db_version", 0);
                // A list is reloaded when the stored version differs or db_version is not 2, so a
                // matching version still reloads under any other db_version. The new version is
                // saved only after a non-empty list has been inserted, so a failed download or an
                // empty file is tried again on the next status.
                if (!version.equals(status.astock.version) || dbVersion != 2) {
                    String listPath = syncer.downloadToFile(status.astock.url);
                    if (listPath != null) {
                        List<StockEntity> stocks = StockListParser.readStocks(syncer.context, listPath);
                        if (stocks != null && !stocks.isEmpty()) {
                            syncer.database.insertStocks(stocks);
                            syncer.prefs.edit().putString("version_a", status.astock.version).commit();
                        }
                    }
                }
            }
            if (status.fund != null) {
                String version = syncer.prefs.getString("version_fund", "");
                int dbVersion = syncer.prefs.getInt("db_version", 0);
                if (!version.equals(status.fund.version) || dbVersion != 2) {
                    String listPath = syncer.downloadToFile(status.fund.url);
                    if (listPath != null) {
                        List<StockEntity> stocks = StockListParser.readStocks(syncer.context, listPath);
                        if (stocks != null && !stocks.isEmpty()) {
                            syncer.database.insertFundStocks(stocks);
                            syncer.prefs.edit().putString("version_fund", status.fund.version).commit();
                        }
                    }
                }
            }
            if (status.loading_screen != null) {
                // The preference holds "version$path$". The default " $ $ " splits into a single
                // space for both parts, which this code treats as meaning no image.
                String version = syncer.prefs.getString("version_loading_screen", " $ $ ").split("\\$")[0];
                String filePath = syncer.prefs.getString("version_loading_screen", " $ $ ").split("\\$")[1];
                // Nothing happens unless the version has changed. Then a non-blank URL goes to
                // updateLoadingScreen along with the old path, while a blank URL keeps the stored
                // file.
                if (status.loading_screen.version != null && !status.loading_screen.version.equals(version)) {
                    if (status.loading_screen.url != null && !" ".equals(status.loading_screen.url)) {
                        syncer.updateLoadingScreen(status.loading_screen.url, status, filePath);
                    } else {
                        if (filePath != null && !" ".equals(filePath)) {
                            syncer.keepLoadingScreen(filePath);
                        }
                    }
                }
            }
            if (status.app != null) {
                // Dotted versions become integers by dropping the dots, so "2.1.3" becomes 213,
                // which is compared with the installed versionCode. An update is offered only when
                // the server code is higher, together with a flag saying whether the installed
                // code still meets the lowest version.
                int serverCode = Integer.parseInt(status.app.version.replace(".", ""));
                int lowestCode = Integer.parseInt(status.app.lowest.replace(".", ""));
                int currentCode = UpdateHelper.getVersionCode(syncer.context);
                if (currentCode < serverCode) {
                    Version version = new Version();
                    version.setSummary(status.app.summary);
                    version.setUrl(status.app.url);
                    // Posting to a main-looper Handler runs the update task on the UI thread,
                    // whatever thread delivers onResult.
                    new Handler(Looper.getMainLooper()).post(new UpdateOfferTask(syncer.context, version, currentCode >= lowestCode));
                }
            }
            syncer.database.close();
            File updateDir = syncer.context.getFilesDir();
            File[] files = updateDir.listFiles();
            for (File file : files) {
                if (file.getName().contains(".plist")) {
                    file.delete();
                }
            }
        }
    }

}

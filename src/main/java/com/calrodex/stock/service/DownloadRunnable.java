/*
 * Performs the HTTP download on a worker thread, streaming the response into the service's
 * apkPath. It reports to the service's handler with what 0 for failure, 1 for progress and 2 for
 * completion.
 */
package com.calrodex.stock.service;

import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class DownloadRunnable implements Runnable {
    final DownAppService service;

    DownloadRunnable(DownAppService downAppService) {
        super();
        service = downAppService;
    }

    @Override
    public void run() {
        FileOutputStream fileOutputStream = null;
        HttpURLConnection httpURLConnection = null;
        InputStream inputStream = null;
        try {
            URL url;
            // With a null URL nothing is fetched and no message is sent.
            if (service.apkUrl != null) {
                url = new URL(service.apkUrl);

                httpURLConnection = (HttpURLConnection) url.openConnection();
                httpURLConnection.setConnectTimeout(5000);
                // 避免下载被压缩的文件
                httpURLConnection.setRequestProperty("Accept-Encoding","identity");
                httpURLConnection.connect();
                int contentLength = httpURLConnection.getContentLength();
                // A length of 0, or -1 when the server sends none, is treated as failure because
                // the percentage below divides by it.
                if (contentLength <= 0) {
                    service.handler.sendEmptyMessage(0);
                } else {
                    inputStream = httpURLConnection.getInputStream();
                    File file = new File(service.saveDir);
                    if (!file.exists())
                        file.mkdirs();
                    String apkPath = service.apkPath;
                    file = new File(apkPath);
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buffer = new byte[1024];
                    int loadedCount = 0;
                    int readCount;
                    while ((readCount = inputStream.read(buffer)) != -1) {
                        loadedCount += readCount;
                        // For example, 1024 bytes of 2000 gives (1024/2000)*100 = 51.2, truncated
                        // to 51.
                        int i = (int) (((float) loadedCount / contentLength) * 100);
                        Message message = service.handler.obtainMessage();
                        message.what = 1;
                        message.arg1 = i;
                        // Posting only on a rise of one point or more sends at most about 100
                        // progress messages instead of one per 1 KB chunk.
                        if (i >= service.lastProgress + 1) {
                            service.handler.sendMessage(message);
                            service.lastProgress = i;
                        }
                        fileOutputStream.write(buffer, 0, readCount);
                    }
                    // The loop exits only when read returns -1, so this always holds here.
                    // Completion is posted before the flag is set.
                    if (readCount < 0) {
                        service.handler.sendEmptyMessage(2);
                        service.downloadComplete = true;
                    }
                }
            }
        } catch (Exception exception) {
            // Any failure, including a connect timeout or a file error, posts the error message.
            service.handler.sendEmptyMessage(0);
            exception.printStackTrace();
        } finally {
            // A failure while closing is only printed, and the remaining resources after it are
            // not closed.
            try {
                if (fileOutputStream != null)
                    fileOutputStream.close();
                if (inputStream != null) {
                    inputStream.close();
                }
                if (httpURLConnection != null)
                    httpURLConnection.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Handles the download worker's messages on the service's thread. What 0 shows an error toast,
 * cancels the notification and stops the service. What 1 redraws the progress notification from
 * arg1. What 2 cancels the notification, sends the install broadcast and stops the service.
 */
package com.calrodex.stock.service;

import android.os.Handler;
import android.os.Message;
import android.widget.RemoteViews;

import com.calrodex.stock.R;
import com.calrodex.stock.util.ToastUtil;

class DownloadHandler extends Handler {
    final DownAppService service;

    DownloadHandler(DownAppService downAppService) {
        super();
        service = downAppService;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0:
            ToastUtil.showLongToast("下载出错,请稍后下载");
            service.notificationManager.cancel(0);
            service.stopSelf();
            break;
        case 1:
            int i = msg.arg1;
            // A new RemoteViews is built for each update, assigned to the notification kept by the
            // service and reposted under id 0. The progress bar maximum is 100, so arg1 is a
            // percentage.
            RemoteViews contentView = new RemoteViews(service.getPackageName(),R.layout.download_notification_layout);
            contentView.setTextViewText(R.id.tv_noty_name, "公牛app正在下载");
            contentView.setTextViewText(R.id.tv_noty_progress, i + "%");
            contentView.setProgressBar(R.id.pb_update, 100, i, false);
            service.notification.contentView = contentView;
            service.notificationManager.notify(0, service.notification);
            break;
        case 2:
            service.notificationManager.cancel(0);
            service.sendInstallBroadcast();
            service.stopSelf();
        }
    }
}

package com.calrodex.stock.activity;

import android.os.Handler;
import android.os.Message;

class SplashHandler extends Handler {
    final SplashActivity activity;

    SplashHandler(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (activity.destroyed) {
            return;
        }
        // 1: the guide of a newer version is shown; 2: the loading screen counts down to the next page.
        switch (message.what) {
            case 1:
                activity.setupGuide();
                break;
            case 2:
                activity.showLoadingScreen();
                break;
            default:
                break;
        }
    }
}

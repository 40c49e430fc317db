package com.calrodex.stock.service;

import java.util.TimerTask;

class LiveTimerTask extends TimerTask {
    final LiveService service;

    LiveTimerTask(LiveService liveService) {
        super();
        service = liveService;
    }

    @Override
    public void run() {
        int tickCount = service.tickCount + 1;
        service.tickCount = tickCount;
        if (service.tickCount < 0) {
            service.tickCount = 0;
        }
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 price tick / 6s
            service.listener.onPriceRefresh();
        }
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 depth tick / 6s
            service.listener.onQuoteRefresh();
        }
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 index tick / 6s
            service.listener.onIndexRefresh();
        }

        if ((service.tickCount % 30 == 0) && service.listener != null) {
            // 1 slow tick / 30s
            service.listener.onSlowRefresh();
        }

    }
}

/*
 * Timer task that advances the service's tick counter once per run and fires listener callbacks on
 * multiples of 6 and 30.
 */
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
        // Resets to 0 if the increment overflowed past Integer.MAX_VALUE.
        if (service.tickCount < 0) {
            service.tickCount = 0;
        }
        // At one tick per second, tick 6 fires the first three callbacks and tick 30 fires all
        // four. Callbacks run on the timer thread, and the listener is re-read before each one.
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 posts tick / 6s
            service.listener.onPostsRefresh();
        }
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 chats tick / 6s
            service.listener.onChatsRefresh();
        }
        if ((service.tickCount % 6 == 0) && service.listener != null) {
            // 1 gifts tick / 6s
            service.listener.onGiftsRefresh();
        }

        if ((service.tickCount % 30 == 0) && service.listener != null) {
            // 1 slow tick / 30s
            service.listener.onSlowRefresh();
        }

    }
}

/*
 * Runs on the scheduler's thread and only posts 0x10, leaving the view work to the handler.
 */
package com.calrodex.stock.fragment;

class NoticeTicker implements Runnable {

    final NoticeHandler handler;

    NoticeTicker(NoticeHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.holder.handler.sendEmptyMessage(0x10);
    }
}

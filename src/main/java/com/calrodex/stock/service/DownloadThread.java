package com.calrodex.stock.service;

class DownloadThread extends Thread {
    final DownAppService service;

    DownloadThread(DownAppService downloadRunnable,Runnable target) {
        super(target);
        service = downloadRunnable;
    }
}

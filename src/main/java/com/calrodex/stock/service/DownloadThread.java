/*
 * Thread that runs the given download task and keeps a reference to the service that created it.
 */
package com.calrodex.stock.service;

class DownloadThread extends Thread {
    final DownAppService service;

    DownloadThread(DownAppService downAppService,Runnable target) {
        super(target);
        service = downAppService;
    }
}

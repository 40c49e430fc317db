package com.calrodex.stock.fragment;

/**The runnable which refresh prices in the tradeInfo window*/
class RefreshRunnable implements Runnable {
    final ActualTradeFragment fragment;

    RefreshRunnable(ActualTradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted with a 1000 ms delay by the trade detail callbacks. Each run makes one
        // loadLatest call.
        fragment.loadLatest();
    }
}

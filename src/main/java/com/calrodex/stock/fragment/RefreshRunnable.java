package com.calrodex.stock.fragment;

/**The runnable which refresh prices in the tradeInfo window*/
class RefreshRunnable implements Runnable {
    final BuyFragment fragment;

    RefreshRunnable(BuyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Posted with a 1000 ms delay by the trade detail callbacks. Each run makes one
        // refreshQuote call.
        fragment.refreshQuote();
    }
}

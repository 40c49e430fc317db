package com.calrodex.stock.fragment;

/**
 * SelectionCallback for the real-account trade page.
 */
class SelectionCallback2 extends SelectionCallback {

    SelectionCallback2(ActualTradeFragment fragment) {
        super(fragment);
    }
}

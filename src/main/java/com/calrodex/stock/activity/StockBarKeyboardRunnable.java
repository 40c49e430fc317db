package com.calrodex.stock.activity;

class StockBarKeyboardRunnable implements Runnable {
    final StockBarActivity activity;

    StockBarKeyboardRunnable(StockBarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 0 asks for no show flags, and 2 is InputMethodManager.HIDE_NOT_ALWAYS.
        this.activity.inputMethodManager.toggleSoftInput(0, 2);
    }
}

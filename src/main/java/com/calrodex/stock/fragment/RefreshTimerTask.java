/*
 * Timer task that asks the owner's price chart to redraw on each run and, every 300 runs, posts a
 * message to the owner's refreshHandler.
 */
package com.calrodex.stock.fragment;

import java.util.TimerTask;

class RefreshTimerTask extends TimerTask {

	final MinuteChartFragment owner;

	RefreshTimerTask(MinuteChartFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// postInvalidate is used because run executes on the timer thread, not the UI thread.
		if (this.owner.candleChart != null) {
			this.owner.candleChart.postInvalidate();
		}
		this.owner.tickCount++;
		if (this.owner.tickCount == 300) {
			this.owner.tickCount = 0;
			this.owner.refreshHandler.sendEmptyMessage(1);
		}
	}

}

package com.calrodex.stock.activity;

import android.widget.ListView;

import host.AppLauncher;

/**
 * Signs in the member the message tests read for (股海新人) as LoginCallback does; scrolls a list the
 * way the user does to reach its lower rows.
 */
public class MessageSupport {

	public static void signIn() {
		MeSupport.login("13800000004", "abc123");
	}

	/** the list scrolled down to its last row */
	public static void scrollToEnd(ListView list) {
		list.setSelection(list.getCount() - 1);
		AppLauncher.settle(250);
	}
}

package com.calrodex.stock.activity;

/**
 * Signs in the member the message tests read for (股海新人) as LoginCallback does.
 */
public class MessageSupport {

	public static void signIn() {
		MeSupport.login("13800000004", "abc123");
	}
}

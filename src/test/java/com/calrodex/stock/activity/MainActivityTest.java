package com.calrodex.stock.activity;

import android.view.View;

import com.calrodex.stock.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;
import host.AppLauncher;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	static BackendServer server;

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
		System.setProperty("calrodex.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Test
	public void explore() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = MeSupport.openMain().get();
		AppLauncher.settle(2000);
		int[] tabs = { R.id.rb_home, R.id.rb_market, R.id.rb_bbs, R.id.rb_trade, R.id.rb_me };
		for (int id : tabs) {
			main.findViewById(id).performClick();
			AppLauncher.settle(3000);
			System.out.println("TAB " + main.getResources().getResourceEntryName(id) + " -> " + AppLauncher.follow(main).getClass().getSimpleName());
			for (String line : AppLauncher.texts(main.findViewById(R.id.content))) {
				System.out.println("  | " + line.replace('\n', ' '));
			}
			AppLauncher.screenshot(main).renameTo(new java.io.File("target/screens/tab_" + main.getResources().getResourceEntryName(id) + ".png"));
		}
	}
}

// What the tests of the app share: the stand-in for the app's server (BackendServer), started for each
// test class, with the app pointed at it; the screens a test opened are closed when it ends (the main screen's
// timers stopped), and the app's requests and image loads still open are called off, so that their timers and
// answers don't run on into the next test.
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;

import com.calrodex.stock.activity.MainActivity;

public abstract class BackendTest {

	protected static BackendServer server;

	/** the open screens of the running test: resumed, started or created */
	final Map<Activity, String> open = new LinkedHashMap<>();

	@BeforeClass
	public static void startServer() {
		server = BackendServer.start();
		System.setProperty("calrodex.host", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void trackScreens() {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			public void onActivityCreated(Activity a, Bundle state) { open.put(a, "created"); }
			public void onActivityStarted(Activity a) { open.put(a, "started"); }
			public void onActivityResumed(Activity a) { open.put(a, "resumed"); }
			public void onActivityPaused(Activity a) { open.put(a, "started"); }
			public void onActivityStopped(Activity a) { open.put(a, "created"); }
			public void onActivitySaveInstanceState(Activity a, Bundle state) { }
			public void onActivityDestroyed(Activity a) { open.remove(a); }
		});
	}

	private static void stopTimers(Object o) {
		try {
			for (java.lang.reflect.Field f : o.getClass().getDeclaredFields()) {
				if (java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				Object v = f.get(o);
				if (v instanceof java.util.Timer) {
					((java.util.Timer) v).cancel();
				} else if (v instanceof java.util.concurrent.ExecutorService) {
					((java.util.concurrent.ExecutorService) v).shutdownNow();
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	/** the user leaves each screen still open, the newest first */
	@After
	public void closeScreens() {
		List<Activity> screens = new ArrayList<>(open.keySet());
		for (int i = screens.size() - 1; i >= 0; i--) {
			Activity a = screens.get(i);
			String state = open.get(a);
			// MainActivity ends the app's process when it is destroyed, and its fragments take answers
			// that come late: it stays as it is, but the timers and schedulers of it and its fragments end
			// as they would with the app's process, so that none of them ticks into the next test
			if (a instanceof MainActivity) {
				stopTimers(a);
				for (Object f : ((MainActivity) a).getSupportFragmentManager().getFragments()) {
					stopTimers(f);
				}
				continue;
			}
			Instrumentation system = InstrumentationRegistry.getInstrumentation();
			try {
				if ("resumed".equals(state)) {
					system.callActivityOnPause(a);
				}
				if (!"created".equals(state)) {
					system.callActivityOnStop(a);
				}
				system.callActivityOnDestroy(a);
			} catch (RuntimeException e) {
				System.out.println("closing " + a.getClass().getSimpleName() + ": " + e);
			}
		}
		open.clear();
		// and so do the services, with their timers: the ones created for the test, and the market service
		// that the main screen keeps for the app's process
		for (android.app.Service service : AppLauncher.services) {
			service.onDestroy();
		}
		AppLauncher.services.clear();
		com.calrodex.stock.activity.MeSupport.releaseMarketService();
		// the requests still on their way are called off, so that no answer reaches a closed screen in the next test
		Object api = com.calrodex.stock.StockApp.getInstance().getApiClient();
		try {
			for (java.lang.reflect.Field f : api.getClass().getDeclaredFields()) {
				if (com.loopj.android.http.AsyncHttpClient.class.isAssignableFrom(f.getType())) {
					f.setAccessible(true);
					((com.loopj.android.http.AsyncHttpClient) f.get(api)).cancelAllRequests(true);
				}
			}
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
		// and so are the image loads, whose failure would reach a closed image screen
		if (com.nostra13.universalimageloader.core.ImageLoader.getInstance().isInited()) {
			com.nostra13.universalimageloader.core.ImageLoader.getInstance().stop();
		}
	}
}

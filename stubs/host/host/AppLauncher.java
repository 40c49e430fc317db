// The host's part of starting the app: starts the stand-in for the app's server (BackendServer),
// points the app at it, launches SplashActivity (or -Dactivity with -Dextras='k=v,k2=v2') as the
// launcher would, follows each activity the app starts, and prints and screenshots the top one.
// Run: mvn -q test -Dtest=AppLauncher [-Dactivity=com.calrodex.stock.activity.X -Dextras='k=v']
package host;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.alibaba.fastjson.JSON;

import com.calrodex.stock.service.LiveService;
import com.calrodex.stock.service.MarketService;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends BackendTest {

	/** lets the app's code run: the main looper with the clock moved on, and the network threads */
	public static void settle(long clockMillis) {
		for (long t = 0; t < clockMillis; t += 250) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
			try {
				Thread.sleep(40);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
			Shadows.shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static Application hosted;

	/** the services hostServices created for the running test, destroyed when it ends */
	static final List<Service> services = new ArrayList<>();

	/** the system's part of bindService: the services the app binds, created and handed to whoever binds them */
	public static void hostServices() {
		Application app = RuntimeEnvironment.getApplication();
		if (hosted == app) {
			return;
		}
		hosted = app;
		for (Class<? extends Service> cls : Arrays.asList(MarketService.class, LiveService.class)) {
			Intent intent = new Intent(app, cls);
			Service service = Robolectric.buildService(cls, intent).create().get();
			services.add(service);
			Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName(app, cls), service.onBind(intent));
		}
	}

	/** the system's part of sendBroadcast: hands the broadcast to the receivers the manifest declares for it */
	public static void deliver(Intent intent) {
		Application app = RuntimeEnvironment.getApplication();
		List<ResolveInfo> found = app.getPackageManager().queryBroadcastReceivers(intent, 0);
		if (found.isEmpty()) {
			throw new AssertionError("no receiver declared for " + intent);
		}
		for (ResolveInfo info : found) {
			try {
				((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** starts the activities the app asked for, the last on top; returns the top one */
	public static Activity follow(Activity top) throws ClassNotFoundException {
		hostServices();
		Intent next;
		while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
			if (next.getComponent() == null) {
				System.out.println("started (not followed): " + next);
				continue;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			System.out.println("started " + cls.getSimpleName());
			top = Robolectric.buildActivity(cls, next).setup().get();
		}
		return top;
	}

	/** the text of the visible TextViews under view, one per line */
	public static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		if (!view.isShown()) {
			return out;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text != null && text.toString().trim().length() > 0) {
				out.add(text.toString().trim());
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				out.addAll(texts(group.getChildAt(i)));
			}
		}
		return out;
	}

	/** the smallest side, in px, of what a finger can hit */
	static final int FINGER = 16;

	/** the shown TextView under view whose text is word, or null */
	public static TextView find(View view, String word) {
		if (!view.isShown()) {
			return null;
		}
		if (view instanceof TextView && word.equals(String.valueOf(((TextView) view).getText()).trim())) {
			return (TextView) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				TextView found = find(group.getChildAt(i), word);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** taps the word the user sees under root, as a user would; fails where it can't be seen or tapped */
	public static boolean tap(View root, String word) {
		TextView view = find(root, word);
		// a window just opened draws at its first frame
		for (int i = 0; i < 5 && (view == null || !view.isLaidOut()); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			view = find(root, word);
		}
		if (view == null) {
			throw new AssertionError("no shown \"" + word + "\" to tap, only " + texts(root));
		}
		return tap(view);
	}

	/** taps the shown view with this id under root (its picture or word), as a user would */
	public static boolean tap(View root, int id) {
		View view = root.findViewById(id);
		for (int i = 0; i < 5 && view != null && !view.isLaidOut(); i++) {
			Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
		if (view == null) {
			throw new AssertionError("no view " + root.getResources().getResourceEntryName(id) + " to tap");
		}
		return tap(view);
	}

	/**
	 * taps view through its nearest parent that listens to clicks, after scrolling it into sight; fails
	 * where nothing shows there (no word, no picture) or where it is hidden, off the screen or too small to hit
	 */
	public static boolean tap(View view) {
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
		if (!view.isShown()) {
			throw new AssertionError(name + " is not shown");
		}
		View target = view;
		while (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && target.getParent() instanceof View
				&& !(target.getParent() instanceof AdapterView)) {
			target = (View) target.getParent();
		}
		if (!shows(view) && !shows(target)) {
			throw new AssertionError(name + " shows no word or picture");
		}
		target.requestRectangleOnScreen(new Rect(0, 0, target.getWidth(), target.getHeight()), true);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		Rect seen = new Rect();
		Rect hit = new Rect();
		if (!view.getGlobalVisibleRect(seen) || !target.getGlobalVisibleRect(hit) || hit.width() < FINGER || hit.height() < FINGER) {
			throw new AssertionError(name + " can't be hit: " + target.getWidth() + "x" + target.getHeight() + " px, seen " + hit);
		}
		if (!target.hasOnClickListeners() && !(target instanceof CompoundButton) && !(target.getParent() instanceof AdapterView)) {
			throw new AssertionError("nothing listens to " + name);
		}
		if (!target.isEnabled()) {
			throw new AssertionError(name + " is disabled");
		}
		if (target.getParent() instanceof AdapterView && !target.hasOnClickListeners()) {
			AdapterView<?> list = (AdapterView<?>) target.getParent();
			int position = list.getPositionForView(target);
			return list.performItemClick(target, position, list.getItemIdAtPosition(position));
		}
		return target.performClick();
	}

	/** whether view shows a word or a picture */
	static boolean shows(View view) {
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			if (text.getText().toString().trim().length() > 0) {
				return true;
			}
			for (Drawable d : text.getCompoundDrawables()) {
				if (d != null) {
					return true;
				}
			}
		}
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (group.getChildAt(i).isShown() && shows(group.getChildAt(i))) {
					return true;
				}
			}
		}
		return view.getBackground() != null && !(view instanceof ViewGroup);
	}

	/** taps the visible 跳过 (skip) of the screen under view, where there is one */
	static boolean tapSkip(View view) {
		return find(view, "跳过") != null && tap(view, "跳过");
	}

	public static File screenshot(Activity activity) throws IOException {
		View root = activity.getWindow().getDecorView();
		int w = Math.max(1, root.getWidth());
		int h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screens/" + activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	static Intent launchIntent() throws ClassNotFoundException {
		String name = System.getProperty("activity", "com.calrodex.stock.activity.SplashActivity");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
		if (System.getProperty("activity") == null) {
			intent.setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		}
		// k=v puts a string; k:int=5, k:long=5, k:double=0.5, k:boolean=true a number or flag; k:a.b.Bean={json} a
		// Serializable bean read from JSON. Extras are split at the commas outside {} and [].
		String extras = System.getProperty("extras", "");
		int depth = 0, from = 0;
		for (int i = 0; i <= extras.length(); i++) {
			char c = i < extras.length() ? extras.charAt(i) : ',';
			depth += c == '{' || c == '[' ? 1 : c == '}' || c == ']' ? -1 : 0;
			if (c == ',' && depth == 0) {
				putExtra(intent, extras.substring(from, i));
				from = i + 1;
			}
		}
		return intent;
	}

	static void putExtra(Intent intent, String pair) throws ClassNotFoundException {
		int eq = pair.indexOf('=');
		if (eq <= 0) {
			return;
		}
		String[] key = pair.substring(0, eq).trim().split(":", 2);
		String value = pair.substring(eq + 1);
		String type = key.length > 1 ? key[1] : "String";
		switch (type) {
			case "String": intent.putExtra(key[0], value); break;
			case "int": intent.putExtra(key[0], Integer.parseInt(value)); break;
			case "long": intent.putExtra(key[0], Long.parseLong(value)); break;
			case "double": intent.putExtra(key[0], Double.parseDouble(value)); break;
			case "boolean": intent.putExtra(key[0], Boolean.parseBoolean(value)); break;
			default: intent.putExtra(key[0], (Serializable) JSON.parseObject(value, Class.forName(type)));
		}
	}

	@Test
	public void launch() throws Exception {
		Intent intent = launchIntent();
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		hostServices();
		String member = System.getProperty("member");
		if (member != null) {
			// -Dmember=mobile:password signs in on the app's own login screen first, as a user would
			String[] mobilePassword = member.split(":", 2);
			Activity login = Robolectric.buildActivity(com.calrodex.stock.activity.LoginActivity.class).setup().get();
			((TextView) login.findViewById(com.calrodex.stock.R.id.mobile_ed)).setText(mobilePassword[0]);
			((TextView) login.findViewById(com.calrodex.stock.R.id.psd_ed)).setText(mobilePassword[1]);
			tap(login.getWindow().getDecorView(), com.calrodex.stock.R.id.login_mobile);
			settle(2000);
			System.out.println("signed in: " + com.calrodex.stock.StockApp.getInstance().isLoggedIn());
			login.finish();
		}
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
		System.out.println("backend " + server.url() + ", launched " + cls.getSimpleName());
		Activity top = controller.get();
		// the splash waits up to 3 s, then counts down; each later screen loads over the network
		for (int round = 0; round < 8; round++) {
			settle(2000);
			Activity next = follow(top);
			// on the default start, the user leaves the guide and the recommended follows by their 跳过
			if (next == top && System.getProperty("activity") == null && tapSkip(top.getWindow().getDecorView())) {
				System.out.println("user taps 跳过 on " + top.getClass().getSimpleName());
				settle(500);
				next = follow(top);
			}
			top = next;
		}
		System.out.println("top: " + top.getClass().getName());
		for (String line : texts(top.getWindow().getDecorView())) {
			System.out.println("  | " + line.replace('\n', ' '));
		}
		System.out.println("screenshot: " + screenshot(top).getPath());
	}
}

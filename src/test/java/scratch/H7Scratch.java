package scratch;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.calrodex.stock.R;
import com.calrodex.stock.activity.MainActivity;
import com.calrodex.stock.activity.MeSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import host.AppLauncher;
import host.BackendTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class H7Scratch extends BackendTest {
	static void shot(Activity a, String name) throws Exception {
		View root = a.getWindow().getDecorView();
		Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(b));
		File f = new File("target/screens/h7-" + name + ".png");
		f.getParentFile().mkdirs();
		try (FileOutputStream o = new FileOutputStream(f)) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
		System.out.println("SHOT " + name + " " + AppLauncher.texts(root));
	}

	@Test
	public void trade() throws Exception {
		MeSupport.login("13800000001", "abc123");
		MainActivity main = MeSupport.openMain().get();
		for (int i = 0; i < 10; i++) { AppLauncher.settle(250); main.findViewById(R.id.rb_trade).performClick(); }
		AppLauncher.settle(2000);
		shot(main, "real");
		main.findViewById(R.id.title_tab_btn2).performClick();
		AppLauncher.settle(3000);
		shot(main, "sim0");
		ViewPager p = (ViewPager) main.findViewById(R.id.pager);
		for (int i = 1; i < 4; i++) { p.setCurrentItem(i); AppLauncher.settle(2000); shot(main, "sim" + i); }
	}
}

package com.lorsavio;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorsavio.apistub.ApiStub;
import com.lorsavio.test.Wait;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app (not a test: surefire runs it only when named, mvn test -Dtest=StartApp): the API stand-in,
 * then the manifest's launcher activity; prints the texts on screen and writes target/screenshot.png (the
 * build folder's, with -Dcarf.build).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		ApiStub.start();
		// The launcher activity comes from the manifest, so no class is named here. A missing
		// launcher leaves launch null.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// setup() drives the activity through create, start, resume and visible.
		Activity a = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class), launch).setup().get();
		// The stubbed replies are given time to land before the screen is read.
		Wait.idle();
		View root = a.getWindow().getDecorView();
		System.out.println("Screen: " + a.getClass().getName());
		print(root);
		// The qualifiers set 360 x 640 dp at xhdpi, about 720 x 1280 px. The NATIVE graphics mode
		// makes draw produce real pixels.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The carf.build property replaces "target". The path is made absolute so the printed path
		// is usable.
		File png = new File(System.getProperty("carf.build", "target"), "screenshot.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: " + png);
	}

	/** The texts of the views the user sees (shown and not scrolled out of sight). */
	private static void print(View v) {
		// getGlobalVisibleRect is false for views scrolled fully out of sight. Empty texts are
		// skipped.
		if (v instanceof TextView && v.isShown() && v.getGlobalVisibleRect(new Rect())
				&& ((TextView) v).getText().length() > 0)
			System.out.println("  " + ((TextView) v).getText());
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i));
	}
}

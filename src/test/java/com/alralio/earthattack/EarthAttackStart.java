/*
 * Launches each screen from an intent rather than a named class: the launcher intent the manifest
 * declares, then the intent Play starts. The menu is captured by drawing its decor view, and the
 * game from the bitmap its thread draws into through the holder. Both images go to PNG files.
 */
package com.alralio.earthattack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: runs the app in its host as a phone starts it, plays a few seconds and saves the
 * menu and the game as target/screens/menu.png and game.png. Run it with
 * mvn -q test -Dtest=EarthAttackStart
 */
@RunWith(RobolectricTestRunner.class)
public class EarthAttackStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity menu = launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		View screen = menu.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		save(shot, "menu");

		menu.findViewById(R.id.boton_1).performClick();
		EarthAttackView game = BitmapSurfaceHolder.gameView(launch(shadowOf(app).getNextStartedActivity()));
		// The holder is sized like the menu's screen so both pictures match.
		BitmapSurfaceHolder holder = new BitmapSurfaceHolder(screen.getWidth(), screen.getHeight());
		// surfaceCreated starts the drawing thread and surfaceChanged passes the size, in the
		// order a real surface calls them.
		game.surfaceCreated(holder);
		game.surfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
		// At roughly 16 milliseconds per frame, four seconds gives the loop about 250 frames.
		Thread.sleep(4000);
		save(holder.screen(), "game");
		game.surfaceDestroyed(holder);
	}

	private static Activity launch(Intent intent) throws Exception {
		// asSubclass throws ClassCastException if the component is not an Activity.
		Class<? extends Activity> activity =
			Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(activity, intent).setup().get();
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("saved " + file.getAbsolutePath());
	}
}

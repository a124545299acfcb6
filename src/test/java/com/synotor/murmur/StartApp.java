/*
 * Run as a test, this follows the launcher intent through each activity it starts, logging in
 * first if an email system property is given. It then runs the main looper for three seconds of
 * wall time and saves the final activity's window as a PNG. It makes no assertions.
 */
package com.synotor.murmur;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import com.parse.ParseUser;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app (./run.sh start): the launcher intent, the activity it
 * leads to, and a screenshot of its window in target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "xhdpi") // a phone's density, so that the small words on buttons read
public class StartApp extends BackendTestBase {

	@Test
	public void start() throws Exception {
		// With no email property, no login call is made.
		String email = System.getProperty("email");
		if (email != null) {
			ParseUser.logIn(email, System.getProperty("password"));
		}
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity activity = null;
		// Each activity is built with setup(), and the intent it started next becomes the next one
		// built. The chain ends with the first activity that starts nothing. Only the launcher
		// intent lacks a component and needs resolving.
		while (intent != null) {
			if (intent.getComponent() == null) {
				ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
						.queryIntentActivities(intent, 0).get(0);
				intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
			}
			activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
					intent).setup().get();
			intent = shadowOf(activity).getNextStartedActivity();
		}
		// Idling every 50 ms for three real seconds gives server replies on other threads time to
		// arrive, and runs the UI updates they post.
		long end = System.currentTimeMillis() + 3000;
		while (System.currentTimeMillis() < end) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		View window = activity.getWindow().getDecorView();
		// The bitmap matches the window's size and is filled white first, so transparent areas
		// come out white. NATIVE graphics mode is what makes draw() produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory; FileOutputStream throws if target does
		// not exist.
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showing: " + activity.getClass().getName() + " (screenshot: target/start.png)");
	}
}

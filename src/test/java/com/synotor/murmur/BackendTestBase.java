package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseUser;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bolts.Task;

/**
 * Runs the app under Robolectric against the local Parse Server (stubs/parse-server), and waits
 * for its main-thread work.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestMurmurApplication.class)
public abstract class BackendTestBase {
	protected static final String PASSWORD = "secret12";

	@After
	public void tearDownParse() throws Exception {
		// Log out first, while Parse is still initialised.
		ParseUser.logOut();
		// Parse keeps static state across tests in one sandbox; its destroy() is package-private.
		Method destroy = Parse.class.getDeclaredMethod("destroy");
		destroy.setAccessible(true);
		destroy.invoke(null);
	}

	/** Runs the main looper until the condition holds (20 s at most). */
	public static void idleUntil(Callable<Boolean> condition) throws Exception {
		// Wall-clock deadline of 20 000 ms. The condition is checked before any idling, so one
		// already true returns at once.
		long deadline = System.currentTimeMillis() + 20000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			// The clock moves on as it would on a device, so delayed work (a paused choreographer's
			// frames, posts from background threads) runs too.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			// A real sleep gives background threads, such as server replies, time to finish
			// between looper steps.
			Thread.sleep(10);
		}
		// Runs whatever the last condition check left queued.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The task's result once it completes; its error is thrown. */
	public static <T> T await(final Task<T> task) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return task.isCompleted();
			}
		});
		// Only a faulted task throws. A cancelled one is not faulted and falls through to
		// getResult().
		if (task.isFaulted()) {
			throw task.getError();
		}
		return task.getResult();
	}

	/**
	 * The word shown on an image button (its sibling in the layout), tapped at its middle by a
	 * finger on the window, as a user taps it.
	 */
	public static void tapWordOn(View button, String word) {
		// The label must be the second child of the button's parent, or the cast or the assertion
		// fails.
		TextView label = (TextView) ((ViewGroup) button.getParent()).getChildAt(1);
		assertEquals(word, label.getText().toString());
		int[] at = new int[2];
		label.getLocationInWindow(at);
		float x = at[0] + label.getWidth() / 2f;
		float y = at[1] + label.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			// Sent to the root view at window coordinates, so the touch is routed as a real one
			// would be. Down and up share one time, so together they make a tap.
			label.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String newEmail() {
		return "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 12) + "@example.com";
	}

	/** A new account on the server, signed in. */
	public static ParseUser signUp(String nickname) throws ParseException {
		ParseUser user = new ParseUser();
		String email = newEmail();
		user.setUsername(email);
		user.setEmail(email);
		user.setPassword(PASSWORD);
		// A null nickname leaves the field unset.
		if (nickname != null) {
			user.put("nickname", nickname);
		}
		user.signUp();
		return user;
	}
}

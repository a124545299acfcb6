/*
 * Robolectric tests of the login screen. Each test starts LoginActivity the way the launcher would
 * with launch(), then picks a pager page by fragment type with page(). It types into that page's
 * fields with type(), taps a control, and checks the toast, the activity started next, or the
 * Parse user records. Form checks that refuse input are asserted straight after the click. Results
 * that depend on a server reply, such as login, sign-up success and password reset, are awaited
 * through toastIs and opensMain. Tests that need the pager call ParseUser.logOut() after signUp,
 * so the launch does not go straight on to MainActivity.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseUser;
import com.synotor.murmur.loginActivities.LoginActivity;
import com.synotor.murmur.loginActivities.LoginFragment;
import com.synotor.murmur.loginActivities.RegisterFragment;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Start-up and account screens through LoginActivity's pager pages.
 */
public class LoginTest extends BackendTestBase {

	/**
	 * Resolves the launcher intent through the package manager and takes the first match. The
	 * assertion makes the test fail if the manifest's launcher entry stops being LoginActivity.
	 * setup() runs create, start and resume, and draining the main looper lets posted work, such
	 * as fragment transactions, finish before the caller looks for pages.
	 */
	static LoginActivity launch() {
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0).get(0);
		intent.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Searches the child fragments of the fragment tagged "start" and returns the view of the
	 * first one of the given type. It fails with the type's name if the pager has not created that
	 * page.
	 */
	static View page(LoginActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().findFragmentByTag("start")
				.getChildFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f.getView();
			}
		}
		throw new AssertionError("no page " + type.getSimpleName());
	}

	static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	static String text(int resId) {
		return RuntimeEnvironment.getApplication().getString(resId);
	}

	/**
	 * Polls until the newest toast equals the resource string. Use it when the toast appears only
	 * after a server reply; a plain assertEquals works only for toasts shown during the click
	 * itself.
	 */
	static void toastIs(int resId) throws Exception {
		final String expected = text(resId);
		idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Waits for the activity to finish, then checks that it started MainActivity.
	 * getNextStartedActivity takes the intent off the shadow's queue, so a second call would not
	 * see it.
	 */
	static void opensMain(final LoginActivity activity) throws Exception {
		idleUntil(() -> activity.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Counts users whose username equals the email. Sign-up uses the email as the username, so 0
	 * proves that a refused form created nothing.
	 */
	static int accounts(String email) throws Exception {
		return ParseUser.getQuery().whereEqualTo("username", email).count();
	}

	@Test
	public void launcherOpensPagerOrMainWithSession() throws Exception {
		LoginActivity activity = launch();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals(2, tabs.getChildCount());
		assertEquals(text(R.string.login), ((TextView) tabs.getChildAt(0)).getText().toString());
		assertEquals(text(R.string.register), ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(page(activity, LoginFragment.class).isShown());
		tabs.getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, pager.getCurrentItem());
		assertNotNull(page(activity, RegisterFragment.class).findViewById(R.id.confirmPasswordInput));
		// Without a session the login screen stays put and starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The user from signUp is still current here, so a fresh launch is expected to finish at
		// once and open MainActivity.
		signUp("j1");
		opensMain(launch());
	}

	@Test
	public void registerCreatesAccountWithContactsOrRefuses() throws Exception {
		LoginActivity activity = launch();
		View form = page(activity, RegisterFragment.class);
		String email = newEmail();
		// Each row holds an email, a password, a confirmation and the expected toast. Every row
		// breaks one rule: a malformed email, a too-short password "abc", or a confirmation that
		// does not match. The toast is read right after the click because these checks run before
		// any server call.
		Object[][] refusals = {{"not-an-email", PASSWORD, PASSWORD, R.string.email_invalid},
				{email, "abc", "abc", R.string.pwd_invalid}, {email, PASSWORD, "other123", R.string.pwd_not_match}};
		for (Object[] r : refusals) {
			type(form, R.id.emailInput, (String) r[0]);
			type(form, R.id.passwordInput, (String) r[1]);
			type(form, R.id.confirmPasswordInput, (String) r[2]);
			form.findViewById(R.id.next).performClick();
			assertEquals(text((Integer) r[3]), ShadowToast.getTextOfLatestToast());
		}
		assertEquals(0, accounts(email));

		// The fields still hold the last refused row: a valid email and PASSWORD with a wrong
		// confirmation. Fixing only the confirmation makes the form valid.
		type(form, R.id.confirmPasswordInput, PASSWORD);
		form.findViewById(R.id.next).performClick();
		opensMain(activity);
		assertEquals(text(R.string.register_success), ShadowToast.getTextOfLatestToast());
		// Sign-up is expected to give the new user a phoneList and an emailList, even if they are
		// empty.
		ParseUser stored = ParseUser.getQuery().whereEqualTo("username", email).getFirst();
		assertNotNull(stored.getList("phoneList"));
		assertNotNull(stored.getList("emailList"));
	}

	@Test
	public void loginWithWrongThenRightPassword() throws Exception {
		String email = signUp("j3").getUsername();
		ParseUser.logOut();
		LoginActivity activity = launch();
		View form = page(activity, LoginFragment.class);
		type(form, R.id.emailInput, email);
		type(form, R.id.passwordInput, "wrong-pwd");
		tapWordOn(form.findViewById(R.id.next), text(R.string.word_log_in));
		// The wrong password is only rejected by the server, so the test waits for the toast and
		// then checks that no user is current.
		toastIs(R.string.invalid_email_or_pwd);
		assertNull(ParseUser.getCurrentUser());

		type(form, R.id.passwordInput, PASSWORD);
		form.findViewById(R.id.next).performClick();
		opensMain(activity);
		assertEquals(email, ParseUser.getCurrentUser().getUsername());
		// A session token shows a real server login rather than just a stored username.
		assertNotNull(ParseUser.getCurrentUser().getSessionToken());
	}

	@Test
	public void forgotPasswordChecksEmailThenSendsReset() throws Exception {
		String email = signUp("j4").getUsername();
		ParseUser.logOut();
		View form = page(launch(), LoginFragment.class);
		form.findViewById(R.id.forgetPwd).performClick();
		assertEquals(text(R.string.enter_email), ShadowToast.getTextOfLatestToast());
		type(form, R.id.emailInput, "nobody@");
		form.findViewById(R.id.forgetPwd).performClick();
		assertEquals(text(R.string.email_invalid), ShadowToast.getTextOfLatestToast());
		type(form, R.id.emailInput, email);
		form.findViewById(R.id.forgetPwd).performClick();
		toastIs(R.string.reset_pwd_email_sent);
	}

	@Test
	public void facebookRowStartsFacebookLoginAndCancelComesBack() throws Exception {
		// Robolectric is told to refuse binds to this service action, so any attempt to bind it
		// during the Facebook flow fails at once.
		shadowOf(RuntimeEnvironment.getApplication())
				.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		LoginActivity activity = launch();
		page(activity, LoginFragment.class).findViewById(R.id.facebookRow).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.FacebookActivity", login.getComponent().getClassName());
		// A progress dialog stays open while the Facebook activity is pending.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		// Returning RESULT_CANCELED for the started intent acts as the user backing out. The login
		// code is then expected to show the cancel message, close the dialog, stay on this screen
		// and start nothing.
		shadowOf(activity).receiveResult(login, Activity.RESULT_CANCELED, null);
		idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("user cancelled login"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(ParseUser.getCurrentUser());
	}
}

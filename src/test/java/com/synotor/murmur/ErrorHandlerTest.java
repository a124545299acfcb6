/*
 * Checks ErrorHandler and PushReceiver against a live backend under Robolectric. One test drives
 * the re-auth dialog that handleError shows for an expired session, first through a cancelled
 * Facebook login and then through email and password. Another runs a table of exceptions and
 * context strings through handleError, comparing each toast with the expected string resource. It
 * then checks that an unlisted case shows the raw message and writes an ErrorLog row. The last
 * test sends a push that lacks a title and expects an ErrorLog row rather than a notification.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.facebook.FacebookException;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.error.CodedException;
import com.synotor.murmur.loginActivities.LoginActivity;

import java.net.UnknownHostException;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The re-auth dialog on an expired session, and ErrorHandler's messages and ErrorLog upload, also
 * for a push it cannot show.
 */
public class ErrorHandlerTest extends BackendTestBase {

	@Test
	public void expiredSessionDialogLogsInAgainAndCloses() throws Exception {
		ParseUser user = signUp("j6");
		ParseUser.logOut();
		// Robolectric fails any bind to this action, so the ads identifier lookup cannot bind to a
		// service during the test.
		shadowOf(RuntimeEnvironment.getApplication())
				.declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Code 209, an invalid session token, is the case that opens the login dialog; the context
		// string is null.
		ErrorHandler.handleError(activity, new ParseException(209, "invalid session token"), null);
		final Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.facebookRow).performClick();
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.FacebookActivity", facebook.getComponent().getClassName());
		// A cancelled Facebook result must keep the dialog open, show the cancel message and bring
		// back the next button.
		shadowOf(activity).receiveResult(facebook, Activity.RESULT_CANCELED, null);
		idleUntil(() -> dialog.findViewById(R.id.next).getVisibility() == View.VISIBLE);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("user cancelled login"));
		assertTrue(dialog.isShowing());

		((EditText) dialog.findViewById(R.id.emailInput)).setText(user.getUsername());
		((EditText) dialog.findViewById(R.id.passwordInput)).setText(PASSWORD);
		dialog.findViewById(R.id.next).performClick();
		// The dialog closes only after the email and password login sets a current user, the same
		// one that signed up.
		idleUntil(() -> !dialog.isShowing() && ParseUser.getCurrentUser() != null);
		assertEquals(user.getObjectId(), ParseUser.getCurrentUser().getObjectId());
	}

	@Test
	public void mapsCodesToMessagesAndUploadsTheRest() throws Exception {
		Activity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Each row holds the exception, the context string passed to handleError and the expected
		// message; code 202 maps to email_exists for register but duplicate_account for
		// changeAccount.
		Object[][] cases = {
				{new CodedException(7, ""), null, R.string.empty_nickname},
				{new CodedException(8, ""), null, R.string.empty_content},
				{new CodedException(9, ""), null, R.string.empty_avatar},
				{new CodedException(10, ""), null, R.string.nickname_collision},
				{new ParseException(101, ""), "login", R.string.invalid_email_or_pwd},
				{new ParseException(202, ""), "register", R.string.email_exists},
				{new ParseException(202, ""), "changeAccount", R.string.duplicate_account},
				{new ParseException(141, ""), "changeAccount", R.string.invalid_email_or_pwd},
				{new ParseException(141, ""), "changePassword", R.string.invalid_email_or_pwd},
				{new ParseException(203, ""), "register", R.string.email_exists},
				{new ParseException(205, ""), "login", R.string.invalid_email_or_pwd},
				{new ParseException(100, ""), null, R.string.connection_failed},
				{new ParseException(140, ""), null, R.string.exceeded_quota},
				{new ParseException(124, ""), null, R.string.timeout},
				{new UnknownHostException(), "facebookInfo", R.string.connection_failed},
				{new FacebookException(), "facebookInfo", R.string.connection_failed}};
		for (Object[] c : cases) {
			ErrorHandler.handleError(activity, (Exception) c[0], (String) c[1]);
			// The failure message names the exception and context, so a failing row in the table
			// can be told apart.
			assertEquals(c[0] + " " + c[1], activity.getString((Integer) c[2]), ShadowToast.getTextOfLatestToast());
		}

		final String message = "j7 " + UUID.randomUUID();
		// Code 101 with "register" is not in the table, so the toast is the exception's class and
		// message.
		ErrorHandler.handleError(activity, new ParseException(101, message), "register");
		assertEquals("class com.parse.ParseException: " + message, ShadowToast.getTextOfLatestToast());
		// The UUID in the message makes this query match only the log written just now.
		final ParseQuery<ParseObject> logs = ParseQuery.getQuery("ErrorLog").whereEqualTo("message", message);
		idleUntil(() -> logs.count() == 1);
		ParseObject log = logs.getFirst();
		assertEquals(101, log.getInt("code"));
		assertFalse(log.getString("stackTrace").isEmpty());
	}

	@Test
	public void pushWithoutTitleIsLoggedNotShown() throws Exception {
		ParseUser user = signUp("j7push");
		Context app = RuntimeEnvironment.getApplication();
		// The payload has an action and alert but no title field.
		new PushReceiver().onReceive(app, new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data",
				"{\"action\":\"com.synotor.murmur.NEW_COMMENT\",\"alert\":\"hi\"}"));
		ParseQuery<ParseObject> logs = ParseQuery.getQuery("ErrorLog").whereEqualTo("user", user);
		idleUntil(() -> logs.count() == 1);
		// The logged message is the JSON lookup error for the missing title key.
		assertEquals("No value for title", logs.getFirst().getString("message"));
		// No notification may be posted for the push that failed.
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
	}
}

/*
 * Turns exceptions into messages for the user and, outside debug builds, into ErrorLog records on
 * the Parse backend. handleError picks a message by exception type, by error code and by the
 * errorSrc label the caller passes, such as "login", "register", "changeAccount", "changePassword"
 * or "facebookInfo". As a result the same code can give different texts in different flows.
 * Anything without a specific message goes to showErrorToast, which shows the class name and
 * message and then logs the error through printOrSaveError. An invalid session token instead opens
 * a login dialog, whose listeners showAuthDialog wires together.
 */
package com.synotor.murmur;

import bolts.Capture;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.error.CodedException;

import java.net.UnknownHostException;
import java.util.Date;

public class ErrorHandler {
	
	/**
	 * While this is false, printOrSaveError uploads errors instead of printing their stack traces.
	 */
	public static final Boolean DEBUG = false;
	
	public static void printOrSaveError(Exception error) {
		if (DEBUG) {
			error.printStackTrace();
		} else {
			ErrorHandler.saveErrorLog(error);
		}
	}
	
	/**
	 * errorSrc may be null; each label test is written as a constant's equals call, so a null
	 * label matches nothing and falls to the generic case.
	 */
	public static void handleError(final Activity activity, Exception error, String errorSrc) {
		if (error instanceof CodedException) {
			CodedException codedException = (CodedException)error;
			// Codes 7 to 10 map to specific messages. Any other code goes to the generic toast,
			// for example code 3, which LoginCancelCallback raises when the user cancels a login.
			switch(codedException.getCode()) {
				case 7:
					AccountUtils.showMessage(activity, R.string.empty_nickname);
					break;
				case 8:
					AccountUtils.showMessage(activity, R.string.empty_content);
					break;
				case 9:
					AccountUtils.showMessage(activity, R.string.empty_avatar);
					break;
				case 10:
					AccountUtils.showMessage(activity, R.string.nickname_collision);
					break;
				default:
					showErrorToast(activity, error);
					break;
			}
		} else if (error instanceof ParseException) {
			ParseException parseException = (ParseException) error;
			switch (parseException.getCode()) {
				// invalid login parameters
				case ParseException.OBJECT_NOT_FOUND:
					// During login, OBJECT_NOT_FOUND means a wrong email or password; from any
					// other source it is shown generically.
					if ("login".equals(errorSrc)) {
						AccountUtils.showInputError(activity, R.string.invalid_email_or_pwd);
					} else {
						showErrorToast(activity, error);
					}
					break;
				// the email is already taken
				case ParseException.USERNAME_TAKEN:
					// A taken username reads as an existing email when registering and as a
					// duplicate account when changing the account.
					if ("register".equals(errorSrc)) {
						AccountUtils.showMessage(activity, R.string.email_exists);
					} else if ("changeAccount".equals(errorSrc)) {
						AccountUtils.showInputError(activity, R.string.duplicate_account);
					} else {
						showErrorToast(activity, error);
					}
					break;

				// A cloud function failure is treated as bad credentials only in the account and
				// password change flows.
				case ParseException.SCRIPT_ERROR:
					if ("changeAccount".equals(errorSrc)) {
						AccountUtils.showInputError(activity, R.string.invalid_email_or_pwd);
					} else if ("changePassword".equals(errorSrc)) {
						AccountUtils.showInputError(activity, R.string.invalid_email_or_pwd);
					} else {
						showErrorToast(activity, error);
					}
					break;
				case ParseException.EMAIL_TAKEN:
					if ("register".equals(errorSrc)) {
						AccountUtils.showMessage(activity, R.string.email_exists);
					} else {
						showErrorToast(activity, error);
					}
					break;
				case ParseException.EMAIL_NOT_FOUND:
					if ("login".equals(errorSrc)) {
						AccountUtils.showInputError(activity, R.string.invalid_email_or_pwd);
					} else {
						showErrorToast(activity, error);
					}
					break;
				
				// Connection, quota and timeout errors show a fixed message whatever the source,
				// and they are not logged.
				case ParseException.CONNECTION_FAILED:
					AccountUtils.showMessage(activity, R.string.connection_failed);
					break;
				
				
				case ParseException.EXCEEDED_QUOTA:
					AccountUtils.showMessage(activity, R.string.exceeded_quota);
					break;
				
				case ParseException.TIMEOUT:
					AccountUtils.showMessage(activity, R.string.timeout);
					break;
					
				// ask the user to log in again
				case ParseException.INVALID_SESSION_TOKEN:
					// The user can log in again by email or through Facebook; this error is
					// neither toasted nor logged.
					showAuthDialog(activity);
					break;

				default:
					showErrorToast(activity, error);
					break;
			}
		} else if (error instanceof UnknownHostException) {
			// An unknown host while fetching Facebook info is shown as a connection failure, the
			// same as the Facebook exception case below.
			if ("facebookInfo".equals(errorSrc)) {
				AccountUtils.showMessage(activity, R.string.connection_failed);
			} else {
				showErrorToast(activity, error);
			}	
		} else if (error instanceof com.facebook.FacebookException) {
			if ("facebookInfo".equals(errorSrc)) {
				AccountUtils.showMessage(activity, R.string.connection_failed);
			} else {
				showErrorToast(activity, error);
			}
		} else {
			showErrorToast(activity, error);
		}
	}
	
	private static void showErrorToast(Activity activity, Exception error) {
		// Each generic case also records the error; the specifically handled cases skip logging.
		AccountUtils.showErrorText(activity, error.getClass().toString() + ": "+ error.getLocalizedMessage());
		ErrorHandler.printOrSaveError(error);
	}
	
	private static void showAuthDialog(final Activity activity) {
		// Both captures are given to the input watchers and are read by LoginClickListener when
		// next is tapped.
		final Capture emailField = new Capture<String>(), passwordField = new Capture<String>();
		LayoutInflater inflater = LayoutInflater.from(activity);
		android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(activity);
		View authView = inflater.inflate(R.layout.dialog_auth, null, false);
		dialogBuilder.setView(authView);
		// Created before the listeners so each of them can dismiss it after a successful login.
		final android.support.v7.app.AlertDialog dialog = dialogBuilder.create();
		final EditText emailInput, passwordInput;
		final RelativeLayout facebookRow;
		final ImageView nextButton;
		final ProgressBar progressBar;
		emailInput = (EditText)authView.findViewById(R.id.emailInput);
		passwordInput = (EditText)authView.findViewById(R.id.passwordInput);
		facebookRow = (RelativeLayout)authView.findViewById(R.id.facebookRow);
		nextButton = (ImageView)authView.findViewById(R.id.next);
		progressBar = (ProgressBar)authView.findViewById(R.id.prgBar);
		emailInput.addTextChangedListener(new EmailInputWatcher(emailField));
		passwordInput.addTextChangedListener(new PasswordInputWatcher(passwordField));
		facebookRow.setOnClickListener(new FacebookLoginClickListener(nextButton, progressBar, activity, dialog));
		nextButton.setOnClickListener(new LoginClickListener(emailField, passwordField, nextButton, progressBar, activity, dialog));
		dialog.show();
	}
	
	/**
	 * Builds an ErrorLog object from the code (ParseException only), message, current user, time
	 * and stack trace, then queues it for saving.
	 */
	public static void saveErrorLog(Exception error) {
		try {
			ParseObject errorLog = new ParseObject("ErrorLog");
			
			if (error instanceof ParseException) {
				errorLog.put("code", ((ParseException) error).getCode());
			}
			
			if (error.getMessage() != null) {
				errorLog.put("message", error.getMessage());
			} else {
				// A null message is stored as an empty string, so the field is set in every log.
				errorLog.put("message", "");
			}

			if (ParseUser.getCurrentUser() != null) {
				errorLog.put("user", ParseUser.getCurrentUser());
			}
			
			errorLog.put("time", new Date());
			
			StackTraceElement[] stackTraceElements = error.getStackTrace();
			String stackTraceString = "";
			
			// Writes one frame per line; for example, a three-frame trace becomes three lines,
			// each ending in a newline.
			for (StackTraceElement element : stackTraceElements) {
				stackTraceString += element.toString() + "\n";
			}
			
			errorLog.put("stackTrace", stackTraceString);
			errorLog.saveEventually();
			
		} catch (Exception ex) {
			// discard any exceptions, since this is the last of defense
		}
	}
}

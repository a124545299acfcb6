/*
 * Wraps the app's Parse backend calls and a few shared UI helpers in static methods. Most backend
 * methods create a TaskCompletionSource, start a Parse background call with a callback object that
 * gets that source, and return the source's Task, so callers chain results with Bolts
 * continuations. Post, comment, tag, group, member and notification queries page the same way:
 * rows created at or before an until date, skipping page times limit rows. The chat methods share
 * the sentMessages map, which ties a message stored by sendChatMessage to the later saveMessage
 * call with the same sinch id. Several post feeds first load the user's Block or Like rows and
 * then filter the post query by them.
 */
package com.synotor.murmur;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.parse.ParseCloud;
import com.parse.ParseFacebookUtils;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.loginActivities.LoginActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import bolts.Task;
import bolts.TaskCompletionSource;

/**
 * The app's calls on its Parse backend and the small UI helpers shared by its screens. Every
 * returned Task completes on the main thread.
 */
public final class AccountUtils {

	/**
	 * Every member is static, so the constructor only stops instances from being made.
	 */
	private AccountUtils() {
	}

	// ---- UI helpers, login, registration, settings ----

	private static final List<String> FACEBOOK_PERMISSIONS = Arrays.asList("public_profile", "email");

	/**
	 * showToast, showInputError and showWarning show a short toast. showMessage and showErrorText
	 * show a long one, and showErrorText takes raw text instead of a string resource id.
	 */
	public static void showToast(Activity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showMessage(Activity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_LONG).show();
	}

	public static void showInputError(Activity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	public static void showErrorText(Activity activity, String text) {
		Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
	}

	public static void showWarning(Activity activity, int resId) {
		Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
	}

	public static boolean isEmpty(String text) {
		// Null counts as empty. A string of spaces does not, since only the length is checked.
		return text == null || text.length() == 0;
	}

	public static boolean isValidEmail(String email) {
		// The null check comes first because the pattern's matcher would throw on a null input.
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	public static boolean isValidPassword(String password) {
		// Only a minimum length of six is checked: "abcdef" passes, "abcde" fails, and null fails.
		return password != null && password.length() >= 6;
	}

	/**
	 * A time within the last week reads relative to now ("5 minutes ago"); an older one as a date.
	 */
	public static String formatTime(Context context, double millis) {
		// The cast drops fractional milliseconds, so 1500.7 becomes 1500.
		long time = (long) millis;
		long now = System.currentTimeMillis();
		// A future time gives a negative difference and so also takes the relative branch.
		// Example: a time three days back is under WEEK_IN_MILLIS and reads like "3 days ago"; one
		// eight days back falls through to a date with the year.
		if (now - time < DateUtils.WEEK_IN_MILLIS) {
			// MINUTE_IN_MILLIS is the finest unit shown, so seconds are never spelled out.
			return DateUtils.getRelativeTimeSpanString(time, now, DateUtils.MINUTE_IN_MILLIS).toString();
		}
		return DateUtils.formatDateTime(context, time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
	}

	public static String readAssetText(Context context, String fileName) throws IOException {
		// The open sits outside the try because if it throws, there is no stream to close yet.
		InputStream input = context.getAssets().open(fileName);
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int count;
			// read returns -1 only at the end of the stream; any other count is appended as it is.
			while ((count = input.read(buffer)) != -1) {
				bytes.write(buffer, 0, count);
			}
			// Decoding runs once over all the bytes, so a multi-byte UTF-8 character split across
			// two 4096-byte reads still comes out whole.
			return bytes.toString("UTF-8");
		} finally {
			// This runs on both success and failure, so the asset stream is released even when a
			// read throws.
			input.close();
		}
	}

	public static <T> Task<T> runInBackground(ThrowingSupplier action) {
		// The caller gets this source's task, and CallableAsyncTask holds the same source together
		// with the action.
		TaskCompletionSource<T> task = new TaskCompletionSource<>();
		new CallableAsyncTask(action, task).execute();
		return task.getTask();
	}

	/**
	 * Hides the soft keyboard.
	 */
	public static void hideKeyboard(LoginActivity activity) {
		// With no focused view there is no window token to pass, so the keyboard is left alone.
		View focus = activity.getCurrentFocus();
		if (focus != null) {
			InputMethodManager input = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// A flag of 0 leaves HIDE_IMPLICIT_ONLY unset, so a keyboard that was shown explicitly
			// is hidden too.
			input.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public static Task<ParseUser> logInWithEmail(String email, String password) {
		TaskCompletionSource<ParseUser> task = new TaskCompletionSource<>();
		// The email is passed as the username, which matches signUp, where the email fills both
		// fields.
		ParseUser.logInInBackground(email, password, new LoginTaskCallback(task));
		return task.getTask();
	}

	/**
	 * A cancelled login fails with CodedException 3; a completed one puts the Facebook id on the
	 * user.
	 */
	public static Task<ParseUser> logInWithFacebook(Activity activity) {
		TaskCompletionSource<ParseUser> task = new TaskCompletionSource<>();
		ParseFacebookUtils.logInWithReadPermissionsInBackground(activity, FACEBOOK_PERMISSIONS,
				new LoginCancelCallback(task));
		// onSuccessTask runs FacebookProfileContinuation only after a successful login. A cancel
		// or an error passes straight through to the caller.
		return task.getTask().onSuccessTask(new FacebookProfileContinuation());
	}

	/**
	 * The email is the username too.
	 */
	public static Task<ParseUser> signUp(Activity activity, String email, String password) {
		TaskCompletionSource<ParseUser> task = new TaskCompletionSource<>();
		ParseUser user = new ParseUser();
		user.setUsername(email);
		user.setEmail(email);
		user.setPassword(password);
		// SignUpTaskCallback is also given the user, because a Parse sign-up callback carries only
		// an exception.
		user.signUpInBackground(new SignUpTaskCallback(task, user));
		return task.getTask();
	}

	/**
	 * Asks the server to send a password reset email.
	 */
	public static Task<String> requestPasswordReset(String email) {
		TaskCompletionSource<String> task = new TaskCompletionSource<>();
		// Parse's reset callback reports only an exception, so the String result comes from
		// PasswordResetCallback.
		ParseUser.requestPasswordResetInBackground(email, new PasswordResetCallback(task));
		return task.getTask();
	}

	public static Task<ParseUser> fetchUser(String userId) {
		TaskCompletionSource<ParseUser> task = new TaskCompletionSource<>();
		// _User is Parse's class name for users, and getInBackground looks up one object by its
		// id.
		ParseQuery.getQuery("_User").getInBackground(userId, new UserFetchCallback(task));
		return task.getTask();
	}

	public static Task<ParseUser> fetchCurrentUser() {
		TaskCompletionSource<ParseUser> task = new TaskCompletionSource<>();
		// Refreshes the cached current user from the server in place. The same UserFetchCallback
		// as in fetchUser reports the result.
		ParseUser.getCurrentUser().fetchInBackground(new UserFetchCallback(task));
		return task.getTask();
	}

	/**
	 * First step of the contact upload: a new user starts with contact access and every push
	 * type on. The user is saved by a later step.
	 */
	public static Task<Void> putDefaultSettings(ParseUser user) {
		String[] flags = {"accessPhoneContact", "accessEmailContact", "allPush", "friendPush",
				"commentPush", "sharePush", "messagePush", "systemPush"};
		for (String flag : flags) {
			// Flags already present, whether true or false, keep the user's choice; only missing
			// ones become true.
			if (!user.has(flag)) {
				user.put(flag, true);
			}
		}
		// Nothing is saved here, so the returned task is already complete; it lets this step sit
		// in a continuation chain.
		return Task.forResult(null);
	}

	/**
	 * The phone numbers of the device contacts.
	 */
	public static Task<ArrayList<String>> readContactPhones(Activity activity) {
		// runInBackground keeps the contacts query off the caller's thread. The reader gets the
		// phone content URI and its NUMBER column.
		return runInBackground(new ContactListReader(activity,
				ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				ContactsContract.CommonDataKinds.Phone.NUMBER));
	}

	/**
	 * The email addresses of the device contacts.
	 */
	public static Task<ArrayList<String>> readContactEmails(Activity activity) {
		// Same reader as readContactPhones, pointed at the email content URI and its ADDRESS
		// column.
		return runInBackground(new ContactListReader(activity,
				ContactsContract.CommonDataKinds.Email.CONTENT_URI,
				ContactsContract.CommonDataKinds.Email.ADDRESS));
	}

	/**
	 * Lets the server match the saved contact lists with other users and make them friends.
	 */
	public static Task<Boolean> syncUser(Activity activity, ParseUser user) {
		TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
		ParseCloud.callFunctionInBackground("syncUser", new HashMap<String, Object>(),
				new CloudFunctionCallback(task));
		return task.getTask();
	}

	/**
	 * A wrong password fails the task with code 141 (the server's check is a cloud function).
	 */
	public static Task<Boolean> verifyUser(MainActivity activity, String username, String password) {
		TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
		HashMap<String, Object> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		// Both credentials go to the cloud function in one map, so the password is checked on the
		// server and the local user object is not touched.
		ParseCloud.callFunctionInBackground("verifyPassword", params, new CloudFunctionCallback(task));
		return task.getTask();
	}

	/**
	 * The new email becomes the username too; a failed save puts the old ones back, since the next
	 * change verifies the password against the local username.
	 */
	public static Task<Void> updateAccount(MainActivity activity, final ParseUser user, String email) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// The local user changes before the save, so anything reading it sees the new email while
		// the save is still running.
		user.setUsername(email);
		user.setEmail(email);
		user.saveInBackground(new ChangeSaveCallback(task));
		// Unlike onSuccessTask, continueWithTask runs on both success and failure, which lets the
		// rollback react to a failed save.
		return task.getTask().continueWithTask(new bolts.Continuation<Void, Task<Void>>() {
			@Override
			public Task<Void> then(Task<Void> saved) {
				if (saved.isFaulted()) {
					// revert drops the unsaved change to that key and brings back the value last
					// fetched or saved.
					user.revert("username");
					user.revert("email");
				}
				// The same task is returned, so the caller still sees the save's own result or
				// error.
				return saved;
			}
		});
	}

	public static Task<Void> updatePassword(MainActivity activity, ParseUser user, String password) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// Parse holds the password only as a pending change until the save sends it. Any other
		// unsaved change on this user goes out with the same save.
		user.setPassword(password);
		user.saveInBackground(new UpdateSaveCallback(task));
		return task.getTask();
	}

	public static Task<ParseObject> sendContactRequest(MainActivity activity, ParseUser user, String content) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseObject request = new ParseObject("ContactRequest");
		request.put("user", user);
		request.put("content", content);
		// ResultSaveCallback is given the request, so the saved object itself becomes the task's
		// result.
		request.saveInBackground(new ResultSaveCallback(task, request));
		return task.getTask();
	}

	/**
	 * Saves the user's push preferences.
	 */
	public static Task<Void> savePushSettings(ParseUser user) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// Sends every unsaved change on the user, not only the push flags, for example the flags
		// putDefaultSettings added.
		user.saveInBackground(new ValueSaveCallback(task));
		return task.getTask();
	}

	/**
	 * Links the current user to a Facebook account.
	 */
	public static Task<Void> linkFacebook(MainActivity activity) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// Uses the activity's currentUser field rather than a user argument, and the same read
		// permissions as the Facebook login.
		ParseFacebookUtils.linkWithReadPermissionsInBackground(activity.currentUser, activity,
				FACEBOOK_PERMISSIONS, new EntitySaveCallback(task));
		return task.getTask();
	}

	/**
	 * Unlinks the current user from Facebook.
	 */
	public static Task<Void> unlinkFacebook(MainActivity activity) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		ParseFacebookUtils.unlinkInBackground(activity.currentUser, new ObjectSaveCallback(task));
		return task.getTask();
	}


	// ---- chat ----

	/**
	 * Messages handed to sendChatMessage, by sinch id, until saveMessage saves the same object.
	 */
	private static final HashMap<String, ParseObject> sentMessages = new HashMap<>();

	private static ParseObject newMessage(ParseUser from, ParseUser to, ParseObject post, ParseUser author,
			String content, String sinchId) {
		ParseObject message = new ParseObject("Message");
		message.put("from", from);
		message.put("to", to);
		message.put("post", post);
		message.put("author", author);
		message.put("content", content);
		message.put("sinchId", sinchId);
		// Stored as a long in epoch milliseconds. The chat queries order and cut by it, and
		// handleRemoteMessage looks a message up by exact equality on it.
		message.put("timestamp", System.currentTimeMillis());
		// Every new message starts unread; markMessageRead sets it to true.
		message.put("read", false);
		return message;
	}

	/**
	 * The latest message of each of the user's conversations (peer and post), newest first, sent
	 * up to the given time.
	 */
	public static Task<ArrayList<ParseObject>> fetchMessagePage(MainActivity activity, ParseUser user,
			int page, int size, Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		// There is one query per direction, joined with ParseQuery.or. A single query with
		// constraints on both from and to would require both to equal the user.
		ArrayList<ParseQuery<ParseObject>> sides = new ArrayList<>();
		sides.add(ParseQuery.getQuery("Message").whereEqualTo("from", user));
		sides.add(ParseQuery.getQuery("Message").whereEqualTo("to", user));
		ParseQuery<ParseObject> query = ParseQuery.or(sides);
		// Constraints added to the or query apply to the combined result, so the time cap and the
		// ordering hold for both directions.
		query.whereLessThanOrEqualTo("timestamp", until.getTime());
		query.include("from");
		query.include("to");
		query.include("post");
		query.orderByDescending("timestamp");
		query.setLimit(1000);
		// page and size are not applied to the query. Up to 1000 rows are read and passed to
		// ConversationPageCallback, together with the user's object id.
		query.findInBackground(new ConversationPageCallback(task, user.getObjectId(), page, size));
		return task.getTask();
	}

	/**
	 * One page of the messages between the user and the peer about the post, newest first.
	 */
	public static Task<ArrayList<ParseObject>> fetchMessageHistory(MainActivity activity, ParseUser user,
			ParseUser peer, ParseObject post, int page, int limit, Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		ArrayList<ParseQuery<ParseObject>> sides = new ArrayList<>();
		// Each side fixes both ends of the conversation, so messages between the user and third
		// parties are left out.
		sides.add(ParseQuery.getQuery("Message").whereEqualTo("from", user).whereEqualTo("to", peer));
		sides.add(ParseQuery.getQuery("Message").whereEqualTo("from", peer).whereEqualTo("to", user));
		ParseQuery<ParseObject> query = ParseQuery.or(sides);
		// This filter keeps the threads about different posts with the same peer apart.
		query.whereEqualTo("post", post);
		query.whereLessThanOrEqualTo("timestamp", until.getTime());
		query.include("from");
		query.orderByDescending("timestamp");
		// Example: page 2 with a limit of 20 skips 40 rows. The fixed until keeps those offsets
		// steady when new messages arrive during paging.
		query.setSkip(page * limit);
		query.setLimit(limit);
		query.findInBackground(new ObjectListCallback<ParseObject>(task));
		return task.getTask();
	}

	/**
	 * Stores the message that was just handed to the messaging service.
	 */
	public static Task<Void> sendChatMessage(MainActivity activity, ParseUser user, ParseUser peer,
			ParseObject post, ParseUser postAuthor, String content, String sinchId) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		ParseObject message = newMessage(user, peer, post, postAuthor, content, sinchId);
		// The message is registered before its save starts, so a saveMessage for the same sinch id
		// finds this object even while this save is still running.
		sentMessages.put(sinchId, message);
		message.saveInBackground(new PersistSaveCallback(task));
		return task.getTask();
	}

	/**
	 * Saves the message once the messaging service reports it; a message already stored by
	 * sendChatMessage is the same object, so it is not stored twice.
	 */
	public static Task<ParseObject> saveMessage(MainActivity activity, ParseUser user, ParseUser peer,
			ParseObject post, String content, String sinchId) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		// remove both finds the entry and forgets it, so a second saveMessage for the same id
		// builds a new object.
		ParseObject message = sentMessages.remove(sinchId);
		if (message == null) {
			// When there is no entry, the message is rebuilt from the arguments, with the author
			// read from the post's author field.
			message = newMessage(user, peer, post, post.getParseUser("author"), content, sinchId);
		}
		// Once the message has been saved by sendChatMessage, saving the same object again updates
		// that row instead of inserting another.
		message.saveInBackground(new ResultSaveCallback(task, message));
		return task.getTask();
	}

	/**
	 * The message a MESSAGE_SAVED push announced: from the sender to the user about the post, at
	 * that time.
	 */
	public static Task<ParseObject> handleRemoteMessage(MainActivity activity, String fromId, String toId,
			String postId, long timestamp) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Message");
		// createWithoutData builds pointers from the ids alone. That is enough for equality
		// constraints without fetching the objects.
		query.whereEqualTo("from", ParseObject.createWithoutData("_User", fromId));
		query.whereEqualTo("to", ParseObject.createWithoutData("_User", toId));
		query.whereEqualTo("post", ParseObject.createWithoutData("Post", postId));
		// Matches exactly the millisecond timestamp the message was stored with.
		// getFirstInBackground takes the first match and reports an object-not-found error when
		// nothing matches.
		query.whereEqualTo("timestamp", timestamp);
		// include loads the sender along with the message, so its fields can be read without
		// another request.
		query.include("from");
		query.getFirstInBackground(new ObjectFetchCallback(task));
		return task.getTask();
	}

	/**
	 * The stored message with that sinch id.
	 */
	public static Task<ParseObject> findMessageBySinchId(MainActivity activity, String sinchId) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Message");
		query.whereEqualTo("sinchId", sinchId);
		query.include("from");
		// newMessage sets the sinch id once per message, and the first row carrying it is
		// returned.
		query.getFirstInBackground(new ObjectFetchCallback(task));
		return task.getTask();
	}

	/**
	 * Marks the message read at once, so later binds skip it, and saves it in the background.
	 */
	public static void markMessageRead(MainActivity activity, ParseObject message, String sinchId) {
		// The flag is set before the save starts, so the local object reads as read at once. No
		// callback is passed, so the outcome of the save is not reported.
		message.put("read", true);
		message.saveInBackground();
	}


	// ---- posts, comments, composer, tags ----

	/**
	 * The posts the user may see by their visibility: their own, "all", "friends" ones of friends
	 * and "strangers" ones of others; group posts are left out.
	 */
	private static ParseQuery<ParseObject> visiblePosts(ParseUser user) {
		ArrayList<ParseUser> friends = new ArrayList<>();
		// The friends list holds user object ids as strings. Each one becomes a pointer so it can
		// be compared with the author field.
		List<Object> friendIds = user.getList("friends");
		// A user with no friends field gets an empty list. The friends branch then matches
		// nothing, and the strangers branch leaves out only the user.
		if (friendIds != null) {
			for (Object id : friendIds) {
				friends.add(ParseObject.createWithoutData(ParseUser.class, (String) id));
			}
		}
		ArrayList<ParseUser> friendsAndMe = new ArrayList<>(friends);
		// The user is added to this second list only, so the strangers branch skips the user's own
		// posts; the first branch returns those anyway.
		friendsAndMe.add(user);
		ArrayList<ParseQuery<ParseObject>> sides = new ArrayList<>();
		// The user's own posts match here whatever their visibility.
		sides.add(ParseQuery.getQuery("Post").whereEqualTo("author", user));
		sides.add(ParseQuery.getQuery("Post").whereEqualTo("visibility", "all"));
		sides.add(ParseQuery.getQuery("Post").whereEqualTo("visibility", "friends")
				.whereContainedIn("author", friends));
		// Example: with friend A, a "friends" post by A is shown and a "strangers" post by A is
		// not, while a "strangers" post by non-friend B is shown.
		sides.add(ParseQuery.getQuery("Post").whereEqualTo("visibility", "strangers")
				.whereNotContainedIn("author", friendsAndMe));
		ParseQuery<ParseObject> query = ParseQuery.or(sides);
		// This applies to the combined query, so every branch, including the own-posts one, drops
		// posts that have a group.
		query.whereDoesNotExist("group");
		return query;
	}

	/**
	 * One page of posts that are not removed, created at or before until, newest first.
	 */
	private static ParseQuery<ParseObject> postPage(ParseQuery<ParseObject> query, int page, int limit, Date until) {
		// whereNotEqualTo also matches posts where removed is unset, so only posts marked by
		// removePost drop out.
		query.whereNotEqualTo("removed", true);
		// The fixed cut-off keeps skip offsets steady while newer posts are created during paging.
		// Example: page 1 with a limit of 10 always skips the same 10 rows.
		query.whereLessThanOrEqualTo("createdAt", until);
		query.orderByDescending("createdAt");
		query.setSkip(page * limit);
		query.setLimit(limit);
		query.include("author");
		// The same query object is changed and returned, so callers can keep adding constraints
		// before it runs.
		return query;
	}

	private static Task<ArrayList<ParseObject>> findPosts(ParseUser user, ParseQuery<ParseObject> query) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		// PostPageCallback is given the user as well as the task.
		query.findInBackground(new PostPageCallback(task, user));
		return task.getTask();
	}

	/**
	 * Finds the posts of the query, only among (or leaving out) the posts of the user's rows of
	 * rowClass.
	 */
	private static Task<ArrayList<ParseObject>> findPostsOfRows(ParseUser user, String rowClass,
			ParseQuery<ParseObject> query, boolean exclude) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> rows = ParseQuery.getQuery(rowClass);
		rows.whereEqualTo("user", user);
		// Only the user's first 1000 rows of this class are read.
		rows.setLimit(1000);
		// The post query runs only after the rows arrive. PostIdsCallback gets it together with
		// the exclude flag, which is true for Block rows and false for Like rows in this file.
		rows.findInBackground(new PostIdsCallback(task, user, query, exclude));
		return task.getTask();
	}

	public static Task<ArrayList<ParseObject>> queryPosts(MainActivity activity, ParseUser user, int page,
			int limit, Date until, String lastId) {
		// The home feed: visible, unremoved, ungrouped posts, minus those the user blocked.
		return findPostsOfRows(user, "Block", postPage(visiblePosts(user), page, limit, until), true);
	}

	public static Task<ArrayList<ParseObject>> fetchOldPosts(MainActivity activity, ParseUser user, int page,
			int limit, Date until, String lastId) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Post");
		// Only the user's own posts, with no Block filter and no visibility check.
		query.whereEqualTo("author", user);
		return findPosts(user, postPage(query, page, limit, until));
	}

	public static Task<ArrayList<ParseObject>> fetchLikedPosts(MainActivity activity, ParseUser user, int page,
			int limit, Date until, String lastId) {
		// exclude is false, so the page holds only posts the user has a Like row for, and
		// visibility is not checked.
		return findPostsOfRows(user, "Like", postPage(ParseQuery.<ParseObject>getQuery("Post"), page, limit, until),
				false);
	}

	public static Task<ArrayList<ParseObject>> fetchHashtagPosts(MainActivity activity, ParseUser user, String tag,
			int page, int limit, Date until, String lastId) {
		ParseQuery<ParseObject> query = visiblePosts(user);
		// whereContainsAll with a single tag requires the post's tags array to contain that tag.
		query.whereContainsAll("tags", Arrays.asList(tag));
		return findPostsOfRows(user, "Block", postPage(query, page, limit, until), true);
	}

	/**
	 * The post with that id as a list of one, or an empty list.
	 */
	public static Task<ArrayList<ParseObject>> queryPostById(MainActivity activity, ParseUser user, String postId) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Post");
		// This goes through findPosts, so the single post passes the same PostPageCallback as a
		// feed page.
		query.whereEqualTo("objectId", postId);
		query.whereNotEqualTo("removed", true);
		query.include("author");
		return findPosts(user, query);
	}

	public static Task<ParseObject> fetchPost(String postId) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Post");
		query.include("author");
		// Unlike queryPostById, no removed filter applies here. getInBackground fails when the id
		// is unknown instead of giving an empty result.
		query.getInBackground(postId, new ObjectFetchCallback(task));
		return task.getTask();
	}

	/**
	 * One page of the post's comments, oldest first.
	 */
	public static Task<ArrayList<ParseObject>> fetchComments(MainActivity activity, ParseObject post, int page,
			int limit, Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Comment");
		query.whereEqualTo("post", post);
		query.whereLessThanOrEqualTo("createdAt", until);
		// Oldest first. With until fixed, comments added after the first load stay out of every
		// page.
		query.orderByAscending("createdAt");
		// Example: page 0 with a limit of 15 reads rows 0 to 14, and page 1 reads rows 15 to 29.
		query.setSkip(page * limit);
		query.setLimit(limit);
		query.findInBackground(new ObjectListCallback<ParseObject>(task));
		return task.getTask();
	}

	/**
	 * Saves the comment together with the post's comment count.
	 */
	public static Task<ParseObject> addComment(MainActivity activity, ParseUser user, ParseObject post, String text,
			String avatar, String mood) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseObject comment = new ParseObject("Comment");
		comment.put("post", post);
		comment.put("author", user);
		comment.put("comment", text);
		// Stored as a double, while chat messages store a long timestamp.
		comment.put("timestamp", (double) System.currentTimeMillis());
		comment.put("nickname", user.getString("nickname"));
		comment.put("avatar", avatar);
		comment.put("mood", mood);
		// increment is an atomic add on the server, so comments saved at the same time by other
		// users do not overwrite each other's count.
		post.increment("commentNum");
		// saveAllInBackground sends both objects in one call, and the comment object becomes the
		// task's result.
		ParseObject.saveAllInBackground(Arrays.asList(comment, post), new ResultSaveCallback(task, comment));
		return task.getTask();
	}

	/**
	 * The result is the post itself with "liked" and "likedNum" updated.
	 */
	public static Task<ParseObject> likePost(MainActivity activity, ParseUser user, ParseObject post) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseObject like = new ParseObject("Like");
		like.put("user", user);
		like.put("post", post);
		// The counter increment and the liked flag both go out in the same save as the new Like
		// row.
		post.increment("likedNum");
		post.put("liked", true);
		ParseObject.saveAllInBackground(Arrays.asList(like, post), new ResultSaveCallback(task, post));
		return task.getTask();
	}

	public static Task<ParseObject> unlikePost(MainActivity activity, ParseUser user, ParseObject post) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Like");
		query.whereEqualTo("user", user);
		query.whereEqualTo("post", post);
		// UnlikeFindCallback gets the Like rows matched for this user and post, along with the
		// post.
		query.findInBackground(new UnlikeFindCallback(task, post));
		return task.getTask();
	}

	private static Task<ParseObject> saveUserRow(String className, ParseUser user, ParseObject post) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		// Block and Share rows share this shape: just the user and the post.
		ParseObject row = new ParseObject(className);
		row.put("user", user);
		row.put("post", post);
		row.saveInBackground(new ResultSaveCallback(task, row));
		return task.getTask();
	}

	public static Task<ParseObject> blockPost(MainActivity activity, ParseUser user, ParseObject post) {
		// findPostsOfRows later reads these Block rows to drop the post from the feeds.
		return saveUserRow("Block", user, post);
	}

	public static Task<ParseObject> logShare(MainActivity activity, ParseUser user, ParseObject post) {
		return saveUserRow("Share", user, post);
	}

	/**
	 * The reasons come joined with ", ".
	 */
	public static Task<ParseObject> reportPost(MainActivity activity, ParseUser user, ParseObject post,
			String reasons) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseObject report = new ParseObject("Report");
		report.put("user", user);
		report.put("post", post);
		// Example: "spam, abuse" becomes ["spam", "abuse"], and an empty string gives one empty
		// reason. Only the exact separator ", " splits, so "spam,abuse" stays a single entry.
		report.put("reasons", Arrays.asList(reasons.split(", ")));
		report.saveInBackground(new ResultSaveCallback(task, report));
		return task.getTask();
	}

	/**
	 * Marks the post removed; the feeds leave removed posts out.
	 */
	public static Task<Void> removePost(MainActivity activity, ParseObject post) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// A soft delete: the row stays, and postPage and queryPostById filter it out.
		post.put("removed", true);
		post.saveInBackground(new ObjectSaveCallback(task));
		return task.getTask();
	}

	public static void updateReasons(ArrayList<String> reasons, boolean checked, String reason) {
		// Unchecking removes the first match. Checking adds only when the reason is absent, so
		// repeated checks leave one copy.
		if (!checked) {
			reasons.remove(reason);
		} else if (!reasons.contains(reason)) {
			reasons.add(reason);
		}
	}

	/**
	 * Counts from a thousand on read as "1.2k", from a million on as "3.4m".
	 */
	public static String formatCount(int count) {
		// Example: 999 gives "999", 1234 gives "1.2k" and 2500000 gives "2.5m". Locale.US keeps
		// the dot as the decimal mark whatever the device locale.
		if (count < 1000) {
			return String.valueOf(count);
		} else if (count < 1000000) {
			return String.format(Locale.US, "%.1fk", count / 1000f);
		}
		return String.format(Locale.US, "%.1fm", count / 1000000f);
	}

	public static String formatCount(ParseObject object, String key) {
		// getInt yields 0 when the key is missing, so the text is then "0".
		return formatCount(object.getInt(key));
	}

	public static int dimenToPx(Context context, int dimenRes) {
		// getDimensionPixelSize rounds to whole pixels and returns at least 1 for a non-zero size.
		return context.getResources().getDimensionPixelSize(dimenRes);
	}

	/**
	 * Calls the callback once, after the view's next layout.
	 */
	public static void whenLaidOut(View view, LayoutCallback callback) {
		view.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutOnceListener(view, callback));
	}

	/**
	 * A new span on every call: the tag drawn in white on a rounded tiffany blue chip.
	 */
	public static ImageSpan createTagSpan(Context context, String tag) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		// 4dp of padding, which is also used as the corner radius.
		float padding = 4 * metrics.density;
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// Set in sp so the chip text follows the user's font scale.
		paint.setTextSize(16 * metrics.scaledDensity);
		Paint.FontMetrics font = paint.getFontMetrics();
		// The text width plus padding on both sides, rounded up so no glyph is clipped. Example:
		// at density 2, 80px of text gives 80 + 16 = 96px.
		int width = (int) Math.ceil(paint.measureText(tag) + 2 * padding);
		// ascent is negative, so descent minus ascent is the full text height.
		int height = (int) Math.ceil(font.descent - font.ascent + 2 * padding);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		paint.setColor(ContextCompat.getColor(context, R.color.tiffany_blue));
		canvas.drawRoundRect(new RectF(0, 0, width, height), padding, padding, paint);
		paint.setColor(Color.WHITE);
		// The baseline sits at padding minus ascent, which puts the top of the text padding pixels
		// below the chip's top edge.
		canvas.drawText(tag, padding, padding - font.ascent, paint);
		return new ImageSpan(context, bitmap);
	}

	/**
	 * Fails with CodedException 10 when another user holds the nickname.
	 */
	public static Task<Boolean> checkNickname(MainActivity activity, ParseUser user, String nickname) {
		TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
		ParseQuery<ParseUser> query = ParseUser.getQuery();
		query.whereEqualTo("nickname", nickname);
		// The user's own row is excluded, so keeping one's current nickname does not count as a
		// clash.
		query.whereNotEqualTo("objectId", user.getObjectId());
		// Only a count comes back, not the matching users.
		query.countInBackground(new NicknameCountCallback(task));
		return task.getTask();
	}

	/**
	 * A public post, or one in the group given; the counts of its tags go up with it.
	 */
	public static Task<Void> addPost(ParseUser user, String nickname, String content, String avatar, String mood,
			String visibility, boolean allowComment, ArrayList<String> tags, ParseObject group) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		ParseObject post = new ParseObject("Post");
		post.put("author", user);
		post.put("nickname", nickname);
		post.put("content", content);
		post.put("avatar", avatar);
		post.put("mood", mood);
		post.put("visibility", visibility);
		post.put("allowComment", allowComment);
		// Copied, so later changes to the caller's list do not reach the post.
		post.put("tags", new ArrayList<>(tags));
		if (group != null) {
			post.put("group", group);
		}
		// The counters start at zero; addComment and likePost raise them later with increment.
		post.put("likedNum", 0);
		post.put("commentNum", 0);
		post.put("messageNum", 0);
		post.put("shareNum", 0);
		post.put("removed", false);
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Tag");
		// Finds the Tag rows that already exist for these names. The post is not saved here; it
		// goes to TagCountCallback with its own copy of the tags.
		query.whereContainedIn("tag", tags);
		query.findInBackground(new TagCountCallback(task, post, new ArrayList<>(tags)));
		return task.getTask();
	}

	public static Task<Void> saveNicknameAndAvatar(ParseUser user, String nickname, String avatar, String mood) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		user.put("nickname", nickname);
		user.put("avatar", avatar);
		user.put("mood", mood);
		// Sends any other unsaved change on the user in the same request.
		user.saveInBackground(new ObjectSaveCallback(task));
		return task.getTask();
	}

	/**
	 * Tags containing the query, most used first.
	 */
	public static Task<ArrayList<ParseObject>> searchTags(MainActivity activity, ParseUser user, String query,
			int page, int limit, Date until) {
		ParseQuery<ParseObject> tags = ParseQuery.getQuery("Tag");
		// whereContains matches the query as a substring of the tag name.
		tags.whereContains("tag", query);
		return findTags(tags, page, limit, until);
	}

	public static Task<ArrayList<ParseObject>> getHotTags(MainActivity activity, ParseUser user, int page, int limit,
			Date until) {
		return findTags(ParseQuery.<ParseObject>getQuery("Tag"), page, limit, until);
	}

	private static Task<ArrayList<ParseObject>> findTags(ParseQuery<ParseObject> query, int page, int limit,
			Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		query.whereLessThanOrEqualTo("createdAt", until);
		// Ordered by count, but the until cut uses createdAt, so a tag created after the first
		// load stays out of later pages even when its count is high.
		query.orderByDescending("count");
		query.setSkip(page * limit);
		query.setLimit(limit);
		query.findInBackground(new ObjectListCallback<ParseObject>(task));
		return task.getTask();
	}

	/**
	 * The most used tag; fails when there are no tags.
	 */
	public static Task<ParseObject> queryTopTag(MainActivity activity, ParseUser user) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Tag");
		query.orderByDescending("count");
		// getFirstInBackground reports an object-not-found error when no row matches.
		query.getFirstInBackground(new ObjectFetchCallback(task));
		return task.getTask();
	}

	/**
	 * The most used tag, or null when there are no tags.
	 */
	public static Task<ParseObject> getPinnedTag(MainActivity activity, ParseUser user) {
		TaskCompletionSource<ParseObject> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Tag");
		query.orderByDescending("count");
		query.setLimit(1);
		// A find with a limit of 1 returns an empty list instead of an error when there are no
		// tags.
		query.findInBackground(new FirstOrNullCallback(task));
		return task.getTask();
	}

	/**
	 * The tags of the user's latest posts.
	 */
	public static Task<ArrayList<ParseObject>> getRelatedTags(MainActivity activity, ParseUser user) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Post");
		query.whereEqualTo("author", user);
		query.orderByDescending("createdAt");
		// Only the user's 12 newest posts are read, and RelatedTagsCallback gets them.
		query.setLimit(12);
		query.findInBackground(new RelatedTagsCallback(task));
		return task.getTask();
	}


	// ---- groups, notifications ----

	/**
	 * The user hosts the new group and is its first member.
	 */
	public static Task<Void> createGroup(MainActivity activity, ParseUser user, ArrayList<String> memberIds,
			String name, String description) {
		TaskCompletionSource<Void> task = new TaskCompletionSource<>();
		// Copied, so the caller's list is not changed when the host's id is appended.
		ArrayList<String> members = new ArrayList<>(memberIds);
		members.add(user.getObjectId());
		ParseObject group = new ParseObject("Group");
		group.put("name", name);
		group.put("description", description);
		group.put("host", user);
		group.put("members", members);
		// memberNum equals the list length at creation. Example: two picked members plus the host
		// gives 3.
		group.put("memberNum", members.size());
		group.saveInBackground(new ObjectSaveCallback(task));
		return task.getTask();
	}

	private static Task<ArrayList<ParseObject>> findGroups(ParseUser user, ParseQuery<ParseObject> query, int page,
			int limit, Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		query.whereLessThanOrEqualTo("createdAt", until);
		query.orderByDescending("createdAt");
		// Example: page 1 with a limit of 20 skips the first 20 groups.
		query.setSkip(page * limit);
		query.setLimit(limit);
		// GroupPageCallback gets the user's object id along with the groups.
		query.findInBackground(new GroupPageCallback(task, user.getObjectId()));
		return task.getTask();
	}

	/**
	 * Groups whose name contains the query.
	 */
	public static Task<ArrayList<ParseObject>> fetchGroups(MainActivity activity, ParseUser user, String query,
			int page, int limit, Date until) {
		ParseQuery<ParseObject> groups = ParseQuery.getQuery("Group");
		// An empty or null query applies no name filter, so all groups are paged.
		if (!isEmpty(query)) {
			groups.whereContains("name", query);
		}
		return findGroups(user, groups, page, limit, until);
	}

	/**
	 * The groups the user is a member of.
	 */
	public static Task<ArrayList<ParseObject>> fetchGroupPage(MainActivity activity, ParseUser user, int page,
			int limit, boolean canAccept, Date until) {
		ParseQuery<ParseObject> groups = ParseQuery.getQuery("Group");
		// whereContainsAll with a single id requires the members array to include the user.
		groups.whereContainsAll("members", Arrays.asList(user.getObjectId()));
		return findGroups(user, groups, page, limit, until);
	}

	public static Task<Boolean> joinGroup(MainActivity activity, ParseUser user, ParseObject group) {
		TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
		List<Object> members = group.getList("members");
		// The member check stops memberNum rising twice for one user; addUnique would not add a
		// duplicate id anyway.
		if (members == null || !members.contains(user.getObjectId())) {
			group.addUnique("members", user.getObjectId());
			group.increment("memberNum");
		}
		// The group is saved even when nothing changed, and the value handed to the callback is
		// always true.
		group.saveInBackground(new ResultSaveCallback(task, true));
		return task.getTask();
	}

	public static Task<Boolean> leaveGroup(MainActivity activity, ParseUser user, ParseObject group) {
		TaskCompletionSource<Boolean> task = new TaskCompletionSource<>();
		List<Object> members = group.getList("members");
		// Only a listed member is removed, so memberNum never drops for a non-member.
		if (members != null && members.contains(user.getObjectId())) {
			group.removeAll("members", Arrays.asList(user.getObjectId()));
			group.increment("memberNum", -1);
		}
		group.saveInBackground(new ResultSaveCallback(task, true));
		return task.getTask();
	}

	public static Task<ArrayList<ParseUser>> fetchGroupMembers(MainActivity activity, ParseUser user,
			ParseObject group, int page, int limit, Date until) {
		TaskCompletionSource<ArrayList<ParseUser>> task = new TaskCompletionSource<>();
		List<Object> members = group.getList("members");
		ParseQuery<ParseUser> query = ParseUser.getQuery();
		// A group with no members list is queried with an empty list, which matches no users.
		query.whereContainedIn("objectId", members != null ? members : new ArrayList<>());
		query.whereLessThanOrEqualTo("createdAt", until);
		// Members are paged by account creation time, oldest first, not by the time they joined.
		query.orderByAscending("createdAt");
		query.setSkip(page * limit);
		query.setLimit(limit);
		query.findInBackground(new ObjectListCallback<ParseUser>(task));
		return task.getTask();
	}

	public static Task<ArrayList<ParseObject>> fetchGroupPosts(MainActivity activity, ParseUser user,
			ParseObject group, int page, int limit, Date until, String lastId) {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Post");
		// Only this group's posts, minus the user's blocked ones, with no visibility check.
		query.whereEqualTo("group", group);
		return findPostsOfRows(user, "Block", postPage(query, page, limit, until), true);
	}

	/**
	 * The user's notifications, newest first.
	 */
	public static Task<ArrayList<ParseObject>> fetchNotifications(MainActivity activity, ParseUser user, int page,
			int limit, Date until) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Notification");
		query.whereEqualTo("to", user);
		query.whereLessThanOrEqualTo("createdAt", until);
		query.orderByDescending("createdAt");
		query.setSkip(page * limit);
		query.setLimit(limit);
		// include loads the sender along with each notification.
		query.include("from");
		query.findInBackground(new ObjectListCallback<ParseObject>(task));
		return task.getTask();
	}

	/**
	 * The result is the notification marked, as a list of one.
	 */
	public static Task<ArrayList<ParseObject>> markNotificationRead(MainActivity activity, String notificationId) {
		TaskCompletionSource<ArrayList<ParseObject>> task = new TaskCompletionSource<>();
		// A pointer built from the id alone: nothing is fetched, and the save sends only the read
		// field.
		ParseObject notification = ParseObject.createWithoutData("Notification", notificationId);
		notification.put("read", true);
		// The result is a new one-item list holding that pointer, whose other fields are not
		// loaded.
		notification.saveInBackground(new ResultSaveCallback(task, new ArrayList<>(Arrays.asList(notification))));
		return task.getTask();
	}

}

/*
 * End-to-end test of the notification list. An author signs up and saves a Post directly. A second
 * user then signs up with the author's email in emailList, calls the syncUser cloud function, and
 * comments through AccountUtils.addComment. After logging back in as the author, the test opens
 * drawer entry 5 and checks the NEW_FRIEND and NEW_COMMENT rows. Tapping a row is expected to hide
 * its red dot and set the stored Notification's read flag; the comment row also opens the post.
 */
package com.synotor.murmur;

import static com.synotor.murmur.GroupTest.openDrawerEntry;
import static com.synotor.murmur.GroupTest.startMain;
import static com.synotor.murmur.GroupTest.unique;
import static com.synotor.murmur.GroupTest.waitFor;
import static com.synotor.murmur.GroupTest.withText;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.parse.ParseCloud;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.fragments.NotificationFragment;

import java.util.Arrays;
import java.util.HashMap;

import org.junit.Test;

/**
 * The notification list after another user comments on my post and becomes my friend.
 */
public class NotificationTest extends BackendTestBase {

	/**
	 * Finds the first Notification for this recipient and action. Parse's getFirst throws when
	 * nothing matches.
	 */
	private static ParseObject notification(ParseUser to, String action) throws Exception {
		return ParseQuery.getQuery("Notification").whereEqualTo("to", to).whereEqualTo("action", action).getFirst();
	}

	@Test
	public void notificationsOpenThePostAndMarkRead() throws Exception {
		ParseUser author = signUp(unique());
		String email = author.getUsername();
		ParseObject post = new ParseObject("Post");
		post.put("author", author);
		post.put("nickname", author.getString("nickname"));
		post.put("content", "post " + unique());
		post.put("avatar", "chi");
		post.put("mood", "original");
		post.put("visibility", "all");
		post.put("allowComment", true);
		post.put("tags", Arrays.asList());
		post.save();

		// ParseUser.signUp makes the friend the current user, so syncUser and addComment run as
		// the friend.
		ParseUser friend = new ParseUser();
		String friendEmail = newEmail();
		friend.setUsername(friendEmail);
		friend.setEmail(friendEmail);
		friend.setPassword(PASSWORD);
		friend.put("nickname", unique());
		// Listing the author's email here, together with syncUser, is what the test expects to
		// create the author's NEW_FRIEND notification.
		friend.put("emailList", Arrays.asList(email));
		friend.signUp();
		ParseCloud.callFunction("syncUser", new HashMap<String, Object>());
		await(AccountUtils.addComment(null, friend, post, "nice one", "chi", "original"));
		// Switching back to the author, whose notifications the screen must show.
		ParseUser.logOut();
		ParseUser.logIn(email, PASSWORD);

		MainActivity activity = startMain();
		openDrawerEntry(activity, 5, NotificationFragment.class);
		// The text view's parent is the whole row; a visible red dot marks it unread.
		View friendRow = (View) withText(activity, activity.getString(R.string.content_new_friend)).getParent();
		assertEquals(View.VISIBLE, friendRow.findViewById(R.id.redDot).getVisibility());
		friendRow.performClick();
		idleUntil(() -> notification(author, "com.synotor.murmur.NEW_FRIEND").getBoolean("read"));
		// The row is looked up again because the list may rebuild its views after the read flag
		// changes.
		idleUntil(() -> ((View) withText(activity, activity.getString(R.string.content_new_friend)).getParent())
				.findViewById(R.id.redDot).getVisibility() == View.GONE);

		((View) withText(activity, activity.getString(R.string.content_new_comment) + ": nice one").getParent())
				.performClick();
		// The comment row's text is content_new_comment plus ": " and the comment text. Tapping it
		// is expected to open TagPostFragment showing the commented post.
		waitFor(activity, TagPostFragment.class);
		withText(activity, post.getString("content"));
		idleUntil(() -> notification(author, "com.synotor.murmur.NEW_COMMENT").getBoolean("read"));
	}
}

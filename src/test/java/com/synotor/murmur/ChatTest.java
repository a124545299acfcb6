/*
 * End-to-end checks of chat: each case signs up a peer and the current user on the Parse server,
 * starts MainActivity bound to a MessageService, and drives the real views. Messages reach the
 * screen by several routes: stored Message rows, pushes fed straight into PushReceiver, and a
 * second chat client. Each wait goes through waitFor, which advances the main looper's clock while
 * polling, so asynchronous loads and delayed posts finish before assertions. The server is then
 * queried directly to confirm rows were saved and marked read.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.sinch.android.rtc.Sinch;
import com.sinch.android.rtc.SinchClient;
import com.sinch.android.rtc.messaging.WritableMessage;
import com.synotor.murmur.chat.ChatFragment;
import com.synotor.murmur.fragments.MessageFragment;
import com.synotor.murmur.messageManagement.MessageService;
import com.synotor.murmur.navigationDrawer.NavigationDrawerFragment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class ChatTest extends BackendTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final NotificationManager notifications =
			(NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	/**
	 * Set by users() and start(); every case calls users() first and start() before touching
	 * activity.
	 */
	private ParseUser peer;
	private ParseUser me;
	private ParseObject post;
	private ActivityController<MainActivity> controller;
	private MainActivity activity;

	/** The peer writes a post; I sign up after, so I am signed in. */
	private void users() throws Exception {
		peer = signUp("peer");
		// The post is only built here; cases that need it stored call post.save(), and in the
		// first case it reaches the server as a pointer inside the saved messages.
		post = newPost(peer);
		// Built by hand instead of through signUp so messagePush goes up with the sign-up itself.
		me = new ParseUser();
		me.put("messagePush", true);
		String email = newEmail();
		me.setUsername(email);
		me.setEmail(email);
		me.setPassword(PASSWORD);
		me.signUp();
	}

	/**
	 * The random eight-character nickname lets chat() tell this post's chat header apart from any
	 * other; every counter starts at zero.
	 */
	private static ParseObject newPost(ParseUser author) {
		ParseObject post = new ParseObject("Post");
		post.put("author", author);
		post.put("nickname", "n" + UUID.randomUUID().toString().substring(0, 8));
		post.put("content", "text of " + post.getString("nickname"));
		post.put("avatar", "chi");
		post.put("mood", "original");
		post.put("visibility", "all");
		post.put("allowComment", true);
		for (String key : new String[] {"likedNum", "commentNum", "messageNum", "shareNum"}) {
			post.put(key, 0);
		}
		return post;
	}

	/**
	 * An unsaved Message row whose author is copied from the post; a fresh sinchId keeps rows
	 * distinct, and time is the order the lists are checked against.
	 */
	private static ParseObject message(ParseUser from, ParseUser to, ParseObject post, String content, long time) {
		ParseObject message = new ParseObject("Message");
		message.put("from", from);
		message.put("to", to);
		message.put("post", post);
		message.put("author", post.getParseUser("author"));
		message.put("content", content);
		message.put("sinchId", UUID.randomUUID().toString());
		message.put("timestamp", time);
		message.put("read", false);
		return message;
	}

	private void start(Intent intent) throws Exception {
		start(intent, true);
	}

	/** MainActivity with a bound MessageService, whose chat client is started or not yet. */
	private void start(Intent intent, boolean clientStarted) throws Exception {
		// The service is built by hand and registered with the shadow application, so
		// MainActivity's bindService receives this instance's binder; skipping startCommand leaves
		// its chat client unstarted.
		ServiceController<MessageService> created = Robolectric.buildService(MessageService.class).create();
		MessageService service = (clientStarted ? created.startCommand(0, 0) : created).get();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MessageService.class),
				service.onBind(null));
		// setup() runs the activity through create, start and resume, so the first fragment is
		// attached when it returns.
		controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		activity = controller.get();
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Adds a 50 ms clock step per poll on top of idleUntil's own 10 ms step, so frames and delayed
	 * posts run between checks.
	 */
	private void waitFor(final Callable<Boolean> condition) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				return condition.call();
			}
		});
	}

	/**
	 * Waits for an exact item count, not a minimum, so a page that loads too many rows fails by
	 * timeout; the view is looked up again because it may be replaced while waiting.
	 */
	private RecyclerView list(final int id, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				RecyclerView list = (RecyclerView) activity.findViewById(id);
				return list != null && list.getAdapter().getItemCount() == rows;
			}
		});
		return (RecyclerView) activity.findViewById(id);
	}

	/**
	 * findViewHolderForAdapterPosition returns null for a position not laid out, so callers scroll
	 * or wait first.
	 */
	private static View row(RecyclerView list, int position, int viewId) {
		return list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId);
	}

	private static String text(RecyclerView list, int position) {
		return ((TextView) row(list, position, R.id.content)).getText().toString();
	}

	/**
	 * Waits for a ChatFragment with a created view, then checks its header shows this post's
	 * nickname.
	 */
	private ChatFragment chat() throws Exception {
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return shown() instanceof ChatFragment && shown().getView() != null;
			}
		});
		assertEquals(post.getString("nickname"),
				((TextView) activity.findViewById(R.id.nickname)).getText().toString());
		return (ChatFragment) shown();
	}

	/**
	 * Builds the intent Parse's receiver reads, payload as a JSON string under com.parse.Data,
	 * calls onReceive directly, then drains the main looper so notifications and broadcasts are
	 * posted.
	 */
	private static void push(JSONObject data) {
		Intent intent = new Intent("com.parse.push.intent.RECEIVE").putExtra("com.parse.Data", data.toString());
		new PushReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Returns the intent saved in the notification's content PendingIntent, which is what tapping
	 * it would launch.
	 */
	private Intent tap(int id) {
		Notification notification = shadowOf(notifications).getNotification(id);
		return shadowOf(notification.contentIntent).getSavedIntent();
	}

	/**
	 * The MESSAGE_SAVED payload fed to PushReceiver: sender id, the post as an object with
	 * objectId, and the message's content and timestamp.
	 */
	private JSONObject messageSaved(ParseObject message) throws Exception {
		return new JSONObject().put("action", "com.synotor.murmur.MESSAGE_SAVED")
				.put("fromId", peer.getObjectId())
				.put("post", new JSONObject().put("objectId", post.getObjectId()))
				.put("content", message.getString("content")).put("timestamp", message.getLong("timestamp"));
	}

	/**
	 * Types into the message input and clicks send; an empty string exercises the empty-message
	 * toast.
	 */
	private void send(String text) {
		((EditText) activity.findViewById(R.id.messageInput)).setText(text);
		activity.findViewById(R.id.sendBtn).performClick();
	}

	/**
	 * Reads the server copy of a message by post and content; getFirst throws when none exists, so
	 * callers wait for the save first.
	 */
	private ParseObject stored(String content) throws Exception {
		return ParseQuery.getQuery("Message").whereEqualTo("post", post).whereEqualTo("content", content).getFirst();
	}

	@Test
	public void messageListUnreadRowPagesAndOpensChatWithHistory() throws Exception {
		users();
		long now = System.currentTimeMillis();
		List<ParseObject> rows = new ArrayList<>();
		// Thirteen peer messages on one post plus thirteen of mine on thirteen other posts make 14
		// conversations; peer times are 60 s newer, so his conversation sorts first.
		for (int i = 0; i < 13; i++) {
			rows.add(message(peer, me, post, "history " + i, now - 60000 + i));
			ParseObject other = newPost(peer);
			rows.add(message(me, peer, other, "mine " + i, now - 120000 + i));
		}
		ParseObject.saveAll(rows);
		start(null);
		((NavigationDrawerFragment) activity.findViewById(R.id.navigationDrawer)).selectGroup(4);
		// The first page shows 12 of the 14 conversations.
		RecyclerView conversations = list(R.id.messageList, 12);
		assertTrue(shown() instanceof MessageFragment);
		assertEquals("history 12", text(conversations, 0));
		assertEquals(View.VISIBLE, row(conversations, 0, R.id.redDot).getVisibility());
		assertEquals("mine 12", text(conversations, 1));
		assertEquals(View.INVISIBLE, row(conversations, 1, R.id.redDot).getVisibility());
		// Reaching the last row of the first page loads the remaining 2; scrolling back to the top
		// makes row 0's view holder exist for the click.
		conversations.scrollToPosition(11);
		list(R.id.messageList, 14).scrollToPosition(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		row(conversations, 0, R.id.itemView).performClick();
		chat();
		// The chat loads the latest 12 of 13 messages oldest first, so history 12 sits at the
		// bottom; scrolling to the top loads history 0.
		RecyclerView history = list(R.id.chatList, 12);
		assertEquals("history 12", text(history, 11));
		history.scrollToPosition(0);
		history = list(R.id.chatList, 13);
		assertEquals("history 0", text(history, 0));
		// Opening the chat marks the incoming messages read on the server.
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return stored("history 12").getBoolean("read");
			}
		});
	}

	@Test
	public void pushNotificationOpensPostAndItsAuthorsChatWhereIWrite() throws Exception {
		users();
		post.save();
		// A comment push with a title and alert takes the PushHandler route and is expected as
		// notification 2.
		push(new JSONObject().put("action", "com.synotor.murmur.NEW_COMMENT").put("title", "New comment")
				.put("alert", "nice").put("postId", post.getObjectId()));
		assertEquals("New comment", shadowOf(shadowOf(notifications).getNotification(2)).getContentTitle());
		// The notification's intent opens the post in a TagPostFragment with one row, whose
		// message button opens a chat with its author.
		start(tap(2));
		RecyclerView posts = list(R.id.listView, 1);
		assertTrue(shown() instanceof TagPostFragment);
		row(posts, 0, R.id.messageBtn).performClick();
		chat();
		// An empty send only shows the toast; the later count of exactly one row proves nothing
		// was stored for it.
		send("");
		assertEquals(activity.getString(R.string.message_empty), ShadowToast.getTextOfLatestToast());
		String text = "hello";
		send(text);
		// The message is listed and the input cleared at once, while the server save is awaited
		// separately.
		assertEquals(text, text(list(R.id.chatList, 1), 0));
		assertEquals("", ((EditText) activity.findViewById(R.id.messageInput)).getText().toString());
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ParseQuery.getQuery("Message").whereEqualTo("post", post).count() == 1;
			}
		});
		ParseObject saved = stored(text);
		// The stored row goes from me to the post's author, peer, on this post.
		assertEquals(me.getObjectId(), saved.getParseUser("from").getObjectId());
		assertEquals(peer.getObjectId(), saved.getParseUser("to").getObjectId());
		assertEquals(post.getObjectId(), saved.getParseObject("post").getObjectId());
	}

	@Test
	public void messageWrittenBeforeTheChatClientStartsIsShownAndStored() throws Exception {
		users();
		post.save();
		// false leaves the service's chat client unstarted when the chat opens.
		start(new Intent("com.synotor.murmur.MESSAGE").putExtra("fromId", peer.getObjectId())
				.putExtra("postId", post.getObjectId()), false);
		chat();
		// The message is shown and stored even though it was written before the client started.
		send("early");
		assertEquals("early", text(list(R.id.chatList, 1), 0));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return ParseQuery.getQuery("Message").whereEqualTo("post", post).count() == 1;
			}
		});
		assertEquals(me.getObjectId(), stored("early").getParseUser("from").getObjectId());
	}

	@Test
	public void messageSavedPushNotifiesThenReachesTheOpenChat() throws Exception {
		users();
		post.save();
		start(null);
		ParseObject first = message(peer, me, post, "first", System.currentTimeMillis());
		first.save();
		// With no chat open, the push ends as notification 5 showing the message content.
		push(messageSaved(first));
		assertEquals("first", shadowOf(shadowOf(notifications).getNotification(5)).getContentText());
		Intent tap = tap(5);
		// Cleared so the later null check proves the second push raised no notification.
		notifications.cancelAll();
		// newIntent hands the tap to the running activity rather than starting a new one.
		controller.newIntent(tap);
		chat();
		ParseObject second = message(peer, me, post, "second", System.currentTimeMillis());
		second.save();
		push(messageSaved(second));
		// With the chat open the second message is appended after first instead of notifying, and
		// is then marked read on the server.
		assertEquals("second", text(list(R.id.chatList, 2), 1));
		assertNull(shadowOf(notifications).getNotification(5));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return stored("second").getBoolean("read");
			}
		});
	}

	@Test
	public void messageFromSecondClientAppearsAndIsMarkedRead() throws Exception {
		users();
		post.save();
		start(new Intent("com.synotor.murmur.MESSAGE").putExtra("fromId", peer.getObjectId())
				.putExtra("postId", post.getObjectId()));
		chat();
		// A second client signed in as peer sends me a message tagged with the post id in a postId
		// header.
		SinchClient client = Sinch.getSinchClientBuilder().userId(peer.getObjectId()).build();
		client.start();
		WritableMessage sinch = new WritableMessage(me.getObjectId(), "live");
		sinch.addHeader("postId", post.getObjectId());
		client.getMessageClient().send(sinch);
		// The message appears through the live client before any Message row for it exists.
		assertEquals("live", text(list(R.id.chatList, 1), 0));
		// The stored row takes the chat message's id as sinchId, the same id the CHAT_BROADCAST
		// push names, and the wait checks that this row becomes read.
		ParseObject live = message(peer, me, post, "live", System.currentTimeMillis());
		live.put("sinchId", sinch.getMessageId());
		live.save();
		push(new JSONObject().put("action", "com.synotor.murmur.CHAT_BROADCAST").put("fromId", peer.getObjectId())
				.put("postId", post.getObjectId()).put("sinchId", sinch.getMessageId()));
		waitFor(new Callable<Boolean>() {
			@Override
			public Boolean call() throws Exception {
				return live.fetch().getBoolean("read");
			}
		});
		// Stopped at the end so its connection does not carry over into later cases.
		client.terminate();
	}
}

/*
 * Robolectric tests of the post lists in MainActivity. Each test writes Post, Comment and Like
 * objects straight to Parse, then opens a drawer entry with open() and reads the feed's
 * RecyclerView. Each feed row is a CommentsViewHolder whose inner commentList holds the post card,
 * a PostViewHolder, at position 0, followed by loaded comments. Every post's content starts with
 * this instance's random tag, so mine() and find() skip posts that other tests left in the same
 * Parse data. Helpers share the activity field, which each open() replaces with a new activity.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.ValueAnimator;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.adapter.CommentsViewHolder;
import com.synotor.murmur.adapter.PostViewHolder;
import com.synotor.murmur.navigationDrawer.NavigationDrawerFragment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

public class PostFeedTest extends BackendTestBase {
	private MainActivity activity;
	/**
	 * Eight characters of a random UUID plus a space. JUnit builds a new instance per test, so
	 * each test gets its own tag.
	 */
	private final String tag = UUID.randomUUID().toString().substring(0, 8) + " ";

	/**
	 * Saves a Post with all four counters at 0, so a later count of 1 comes only from the action
	 * under test.
	 */
	private ParseObject post(ParseUser author, String content, String visibility) throws Exception {
		ParseObject post = new ParseObject("Post");
		post.put("author", author);
		post.put("nickname", author.getString("nickname"));
		post.put("content", tag + content);
		post.put("avatar", "chi");
		post.put("mood", "original");
		post.put("visibility", visibility);
		post.put("allowComment", true);
		for (String key : Arrays.asList("likedNum", "commentNum", "messageNum", "shareNum")) {
			post.put(key, 0);
		}
		post.save();
		return post;
	}

	/**
	 * executePendingTransactions makes the selected fragment exist in the container before feed()
	 * reads it. The wait for at least one row means the first load has arrived.
	 */
	private void open(int drawerEntry) throws Exception {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		((NavigationDrawerFragment) activity.findViewById(R.id.navigationDrawer)).selectGroup(drawerEntry);
		activity.getSupportFragmentManager().executePendingTransactions();
		idleUntil(() -> feed().getRecyclerView().getAdapter().getItemCount() > 0);
	}

	private BasePostListFragment feed() {
		return (BasePostListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Waits until the adapter holds the position, which may require further pages to load, then
	 * scrolls there. findViewHolderForAdapterPosition returns null until the row is laid out,
	 * hence the second wait.
	 */
	private CommentsViewHolder row(final int position) throws Exception {
		final RecyclerView list = feed().getRecyclerView();
		idleUntil(() -> list.getAdapter().getItemCount() > position);
		list.scrollToPosition(position);
		idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
		return (CommentsViewHolder) list.findViewHolderForAdapterPosition(position);
	}

	private static PostViewHolder card(CommentsViewHolder row) {
		return (PostViewHolder) row.commentList.findViewHolderForAdapterPosition(0);
	}

	/** The contents of my posts in feed order, reading rows until count of them are seen. */
	private List<String> mine(int count) throws Exception {
		ArrayList<String> seen = new ArrayList<>();
		// Reads rows from the top until count tagged posts are seen. With thirteen posts p0 to p12
		// it returns p12 down to p0, the order built in the first test.
		for (int i = 0; seen.size() < count; i++) {
			String text = card(row(i)).contentView.getText().toString();
			if (text.startsWith(tag)) {
				seen.add(text.substring(tag.length()));
			}
		}
		return seen;
	}

	private CommentsViewHolder find(String content) throws Exception {
		// No upper bound: the scan relies on the post being in the list.
		for (int i = 0;; i++) {
			if (card(row(i)).contentView.getText().toString().equals(tag + content)) {
				return row(i);
			}
		}
	}

	private void pullToRefresh() throws Exception {
		// Reads SwipeRefreshLayout's private mListener by reflection and calls onRefresh directly,
		// which skips the swipe gesture. This depends on the support library keeping that field
		// name.
		Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
		listener.setAccessible(true);
		((SwipeRefreshLayout.OnRefreshListener) listener.get(feed().swipeRefresh)).onRefresh();
	}

	private static int icon(ImageView view) {
		// Returns the resource id the drawable was created from, so tests can compare it with
		// R.drawable constants.
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	private static int count(String className, String key, Object value, ParseObject post) throws Exception {
		ParseQuery<ParseObject> query = ParseQuery.getQuery(className).whereEqualTo("post", post);
		// With a null key, it counts every object of the class that points at the post; otherwise
		// it also requires key to equal value.
		return (key == null ? query : query.whereEqualTo(key, value)).count();
	}

	/** Advances the clock in 10 ms steps, so a paused Choreographer draws a frame at each step. */
	private static void idle(long millis) {
		// For example, idle(300) runs 30 steps and idle(20) runs two.
		for (long step = 0; step < millis; step += 10) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
		}
	}

	@Test
	public void mainFeedLoadsNewestFirstRefreshesAndPages() throws Exception {
		ParseUser me = signUp("feed");
		ArrayList<String> expected = new ArrayList<>();
		// Posts use visibility "me". Inserting at index 0 makes expected newest first: p12, p11,
		// ..., p0.
		for (int i = 0; i < 13; i++) {
			post(me, "p" + i, "me");
			expected.add(0, "p" + i);
		}
		open(0);
		row(0).commentInput.setText("draft");
		assertEquals(expected, mine(13));
		// the first row's holder showed other posts meanwhile; the first post keeps its draft
		assertEquals("draft", row(0).commentInput.getText().toString());

		// A post saved after the first load can only appear through a refresh. Once it does, it is
		// the newest tagged post.
		post(me, "new", "me");
		pullToRefresh();
		idleUntil(() -> mine(1).get(0).equals("new"));
	}

	@Test
	public void oldPostsAndLikedPostsShowOnlyMine() throws Exception {
		// "me" signs up last and owns only old1 and old2, while liking two of the other user's
		// three posts.
		ParseUser other = signUp("other");
		ParseObject liked1 = post(other, "liked1", "all");
		post(other, "notLiked", "all");
		ParseObject liked2 = post(other, "liked2", "all");
		ParseUser me = signUp("me");
		post(me, "old1", "me");
		post(me, "old2", "friends");
		for (ParseObject post : Arrays.asList(liked1, liked2)) {
			ParseObject like = new ParseObject("Like");
			like.put("user", me);
			like.put("post", post);
			like.save();
		}
		open(6);
		// Old posts lists only my two, newest first. An item count of exactly 2 shows that the
		// other user's posts are left out.
		assertEquals(Arrays.asList("old2", "old1"), mine(2));
		assertEquals(2, feed().getRecyclerView().getAdapter().getItemCount());
		open(7);
		assertEquals(Arrays.asList("liked2", "liked1"), mine(2));
		assertEquals(2, feed().getRecyclerView().getAdapter().getItemCount());
		// The liked list is expected to show the like button already in its active state.
		assertEquals(R.drawable.post_like_active, icon(card(row(0)).likeBtn));
	}

	private static void comment(ParseObject post, ParseUser author, String text) throws Exception {
		ParseObject comment = new ParseObject("Comment");
		comment.put("post", post);
		comment.put("author", author);
		comment.put("comment", text);
		// The timestamp is stored as a double of epoch milliseconds.
		comment.put("timestamp", (double) System.currentTimeMillis());
		comment.save();
	}

	private CommentsViewHolder expand(String content) throws Exception {
		CommentsViewHolder row = find(content);
		// Pending nineoldandroids animations are cleared, and the Choreographer is paused so
		// frames draw only as idle() moves the clock. The 300 ms then covers the expand animation.
		ValueAnimator.clearAllAnimations();
		ShadowChoreographer.setPaused(true);
		card(row).commentBtn.performClick();
		idle(300);
		return row;
	}

	@Test
	public void expandLoadsCommentPagesAndBackCollapses() throws Exception {
		ParseUser author = signUp("author");
		ParseObject post = post(author, "commented", "all");
		for (int i = 0; i < 13; i++) {
			comment(post, author, "c" + i);
		}
		signUp("reader");
		open(0);
		final CommentsViewHolder row = expand("commented");
		final RecyclerView comments = row.commentList;
		// The counts mean the card plus the first 12 of the 13 comments. Only after scrolling to
		// the end does a further load bring the list to 14, the card plus all 13.
		idleUntil(() -> comments.getAdapter().getItemCount() == 13);
		// Scrolling one position at a time, with 20 ms between steps, lets each step lay out and
		// reach the end that triggers the next load.
		for (int position = 1; position < 13; position++) {
			comments.scrollToPosition(position);
			idle(20);
		}
		idleUntil(() -> comments.getAdapter().getItemCount() == 14);
		// Back collapses the open row instead of leaving. The inner list shrinks to the card alone
		// and the comment bar hides.
		activity.onBackPressed();
		idle(300);
		assertEquals(1, comments.getAdapter().getItemCount());
		assertEquals(View.GONE, row.addCommentBar.getVisibility());
	}

	@Test
	public void addCommentRefusesEmptyAndSavesText() throws Exception {
		ParseUser author = signUp("author");
		ParseObject post = post(author, "to comment", "all");
		comment(post, author, "first");
		signUp("commenter");
		open(0);
		final CommentsViewHolder row = expand("to comment");
		// Two items: the card plus the "first" comment.
		idleUntil(() -> row.commentList.getAdapter().getItemCount() == 2);
		row.okBtn.performClick();
		assertEquals(activity.getString(R.string.empty_comment), ShadowToast.getTextOfLatestToast());
		row.commentInput.setText("hello");
		row.okBtn.performClick();
		idleUntil(() -> row.commentList.getAdapter().getItemCount() == 3);
		assertEquals("", row.commentInput.getText().toString());
		assertEquals(1, count("Comment", "comment", "hello", post));
		// "first" was saved directly without touching commentNum, so a value of 1 comes only from
		// the comment added through the app.
		assertEquals(1, post.fetch().getInt("commentNum"));
	}

	@Test
	public void likeAndUnlikeChangeCountIconAndServer() throws Exception {
		final ParseObject post = post(signUp("author"), "to like", "all");
		final ParseUser me = signUp("liker");
		open(0);
		PostViewHolder card = card(find("to like"));
		tapWordOn(card.likeBtn, card.likeBtn.getContext().getString(R.string.word_like));
		// The icon and the count change at once on tap, while the Like object and likedNum reach
		// the server later and are awaited.
		assertEquals(R.drawable.post_like_active, icon(card.likeBtn));
		assertEquals("1", card.likedNumView.getText().toString());
		idleUntil(() -> count("Like", "user", me, post) == 1);
		post.fetch();
		assertEquals(1, post.getInt("likedNum"));

		// The card is looked up again in case the holder was rebound to another row.
		card = card(find("to like"));
		card.likeBtn.performClick();
		assertEquals(R.drawable.post_like, icon(card.likeBtn));
		assertEquals("0", card.likedNumView.getText().toString());
		idleUntil(() -> count("Like", "user", me, post) == 0 && post.fetch().getInt("likedNum") == 0);
	}

	@Test
	public void shareCountsAndRecordsTheShare() throws Exception {
		final ParseObject post = post(signUp("author"), "to share", "all");
		final ParseUser me = signUp("sharer");
		open(0);
		PostViewHolder card = card(find("to share"));
		card.shareBtn.performClick();
		// Sharing goes through a chooser started for a result. Only after RESULT_OK comes back is
		// a Share object saved and shareNum raised to 1.
		Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
		idleUntil(() -> count("Share", "user", me, post) == 1 && post.fetch().getInt("shareNum") == 1);
		assertEquals("1", card(find("to share")).shareNumView.getText().toString());
	}

	@Test
	public void optionsBlockReportAndRemove() throws Exception {
		ParseUser me = signUp("options");
		post(me, "kept", "me");
		final ParseObject blocked = post(me, "blocked", "me");
		final ParseObject removed = post(me, "removed", "me");
		open(0);
		card(find("blocked")).optionsBtn.performClick();
		AlertDialog options = ShadowAlertDialog.getLatestAlertDialog();
		// The options dialog has three items. The test uses 1 for report, 0 for block and 2 for
		// remove.
		assertEquals(3, options.getListView().getAdapter().getCount());
		shadowOf(options).clickOnItem(1);
		AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
		report.findViewById(R.id.reportBtn).performClick();
		// Reporting without a reason is refused at once. The two checked reasons are stored in the
		// order they were ticked.
		assertEquals(activity.getString(R.string.empty_reason), ShadowToast.getTextOfLatestToast());
		report.findViewById(R.id.violence).performClick();
		report.findViewById(R.id.other).performClick();
		report.findViewById(R.id.reportBtn).performClick();
		idleUntil(() -> count("Report", null, null, blocked) == 1);
		assertEquals(Arrays.asList("violence", "other"),
				ParseQuery.getQuery("Report").whereEqualTo("post", blocked).getFirst().getList("reasons"));

		card(find("blocked")).optionsBtn.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		idleUntil(() -> count("Block", null, null, blocked) == 1);
		assertEquals(activity.getString(R.string.successfully_block_post), ShadowToast.getTextOfLatestToast());
		card(find("removed")).optionsBtn.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		idleUntil(() -> removed.fetch().getBoolean("removed"));
		pullToRefresh();
		// The posts were saved as kept, blocked, removed, so the newest-first order was removed,
		// blocked, kept. With "kept" now first among tagged posts, both the blocked and the
		// removed post are no longer in the refreshed feed.
		idleUntil(() -> mine(1).get(0).equals("kept"));
	}
}

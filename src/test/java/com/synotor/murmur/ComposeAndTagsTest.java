/*
 * Drives MainActivity under Robolectric against the backend that BackendTestBase sets up, for
 * writing a post, tag suggestions, hot tags, hashtag feeds and one post by id. Each test starts
 * with start, which signs up a user and builds the activity into main. Every helper after that
 * reads main or walks a view tree. Data a test needs is saved straight through the Parse SDK with
 * tag and post. Results are checked both on screen, through the text-matching helpers, and by
 * querying the saved Post and Tag rows. Every name and text carries the random suffix s, so
 * queries only match rows made by the running test.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.adapter.HotTagAdapter;
import com.synotor.murmur.adapter.PostTagAdapter;
import com.synotor.murmur.fragments.HotTagFragment;
import com.synotor.murmur.fragments.PostFragment;
import com.synotor.murmur.hashtag.HashtagFragment;
import com.synotor.murmur.navigationDrawer.NavigationDrawerFragment;

import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a post, tag suggestions, hot tags, the hashtag feed and one post by id.
 */
public class ComposeAndTagsTest extends BackendTestBase {
	/**
	 * Set only by start, so start must run before openComposer, shown or any use of the activity.
	 */
	private MainActivity main;
	/**
	 * Ten hex characters taken from a random UUID with the dashes removed, which keeps tag names
	 * and nicknames short and tied to this test instance.
	 */
	private final String s = UUID.randomUUID().toString().replace("-", "").substring(0, 10);

	/**
	 * Signs up before building the activity, so MainActivity starts with that user already
	 * current.
	 */
	private ParseUser start(String nickname) throws Exception {
		ParseUser user = signUp(nickname);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		return user;
	}

	/**
	 * Hands idleUntil a check on the fragment in R.id.container, then reads it again for the cast,
	 * because the lambda cannot return the fragment it found.
	 */
	private <T extends Fragment> T shown(final Class<T> type) throws Exception {
		idleUntil(() -> type.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.container)));
		return type.cast(main.getSupportFragmentManager().findFragmentById(R.id.container));
	}

	private static boolean shows(View view, String text) {
		return holding(view, text) != null;
	}

	/**
	 * Searches depth first and returns the first TextView whose whole text equals text; a partial
	 * match does not count, and null means no match anywhere under view.
	 */
	private static View holding(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
			return view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = holding(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static void tap(final View root, final String text) throws Exception {
		idleUntil(() -> shows(root, text));
		View view = holding(root, text);
		// The matched text is often a child of a clickable row, so the loop climbs parents until
		// one has a click listener and clicks that view.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	private static void type(EditText edit, String text) {
		// An empty field is not cleared, so typing into it gives a single text change from append
		// rather than a clear followed by an append.
		if (edit.length() > 0) {
			edit.setText("");
		}
		edit.append(text);
	}

	private static String toast() {
		// Gives "" before any toast has been shown, so equals checks against it never meet null.
		return ShadowToast.getTextOfLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast().toString();
	}

	/**
	 * Saves a Tag row directly with a chosen count, so tests can set the ranking of tags without
	 * going through the composer.
	 */
	private static ParseObject tag(String name, int count) throws Exception {
		ParseObject tag = new ParseObject("Tag");
		tag.put("tag", name);
		tag.put("count", count);
		tag.save();
		return tag;
	}

	/**
	 * Saves a Post row directly with fixed nickname, visibility and comment settings; the tags
	 * list is stored exactly as passed, including an empty list.
	 */
	private static ParseObject post(ParseUser author, String content, String... tags) throws Exception {
		ParseObject post = new ParseObject("Post");
		post.put("author", author);
		post.put("nickname", "n");
		post.put("content", content);
		post.put("visibility", "all");
		post.put("allowComment", true);
		post.put("tags", Arrays.asList(tags));
		post.save();
		return post;
	}

	private PostFragment openComposer() throws Exception {
		shadowOf(main).clickMenuItem(R.id.writePost);
		return shown(PostFragment.class);
	}

	private void pickAvatar(View form) throws Exception {
		idleUntil(() -> form.findViewById(R.id.image) != null);
		form.findViewById(R.id.image).performClick();
	}

	/**
	 * Waits until the pager holds pages pages and shows the last one, then clicks the indicator
	 * entry at index page inside the first child of R.id.indicator.
	 */
	private void pickOption(final View form, int button, int page, final int pages) throws Exception {
		form.findViewById(button).performClick();
		idleUntil(() -> form.findViewById(R.id.pager) instanceof ViewPager
				&& ((ViewPager) form.findViewById(R.id.pager)).getAdapter().getCount() == pages
				&& ((ViewPager) form.findViewById(R.id.pager)).getCurrentItem() == pages - 1);
		((ViewGroup) ((ViewGroup) form.findViewById(R.id.indicator)).getChildAt(0)).getChildAt(page).performClick();
	}

	@Test
	public void writePostSavesPostTagsAndProfile() throws Exception {
		ParseUser me = start("w" + s);
		View form = openComposer().getView();
		((EditText) form.findViewById(R.id.nickname)).setText("x" + s);
		// Tag a appears twice in the content; the asserts below expect it stored once in tags and
		// counted once in its Tag row.
		type((EditText) form.findViewById(R.id.content), "hi #a" + s + " and #b" + s + " #a" + s);
		pickAvatar(form);
		// Page 1 of the 4 visibility pages is expected to save "friends", and page 0 of the 2
		// comment pages is expected to save allowComment false.
		pickOption(form, R.id.visibilityBtn, 1, 4);
		pickOption(form, R.id.commentBtn, 0, 2);
		shadowOf(main).clickMenuItem(R.id.addPost);
		// Saving happens in the background, so the check waits for the success toast before
		// querying.
		idleUntil(() -> main.getString(R.string.add_post_success).equals(toast()));

		ParseObject saved = ParseQuery.getQuery("Post").whereEqualTo("author", me).getFirst();
		assertEquals("x" + s, saved.getString("nickname"));
		assertEquals("hi #a" + s + " and #b" + s + " #a" + s, saved.getString("content"));
		assertEquals("chi", saved.getString("avatar"));
		assertEquals("angry", saved.getString("mood"));
		assertEquals("friends", saved.getString("visibility"));
		assertFalse(saved.getBoolean("allowComment"));
		assertEquals(Arrays.asList("a" + s, "b" + s), saved.getList("tags"));
		assertEquals(1, ParseQuery.getQuery("Tag").whereEqualTo("tag", "a" + s).getFirst().getInt("count"));
		assertEquals(1, ParseQuery.getQuery("Tag").whereEqualTo("tag", "b" + s).count());
		// The profile is refetched because the composer is expected to copy nickname and mood onto
		// the user row as well.
		me.fetch();
		assertEquals("x" + s, me.getString("nickname"));
		assertEquals("angry", me.getString("mood"));
		// The composer is expected to leave the container after a successful save.
		assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.container) instanceof PostFragment);
	}

	@Test
	public void writePostRefusals() throws Exception {
		// Creates another user whose nickname, t + s, is typed into the form later to provoke the
		// collision refusal.
		signUp("t" + s);
		ParseUser me = start("r" + s);
		View form = openComposer().getView();
		EditText nickname = (EditText) form.findViewById(R.id.nickname);
		nickname.setText("");
		type((EditText) form.findViewById(R.id.content), "text");
		shadowOf(main).clickMenuItem(R.id.addPost);
		// The first three refusals are asserted without waiting, so they are expected before any
		// backend call.
		assertEquals(main.getString(R.string.empty_nickname), toast());

		nickname.setText("t" + s);
		type((EditText) form.findViewById(R.id.content), "");
		shadowOf(main).clickMenuItem(R.id.addPost);
		assertEquals(main.getString(R.string.empty_content), toast());

		type((EditText) form.findViewById(R.id.content), "text");
		shadowOf(main).clickMenuItem(R.id.addPost);
		assertEquals(main.getString(R.string.empty_avatar), toast());

		pickAvatar(form);
		shadowOf(main).clickMenuItem(R.id.addPost);
		idleUntil(() -> main.getString(R.string.nickname_collision).equals(toast()));
		// The collision refusal must leave no Post by this user.
		assertEquals(0, ParseQuery.getQuery("Post").whereEqualTo("author", me).count());
	}

	@Test
	public void tagSuggestionsSearchAndInsert() throws Exception {
		ParseUser me = start("g" + s);
		tag("rel" + s, 3);
		tag("q(" + s, 2);
		// rel is used by this user's earlier post, so it appears in the suggestions before
		// anything is typed.
		post(me, "old", "rel" + s);
		View form = openComposer().getView();
		RecyclerView list = (RecyclerView) form.findViewById(R.id.tagSuggestionList);
		EditText content = (EditText) form.findViewById(R.id.content);

		tap(list, "#rel" + s);
		// With empty content the tapped tag is expected after a newline: "\n#rel" followed by s.
		idleUntil(() -> content.getText().toString().equals("\n#rel" + s));

		// The partial tag "#q(" plus four characters of s must be replaced by the full tag,
		// checking that a name with a parenthesis is found and inserted whole.
		type(content, "go #q(" + s.substring(0, 4));
		tap(list, "#q(" + s);
		idleUntil(() -> content.getText().toString().equals("go #q(" + s));
	}

	/** The row at position shows text, also once a reply to an earlier query would have come. */
	private static void settled(RecyclerView list, int position, String text) throws Exception {
		list.scrollToPosition(position);
		// Scrolls first so the row is bound, then checks the bound view holder, because an unbound
		// position has no holder to read.
		idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null
				&& shows(list.findViewHolderForAdapterPosition(position).itemView, text));
		// The pause and looper idle give a late reply to an earlier query time to land; the final
		// assert fails if that reply overwrote the row.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(shows(list.findViewHolderForAdapterPosition(position).itemView, text));
	}

	/**
	 * Two quick query changes, then a new query while the next page of the old one is on its way:
	 * each time the list shows the latest query alone, paged from its start. first is the position
	 * of the first tag; mark comes before the query in the input.
	 */
	private void latestQueryOnly(RecyclerView list, EditText input, String mark, int first) throws Exception {
		// The query goes to mark + s and then gains "a" a moment later; a reply for mark + s alone
		// would list the b tags first and fail the check below.
		type(input, mark + s);
		input.append("a");
		// The a tags have counts 1 to 37, so the most used, a36 with count 37, is expected at
		// position first.
		settled(list, first, "#" + s + "a36");
		for (int page = 1; page < 3; page++) {
			// Pages hold 12 rows: page 1 starts at first + 12 showing a24, page 2 at first + 24
			// showing a12.
			final int shown = first + 12 * page;
			// Scrolling to three rows before the page end is what triggers the next page, and the
			// item count must grow by exactly 12.
			list.scrollToPosition(shown - 3);
			idleUntil(() -> list.getAdapter().getItemCount() == shown + 12);
			settled(list, shown, "#" + s + "a" + (36 - 12 * page));
		}
		// as the row third from the end asks for the next page
		if (list.getAdapter() instanceof PostTagAdapter) {
			((PostTagAdapter) list.getAdapter()).loadMore();
		} else {
			((HotTagAdapter) list.getAdapter()).loadMore();
		}
		// Typed while the loadMore request above is still pending; its rows must not be added to
		// the new list.
		type(input, mark + s + "b");
		// The 13 b tags have counts 100 to 112, so b12 comes first and b0 is the thirteenth row,
		// at first + 12.
		settled(list, first, "#" + s + "b12");
		list.scrollToPosition(first + 9);
		idleUntil(() -> list.getAdapter().getItemCount() == first + 13);
		settled(list, first + 12, "#" + s + "b0");
		// Exactly first + 13 rows, so neither the old query's page nor a repeated page was
		// appended.
		assertEquals(first + 13, list.getAdapter().getItemCount());
	}

	@Test
	public void tagSearchesShowOnlyTheLatestQuery() throws Exception {
		start("l" + s);
		// Thirty-seven a tags fill three pages of 12 plus one extra row, which lets the helper
		// check pages 1 and 2.
		for (int i = 0; i < 37; i++) {
			tag(s + "a" + i, i + 1);
		}
		// the "b" tags are the most used, so a search for s alone shows them first
		for (int i = 0; i < 13; i++) {
			tag(s + "b" + i, 100 + i);
		}
		View form = openComposer().getView();
		// The composer list starts tags at position 1, the hot tag list at 0.
		latestQueryOnly((RecyclerView) form.findViewById(R.id.tagSuggestionList),
				(EditText) form.findViewById(R.id.content), "#", 1);

		((NavigationDrawerFragment) main.findViewById(R.id.navigationDrawer)).selectGroup(1);
		View hot = shown(HotTagFragment.class).getView();
		latestQueryOnly((RecyclerView) hot.findViewById(R.id.tagList), (EditText) hot.findViewById(R.id.searchInput),
				"", 0);
	}

	@Test
	public void hotTagsPageSearchAndTopTag() throws Exception {
		start(null);
		// Counts built from the current time in seconds put x12 at the top, with base + 12 as its
		// count.
		int base = (int) (System.currentTimeMillis() / 1000);
		for (int i = 0; i < 13; i++) {
			tag("hot" + s + "x" + i, base + i);
		}
		((NavigationDrawerFragment) main.findViewById(R.id.navigationDrawer)).selectGroup(1);
		HotTagFragment hot = shown(HotTagFragment.class);
		View root = hot.getView();
		idleUntil(() -> shows(root, main.getString(R.string.top_tag_prefix) + "hot" + s + "x12"));
		// The top tag row also shows the count in parentheses, here "(" + (base + 12) + ")".
		assertTrue(shows(root, "(" + (base + 12) + ")"));

		final RecyclerView list = (RecyclerView) root.findViewById(R.id.tagList);
		// The first page holds 12 of the 13 tags; scrolling to its last row loads the rest, and
		// x0, the lowest count, is the thirteenth.
		idleUntil(() -> list.getAdapter().getItemCount() == 12 && shows(list, "#hot" + s + "x12"));
		list.scrollToPosition(11);
		idleUntil(() -> list.getAdapter().getItemCount() > 12);
		list.scrollToPosition(12);
		idleUntil(() -> shows(list, "#hot" + s + "x0"));

		type((EditText) root.findViewById(R.id.searchInput), "hot" + s + "x1");
		// The search "hot" + s + "x1" matches x1, x10, x11 and x12, giving the four rows expected.
		idleUntil(() -> list.getAdapter().getItemCount() == 4 && shows(list, "#hot" + s + "x10"));

		// Clicking the top tag row opens a HashtagFragment whose toolbar shows that tag.
		root.findViewById(R.id.toptagRow).performClick();
		shown(HashtagFragment.class);
		assertTrue(shows(main.findViewById(R.id.toolbar), "#hot" + s + "x12"));
	}

	@Test
	public void hashtagFeedFromHotTagAndTappedTag() throws Exception {
		ParseUser me = start(null);
		post(me, "one #f" + s + " #g" + s, "f" + s, "g" + s);
		post(me, "two #f" + s, "f" + s);
		post(me, "three #g" + s, "g" + s);
		// Only f gets a Tag row, so the hot tag search finds f while g is reached only through the
		// link in a post.
		tag("f" + s, 1);
		((NavigationDrawerFragment) main.findViewById(R.id.navigationDrawer)).selectGroup(1);
		View hot = shown(HotTagFragment.class).getView();
		final RecyclerView tags = (RecyclerView) hot.findViewById(R.id.tagList);
		idleUntil(() -> tags.getAdapter().getItemCount() > 0);
		type((EditText) hot.findViewById(R.id.searchInput), "f" + s);
		tap(tags, "#f" + s);

		final View feed = shown(HashtagFragment.class).getView();
		idleUntil(() -> shows(feed, "one #f" + s + " #g" + s) && shows(feed, "two #f" + s));
		// Posts one and two carry tag f; post three does not and must be left out.
		assertEquals(2, ((RecyclerView) feed.findViewById(R.id.listView)).getAdapter().getItemCount());

		TextView text = (TextView) holding(feed, "one #f" + s + " #g" + s);
		Spanned spanned = (Spanned) text.getText();
		int at = spanned.toString().indexOf("#g");
		// Clicks the span on "#g" inside post one's text, which is expected to open the feed for
		// g.
		spanned.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(text);
		// The container holds a HashtagFragment both before and after, so the wait is on a
		// different view rather than on the fragment type.
		idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.container).getView() != feed);
		final View gFeed = shown(HashtagFragment.class).getView();
		idleUntil(() -> shows(gFeed, "three #g" + s));
		assertTrue(shows(main.findViewById(R.id.toolbar), "#g" + s));
		// Posts one and three carry g, so its feed also holds two rows.
		assertEquals(2, ((RecyclerView) gFeed.findViewById(R.id.listView)).getAdapter().getItemCount());
	}

	@Test
	public void onePostById() throws Exception {
		ParseUser me = start(null);
		ParseObject post = post(me, "by id " + s);
		main.showFragment(TagPostFragment.newInstance(post.getObjectId()));
		final View view = shown(TagPostFragment.class).getView();
		idleUntil(() -> shows(view, "by id " + s));
		// The post has no tags, so it can only reach this list by its object id.
		assertEquals(1, ((RecyclerView) view.findViewById(R.id.listView)).getAdapter().getItemCount());
	}
}

/*
 * Tests the group screens of MainActivity, reached through the navigation drawer and toolbar,
 * against the backend from BackendTestBase. The static helpers start the activity, open a drawer
 * entry, wait for a fragment type with a view, click toolbar items and find views by text.
 * saveGroups writes Group rows straight through the Parse SDK so a test can start with groups
 * already in place. Paging tests type or scroll, then sleep and idle the main looper before
 * counting rows, so a late or duplicate page would show up. Other tests cover creating, joining,
 * opening, posting in and leaving a group.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.adapter.GroupListAdapter;
import com.synotor.murmur.fragments.GroupExploreFragment;
import com.synotor.murmur.fragments.GroupsMineFragment;
import com.synotor.murmur.fragments.PostFragment;
import com.synotor.murmur.group.CreateGroupFragment;
import com.synotor.murmur.group.GroupFragment;
import com.synotor.murmur.group.GroupSettingFragment;
import com.synotor.murmur.navigationDrawer.NavigationDrawerFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * Groups through the drawer screens, the toolbar items and the local server.
 */
public class GroupTest extends BackendTestBase {

	static MainActivity startMain() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Whatever fragment is in R.id.container right now, or null; there is no waiting.
	 */
	static Fragment shown(MainActivity activity) {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Drawer position 2 opens group explore and position 3 opens my groups in the tests below.
	 */
	static void openDrawerEntry(final MainActivity activity, int position, final Class<?> screen) throws Exception {
		((NavigationDrawerFragment) activity.findViewById(R.id.navigationDrawer)).selectGroup(position);
		waitFor(activity, screen);
	}

	static void waitFor(final MainActivity activity, final Class<?> screen) throws Exception {
		idleUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Also requires the fragment's view, since tests read views right after this
				// returns.
				return screen.isInstance(shown(activity)) && shown(activity).getView() != null;
			}
		});
	}

	static void toolbar(MainActivity activity, int itemId) {
		// The looper is idled after the click, so work the menu item posts to the main thread has
		// run before the test goes on.
		shadowOf(activity).clickMenuItem(itemId);
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** The first view under root (depth first) that the test accepts. */
	static View find(View root, java.util.function.Predicate<View> test) {
		if (test.test(root)) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = find(((ViewGroup) root).getChildAt(i), test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	static View withText(MainActivity activity, final String text) throws Exception {
		// Searches the whole window, so dialogs and toolbars in the decor view are found too.
		final View root = activity.getWindow().getDecorView();
		final java.util.function.Predicate<View> hasText =
				v -> v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown();
		idleUntil(() -> find(root, hasText) != null);
		return find(root, hasText);
	}

	static int itemCount(MainActivity activity, int listId) {
		return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
	}

	/** Groups named prefix + index, hosted by host, with the given members, saved one at a time as
	 * the app creates them, so each has its own createdAt. */
	static List<ParseObject> saveGroups(String prefix, int count, ParseUser host, ParseUser... members) throws Exception {
		// The same member id list, built once, is written to every group, and memberNum is its
		// size.
		List<ParseObject> groups = new ArrayList<>();
		List<String> ids = new ArrayList<>();
		for (ParseUser member : members) {
			ids.add(member.getObjectId());
		}
		for (int i = 0; i < count; i++) {
			ParseObject group = new ParseObject("Group");
			group.put("name", prefix + "-" + i);
			group.put("description", "about " + prefix);
			group.put("host", host);
			group.put("members", ids);
			group.put("memberNum", ids.size());
			// Each group is saved before the next is built.
			group.save();
			groups.add(group);
		}
		return groups;
	}

	static String unique() {
		// The g prefix plus eight UUID characters keeps names unique across runs on the same
		// backend.
		return "g" + UUID.randomUUID().toString().substring(0, 8);
	}

	@Test
	public void createGroup() throws Exception {
		ParseUser user = signUp("host");
		MainActivity activity = startMain();
		openDrawerEntry(activity, 2, GroupExploreFragment.class);
		toolbar(activity, R.id.createGroup);
		waitFor(activity, CreateGroupFragment.class);
		String name = unique();
		TextView create = (TextView) activity.findViewById(R.id.createGroupBtn);
		// An empty name must be refused before the description is checked.
		create.performClick();
		assertEquals(activity.getString(R.string.name_empty), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.nameInput)).setText(name);
		create.performClick();
		assertEquals(activity.getString(R.string.description_empty), ShadowToast.getTextOfLatestToast());
		((EditText) activity.findViewById(R.id.descriptionInput)).setText("about " + name);
		create.performClick();
		// A created group is expected to return the user to the explore screen.
		waitFor(activity, GroupExploreFragment.class);
		List<ParseObject> groups = ParseQuery.getQuery("Group").whereEqualTo("name", name).find();
		assertEquals(1, groups.size());
		assertEquals("about " + name, groups.get(0).getString("description"));
		assertEquals(user.getObjectId(), groups.get(0).getParseUser("host").getObjectId());
		// The creator is both host and the only member.
		assertEquals(Arrays.asList(user.getObjectId()), groups.get(0).getList("members"));
		assertEquals(1, groups.get(0).getInt("memberNum"));
	}

	@Test
	public void exploreSearchPageAndJoin() throws Exception {
		ParseUser host = signUp(unique());
		String prefix = unique();
		// Thirteen groups are one more than a page of 12, so the thirteenth can only come from a
		// second page.
		saveGroups(prefix, 13, host, host);
		ParseUser user = signUp(unique());
		MainActivity activity = startMain();
		openDrawerEntry(activity, 2, GroupExploreFragment.class);
		EditText search = (EditText) activity.findViewById(R.id.searchInput);
		search.setText(prefix.substring(0, 7));
		// Two quick searches, the first a prefix of the second; only results for the full prefix
		// may stay.
		search.setText(prefix);
		idleUntil(() -> itemCount(activity, R.id.groupList) >= 12);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.groupList);
		list.scrollToPosition(11);
		idleUntil(() -> itemCount(activity, R.id.groupList) >= 13);
		// The pause lets any extra page arrive, so the exact count of 13 shows that no page was
		// added twice.
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(13, itemCount(activity, R.id.groupList));
		list.scrollToPosition(0);
		idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		String name = ((TextView) row.findViewById(R.id.name)).getText().toString();
		TextView join = (TextView) row.findViewById(R.id.option);
		assertEquals(activity.getString(R.string.join), join.getText().toString());
		// The first row belongs to a group the new user has not joined, so its option reads join.
		join.performClick();
		idleUntil(() -> activity.getString(R.string.join_group_success).equals(ShadowToast.getTextOfLatestToast()));
		ParseObject joined = ParseQuery.getQuery("Group").whereEqualTo("name", name).getFirst();
		assertEquals(new java.util.HashSet<>(Arrays.asList(host.getObjectId(), user.getObjectId())),
				new java.util.HashSet<>(joined.getList("members")));
		assertEquals(2, joined.getInt("memberNum"));
		idleUntil(() -> itemCount(activity, R.id.groupList) >= 12);
		TextView option = (TextView) ((ViewGroup) withText(activity, name).getParent()).findViewById(R.id.option);
		// After the list is built again, the joined group's row hides its option.
		assertEquals(View.GONE, option.getVisibility());
	}

	@Test
	public void exploreShowsOnlyTheLatestSearch() throws Exception {
		ParseUser host = signUp(unique());
		String first = unique();
		String second = unique();
		saveGroups(first, 13, host, host);
		saveGroups(second, 13, host, host);
		signUp(unique());
		MainActivity activity = startMain();
		openDrawerEntry(activity, 2, GroupExploreFragment.class);
		EditText search = (EditText) activity.findViewById(R.id.searchInput);
		search.setText(first);
		idleUntil(() -> itemCount(activity, R.id.groupList) == 12);
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.groupList);
		// The next page of the first search, as the row third from the end asks for it, is still
		// on its way when the second search is typed, with a slip that is taken back at once, and
		// the list is scrolled before any reply arrives.
		((GroupListAdapter) list.getAdapter()).loadNextPage();
		// The "z" suffix is the slip that is taken back on the next line.
		search.setText(second + "z");
		search.setText(second);
		list.scrollBy(0, list.getHeight());
		idleUntil(() -> itemCount(activity, R.id.groupList) >= 12);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Exactly 12 rows means the pending page for the first search and the slip's results were
		// both dropped.
		assertEquals(12, itemCount(activity, R.id.groupList));
		list.scrollToPosition(11);
		idleUntil(() -> itemCount(activity, R.id.groupList) == 13);
		list.scrollToPosition(12);
		idleUntil(() -> list.findViewHolderForAdapterPosition(12) != null);
		// The thirteenth row holds second-0, the first of the second batch to be saved.
		assertEquals(second + "-0", ((TextView) list.findViewHolderForAdapterPosition(12).itemView
				.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void myGroupsPageAndOpen() throws Exception {
		ParseUser user = signUp(unique());
		String prefix = unique();
		saveGroups(prefix, 13, user, user);
		MainActivity activity = startMain();
		openDrawerEntry(activity, 3, GroupsMineFragment.class);
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.groupList);
		idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) >= 12);
		// The row third from the end is shown, and shown again before the next page arrives.
		for (int i = 0; i < 2; i++) {
			// Child 9 is third from the end of a 12-row page; asking for it twice checks that the
			// next page is requested only once.
			list.getExpandableListAdapter().getChildView(0, 9, false, null, list);
		}
		idleUntil(() -> list.getExpandableListAdapter().getChildrenCount(0) >= 13);
		Thread.sleep(500);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Thirteen after the pause, so the second request did not add the page again.
		assertEquals(13, list.getExpandableListAdapter().getChildrenCount(0));
		// Selecting group 0 brings its children into view so a shown name row can be found.
		list.setSelectedGroup(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		idleUntil(() -> find(list, v -> v.getId() == R.id.name && v.isShown()) != null);
		TextView name = (TextView) find(list, v -> v.getId() == R.id.name && v.isShown());
		((View) name.getParent()).performClick();
		waitFor(activity, GroupFragment.class);
		// The opened group's toolbar title must equal the tapped name.
		assertEquals(name.getText().toString(), ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());
	}

	@Test
	public void groupFeedKeepsEveryPostInTheGroup() throws Exception {
		ParseUser user = signUp(unique());
		String prefix = unique();
		ParseObject group = saveGroups(prefix, 1, user, user).get(0);
		MainActivity activity = startMain();
		// Opened straight from the Group object, so posts written here belong to that group.
		activity.showFragment(GroupFragment.newInstance(group));
		waitFor(activity, GroupFragment.class);
		for (String content : new String[]{"first " + prefix, "second " + prefix}) {
			toolbar(activity, R.id.writePost);
			waitFor(activity, PostFragment.class);
			((EditText) activity.findViewById(R.id.content)).setText(content);
			View root = activity.getWindow().getDecorView();
			// The avatar view is found by its click listener's class name, since the test has no
			// id to reach it by.
			java.util.function.Predicate<View> avatar = v -> shadowOf(v).getOnClickListener() != null
					&& shadowOf(v).getOnClickListener().getClass().getSimpleName().equals("AvatarClickListener");
			idleUntil(() -> find(root, avatar) != null);
			find(root, avatar).performClick();
			toolbar(activity, R.id.addPost);
			// Saving is expected to return to the group feed and show the success toast.
			waitFor(activity, GroupFragment.class);
			assertEquals(activity.getString(R.string.add_post_success), ShadowToast.getTextOfLatestToast());
		}
		withText(activity, "first " + prefix);
		List<ParseObject> posts = ParseQuery.getQuery("Post").whereEqualTo("author", user).find();
		assertEquals(2, posts.size());
		for (ParseObject post : posts) {
			// Every post by the user must point at the group it was written in.
			assertEquals(group.getObjectId(), post.getParseObject("group").getObjectId());
		}
	}

	@Test
	public void groupSettingsMembersAndLeave() throws Exception {
		ParseUser host = signUp(unique());
		String prefix = unique();
		ParseUser user = signUp(unique());
		// The host and the current user are both members, so the settings screen lists two.
		ParseObject group = saveGroups(prefix, 1, host, host, user).get(0);
		MainActivity activity = startMain();
		openDrawerEntry(activity, 3, GroupsMineFragment.class);
		((View) withText(activity, prefix + "-0").getParent()).performClick();
		waitFor(activity, GroupFragment.class);
		toolbar(activity, R.id.groupSetting);
		waitFor(activity, GroupSettingFragment.class);
		assertEquals("about " + prefix, ((TextView) activity.findViewById(R.id.description)).getText().toString());
		assertEquals("(2)", ((TextView) activity.findViewById(R.id.memberCount)).getText().toString());
		// Three rows are expected for the two members.
		idleUntil(() -> itemCount(activity, R.id.memberList) == 3);
		withText(activity, host.getString("nickname"));
		withText(activity, user.getString("nickname"));
		withText(activity, activity.getString(R.string.leave_group)).performClick();
		idleUntil(() -> activity.getString(R.string.leave_group_success).equals(ShadowToast.getTextOfLatestToast()));
		ParseObject left = ParseQuery.getQuery("Group").get(group.getObjectId());
		// Leaving removes the current user's id and leaves the host alone.
		assertEquals(Arrays.asList(host.getObjectId()), left.getList("members"));
		assertEquals(1, left.getInt("memberNum"));
		// The member list shows one row after leaving, with the host still listed.
		idleUntil(() -> itemCount(activity, R.id.memberList) == 1);
		withText(activity, host.getString("nickname"));
	}
}

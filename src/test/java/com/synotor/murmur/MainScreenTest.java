/*
 * Robolectric test of MainActivity's navigation. It picks drawer entries by position and checks
 * which fragment fills the container and what the toolbar title reads. It then opens the post
 * editor from the toolbar menu, goes back, and opens and closes the drawer with the toolbar's
 * toggle button. Every helper reads the activity field, so the test must set it before calling any
 * of them.
 */
package com.synotor.murmur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.synotor.murmur.feed.LikedPostsFragment;
import com.synotor.murmur.feed.OldPostsFragment;
import com.synotor.murmur.fragments.GroupExploreFragment;
import com.synotor.murmur.fragments.GroupsMineFragment;
import com.synotor.murmur.fragments.HotTagFragment;
import com.synotor.murmur.fragments.MessageFragment;
import com.synotor.murmur.fragments.NotificationFragment;
import com.synotor.murmur.fragments.PostFragment;
import com.synotor.murmur.fragments.PostListFragment;
import com.synotor.murmur.fragments.SettingFragment;
import com.synotor.murmur.navigationDrawer.NavigationDrawerFragment;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainScreenTest extends BackendTestBase {
	private MainActivity activity;

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * A hidden title reads as "", which lets an entry of 0 in titles stand for a screen that shows
	 * no title.
	 */
	private String title() {
		TextView title = (TextView) activity.findViewById(R.id.toolbarTitle);
		return title.getVisibility() == View.VISIBLE ? title.getText().toString() : "";
	}

	/**
	 * The position doubles as the item id. idleFor runs main-looper tasks due within the next
	 * second, not only those due now, so delayed navigation work completes before the checks.
	 */
	private void openEntry(int position) throws Exception {
		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.drawerList);
		list.performItemClick(null, position, position);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private boolean visible(int id) {
		return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(id).isVisible();
	}

	/**
	 * The visibility assertion comes first, so the test cannot pass by firing an item the user
	 * could not see.
	 */
	private void tapMenu(int id) {
		assertTrue(visible(id));
		shadowOf(activity).clickMenuItem(id);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void drawerEntriesToolbarBackAndToggle() throws Exception {
		signUp("drawer");
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Class<?>[] screens = {PostListFragment.class, HotTagFragment.class, GroupExploreFragment.class,
				GroupsMineFragment.class, MessageFragment.class, NotificationFragment.class, OldPostsFragment.class,
				LikedPostsFragment.class, SettingFragment.class};
		int[] titles = {0, R.string.nav_hot_tag, R.string.nav_group, R.string.group_title, R.string.nav_message,
				R.string.nav_notification, R.string.nav_old_posts, R.string.nav_liked_posts, R.string.nav_setting};
		ExpandableListView drawerList = (ExpandableListView) activity.findViewById(R.id.drawerList);
		// Nine distinct labels from the first nine group views show that the drawer has at least
		// nine differently named entries.
		Set<String> names = new HashSet<>();
		for (int i = 0; i < screens.length; i++) {
			names.add(((TextView) drawerList.getExpandableListAdapter().getGroupView(i, false, null, drawerList)
					.findViewById(R.id.tvTitle)).getText().toString());
		}
		assertEquals(screens.length, names.size());
		// Entry 0 is visited second, so its check follows a switch away from another screen rather
		// than whichever screen the activity starts on.
		for (int i : new int[]{2, 0, 1, 3, 4, 5, 6, 7, 8}) {
			openEntry(i);
			assertEquals(screens[i], shown().getClass());
			assertEquals(titles[i] == 0 ? "" : activity.getString(titles[i]), title());
		}
		// Opening Messages, Settings, then Messages again builds up history. Back from the editor
		// must return to Messages with its title, which shows that back undoes only the editor.
		openEntry(4);
		openEntry(8);
		openEntry(4);
		tapMenu(R.id.writePost);
		assertEquals(PostFragment.class, shown().getClass());
		assertEquals("", title());
		// Inside the editor the write action is hidden and the add action is shown.
		assertFalse(visible(R.id.writePost));
		assertTrue(visible(R.id.addPost));
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MessageFragment.class, shown().getClass());
		assertEquals(activity.getString(R.string.nav_message), title());

		NavigationDrawerFragment drawer = (NavigationDrawerFragment) activity.findViewById(R.id.navigationDrawer);
		Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
		// The toggle is taken as the last ImageButton child of the toolbar. If none exists, toggle
		// stays null and the click fails the test.
		View toggle = null;
		for (int i = 0; i < toolbar.getChildCount(); i++) {
			if (toolbar.getChildAt(i) instanceof ImageButton) {
				toggle = toolbar.getChildAt(i);
			}
		}
		// First pass opens, second closes. Each click is followed by twenty 50 ms steps, one
		// second in total. computeScroll is called after each step so that the drawer's scroll
		// position advances.
		for (boolean open : new boolean[] {true, false}) {
			toggle.performClick();
			for (int i = 0; i < 20; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				drawer.computeScroll();
			}
			assertEquals(open, drawer.isDrawerShowing());
		}
	}
}

/*
 * Drives the settings screen of MainActivity under Robolectric against the backend set up by
 * BackendTestBase. Each test signs up a user, opens settings from the navigation drawer, opens one
 * row's page, types and clicks, then checks toasts, switch states and what the backend stored.
 * openSettings must run before any helper that reads activity, and openRow finds a row by its
 * title text rather than by its position. Checks made right after a click run posted work with
 * frame(), while results that need a backend round trip are awaited through idleUntil with a
 * condition.
 */
package com.synotor.murmur.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;
import com.synotor.murmur.BackendTestBase;
import com.synotor.murmur.ExpandableDescriptionView;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.SettingActionViewHolder;
import com.synotor.murmur.fragments.SettingFragment;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingsTest extends BackendTestBase {
	/**
	 * Set by openSettings; every other helper reads it, so calling one earlier fails on null.
	 */
	private MainActivity activity;

	private void openSettings() throws Exception {
		// setup() carries the activity through create, start, resume and visible, so the drawer
		// and the fragment container exist before the click.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ExpandableListView drawer = (ExpandableListView) activity.findViewById(R.id.drawerList);
		// The entry at position 8 with id 8 is the one this wait expects to put SettingFragment
		// into the container; the fragment transaction runs later on the main looper, hence the
		// wait.
		drawer.performItemClick(null, 8, 8);
		idleUntil(() -> shown() instanceof SettingFragment);
	}

	private Fragment shown() {
		return activity.getSupportFragmentManager().findFragmentById(R.id.container);
	}

	/**
	 * Advances the paused main looper by 100 ms of virtual time, running posted tasks such as
	 * RecyclerView layout, fragment transactions and click handlers whose delay falls in that
	 * window.
	 */
	private static void frame() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/**
	 * Scrolls to each position in turn because findViewHolderForAdapterPosition returns null for
	 * rows not laid out, then clicks the first SettingActionViewHolder whose title matches.
	 * Returns the new page's root view once the container holds a different fragment with a view,
	 * and throws AssertionError when no row matches.
	 */
	private View openRow(int titleRes) throws Exception {
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.settingList);
		String title = activity.getString(titleRes);
		for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
			list.scrollToPosition(i);
			frame();
			RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
			if (holder instanceof SettingActionViewHolder
					&& title.equals(((SettingActionViewHolder) holder).titleText.getText().toString())) {
				// Kept so the wait can tell the new page apart from the settings list still shown.
				final Fragment before = shown();
				((SettingActionViewHolder) holder).container.performClick();
				idleUntil(() -> shown() != before && shown().getView() != null);
				return shown().getView();
			}
		}
		throw new AssertionError("no row " + title);
	}

	private void click(View page, int id) throws Exception {
		page.findViewById(id).performClick();
		frame();
	}

	/**
	 * Only sets the text and runs no frame; whatever reacts to it runs with the next click.
	 */
	private static void type(View page, int id, String text) {
		((EditText) page.findViewById(id)).setText(text);
	}

	/**
	 * Reads the latest toast without waiting, so it suits only checks the page makes before any
	 * backend call.
	 */
	private void assertToast(int resId) {
		assertEquals(activity.getString(resId), ShadowToast.getTextOfLatestToast());
	}

	/**
	 * For toasts that follow a backend reply, which can arrive later than one frame.
	 */
	private void awaitToast(int resId) throws Exception {
		final String text = activity.getString(resId);
		idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void settingsListShowsMeAndEveryRowOpensItsPage() throws Exception {
		ParseUser me = signUp("Settler");
		openSettings();
		RecyclerView list = (RecyclerView) activity.findViewById(R.id.settingList);
		frame();
		// Position 0 holds the profile header, which is not a SettingActionViewHolder, so openRow
		// never matches it.
		View header = list.findViewHolderForAdapterPosition(0).itemView;
		assertEquals("Settler", ((TextView) header.findViewById(R.id.nickname)).getText().toString());
		assertEquals(me.getEmail(), ((TextView) header.findViewById(R.id.email)).getText().toString());
		assertTrue(((ImageView) header.findViewById(R.id.avatar)).getDrawable() != null);

		// Parallel to pages: row i must open exactly pages[i], since the check compares getClass
		// and a subclass would fail.
		int[] rows = {R.string.change_account, R.string.change_password, R.string.social_circle_setting,
				R.string.push_notification, R.string.faq, R.string.contact_us, R.string.terms_of_service,
				R.string.privacy_policy, R.string.copyright_declaration, R.string.version};
		Class<?>[] pages = {ChangeAccountFragment.class, ChangePasswordFragment.class,
				SocialCircleFragment.class, PushNotificationFragment.class, FaqFragment.class,
				ContactUsFragment.class, TermsOfServiceFragment.class, PrivacyPolicyFragment.class,
				CopyrightFragment.class, VersionFragment.class};
		for (int i = 0; i < rows.length; i++) {
			openRow(rows[i]);
			assertEquals(pages[i], shown().getClass());
			// Back pops the page, and the wait needs the settings list's view rebuilt before
			// openRow searches it again.
			activity.onBackPressed();
			idleUntil(() -> shown() instanceof SettingFragment && shown().getView() != null);
		}
	}

	@Test
	public void changeAccountChecksThenSavesAndShowsTheNewEmail() throws Exception {
		ParseUser other = signUp(null);
		other.setPassword("other-password");
		other.save();
		ParseUser me = signUp(null);
		openSettings();
		View page = openRow(R.string.change_account);
		assertFalse(page.findViewById(R.id.okBtn).isClickable());

		// This case and the next fail on checks made before the backend, so assertToast is enough;
		// the later cases wait with awaitToast.
		type(page, R.id.newAccountInput, "not-an-email");
		type(page, R.id.passwordInput, PASSWORD);
		click(page, R.id.okBtn);
		assertToast(R.string.email_invalid);

		String email = newEmail();
		type(page, R.id.newAccountInput, email);
		type(page, R.id.passwordInput, "123");
		click(page, R.id.okBtn);
		assertToast(R.string.pwd_invalid);

		type(page, R.id.passwordInput, "wrong-password");
		click(page, R.id.okBtn);
		awaitToast(R.string.invalid_email_or_pwd);
		// A wrong password must leave the stored username unchanged.
		assertEquals(me.getUsername(), ParseUser.getQuery().get(me.getObjectId()).getUsername());

		type(page, R.id.newAccountInput, other.getUsername());
		type(page, R.id.passwordInput, PASSWORD);
		click(page, R.id.okBtn);
		awaitToast(R.string.duplicate_account);

		type(page, R.id.newAccountInput, email);
		click(page, R.id.okBtn);
		// On success both the stored username and email become the new address, and the
		// currentAccount label reads current_account followed by it.
		awaitToast(R.string.successfully_change_account);
		assertEquals(email, ParseUser.getQuery().get(me.getObjectId()).getUsername());
		assertEquals(email, ParseUser.getQuery().get(me.getObjectId()).getEmail());
		assertEquals(activity.getString(R.string.current_account) + email,
				((TextView) page.findViewById(R.id.currentAccount)).getText().toString());
	}

	@Test
	public void changePasswordChecksThenSavesTheNewPassword() throws Exception {
		ParseUser me = signUp(null);
		openSettings();
		View page = openRow(R.string.change_password);
		assertFalse(page.findViewById(R.id.okBtn).isClickable());

		// "12345" is rejected with pwd_invalid; the next case keeps "newpass1" and varies only the
		// confirmation field.
		type(page, R.id.currentPasswordInput, PASSWORD);
		type(page, R.id.newPasswordInput, "12345");
		type(page, R.id.newPasswordAgainInput, "12345");
		click(page, R.id.okBtn);
		assertToast(R.string.pwd_invalid);

		type(page, R.id.newPasswordInput, "newpass1");
		type(page, R.id.newPasswordAgainInput, "newpass2");
		click(page, R.id.okBtn);
		assertToast(R.string.password_not_match);

		// Only the current password is wrong here, the two new fields now agreeing on "newpass1".
		type(page, R.id.currentPasswordInput, "wrong-password");
		type(page, R.id.newPasswordAgainInput, "newpass1");
		click(page, R.id.okBtn);
		awaitToast(R.string.invalid_email_or_pwd);

		type(page, R.id.currentPasswordInput, PASSWORD);
		click(page, R.id.okBtn);
		awaitToast(R.string.successfully_change_password);
		// After success the current-password field holds the new password, and a fresh login with
		// it returns the same object id.
		assertEquals("newpass1", ((EditText) page.findViewById(R.id.currentPasswordInput)).getText().toString());
		ParseUser.logOut();
		assertEquals(me.getObjectId(), ParseUser.logIn(me.getUsername(), "newpass1").getObjectId());
	}

	@Test
	public void socialCircleStartsFacebookLinkAndSavesContactAccessThenSyncs() throws Exception {
		String myEmail = newEmail();
		ParseUser friend = signUp(null);
		friend.put("emailList", Arrays.asList(myEmail));
		friend.save();
		ParseUser me = new ParseUser();
		me.setUsername(myEmail);
		me.setEmail(myEmail);
		me.setPassword(PASSWORD);
		// Signed up with phone contact access on, so the page opens as "010" for Facebook, phone,
		// email.
		me.put("accessPhoneContact", true);
		me.signUp();
		openSettings();
		View page = openRow(R.string.social_circle_setting);
		assertEquals("010", states(page, R.id.facebookSwitch, R.id.phoneContactSwitch, R.id.emailSwitch));

		// Makes a bind to the ad-identifier service action fail at once under Robolectric rather
		// than wait.
		shadowOf(activity.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
		click(page, R.id.facebookSwitch);
		// The switch must start FacebookActivity; the cancelled result handed back to the activity
		// closes the flow without linking.
		Intent facebook = shadowOf(activity).getNextStartedActivity();
		assertEquals(FacebookActivity.class.getName(), facebook.getComponent().getClassName());
		shadowOf(activity).receiveResult(facebook, Activity.RESULT_CANCELED, null);

		click(page, R.id.emailSwitch);
		final String id = me.getObjectId();
		idleUntil(() -> {
			ParseUser stored = ParseUser.getQuery().get(id);
			List<Object> friends = stored.getList("friends");
			return stored.getBoolean("accessEmailContact") && friends != null && friends.contains(friend.getObjectId());
		});
		// The phone switch starts on, so this click must store accessPhoneContact as false.
		click(page, R.id.phoneContactSwitch);
		idleUntil(() -> !ParseUser.getQuery().get(id).getBoolean("accessPhoneContact"));
	}

	/**
	 * One character per switch in argument order, '1' when checked; unchecked, checked, unchecked
	 * gives "010".
	 */
	private static String states(View page, int... ids) {
		StringBuilder states = new StringBuilder();
		for (int id : ids) {
			states.append(((CompoundButton) page.findViewById(id)).isChecked() ? '1' : '0');
		}
		return states.toString();
	}

	/**
	 * Fetches the user from the backend and encodes the six keys in the same order as the switch
	 * ids in the push test, so the result compares directly with states().
	 */
	private static String storedPushFlags(String userId) throws Exception {
		ParseUser stored = ParseUser.getQuery().get(userId);
		StringBuilder flags = new StringBuilder();
		for (String key : new String[] {"allPush", "friendPush", "commentPush", "sharePush", "messagePush", "systemPush"}) {
			flags.append(stored.getBoolean(key) ? '1' : '0');
		}
		return flags.toString();
	}

	@Test
	public void pushSwitchesFollowTheMasterAndAreSaved() throws Exception {
		final String id = signUp(null).getObjectId();
		openSettings();
		View page = openRow(R.string.push_notification);
		int[] ids = {R.id.allPushSwitch, R.id.friendPushSwitch, R.id.commentPushSwitch, R.id.sharePushSwitch,
				R.id.messagePushSwitch, R.id.systemPushSwitch};
		// Order is all, friend, comment, share, message, system: comment on also turns the master
		// on (101000), message on then comment off leaves master and message (100010), and master
		// off clears every child.
		assertEquals("000000", states(page, ids));
		click(page, R.id.commentPushSwitch);
		assertEquals("101000", states(page, ids));
		click(page, R.id.messagePushSwitch);
		click(page, R.id.commentPushSwitch);
		assertEquals("100010", states(page, ids));
		idleUntil(() -> "100010".equals(storedPushFlags(id)));
		click(page, R.id.allPushSwitch);
		assertEquals("000000", states(page, ids));
		idleUntil(() -> "000000".equals(storedPushFlags(id)));
	}

	@Test
	public void faqShowsTenEntriesThatExpand() throws Exception {
		signUp(null);
		openSettings();
		RecyclerView list = (RecyclerView) openRow(R.string.faq).findViewById(R.id.faqList);
		assertEquals(10, list.getAdapter().getItemCount());
		// Each description at child 1 starts GONE, and a click makes it VISIBLE at once without a
		// frame.
		for (int i = 0; i < 10; i++) {
			list.scrollToPosition(i);
			frame();
			ExpandableDescriptionView entry = (ExpandableDescriptionView) list.findViewHolderForAdapterPosition(i).itemView;
			TextView description = (TextView) entry.getChildAt(1);
			assertTrue(((TextView) entry.getChildAt(0)).getText().length() > 0 && description.getText().length() > 0);
			assertEquals(View.GONE, description.getVisibility());
			entry.performClick();
			assertEquals(View.VISIBLE, description.getVisibility());
		}
		list.scrollToPosition(0);
		frame();
		assertEquals(activity.getString(R.string.title_synotor),
				((TextView) ((ViewGroup) list.findViewHolderForAdapterPosition(0).itemView).getChildAt(0)).getText().toString());
	}

	@Test
	public void contactUsRefusesEmptyAndStoresTheRequest() throws Exception {
		ParseUser me = signUp(null);
		openSettings();
		View page = openRow(R.string.contact_us);
		// Counts ContactRequest objects whose user is me; an empty submit must create none.
		ParseQuery<ParseObject> mine = ParseQuery.getQuery("ContactRequest").whereEqualTo("user", me);
		click(page, R.id.okBtn);
		assertToast(R.string.empty_content);
		assertEquals(0, mine.count());

		type(page, R.id.contentInput, "Please add dark mode");
		click(page, R.id.okBtn);
		awaitToast(R.string.successfully_send_request);
		assertEquals("Please add dark mode", mine.getFirst().getString("content"));
		// A successful send clears the input.
		assertEquals("", ((EditText) page.findViewById(R.id.contentInput)).getText().toString());
	}

	@Test
	public void documentPagesShowTheAssetTextsAndTheVersion() throws Exception {
		signUp(null);
		openSettings();
		int[] rows = {R.string.terms_of_service, R.string.privacy_policy, R.string.copyright_declaration};
		int[] views = {R.id.termsOfServiceContent, R.id.privacyPolicyContent, R.id.copyrightContent};
		String[] files = {"terms_of_service.txt", "privacy_policy.txt", "copyright.txt"};
		for (int i = 0; i < rows.length; i++) {
			// Reads the asset relative to the working directory, which must be the module root;
			// the page must show the whole file unchanged, and the length check keeps an empty
			// file from passing trivially.
			String text = new String(Files.readAllBytes(Paths.get("src/main/assets", files[i])), "UTF-8");
			assertTrue(text.length() > 0);
			assertEquals(text, ((TextView) openRow(rows[i]).findViewById(views[i])).getText().toString());
			activity.onBackPressed();
			idleUntil(() -> shown() instanceof SettingFragment && shown().getView() != null);
		}
		// The version page shows version_prefix followed by "1.0".
		assertEquals(activity.getString(R.string.version_prefix) + "1.0",
				((TextView) openRow(R.string.version).findViewById(R.id.versionInfo)).getText().toString());
	}
}

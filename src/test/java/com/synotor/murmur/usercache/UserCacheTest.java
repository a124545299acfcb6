/*
 * Checks that MainActivity.syncUserProfile rebuilds the local user table in murmur.db from the
 * signed-in user's friends list. rows() reads the table directly and flattens it to one "objectId
 * username avatar mood;" entry per row, so the whole table compares with a single expected string.
 */
package com.synotor.murmur.usercache;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.parse.ParseUser;
import com.synotor.murmur.BackendTestBase;
import com.synotor.murmur.MainActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserCacheTest extends BackendTestBase {

	/**
	 * Rows appear in the order SQLite returns them without ORDER BY, and a NULL column appends as
	 * "null".
	 */
	private static String rows(SQLiteDatabase db) {
		StringBuilder rows = new StringBuilder();
		try (Cursor cursor = db.rawQuery("SELECT objectId, username, avatar, mood FROM user", null)) {
			while (cursor.moveToNext()) {
				rows.append(cursor.getString(0)).append(' ').append(cursor.getString(1)).append(' ')
						.append(cursor.getString(2)).append(' ').append(cursor.getString(3)).append(';');
			}
		}
		return rows.toString();
	}

	@Test
	public void syncClearsTheUserTableAndRefillsItWithMyFriends() throws Exception {
		ParseUser friend = signUp(null);
		friend.put("mood", "happy");
		friend.save();
		ParseUser me = signUp(null);
		me.put("friends", Arrays.asList(friend.getObjectId()));
		me.save();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SQLiteDatabase db = SQLiteDatabase.openDatabase(activity.getDatabasePath("murmur.db").getPath(), null,
				SQLiteDatabase.OPEN_READWRITE);
		// A row for no friend of mine; the sync must delete it.
		db.execSQL("INSERT INTO user (objectId, username, avatar, mood) VALUES ('gone', 'old@example.com', 'chi', 'original')");

		activity.syncUserProfile();
		// Only the friend's row may remain, with avatar "chi" and the mood saved on the backend.
		final String expected = friend.getObjectId() + " " + friend.getUsername() + " chi happy;";
		idleUntil(() -> expected.equals(rows(db)));
		db.close();
	}
}

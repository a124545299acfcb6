/*
 * Wraps the on-disk SQLite user cache. The constructor opens murmur.db at schema version 4 through
 * UserDbHelper, which creates or upgrades the schema. It keeps one writable handle that resetTable
 * and insertUser both use.
 */
package com.synotor.murmur.usercache;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.parse.ParseUser;
import com.synotor.murmur.MainActivity;

public class UserDatabase {
    private SQLiteOpenHelper helper;
    private SQLiteDatabase database;
    private MainActivity activity;

    public UserDatabase(MainActivity activity) {
        this.activity = activity;
        helper = new UserDbHelper(this, activity, "murmur.db", null, 4);
        database = helper.getWritableDatabase();
    }

    /**
     * Drops the table, then runs the helper's create statement, so the table exists again but is
     * empty.
     */
    public void resetTable() {
        database.execSQL("DROP TABLE IF EXISTS user");
        helper.onCreate(database);
    }

    /**
     * Returns the new row id, or -1 when SQLite rejects the row, as SQLiteDatabase.insert does.
     */
    public long insertUser(ParseUser user) {
        long id;

        UserRecord userRecord =new UserRecord(user);
        id = database.insert("user", null, userRecord.toContentValues());

        return id;
    }

}

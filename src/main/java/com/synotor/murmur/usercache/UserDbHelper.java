/*
 * Creates and migrates the schema of the local user cache. SQLiteOpenHelper calls onCreate for a
 * new database and onUpgrade when the stored version is below the requested one. onCreate is also
 * called directly by UserDatabase.resetTable after it drops the table, and its IF NOT EXISTS
 * clause leaves an existing table untouched.
 */
package com.synotor.murmur.usercache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class UserDbHelper extends SQLiteOpenHelper {
    final UserDatabase owner;

    UserDbHelper(UserDatabase owner, Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // facebookId is the only nullable column; the other columns are NOT NULL, which is why
        // UserRecord fills in defaults for avatar and mood.
        db.execSQL("CREATE TABLE IF NOT EXISTS user" +
                " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                " objectId TEXT NOT NULL," +
                " username TEXT NOT NULL," +
                " avatar TEXT NOT NULL," +
                " mood TEXT NOT NULL," +
                " facebookId TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Steps one version at a time, each step in its own transaction. From version 2 to 4: step
        // 2 only moves to 3, then step 3 drops the chat table and creates the user table, reaching
        // 4.
        int version = oldVersion;
        while (version < newVersion) {
            boolean transactionSuccess = false;
            db.beginTransaction();
            switch (version) {
                case 1:
                    version++;
                    transactionSuccess = true;
                    break;
                case 2:
                    version++;
                    transactionSuccess = true;
                    break;
                case 3:
                    db.execSQL("DROP TABLE IF EXISTS chat; ");
                    db.execSQL("CREATE TABLE IF NOT EXISTS user" +
                            " (_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                            " objectId TEXT NOT NULL," +
                            " username TEXT NOT NULL," +
                            " avatar TEXT NOT NULL," +
                            " mood TEXT NOT NULL," +
                            " facebookId TEXT)");
                    version++;
                    transactionSuccess = true;
                    break;
            }
            // A step marks its transaction successful only when it set transactionSuccess;
            // endTransaction then commits it, and otherwise rolls it back.
            if (transactionSuccess) {
                db.setTransactionSuccessful();
            }
            db.endTransaction();
        }
    }
}

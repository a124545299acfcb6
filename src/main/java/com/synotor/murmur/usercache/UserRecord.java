/*
 * Flat copy of the ParseUser fields cached locally, turned into ContentValues for inserts into the
 * user table.
 */
package com.synotor.murmur.usercache;

import android.content.ContentValues;

import com.parse.ParseUser;

public class UserRecord {
    public String objectId;
    public String username;
    public String avatar;
    public String mood;
    public String facebookId;

    public UserRecord() {

    }

    public UserRecord(ParseUser user) {
        populate(user);
    }

    /**
     * Copies the id, username, avatar, mood and facebookId. A missing avatar becomes "chi" and a
     * missing mood becomes "original", so those NOT NULL columns always receive a value.
     */
    public void populate(ParseUser user) {
        objectId = user.getObjectId();
        username = user.getUsername();
        avatar = user.getString("avatar");
        mood = user.getString("mood");
        facebookId = user.getString("facebookId");

        if (avatar == null) {
            avatar = "chi";
        }
        if (mood == null) {
            mood = "original";
        }
    }

    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("objectId", objectId);
        values.put("username", username);
        values.put("avatar", avatar);
        values.put("mood", mood);
        // A null facebookId is left out entirely, so that column is stored as NULL.
        if (facebookId != null) {
            values.put("facebookId", facebookId);
        }
        return values;
    }
}

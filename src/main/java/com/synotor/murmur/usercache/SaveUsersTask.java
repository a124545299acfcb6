/*
 * Background job that writes a batch of ParseUser objects into the local user table through the
 * manager's UserDatabase, one insert per user, and yields null when done.
 */
package com.synotor.murmur.usercache;

import com.parse.ParseUser;
import com.synotor.murmur.ThrowingSupplier;

import java.util.ArrayList;
import java.util.Iterator;

class SaveUsersTask implements ThrowingSupplier {
    final UserSyncManager manager;
    final ArrayList users;

    SaveUsersTask(UserSyncManager manager, ArrayList users) {
        this.manager = manager;
        this.users = users;
    }

    public Void execute() {
        // Elements are cast to ParseUser, so the list must hold only ParseUser objects; an empty
        // list inserts nothing. Each user becomes a new row, so saving the same user twice stores
        // two rows.
        Iterator iterator = this.users.iterator();

        while(iterator.hasNext()) {
            ParseUser user = (ParseUser)iterator.next();
            this.manager.database.insertUser(user);
        }

        return null;
    }

    @Override
    public Object get() {
        return this.execute();
    }
}

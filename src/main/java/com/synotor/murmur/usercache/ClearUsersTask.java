/*
 * Background job that empties the cached user table: get delegates to execute, which asks the
 * manager's UserDatabase to drop and recreate the table, and then yields null.
 */
package com.synotor.murmur.usercache;

import com.synotor.murmur.ThrowingSupplier;

class ClearUsersTask implements ThrowingSupplier {
    final UserSyncManager manager;

    ClearUsersTask(UserSyncManager manager) {
        this.manager = manager;
    }

    public Void execute() {
        manager.database.resetTable();
        return null;
    }

    @Override
    public Object get() {
        return this.execute();
    }
}

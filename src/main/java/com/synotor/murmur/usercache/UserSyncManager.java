package com.synotor.murmur.usercache;

import a.k;

import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;

import java.util.ArrayList;

public class UserSyncManager {

    private MainActivity activity;
    UserDatabase database;

    public UserSyncManager(MainActivity activity) {
        this.activity = activity;
        database = new UserDatabase(activity);
    }

    public k<Void>clearUsers() {
        return AccountUtils.runInBackground(new ClearUsersTask(this));
    }



    public k<Void>saveUsers(final ArrayList<ParseUser> users) {
        return AccountUtils.runInBackground(new SaveUsersTask(this, users));
    }
}

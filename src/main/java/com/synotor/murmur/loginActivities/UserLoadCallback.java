package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.R;

class UserLoadCallback implements a.j<ParseUser, a.k<Boolean>> {
    final RegisterClickListener clickListener;

    UserLoadCallback(RegisterClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public a.k<Boolean> then(a.k<ParseUser> task) {
        clickListener.owner.loginActivity.hideProgress();
        clickListener.owner.loginActivity.showProgress(null, R.string.getting_data);
        return clickListener.owner.loginActivity.uploadContacts(task.e());
    }
}

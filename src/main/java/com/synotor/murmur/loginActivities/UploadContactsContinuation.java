/*
 * Middle step of the registration chain, reached only after sign-up succeeds. It replaces the
 * progress message and returns the upload task; that task's Boolean result becomes the input of
 * RegisterResultCallback.
 */
package com.synotor.murmur.loginActivities;

import com.parse.ParseUser;
import com.synotor.murmur.R;

class UploadContactsContinuation implements bolts.Continuation<ParseUser, bolts.Task<Boolean>> {
    final RegisterClickListener clickListener;

    UploadContactsContinuation(RegisterClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public bolts.Task<Boolean> then(bolts.Task<ParseUser> task) {
        clickListener.owner.loginActivity.hideProgress();
        clickListener.owner.loginActivity.showProgress(null, R.string.getting_data);
        // task.getResult() is the newly signed-up ParseUser.
        return clickListener.owner.loginActivity.uploadContacts(task.getResult());
    }
}

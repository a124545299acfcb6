/*
 * Final step of the Facebook chain built in LoginActivity.loginWithFacebook; it runs whether or
 * not an earlier step failed. It hides the progress dialog and reports any error under the
 * "register" tag. Otherwise it shows a register or login toast depending on whether the user is
 * new, opens MainActivity and finishes LoginActivity.
 */
package com.synotor.murmur.loginActivities;

import android.content.Intent;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import bolts.Continuation;
import bolts.Task;

class RegisterLoginContinuation implements Continuation<Boolean, Object> {
    final LoginActivity activity;

    RegisterLoginContinuation(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object then(Task<Boolean> fbTask) {
        //NOTE: register and login share the same hideProgress()
        activity.activity.hideProgress();
        // error handling
        if (fbTask.isFaulted()) {
            ErrorHandler.handleError(activity.activity, fbTask.getError(), "register");
        } else {
            // currentUser was set by FetchUserContinuation earlier in the same chain, so it is the
            // user just signed in.
            if (activity.currentUser.isNew()) {
                AccountUtils.showToast(activity.activity, R.string.register_success);
            } else {
                AccountUtils.showToast(activity.activity, R.string.fb_login);
            }

            // go to home activity
            Intent intent = new Intent(activity.activity, MainActivity.class);
            activity.startActivity(intent);

            // close the login activity
            activity.activity.finish();
        }
        return null;
    }
}

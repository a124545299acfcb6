/*
 * Last step of the registration chain. It removes the progress message, then either passes the
 * error to ErrorHandler or confirms success and moves on to MainActivity.
 */
package com.synotor.murmur.loginActivities;

import android.content.Intent;

import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

class RegisterResultCallback implements bolts.Continuation<Boolean, Void> {
    final RegisterClickListener clickListener;

    RegisterResultCallback(RegisterClickListener clickListener){
        this.clickListener = clickListener;
    }

    @Override
    public Void then(bolts.Task<Boolean> task) {
        clickListener.owner.loginActivity.hideProgress();
        // A fault from either sign-up or the contact upload ends up here, because onSuccessTask
        // passes earlier errors through unchanged.
        if (task.isFaulted()) {
            ErrorHandler.handleError(clickListener.owner.loginActivity, task.getError(), "register");
        } else {
            AccountUtils.showToast(clickListener.owner.loginActivity, R.string.register_success);
            Intent i = new Intent(clickListener.owner.loginActivity, MainActivity.class);
            clickListener.owner.startActivity(i);
            // Finishing the login activity keeps Back from returning to the login screens after
            // registration.
            clickListener.owner.loginActivity.finish();
        }
        return null;
    }
}

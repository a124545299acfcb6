/*
 * Click handler for the register screen's Facebook row; it starts the same
 * LoginActivity.loginWithFacebook flow the login screen uses.
 */
package com.synotor.murmur.loginActivities;

import android.view.View;

class RegisterFacebookClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterFacebookClickListener(RegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // register with FB
        fragment.loginActivity.loginWithFacebook();
    }
}

/*
 * Click handler for the login screen's Facebook row; it forwards the tap to the hosting
 * LoginActivity's Facebook login flow through the fragment.
 */
package com.synotor.murmur.loginActivities;

import android.view.View;

class FacebookLoginClickListener implements View.OnClickListener {
    final LoginFragment fragment;

    FacebookLoginClickListener(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // login with fb account
        fragment.loginActivity.loginWithFacebook();
    }
}

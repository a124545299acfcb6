package com.synotor.murmur.loginActivities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.Window;

import com.parse.ParseFacebookUtils;
import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import bolts.Task;

/**
 * Entry screen; it goes straight to MainActivity when a cached session exists.
 */
public class LoginActivity extends android.support.v4.app.FragmentActivity {
	private boolean autoLogin = true;
	private ProgressDialog progressDialog;
	private android.support.v4.app.FragmentManager fragmentManager;
	private LoginPagerFragment loginFragment;

	// referred by the continuations
	LoginActivity activity;
	// create a global parseUser instance so all steps share the same instance
	public ParseUser currentUser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before super.onCreate and setContentView, or the window feature cannot be
		// requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// init the activity to serve fragments
		fragmentManager = getSupportFragmentManager();
		loginFragment = LoginPagerFragment.newInstance();
		setContentView(R.layout.activity_login);
		activity = this;

		// current login status
		currentUser = ParseUser.getCurrentUser();
		// auto log in if user exists
		if (autoLogin && currentUser != null) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			startActivity(intent);
			// finish() does not end onCreate, so the lines below still run on this path.
			finish();
		}

		// Add the fragment only on a fresh start; after a restore, the fragment manager brings it
		// back.
		if (savedInstanceState == null) {
			fragmentManager.beginTransaction().add(R.id.container, loginFragment, "start")
					.commit();
		}

		// global progress dialog
		progressDialog = new ProgressDialog(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// make sure the callback is caught
		ParseFacebookUtils.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// prevent zombie progress bar
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		// Any touch closes a progress dialog that is still showing, so it cannot stay stuck on
		// screen.
		AccountUtils.hideKeyboard(activity);
		return super.onTouchEvent(event);
	}

	public void showProgress(Integer titleRes, Integer msgRes) {
		if (titleRes != null) {
			String title = getResources().getString(titleRes);
			progressDialog.setTitle(title);
		}
		if (msgRes != null) {
			String msg = getResources().getString(msgRes);
			progressDialog.setMessage(msg);
		}
		progressDialog.show();
	}

	public void hideProgress() {
		progressDialog.dismiss();
	}

	public void loginWithFacebook() {
		activity.showProgress(null, R.string.connecting_fb);
		// Login result feeds into FetchUserContinuation, which only adds the contact upload for
		// new users, and then into RegisterLoginContinuation.
		AccountUtils.logInWithFacebook(activity)
				.onSuccessTask(new FetchUserContinuation(this))
				.continueWith(new RegisterLoginContinuation(this));
	}

	public Task<Boolean> uploadContacts(ParseUser user) {
		// Steps run in order: default settings, phone list, email list, then the user save and the
		// friend sync. A failure earlier in the chain is passed through to the final handler.
		return AccountUtils.putDefaultSettings(user)
				.onSuccessTask(new FetchPhoneListContinuation(this))
				.onSuccessTask(new SavePhoneListContinuation(this, user))
				.onSuccessTask(new SaveEmailListContinuation(this, user))
				.onSuccessTask(new SyncUserContinuation(this, user));
	}

}

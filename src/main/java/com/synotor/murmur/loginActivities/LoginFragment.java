/*
 * Login form fragment hosted by LoginActivity. onAttach stores the activity and copies its current
 * user. onCreateView binds the views, prefills the email from that user and gives each control a
 * listener built with this fragment. Those listener classes read the package-private email,
 * password and loginActivity fields directly and call back into the activity for progress dialogs
 * and Facebook login.
 */
package com.synotor.murmur.loginActivities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseUser;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.R;

public class LoginFragment extends Fragment {
	//@formatter:off
	private View rootView;

	private EditText emailInput;
	private EditText passwordInput;
	private TextView forgotPasswordView;
	private ImageView nextButton;
	private RelativeLayout facebookRow;
	private ProgressBar progressBar;

	// current input values
	String email = "";
	/**
	 * Both strings start empty rather than null, so the length() call in
	 * ForgotPasswordClickListener works before anything is typed.
	 */
	String password = "";

	LoginActivity loginActivity;
	/**
	 * Copied from LoginActivity in onAttach, which runs before onCreateView, so the prefill below
	 * can read it. Later changes to the activity's currentUser are not seen here.
	 */
	private ParseUser currentUser;

	// create a new fragment
	public static LoginFragment newInstance() {
		return new LoginFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// create the view and initialize layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_login, container, false);

		emailInput = (EditText) rootView.findViewById(R.id.emailInput);
		passwordInput = (EditText) rootView.findViewById(R.id.passwordInput);
		facebookRow = (RelativeLayout) rootView.findViewById(R.id.facebookRow);
		nextButton = (ImageView) rootView.findViewById(R.id.next);
		progressBar = (ProgressBar) rootView.findViewById(R.id.prgBar);
		forgotPasswordView = (TextView) rootView.findViewById(R.id.forgetPwd);

		//pre-filled in form
		if (currentUser != null && currentUser.getEmail() != null) {
			// The text is set before the text watchers are added further down, so email is also
			// assigned by hand. Without that it would stay empty until the field is edited.
			emailInput.setText(currentUser.getEmail());
            // use the cached email value
            email = currentUser.getEmail();
            // move focus to the password input
            passwordInput.requestFocus();
		}

		//register facebook click listener
		facebookRow.setOnClickListener(new FacebookLoginClickListener(this));

        //register the email input
		emailInput.addTextChangedListener(new LoginEmailTextWatcher(this));
        //register the password
		passwordInput.addTextChangedListener(new LoginPasswordTextWatcher(this));
		//register the forgot password link
		forgotPasswordView.setOnClickListener(new ForgotPasswordClickListener(this));

		//register the next button
		nextButton.setOnClickListener(new LoginClickListener(this));

		return rootView;
	}

	// keep the hosting activity
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			loginActivity = (LoginActivity) activity;
		} catch (ClassCastException e) {
			ErrorHandler.handleError(activity, e, "login");
		}
		// Reads the activity's field once; this fragment keeps its own reference from then on.
		currentUser = loginActivity.currentUser;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

}

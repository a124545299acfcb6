/*
 * Registration form fragment hosted by LoginActivity. onAttach keeps the activity and rejects any
 * other host with a ClassCastException. onCreateView inflates the form and attaches one listener
 * per control. Each listener is built with this fragment, so the package-private email, password,
 * confirmPassword and loginActivity fields are the state they share.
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

import com.synotor.murmur.R;

public class RegisterFragment extends Fragment {
	//@formatter:off
	private View rootView;
	
	private EditText emailInput;
	private EditText passwordInput;
	private EditText confirmPasswordInput;

	private ImageView nextButton;
	private RelativeLayout facebookRow;
	private ProgressBar progressBar;

	// current input values
	String email = "";
	String password = "";
	/**
	 * All three inputs start empty, not null, so a check made before any typing sees a zero-length
	 * string.
	 */
	String confirmPassword = "";

	LoginActivity loginActivity;

	// create a new fragment
	public static RegisterFragment newInstance() {
		return new RegisterFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// create the view and initialize layout
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_register, container, false);

		emailInput = (EditText) rootView.findViewById(R.id.emailInput);
		passwordInput = (EditText) rootView.findViewById(R.id.passwordInput);
		confirmPasswordInput = (EditText) rootView.findViewById(R.id.confirmPasswordInput);
		facebookRow = (RelativeLayout) rootView.findViewById(R.id.facebookRow);
		nextButton = (ImageView) rootView.findViewById(R.id.next);
		progressBar = (ProgressBar) rootView.findViewById(R.id.prgBar);

		//register facebook click listener
		facebookRow.setOnClickListener(new RegisterFacebookClickListener(this));

		//register email input listener
		emailInput.addTextChangedListener(new RegisterEmailTextWatcher(this));

		//register password input listeners
		passwordInput.addTextChangedListener(new RegisterPasswordTextWatcher(this));
		confirmPasswordInput.addTextChangedListener(new RegisterConfirmPasswordTextWatcher(this));

        //register the next button
        nextButton.setOnClickListener(new RegisterClickListener(this));

		return rootView;
	}

	// keep the hosting activity
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
            loginActivity = (LoginActivity) activity;
        } catch (ClassCastException e) {
            // Rethrown with a clearer message. Unlike LoginFragment, this fragment fails at once
            // when attached to any other activity.
            throw new ClassCastException("This fragment must attach to LoginActivity.");
        }
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}
}

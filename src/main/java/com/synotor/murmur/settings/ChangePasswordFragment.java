/*
 * Shows a form for changing the signed-in user's password, with inputs for the current password,
 * the new one and its confirmation. Each input gets a watcher built with this fragment. The submit
 * button's click listener reads the package-private password fields, and its done continuation
 * writes to the current-password input. updateSubmitState keeps the button disabled until all
 * three fields are non-empty. The back-press handler lives from view creation to view destruction.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

public class ChangePasswordFragment extends BaseFragment implements BackPressHandler {

    private View rootView;
    /**
     * Package-private so the done continuation can put the new password into it after a successful
     * change.
     */
    EditText currentPasswordInput;
    private EditText newPasswordInput;
    private EditText confirmPasswordInput;
    MainActivity activity;
    private RelativeLayout okButtonWrapper;
    private TextView okButton;

    /**
     * All three start empty, so submit is disabled when the view first appears.
     */
    String currentPassword = "";
    String newPassword = "";
    String confirmPassword = "";

    public ChangePasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // isEmpty here always returns false, so the view is always inflated.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_change_password, container, false);

        activity.setToolbarState(false,
                activity.currentUser.getUsername());
        // Removed again in onDestroyView, so each created view adds one registration.
        activity.addBackPressHandler(this);

        currentPasswordInput = (EditText) rootView.findViewById(R.id.currentPasswordInput);
        newPasswordInput = (EditText) rootView.findViewById(R.id.newPasswordInput);
        confirmPasswordInput = (EditText) rootView.findViewById(R.id.newPasswordAgainInput);
        okButtonWrapper = (RelativeLayout) rootView.findViewById(R.id.okBtnWrapper);
        okButton = (TextView) rootView.findViewById(R.id.okBtn);

        currentPasswordInput.addTextChangedListener(new CurrentPasswordTextWatcher(this));
        newPasswordInput.addTextChangedListener(new NewPasswordTextWatcher(this));
        confirmPasswordInput.addTextChangedListener(new ConfirmPasswordTextWatcher(this));

        okButton.setOnClickListener(new ChangePasswordClickListener(this));
        // Runs after setOnClickListener, which makes the button clickable again.
        updateSubmitState();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.removeBackPressHandler(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity is not a MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public boolean handleBack() {
        activity.goBack();
        return true;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    public void enableSubmit() {
        okButtonWrapper.setBackgroundColor(
                activity.getResources().getColor(R.color.tiffany_blue));
        okButton.setClickable(true);
    }

    public void disableSubmit() {
        okButtonWrapper.setBackgroundColor(
                activity.getResources().getColor(R.color.tiffany_blue_light));
        okButton.setClickable(false);
    }

    /**
     * Only emptiness is checked here; format and matching are checked on tap. Two filled fields
     * and an empty confirmation keep the button disabled.
     */
    public void updateSubmitState() {
        if (AccountUtils.isEmpty(currentPassword)
                || AccountUtils.isEmpty(newPassword)
                || AccountUtils.isEmpty(confirmPassword)) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }
}

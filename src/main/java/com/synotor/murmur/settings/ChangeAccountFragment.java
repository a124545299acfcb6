/*
 * Shows a form for changing the signed-in user's account. It inflates the layout, shows the
 * current username after a prefix, attaches watchers to the two inputs and a click listener to the
 * submit button. The account and password fields are package-private so the listener and
 * continuations in this package can read them. updateSubmitState keeps the button disabled until
 * both fields are non-empty. The back-press handler is added when the view is created and removed
 * when it is destroyed.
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

public class ChangeAccountFragment extends BaseFragment implements BackPressHandler {

    private View rootView;
    /**
     * Set in onAttach, which runs before onCreateView, so it is ready when the view is built.
     */
    MainActivity activity;
    TextView currentAccountView;
    private EditText newAccountInput;
    private EditText passwordInput;
    private RelativeLayout okButtonWrapper;
    private TextView okButton;

    /**
     * Both start empty, so the first updateSubmitState call disables submit.
     */
    String account = "";
    String password = "";

    public ChangeAccountFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_change_account, container, false);

        activity.setToolbarState(false, activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        currentAccountView = (TextView) rootView.findViewById(R.id.currentAccount);
        newAccountInput = (EditText) rootView.findViewById(R.id.newAccountInput);
        passwordInput = (EditText) rootView.findViewById(R.id.passwordInput);
        okButtonWrapper = (RelativeLayout) rootView.findViewById(R.id.okBtnWrapper);
        okButton = (TextView) rootView.findViewById(R.id.okBtn);

        // The same prefix also goes to the click listener. With a username of user1, the label
        // reads the prefix followed directly by user1.
        final String currentAccountPrefix = activity.getResources()
                .getString(R.string.current_account);
        currentAccountView.setText(currentAccountPrefix + activity.currentUser.getUsername());

        newAccountInput.addTextChangedListener(new NewAccountTextWatcher(this));
        passwordInput.addTextChangedListener(new AccountPasswordTextWatcher(this));

        okButton.setOnClickListener(new ChangeAccountClickListener(this, currentAccountPrefix));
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
     * Only emptiness is checked here; format checks wait for the click listener. With the account
     * set and the password empty, the button stays disabled.
     */
    public void updateSubmitState() {
        if (AccountUtils.isEmpty(account) ||
                AccountUtils.isEmpty(password)) {
            disableSubmit();
        } else {
            enableSubmit();
        }
    }
}

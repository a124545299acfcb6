/*
 * Shows a contact form with one text input and a submit button. A watcher built with this fragment
 * is attached to the input. The click listener reads the package-private content field and, after
 * a successful send, its continuation calls clearContent. Unlike the account and password forms,
 * the submit button is never disabled here. The back-press handler is registered with the view and
 * removed when the view is destroyed.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

public class ContactUsFragment extends BaseFragment implements BackPressHandler {

    private View rootView;
    MainActivity activity;
    /**
     * Read by the click listener, and set back to an empty string by clearContent.
     */
    String content;
    private EditText contentInput;
    private TextView submitButton;

    public ContactUsFragment() {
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
        rootView = inflater.inflate(R.layout.fragment_contact_us, container, false);

        activity.setToolbarState(false, activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        contentInput = (EditText) rootView.findViewById(R.id.contentInput);
        submitButton = (TextView) rootView.findViewById(R.id.okBtn);

        contentInput.addTextChangedListener(new ContactContentTextWatcher(this));

        submitButton.setOnClickListener(new ContactUsClickListener(this));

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

    public void clearContent() {
        content = "";
        contentInput.setText(content);
    }
}

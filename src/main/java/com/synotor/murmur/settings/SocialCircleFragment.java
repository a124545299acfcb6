/*
 * Settings screen with three switches: Facebook link state, phone contact access and email contact
 * access. onCreateView sets each switch from the current user before attaching listeners. Flipping
 * Facebook starts a link or unlink request whose continuation reports the outcome. Flipping either
 * contact switch writes its flag on the user, saves in the background and asks MainActivity to
 * sync contacts.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.parse.ParseFacebookUtils;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

public class SocialCircleFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BackPressHandler {

    private View rootView;
    private SwitchCompat facebookSwitch;
    private SwitchCompat phoneContactSwitch;
    private SwitchCompat emailSwitch;
    /**
     * Set in onAttach; continuations in this package reach it as fragment.activity.
     */
    MainActivity activity;

    public SocialCircleFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // isEmpty below returns false, so for this class the view is built here.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_social_circle, container, false);
        activity.setToolbarState(false, activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        facebookSwitch = (SwitchCompat) rootView.findViewById(R.id.facebookSwitch);
        phoneContactSwitch = (SwitchCompat) rootView.findViewById(R.id.phoneContactSwitch);
        emailSwitch = (SwitchCompat) rootView.findViewById(R.id.emailSwitch);

        // Values are set before the listeners below are attached, so they do not start a link
        // request or a save.
        facebookSwitch.setChecked(ParseFacebookUtils.isLinked(activity.currentUser));
        phoneContactSwitch.setChecked(activity.currentUser.getBoolean("accessPhoneContact"));
        emailSwitch.setChecked(activity.currentUser.getBoolean("accessEmailContact"));

        facebookSwitch.setOnCheckedChangeListener(this);
        phoneContactSwitch.setOnCheckedChangeListener(this);
        emailSwitch.setOnCheckedChangeListener(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the addBackPressHandler call in onCreateView; the two calls must stay paired.
        activity.removeBackPressHandler(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host is not MainActivity.
        this.activity = (MainActivity) activity;
    }

    @Override
    public boolean handleBack() {
        activity.goBack();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

        switch (compoundButton.getId()) {

            // bind fb account
            case R.id.facebookSwitch:
                // The switch shows the new state as soon as it is tapped; the outcome arrives
                // later in the continuation.
                if (isChecked) {
                    AccountUtils.linkFacebook(activity).continueWith(new LinkFacebookContinuation(this));
                } else {
                    // unlink the account
                    AccountUtils.unlinkFacebook(activity).continueWith(new UnlinkFacebookContinuation(this));
                }

                break;

            // Each contact switch changes only its own flag, and both then call the same
            // syncContacts.
            case R.id.phoneContactSwitch:
                activity.currentUser.put("accessPhoneContact", isChecked);
                activity.currentUser.saveInBackground();
                activity.syncContacts();
                break;
            case R.id.emailSwitch:
                activity.currentUser.put("accessEmailContact", isChecked);
                activity.currentUser.saveInBackground();
                activity.syncContacts();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

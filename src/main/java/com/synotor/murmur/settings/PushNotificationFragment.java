/*
 * Settings screen with one master push switch and five per-category switches, kept in step with
 * boolean fields on the current user. onCreateView loads the six flags, applies them to the
 * switches and only then registers listeners. Each change updates the fields, reapplies the rules
 * in updateSwitches, writes all six back and saves; PushSaveContinuation then reloads the flags
 * from the user. The rules: turning any category on turns the master on, and a master that is off
 * forces every category off.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

public class PushNotificationFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, BackPressHandler {

    private View rootView;
    private SwitchCompat allPushSwitch;
    private SwitchCompat friendPushSwitch;
    private SwitchCompat commentPushSwitch;
    private SwitchCompat messagePushSwitch;
    private SwitchCompat systemPushSwitch;
    private SwitchCompat sharePushSwitch;
    /**
     * Working copies of the user's push flags; updateSwitches mirrors them onto the views.
     */
    private boolean allPushEnabled, friendPushEnabled, commentPushEnabled, sharePushEnabled, messagePushEnabled, systemPushEnabled;
    MainActivity activity;

    public PushNotificationFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // isEmpty below returns false, so for this class the view is built here.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_push_notification_setting, container, false);
        // Register for back presses; the matching removal is in onDestroyView(), so the two must stay paired.
        activity.setToolbarState(false, activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        allPushSwitch = (SwitchCompat) rootView.findViewById(R.id.allPushSwitch);
        friendPushSwitch = (SwitchCompat) rootView.findViewById(R.id.friendPushSwitch);
        commentPushSwitch = (SwitchCompat) rootView.findViewById(R.id.commentPushSwitch);
        sharePushSwitch = (SwitchCompat) rootView.findViewById(R.id.sharePushSwitch);
        messagePushSwitch = (SwitchCompat) rootView.findViewById(R.id.messagePushSwitch);
        systemPushSwitch = (SwitchCompat) rootView.findViewById(R.id.systemPushSwitch);

        // Flags are loaded and applied before any listener is set, so the setChecked calls in
        // updateSwitches do not reach onCheckedChanged or start a save.
        loadSettings();

        updateSwitches();

        allPushSwitch.setOnCheckedChangeListener(this);
        friendPushSwitch.setOnCheckedChangeListener(this);
        commentPushSwitch.setOnCheckedChangeListener(this);
        sharePushSwitch.setOnCheckedChangeListener(this);
        messagePushSwitch.setOnCheckedChangeListener(this);
        systemPushSwitch.setOnCheckedChangeListener(this);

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
        // Throws ClassCastException if the host is not MainActivity. The field must be set before
        // onCreateView, which uses it straight away.
        this.activity = (MainActivity) activity;
    }

    @Override
    public boolean handleBack() {
        // Back always navigates through MainActivity.goBack and reports true.
        activity.goBack();
        return true;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Each case records its own switch. Category cases that turn on also turn the master on.
        // Example: master off and friend tapped on gives friendPushEnabled=true, then
        // enableAllPush sets the master true, so both stay on after updateSwitches.
        switch (compoundButton.getId()) {
            case R.id.allPushSwitch:
                allPushEnabled = isChecked;
                break;

            case R.id.friendPushSwitch:
                friendPushEnabled = isChecked;
                enableAllPush(isChecked);
                break;
            case R.id.commentPushSwitch:
                commentPushEnabled = isChecked;
                enableAllPush(isChecked);
                break;
            case R.id.sharePushSwitch:
                sharePushEnabled = isChecked;
                enableAllPush(isChecked);
                break;
            case R.id.messagePushSwitch:
                messagePushEnabled = isChecked;
                enableAllPush(isChecked);
                break;
            case R.id.systemPushSwitch:
                systemPushEnabled = isChecked;
                enableAllPush(isChecked);
                break;
        }
        // Runs after every case, so turning the master off clears all five categories in the same
        // tap.
        updateSwitches();
        saveSettings();
    }

    public void loadSettings() {
        // ParseObject.getBoolean reads a missing key as false, so a user without these keys starts
        // with every switch off.
        allPushEnabled = activity.currentUser.getBoolean("allPush");
        friendPushEnabled = activity.currentUser.getBoolean("friendPush");
        commentPushEnabled = activity.currentUser.getBoolean("commentPush");
        sharePushEnabled = activity.currentUser.getBoolean("sharePush");
        messagePushEnabled = activity.currentUser.getBoolean("messagePush");
        systemPushEnabled = activity.currentUser.getBoolean("systemPush");
    }

    /**
     * Only ever turns the master on; unchecking a category leaves the master as it is.
     */
    public void enableAllPush(boolean isChecked) {
        if (isChecked) {
            allPushEnabled = true;
            // If the master was off, this setChecked fires onCheckedChanged again for the master
            // switch, so one tap can run a nested updateSwitches and saveSettings before the outer
            // call finishes.
            allPushSwitch.setChecked(true);
        }
    }

    public void updateSwitches() {
        // Example: loaded master=false and friend=true give all six false on screen. The user
        // object keeps friend=true until the next saveSettings.
        if (!allPushEnabled) {
            friendPushEnabled = false;
            commentPushEnabled = false;
            sharePushEnabled = false;
            messagePushEnabled = false;
            systemPushEnabled = false;
        }
        // Once listeners are registered, each setChecked here that changes a switch's state calls
        // onCheckedChanged again for that switch.
        allPushSwitch.setChecked(allPushEnabled);
        friendPushSwitch.setChecked(friendPushEnabled);
        commentPushSwitch.setChecked(commentPushEnabled);
        sharePushSwitch.setChecked(sharePushEnabled);
        messagePushSwitch.setChecked(messagePushEnabled);
        systemPushSwitch.setChecked(systemPushEnabled);
    }

    public void saveSettings() {
        // All six flags are written every time, so the stored values match the state
        // updateSwitches enforced.
        activity.currentUser.put("allPush", allPushEnabled);
        activity.currentUser.put("friendPush", friendPushEnabled);
        activity.currentUser.put("commentPush", commentPushEnabled);
        activity.currentUser.put("sharePush", sharePushEnabled);
        activity.currentUser.put("messagePush", messagePushEnabled);
        activity.currentUser.put("systemPush", systemPushEnabled);

        // The continuation reloads and redraws whether or not the save failed.
        AccountUtils.savePushSettings(activity.currentUser).continueWith(new PushSaveContinuation(this));
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

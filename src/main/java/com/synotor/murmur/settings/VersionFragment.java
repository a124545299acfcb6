/*
 * Shows the app's version name after a prefix taken from string resources. The name comes from the
 * package manager's entry for this app's own package. If that lookup fails, a version-not-found
 * string is shown in its place. Back-press handling is tied to the view's lifetime, as in the
 * other settings screens.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

public class VersionFragment extends BaseFragment implements BackPressHandler {

    private View rootView;
    private MainActivity activity;
    private TextView versionView;
    private String versionPrefix;
    private String versionName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // isEmpty here always returns false, so the view is always inflated.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_version, container, false);

        activity.setToolbarState(false,
                activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        versionView = (TextView) rootView.findViewById(R.id.versionInfo);
        versionPrefix = activity.getResources().getString(R.string.version_prefix);
        try {
            // Flags of 0 ask only for the basic package info, which includes versionName.
            PackageInfo pinfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), 0);
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The fallback keeps the label complete: the prefix followed by the not-found text.
            versionName = activity.getResources().getString(R.string.version_not_found);
        }
        // Example: with a version name of 2.1, the text is the prefix followed directly by 2.1,
        // with no separator added here.
        versionView.setText(versionPrefix + versionName);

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
}

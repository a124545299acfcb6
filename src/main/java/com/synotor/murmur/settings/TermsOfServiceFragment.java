/*
 * Shows the terms of service, read from the terms_of_service.txt asset through AccountUtils, in a
 * single text view. The fragment adds itself as a back-press handler when its view is created and
 * removes itself when the view is destroyed. It answers back presses by asking the activity to go
 * back.
 */
package com.synotor.murmur.settings;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.io.IOException;

public class TermsOfServiceFragment extends BaseFragment implements BackPressHandler {

    private View rootView;
    private MainActivity activity;
    private TextView termsContent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // isEmpty here always returns false, so the view is always inflated.
        if (isEmpty()) {
            activity.resetFragments();
            return null;
        }
        rootView = inflater.inflate(R.layout.fragment_terms_of_service, container, false);

        activity.setToolbarState(false,
                activity.currentUser.getUsername());
        activity.addBackPressHandler(this);

        termsContent = (TextView) rootView.findViewById(R.id.termsOfServiceContent);
        // If reading the asset fails, the error is reported and the text view keeps its layout
        // content, but the view is still returned.
        try {
            termsContent.setText(AccountUtils.readAssetText(activity, "terms_of_service.txt"));
        } catch (IOException e) {
            ErrorHandler.handleError(activity, e, null);
        }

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
        // Set before onCreateView runs, which uses it for the toolbar and asset reading.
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

/*
 * Collects a name and description for a new group and submits it through CreateGroupClickListener.
 * Text watchers copy each field's text into the package-visible name and description fields on
 * every change and re-run updateSubmitState, which tints the button wrapper and toggles
 * clickability. The click listener and its callback read these fields, members and activity
 * directly, so the fields are shared state between the three classes. A back press always returns
 * to the previous screen.
 */
package com.synotor.murmur.group;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.synotor.murmur.usercache.UserRecord;

import java.util.ArrayList;

/**
 * Create new Murmur group.
 */
public class CreateGroupFragment extends BaseFragment implements BackPressHandler {
    private View rootView;
    /**
     * These start as empty strings rather than null, so the submit check has a value before any
     * typing. Each keystroke then replaces them with the field's full current text.
     */
    String name = "";
    String description = "";
    private EditText nameInput;
    private EditText descriptionInput;
    private RelativeLayout wrapper;
    /**
     * Package-visible so CreateGroupClickListener and CreateGroupCallback can reach the activity
     * through this fragment. It is assigned in onAttach.
     */
    MainActivity activity;
    private TextView createButton;

    /**
     * Each member's objectId is sent with the create request. An empty list sends no member ids.
     */
    ArrayList<UserRecord> members = new ArrayList<>();

    private boolean ready = false;

    public static CreateGroupFragment newInstance() {
        CreateGroupFragment fragment = new CreateGroupFragment();
        return fragment;
    }

    public CreateGroupFragment() {
    }

    @Override
    public void onCreate(Bundle inBundle) {
        super.onCreate(inBundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_create_group, container, false);
        // Registered here and removed in onDestroyView, so back presses reach this fragment only
        // while its view exists.
        activity.addBackPressHandler(this);
        // The empty array gives the toolbar no menu items on this screen.
        activity.setToolbarStateById(false, R.string.group_title, new int[0]);

        nameInput = (EditText) rootView.findViewById(R.id.nameInput);
        descriptionInput = (EditText) rootView.findViewById(R.id.descriptionInput);
        wrapper = (RelativeLayout) rootView.findViewById(R.id.createGroupWrapper);
        createButton = (TextView) rootView.findViewById(R.id.createGroupBtn);

        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Stores the whole current text, not just the changed part, so the name field
                // always matches the input.
                name = s.toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        descriptionInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                description = s.toString();
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        createButton.setOnClickListener(new CreateGroupClickListener(this));
        // Both fields start empty, so the button starts disabled until both inputs have text. It
        // runs after setOnClickListener, which makes the button clickable again.
        updateSubmitState();

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        activity.removeBackPressHandler(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * Always consumes the back press after navigating back, so no other handler sees it.
     */
    @Override
    public boolean handleBack() {
        activity.goBack();
        return true;
    }

    /**
     * The color change and the clickable flag move together, so the stronger tint always means the
     * button responds.
     */
    public void enableSubmit() {
        wrapper.setBackgroundColor(activity.getResources().getColor(R.color.tiffany_blue));
        createButton.setClickable(true);
    }

    public void disableSubmit() {
        wrapper.setBackgroundColor(activity.getResources().getColor(R.color.tiffany_blue_light));
        createButton.setClickable(false);
    }

    /**
     * Both fields must be non-empty for submit to be enabled. For example, a name typed while the
     * description is still empty leaves the button disabled until the description gets text too.
     */
    public void updateSubmitState() {
        if (AccountUtils.isEmpty(name) == false && AccountUtils.isEmpty(description) == false) {
            enableSubmit();
        } else {
            disableSubmit();
        }
    }
}

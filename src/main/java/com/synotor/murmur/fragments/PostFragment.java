/*
 * Screen for composing a post. onCreateView fills the editors from the draft fields, builds the
 * option tabs and attaches watchers that write the nickname and content back into those fields.
 * Option fragments and the tag adapter update the rest through setAvatar, setVisibility,
 * setAllowComments and onTagSelected. The add-post menu item runs submitPost, which validates the
 * draft, checks the nickname and then saves. The draft fields outlive the view, so a recreated
 * view shows the earlier draft.
 */
package com.synotor.murmur.fragments;

import bolts.Task;
import bolts.TaskCompletionSource;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.NavigationListener;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.PostTagAdapter;
import com.synotor.murmur.adapter.PostTagSelectListener;
import com.synotor.murmur.error.CodedException;
import com.synotor.murmur.ErrorHandler;
import com.synotor.murmur.postoption.AvatarOptionFragment;
import com.synotor.murmur.postoption.CommentOptionFragment;
import com.synotor.murmur.postoption.VisibilityOptionFragment;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Form fragment for writing a post, into a group when setGroup supplied one; holds the
 * draft fields that watchers and option tabs write into.
 */
public class PostFragment extends BaseFragment
    implements PostTagSelectListener, BackPressHandler, NavigationListener,
        MenuPreparer {

    MainActivity mainActivity;
    private View rootView;
    private EditText nicknameEdit;
    EditText contentEdit;
    private LinearLayout buttonRow;
    private RecyclerView tagSuggestionList;
    private FrameLayout optionsContainer;
    private LinearLayoutManager tagLayoutManager;
    PostTagAdapter tagAdapter;
    private OptionTabController optionTabs;
    Pattern tagPattern;

    String nickname = "";
    String content = "";
    String avatarCategory = "";
    String avatarMood = "";
    /**
     * submitPost restores "all" if this has been set empty.
     */
    String visibility = "all";
    boolean allowComments = true;
    /**
     * ContentWatcher rebuilds this list from the text on each edit; duplicate names are stored
     * once.
     */
    ArrayList<String> tags = new ArrayList<>();
    /**
     * These are the spans ContentWatcher attached to the content editor, kept so it can remove
     * them before the next scan.
     */
    ArrayList<ImageSpan> tagSpans = new ArrayList<>();
    /**
     * This list is recreated in every onCreateView, so option fragments must register through
     * addClearable after the view exists, and registrations from an earlier view are dropped.
     */
    private ArrayList<Resettable> clearables;
    private final int optionsContainerId = R.id.postOptionsContainer;
    ParseObject group;
    /**
     * While true, ContentWatcher only copies the text and leaves spans, tags and the tag query
     * untouched.
     */
    boolean suppressSpanUpdate = false;

    public PostFragment() {
    }

    public static PostFragment newInstance() {
        PostFragment fragment = new PostFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            mainActivity.resetFragments();
            return null;
        }

        rootView = inflater.inflate(R.layout.fragment_post,
                container, false);

        int menuItemId = R.id.addPost;
        int[] menuItemIds = {menuItemId};
        // A post into a group shows the group's name in the toolbar; any other gets an empty title.
        if (group != null) {
            mainActivity.setToolbarState(false, group.getString("name"),
                    menuItemIds);
        } else {
            mainActivity.setToolbarState(true, "", menuItemIds);
        }
        // These three registrations are undone in onDestroyView, so each created view adds and
        // removes exactly one of each.
        mainActivity.addNavigationListener(this);
        mainActivity.addBackPressHandler(this);
        mainActivity.addMenuPreparer(this);

        nicknameEdit = (EditText) rootView.findViewById(R.id.nickname);
        contentEdit = (EditText) rootView.findViewById(R.id.content);
        buttonRow = (LinearLayout) rootView.findViewById(R.id.btnRow);
        tagSuggestionList = (RecyclerView) rootView.
                findViewById(R.id.tagSuggestionList);

        optionsContainer = (FrameLayout) rootView.
                findViewById(R.id.postOptionsContainer);

        tagLayoutManager = new LinearLayoutManager(mainActivity);
        tagLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        // The adapter survives view recreation, so its state carries over to the new list.
        if (tagAdapter == null) {
            tagAdapter = new PostTagAdapter(mainActivity, this);
        }

        tagSuggestionList.setLayoutManager(tagLayoutManager);
        tagSuggestionList.setAdapter(tagAdapter);

        // A tag is "#" followed by any run of characters other than whitespace, the full-width
        // comma and full stop, and "#". For example, "#a#b" yields the two tags "#a" and "#b".
        tagPattern = Pattern.compile("#[^\\s，。#]*");
        clearables = new ArrayList<>();

        // Tabs are built once per fragment instance, so whether the visibility tab appears depends
        // on group at the first view creation only.
        if (optionTabs == null) {
            optionTabs = new OptionTabController(this, this,
                    optionsContainerId);
            optionTabs.addTab(AvatarOptionFragment.class, R.id.avatarBtn, R.drawable.avatar_btn,
                    R.drawable.avatar_btn_active);
            // The visibility tab is left out for a group, so a post into a group keeps the visibility
            // field's current value.
            if (group == null) {
                optionTabs.addTab(VisibilityOptionFragment.class, R.id.visibilityBtn,
                        R.drawable.friend_btn, R.drawable.friend_btn_active);
            }
            optionTabs.addTab(CommentOptionFragment.class, R.id.commentBtn,
                    R.drawable.comment_btn, R.drawable.comment_btn_active);
        }
        // Each new view gets fresh buttons in its own row, and the previously selected tab is
        // reopened.
        optionTabs.attach(buttonRow);

        // The user's stored nickname is used only when the draft has none.
        if (nickname == null || nickname.equals("")) {
            nickname = mainActivity.currentUser.getString("nickname");
        }
        nicknameEdit.setText(nickname);
        // The text is restored before the watchers are added, so this setText does not run them.
        if (content != null && !content.equals("")) {
            contentEdit.setText(content);
        }

        NicknameWatcher nicknameWatcher = new NicknameWatcher(this);
        nicknameEdit.addTextChangedListener(nicknameWatcher);

        ContentWatcher contentWatcher = new ContentWatcher(this);
        contentEdit.addTextChangedListener(contentWatcher);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Unregistering stops the activity from calling into a fragment whose views are gone.
        mainActivity.removeNavigationListener(this);
        mainActivity.removeBackPressHandler(this);
        mainActivity.removeMenuPreparer(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // If the host is not MainActivity, the cast error is reported and mainActivity keeps its
        // previous value.
        try {
            mainActivity = (MainActivity) activity;
        } catch (ClassCastException ex) {
            ErrorHandler.handleError(activity, ex, null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Call this before the first onCreateView for the tab set to reflect it; the toolbar title is
     * reread on every view creation.
     */
    public void setGroup(ParseObject group) {
        this.group = group;
    }

    public void expandOptions() {
        // The null check covers calls made before the view exists or after it is gone.
        if (optionsContainer != null) {
            ViewGroup.LayoutParams params = optionsContainer.getLayoutParams();
            Resources resources = mainActivity.getResources();
            params.height = resources.getDimensionPixelSize(R.dimen.post_options_container_height);
            optionsContainer.requestLayout();
        }
    }

    public void collapseOptions() {
        if (optionsContainer != null) {
            ViewGroup.LayoutParams params = optionsContainer.getLayoutParams();
            // The container is shrunk to 1 pixel rather than removed, so it keeps its layout slot.
            params.height = 1;
            optionsContainer.requestLayout();
        }
    }

    public Task<Void> submitPost() {
        final TaskCompletionSource<Void> taskSource = Task.create();

        // Checks run in order: nickname, then content, then avatar. The first failure completes
        // the task with code 7, 8 or 9, and nothing is sent.
        if (AccountUtils.isEmpty(nickname)) {
            taskSource.setError(
                    new CodedException(7, "nickname cannot be empty"));
        } else if (AccountUtils.isEmpty(content)) {
            taskSource.setError(new CodedException(8, "content cannot be empty"));
        } else if (AccountUtils.isEmpty(avatarCategory) ||
                AccountUtils.isEmpty(avatarMood)) {
            taskSource.setError(
                    new CodedException(9, "no avatar is selected"));
        } else {
            if (AccountUtils.isEmpty(visibility)) {
                visibility = "all";
            }

            // The progress shown here is hidden by SubmitResultContinuation on every outcome.
            mainActivity.showProgress(null, R.string.checking_nickname);
            Task<Boolean> checkTask = AccountUtils.checkNickname(mainActivity,
                    mainActivity.currentUser, nickname);
            // onSuccessTask skips the save when the nickname check faults, and that fault passes
            // on to continueWith, which always completes taskSource.
            checkTask.onSuccessTask(new SavePostContinuation(this))
                    .continueWith(new SubmitResultContinuation(this, taskSource));
        }
        return taskSource.getTask();
    }

    @Override
    public boolean handleBack() {
        mainActivity.goBack();
        return true;
    }

    @Override
    public void onShown(int viewId) {
        // The options collapse while the navigation view is shown and expand again once it is
        // hidden; viewId is ignored.
        collapseOptions();
    }

    @Override
    public void onHidden(int viewId) {
        expandOptions();
    }

    @Override
    public void onRemoved(int viewId) {
    }

    @Override
    public void prepareMenu(int menuItemId, Menu menu) {
        if (menuItemId == R.id.addPost) {
            // Failures and success are both handled by PostSubmitContinuation; on success it
            // resets the form and goes back.
            Task<Void> postTask = submitPost();
            postTask.continueWith(new PostSubmitContinuation(this));
        }
    }

    @Override
    public void onTagSelected(String query, boolean isExisting,
                              String oldQuery) {

        String oldValue = contentEdit.getText().toString();
        StringBuilder newValueBuilder = new StringBuilder(oldValue);
        int selectionStart = contentEdit.getSelectionStart();

        // The occurrence of oldQuery that contains the cursor is replaced. For example, with "hi
        // #ca", the cursor at 6, oldQuery "ca" and query "cat", the match 4..6 contains 6. The
        // text becomes "hi #cat" and the cursor moves to 6-2+3=7.
        if (isExisting) {
            Pattern oldQueryPattern = Pattern.compile(Pattern.quote(oldQuery));
            Matcher matcher = oldQueryPattern.matcher(oldValue);
            while (matcher.find()) {
                int matchStart = matcher.start(0);
                int matchEnd = matcher.end(0);
                if (matchStart <= selectionStart && selectionStart <= matchEnd) {
                 newValueBuilder.replace(matchStart, matchEnd, query);
                }
            }

            String newValue = newValueBuilder.toString();
            contentEdit.setText(newValue);
            contentEdit.setSelection(selectionStart - oldQuery.length()
                    + query.length());
        } else {
            // A new tag is appended on its own line at the end while the cursor stays put; setText
            // runs ContentWatcher, which spans the new tag.
            String newValue = oldValue + "\n#" + query;
            contentEdit.setText(newValue);
            contentEdit.setSelection(selectionStart);
        }
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    /**
     * submitPost goes ahead only when both of these values are non-empty.
     */
    public void setAvatar(String category, String mood) {
        avatarCategory = category;
        avatarMood = mood;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public void setAllowComments(boolean allowComments) {
        this.allowComments = allowComments;
    }

    public void addClearable(Resettable clearable) {
        clearables.add(clearable);
    }

    /**
     * Form fields are cleared, which through the watchers also drops the old tags; then the draft
     * goes back to its defaults; the group it posts into is kept.
     */
    public void resetForm() {
        // Each registered option fragment clears its own state.
        for (Resettable clearable : clearables) {
            clearable.reset();
        }
        // this triggers remove old tags
        nickname = mainActivity.currentUser.getString("nickname");
        content = "";
        nicknameEdit.setText(nickname);
        contentEdit.setText(content);

        visibility = "all";
        allowComments = true;
        // Clearing tags here too covers the case where suppressSpanUpdate stopped ContentWatcher
        // from rebuilding the list.
        tags.clear();
    }
}

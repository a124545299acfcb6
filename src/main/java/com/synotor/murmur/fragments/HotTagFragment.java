/*
 * Shows the most-used tag and a searchable tag list inside MainActivity. onCreateView binds a
 * HotTagAdapter to the RecyclerView and starts an AccountUtils.queryTopTag request.
 * TopTagLoadCallback writes that request's result into topTagObject and the top-tag text views.
 * TopTagClickListener reads the same topTagObject to open that tag's HashtagFragment, and search
 * typing goes to a TagSearchWatcher. Several fields are package-private because these helper
 * classes read and write them directly.
 */
package com.synotor.murmur.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.MenuPreparer;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.HotTagAdapter;

public class HotTagFragment extends BaseFragment implements MenuPreparer {

    private View rootView;
    MainActivity activity;
    TextView topTag;
    TextView topTagCount;
    HotTagAdapter tagAdapter;
    private EditText searchInput;
    private RecyclerView tagList;
    private RelativeLayout topTagRow;
    /**
     * Null until the top-tag query succeeds; the row's click listener checks it, so tapping the
     * row earlier does nothing.
     */
    ParseObject topTagObject;
    /**
     * Read by TopTagLoadCallback when the query finishes, so it is loaded before the query starts.
     */
    String topTagPrefix;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (isEmpty()) {
            this.activity.resetFragments();
            return null;
        }
        this.rootView = inflater.inflate(R.layout.fragment_hot_tag, container, false);

        // Setup Action Bar
        int[] itemsVisibility = {R.id.writePost};
        this.activity.setToolbarStateById(false, R.string.nav_hot_tag, itemsVisibility);
        this.activity.addMenuPreparer(this);

        topTagRow = (RelativeLayout) rootView.findViewById(R.id.toptagRow);
        topTag = (TextView) rootView.findViewById(R.id.toptag);
        topTagCount = (TextView) rootView.findViewById(R.id.toptagCount);
        searchInput = (EditText) rootView.findViewById(R.id.searchInput);
        tagList = (RecyclerView) rootView.findViewById(R.id.tagList);

        // The adapter is reused if the view is rebuilt while this fragment instance lives.
        if (tagAdapter == null) {
            this.tagAdapter = new HotTagAdapter(activity);
        }
        tagList.setLayoutManager(new LinearLayoutManager(activity));
        tagList.setAdapter(this.tagAdapter);

        topTagPrefix = activity.getResources().getString(R.string.top_tag_prefix);
        // The result arrives later. The callback then sets topTag to the prefix followed by the
        // tag and topTagCount to the count in parentheses, for example "(12)" for a count of 12.
        AccountUtils.queryTopTag(this.activity, this.activity.currentUser).continueWith(new TopTagLoadCallback(this));

        // Register keyword event
        searchInput.addTextChangedListener(new TagSearchWatcher(this));

        // Register listener for showing hashtag detail
        topTagRow.setOnClickListener(new TopTagClickListener(this));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity.removeMenuPreparer(this);
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    @Override
    public void prepareMenu(int id, Menu menu) {
        // The write-post item opens the post editor through MainActivity; other ids are ignored.
        if (id == R.id.writePost) {
            activity.showWritePostFragment();
        }
    }

}

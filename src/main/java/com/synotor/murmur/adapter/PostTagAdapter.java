/*
 * Feeds the tag picker list, whose rows, once built, start with a label followed by tag rows. With
 * no query, it shows an optional pinned tag and the related tags, fetched by two independent
 * requests in reload. With a query, it shows search results paged twelve at a time. The callbacks
 * write pinnedTag, relatedTags and searchTags, then call rebuildItems, which regenerates every row
 * from those fields. lastLoadTime, page, loading and reachedEnd are shared with the callbacks to
 * drop stale replies and drive paging.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Date;

public class PostTagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    MainActivity activity;
    PostTagSelectListener listener;
    private LayoutInflater inflater;
    /**
     * Package-visible so PostTagClickListener can pass it on; the empty string means no search.
     */
    String query = "";
    int page = 0;
    boolean loading = false;
    boolean reachedEnd = false;
    /**
     * Source lists for rebuildItems; which of them is shown depends on hasQuery at rebuild time,
     * not on which request filled them.
     */
    ArrayList<ParseObject> relatedTags = new ArrayList<>();
    ArrayList<ParseObject> searchTags = new ArrayList<>();
    /**
     * Null until a reply sets it; while null, rebuildItems omits the pinned row.
     */
    ParseObject pinnedTag;
    private ArrayList<PostTagItem> items = new ArrayList<>();
    // Each load makes its own Date, so a reply can tell whether its load is still the current one.
    Date lastLoadTime;

    public PostTagAdapter(MainActivity activity, PostTagSelectListener listener) {
        this.activity = activity;
        this.listener = listener;
        inflater = LayoutInflater.from(activity);
        // Stable ids come from PostTagItem's counted ids, which are made anew on every rebuild.
        setHasStableIds(true);
        reload();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        RecyclerView.ViewHolder viewHolder = null;
        // Type 1 is the label row and type 2 a tag row, matching the types PostTagItem is created
        // with.
        switch (viewType) {
            case 1:
                itemView = inflater.inflate(R.layout.post_tag_label, parent, false);
                viewHolder = new PostLabelViewHolder(this, itemView);
                break;
            case 2:
                itemView = inflater.inflate(R.layout.tag_item, parent, false);
                viewHolder = new PostTagViewHolder(this, itemView);
                break;
        }
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        items.get(position).bind(holder);
        // Fetch the next page when the third-to-last item is shown
        if (!loading && !reachedEnd && items.size() >= 3) {
            if (position == items.size() - 3) {
                // In default mode loadMore does nothing, so this only pages search results.
                loadMore();
            }
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).type;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).id;
    }

    public boolean hasQuery() {
        if (query == null || query.equals(""))
            return false;
        return true;
    }

    public void setQuery(String q) {
        // An unchanged text skips the reload, so repeated calls with the same query do not restart
        // paging.
        if (query.equals(q)) return;
        query = q;
        reload();
    }

    public void reload() {
        page = 0;
        // In default mode only PostRelatedTagCallback clears this flag; the pinned-tag reply does
        // not.
        loading = true;
        reachedEnd = false;
        // Set before the callbacks are built, since each copies lastLoadTime in its constructor.
        lastLoadTime = new Date();
        if (hasQuery()) {
            AccountUtils.searchTags(activity, activity.currentUser, query, page,
                    12, lastLoadTime).continueWith(new PostTagSearchCallback(this));
        } else {
            // The pinned-tag and related-tag requests run independently and each reply rebuilds
            // the rows, so they can land in either order.
            AccountUtils.getPinnedTag(activity, activity.currentUser).continueWith(new PostOwnerTagCallback(this));
            AccountUtils.getRelatedTags(activity, activity.currentUser).continueWith(new PostRelatedTagCallback(this));
        }
    }

    public void loadMore() {
        // Only search results are paged; the default list comes from one request each for the
        // pinned and related tags.
        if (hasQuery()) {
            loading = true;
            AccountUtils.searchTags(activity, activity.currentUser, query, page,
                    12, lastLoadTime).continueWith(new PostTagMoreCallback(this));
        }
    }

    /**
     * Every call creates new PostTagItem objects and so new ids; for a query with 24 results, this
     * yields 25 rows: the label, then 24 tag rows.
     */
    public void rebuildItems() {
        items.clear();

        PostTagItem item = new PostTagItem(this, 1);
        items.add(item);

        if (hasQuery()) {
            for (int i = 0; i < searchTags.size(); i++) {
                item = new PostTagItem(this, 2);
                item.tag = searchTags.get(i);
                items.add(item);
            }
        } else {
            // The pinned tag, when present, comes before the related ones; for example, a pinned
            // tag plus 3 related tags gives 5 rows with the label.
            if (pinnedTag != null) {
                item = new PostTagItem(this, 2);
                item.tag = pinnedTag;
                items.add(item);
            }
            for (int i = 0; i < relatedTags.size(); i++) {
                item = new PostTagItem(this, 2);
                item.tag = relatedTags.get(i);
                items.add(item);
            }
        }

        notifyDataSetChanged();
    }
}

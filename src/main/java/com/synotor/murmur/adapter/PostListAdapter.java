package com.synotor.murmur.adapter;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseObject;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.LayoutCallback;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.utils.ItemSelectionView;
import com.synotor.murmur.utils.ListViewProvider;

import java.util.ArrayList;
import java.util.Date;

/**
 * Feed of posts. Each row holds its own nested post-and-comment list, and the feed loads pages of
 * 12 as the user scrolls.
 */
public class PostListAdapter extends RecyclerView.Adapter<CommentsViewHolder> implements BackPressHandler, ItemSelectionView {
	private ArrayList<PostItem> items = new ArrayList<PostItem>();
	private LayoutInflater inflater;
	MainActivity activity; // parent activity
	private PostFetcher fetcher; // interface to fetch the post data
	private boolean postExpanded; // if a post of this list is expanded, used by paginator system
	ViewPool pool; // post detail view pool
	ListViewProvider loader; // list view provider added to every post detail view
	private Date lastRefreshTime; // refresh time for paging
	/**
	 * Twelve posts per request. Both refresh() and loadMore() pass this limit.
	 */
	private final int pageSize = 12; // page size for paging
	int page = 0; // current page number
	/**
	 * An empty string means no cursor; it is cleared on refresh and set to the last loaded id
	 * after each page.
	 */
	String lastPostId = ""; // last post id
	boolean loading = false; // indicate loading flag for paging
	boolean endReached = false; // indicate the last page has been reached

	// constructor
	public PostListAdapter(MainActivity activity, PostFetcher fetcher, ListViewProvider loader) {
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		this.fetcher = fetcher;
		this.loader = loader;
		this.pool = new ViewPool(activity, this, loader);

		// Ids come from PostItem.stableId, which counts up, so no two items get the same id.
		setHasStableIds(true);
	}

	// create a new view holder
	@Override
	public CommentsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.post_list_item_view, parent, false);
		return new CommentsViewHolder(this, view);
	}

	// bind view holder with data on list
	@Override
	public void onBindViewHolder(CommentsViewHolder holder, int position) {
		items.get(position).bindHolder(holder);

		// load the next page when the third last item is bound
		if (!loading && !endReached && items.size() >= 3 && position == (items.size() - 3)) {
			loadMore();
		}
	}

	@Override
	public void onViewRecycled(CommentsViewHolder holder) {
		super.onViewRecycled(holder);

		// Skips positions outside the list, such as a position that no longer exists after a
		// replace.
		int index = holder.getAdapterPosition();
		if (index < items.size() && index >= 0) {
			items.get(index).recycle();
		}
	}

	@Override
	public long getItemId(int position) {
		return items.get(position).stableId;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	/**
	 * A full replace creates new PostItems, with new ids and blank drafts, and then
	 * notifies the whole data set.
	 */
	public void replacePosts(ArrayList<ParseObject> records) {
		items.clear();
		for (int i = 0; i < records.size(); i++) {
			ParseObject record = records.get(i);
			items.add(new PostItem(this, i, record, this));
		}
		notifyDataSetChanged();
	}

	/**
	 * New items take positions after the old ones. Only the inserted range is announced, so
	 * existing rows are not rebound.
	 */
	public void appendPosts(ArrayList<ParseObject> records) {
		int oldSize = items.size();
		for (int i = 0; i < records.size(); i++) {
			int index = oldSize + i;
			ParseObject record = records.get(i);
			items.add(index, new PostItem(this, index, record, this));
		}
		notifyItemRangeInserted(oldSize, records.size());
	}

	/***************** interface for post expand mode control ***************/
	public void setPost(int position, ParseObject item) {
		items.get(position).setPost(item); // call item's set content
	}

	public boolean isExpanded(int position) {
		return items.get(position).isExpanded();
	}

	public void setExpanded(int position, boolean checked) {
		items.get(position).setExpanded(checked);
	}

	/**
	 * These three methods track whether a post of this list is expanded.
	 */
	public boolean hasExpandedPost() { // for paginator system
		return postExpanded;
	}

	public synchronized void markPostExpanded() { // for paginator system
		postExpanded = true;
	}

	public synchronized void clearPostExpanded() { // for paginator system
		postExpanded = false;
	}

	/************************* event handler ***********************************/
	public boolean handleBack() { // back key handler
		boolean result = false;
		for (int i = 0; i < items.size(); i++) {
			result = items.get(i).handleBack() || result;
		}
		return result;
	}

	/**
	 * Resets paging to the first page. The spinner is only shown if the fetch has not finished by
	 * the time the layout is ready.
	 */
	public void refresh(final SwipeRefreshLayout swipeRefresh) {
		lastRefreshTime = new Date();
		page = 0;
		this.endReached = false;
		this.loading = true;
		lastPostId = "";
		// Shared flag: RefreshResultCallback sets it to false, so RefreshStarter will not turn on
		// the spinner after the results have already come in.
		final bolts.Capture isVisible = new bolts.Capture<Boolean>();
		isVisible.set(true);

		LayoutCallback onReady = new RefreshStarter(this, isVisible, swipeRefresh);
		AccountUtils.whenLaidOut(swipeRefresh, onReady);

		bolts.Task<ArrayList<ParseObject>> items = fetcher.fetchPosts(page, pageSize, lastRefreshTime, lastPostId);

		items.continueWith(new RefreshResultCallback(this, isVisible, swipeRefresh));
	}

	// load more items on paging
	public void loadMore() {
		this.loading = true;
		if (this.page == 0) {
			this.lastRefreshTime = new Date();
		}

		bolts.Task<ArrayList<ParseObject>> items = fetcher.fetchPosts(page, pageSize, lastRefreshTime, lastPostId);
		items.continueWith(new LoadMoreCallback(this));
	}
}

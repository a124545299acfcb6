package com.synotor.murmur.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;

import com.parse.ParseObject;
import com.synotor.murmur.BackPressHandler;

/**
 * Per-post state that outlives the row view: the post, the comment draft, the expanded flag and a
 * lazily created detail adapter.
 */
class PostItem implements View.OnKeyListener, BackPressHandler {
	ParseObject post;
	private CommentsViewHolder holder;
	private PostDetailAdapter commentAdapter;
	private int position;
	private boolean expanded;
	final PostListAdapter owner;
	private PostListAdapter parent;
	String draft; // comment draft
	final long stableId;
	private static long lastId;

	public PostItem(PostListAdapter adapter, int position, ParseObject item, PostListAdapter parent) {
		this.owner = adapter;
		this.draft = "";
		this.expanded = false;
		// Ids count up, so no two items share one.
		this.stableId = ++lastId;
		this.position = position;
		this.post = item;
		this.parent = parent;
	}

	/**
	 * Gives the detail adapter's paginator back to the pool.
	 */
	public void recycle() {
		// return the comment adapter's paginator to the pool
		this.owner.pool.releaseItem(this.commentAdapter);
	}

	/**
	 * Order matters: the adapter is set on the list, a paginator is attached to it, and only then
	 * is the data refreshed.
	 */
	public void bindHolder(CommentsViewHolder holder) {
		this.holder = holder;

		PostDetailAdapter adapter = getCommentAdapter();
		holder.commentList.setAdapter(adapter);
		holder.commentList.setLayoutManager(new LinearLayoutManager(this.owner.activity));

		// take a paginator from the pool
		this.owner.pool.bindItem(adapter, holder);

		// bind data to holder items
		adapter.notifyDataSetChanged();

		// text input
		this.holder.commentInput.removeTextChangedListener(holder.draftWatcher);
		this.holder.commentInput.setText(this.draft);
		// One watcher per row, pointed at the post the row shows now.
		holder.draftWatcher = new DraftTextWatcher(this);
		this.holder.commentInput.addTextChangedListener(holder.draftWatcher);
		this.holder.commentInput.setOnKeyListener(this);

		// bind click event to commit button
		this.holder.okBtn.setOnClickListener(new CommentClickListener(this, this.holder, adapter));
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean value) {
		this.expanded = value;
	}

	public void setPost(ParseObject item) {
		this.post = item;
		getCommentAdapter().setPost(item);
	}

	/**
	 * Created on first use with the position and post at that moment; later posts arrive through
	 * setPost.
	 */
	public PostDetailAdapter getCommentAdapter() {
		if (this.commentAdapter == null) {
			this.commentAdapter = new PostDetailAdapter(this.owner.activity, this.post, this.position,
					this.owner.loader, this.parent);
		}
		return this.commentAdapter;
	}

	@Override
	public boolean handleBack() {
		if (this.commentAdapter == null) {
			return false;
		}
		return this.commentAdapter.handleBack();
	}

	@Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
		return false;
	}
}

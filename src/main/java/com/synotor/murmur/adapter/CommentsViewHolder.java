/*
 * Holds one row of the post list: the root layout, the nested comment list, the add-comment bar
 * with its input and ok button, and the container used when sharing. The views are looked up once
 * per holder, and the input and button are found inside the add-comment bar.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synotor.murmur.R;
import com.synotor.murmur.listView.PostAndCommentListView;

public class CommentsViewHolder extends RecyclerView.ViewHolder {
	final PostListAdapter adapter;
	public RelativeLayout root;
	public PostAndCommentListView commentList;
	public RelativeLayout addCommentBar;
	public EditText commentInput;
	public TextView okBtn;
	public ViewGroup shareContainer;
	/**
	 * Kept on the holder so that PostItem.bindHolder can detach the previous watcher before it
	 * attaches a new one for the post shown now.
	 */
	DraftTextWatcher draftWatcher;

	public CommentsViewHolder(PostListAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		this.root = (RelativeLayout) view;
		this.commentList = (PostAndCommentListView) view.findViewById(R.id.postAndCommentList);
		this.addCommentBar = (RelativeLayout) view.findViewById(R.id.addComment);
		this.commentInput = (EditText) this.addCommentBar.findViewById(R.id.commentInput);
		this.okBtn = (TextView) this.addCommentBar.findViewById(R.id.okBtn);
		this.shareContainer = (ViewGroup) view.findViewById(R.id.shareContainer);
	}
}

/*
 * Shows the chat for one post: a header with the post's avatar and nickname, post content that can
 * be expanded, a message list fed by ChatAdapter, and a text input with a send button. newInstance
 * stores the user and the post before attachment, and onCreateView refuses to build a view when
 * either is missing. Typed text is copied into messageText, which SendClickListener reads together
 * with adapter and messageInput, so those fields are package-visible. The adapter outlives view
 * recreation, and its notifying flag is off while the view is resumed and on after a pause or
 * after the view is destroyed.
 */
package com.synotor.murmur.chat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.BaseFragment;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.NavigationListener;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.ChatAdapter;

public class ChatFragment extends BaseFragment implements BackPressHandler, NavigationListener {

	/**
	 * Built once, on the first successful onCreateView, and reused by later views of this
	 * fragment; SendClickListener calls sendMessage on it.
	 */
	ChatAdapter adapter;
	/**
	 * Set in onAttach, which runs before onCreateView; the cast there fails with
	 * ClassCastException if the host is not a MainActivity.
	 */
	MainActivity activity;

	private View rootView;
	private ImageView avatarView;
	private TextView nicknameView;
	EditText messageInput;
	private ImageView sendButton;
	/**
	 * Mirrors the whole input text after each edit, so it holds "" again right after the send
	 * listener clears the input.
	 */
	String messageText = "";

	private RecyclerView chatList;
	private TextView contentView;
	private ImageView expandButton;
	/**
	 * Starts collapsed; only toggleExpanded flips it, and it keeps the expand button icon and the
	 * content visibility in step.
	 */
	private boolean expanded = false;

	private LinearLayoutManager layoutManager;

	private ParseUser user;
	private ParseObject post;

	/**
	 * Both values go through the setters; passing null for either makes isEmpty() true, so no view
	 * is ever built for that instance.
	 */
	public static ChatFragment newInstance(ParseUser user, ParseObject post) {
		ChatFragment chatFragment = new ChatFragment();
		chatFragment.setUser(user);
		chatFragment.setPost(post);
		return chatFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Without a user and a post there is nothing to show, so MainActivity resets its fragments
		// and no view is returned.
		if (isEmpty()) {
			activity.resetFragments();
			return null;
		}

		rootView = inflater.inflate(R.layout.fragment_chat, container, false);
		// Registered on every view creation and removed in onDestroyView(), so back presses reach
		// this fragment only while it has a view.
		activity.addBackPressHandler(this);

		avatarView = (ImageView) rootView.findViewById(R.id.avatar);
		nicknameView = (TextView) rootView.findViewById(R.id.nickname);
		contentView = (TextView) rootView.findViewById(R.id.postContent);
		expandButton = (ImageView) rootView.findViewById(R.id.expandBtn);
		chatList = (RecyclerView) rootView.findViewById(R.id.chatList);
		messageInput = (EditText) rootView.findViewById(R.id.messageInput);
		sendButton = (ImageView) rootView.findViewById(R.id.sendBtn);

		// set fragment stuff for this post (nickname, avatar)
		Drawable avatar = AvatarDrawables.getAvatarDrawable(activity, post);
		avatarView.setImageDrawable(avatar);
		nicknameView.setText(post.getString("nickname"));

		expandButton.setOnClickListener(new ExpandClickListener(this));

		// A new LinearLayoutManager is made for every view, because a RecyclerView layout manager
		// can be attached to only one RecyclerView at a time.
		layoutManager = new LinearLayoutManager(activity);
		// Only the first view builds the adapter, passing the user and post; recreated views
		// reattach the same instance.
		if (adapter == null) {
			adapter = new ChatAdapter(activity, chatList, layoutManager, user, post);
		}
		
		// Notifying is switched off on each new view and toggled again by onPause(), onResume() and
		// onDestroyView().
		adapter.setNotifying(false);
		chatList.setLayoutManager(layoutManager);
		chatList.setAdapter(adapter);
		
		// Only afterTextChanged is used. It overwrites messageText on every change, including the
		// setText("") in SendClickListener.
		messageInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable text) {
				messageText = text.toString();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

		});

		sendButton.setOnClickListener(new SendClickListener(this));

		return rootView;
	}

	@Override
	public void onPause() {
		super.onPause();
		if(adapter != null){
			adapter.setNotifying(true);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter != null){
			adapter.setNotifying(false);
		}
	}

	@Override
	public void onDestroyView() {
		// The adapter can still be null here, as in onPause() and onResume(), when onCreateView
		// returned early for an empty fragment.
		super.onDestroyView();
		activity.removeBackPressHandler(this);
		if(adapter != null){
			adapter.setNotifying(true);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (MainActivity) activity;
	}

	/**
	 * Always consumes the back press and leaves navigation to MainActivity.goBack().
	 */
	@Override
	public boolean handleBack() {
		activity.goBack();
		return true;
	}

	@Override
	public boolean isEmpty() {
		// True when either value was never set, e.g. newInstance(user, null).
		return (this.user == null || this.post == null);
	}

	/**
	 * The navigation callbacks are left empty; this fragment reacts only to its lifecycle.
	 */
	@Override
	public void onShown(int position) {

	}

	@Override
	public void onHidden(int position) {

	}

	@Override
	public void onRemoved(int position) {

	}

	public void setUser(ParseUser user) {
		this.user = user;
	}

	public void setPost(ParseObject post) {
		this.post = post;
	}

	/**
	 * Needs a created view, because it touches expandButton and contentView; it is reached only
	 * from the expand button's click listener. Expanding reloads the post's "content" field each
	 * time, and collapsing uses GONE, so the hidden text takes no layout space.
	 */
	public void toggleExpanded() {
		if (!expanded) {
			expanded = true;
			expandButton.setImageResource(R.drawable.collapse);
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(post.getString("content"));
		} else {
			expanded = false;
			expandButton.setImageResource(R.drawable.expand);
			contentView.setVisibility(View.GONE);
		}
	}

}

/*
 * Holds and fills the card for a single post inside a post detail list. The constructor looks up
 * every widget once. bind reads the adapter's post and liked flag and renders the nickname, time,
 * avatar, content with hashtags, the four counts and the comment and like icons, then attaches the
 * toggle and button listeners. Those listeners reach back through the holder to the detail
 * adapter, so the adapter's post, activity and paginator must be set before bind is called.
 */
package com.synotor.murmur.adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;

public class PostViewHolder extends RecyclerView.ViewHolder {
	final PostDetailAdapter adapter;
	public CardView cardView;
	public View container;
	public TextView nicknameView;
	public ImageView friendBadge;
	public TextView timeView;
	public ImageView avatarView;
	public TextView contentView;
	public ImageView likeBtn;
	public TextView likedNumView;
	public ImageView commentBtn;
	public TextView commentNumView;
	public ImageView messageBtn;
	public TextView messageNumView;
	public ImageView shareBtn;
	public TextView shareNumView;
	public ImageView optionsBtn;

	public PostViewHolder(PostDetailAdapter adapter, View view) {
		super(view);
		this.adapter = adapter;
		cardView = (CardView) view.findViewById(R.id.cardView);
		container = view.findViewById(R.id.container);
		nicknameView = (TextView) view.findViewById(R.id.nickname);
		friendBadge = (ImageView) view.findViewById(R.id.fromFriends);
		timeView = (TextView) view.findViewById(R.id.time);
		optionsBtn = (ImageView) view.findViewById(R.id.optionsBtn);
		contentView = (TextView) view.findViewById(R.id.content);
		avatarView = (ImageView) view.findViewById(R.id.avatar);
		likeBtn = (ImageView) view.findViewById(R.id.likeBtn);
		likedNumView = (TextView) view.findViewById(R.id.likedNum);
		commentBtn = (ImageView) view.findViewById(R.id.commentBtn);
		commentNumView = (TextView) view.findViewById(R.id.commentNum);
		messageBtn = (ImageView) view.findViewById(R.id.messageBtn);
		messageNumView = (TextView) view.findViewById(R.id.messageNum);
		shareBtn = (ImageView) view.findViewById(R.id.shareBtn);
		shareNumView = (TextView) view.findViewById(R.id.shareNum);
	}

	public void bind() {
		// Hands this holder to the paginator and makes both the whole card and the comment button
		// act as its toggles.
		adapter.paginator.setPostItemView(this);
		adapter.paginator.bindToggle(cardView);
		adapter.paginator.bindToggle(commentBtn);
		// getCreatedAt must return a date here, or this line throws.
		String time = AccountUtils.formatTime(adapter.activity, adapter.post.getCreatedAt().getTime());
		int avatarRes = AvatarDrawables.getAvatarRes(adapter.activity, adapter.post);
		String content = adapter.post.getString("content");
		String likedNum = AccountUtils.formatCount(adapter.post, "likedNum");
		String commentNum = AccountUtils.formatCount(adapter.post, "commentNum");
		String messageNum = AccountUtils.formatCount(adapter.post, "messageNum");
		String shareNum = AccountUtils.formatCount(adapter.post, "shareNum");
		// ParseObject.getBoolean returns false for a missing key, so a post without these fields
		// shows no friend badge and a locked comment icon.
		Boolean isFriend = adapter.post.getBoolean("isFriend");
		Boolean allowComment = adapter.post.getBoolean("allowComment");

		// update views
		if (isFriend) {
			friendBadge.setVisibility(View.VISIBLE);
		} else {
			friendBadge.setVisibility(View.GONE);
		}
		nicknameView.setText(adapter.post.getString("nickname"));
		timeView.setText(time);
		// Glide loads the avatar resource into the view, tied to the view's context.
		Glide.with(avatarView.getContext()).load(avatarRes).into(avatarView);
		adapter.linkifyHashtags(contentView, content);
		
		likedNumView.setText(likedNum);
		commentNumView.setText(commentNum);
		messageNumView.setText(messageNum);
		shareNumView.setText(shareNum);
		// allowComment changes only the icon; the comment button's toggle was bound above in
		// either case.
		if (allowComment) {
			commentBtn.setImageResource(R.drawable.post_comment);
		} else {
			commentBtn.setImageResource(R.drawable.post_comment_lock);
		}

		// LikeClickListener reads the same liked flag to choose between like and unlike.
		if (adapter.liked) {
			likeBtn.setImageResource(R.drawable.post_like_active);
		} else {
			likeBtn.setImageResource(R.drawable.post_like);
		}
		
		// setup listeners for buttons
		likeBtn.setOnClickListener(new LikeClickListener(this));
		// New listeners are made on every bind. Each one reads the post through this holder's
		// adapter when clicked, so it sees the adapter's post as it is at that moment.
		messageBtn.setOnClickListener(new AuthorClickListener(this));
		shareBtn.setOnClickListener(new ShareClickListener(this));
		optionsBtn.setOnClickListener(new OptionsClickListener(this));
	}

}

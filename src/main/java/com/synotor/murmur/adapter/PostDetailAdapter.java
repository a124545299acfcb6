package com.synotor.murmur.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.parse.ParseObject;
import com.parse.ParseUser;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.R;
import com.synotor.murmur.utils.ItemListView;
import com.synotor.murmur.utils.ItemSelectionView;
import com.synotor.murmur.utils.ListPresenter;
import com.synotor.murmur.utils.ListViewProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Shows one post with either a lock row or its comments; the flags expanded, showPost and
 * showComments together choose the layout.
 */
public class PostDetailAdapter extends RecyclerView.Adapter implements BackPressHandler, ItemListView
{
    // our activity
    MainActivity activity;

    // contains the current post
    ParseObject post;

    // keeps track of comments on the post
    ArrayList<ParseObject> comments = new ArrayList<>();

    // should we show the lock or comment rows under the post
    boolean expanded = false;
    /**
     * expanded=true with both showPost and showComments false is invalid; count and view type then
     * return -1.
     */
    boolean showPost = true;
    boolean showComments = false;

    // for paging
    boolean loadingMore = false;
    boolean reachedEnd = false;
    /**
     * page is the next page to fetch; each successful fetch raises it by one.
     */
    int page = 0;

    // the time of this refresh
    private Date lastRefresh;

    // used to create view holder
    private LayoutInflater inflater;

    // reference to the feed row holding this post
    CommentsViewHolder parentHolder;

    /**
     * Kept locally and changed by one on each like toggle; it is only reset from the post.
     */
    private int likeCount;
    boolean liked;

    // the index of post on newsfeed
    final int postIndex;

    ItemSelectionView postList;

    // a proxy that handles back press
    ListPresenter paginator;

    private ListViewProvider listViewProvider;

    public PostDetailAdapter(
            MainActivity activity,
            ParseObject post,
            int postIndex,
            ListViewProvider listViewProvider,
            ItemSelectionView postList)
    {
        this.activity = activity;
        this.post = post;
        this.listViewProvider = listViewProvider;
        this.postList = postList;
        this.postIndex = postIndex;

        // Both values come from the post once here and again in setPost.
        this.liked = post.getBoolean("liked");
        this.likeCount = post.getInt("likedNum");

        // inflater for creating view holder
        inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void attach(CommentsViewHolder parent, ListPresenter paginator)
    {
        // A paginator must be attached before binding, since linkifyHashtags calls it without a
        // null check.
        this.paginator = paginator;
        this.paginator.setLayout(parent);

        // keep a reference to the parent holder
        // so that we can scroll its comment list
        parentHolder = parent;

        // update the list view
        notifyDataSetChanged();
    }

    /**
     * Hands over the paginator and clears the field, so handleBack returns false afterwards.
     */
    public ListPresenter takePaginator()
    {
        ListPresenter p = paginator;
        paginator = null;
        return p;
    }

    public void setPost(ParseObject post)
    {
        this.post = post;

        this.liked = post.getBoolean("liked");
        this.likeCount = post.getInt("likedNum");

        notifyDataSetChanged();
    }

    // create a new view holder based on given view type
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Unknown view types return null, which RecyclerView does not accept.
        RecyclerView.ViewHolder viewHolder = null;
        View view = null;

        switch (viewType)
        {
            case 0: // post view
                view = inflater.inflate(R.layout.post_card, parent, false);
                viewHolder = new PostViewHolder(this, view);
                break;

            case 1: // comments
                view = inflater.inflate(R.layout.comment_item, parent, false);
                viewHolder = new CommentViewHolder(this, view);
                break;

            case 2: // lock view
                view = inflater.inflate(R.layout.comment_lock, parent, false);
                viewHolder = new LockViewHolder(this, view);
                break;

            default:
                break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // first, bind the view with data, a view has three types:
        // post, comment and lock
        // then load more comments when sliding to the end of comments

        // bind the view with data
        int viewType = getItemViewType(position);
        switch (viewType)
        {
            case 0:
                PostViewHolder pvh = (PostViewHolder)holder;
                pvh.bind();
                break;

            case 1:
                CommentViewHolder cvh = (CommentViewHolder)holder;
                cvh.bindComment(position);
                break;

            case 2:
                break;
        }

        // load more comments if necessary
        if (!loadingMore && !reachedEnd && comments.size() >= 3 &&
                position == comments.size() - 3)
        {
            loadMoreComments();
        }
    }

    @Override
    public int getItemCount()
    {
        // count stays -1 for the invalid all-hidden setting.
        int count = -1;

        if (!expanded)
        {
            count = 1;
        } else
        {
            if (showPost && showComments)
            {
                count = comments.size() + 1;
            } else if (showPost && !showComments)
            {
                // Two rows: the post and the lock item.
                count = 2;
            } else if (!showPost && showComments)
            {
                count = comments.size();
            } else
            {
                Log.e("getItemCount", "worng setting with showing nothing");
            }
        }

        return count;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Collapsed, position 0 is the post; any other position gives -1.
        int viewType = 0;

        // if not expanded, we only have the post view
        if (!expanded)
        {
            if (position != 0)
            {
                Log.e("getItemViewType", "wrong position when not expanded: " + position);
                viewType = -1;
            }
        }

        // when displaying both post view and comments
        // position 0 is post view, the rest are comments
        else
        {
            if (showPost && showComments)
            {
                if (position == 0)
                {
                    viewType = 0;
                } else if (position < comments.size() + 1)
                {
                    // Comment i is at position i+1, matching bindComment's position - 1.
                    viewType = 1;
                } else
                {
                    Log.e("getItemViewType", "wrong position when showing post and comment: "
                            + position);
                    viewType = -1;
                }
            }

            // when we are only showing post view
            // position 0 -> post view, 1 -> comment lock item
            else if (showPost && !showComments)
            {
                if (position == 0)
                {
                    viewType = 0;
                } else if (position == 1)
                {
                    viewType = 2;
                } else
                {
                    Log.e("getItemViewType", "wrong position when showing post and comment lock: "
                            + position);
                    viewType = -1;
                }
            }

            // when we are only showing comments
            else if (!showPost && showComments)
            {
                if (position < comments.size())
                {
                    viewType = 1;
                } else
                {
                    Log.e("getItemViewType", "wrong position when showing comment only: "
                            + position);
                    viewType = -1;
                }
            } else
            {
                Log.e("getItemViewType", "invalid setting with showing nothing");
                viewType = -1;
            }
        }

        return viewType;
    }

    @Override
    public ParseObject getPost()
    {
        return post;
    }

    @Override
    public int getPostIndex()
    {
        return postIndex;
    }

    @Override
    public boolean handleBack()
    {
        // Without a paginator back is not handled.
        return paginator == null ? false : paginator.handleBack();
    }

    // should only show post view
    @Override
    public void showPostOnly()
    {
        // Collapsed: only the post row.
        expanded = false;
        showPost = true;
        showComments = false;
        notifyDataSetChanged();
    }

    // should show post view and lock
    @Override
    public void showPostAndLock()
    {
        expanded = true;
        showPost = true;
        showComments = false;
        notifyDataSetChanged();
    }

    // should show post view and comment
    @Override
    public void showPostAndComments()
    {
        // Comments stay in memory, so they are loaded only when the list is empty.
        expanded = true;
        showPost = true;
        showComments = true;
        notifyDataSetChanged();

        // if comments is empty, load comments
        if (comments.size() == 0)
        {
            loadComments();
        }
    }

    // should only show comments
    @Override
    public void showCommentsOnly()
    {
        expanded = true;
        showPost = false;
        showComments = true;
        notifyDataSetChanged();
    }

    @Override
    public boolean isExpanded()
    {
        // isExpanded and setExpanded use postList keyed by postIndex, not the comment list.
        return postList.isExpanded(postIndex);
    }

    @Override
    public void setExpanded(boolean expanded)
    {
        postList.setExpanded(postIndex, expanded);
    }

    // show options in the options bar
    final void showPostOptions()
    {
        // construct the alert dialog
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(activity,
                R.layout.post_option_dialog_item, R.id.title);

        // add the options
        adapter.add(activity.getString(R.string.block_post));
        adapter.add(activity.getString(R.string.report_post));

        if (isAuthor())
        {
            // Remove is only offered to the author, so choice 2 appears only then.
            adapter.add(activity.getString(R.string.remove_post));
        }

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setAdapter(adapter, new PostOptionsListener(this)).create();

        // change padding of the dialog
        ListView listView = dialog.getListView();
        int dialogPadding = AccountUtils.dimenToPx(activity, R.dimen.dialog_padding);
        listView.setPadding(dialogPadding, 0, dialogPadding, 0);
        listView.setDivider(new ColorDrawable(activity.getResources()
                .getColor(R.color.tiffany_blue)));
        int dividerHeight = activity.getResources().getDimensionPixelSize(R.dimen.divider_height);
        listView.setDividerHeight(dividerHeight);
        dialog.show();
    }

    public void showReportDialog()
    {
        // inflate the dialog view
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_report_post, null, false);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        // set listener for the checkboxes
        int[] checkBoxes =
                { R.id.pornographic, R.id.violence, R.id.menace, R.id.personalAttack,
                        R.id.verbalAbuse, R.id.other, };

        // report reasons
        final ArrayList<String> reasons = new ArrayList<>();

        // collects the checked reasons
        ReportReasonListener reasonListener = new ReportReasonListener(this, reasons);

        for (int id : checkBoxes)
        {
            CheckBox checkBox = (CheckBox)view.findViewById(id);
            checkBox.setOnCheckedChangeListener(reasonListener);
        }

        // set listener for the button
        TextView reportBtn = (TextView)view.findViewById(R.id.reportBtn);
        reportBtn.setOnClickListener(new SubmitReportListener(this, reasons, dialog));

        // show the dialog
        dialog.show();
    }

    public void loadComments()
    {
        // A fresh load restarts at page 0 and fixes a new cutoff time for all following pages.
        page = 0;
        lastRefresh = new Date();
        reachedEnd = false;
        loadingMore = true;

        // 12 per page must match the end checks in the callbacks.
        AccountUtils.fetchComments(activity, post, page, 12, lastRefresh).continueWith(
                new FirstCommentsCallback(this));
    }

    // called when scrolling to the bottom
    public void loadMoreComments()
    {
        loadingMore = true;
        // Page 0 here means no first page succeeded, so a new cutoff time is taken.
        if (page == 0)
        {
            lastRefresh = new Date();
        }
        // loadingMore is set first so repeated binds do not start a second fetch.
        AccountUtils.fetchComments(activity, post, page, 12, lastRefresh).continueWith(new NextCommentsCallback(this));
    }

    public void addComment(ParseObject comment)
    {
        // add to our list of comments and refresh
        comments.add(comment);
        // Added comments are not counted in page, so a later fetch can return this comment again.
        notifyDataSetChanged();

        // scroll the comment list to the comment
        parentHolder.commentList.scrollToPosition(comments.size() - 1);
    }

    // update like view with given value
    public void updateLikeView(boolean newLiked, PostViewHolder pvh)
    {
        liked = newLiked;
        if (liked)
        {
            // The count moves by one per call; calling twice with the same value counts twice.
            likeCount++;
            pvh.likeBtn.setImageResource(R.drawable.post_like_active);
        } else
        {
            likeCount--;
            pvh.likeBtn.setImageResource(R.drawable.post_like);
        }
        pvh.likedNumView.setText(String.valueOf(likeCount));
    }

    public void linkifyHashtags(TextView view, String text)
    {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // A new builder from a String has no spans, so this clear does nothing.
        ssb.clearSpans();

        // A tag runs from # up to whitespace, a CJK comma or full stop, or the next #; a lone "#"
        // also matches.
        Pattern p = Pattern.compile("#" + "[^\\s，。#]*");
        Matcher m = p.matcher(text);

        while (m.find())
        {
            String matched = m.group();
            int start = m.start(0);
            int end = m.end(0);
            // Each tag gets its own flag, so each tag opens once per bind.
            final bolts.Capture allowShow = new bolts.Capture<>();
            allowShow.set(true);

            ssb.setSpan(new HashtagSpan(this, allowShow, matched), start, end, Spanned
                    .SPAN_INCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan colorSpan =
                    new ForegroundColorSpan(activity.getResources()
                            .getColor(R.color.tiffany_blue));
            ssb.setSpan(colorSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            // bold
            ssb.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        view.setText(ssb);
        // The end ellipsis is set with link movement; the text shows whole unless maxLines is set.
        view.setEllipsize(TextUtils.TruncateAt.END);
        view.setMovementMethod(LinkMovementMethod.getInstance());

        paginator.bindToggle(view);
    }

    // check if this is a post by currentUser
    public boolean isAuthor()
    {
        // Throws if the post has no author.
        ParseUser author = post.getParseUser("author");

        return author.getObjectId().equals(activity.currentUser.getObjectId());
    }
}

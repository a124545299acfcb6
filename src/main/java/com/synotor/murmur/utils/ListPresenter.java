package com.synotor.murmur.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.synotor.murmur.AccountUtils;
import com.synotor.murmur.BackPressHandler;
import com.synotor.murmur.MainActivity;
import com.synotor.murmur.NavigationListener;
import com.synotor.murmur.R;
import com.synotor.murmur.adapter.CommentsViewHolder;
import com.synotor.murmur.adapter.PostViewHolder;
import com.synotor.murmur.listView.ControllableRecyclerView;
import com.synotor.murmur.listView.ControllableSwipeRefreshView;

/**
 * Expands and collapses the selected post together with its comments and
 * listens to animation callbacks to control the animation flow. Basic
 * responsibilities of Presenter are;
 * Buffer size and offset information of the views that take place in animation
 * 1) Expand current post
 * 2) Collapse current post
 * 3) Handle back press
 * Animation flow that this class is managing is as follows
 * 1. toggle clicked
 * 2. measureContainer
 * 3. measureList
 * 4. expand animations
 * 5. toggle clicked again or back pressed
 * 6. collapse animations
 */
public class ListPresenter implements NavigationListener, BackPressHandler {
    private MainActivity activity;
    RelativeLayout postContainer; // parent container of post item and comments
    PostViewHolder postItemView; // post item view
    private int lineCount; // line count of truncated post
    private CommentsViewHolder layout; // all views that forms comments UI

    /**
     * Measured size of the post container.
     * [ x , y ] where x = width, y = height
     */
    Integer[] containerSize = {0, 0};
    /**
     * Measured size of the recycler view.
     * [ x , y ] where x = width, y = height
     */
    Integer[] listSize = {0, 0};
    /**
     * Horizontal and vertical offsets of the post container.
     * [ x , y ]
     */
    Float[] containerOffsets = {0f, 0f};
    /**
     * Horizontal and vertical offsets of the recycler view.
     * [ x , y ]
     */
    Float[] listOffsets = {0f, 0f};
    /**
     * Measured width of the inner container of the post item view.
     */
    int contentWidth = 0;
    /**
     * Last animated height of the post content text view.
     */
    int commentHeight = 0;
    /**
     * True while an expand or collapse animation is running.
     */
    boolean animating = false;
    /**
     * True while the presenter is attached.
     */
    public boolean active = false;
    /**
     * Repeating shift animator; kept to cancel it.
     */
    private ValueAnimator animator;
    public ListViewProvider listHost;
    public ItemSelectionView postHost;
    public ItemListView commentHost;

    /**
     * Call this before expand, collapse or any callback, since they use the hosts without null
     * checks. setLayout and setPostItemView must also run before expand.
     */
    public void attach (MainActivity context, ListViewProvider listInterface, ItemSelectionView postInterface, ItemListView commentInterface) {
        activity = context;
        listHost = listInterface;
        postHost = postInterface;
        commentHost = commentInterface;
        // The truncated line count; createHeightAnimator multiplies it by the line height to get
        // the collapsed text height.
        lineCount = context.getResources().getInteger(R.integer.post_line_count);
        active = true;
        commentInterface.setExpanded(false);
    }


    /**
     * Resets every field to its state before attach. After this, attach, setLayout and
     * setPostItemView are needed again.
     */
    public void detach () {
        activity = null;
        layout = null;
        postItemView = null;
        postContainer = null;
        // The arrays are zeroed in place rather than replaced, because LayoutReadyListener writes
        // into these same array objects.
        for (int i = 0; i < 2; i++) {
            containerSize[i] = 0;
            listSize[i] = 0;
            containerOffsets[i] = 0f;
            listOffsets[i] = 0f;
        }
        contentWidth = 0;
        lineCount = 0;
        commentHeight = 0;
        animating = false;
        active = false;
        // A post still expanded keeps its endless shift animator running, so it is stopped here.
        if (animator != null) {
            animator.cancel();
        }
        animator = null;
        listHost = null;
        postHost = null;
        commentHost = null;
    }


    /**
     * Clears the comment list and shrinks the post container by the given
     * difference.
     */
    @Override
    public void onShown(int diff) {
        commentHost.showCommentsOnly();
        // Uses the current laid-out height, so repeated calls accumulate: a 400 px container with
        // diff 50 becomes 350, then 300.
        int newHeight = postContainer.getHeight() - diff;
        ViewGroup.LayoutParams layoutParams = postContainer.getLayoutParams();
        layoutParams.height = newHeight;
        postContainer.setLayoutParams(layoutParams);
    }


    /**
     * Refreshes the comment list and grows the post container by the given
     * difference.
     */
    @Override
    public void onHidden(int diff) {
        commentHost.showPostAndComments();
        // The reverse of onShown: a 300 px container with diff 50 becomes 350.
        int newHeight = postContainer.getHeight() + diff;
        ViewGroup.LayoutParams layoutParams = postContainer.getLayoutParams();
        layoutParams.height = newHeight;
        postContainer.setLayoutParams(layoutParams);
    }


    /**
     * Shrinks the post container by the given difference.
     */
    @Override
    public void onRemoved(int diff) {
        int newHeight = postContainer.getHeight() - diff;
        ViewGroup.LayoutParams layoutParams = postContainer.getLayoutParams();
        layoutParams.height = newHeight;
        postContainer.setLayoutParams(layoutParams);
    }


    /**
     * Each click either expands or collapses, depending on commentHost.
     */
    public void bindToggle(View view) {
        view.setOnClickListener(new ToggleClickListener(this));
    }


    /**
     * Function to call when collapsed post is about to expand. This method
     * returns immediately if required conditions are not met.
     */
     public void expand() {
        // return if already expanded or an animation is currently playing
        if (commentHost.isExpanded()|| animating) {
            return;
        }

        if (postHost.hasExpandedPost()) {
            return;
        }

        postHost.markPostExpanded();
        commentHost.setExpanded(true);
        // set animating to true
        animating = true;
        boolean shouldShowInput = commentHost.getPost().getBoolean("allowComment");
        // The presenter registers as back-press handler only when comments are allowed. collapse
        // removes it in both cases.
        if (shouldShowInput) {
            layout.addCommentBar.setVisibility(View.VISIBLE);
            commentHost.showPostAndComments();
            activity.addBackPressHandler(this);
        } else {
            layout.addCommentBar.setVisibility(View.GONE);
            commentHost.showPostAndLock();
        }
        // disable refreshing and scrolling of the list
        ControllableSwipeRefreshView swipeRefresh = listHost.getSwipeRefreshView();
        ControllableRecyclerView list = listHost.getRecyclerView();
        swipeRefresh.setUpdatable(false);
        list.setScrollable(false);

        // Sizes must be stored before any animator is built, because each animator copies its
        // start and end values at creation. The re-measure after layout therefore affects only the
        // later collapse.
        measureContainer();
        measureList();
        // Starts the repeating shift animator, which runs until CollapseEndListener cancels it.
        animateHighlight(true);

        // animate responsible metrics to match the expanded state.
        ValueAnimator containerListAnimator = createSlideAnimator();

        ValueAnimator postWidthAnimator = createIntAnimator(
                containerSize[0], listSize[0], postItemView.cardView, 0) ;
        // Equal start and end hold the inner container at its measured width while the card around
        // it widens.
        ValueAnimator postInnerWidthAnimator = createIntAnimator(
                contentWidth, contentWidth, postItemView.container, 0) ;
        ValueAnimator containerWidthAnimator = createIntAnimator(
                containerSize[0], listSize[0], postContainer, 0) ;
        ValueAnimator containerHeightAnimator = createIntAnimator(
                containerSize[1], listSize[1], postContainer, 1) ;
        ValueAnimator containerOffsetAnimator = createFloatAnimator(
                containerOffsets[0], listOffsets[0], postContainer, 0);
        ValueAnimator contentHeightAnimator = createHeightAnimator(0) ;

        // clear the animating flag when the container animation ends.
        containerWidthAnimator.addListener(new ReleaseListener(this));
        // start all animations together.
        containerListAnimator.start();
        postWidthAnimator.start();
        postInnerWidthAnimator.start();
        containerWidthAnimator.start();
        containerHeightAnimator.start();
        containerOffsetAnimator.start();
        contentHeightAnimator.start();
        // if comments are allowed, animate the comment bar in.
        if (shouldShowInput) {
            ValueAnimator marginAnimator = createMarginAnimator(0) ;
            marginAnimator.start();
        }
        // block touches on the comment input while animating.
        layout.commentInput.setOnTouchListener (new TouchBlockListener(this));
    }


    /**
     * Function to call when expanded post is about to collapse. This method
     * returns immediately if required conditions are not met.
     */
    public void collapse() {
        // return if not expanded, an animation is currently playing or no post of the list is expanded
        if (!commentHost.isExpanded()|| animating || !postHost.hasExpandedPost()) {
            return;
        }
        // set animating to true
        animating = true;
        commentHost.setExpanded(false);
        activity.removeBackPressHandler(this);

        // Reads the same flag as expand, so the comment bar animates out only when it animated in.
        boolean shouldShowInput = commentHost.getPost().getBoolean("allowComment");

        // enable refreshing and scrolling of the list
        ControllableSwipeRefreshView swipeRefresh = listHost.getSwipeRefreshView();
        ControllableRecyclerView list = listHost.getRecyclerView();
        swipeRefresh.setUpdatable(true);
        list.setScrollable(true);

        // animate responsible metrics to match the collapsed state.
        ValueAnimator postWidthAnimator = createIntAnimator (
                listSize[0], containerSize[0], postItemView.cardView, 0);
        ValueAnimator postInnerWidthAnimator = createIntAnimator (
                contentWidth, contentWidth, postItemView.container, 0);
        ValueAnimator containerWidthAnimator = createIntAnimator (
                listSize[0], containerSize[0], postContainer, 0);
        ValueAnimator containerHeightAnimator =
                createIntAnimator(listSize[1], containerSize[1], postContainer, 1);
        ValueAnimator containerOffsetAnimator = createFloatAnimator(
                listOffsets[0], containerOffsets[0], postContainer, 0);
        // Flag 1 starts from commentHeight, the last height written during expand, so the text
        // shrinks from wherever it stopped.
        ValueAnimator contentHeightAnimator = createHeightAnimator(1);

        // finish the collapse when the container animation ends.
        containerWidthAnimator.addListener(new CollapseEndListener(this));
        // start all animations together.
        postWidthAnimator.start();
        postInnerWidthAnimator.start();
        containerWidthAnimator.start();
        containerHeightAnimator.start();
        containerOffsetAnimator.start();
        contentHeightAnimator.start();

        // if comments are allowed, animate the comment bar out.
        if (shouldShowInput) {
            ValueAnimator marginAnimator = createMarginAnimator (1);
            marginAnimator.start();
        }
    }


    /**
     * Measures the post container and the inner width of the post item
     * view, and measures them again once the container is laid out.
     */
    private void measureContainer() {
        // Measured sizes can be stale before the next layout pass, so whenLaidOut measures again
        // once the container is laid out.
        measureGroup(containerSize, containerOffsets, postContainer);
        contentWidth = postItemView.container.getMeasuredWidth();

        AccountUtils.whenLaidOut(postContainer, new LayoutReadyListener(this));
    }


    /**
     * Measures the recycler view and registers a callback for when it is
     * laid out.
     */
    private void measureList() {
        ControllableRecyclerView list = listHost.getRecyclerView();
        measureGroup(listSize, listOffsets, list);

        AccountUtils.whenLaidOut(list, new RecyclerRefreshAction(this, list));
    }


    /**
     * Helper function to store the measured size and the offsets of a given
     * view into the given arrays. Does nothing for a null view.
     */
    public void measureGroup(Integer[] sizeArray, Float[] offsetArray, ViewGroup view) {
        // A null view leaves the arrays holding their previous values.
        if (view != null) {
            sizeArray[0] = view.getMeasuredWidth();
            sizeArray[1] = view.getMeasuredHeight();
            offsetArray[0] = ViewHelper.getX(view);
            offsetArray[1] = ViewHelper.getY(view);
        }
    }


    /**
     * Function to create int animator of a given view from the given start
     * value to the end value, applied with the given effect.
     * duration = 200,
     * interpolator = AccelerateDecelerateInterpolator
     */
    private <T extends View> ValueAnimator createIntAnimator(int startInt, int endInt,
                                                         final T view, int effect) {
        // Callers pass effect 0 with widths and 1 with heights, in the index order of the size
        // arrays.
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{startInt, endInt});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);
        LayoutSizeCallback listener = new LayoutSizeCallback(this, view, effect);
        animator.addUpdateListener(listener);
        return animator;
    }


    /**
     * Function to create an endlessly repeating animator holding the
     * negative item margin, applied to the recycler view and its layout
     * manager.
     * duration = 100,
     * interpolator = LinearInterpolator,
     * repeatCount = -1
     */
    private ValueAnimator createShiftAnimator() {
        ControllableRecyclerView list = listHost.getRecyclerView();
        LinearLayoutManager layoutManager = listHost.getLayoutManager();

        int margin = activity.getResources().getDimensionPixelSize(R.dimen.post_list_item_margin);
        // Start equals end, so every update delivers the same value. For example, a 16 px margin
        // yields -16 on each repeat.
        int start = -margin;
        int end = start;
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(100L);
        animator.setRepeatCount(ValueAnimator.INFINITE);

        ScrollToValueCallback listener = new ScrollToValueCallback (this, list, layoutManager);
        animator.addUpdateListener(listener);
        return animator;
    }


    /**
     * Function to create slide animator from the distance between the
     * comments root and the recycler view top to the negative item margin,
     * applied through the layout manager.
     * duration = 200,
     * interpolator = AccelerateDecelerateInterpolator
     */
    private ValueAnimator createSlideAnimator() {
        ControllableRecyclerView list = listHost.getRecyclerView();
        LinearLayoutManager layoutManager = listHost.getLayoutManager();

        int listTop = list.getTop();
        int parentTop = layout.root.getTop();
        int margin = activity.getResources().getDimensionPixelSize(R.dimen.post_list_item_margin);
        // Example: comments root top 300, list top 100 and a 16 px margin slide from 200 to -16.
        int start = parentTop - listTop;
        int end = -margin;
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);

        ScrollCallback listener = new ScrollCallback(this, layoutManager);
        animator.addUpdateListener(listener);

        return animator;
    }


    /**
     * Function to create float animator of a given view from the given start
     * value to the end value, applied with the given effect.
     * duration = 200,
     * interpolator = AccelerateDecelerateInterpolator
     */
    private <T extends View> ValueAnimator createFloatAnimator(float startFloat, float endFloat, final T view, int effect) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{startFloat, endFloat});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);
        FloatUpdateListener listener = new FloatUpdateListener(this, effect, view);
        animator.addUpdateListener(listener);
        return animator;
    }


    /**
     * Function to create int animator of the post content text view to change
     * height between collapsed and expanded sizes. The collapsed height is
     * the truncated line count times the line height.
     * duration = 200,
     * interpolator = AccelerateDecelerateInterpolator
     */
    private ValueAnimator createHeightAnimator(int flag) {
        TextView object = postItemView.contentView;
        int start;
        int end;
        int lineHeight = object.getLineHeight();
        // Flag 0 is used by expand, any other flag by collapse.
        if (flag == 0) {
            // remove the line limit to read the full line count
            object.setMaxLines(Integer.MAX_VALUE);
            start = lineCount * lineHeight;
            end = object.getLineCount() * lineHeight;
            // The end is clamped to at least the truncated height, so short text never shrinks.
            // Three truncated lines, two real lines and a 20 px line height give 60 to 60.
            end = end > start ? end : start;
        }
        else {
            // Starts from the last height HeightUpdateListener recorded.
            start = commentHeight;
            end = lineCount * lineHeight;
        }

        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(200L);

        HeightUpdateListener listener = new HeightUpdateListener(this, object);
        animator.addUpdateListener(listener);
        return animator;
    }


    /**
     * Function to create int animator of the bottom margin of the comment
     * bar. Flag 0 moves it in, otherwise it moves out and is hidden at the end.
     * duration = 200,
     * interpolator = AccelerateDecelerateInterpolator
     */
    private ValueAnimator createMarginAnimator(int flag) {
        RelativeLayout addCommentBar = layout.addCommentBar;
        // The comment bar height. A value of 56 px animates the bottom margin between -56 and 0.
        int width = activity.getResources().getDimensionPixelSize(R.dimen.add_comment_height);
        int start;
        int end;
        // The bar is made visible in both directions so the outgoing slide can be seen.
        // FadeOutListener hides it at the end for flag 1.
        addCommentBar.setVisibility(View.VISIBLE);

        if (flag == 0) {
            start = -width;
            end = 0;
        }
        else {
            start = 0;
            end = -width;
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{start, end});
        animator.setDuration(200L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        MarginUpdateListener listener = new MarginUpdateListener(this, addCommentBar);
        animator.addUpdateListener(listener);
        FadeOutListener onEnd = new FadeOutListener(this, flag, addCommentBar);
        animator.addListener(onEnd);
        return animator;
    }


    /**
     * Starts a new shift animator or cancels the running one.
     */
    public void animateHighlight(boolean highlight) {
        // Calling with false requires an earlier true call since attach, because animator is null
        // until then.
        if (highlight) {
            animator = createShiftAnimator();
            animator.start();
        }
        else {
            animator.cancel();
        }
    }


    /**
     * Handle back press delegate. Collapses an expanded post. True value
     * means the event is handled.
     */
    @Override
    public boolean handleBack() {
        // Three cases. When expanded and idle, it collapses and consumes the press. When idle and
        // not expanded, it passes the press on. While animating, it consumes the press so it
        // cannot interrupt.
        boolean result;
        if (commentHost.isExpanded() && !animating) {
            collapse();
            result = true;
        }
        else if (!animating) {
            result = false;
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Setter of layout variable for use of other functions.
     */
    public void setLayout(CommentsViewHolder layoutView) {
        // postContainer is always the comments root, so measuring and resizing act on that view.
        layout = layoutView;
        postContainer = layoutView.root;
    }


    /**
     * Setter of post item view variable.
     */
    public void setPostItemView(PostViewHolder view) {
        postItemView = view;
    }
}

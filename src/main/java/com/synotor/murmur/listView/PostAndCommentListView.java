/*
 * A RecyclerView subclass that keeps an expanded flag, true by default and set through
 * setExpanded. Its onDraw and onMeasure call straight through to RecyclerView without changing
 * drawing or size.
 */
package com.synotor.murmur.listView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class PostAndCommentListView extends RecyclerView{

    private boolean expanded = true;

    public PostAndCommentListView(Context context) {
        super(context);
    }

    public PostAndCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostAndCommentListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onDraw(Canvas c) {
        super.onDraw(c);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring is left entirely to RecyclerView and its layout manager.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

}

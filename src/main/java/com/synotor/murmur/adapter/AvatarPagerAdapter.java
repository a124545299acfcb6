/*
 * Pages through avatar categories, one page per category, and each page is a four-column
 * RecyclerView grid. Grid adapters are cached by position in avatarAdapters, so a page that is
 * rebuilt after being destroyed can reuse its adapter. Every grid reports picks to the same
 * AvatarSelectListener.
 */
package com.synotor.murmur.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.parse.ParseUser;
import com.synotor.murmur.AvatarDrawables;
import com.synotor.murmur.R;

import java.util.ArrayList;
import java.util.Collections;

public class AvatarPagerAdapter extends PagerAdapter {
    private LayoutInflater inflater;
    private Context context;
    private AvatarSelectListener listener;
    private ParseUser user;
    private ArrayList<String> categories;
    private ArrayList<AvatarGridAdapter> avatarAdapters;

    public AvatarPagerAdapter(Context context, ParseUser user, AvatarSelectListener listener) {
        super();

        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
        this.listener = listener;
        this.user = user;
        this.categories = new ArrayList<String>();
        this.avatarAdapters = new ArrayList<AvatarGridAdapter>();

        // get avatar categories
        Collections.addAll(categories, AvatarDrawables.getCategories());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page object is the RecyclerView that instantiateItem returns, so an identity
        // comparison is enough.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.avatar_grid_view, container, false);

        // Creates the grid adapter the first time a position is shown; later calls for the same
        // position reuse the cached one.
        if (position >= avatarAdapters.size() || avatarAdapters.get(position) == null) {
            avatarAdapters.add(position, new AvatarGridAdapter(context, categories.get(position), listener));
        }

        recyclerView.setAdapter(avatarAdapters.get(position));
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        container.addView(recyclerView);
        return recyclerView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes only the view; the cached grid adapter stays in avatarAdapters for the next
        // instantiation.
        container.removeView((View) object);
    }
}

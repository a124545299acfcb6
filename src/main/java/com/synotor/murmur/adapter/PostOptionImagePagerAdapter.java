/*
 * Pages through a fixed set of drawable images, inflating one post_option_image_item view per page
 * and naming each page from a parallel array of string resource ids. The view returned by
 * instantiateItem doubles as the pager's key object. isViewFromObject compares that object by
 * identity, and destroyItem removes it.
 */
package com.synotor.murmur.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synotor.murmur.R;

public class PostOptionImagePagerAdapter extends PagerAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Its length sets the page count; titleResIds needs at least as many entries for getPageTitle
     * to cover every page.
     */
    private int[] imageResIds;
    private int[] titleResIds;

    public PostOptionImagePagerAdapter(Context context, int[] imageResIds, int[] titleResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
        this.titleResIds = titleResIds;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageResIds.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The cast requires the inflated layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.post_option_image_item, container, false);

        ImageView imgView = (ImageView) itemView.findViewById(R.id.image);
        imgView.setImageResource(imageResIds[position]);

        // The view is added by hand because inflate was told not to attach it.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((RelativeLayout) object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getResources().getString(titleResIds[position]);
    }
}

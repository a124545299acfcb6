/*
 * Shows the login screens as pages in a ViewPager, with a tab indicator above it. onAttach stores
 * the host as a LoginActivity and fails at once if the host is another type. onCreateView then
 * inflates the layout and builds the page adapter from the child fragment manager and that
 * activity. It binds the adapter to the pager and the pager to the indicator. The fragment
 * receives page-change callbacks through the indicator but takes no action on them.
 */
package com.synotor.murmur.loginActivities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synotor.murmur.R;
import com.synotor.murmur.adapter.LoginPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

public class LoginPagerFragment extends Fragment
        implements ViewPager.OnPageChangeListener {

    private View rootView;
    private ViewPager viewPager;
    private TabPageIndicator tabIndicator;
    private LoginActivity loginActivity;
    private LoginPagerAdapter pagerAdapter;

    public static LoginPagerFragment newInstance() {
        LoginPagerFragment fragment = new LoginPagerFragment();
        return fragment;
    }

    public LoginPagerFragment() {    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_start, container, false);
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabIndicator = (TabPageIndicator) rootView.findViewById(R.id.indicator);

        // The adapter is created once and reattached whenever the view is rebuilt, for example on
        // return from the back stack. loginActivity is already set here because onAttach runs
        // before onCreateView.
        if(pagerAdapter==null)
            pagerAdapter = new LoginPagerAdapter(getChildFragmentManager(), loginActivity);
        viewPager.setAdapter(pagerAdapter);
        // Starts on page 0. Page changes are listened for on the indicator rather than on the
        // pager, because the indicator binds itself to the pager in this call.
        tabIndicator.setViewPager(viewPager, 0);
        tabIndicator.setOnPageChangeListener(this);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast is rethrown with a message naming the host, so a wrong host is reported at
        // attach time rather than later.
        try {
            loginActivity = (LoginActivity) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must be instance of LoginActivity");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

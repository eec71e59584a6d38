/*
 * Pager adapter over a caller-supplied fragment list held by reference, so a page position is
 * simply the list index.
 */
package com.braretix.fangjiaassistant.business.guide;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 引导页adapter，一页一个Fragment
 */
public class GuideAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mFragments;

    public GuideAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages. getItem expects a position below the list size.
        return mFragments == null ? 0 : mFragments.size();
    }
}

/*
 * ViewPager adapter that serves pages from a fixed list of fragments with matching titles, handing
 * back the stored instances rather than creating new ones.
 */
package com.altaren.student.control.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altaren.student.base.BaseDialogFragment;

import java.util.List;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseDialogFragment> fragments;
    private List<String> titles;

    private int currentPosition;

    public MainPagerAdapter(FragmentManager fm, List<BaseDialogFragment> fragments, List<String> titles) {
        super(fm);

        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {

        // Records the last position requested from the pager.
        currentPosition = position;

        // A null or empty list yields null.
        if (fragments != null && fragments.size() != 0) {
            BaseDialogFragment fragment = fragments.get(position);
            return fragment;
        } else {
            return null;
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {

        // A missing title falls back to an empty string, so the titles list may be shorter than
        // the fragments list.
        return titles.size() > position ? titles.get(position) : "";
    }


}

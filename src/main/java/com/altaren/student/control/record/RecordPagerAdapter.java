/*
 * Pages a fixed list of BaseDialogFragment instances with matching tab titles through a
 * FragmentStatePagerAdapter, and returns no pages for a null list.
 */
package com.altaren.student.control.record;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altaren.student.base.BaseDialogFragment;

import java.util.List;

public class RecordPagerAdapter extends FragmentStatePagerAdapter {

    private List<BaseDialogFragment> fragments;
    private List<String> titles;
    /**
     * Remembers the position most recently requested through getItem.
     */
    private int position;

    public RecordPagerAdapter(FragmentManager fm, List<BaseDialogFragment> fragments, List<String> titles) {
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
        this.position = position;
        return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A missing title yields an empty string instead of an index error.
        return titles.size() > position ? titles.get(position) : "";
    }

}

/*
 * Supplies a fixed list of fragments and their titles to a pager through the state-saving
 * FragmentStatePagerAdapter base. The page count follows the fragments list, and titles are looked
 * up by position.
 */
package com.altaren.student.control.textbook;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.altaren.student.base.BaseDialogFragment;

import java.util.List;

public class TextbookPagerAdapter extends FragmentStatePagerAdapter {

    private int currentPosition;

    private List<BaseDialogFragment> fragments;
    private List<String> titles;

    public TextbookPagerAdapter(FragmentManager fm,
                                List<BaseDialogFragment> fragments,
                                List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        currentPosition = position;
        // With no fragments, getCount reports zero pages, which matches the null returned here.
        return fragments == null || fragments.size() == 0 ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Falls back to an empty title when titles is shorter; with two titles, position 2 gets
        // "".
        return titles.size() > position ? titles.get(position) : "";
    }
}

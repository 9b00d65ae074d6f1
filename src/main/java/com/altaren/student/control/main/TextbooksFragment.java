/*
 * Shows textbooks as two swipeable pages, purchased books and all categories, with a tab strip
 * bound to the view pager. setupPager builds the page and title lists in the same order, passes
 * them to a MainPagerAdapter and then links the tabs. setupPageListener then reports selections of
 * pages 0 and 1 to TCAgent. scrollToPage lets the host jump to a page once the pages exist.
 */
package com.altaren.student.control.main;

import android.databinding.DataBindingUtil;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.TextbooksBinding;
import com.altaren.student.control.textbook.CategoryFragment;
import com.altaren.student.control.textbook.TextbookBuyFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 课本pager页面
 */
public class TextbooksFragment extends BaseDialogFragment {
    private TextbooksBinding binding;
    private List<String> titles;
    private List<BaseDialogFragment> pages;
    private MainPagerAdapter pagerAdapter;

    public static TextbooksFragment newInstance() {
        TextbooksFragment fragment = new TextbooksFragment();
        Bundle bundle = new Bundle();
        // The arguments carry only a "uid" key, which this class never reads.
        bundle.putString("uid", "");
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_textbooks, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupPager();
        setupPageListener();
    }

    private void setupPageListener() {
        // Set on the tab strip; selecting page 0 or 1 sends TCAgent event "235" or "236", and
        // other positions send nothing.
        binding.tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        TCAgent.onEvent(getActivity(), "235");
                        break;
                    case 1:
                        TCAgent.onEvent(getActivity(), "236");
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setupPager() {
        binding.tabs.setTypeface(null, Typeface.NORMAL);
        // titles and pages must stay in the same order, because index i in each list describes the
        // same page. The adapter uses the activity's fragment manager, not this fragment's child
        // manager.
        titles = new ArrayList<>();
        titles.add(getString(R.string.textbook_purchased));
        titles.add(getString(R.string.textbook_all));
        pages = new ArrayList<>();
        pages.add(TextbookBuyFragment.newInstance());
        pages.add(CategoryFragment.newInstance());
        pagerAdapter = new MainPagerAdapter(getActivity().getSupportFragmentManager(), pages, titles);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.tabs.setViewPager(binding.viewPager);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public void scrollToPage(final int page) {
        // Ignored before setupPager has run, while pages is null, and for an index past the last
        // page. The change is posted so that it runs after pending pager work, and it jumps
        // without animation.
        if (pages != null && page < pages.size()) {
            binding.viewPager.post(new Runnable() {
                @Override
                public void run() {
                    binding.viewPager.setCurrentItem(page, false);
                }
            });
        }
    }

}

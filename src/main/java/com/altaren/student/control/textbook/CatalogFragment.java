/*
 * Dialog fragment that lists a textbook's topics one page at a time. newInstance stores the topics
 * as arguments. onActivityCreated builds a horizontal tab row from TopicPageAdapter and a list
 * from TopicListAdapter. Every tab selection goes through showPage, which swaps the chosen page's
 * topics into the list.
 */
package com.altaren.student.control.textbook;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.student.R;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.FragmentCatalogBinding;
import com.altaren.student.entity.TopicInfo;
import com.altaren.student.listener.SelectionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic list of a textbook (fragment_catalog): page tabs of TopicPageAdapter above the topics of
 * the chosen page. It opens on the page of the topic to learn next.
 */
public class CatalogFragment extends BaseDialogFragment {
    private FragmentCatalogBinding binding;
    private TopicPageAdapter pageAdapter;
    private TopicListAdapter topicAdapter;
    /**
     * This is the list handed to topicAdapter. showPage refills it in place, so the adapter keeps
     * the same list object.
     */
    private List<TopicInfo> pageTopics = new ArrayList<>();

    public static CatalogFragment newInstance(List<TopicInfo> topics) {
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        // A null list becomes an empty one. Any list is copied into an ArrayList because
        // putParcelableArrayList requires that type.
        args.putParcelableArrayList("topics", topics == null ? new ArrayList<TopicInfo>() : new ArrayList<>(topics));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_catalog, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // topicAdapter must exist before the tab listener can fire, because a selection calls
        // showPage, which notifies it.
        topicAdapter = new TopicListAdapter(getActivity(), pageTopics);
        binding.lvContent.setAdapter(topicAdapter);
        pageAdapter = new TopicPageAdapter();
        pageAdapter.setListener(new SelectionListener() {
            @Override
            public void onSelected(int index) {
                showPage(index);
            }
        });
        binding.rvTab.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        binding.rvTab.setAdapter(pageAdapter);
        List<TopicInfo> topics = getArguments().getParcelableArrayList("topics");
        pageAdapter.setTopics(topics);
        // The starting page is the playing position divided by the page size, using integer
        // division. For example, position 23 with a page size of 10 opens page 2.
        showPage(pageAdapter.getPlayingPosition() / pageAdapter.pageSize);
    }

    private void showPage(int page) {
        // An out-of-range page leaves the current tab, the list and the end marker unchanged.
        if (page < 0 || page >= pageAdapter.getItemCount()) {
            return;
        }
        pageAdapter.setCurrentPage(page);
        pageTopics.clear();
        pageTopics.addAll(pageAdapter.getCurrentPageTopics());
        topicAdapter.notifyDataSetChanged();
        // The end-of-topics marker is visible only on the last page.
        binding.tvTopicEnd.setVisibility(page == pageAdapter.getItemCount() - 1 ? View.VISIBLE : View.GONE);
    }
}

/*
 * Splits a topic list into pages of pageSize and shows one tab per page, labelled with the range
 * of topic numbers it covers. setTopics rebuilds the pages and resets the current page to 0.
 * setCurrentPage changes which tab gets view type 1, and getCurrentPageTopics returns that page's
 * topics. Tapping a tab reports its adapter position to the SelectionListener. paginate records
 * the overall index of a topic with status 1 for getPlayingPosition.
 */
package com.altaren.student.control.textbook;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.binding.ItemTabTopicBinding;
import com.altaren.student.listener.SelectionListener;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class TopicPageAdapter extends RecyclerView.Adapter {

    private SelectionListener listener;

    private int currentPage = 0;
    private List<List<TopicInfo>> pages = new ArrayList<>();
    /**
     * Set this before setTopics: paginate splits with it and bindPage computes labels with it, so
     * both need the same value.
     */
    public int pageSize = 15;

    private int playingPosition;

    public class TopicPageHolder extends RecyclerView.ViewHolder {

        private ItemTabTopicBinding binding;

        /**
         * The position argument receives the view type, so the binding gets 1 for the current page
         * and 0 for the others, fixed for the holder's life.
         */
        public TopicPageHolder(ItemTabTopicBinding binding, int position) {
            super(binding.getRoot());
            this.binding = binding;
            this.binding.setPosition(position);
            this.binding.setTopicSelector(new TopicPageAdapter.TopicPageHolder.PageClickListener());
        }

        public class PageClickListener {
            public void onClick(View view) {
                // The listener is optional; taps do nothing until setListener has been called.
                if (null != listener)
                    listener.onSelected(getAdapterPosition());
            }
        }
    }

    public TopicPageHolder createHolder(ViewGroup parent, int viewType) {
        ItemTabTopicBinding binding
                = (ItemTabTopicBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_tab_topic, parent, false);
        return new TopicPageHolder(binding, viewType);
    }

    public void bindPage(TopicPageHolder holder, int position) {
        // Formats the first and last topic numbers of the page: with pageSize 15 and 32 topics,
        // page 2 holds 2 topics and gets 31 and 32.
        String html = StringUtils.getResString(R.string.tab_topic_content);
        String text = String.format(
                html,
                pageSize * position + 1, pages.get(position).size() + position * pageSize);
        holder.binding.setTopicName(text);
    }

    @Override
    public int getItemViewType(int position) {
        // Holders are kept apart by this type because the value is written into the binding only
        // at creation; after setCurrentPage, the notify makes the current tab come from a type-1
        // holder.
        return position == currentPage ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPage((TopicPageAdapter.TopicPageHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    private List<List<TopicInfo>> paginate(List<TopicInfo> topics) {
        List<List<TopicInfo>> pages = new ArrayList<>();
        if (topics == null || topics.size() == 0)
            return pages;

        // The page count rounds up: 32 topics with pageSize 15 give ceil(2.13) = 3 pages holding
        // 15, 15 and 2.
        int page = (int) Math.ceil(Double.valueOf(topics.size()) / pageSize);

        for (int p = 0; p < page; ++p) {
            List<TopicInfo> children = new ArrayList<>();
            for (int i = p * pageSize;
                 i < p * pageSize + pageSize && i < topics.size(); ++i) {
                TopicInfo topic = topics.get(i);
                children.add(topic);
                // If several topics have status 1, the last one scanned wins, and the stored index
                // counts across all pages, not within one page.
                if (1 == topic.getTopic_status()) {
                    playingPosition = i;
                }
            }
            pages.add(children);
        }
        return pages;
    }

    public void setTopics(List<TopicInfo> topics) {
        // Reset before rebuilding, so the current page index is 0 for whatever page count follows.
        currentPage = 0;
        if (pages == null)
            pages = new ArrayList<>();
        pages.clear();

        pages.addAll(paginate(topics));
        notifyDataSetChanged();
    }

    public List<TopicInfo> getCurrentPageTopics() {
        // Returns a new empty list when there are no pages, instead of reading a page that does
        // not exist.
        if (null == pages || pages.size() == 0)
            return new ArrayList<>();

        // Returns the page list that the adapter holds, not a copy.
        return pages.get(currentPage);
    }

    public void setCurrentPage(int currentPage) {
        // The index is stored as given; getCurrentPageTopics later reads pages at it, so it needs
        // to be below getItemCount.
        this.currentPage = currentPage;
        notifyDataSetChanged();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public int getPlayingPosition() {
        return playingPosition;
    }
}

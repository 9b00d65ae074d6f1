/*
 * Renames TopicPageAdapter's paging calls for the chapter tabs of SelectTopicActivity. The
 * constructor loads the topics, a chapter selection becomes a page change, and the current page's
 * topics become the topic list, so that screen never calls the parent names directly.
 */
package com.altaren.student.control.textbook;

import com.altaren.student.entity.TopicInfo;
import com.altaren.student.listener.SelectionListener;

import java.util.List;

/**
 * The chapter tabs of SelectTopicActivity: TopicPageAdapter's pages under the names that screen
 * calls. The selected position is the topic to learn next.
 */
public class ChapterListAdapter extends TopicPageAdapter {

    public ChapterListAdapter(List<TopicInfo> topics) {
        setTopics(topics);
    }

    public void setOnChapterSelectListener(SelectionListener listener) {
        setListener(listener);
    }

    public int getSelectedPosition() {
        return getPlayingPosition();
    }

    public void setPage(int page) {
        setCurrentPage(page);
    }

    public List<TopicInfo> getPageItems() {
        return getCurrentPageTopics();
    }
}

/*
 * Turns a chapter tab tap into a page switch on the activity's chapter adapter, then refills the
 * activity's shared topic list from that page.
 */
package com.altaren.student.control.textbook;

import com.altaren.student.listener.SelectionListener;

/**
 * A tap on a chapter tab of SelectTopicActivity lists that chapter's topics.
 */
class ChapterSelectListener implements SelectionListener {
    private final SelectTopicActivity activity;

    ChapterSelectListener(SelectTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(int index) {
        // The page must change first, because getPageItems reads the current page; the same list
        // object is then cleared and refilled, and topicAdapter is told to redraw.
        activity.chapterAdapter.setPage(index);
        activity.topics.clear();
        activity.topics.addAll(activity.chapterAdapter.getPageItems());
        activity.topicAdapter.notifyDataSetChanged();
    }
}

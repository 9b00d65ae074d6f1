/*
 * Remembers the tapped topic on the activity and starts the server request for it by its topic id,
 * through the activity's accessLoadChapters.
 */
package com.altaren.student.control.textbook;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a topic of SelectTopicActivity asks the server for that topic.
 */
class TopicItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectTopicActivity activity;

    TopicItemClickListener(SelectTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the activity's topics list, so that list must be the one the tapped
        // adapter shows, or the wrong topic is stored.
        activity.selectedTopic = activity.topics.get(position);
        SelectTopicActivity.accessLoadChapters(activity, activity.selectedTopic.getTopic_id());
    }
}

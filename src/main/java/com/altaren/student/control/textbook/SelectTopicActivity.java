/*
 * Shows the topics of one textbook, whose id arrives in the "textbook_id" extra; a blank id makes
 * the activity finish. A vertical topic list and a horizontal tab list are both built over the
 * same topics list. The textbook detail is then requested from the server with a callback that
 * reaches refreshTopics through the static accessor. refreshTopics picks the selected topic and
 * swaps in the items of the chapter adapter's current page, and topic clicks can request chapter
 * status through loadChapters.
 */
package com.altaren.student.control.textbook;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.SelectTopicBinding;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择专题练习Topic界面
 */

public class SelectTopicActivity extends BaseActivity {


    private String textbookId;
    private SelectTopicBinding binding;
    /**
     * Backing list owned by this activity and handed to both adapters, so it is changed in place
     * and is not reassigned after initViews.
     */
    List<TopicInfo> topics;
    TopicListAdapter topicAdapter;
    TopicInfo selectedTopic;
    ChapterListAdapter chapterAdapter;

    // Lets the listener and callback classes of this package reach the private loaders.
    static void accessLoadChapters(SelectTopicActivity activity, String topicId) {
        activity.loadChapters(topicId);
    }

    static void accessRefreshTopics(SelectTopicActivity activity, List list) {
        activity.refreshTopics(list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        textbookId = getIntent().getStringExtra("textbook_id");
        if (StringUtils.isBlank(textbookId))
            finish();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_topic);
        initViews();
        setupListeners();
    }

    private void setupListeners() {
        binding.topicList.setOnItemClickListener(new TopicItemClickListener(this));
    }

    private void initViews() {
        topics = new ArrayList<>();
        topicAdapter = new TopicListAdapter(this, topics);
        binding.topicList.setAdapter(topicAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.tabList.setLayoutManager(layoutManager);
        chapterAdapter = new ChapterListAdapter(topics);
        chapterAdapter.setOnChapterSelectListener(new ChapterSelectListener(this));
        binding.tabList.setAdapter(chapterAdapter);

        loadTopics();
    }

    private void loadChapters(String topicId) {
        logger.getTopicStatus(textbookId, topicId, new PickTopicCallback(this));
    }

    /**
     * 从服务器加载Topics
     */
    public void loadTopics() {
        logger.getTextbookDetail(textbookId, new TopicsLoadCallback(this));
    }

    /**
     * The selected position comes from the chapter adapter, and the topic is read from the
     * incoming list at that index; for example, with a pageSize of 5 and position 7, integer
     * division gives page 1. The incoming list must hold more entries than the selected index, or
     * get throws.
     */
    private void refreshTopics(List<TopicInfo> topics) {
        int index = chapterAdapter.getSelectedPosition();
        selectedTopic = topics.get(index);
        int page = index / chapterAdapter.pageSize;
        chapterAdapter.setPage(page);

        // Cleared and refilled rather than replaced, because both adapters keep a reference to
        // this very list.
        this.topics.clear();
        this.topics.addAll(chapterAdapter.getPageItems());
        topicAdapter.notifyDataSetChanged();
        binding.tabList.scrollToPosition(page);
    }


}

/*
 * Shows one monthly special, passed in as a parcelable SpecialDetailInfo extra. The view depends
 * on the user's status for the special. Status 0 shows schedule tips and a textbook list, and
 * requests the special's detail from the server. Other statuses show the chosen textbook, with its
 * topics paged by ChapterListAdapter, and a start or select-package action. A textbook is chosen
 * through SelectTextbookActivity under request code 401, and starting a topic posts the textbook
 * and topic ids.
 */
package com.draneria.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.ActivityMonthDetailsBinding;
import com.draneria.student.control.pay.SelectPackageActivity;
import com.draneria.student.entity.SpecialDetailInfo;
import com.draneria.student.entity.SpecialInfo;
import com.draneria.student.entity.TextBookInfo;
import com.draneria.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

public class MonthDetailsActivity extends BaseActivity {
    ActivityMonthDetailsBinding binding;

    private SpecialDetailInfo specialDetail;
    private RequestManager glide;

    // Special feild
    SpecialInfo special;
    /**
     * Null until a textbook is chosen; refreshTextbook, onSelectTextbook and onStartTopic all
     * branch on it.
     */
    TextBookInfo textbook;
    /**
     * This same list object backs topicAdapter and is handed to ChapterListAdapter. It holds only
     * the current page of topics and is changed in place with clear and addAll, so the adapters
     * keep seeing it; assigning a new list would cut them off.
     */
    List<TopicInfo> topics;
    /**
     * Null means there is no topic to start, and onStartTopic then shows a toast instead of
     * posting.
     */
    TopicInfo selectedTopic;
    // Adapter
    TextbookListAdapter textbookAdapter;
    TopicListAdapter topicAdapter;
    ChapterListAdapter topicPager;
    List<TextBookInfo> textbooks;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra key is the simple class name; the textbook returned in onActivityResult uses
        // the same convention with TextBookInfo.
        specialDetail = getIntent().getParcelableExtra(SpecialDetailInfo.class.getSimpleName());
        if (specialDetail == null) finish();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_month_details);
        // Glide.with(activity) ties the image requests to this activity's lifecycle.
        glide = Glide.with(this);
        // initData must come before bindListeners, because bindListeners sets a listener on
        // topicPager, which initData creates.
        initData();
        bindListeners();
    }

    private void bindListeners() {
        binding.setHandler(new ClickHandler());
        binding.contentList.setOnItemClickListener(new ContentItemClickListener(this));
        binding.appBar.addOnOffsetChangedListener(new AppBarOffsetListener(this));
        topicPager.setOnPageListener(new TopicPageListener(this));
    }

    private void initData() {
        topics = new ArrayList<>();
        topicAdapter = new TopicListAdapter(this, topics);
        textbooks = new ArrayList<>();
        textbookAdapter = new TextbookListAdapter(this, textbooks);
        special = specialDetail.getSpecial();
        textbook = specialDetail.getTextbook();
        binding.setSpecial(special);
        this.glide.load(special.getLogo())
                .a(R.drawable.icon_special_logo_default)
                .b(R.drawable.icon_special_logo_default).into(binding.specialLogo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal, so the chapter pager's pages lie side by side and scrollToPosition(page) in
        // selectTopic scrolls sideways.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.chapterRecycler.setLayoutManager(layoutManager);
        topicPager = new ChapterListAdapter(topics);
        binding.chapterRecycler.setAdapter(topicPager);
        // The argument picks the colour and action for statuses 1 to 4, while the status-0 test
        // reads the special directly; here both come from the same value.
        updateStatusView(special.getUser_special_status());
        // The header task is queued to run on the UI thread after onCreate returns, not inside
        // this call.
        binding.headerView.post(new HeaderLayoutTask(this));
    }

    private void refreshTextbook() {
        if (textbook == null) {
            binding.topicTitle.setText(getString(R.string.month_details_select_text));
            binding.topicHeader.setVisibility(View.GONE);
            binding.startTopicLayout.setVisibility(View.GONE);
        } else {
            // The textbook title is put into the month_details_topic_title_hint format pattern.
            binding.topicTitle.setText(String.format(getString(R.string.month_details_topic_title_hint), textbook.getTitle()));
            binding.topicHeader.setVisibility(View.VISIBLE);
            if (textbook != null) {
                topicPager.setTopics(textbook.getTopics());
            }
            binding.contentList.setAdapter(topicAdapter);
            binding.chapterRecycler.setVisibility(View.VISIBLE);
            // The full topic list goes to selectTopic, which copies only the selected page into
            // the topics field.
            selectTopic(textbook.getTopics());
        }
    }

    /**
     * The parameter is the textbook's full topic list, while this.topics holds only the page shown
     * in contentList. An empty parameter selects no topic, and a pager index past its end falls
     * back to the first topic.
     */
    private void selectTopic(List<TopicInfo> topics) {
        int selected0 = topicPager.getSelectedIndex();
        if (topics.isEmpty()) {
            selectedTopic = null;
            this.topics.clear();
            topicAdapter.notifyDataSetChanged();
            return;
        }
        if (selected0 < 0 || selected0 >= topics.size()) {
            selected0 = 0;
        }
        selectedTopic = topics.get(selected0);
        // Integer division. With pageSize 10 and 25 topics, index 13 gives page 1, and contentList
        // shows that page. topics.size() / pageSize is 25 / 10 = 2, so moreHint is hidden. Index
        // 23 gives page 2, which equals 2, so moreHint is shown. An index of 30 is out of range,
        // falls back to 0, and gives page 0.
        int page = selected0 / topicPager.pageSize;
        topicPager.selectPage(page);
        this.topics.clear();
        // Runs after selectPage, so getPageTopics is read for the page just chosen and copied in
        // place into the list that topicAdapter shows.
        this.topics.addAll(topicPager.getPageTopics());
        topicAdapter.notifyDataSetChanged();
        binding.chapterRecycler.scrollToPosition(page);
        if (page == topics.size() / topicPager.pageSize) {
            binding.moreHint.setVisibility(View.VISIBLE);
        } else {
            binding.moreHint.setVisibility(View.GONE);
        }
    }

    private void updateStatusView(int state) {
        // If the status is not 0 to 4, tipColor stays 0, which is a fully transparent colour int.
        // The tips bar is then visible but has no background, and neither the start nor the
        // package action is shown.
        int tipColor = 0;
        // Every optional section is hidden first, so each call starts from a blank layout and
        // shows only what its status needs.
        binding.tipsBar.setVisibility(View.GONE);
        binding.textbookLayout.setVisibility(View.GONE);
        binding.timeTipsLayout.setVisibility(View.GONE);
        binding.statusLayout.setVisibility(View.GONE);
        binding.topicLayout.setVisibility(View.GONE);
        binding.startTopicLayout.setVisibility(View.GONE);
        binding.selectPackageLayout.setVisibility(View.GONE);
        if (special.getUser_special_status() == 0) {
            tipColor = getResources().getColor(R.color.bg_special_tips_black);
            binding.timeTipsLayout.setVisibility(View.VISIBLE);
            binding.tipsBar.setVisibility(View.VISIBLE);
            // Every "&&&" in the server text becomes a line break, so "A&&&B" shows as two lines.
            String timeTips = specialDetail.getSchool_time_tips().replace("&&&", "\n");
            binding.setTimeTips(timeTips);
            // In status 0, contentList shows textbooks; in other statuses refreshTextbook may swap
            // in topicAdapter, so the same list view shows either kind of item.
            binding.contentList.setAdapter(textbookAdapter);
            binding.moreHint.setVisibility(View.GONE);
            loadSpecialDetail();
        } else {
            binding.textbookLayout.setVisibility(View.VISIBLE);
            binding.tipsBar.setVisibility(View.VISIBLE);
            binding.topicLayout.setVisibility(View.VISIBLE);
            switch (state) {
                case 1:
                    tipColor = getResources().getColor(R.color.bg_special_tips_black);
                    binding.startTopicLayout.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tipColor = getResources().getColor(R.color.bg_special_tips_red);
                    binding.startTopicLayout.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    tipColor = getResources().getColor(R.color.bg_special_tips_black);
                    binding.startTopicLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    tipColor = getResources().getColor(R.color.bg_special_tips_red);
                    binding.selectPackageLayout.setVisibility(View.VISIBLE);
                    break;
            }
            // refreshTextbook runs after the status switch, and with no textbook it hides
            // startTopicLayout again. Statuses 1 to 3 therefore show the start action only once a
            // textbook exists.
            refreshTextbook();
        }
        binding.tipsBar.setBackgroundColor(tipColor);
    }

    public void loadSpecialDetail() {
        apiService.getSpecialDetail(special.getSpecial_id(), new MonthDetailCallback(this));
    }

    final void commitTopic(String textBookId, String topicId) {
        apiService.commitTopic(textBookId, topicId, new CommitTopicCallback(this));
    }

    /**
     * 处理事件
     */
    public class ClickHandler {
        /**
         * 退出当前页面
         */
        public void onBack(View v) {
            finish();
        }

        public void onShowTimeTips(View v) {
            // The dialog shows the month_details_time_text heading on its own line, followed by
            // the tips with the same "&&&" to line-break rule.
            String message = getString(R.string.month_details_time_text) + "\n" + specialDetail.getSchool_time_tips().replace("&&&", "\n");
            AlertDialogBuilder dialogBuilder = AlertDialogBuilder.create(MonthDetailsActivity.this);
            dialogBuilder.setMessage(message);
            dialogBuilder.setButton(getString(R.string.month_details_know_text), new TimeTipsDialogListener(this)).show();
        }

        public void onSelectTextbook(View v) {
            Intent intent = new Intent(MonthDetailsActivity.this, SelectTextbookActivity.class);
            // SelectTextbookActivity reads "id", "first" and "result_tag". "first" is only sent
            // when no textbook is chosen yet, and the receiver defaults it to false.
            intent.putExtra("id", special.getSpecial_id());
            if (textbook == null) {
                intent.putExtra("first", true);
            }
            intent.putExtra("result_tag", 402);
            // The pick comes back through onActivityResult, and it is applied only when both the
            // request code and the result code are 401.
            startActivityForResult(intent, 401);
        }

        public void onStartTopic(View v) {
            if (textbook == null || selectedTopic == null) {
                ToastUtils.show(getString(R.string.month_details_no_topic));
            } else {
                // Both ids are known non-null objects here, because the branch above catches a
                // missing textbook or topic.
                commitTopic(textbook.getTextbook_id(), selectedTopic.getTopic_id());
            }
        }

        public void onSelectPackage(View v) {
            Intent intent = new Intent(MonthDetailsActivity.this, SelectPackageActivity.class);
            intent.putExtra("special_id", special.getSpecial_id());
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, including RESULT_CANCELED (0), leaves the current textbook and
        // topics as they are.
        if (requestCode == 401 && resultCode == 401) {
            TextBookInfo result = data.getParcelableExtra(TextBookInfo.class.getSimpleName());
            if (result != null) {
                textbook = result;
                binding.topicTitle.setText(String.format(getString(R.string.month_details_topic_title_hint), textbook.getTitle()));
                // The old page and selection are cleared first. If the new textbook has no topic
                // list, they stay empty and onStartTopic shows its toast.
                topics.clear();
                selectedTopic = null;
                if (textbook.getTopics() != null) {
                    topicPager.setTopics(textbook.getTopics());
                    selectTopic(textbook.getTopics());
                    binding.startTopicLayout.setVisibility(View.VISIBLE);
                    binding.chapterRecycler.setVisibility(View.VISIBLE);

                }
            }
        }
    }
}

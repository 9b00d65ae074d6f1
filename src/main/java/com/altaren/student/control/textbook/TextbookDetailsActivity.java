/*
 * Shows one textbook passed in the intent, with a single catalog tab listing its topics, and
 * routes three buttons to server calls or other screens. The action button sends users without the
 * special to the buy list and otherwise asks the server to choose the textbook. The add button
 * adds the textbook to my textbooks, and the lesson button opens a call on the next topic. Both
 * server calls show a loading view until their reply, and after success they broadcast the
 * textbook so the main screen can update my textbooks. The textbook field is the state all
 * handlers share, and chooseTextbook replaces it with the server's copy.
 */
package com.altaren.student.control.textbook;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.base.BaseDialogFragment;
import com.altaren.student.binding.ActivityTextbookDetailsBinding;
import com.altaren.student.control.call.CallClassActivity;
import com.altaren.student.control.pay.BuySpecialListActivity;
import com.altaren.student.entity.TextBookInfo;
import com.altaren.student.entity.TopicInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 教材详情: the textbook of the TextBookInfo extra (as special/textbook-detail gives it, with its
 * topics). Without the special (user_button_status 0) it offers buying; with it, starting a lesson
 * on the next topic, choosing the textbook and adding it to my textbooks.
 */
public class TextbookDetailsActivity extends BaseActivity {
    private ActivityTextbookDetailsBinding binding;
    private TextBookInfo textbook;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is keyed by the class's simple name; without it there is nothing to bind, so
        // the activity finishes before any layout is set.
        textbook = getIntent().getParcelableExtra(TextBookInfo.class.getSimpleName());
        if (textbook == null) {
            finish();
            return;
        }
        binding = DataBindingUtil.setContentView(this, R.layout.activity_textbook_details);
        binding.setHandler(new ClickHandler());
        binding.setTextbookInfo(textbook);
        binding.titleBar.setTitle(textbook.getTitle());

        // pages and titles are parallel lists: the catalog fragment at index 0 goes with the
        // catalog title at index 0, and both must grow together.
        List<BaseDialogFragment> pages = new ArrayList<>();
        pages.add(CatalogFragment.newInstance(textbook.getTopics()));
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.textbook_catalog));
        binding.viewPager.setAdapter(new TextbookPagerAdapter(getSupportFragmentManager(), pages, titles));
        binding.tabs.setViewPager(binding.viewPager);
    }

    /**
     * Tells MainFragment to show the textbook in my textbooks at its index.
     */
    private void notifyMyTextbook(TextBookInfo book) {
        // Any receiver registered for the action string "action_main_my_textbook" gets the
        // textbook under its simple class name key.
        Intent intent = new Intent("action_main_my_textbook");
        intent.putExtra(TextBookInfo.class.getSimpleName(), book);
        sendBroadcast(intent);
    }

    private void addTextbook() {
        // The server replies with the user's whole my-textbooks list; loading is hidden in both
        // outcomes because no onRequestCompleted is overridden here.
        logger.addMyTextbook(textbook.getTextbook_id(), new JsonCallback<List<TextBookInfo>>() {
            @Override
            protected void onRequestStarted(int what) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int what, List<TextBookInfo> myTextbooks, String msg) {
                hideLoading();
                // The added textbook is taken to be the last of the returned list: with 3
                // textbooks its index becomes 2, and an empty or null list gives 0.
                textbook.setIndex(ListUtil.isEmpty(myTextbooks) ? 0 : myTextbooks.size() - 1);
                // The local copy is marked as mine before the broadcast, so receivers see
                // is_my_textbook 1.
                textbook.setIs_my_textbook(1);
                notifyMyTextbook(textbook);
                ToastUtils.show(R.string.textbook_add_success);
            }

            @Override
            protected void onFailed(int what, String msg, int code) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    private void chooseTextbook() {
        // This is read before the request because onSucceed replaces the textbook field with the
        // server copy, which may already say 1.
        final boolean wasMine = textbook.getIs_my_textbook() == 1;
        logger.chooseTextbook(textbook.getTextbook_id(), new JsonCallback<TextBookInfo>() {
            @Override
            protected void onRequestStarted(int what) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int what, TextBookInfo result, String msg) {
                hideLoading();
                // A null reply keeps the old textbook and binding, and nothing is broadcast.
                if (result == null) {
                    return;
                }
                textbook = result;
                binding.setTextbookInfo(textbook);
                // Only a textbook that was not yet mine is broadcast, so choosing one already in
                // my textbooks does not announce it again.
                if (!wasMine) {
                    notifyMyTextbook(textbook);
                }
            }

            @Override
            protected void onFailed(int what, String msg, int code) {
                hideLoading();
                ToastUtils.show(msg);
            }
        });
    }

    /**
     * The lesson is on the topic to learn next (topic_status 1), else on the first topic.
     */
    private void startLesson() {
        // The topics come from the intent's textbook or, after a successful choose, from the
        // server copy.
        List<TopicInfo> topics = textbook.getTopics();
        if (ListUtil.isEmpty(topics)) {
            ToastUtils.show(R.string.textbook_no_topic);
            return;
        }
        // The first topic is the fallback. With statuses [2, 2, 0] none is 1, so topic 0 is used;
        // with [2, 1, 1] the first 1, at index 1, wins.
        TopicInfo topic = topics.get(0);
        for (TopicInfo t : topics) {
            if (t.getTopic_status() == 1) {
                topic = t;
                break;
            }
        }
        Intent intent = new Intent(this, CallClassActivity.class);
        intent.putExtra(TopicInfo.class.getSimpleName(), topic);
        startActivity(intent);
    }

    /**
     * Bound to the layout as its handler; each method takes the tapped view to fit data binding
     * click handlers but ignores it.
     */
    public class ClickHandler {
        /**
         * The buy button without the special; the choose text with it.
         */
        public void onActionClick(View view) {
            // user_button_status is read from the current textbook, so after a successful choose
            // the server copy decides.
            if (textbook.getUser_button_status() == 0) {
                BuySpecialListActivity.start(TextbookDetailsActivity.this, textbook.getTextbook_id());
            } else {
                chooseTextbook();
            }
        }

        public void onAddFrameClick(View view) {
            startLesson();
        }

        public void onAddTextbookClick(View view) {
            addTextbook();
        }
    }
}

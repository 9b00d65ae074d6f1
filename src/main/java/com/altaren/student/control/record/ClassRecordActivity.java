/*
 * Shows a paged list of class records under a summary header, with pull-to-refresh and load-more.
 * onCreate builds the title bar, header, adapter and load-more hook, then sets up the refresh
 * layout and starts the first load. onRefresh resets page to 1 and clears records. loadRecords
 * requests the current page, appends what arrives and advances page on success, so refresh and
 * load-more share records, page and the adapter.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityClassRecordBinding;
import com.altaren.student.binding.LayoutHeaderClassRecordBinding;
import com.altaren.student.entity.RecordInfo;
import com.altaren.student.entity.TopicLogInfo;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程记录
 */
public class ClassRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private ActivityClassRecordBinding binding;
    private LayoutHeaderClassRecordBinding headerBinding;

    private RecordAdapter adapter;
    private List<RecordInfo> records;
    /**
     * The next page to request: 1 after a refresh, and one higher after every successful response.
     */
    private int page = 1;

    private void initLoadingDialog() {
        // The title bar's right button, labelled from a string resource, logs an analytics event
        // and opens ClassRankingActivity.
        binding.titleBar.new AppTitleInfo() {
            @Override
            protected void onCreate() {
                super.onCreate();
                rightContent = getString(R.string.classes_record_ranking);
            }

            @Override
            public void onRightClick(View v) {
                TCAgent.onEvent(ClassRecordActivity.this, "217");
                startActivity(new Intent(ClassRecordActivity.this, ClassRankingActivity.class));
            }
        }.intoTitle();
        records = new ArrayList<>();
        // Inflated with no parent and added as the list header before the adapter is set.
        headerBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_header_class_record, null, false);
        binding.recordList.addHeaderView(headerBinding.getRoot());
        adapter = new RecordAdapter(this, records);
        binding.recordList.setAdapter(adapter);
        // Reaching the end of the list requests the current page, which the last success has
        // already advanced.
        binding.recordList.setILoadListener(new LoadListView.LoadListener() {
            @Override
            public void onLoadMore() {
                loadRecords();
            }
        });
    }

    private void handleBackStateNotSaved() {
        binding.refreshLayout.setOnRefreshListener(this);
        binding.refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        binding.refreshLayout.setDistanceToTriggerSync(60);
        // Posted so the spinner is switched on after the current UI-thread work rather than inside
        // onCreate; onRefresh below starts the request straight away.
        binding.refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                binding.refreshLayout.setRefreshing(true);
            }
        });
        onRefresh();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_class_record);
        initLoadingDialog();
        handleBackStateNotSaved();
    }

    @Override
    public void onRefresh() {
        page = 1;
        binding.recordList.resetLoadState();
        // Removes the existing rows and tells the adapter before loading, so the list is empty
        // while page 1 is fetched.
        if (!ListUtil.isEmpty(records)) {
            records.clear();
            adapter.notifyDataSetChanged();
        }
        loadRecords();
    }

    private void loadRecords() {
        // Example: after a refresh, page is 1; a successful reply adds its rows and sets page to
        // 2, so the next load-more asks for page 2.
        logger.getAllTopics(page, new JsonCallback<TopicLogInfo>() {
            @Override
            protected void onSucceed(int i, TopicLogInfo data, String s) {
                adapter.setTotalCount(data.getTotal());
                binding.refreshLayout.setRefreshing(false);
                // Branches on the page number in the reply, not on the local page. A first-page
                // reply also fills the header with the whole response.
                if (data.getPage() == 1) {
                    headerBinding.setTopicLog(data);
                    if (!ListUtil.isEmpty(data.getLog())) {
                        records.addAll(data.getLog());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // For later pages, an empty log ends paging; have_next 0 appends the rows and
                    // ends paging; any other value appends the rows and keeps paging on.
                    if (ListUtil.isEmpty(data.getLog())) {
                        binding.recordList.setHasMore(false);
                    } else {
                        if (data.getHave_next() == 0) {
                            binding.recordList.setHasMore(false);
                            records.addAll(data.getLog());
                            adapter.notifyDataSetChanged();
                        } else {
                            binding.recordList.setHasMore(true);
                            records.addAll(data.getLog());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
                // Runs on every success, even when the reply held no rows.
                page++;
            }

            @Override
            protected void onFailed(int i, String s, int i1) {
                // page is left unchanged on failure, so the next load asks for the same page
                // again. The spinner is cleared only when the first page fails.
                if (page == 1) {
                    binding.refreshLayout.setRefreshing(false);
                }
                ToastUtils.show(s);
            }

            @Override
            protected void onRequestStarted(int i) {

            }
        });
    }
}

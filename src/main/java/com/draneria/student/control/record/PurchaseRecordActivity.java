/*
 * Paged list of the student's payment logs, with pull-to-refresh and load-more. Opening the screen
 * or pulling calls onRefresh, which resets page to 1 and calls loadRecords, while LoadMoreListener
 * drives later pages. Replies go to RecordsCallback, and showEmpty swaps between the empty-state
 * layout and the list.
 */
package com.draneria.student.control.record;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.PayLogInfo;
import com.draneria.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener {
    LoadListView listView;
    RecordAdapter adapter;
    List<PayLogInfo> records;
    private LinearLayout emptyLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * 1-based page number sent to getPayLogs; onRefresh resets it to 1.
     */
    int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_record);
        bindViews();
        setLoadListener();
        initList();
    }

    private void initList() {
        initRefresh();
        records = new ArrayList<>();
        adapter = new RecordAdapter(this, records);
        listView.setAdapter(adapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources
                (android.R.color.holo_blue_light,
                        android.R.color.holo_red_light,
                        android.R.color.holo_orange_light,
                        android.R.color.holo_green_light);
        // Pull distance in pixels needed to fire onRefresh.
        refreshLayout.setDistanceToTriggerSync(50);

        // The first load starts here during setup, without a pull gesture.
        onRefresh();
    }

    final void loadRecords() {
        apiService.getPayLogs(page, new RecordsCallback(this));
    }

    /**
     * After each call, exactly one of the empty layout and the list is visible.
     */
    final void showEmpty(boolean show) {
        if (show) {
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void setLoadListener() {
        listView.setILoadListener(new LoadMoreListener(this));
    }

    private void bindViews() {
        listView = (LoadListView) findViewById(R.id.lv_record);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_record);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadRecords();
    }
}

/*
 * Lists the student's payment logs page by page, with pull-to-refresh, and shows a leave-records
 * entry when any exist. onRefresh resets paging and fires two requests: loadPurchaseRecords fills
 * payLogs and the adapter, and loadLeaveRecords stores the list that RecordPresenter opens.
 * LoadListView's load-more callback requests the next page using the shared pageIndex counter.
 * Tapping a log fetches its full detail before opening PayLogDetailActivity.
 */
package com.altaren.student.control.record;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.PurchaseRecordBinding;
import com.altaren.student.entity.LeaveRecordInfo;
import com.altaren.student.entity.PayLogInfo;
import com.altaren.student.entity.PurchaseRecord;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

public class PurchaseRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    private PurchaseRecordBinding binding;

    private LoadListView recordListView;
    private LinearLayout emptyView;
    private SwipeRefreshLayout swipeRefresh;

    private PurchaseRecordAdapter recordAdapter;

    /**
     * The next page to request: reset to 1 by onRefresh and increased after every successful page
     * response.
     */
    private int pageIndex = 1;

    private List<PayLogInfo> payLogs;
    /**
     * Null until loadLeaveRecords succeeds; RecordPresenter reads it when the entry is tapped.
     */
    private ArrayList<LeaveRecordInfo> leaveRecords;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase_record);
        // The layout calls the presenter's openLeaveRecords when the leave-records entry is
        // clicked.
        binding.setPresenter(new RecordPresenter());

        findViews();
        bindListeners();
        initLoadingDialog();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh restarts paging at page 1, clears the no-more state and reloads the
        // leave records too.
        pageIndex = 1;
        recordListView.resetLoadState();
        loadPurchaseRecords();
        loadLeaveRecords();
    }

    private void bindListeners() {
        recordListView.setILoadListener(new LoadListView.LoadListener() {

            @Override
            public void onLoadMore() {
                loadPurchaseRecords();
            }
        });

        recordListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped position indexes payLogs directly, and only the log id is used to
                // fetch the detail.
                PayLogInfo payLogInfo = payLogs.get(position);
                openPayLogDetail(payLogInfo.getPay_log_id());
            }
        });
    }

    private void initLoadingDialog() {
        // Registers the refresh listener and calls onRefresh, so the first requests start here.
        // Their callbacks use payLogs and recordAdapter, which are assigned on the lines below.
        handleBackStateNotSaved();

        payLogs = new ArrayList<>();
        recordAdapter = new PurchaseRecordAdapter(this, payLogs);
        recordListView.setAdapter(recordAdapter);
    }

    private void findViews() {
        recordListView = (LoadListView) findViewById(R.id.lv_record);
        emptyView = (LinearLayout) findViewById(R.id.ll_no_record);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    private void handleBackStateNotSaved() {
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        // A 60-pixel pull is needed before a refresh starts.
        swipeRefresh.setDistanceToTriggerSync(60);
        onRefresh();
    }

    private void loadPurchaseRecords() {
        logger.getPayLogs(pageIndex, new JsonCallback<PurchaseRecord>() {
            @Override
            protected void onRequestStarted(int requestCode) {
                swipeRefresh.setRefreshing(true);
            }

            @Override
            protected void onSucceed(int code, PurchaseRecord data, String message) {
                swipeRefresh.setRefreshing(false);

                // The branch follows the page number in the response, not pageIndex. On page 1,
                // the list is replaced only when the log is non-empty; an empty first page just
                // switches to the empty view.
                if (data.getPage() == 1) {
                    boolean noRecord = ListUtil.isEmpty(data.getLog());
                    swipeRefresh.setRefreshing(false);

                    //显示第一页数据
                    if(!noRecord) {
                        payLogs.clear();
                        payLogs.addAll(data.getLog());
                        recordAdapter.notifyDataSetChanged();
                    }

                    showEmpty(noRecord);
                }else {
                    // On later pages, an empty log stops further loading. A have_next of 0 appends
                    // and then stops, and any other value appends and keeps loading enabled.
                    if (ListUtil.isEmpty(data.getLog())){
                        recordListView.setHasMore(false);
                    }else {
                        if(data.getHave_next() == 0) {
                            recordListView.setHasMore(false);
                            payLogs.addAll(data.getLog());
                            recordAdapter.notifyDataSetChanged();
                        }else {
                            recordListView.setHasMore(true);
                            payLogs.addAll(data.getLog());
                            recordAdapter.notifyDataSetChanged();
                        }
                    }
                }

                //加载下一页的页码
                pageIndex++;
            }

            @Override
            protected void onFailed(int requestCode, String message, int code) {
                // A failure leaves pageIndex unchanged, so the next attempt requests the same
                // page.
                swipeRefresh.setRefreshing(false);

                ToastUtils.show(message);
            }
        });
    }

    private void loadLeaveRecords() {
        logger.getLeaveRecords(new JsonCallback<ArrayList<LeaveRecordInfo>>() {
            @Override
            protected void onRequestStarted(int requestCode) {
            }

            @Override
            protected void onSucceed(int code, ArrayList<LeaveRecordInfo> data, String message) {
                // The entry row is made visible only for a non-empty list; nothing here hides it
                // again.
                leaveRecords = data;
                if (null != leaveRecords && leaveRecords.size() > 0) {
                    binding.contentLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            protected void onFailed(int requestCode, String message, int code) {
            }
        });
    }

    private void showEmpty(boolean noRecord) {
        if (noRecord) {
            emptyView.setVisibility(View.VISIBLE);
            recordListView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recordListView.setVisibility(View.VISIBLE);
        }
    }

    private void openPayLogDetail(String payLogId) {
        // The detail is fetched first, then passed as a Parcelable under the key
        // PayLogDetailActivity reads.
        logger.getPayLogDetail(payLogId, new JsonCallback<PayLogInfo>() {
            @Override
            protected void onRequestStarted(int requestCode) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int code, PayLogInfo data, String message) {
                hideLoading();

                Intent intent = new Intent(PurchaseRecordActivity.this, PayLogDetailActivity.class);
                intent.putExtra(PayLogInfo.class.getSimpleName(), data);
                startActivity(intent);
            }

            @Override
            protected void onFailed(int requestCode, String message, int code) {
                hideLoading();

                ToastUtils.show(message);
            }
        });
    }

    public class RecordPresenter {

        public void openLeaveRecords(View view) {
            // Tapping does nothing until a non-empty leave list has loaded.
            if (null != leaveRecords && leaveRecords.size() > 0) {
                Intent intent = new Intent(PurchaseRecordActivity.this, LeaveRecordActivity.class);
                intent.putParcelableArrayListExtra(LeaveRecordInfo.class.getSimpleName(), leaveRecords);
                startActivity(intent);
            }
        }
    }
}

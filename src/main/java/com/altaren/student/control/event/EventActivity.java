/*
 * Loads the events for the city saved in default preferences and shows them as a vertical list of
 * pictures, or a placeholder layout when the result is empty. onCreate binds the list and
 * placeholder views, then starts the request. Its callback hides the loading indicator and hands
 * the result to showEventList, which builds a fresh adapter on each call. Tapping an item opens
 * EventWVActivity for that event.
 */
package com.altaren.student.control.event;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ListUtil;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.EventInfo;

import java.util.ArrayList;

/**
 * 推广界面
 */
public class EventActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private LinearLayout emptyLayout;
    private EventAdapter adapter;

    private void setupListeners() {

    }

    /**
     * 显示活动列表
     *
     * @param events 活动列表
     */
    private void showEventList(final ArrayList<EventInfo> events) {
        // An empty result hides the list and shows the placeholder layout instead, so the screen
        // is never left blank.
        if (ListUtil.isEmpty(events)) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            // The layout manager, animator and adapter are rebuilt on every call, so a repeated
            // load replaces the previous adapter rather than updating it.
            LinearLayoutManager layoutManager = new LinearLayoutManager(EventActivity.this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new EventAdapter(EventActivity.this, events);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new EventAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The listener reads from the same list the adapter was built on, so the
                    // reported position maps straight to the tapped event.
                    EventWVActivity.start(EventActivity.this, events.get(position));
                }
            });
        }
    }

    /**
     * 加载活动列表
     *
     * @param city 城市
     */
    private void loadEvents(String city) {
        // onRequestStarted shows the loading indicator and both onSucceed and onFailed hide it, so
        // any new result path must also call hideLoading.
        logger.getEvents(city, new JsonCallback<ArrayList<EventInfo>>() {
            @Override
            protected void onSucceed(int code, ArrayList<EventInfo> list, String msg) {
                hideLoading();
                showEventList(list);
            }

            @Override
            protected void onFailed(int code, String errormsg, int errorcode) {
                hideLoading();
                ToastUtils.show(errormsg);
            }

            @Override
            protected void onRequestStarted(int error) {
                showLoading("");
            }
        });
    }

    private void initLoadingDialog() {
        // Binds the two views used by showEventList; it must run before the request in onCreate,
        // because the callback touches both fields.
        emptyLayout = (LinearLayout) findViewById(R.id.ll_no_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        initLoadingDialog();
        handleBackStateNotSaved();
        setupListeners();
    }

    private void handleBackStateNotSaved() {
        // When no city is stored, the default given here is passed to the request unchanged.
        String city = (String) PreferencesUtil.getDefault().get("city", "");
        loadEvents(city);
    }
}

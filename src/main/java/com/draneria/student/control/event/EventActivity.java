/*
 * Shows a list of events for the city saved in preferences. onCreate inflates the layout, keeps a
 * Glide request manager, and looks up the list and empty views. It then reads the city and asks
 * ApiClient for events. The reply arrives through EventCityCallback, which calls showEvents.
 * showEvents switches between the RecyclerView and the empty view, and wires item taps to
 * EventItemClickListener over the same list the adapter shows.
 */
package com.draneria.student.control.event;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.draneria.engine.utils.SpUtils;
import com.draneria.engine.utils.StringUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.EventInfo;

import java.util.ArrayList;

public class EventActivity extends BaseActivity {
    private RequestManager glideRequestManager;

    private LinearLayout emptyView;
    private RecyclerView recyclerView;

    private EventListAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotion);
        glideRequestManager = Glide.with(this);
        initViews();
        loadCity();
        // initViews runs before loadCity so that recyclerView and emptyView are set before any
        // reply can reach showEvents.
        setupListeners();
    }

    private void initViews() {
        emptyView = (LinearLayout) findViewById(R.id.ll_no_list);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }


    private void loadCity() {
        // The city key defaults to an empty string, and that value is passed to the request
        // unchanged.
        String current_city = (String) SpUtils.getInstance().get("city", "");
        loadEvents(current_city);
    }

    private void setupListeners() {

    }

    // Not private: EventCityCallback, which loadEvents hands this screen, shows the list with it.
    void showEvents(ArrayList<EventInfo> events) {
        // The list is shown only when StringUtils.isEmpty does not report the events empty;
        // otherwise only the empty view is visible.
        if (StringUtils.isEmpty(events)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            // Each call with events builds a fresh layout manager, animator and adapter, replacing
            // whatever an earlier call set up.
            LinearLayoutManager layoutManager  = new LinearLayoutManager(this);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            adapter = new EventListAdapter(this, events);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new EventItemClickListener(this, events));
        }
    }

    private void loadEvents(String city) {
        ApiClient.getEventList(city, new EventCityCallback(this));
    }
}

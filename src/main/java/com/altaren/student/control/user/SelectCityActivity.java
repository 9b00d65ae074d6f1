/*
 * Lets the user pick a city from a list passed in the "cities" extra, and returns the pick to the
 * caller as a "picked" extra with RESULT_OK. The full list is indexed by a side letter bar. A
 * search box feeds a watcher that works with a separate result list, and a clear button resets the
 * search views. A location helper starts in onCreate with a listener and is stopped and detached
 * in onDestroy.
 */
package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.altaren.engine.utils.LocationHelper;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CityInfo;
import com.altaren.student.widget.citypicker.adapter.CityAdapter;
import com.altaren.student.widget.citypicker.adapter.CitySearchAdapter;
import com.altaren.student.widget.citypicker.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements View.OnClickListener {

    CityAdapter allCityAdapter;
    ArrayList<CityInfo> cities;
    CitySearchAdapter searchAdapter;
    SideLetterBar sideBar;
    ListView allCityList;
    ListView searchResultList;
    private EditText searchInput;
    ImageView clearButton;
    ViewGroup emptyView;

    /**
     * Created in startLocation; onDestroy uses it, so startLocation has to have run first.
     */
    LocationHelper locator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // initData builds the adapters that initViews attaches to the lists, so this order is
        // required.
        initData();
        initViews();
        startLocation();
    }

    private void startLocation() {
        locator = new LocationHelper(this);
        locator.addLocationListener(locationListener);
        locator.start();
    }

    private void initData() {
        cities = getIntent().getParcelableArrayListExtra("cities");
        allCityAdapter = new CityAdapter(this, cities);
        allCityAdapter.setOnCityPickListener(new CityPickListener(this));
        // The search adapter starts with a null list rather than any cities.
        searchAdapter = new CitySearchAdapter(this, null);
    }

    private void initViews() {
        allCityList = (ListView) findViewById(R.id.listview_all_city);
        allCityList.setAdapter(allCityAdapter);
        TextView letterOverlay = (TextView) findViewById(R.id.tv_select_city_letter_overlay);
        sideBar = (SideLetterBar) findViewById(R.id.select_city_sidebar);
        sideBar.setOverlay(letterOverlay);
        sideBar.setOnLetterChangedListener(new CityLetterChangedListener(this));
        searchInput = (EditText) findViewById(R.id.et_search);
        searchInput.setHint(R.string.city_region_pingyin);
        searchInput.addTextChangedListener(new CitySearchWatcher(this));
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        searchResultList = (ListView) findViewById(R.id.listview_search_result);
        searchResultList.setAdapter(searchAdapter);
        searchResultList.setOnItemClickListener(new CityResultClickListener(this));
        clearButton = (ImageView) findViewById(R.id.iv_select_city_clear);
        clearButton.setOnClickListener(this);
    }

    /**
     * A field initializer, so the listener exists before onCreate calls startLocation, and it is
     * the same instance that onDestroy removes.
     */
    private BDLocationListener locationListener = new CityLocationListener(this);

    final void returnPicked(CityInfo cityInfo) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("picked", cityInfo);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    /**
     * Case-sensitive substring match on titles that keeps the input order; an empty filter matches
     * every city, because any string contains the empty string.
     */
    final List<Object> filterCities(List<CityInfo> rawList, String filter) {
        List<Object> ret = new ArrayList<>();
        for (CityInfo item : rawList) {
            if (item.getTitle().contains(filter)) {
                ret.add(item);
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_city_clear:
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                searchResultList.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        locator.stop();
        // The listener added in startLocation is removed from the same helper once location
        // updates are stopped.
        locator.removeLocationListener(locationListener);
    }

}

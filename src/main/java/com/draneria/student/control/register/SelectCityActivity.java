/*
 * Lets the user pick a city from a list that the caller passes in, with a letter side bar, keyword
 * search and a location lookup, and returns the choice to the caller. onCreate reads the "cities"
 * extra and builds both adapters before initViews attaches them to the list views, then starts
 * location updates that onDestroy stops. Each listener object is built with this activity as its
 * argument. finishWithCity and filterCities are package-private, so code in this package can call
 * them.
 */
package com.draneria.student.control.register;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocationListener;
import com.draneria.engine.utils.LocationHelper;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.CityInfo;
import com.draneria.student.widget.citypicker.adapter.CityListAdapter;
import com.draneria.student.widget.citypicker.adapter.SearchAdapter;
import com.draneria.student.widget.citypicker.view.SideLetterBar;

import java.util.ArrayList;
import java.util.List;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener {
	ViewGroup emptyView;
	ImageView clearButton;
	ListView cityListView;
	CityListAdapter allCityAdapter;
	ListView searchResultListView;
	SearchAdapter searchAdapter;
	SideLetterBar sideLetterBar;
	ArrayList<CityInfo> cities;
	private EditText searchEdit;
	LocationHelper locationHelper;
	private TextView titleView;
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		// initData must run before initViews, because initViews hands allCityAdapter and
		// searchAdapter to the list views; in the other order the lists would receive null
		// adapters.
		initData();
		initViews();
		// locationHelper is created only here, and onDestroy uses it without a null check, so this
		// call must stay in onCreate.
		startLocation();
	}
	private void startLocation() {
		locationHelper = new LocationHelper(this);
		locationHelper.registerListener(locationListener);
		locationHelper.start();
	}

	/**
	 * A field initializer runs before onCreate, so the listener already exists when startLocation
	 * registers it.
	 */
	private BDLocationListener locationListener = new CityLocationListener(this);

	private void initData() {
		Intent i = getIntent();
		// Reads the list the caller stored under "cities"; if the extra is absent, cities is null.
		cities = i.getParcelableArrayListExtra("cities");
		allCityAdapter = new CityListAdapter(this, cities);
		allCityAdapter.setOnCityClickListener(new CityItemClickListener(this));
		// The search adapter starts with no data (null). The city screen passes true here, while
		// the school screen passes false.
		searchAdapter = new SearchAdapter(this, null, true);
	}

	private void initViews() {
		cityListView = (ListView) findViewById(R.id.listview_all_city);
		cityListView.setAdapter(allCityAdapter);

		TextView tv = (TextView) findViewById(R.id.tv_select_city_letter_overlay);
		sideLetterBar = (SideLetterBar) findViewById(R.id.select_city_sidebar);
		sideLetterBar.setOverlay(tv);
		sideLetterBar.setOnLetterChangedListener(new CityLetterChangedListener(this));

		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setHint(R.string.city_region_pingyin);
		searchEdit.addTextChangedListener(new CitySearchWatcher(this));
		emptyView = (ViewGroup) findViewById(R.id.empty_view);
		searchResultListView = (ListView) findViewById(R.id.listview_search_result);
		searchResultListView.setAdapter(searchAdapter);
		searchResultListView.setOnItemClickListener(new CityResultClickListener(this));
		clearButton = (ImageView) findViewById(R.id.iv_select_city_clear);
		backButton = (ImageView) findViewById(R.id.title_left);
		titleView = (TextView) findViewById(R.id.title_center);
		titleView.setText(R.string.select_city);
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Sends the chosen city back under "picked" with RESULT_OK and closes. UserInfoActivity reads
	 * that key for its city request.
	 */
	final void finishWithCity(CityInfo city) {
		Intent intent = new Intent();
		intent.putExtra("picked", city);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Plain, case-sensitive substring match on getTitle, keeping the list order. For example,
	 * keyword "an" keeps every title that contains "an". An empty keyword matches all cities,
	 * because contains("") is always true.
	 */
	final List<Object> filterCities(List<CityInfo> cities, String keyword) {
		List<Object> result = new ArrayList<Object>();
		for (CityInfo city : cities) {
			if (city.getTitle().contains(keyword)) {
				result.add(city);
			}
		}
		return result;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.iv_select_city_clear:
			// Clearing the text hides the clear button, the empty view and the search results. The
			// full city list is not touched by this branch.
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			searchResultListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops updates and removes the listener that startLocation registered.
		locationHelper.stop();
		locationHelper.unregisterListener(locationListener);
	}
}

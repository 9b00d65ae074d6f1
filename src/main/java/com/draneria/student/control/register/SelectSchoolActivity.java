/*
 * Lets the user pick a school from a list passed in by the caller, with keyword search, and
 * returns the choice under "picked" with RESULT_OK. onCreate reads the extra and builds the
 * adapters, then initViews attaches them and wires the listener objects, each of which receives
 * this activity. Unlike the city screen, it has no letter side bar and no location lookup.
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

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.SchoolInfo;
import com.draneria.student.widget.citypicker.adapter.SchoolListAdapter;
import com.draneria.student.widget.citypicker.adapter.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectSchoolActivity extends BaseActivity implements View.OnClickListener {
	ViewGroup emptyView;
	ImageView clearButton;
	ListView allSchoolListView;
	private SchoolListAdapter allSchoolAdapter;
	ListView searchResultListView;
	SearchAdapter searchAdapter;
	List<SchoolInfo> schools;

	private EditText searchEdit;
	private TextView titleView;
	private ImageView backButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_school);
		// initData comes first, because initViews sets allSchoolAdapter and searchAdapter on the
		// list views.
		initData();
		initViews();
	}

	private void initData() {
		Intent i = getIntent();
		// The extra key is read exactly as "shools", so a caller must store the list under that
		// spelling; otherwise schools is null.
		schools = i.getParcelableArrayListExtra("shools");
		allSchoolAdapter = new SchoolListAdapter(this, schools);
		allSchoolAdapter.setOnSchoolClickListener(new SchoolItemClickListener(this));
		// The search adapter starts empty (null data), with false where the city screen passes
		// true.
		searchAdapter = new SearchAdapter(this, null, false);
	}

	private void initViews() {
		allSchoolListView = (ListView) findViewById(R.id.listview_all_school);
		allSchoolListView.setAdapter(allSchoolAdapter);
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchEdit.setHint(R.string.school_pingyin);
		searchEdit.addTextChangedListener(new SchoolSearchWatcher(this));
		emptyView = (ViewGroup) findViewById(R.id.empty_view);
		searchResultListView = (ListView) findViewById(R.id.listview_search_result);
		searchResultListView.setAdapter(searchAdapter);
		searchResultListView.setOnItemClickListener(new SchoolResultClickListener(this));
		// The clear button uses the same view id as the city screen, and onClick below matches
		// that id.
		clearButton = (ImageView) findViewById(R.id.iv_select_city_clear);
		backButton = (ImageView) findViewById(R.id.title_left);
		titleView = (TextView) findViewById(R.id.title_center);
		titleView.setText(R.string.select_school);
		clearButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	/**
	 * Returns the school under the same "picked" key that the city screen uses, and
	 * UserInfoActivity reads it for its school request.
	 */
	final void finishWithSchool(SchoolInfo school) {
		Intent intent = new Intent();
		intent.putExtra("picked", school);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Keeps schools whose getName contains the keyword, case-sensitively and in list order. For
	 * example, "No." keeps "No.1 Middle School" and drops "Central School". An empty keyword keeps
	 * every school.
	 */
	final List<Object> filterSchools(List<SchoolInfo> schools, String keyword) {
		List<Object> result = new ArrayList<Object>();
		for (SchoolInfo school : schools) {
			if (school.getName().contains(keyword)) {
				result.add(school);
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
			// Resets the search text and hides the clear button, the empty view and the result
			// list. The full school list stays as it was.
			searchEdit.setText("");
			clearButton.setVisibility(View.GONE);
			emptyView.setVisibility(View.GONE);
			searchResultListView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}

package com.altaren.student.control.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.widget.LoadListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick a school from the list given in the "shools" extra and returns it as a
 * "picked" extra with RESULT_OK. A LoadListView shows the schools through SchoolListAdapter. Its
 * load-more listener, a search watcher and a SchoolHandler work with the activity through package
 * access and through the static accessors, which reach filterSchools and loadSchools. loadSchools
 * asks the server for one page of schools matching keyword.
 */
public class SelectSchoolActivity extends BaseActivity implements View.OnClickListener {

    private final int pageSize = 10;
    private final int requestTimeout = 1200;
    LoadListView schoolList;
    SchoolListAdapter schoolAdapter;
    private EditText searchInput;
    ImageView clearButton;
    ViewGroup emptyView;
    List<SchoolInfo> schools;
    /**
     * Page index and more-pages flag used for loading more; they start at 0 and false.
     */
    int page;
    boolean hasMore;
    Handler handler;
    long lastLoadTime;
    String keyword;

    // Lets the listener and callback classes of this package reach the private helpers.
    static List accessFilterSchools(SelectSchoolActivity activity, List list, String filter) {
        return activity.filterSchools(list, filter);
    }

    static void accessLoadSchools(SelectSchoolActivity activity, String cityId, int page) {
        activity.loadSchools(cityId, page);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_school);
        handler = new SchoolHandler(this);
        // findViews runs first because setupAdapter and bindListeners use the views it looks up.
        findViews();
        setupAdapter();
        bindListeners();
    }

    private void setupAdapter() {
        schools = getIntent().getParcelableArrayListExtra("shools");
        schoolAdapter = new SchoolListAdapter(this);
        schoolAdapter.setSchools(schools);
        schoolList.setAdapter(schoolAdapter);
        // hasMore is still false here, as nothing before this line sets it, so load-more starts
        // disabled.
        schoolList.setBanLoading(!hasMore);
        searchInput.setHint(R.string.school_pingyin);
    }

    private void bindListeners() {
        clearButton.setOnClickListener(this);
        schoolAdapter.setOnSchoolClickListener(new SchoolPickListener(this));
        schoolList.setILoadListener(new SchoolLoadMoreListener(this));
        searchInput.addTextChangedListener(new SchoolSearchWatcher(this));
    }

    private void findViews() {
        schoolList = (LoadListView) findViewById(R.id.listview_all_school);
        searchInput = (EditText) findViewById(R.id.et_search);
        emptyView = (ViewGroup) findViewById(R.id.empty_view);
        clearButton = (ImageView) findViewById(R.id.iv_select_city_clear);
    }

    /**
     * The school is sent back as a "picked" parcelable under RESULT_OK, the same key under which
     * UserInfoActivity reads a SchoolInfo.
     */
    final void returnPicked(SchoolInfo schoolInfo) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("picked", schoolInfo);
        setResult(RESULT_OK, resultIntent);
        finish();
    }

    private void loadSchools(String cityId, final int page) {
        // The page is sent and given to the callback; searchSchool adds the cached user's city,
        // the one that cityId names.
        logger.searchSchool(keyword, page, new SchoolLoadCallback(this, page));
    }

    /**
     * Case-sensitive substring match on names that keeps the input order; an empty filter keeps
     * every school.
     */
    private List<SchoolInfo> filterSchools(List<SchoolInfo> rawList, String filter) {
        List<SchoolInfo> ret = new ArrayList<>();
        for (SchoolInfo item : rawList) {
            if (item.getName().contains(filter)) {
                ret.add(item);
            }
        }
        return ret;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_select_city_clear:
                // Besides emptying the search text, this hides the clear button and the empty
                // placeholder; the school list itself is left as it is.
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
        }
    }
}

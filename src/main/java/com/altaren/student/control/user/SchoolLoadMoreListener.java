/*
 * Requests page + 1 of the school search for the user's area when the list wants more; the page
 * counter advances only when SchoolLoadCallback succeeds.
 */
package com.altaren.student.control.user;

import com.altaren.student.widget.LoadListView;

/** Asks for the next page of the current school search. */
class SchoolLoadMoreListener implements LoadListView.LoadListener {

    private final SelectSchoolActivity activity;

    SchoolLoadMoreListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        SelectSchoolActivity.accessLoadSchools(activity, SchoolHandler.cityId(), activity.page + 1);
    }
}

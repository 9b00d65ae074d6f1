/*
 * Keeps the activity's keyword in step with the search box and delays server searches through the
 * activity's SchoolHandler.
 */
package com.altaren.student.control.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * An empty query shows the schools the screen was opened with again; any other query is sent to
 * the server by SchoolHandler once typing pauses.
 */
class SchoolSearchWatcher implements TextWatcher {

    private final SelectSchoolActivity activity;

    SchoolSearchWatcher(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.keyword = s.toString().trim();
        // Any pending search is cancelled on every change, so only the text left after a 300 ms
        // pause is searched: typing "a", "ab" and "abc" quickly sends one search for "abc".
        activity.handler.removeMessages(SchoolHandler.SEARCH);
        boolean searching = activity.keyword.length() > 0;
        activity.clearButton.setVisibility(searching ? View.VISIBLE : View.GONE);
        if (searching) {
            activity.handler.sendEmptyMessageDelayed(SchoolHandler.SEARCH, 300);
        } else {
            // Clearing the query restores the list without a request; a reply still in flight is
            // then dropped by SchoolLoadCallback because the keyword is empty.
            activity.emptyView.setVisibility(View.GONE);
            activity.schoolAdapter.setSchools(activity.schools);
        }
    }
}

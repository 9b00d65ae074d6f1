/*
 * Forwards a tapped school from SchoolListAdapter to the activity's returnPicked, which makes it
 * the screen's result.
 */
package com.altaren.student.control.user;

import com.altaren.student.entity.SchoolInfo;

/** A school tapped in the list is the result of SelectSchoolActivity. */
class SchoolPickListener implements SchoolListAdapter.OnSchoolClickListener {

    private final SelectSchoolActivity activity;

    SchoolPickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSchoolClick(SchoolInfo school) {
        activity.returnPicked(school);
    }
}

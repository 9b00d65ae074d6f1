/*
 * Merges one page of school results into the activity's list and updates its paging state. It
 * reads the activity's keyword, schoolAdapter and schoolList. It writes page and hasMore, which
 * the next load-more relies on.
 */
package com.altaren.student.control.user;

import android.view.View;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.entity.SchoolInfo;
import com.altaren.student.entity.SerachSchoolInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one page of school search results: page 1 replaces the list, later pages are appended.
 * Schools that no longer match the query typed meanwhile are left out.
 */
class SchoolLoadCallback extends JsonCallback<SerachSchoolInfo> {

    private final SelectSchoolActivity activity;
    /**
     * The page this request asked for; it becomes the activity's page only on success.
     */
    private final int page;

    SchoolLoadCallback(SelectSchoolActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    @Override
    protected void onRequestStarted(int what) {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onSucceed(int what, SerachSchoolInfo data, String msg) {
        // A reply that arrives after the query was cleared is dropped, so it cannot overwrite the
        // schools shown for an empty query.
        if (activity.isFinishing() || activity.keyword.isEmpty()) {
            return;
        }
        List<SchoolInfo> shown = new ArrayList<>();
        // For page 2 and later, the rows already shown are copied first; for page 1 the loop never
        // runs and the list starts empty. For example, with 20 rows shown and 20 returned for page
        // 2, 40 rows result.
        for (int i = 0; page > 1 && i < activity.schoolAdapter.getCount(); i++) {
            shown.add(activity.schoolAdapter.getSchool(i));
        }
        if (data != null && data.getData() != null) {
            // The new rows are filtered against the keyword typed now, not the one sent with the
            // request.
            shown.addAll(SelectSchoolActivity.accessFilterSchools(activity, data.getData(), activity.keyword));
        }
        activity.page = page;
        // have_next 1 means another page exists; a null reply counts as no next page.
        activity.hasMore = data != null && data.getHave_next() == 1;
        activity.schoolAdapter.setSchools(shown);
        activity.emptyView.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        // The list's loading state is reset so load-more can fire again, and loading is banned
        // when no next page exists.
        activity.schoolList.resetLoadState();
        activity.schoolList.setBanLoading(!activity.hasMore);
    }

    @Override
    protected void onFailed(int what, String msg, int errorCode) {
        // On failure page and hasMore stay as they were, so the next load-more asks for the same
        // page again.
        activity.schoolList.resetLoadState();
        ToastUtils.show(msg);
    }
}

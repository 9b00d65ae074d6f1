/*
 * Filters the activity's cities as the search text changes. The search list and clear button
 * appear only while there is a query, and an empty view shows when a query matches nothing. Only
 * afterTextChanged does any work.
 */
package com.altaren.student.control.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import java.util.List;

/** Shows the cities whose name contains the typed text in place of the full list. */
class CitySearchWatcher implements TextWatcher {

    private final SelectCityActivity activity;

    CitySearchWatcher(SelectCityActivity activity) {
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
        // The text is trimmed, so a query of only spaces counts as no query.
        String keyword = s.toString().trim();
        boolean searching = keyword.length() > 0;
        activity.clearButton.setVisibility(searching ? View.VISIBLE : View.GONE);
        activity.searchResultList.setVisibility(searching ? View.VISIBLE : View.GONE);
        // The filter runs even for an empty keyword, so the search adapter is always refreshed;
        // the list is hidden in that case anyway.
        List<Object> result = activity.filterCities(activity.cities, keyword);
        activity.searchAdapter.setData(result);
        // Both conditions are needed: typing "zz" with no match shows the empty view, and clearing
        // the box hides it even though the result is empty.
        activity.emptyView.setVisibility(searching && result.isEmpty() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Forwards a tap in the search results to the activity's returnPicked, the same exit the full list
 * uses.
 */
package com.altaren.student.control.user;

import android.view.View;
import android.widget.AdapterView;

import com.altaren.student.entity.CityInfo;

/** A city tapped in the search results is the result of SelectCityActivity. */
class CityResultClickListener implements AdapterView.OnItemClickListener {

    private final SelectCityActivity activity;

    CityResultClickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each search result item is cast to CityInfo, so filterCities must put only CityInfo
        // objects in its result.
        activity.returnPicked((CityInfo) activity.searchAdapter.getItem(position));
    }
}

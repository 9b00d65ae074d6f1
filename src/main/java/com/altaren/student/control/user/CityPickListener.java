/*
 * Forwards a pick from the full city adapter to the activity's returnPicked, the same exit the
 * search results use, so both lists end the choice the same way.
 */
package com.altaren.student.control.user;

import com.altaren.student.entity.CityInfo;
import com.altaren.student.widget.citypicker.adapter.CityAdapter;

/** A city tapped in the full list is the result of SelectCityActivity. */
class CityPickListener implements CityAdapter.OnCityPickListener {

    private final SelectCityActivity activity;

    CityPickListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCityPick(CityInfo city) {
        activity.returnPicked(city);
    }
}

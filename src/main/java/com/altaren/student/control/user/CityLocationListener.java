/*
 * Receives location updates and passes on only the city name, so the full list's adapter can show
 * the located city.
 */
package com.altaren.student.control.user;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/** Hands the located city (null when none) to the first row of the full city list. */
class CityLocationListener implements BDLocationListener {

    private final SelectCityActivity activity;

    CityLocationListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null location sends null rather than failing on getCity.
        activity.allCityAdapter.setLocatedCity(location == null ? null : location.getCity());
    }
}

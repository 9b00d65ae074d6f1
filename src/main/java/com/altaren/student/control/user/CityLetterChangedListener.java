/*
 * Keeps the side letter bar and the full city list in step by jumping the list to the touched
 * letter.
 */
package com.altaren.student.control.user;

import com.altaren.student.widget.citypicker.view.SideLetterBar;

/** Scrolls the full city list to the first city of the letter touched on the side bar. */
class CityLetterChangedListener implements SideLetterBar.OnLetterChangedListener {

    private final SelectCityActivity activity;

    CityLetterChangedListener(SelectCityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLetterChanged(String letter) {
        // Only a position of 0 or more moves the list; any negative value is ignored and the list
        // stays where it is.
        int position = activity.allCityAdapter.getLetterPosition(letter);
        if (position >= 0) {
            activity.allCityList.setSelection(position);
        }
    }
}

/*
 * Callback from ProperRatingBar after a tapped star has changed its rating.
 */
package com.altaren.student.widget.ratingbar;

public interface RatingChangeListener {
    void onRatingChanged(ProperRatingBar ratingBar);
}

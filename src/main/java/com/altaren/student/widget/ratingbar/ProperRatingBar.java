/*
 * Draws five star glyphs in a horizontal row and colors the first rating of them on and the rest
 * off. When the view was inflated clickable, each star sets the rating to its 1-based position and
 * then notifies the listener.
 */
package com.altaren.student.widget.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * A row of five stars showing a whole-number rating. Stars take taps only when the layout makes
 * the bar clickable (android:clickable="true"); a tap on star n sets the rating to n.
 */
public class ProperRatingBar extends LinearLayout {

    private static final int TICKS = 5;
    private int rating;
    private RatingChangeListener listener;

    public ProperRatingBar(Context context) {
        this(context, null);
    }

    public ProperRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < TICKS; i++) {
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(20);
            star.setGravity(Gravity.CENTER);
            final int value = i + 1;
            // isClickable already reflects the layout attribute here because the superclass
            // constructor has read attrs; a bar that isn't clickable gets no click listeners at
            // all.
            if (isClickable()) {
                star.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The rating is set before the listener runs, so getRating inside
                        // onRatingChanged returns the tapped value.
                        setRating(value);
                        if (listener != null) {
                            listener.onRatingChanged(ProperRatingBar.this);
                        }
                    }
                });
            }
            addView(star);
        }
        // Called only after all five stars exist, because setRating colors them through
        // getChildAt.
        setRating(0);
    }

    public int getRating() {
        return rating;
    }

    public void setRating(int rating) {
        // Out-of-range values are clamped: 7 becomes 5 and -2 becomes 0; a rating of 3 colors
        // stars 0 to 2 on.
        this.rating = Math.max(0, Math.min(TICKS, rating));
        for (int i = 0; i < TICKS; i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(
                    i < this.rating ? R.color.rating_star_on : R.color.rating_star_off));
        }
    }

    public void setListener(RatingChangeListener listener) {
        this.listener = listener;
    }
}

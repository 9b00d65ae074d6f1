/*
 * Draws A to Z evenly down its height and turns touches into letters. Any touch other than an up
 * or a cancel picks the letter under the finger, shows it in the optional overlay and reports it
 * to the listener; an up or a cancel hides the overlay.
 */
package com.altaren.student.widget.citypicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** The letters A to Z in a column; touching one shows it in the overlay and reports it. */
public class SideLetterBar extends View {

    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView overlay;
    private OnLetterChangedListener listener;

    public SideLetterBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        paint.setColor(0xFF666666);
    }

    public void setOverlay(TextView overlay) {
        this.overlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each letter gets an equal slice of the height, for example 26 slices of 20 px in a 520
        // px view.
        float step = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            // The baseline sits at the bottom of the slice minus the descent, so the glyph stays
            // inside its slice.
            canvas.drawText(LETTERS.substring(i, i + 1), getWidth() / 2f, step * (i + 1) - paint.descent(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (overlay != null) {
                overlay.setVisibility(GONE);
            }
            // Returning true for every event keeps the rest of the gesture coming to this view.
            return true;
        }
        // Maps y to a slice. For example, y 250 in a 520 px view gives 250/520*26 = 12.5, which is
        // index 12, the letter M. A finger above or below the view gives an index outside 0..25.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        // The index is clamped to 0..25, so dragging past the ends reports A or Z.
        String letter = LETTERS.substring(Math.max(0, Math.min(index, LETTERS.length() - 1))).substring(0, 1);
        if (overlay != null) {
            overlay.setText(letter);
            overlay.setVisibility(VISIBLE);
        }
        if (listener != null) {
            // Called on every move, so the listener gets the same letter again and again while the
            // finger stays in one slice.
            listener.onLetterChanged(letter);
        }
        return true;
    }
}

/*
 * Loops an EyeLayout's animation by restarting its animatorSet each time a pass ends, and stops
 * once the layout's running flag is cleared.
 */
package com.altaren.student.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Starts its EyeLayout's next pass when one ends, until the layout is stopped.
 */
public class EyeLoopListener extends AnimatorListenerAdapter {
    private final EyeLayout eyeLayout;

    public EyeLoopListener(EyeLayout eyeLayout) {
        this.eyeLayout = eyeLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Clear running before a pass ends to stop the loop; the next end then starts nothing.
        if (eyeLayout.running) {
            eyeLayout.animatorSet.start();
        }
    }
}

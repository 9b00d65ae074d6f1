package com.altaren.student.utils;

import android.view.View;

/**
 * view action
 */

public interface ViewAction {
    /**
     * Receives the view that was clicked.
     */
    void onClick(View view);
}

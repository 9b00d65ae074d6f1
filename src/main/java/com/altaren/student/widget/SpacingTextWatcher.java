/*
 * After each edit, strips the spaces from the text, lets the edit text's groupAsPhone regroup it,
 * and writes the result back only when it differs.
 */
package com.altaren.student.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Regroups the text of a ContentWithSpaceEditText as a phone number (3-4-4) after each change.
 */
class SpacingTextWatcher implements TextWatcher {
    private final ContentWithSpaceEditText editText;

    SpacingTextWatcher(ContentWithSpaceEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Spaces are removed first, so groupAsPhone always gets the bare characters whatever
        // grouping the old text had.
        String grouped = editText.groupAsPhone(new StringBuilder(), s.toString().replace(" ", "")).toString();
        // replacing calls this watcher again, which then finds nothing to change
        if (!grouped.equals(s.toString())) {
            s.replace(0, s.length(), grouped);
        }
    }
}

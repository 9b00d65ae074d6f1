/*
 * Reformats SendCaptchaActivity's phoneEdit after every edit, rebuilding the grouped text from the
 * field's content with its spaces removed.
 */
package com.altaren.student.control.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Shows the number as it is typed in groups of 3-4-4 ("139 0000 0001"), at most 11 digits.
 */
class SendCaptchaPhoneTextWatcher implements TextWatcher {
    private final SendCaptchaActivity activity;

    SendCaptchaPhoneTextWatcher(SendCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Removing the spaces first means the groups are rebuilt from scratch each time, wherever
        // the user typed or deleted.
        String digits = s.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length() && i < 11; i++) {
            // A space goes before indexes 3 and 7, so "13900000001" becomes "139 0000 0001". The
            // loop bound drops anything past the eleventh character.
            if (i == 3 || i == 7) {
                grouped.append(' ');
            }
            grouped.append(digits.charAt(i));
        }
        // setText runs this watcher again. The second pass finds the text already grouped and
        // stops, so the loop ends, and the cursor is moved to the end.
        if (!grouped.toString().equals(s.toString())) {
            activity.phoneEdit.setText(grouped);
            activity.phoneEdit.setSelection(grouped.length());
        }
    }
}

/*
 * Watches RegisterPhoneActivity's phone field and, when no countdown is running, ties the captcha
 * button's enabled state to the number of digits.
 */
package com.altaren.student.control.register;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Enables the captcha button once the number has 11 digits, unless a countdown is running.
 */
class RegisterPhoneTextWatcher implements TextWatcher {
    private final RegisterPhoneActivity activity;

    RegisterPhoneTextWatcher(RegisterPhoneActivity activity) {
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
        // A count of 60 means idle, so typing during a countdown cannot re-enable the button
        // early.
        if (activity.countdownSeconds == 60) {
            // Spaces are stripped first, so "139 0000 0001" counts as 11 characters and enables
            // the button.
            activity.getCaptchaButton.setEnabled(s.toString().replace(" ", "").length() == 11);
        }
    }
}

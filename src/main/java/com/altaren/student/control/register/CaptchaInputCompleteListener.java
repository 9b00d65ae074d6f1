/*
 * Passes VerifyCodeView's completion state straight to CheckCaptchaActivity's nextButton, which
 * this listener reaches as a package field.
 */
package com.altaren.student.control.register;

import com.altaren.student.widget.VerifyCodeView;

/**
 * The next button is enabled only while the whole code is entered.
 */
class CaptchaInputCompleteListener implements VerifyCodeView.OnInputCompleteListener {
    private final CheckCaptchaActivity activity;

    CaptchaInputCompleteListener(CheckCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputChanged(boolean complete) {
        // The flag is passed through unchanged, so a code that becomes incomplete again also
        // disables the button.
        activity.nextButton.setEnabled(complete);
    }
}

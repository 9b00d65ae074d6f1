/*
 * Runs on CheckCaptchaActivity's handler and shares the activity's countdownSeconds, re-posting
 * itself every second while the count stays above zero.
 */
package com.altaren.student.control.register;

/**
 * Counts the resend text down once a second; at 0 the code can be sent again.
 */
class CheckCaptchaCountdownTask implements Runnable {
    private final CheckCaptchaActivity activity;

    CheckCaptchaCountdownTask(CheckCaptchaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The count is lowered before the test. From 60, the first run shows 59, and the run that
        // reaches 0 stops the chain and enables the resend text.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            CheckCaptchaActivity.refreshResendText(activity, true);
            activity.handler.postDelayed(this, 1000);
        } else {
            CheckCaptchaActivity.refreshResendText(activity, false);
            activity.resendText.setEnabled(true);
        }
    }
}

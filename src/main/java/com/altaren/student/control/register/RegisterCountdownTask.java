/*
 * Runs on RegisterPhoneActivity's handler. Each run lowers the activity's countdownSeconds and
 * re-posts itself one second later while the count stays above zero.
 */
package com.altaren.student.control.register;

/**
 * Counts the captcha button down once a second; at 0 the button can send again.
 */
class RegisterCountdownTask implements Runnable {
    private final RegisterPhoneActivity activity;

    RegisterCountdownTask(RegisterPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            RegisterPhoneActivity.refreshCaptchaButton(activity, true);
            activity.handler.postDelayed(this, 1000);
        } else {
            // The count is reset to 60 because RegisterPhoneTextWatcher treats 60 as "no countdown
            // running" and only then re-enables the button.
            activity.countdownSeconds = 60;
            RegisterPhoneActivity.refreshCaptchaButton(activity, false);
        }
    }
}

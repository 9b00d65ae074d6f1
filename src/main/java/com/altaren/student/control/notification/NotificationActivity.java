/*
 * Notification screen that declares no members beyond those inherited from BaseActivity.
 */
package com.altaren.student.control.notification;

import com.altaren.student.base.BaseActivity;

public class NotificationActivity extends BaseActivity {
}

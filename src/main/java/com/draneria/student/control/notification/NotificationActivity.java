/*
 * Empty activity that adds nothing to BaseActivity's inherited behavior.
 */
package com.draneria.student.control.notification;

import com.draneria.student.base.BaseActivity;

public class NotificationActivity extends BaseActivity {
}

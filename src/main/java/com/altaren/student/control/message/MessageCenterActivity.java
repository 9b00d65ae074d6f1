/*
 * Message center screen; creation only runs the base activity's setup, adding nothing else.
 */
package com.altaren.student.control.message;

import android.os.Bundle;

import com.altaren.student.base.BaseActivity;

public class MessageCenterActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

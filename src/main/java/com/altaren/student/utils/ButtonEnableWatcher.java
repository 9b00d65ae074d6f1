/*
 * Keeps a button enabled only while every given EditText holds non-empty text, rechecking all of
 * them on each text change of any field this watcher is attached to.
 */
package com.altaren.student.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 控制按钮是否可以点击
 */

public class ButtonEnableWatcher implements TextWatcher {
    private EditText[] editTexts;
    private Button button;

    public ButtonEnableWatcher(Button button, EditText... editTexts) {
        this.editTexts = editTexts;
        this.button = button;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // The first empty field disables the button and ends the check; fields "a" and "" give
        // disabled, "a" and "b" give enabled, and with no fields the button is enabled.
        for (EditText editText : editTexts) {
            String text = editText.getText().toString();
            if (text.equals("")) {
                button.setEnabled(false);
                return;
            }
        }
        button.setEnabled(true);
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}

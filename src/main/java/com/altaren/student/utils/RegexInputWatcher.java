/*
 * Removes typed characters outside a fixed ASCII set from one EditText, with state carried across
 * the three TextWatcher callbacks in fields. beforeTextChanged records the cursor, onTextChanged
 * cuts out the inserted characters and checks them, and afterTextChanged writes back the cleaned
 * text and cursor when the check failed.
 */
package com.altaren.student.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.regex.Pattern;

/**
 * 正则输入
 */
public class RegexInputWatcher implements TextWatcher {

    private EditText editText;
    private boolean valid;
    private CharSequence text;
    private int restoreSelection;
    private int selectionStart;

    public RegexInputWatcher(EditText editText) {
        this.editText = editText;
    }


    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        // The cursor before the edit is taken as where the inserted characters start.
        selectionStart = editText.getSelectionStart();
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        CharSequence inputStr = "";
        // 获取输入的新字符
        if (selectionStart + count <= text.length()) {
            inputStr = text.subSequence(selectionStart, selectionStart + count);
        }
        valid = isAllowed(inputStr);
        // 如果输入的是不合法字符，把之前的合法字符还原回去，把非法字符删除
        if (!valid) {
            // replace drops every occurrence of the inserted sequence in the whole text, not only
            // the one just typed.
            String newText = text.toString().replace(inputStr, "");
            this.text = newText;
            restoreSelection = start;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (!valid) {
            // 将非法字符删除
            editText.setText(text);
            // 移动光标
            editText.setSelection(restoreSelection);
        }
    }

    private boolean isAllowed(CharSequence charSequence) {
        // Empty input passes; the pattern is compiled on each call, and \\+-= inside the class
        // forms a range from + to = that also admits the characters between them.
        return TextUtils.isEmpty(charSequence) || Pattern.compile("[A-Z0-9a-z!@#$%^&*.~/\\{\\}|()'\"?><,.`\\+-=_\\[\\]:;]+").matcher(charSequence).matches();
    }
}

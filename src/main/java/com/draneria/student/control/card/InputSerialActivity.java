/*
 * Takes a course card serial from the user, asks the server for that card, and opens the detail
 * screen with the result. Input is trimmed and checked for emptiness, and its inner spaces are
 * removed before the lookup. The detail screen gets the trimmed text with its spaces kept, and
 * removes them itself before activating.
 */
package com.draneria.student.control.card;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.draneria.engine.utils.StringUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.entity.CardInfo;
import com.draneria.student.utils.FieldsTextWatcher;

public class InputSerialActivity extends BaseActivity implements View.OnClickListener {

    EditText serialInput;
    private Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_serial);
        findViews();
        initData();
        bindListeners();
    }

    private void initData() {

    }

    private void bindListeners() {
        // The watcher is given both the submit button and the serial field, and is attached to the
        // field so it runs on each edit.
        FieldsTextWatcher textWatcher = new FieldsTextWatcher(submitButton, serialInput);
        serialInput.addTextChangedListener(textWatcher);
        submitButton.setOnClickListener(this);
    }

    private void findViews() {
        serialInput = (EditText) findViewById(R.id.et_input_serial);
        submitButton = (Button) findViewById(R.id.btn_input_serial_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_input_serial_ok:
                String serial = serialInput.getText().toString().trim();
                if (!StringUtils.isEmpty(serial)) {
                    // For input " 1234 5678 ", trimming gives "1234 5678" and the lookup uses
                    // "12345678".
                    sendSerial(serial.replaceAll(" ", ""));
                } else {
                    ToastUtils.show(getString(R.string.please_input_course_card_number));
                }
                break;
        }
    }

    private void sendSerial(String serial) {
        api.getCardInfo(serial, new CommonDataCallback<CardInfo>() {
            @Override
            public void onSuccess(CardInfo result) {
                // The field is read again here rather than taking the looked-up serial, so the
                // detail screen shows the spaced form as typed.
                CourseCodeDetailActivity.start(InputSerialActivity.this, serialInput.getText().toString().trim(), result);
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }
}

/*
 * Takes a course card serial typed by the user and looks the card up with the logger's
 * getCardDetail request. On success it opens CourseCodeDetailActivity with the serial and the
 * returned CardInfo. onCreate finds the views first, because handleBackStateNotSaved attaches the
 * text watcher and click listener to them.
 */
package com.altaren.student.control.card;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastBuilder;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.ButtonEnableWatcher;

public class InputSerialActivity extends BaseActivity implements View.OnClickListener {
    private EditText serialInput;
    private Button okButton;

    private void queryCard(String serial) {
        logger.getCardDetail(serial, new JsonCallback<CardInfo>() {
            @Override
            protected void onSucceed(int tag, CardInfo cardInfo, String msg) {
                hideLoading();
                // The serial passed on is re-read from the field, trimmed and uppercased but with
                // inner spaces kept. Input " ab 12 " is queried as "ab12" and passed as "AB 12",
                // and the detail screen strips the space again before activating.
                CourseCodeDetailActivity.start(InputSerialActivity.this, serialInput.getText().toString().trim().toUpperCase(), cardInfo);
            }

            @Override
            protected void onFailed(int tag, String msg, int code) {
                hideLoading();
                ToastBuilder.with(InputSerialActivity.this).showError(msg);
            }

            @Override
            protected void onRequestStarted(int tag) {
                showLoading("");
            }
        });
    }

    private void initLoadingDialog() {
    }

    private void handleBackStateNotSaved() {
        // The watcher is built from both the button and the field, and listens to the field's text
        // changes.
        ButtonEnableWatcher watcher = new ButtonEnableWatcher(okButton, serialInput);
        serialInput.addTextChangedListener(watcher);
        okButton.setOnClickListener(this);
    }

    private void findViews() {
        serialInput = (EditText) findViewById(R.id.et_input_serial);
        okButton = (Button) findViewById(R.id.btn_input_serial_ok);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_input_serial_ok:
                String serial = serialInput.getText().toString().trim();
                // A blank field only shows a prompt; otherwise every space is removed before the
                // lookup.
                if (StringUtils.isBlank(serial)) {
                    ToastUtils.show(getString(R.string.please_input_course_card_number));
                } else {
                    queryCard(serial.replaceAll(" ", ""));
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_serial);
        findViews();
        initLoadingDialog();
        handleBackStateNotSaved();
    }
}

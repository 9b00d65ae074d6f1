/*
 * Form for claiming a trial of a special. It asks for a name, prefilled from the current user's
 * nick, and a textbook picked in SelectTextbookActivity. One FieldsTextWatcher watches both inputs
 * together with the submit button. On submit, checkInput validates the form and normalizes the
 * name, and only then is receiveTrial called with the special id, the textbook id and that name.
 */
package com.draneria.student.control.specials;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draneria.engine.utils.StringUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.app.MyApplication;
import com.draneria.student.databinding.ActivityReceiveTrialBinding;
import com.draneria.student.entity.TextBookInfo;
import com.draneria.student.utils.FieldsTextWatcher;

/**
 * 领取专辑的试听
 */
public class ReceiveTrialActivity extends BaseActivity {

    private ActivityReceiveTrialBinding binding;

    String specialId;
    TextBookInfo textbook; //已选择的教材
    String userName; // 填写的领取试听者的用户名

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_trial);
        specialId = getIntent().getStringExtra("special_id");
        initNameInput();
        setListeners();
    }

    private void setListeners() {
        binding.setHandler(new ClickHandler());
    }

    private void initNameInput() {
        // A single watcher instance is shared by both fields and is built with the submit button
        // and both inputs.
        FieldsTextWatcher textWatcher = new FieldsTextWatcher(binding.submitButton, binding.nameInput, binding.textbookInput);
        binding.nameInput.addTextChangedListener(textWatcher);
        binding.textbookInput.addTextChangedListener(textWatcher);
        userName = StringUtils.isEmpty(MyApplication.getInstance().getUserInfo().getNick()) ? "" : MyApplication.getInstance().getUserInfo().getNick();
        binding.nameInput.setText(userName);
        // Puts the cursor after the prefilled name. userName is never null here because of the
        // ternary above.
        binding.nameInput.setSelection(userName.length());
    }

    private boolean checkInput() {
        // The textbook is checked first, so when none with an id is chosen, userName keeps its old
        // value and nothing is sent.
        if (textbook == null || StringUtils.isEmpty(textbook.getTextbook_id())) return false;
        // After trimming, each run of spaces or apostrophes becomes one space, so "Li  Ming"
        // becomes "Li Ming". A name that ends up empty fails the check.
        userName = binding.nameInput.getText().toString().trim().replaceAll("[' ']+", " ");
        return !StringUtils.isEmpty(userName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 401:
                // Only result code 401 replaces the textbook. Other request codes and other
                // results leave the current choice as it was.
                if (resultCode == 401) {
                    textbook = data.getParcelableExtra(TextBookInfo.class.getSimpleName());
                    binding.setTextbook(textbook);
                }
                break;
        }
    }

    /**
     * 处理事件
     */
    public class ClickHandler {

        public void onSelectTextbook(View v) {
            Intent intent = new Intent(ReceiveTrialActivity.this, SelectTextbookActivity.class);
            intent.putExtra("id", specialId);
            // The caller tags itself with 407 here and 402 in MonthDetailsActivity;
            // SelectTextbookActivity keeps the value in requestTag.
            intent.putExtra("result_tag", 407);
            startActivityForResult(intent, 401);
        }

        public void onSubmit(View v) {
            if (checkInput()) {
                // checkInput has already stored the normalized name in userName, so that form is
                // sent. When validation fails, the tap does nothing and shows no message.
                apiService.receiveTrial(specialId, textbook.getTextbook_id(), userName, new ReceiveTrialCallback(this));
            }
        }
    }
}

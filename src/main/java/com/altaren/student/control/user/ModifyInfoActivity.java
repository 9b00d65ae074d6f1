/*
 * Edits a single text field of the user's profile, chosen by the "modifyItem" extra: 503 sets up a
 * nickname field and 504 a real-name field. Each is capped at 30 characters, with the title and
 * server key set to match. A ButtonEnableWatcher ties the save button to the input. On save the
 * text is normalised and, unless blank, sent to the server through logger.modifyUser with a
 * SaveInfoCallback; blank input only shows a prompt for the current item.
 */
package com.altaren.student.control.user;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ModifyInfoActivityBinding;
import com.altaren.student.utils.ButtonEnableWatcher;
import com.altaren.student.widget.ClearEditText;

/**
 * 修改信息界面
 */
public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {

    private ClearEditText inputView;
    private Button saveButton;
    String newValue;
    /**
     * Request kind read from the intent; it is -1 when absent, which leaves fieldKey null and sets
     * no title or filter.
     */
    int modifyItem;
    private String fieldKey;
    private ModifyInfoActivityBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_modify_info);
        // Views are looked up before setupByItem, which configures inputView and would otherwise
        // dereference null.
        findViews();
        setupByItem();
        setupWatcher();
    }

    private void setupByItem() {
        modifyItem = getIntent().getIntExtra("modifyItem", -1);
        switch (modifyItem) {
            case 503:
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                binding.titleBar.setTitle(getString(R.string.nick_name));
                fieldKey = "nick";
                break;
            case 504:
                inputView.setInputType(InputType.TYPE_CLASS_TEXT);
                inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
                binding.titleBar.setTitle(getString(R.string.real_name));
                fieldKey = "real_name";
                break;
            default:
                break;
        }
    }

    private void setupWatcher() {
        ButtonEnableWatcher textWatcher = new ButtonEnableWatcher(saveButton, inputView);
        inputView.addTextChangedListener(textWatcher);
        saveButton.setOnClickListener(this);
    }

    private void findViews() {
        inputView = (ClearEditText) findViewById(R.id.et_info);
        saveButton = (Button) findViewById(R.id.btn_save);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // Trims, then collapses every run of spaces or apostrophes into one space, so "Ann
                // 'Lee" becomes "Ann Lee".
                newValue = inputView.getText().toString().trim().replaceAll("[' ']+", " ");
                if (StringUtils.isBlank(newValue)) {
                    switch (modifyItem) {
                        case 503:
                            ToastUtils.show(getString(R.string.please_input_english_name));
                            break;
                        case 504:
                            ToastUtils.show(getString(R.string.please_input_realname));
                            break;
                        default:
                            break;
                    }
                } else {
                    saveValue(fieldKey, newValue);
                }
                break;
        }
    }

    private void saveValue(String key, String value) {
        // The item code is sent along with the key, so the server call gets both the 503 or 504
        // code and the field name.
        logger.modifyUser(modifyItem, key, value, new SaveInfoCallback(this));
    }
}

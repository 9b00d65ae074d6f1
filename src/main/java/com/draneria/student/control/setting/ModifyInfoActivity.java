/*
 * Edits one text field of the user profile, chosen by the "modifyItem" extra: 503 for nickname or
 * 504 for real name. onCreate binds views first, because applyModifyItem writes into infoEdit and
 * titleView, and only then attaches listeners. On save, the text is cleaned and sent through
 * api.modifyUserInfo together with the item code and the field key.
 */
package com.draneria.student.control.setting;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.engine.utils.StringUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.utils.InputWatcher;
import com.draneria.student.widget.ClearEditText;

public class ModifyInfoActivity extends BaseActivity implements View.OnClickListener {
	private ClearEditText infoEdit;
	private Button saveButton;
	int modifyItem;
	String newValue;
	private ImageView backButton;
	private TextView titleView;
	private String fieldKey;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_info);
		bindViews();
		applyModifyItem();
		bindListeners();
	}

	private void applyModifyItem() {
		// The code -1 is used when the extra is missing. Then neither case matches, so fieldKey
		// stays null and the title is not set. The codes 503 and 504 match UserInfoActivity's
		// ITEM_ENGLISH_NAME and ITEM_REAL_NAME.
		modifyItem = getIntent().getIntExtra("modifyItem", -1);
		switch (modifyItem) {
		case 503:
			// Both items cap input at 30 characters. Only the real-name item also forces plain
			// text input.
			infoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			titleView.setText(R.string.nick_name);
			fieldKey = "nick";
			break;
		case 504:
			infoEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			infoEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});
			titleView.setText(R.string.real_name);
			fieldKey = "real_name";
			break;
		}
	}

	private void bindListeners() {
		TextWatcher watcher = new InputWatcher(saveButton, infoEdit);
		infoEdit.addTextChangedListener(watcher);
		backButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
	}

	private void bindViews() {
		backButton = (ImageView) findViewById(R.id.title_left);
		titleView = (TextView) findViewById(R.id.title_center);
		infoEdit = (ClearEditText) findViewById(R.id.et_info);
		saveButton = (Button) findViewById(R.id.btn_save);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_save:
			// "[' ']+" is a character class of apostrophe and space, so each run of spaces or
			// apostrophes becomes one space. For example, " Ann  O'Neil " trims to "Ann  O'Neil"
			// and becomes "Ann O Neil".
			newValue = infoEdit.getText().toString().trim().replaceAll("[' ']+", " ");
			if (!StringUtils.isEmpty(newValue)) {
				saveInfo(this.fieldKey, newValue);
			} else {
				// An empty cleaned value shows a prompt for the current item. Any other item code
				// shows nothing and sends nothing.
				switch (modifyItem) {
				case 503:
					ToastUtils.show(getString(R.string.please_input_english_name));
					break;
				case 504:
					ToastUtils.show(getString(R.string.please_input_realname));
					break;
				}
			}
			break;
		case R.id.title_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void saveInfo(String key, final String value) {
		// The reply is handled by ModifyInfoCallback, which receives this activity; modifyItem and
		// the key chosen in applyModifyItem travel with the request.
		api.modifyUserInfo(modifyItem, key, value, new ModifyInfoCallback(this));
	}
}

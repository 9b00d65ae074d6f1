/*
 * Changes the account password. The screen has fields for the old and new password, plus a button
 * that shows or hides the new one. Confirm trims both fields, rejects either being empty, and
 * sends them through api.modifyPassword with a ModifyPwdCallback built on this activity. logout2
 * is package-private and final; it finishes every activity, logs out of the NIM auth service,
 * clears UserManager and opens LoginActivity.
 */
package com.draneria.student.control.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.engine.app.AppManager;
import com.draneria.engine.utils.StringUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.engine.utils.UserManager;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.login.LoginActivity;
import com.draneria.student.utils.InputWatcher;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 修改密码
 */
public class ModifyPwdActivity extends BaseActivity implements View.OnClickListener {
	private Button confirmButton;
	private EditText newPwdEdit;
	private EditText oldPwdEdit;
	private Button showPwdButton;
	private ImageView backButton;
	private TextView titleView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_pwd);
		// initViews must run first, because initTitle and bindListeners use the fields it assigns.
		initViews();
		initTitle();
		bindListeners();
	}

	private void initTitle() {
		titleView.setText(R.string.modify_pwd);
	}

	private void bindListeners() {
		// One watcher is shared by both password fields and is given the confirm button, so either
		// field's edits reach the same object.
		TextWatcher watcher = new InputWatcher(confirmButton, oldPwdEdit, newPwdEdit);
		oldPwdEdit.addTextChangedListener(watcher);
		newPwdEdit.addTextChangedListener(watcher);
		backButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		showPwdButton.setOnClickListener(this);
	}

	private void initViews() {
		View titleLayout = findViewById(R.id.modify_pwd_title);
		// The back button and title are looked up inside the title layout rather than the whole
		// window.
		backButton = (ImageView) titleLayout.findViewById(R.id.title_left);
		titleView = (TextView) titleLayout.findViewById(R.id.title_center);
		oldPwdEdit = (EditText) findViewById(R.id.et_modify_pwd_old_pwd);
		newPwdEdit = (EditText) findViewById(R.id.et_modify_pwd_new_pwd);
		confirmButton = (Button) findViewById(R.id.btn_modify_pwd_confirm);
		showPwdButton = (Button) findViewById(R.id.btn_modify_pwd_show);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.btn_modify_pwd_confirm:
			// Trimming means a field holding only spaces counts as empty in checkPwdInput.
			String oldPwd = oldPwdEdit.getText().toString().trim();
			String newPwd = newPwdEdit.getText().toString().trim();
			if (checkPwdInput(oldPwd, newPwd)) {
				api.modifyPassword(oldPwd, newPwd, new ModifyPwdCallback(this));
			}
			break;
		case R.id.btn_modify_pwd_show:
			// This compares by identity against the shared instance. Any other transformation
			// method, or none at all, falls to the else branch and masks the field.
			if (newPwdEdit.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
				newPwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				showPwdButton.setText(R.string.hide);
			} else {
				newPwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
				showPwdButton.setText(R.string.show);
			}
			break;
		default:
			break;
		}
	}

	final void logout2() {
		// All activities are finished before LoginActivity is started, so the new login screen is
		// not among those closed.
		AppManager.getInstance().finishAllActivities();
		NIMClient.getService(AuthService.class).logout();
		UserManager.getInstance().clear();
		startActivity(new Intent(this, LoginActivity.class));
	}

	/**
	 * Checks the old password first, so at most one prompt shows. For example, if both fields are
	 * empty, only the old-password prompt appears and the method returns false.
	 */
	private boolean checkPwdInput(String oldPwd, String newPwd) {
		if (StringUtils.isEmpty(oldPwd)) {
			ToastUtils.show(getString(R.string.please_input_old_pwd));
		} else if (StringUtils.isEmpty(newPwd)) {
			ToastUtils.show(getString(R.string.please_input_new_pwd));
		} else {
			return true;
		}
		return false;
	}
}

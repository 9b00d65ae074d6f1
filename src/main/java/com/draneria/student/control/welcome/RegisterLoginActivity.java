/*
 * Shows a pager of three help images with login and register buttons, and can jump straight to
 * login. start passes an outType extra. onCreate finds the views, then initViewPager reads that
 * extra, opens LoginActivity when it is not -1 and fills the pager. Last, it attaches click
 * listeners that each receive this activity.
 */
package com.draneria.student.control.welcome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册登录界面
 */
public class RegisterLoginActivity extends BaseActivity {

	private Button loginButton;
	private Button registerButton;
	private ViewPager viewPager;

	private List<Integer> imageIds;
	private HelpPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register_login);

		// findViews must run first, because initViewPager and setListeners dereference the fields
		// it assigns; calling them earlier would throw NullPointerException.
		findViews();
		initViewPager();
		setListeners();
	}

	/**
	 * 启动注册登录界面，outType 不为 -1 时会直接转到登录界面
	 *
	 * @param context
	 * @param outType
	 */
	public static void start(Context context, int outType) {
		Intent intent = new Intent();
		intent.setClass(context, RegisterLoginActivity.class);
		intent.putExtra("outType", outType);
		context.startActivity(intent);
	}

	/**
	 * 设置viewPager数据
	 */
	private void initViewPager() {
		// -1 is the default when the extra is absent, e.g. when the activity is opened by a plain
		// Intent; any other value, including 0, opens login.
		int outType = getIntent().getIntExtra("outType", -1);
		if (outType != -1) {
			// The pager is still set up after this call and this activity is not finished, so it
			// stays beneath LoginActivity and is shown again on back.
			LoginActivity.start(this, outType);
		}

		imageIds = new ArrayList<Integer>();
		imageIds.add(R.drawable.bg_nav_help_1);
		imageIds.add(R.drawable.bg_nav_help_2);
		imageIds.add(R.drawable.bg_nav_help_3);
		pagerAdapter = new HelpPagerAdapter(this);
		pagerAdapter.setData(imageIds);
		viewPager.setAdapter(pagerAdapter);
	}

	private void findViews() {
		loginButton = (Button) findViewById(R.id.btn_welcome_login);
		registerButton = (Button) findViewById(R.id.btn_welcome_register);
		viewPager = (ViewPager) findViewById(R.id.vp_nav_help);
	}

	/**
	 * 设置事件监听
	 */
	private void setListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		registerButton.setOnClickListener(new RegisterClickListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}

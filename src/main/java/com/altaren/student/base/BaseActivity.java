/*
 * Base activity that gives each screen a StudentApi named after its class, clears that session
 * when loading is cancelled or the activity is destroyed, and reports page start and end to
 * TCAgent in onStart and onStop.
 */
package com.altaren.student.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.utils.StudentApi;

public class BaseActivity extends com.altaren.engine.base.BaseActivity {
	protected StudentApi logger;

	@Override
	protected void onLoadingCancelled() {
		logger.clearSession();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.logger = new StudentApi(this.getClass().getName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the session before dropping the reference, so no session outlives the activity.
		logger.clearSession();
		logger = null;
	}

	@Override
	protected void onStart() {
		super.onStart();
		TCAgent.onPageStart(this, this.getClass().getSimpleName());
		hideKeyboard();
	}

	@Override
	protected void onStop() {
		super.onStop();
		TCAgent.onPageEnd(this, this.getClass().getSimpleName());
	}

}

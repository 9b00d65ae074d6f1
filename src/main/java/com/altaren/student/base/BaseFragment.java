/*
 * Base fragment that creates a StudentApi named after its host activity in onActivityCreated and
 * drops it in onDestroy.
 */
package com.altaren.student.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.altaren.student.utils.StudentApi;

public class BaseFragment extends com.altaren.engine.base.BaseDialogFragment {
	protected StudentApi logger;


	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		logger = new StudentApi(getActivity().getClass().getName());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		logger = null;
	}
}

/*
 * Base dialog fragment that offers a Listener for events and creates a StudentApi named after the
 * host activity once that activity exists.
 */
package com.altaren.student.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.altaren.student.utils.StudentApi;

public class BaseDialogFragment extends com.altaren.engine.base.BaseFragment {
	public interface Listener {
		void onEvent(String eventType, int eventParam);

		/**
		 * Forwards to onEvent by default, so implementers only need onEvent.
		 */
		default void onStateChanged(String eventType, int eventParam) {
			onEvent(eventType, eventParam);
		}
	}

	/**
	 * A no-op listener by default, so events can be sent before setListener is called.
	 */
	protected Listener listener = new Listener() {
		@Override
		public void onEvent(String eventType, int eventParam) {}
	};
	protected StudentApi logger;

	public void setListener(Listener listener) {
		this.listener = listener;
	}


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

/*
 * Fragment base that logs lifecycle, hidden-state and user-visibility-hint changes under UI_LOG,
 * each tagged with the runtime subclass's simple name so the log shows which concrete screen
 * fired. A private destroyed flag is cleared in onActivityCreated and set in onDestroy.
 */
package com.altaren.engine.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.altaren.engine.utils.log.Logger2;

public abstract class BaseFragment extends Fragment {

    private boolean destroyed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log("UI_LOG","fragment: " + this.getClass().getSimpleName() + " onActivityCreated()");
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("UI_LOG","fragment: " + this.getClass().getSimpleName() + " onDestroy()");
        destroyed = true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger2.log("UI_LOG","fragment: " + this.getClass().getSimpleName() + " onHiddenChanged--" + hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger2.log("UI_LOG","fragment: " + this.getClass().getSimpleName() + " isVisibleToUser--" + isVisibleToUser);
    }
}

/*
 * DialogFragment base that logs onActivityCreated and onDestroy under UI_LOG with the runtime
 * subclass's name. It keeps a private destroyed flag that is cleared on activity creation and set
 * on destroy.
 */
package com.altaren.engine.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.altaren.engine.utils.log.Logger2;

public abstract class BaseDialogFragment extends DialogFragment {

    private boolean destroyed;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " onActivityCreated()");
        destroyed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.log("UI_LOG", "fragment: " + this.getClass().getSimpleName() + " onDestroy()");
        destroyed = true;
    }
}

/*
 * Base for the app's activities: it registers each instance with AppContext on create and on each
 * new intent, removes it on destroy, and logs lifecycle events under UI_LOG. It also offers a
 * loading dialog that is built lazily and soft-keyboard helpers. The dialog is created on the
 * first showLoading and reused while the activity lives. onDestroy cancels and drops it, and
 * pressing back on it calls the subclass's onLoadingCancelled. finish also closes the dialog and
 * keyboard, and each back press goes through handleBackStateNotSaved first.
 */
package com.altaren.engine.base;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.altaren.engine.utils.ProgressDialog;
import com.altaren.engine.utils.ReflectUtil;
import com.altaren.engine.utils.log.Logger2;

public abstract class BaseActivity extends AppCompatActivity
{

    protected ProgressDialog loadingDialog = null;
    private boolean desroyed = false;

    private void initLoadingDialog()
    {
        loadingDialog = new ProgressDialog(this);

        // Only the key-up of back triggers the hook, so one press calls onLoadingCancelled once.
        // Returning false leaves the event unconsumed, so the dialog still handles it itself.
        loadingDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
            {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP)
                {
                    Logger2.log("UI_LOG", "ProgressDialog==>onKey");
                    onLoadingCancelled();
                }
                return false;
            }
        });

    }

    protected abstract void onLoadingCancelled();

    /**
     * Only the first call creates the dialog. Later calls just replace the message and skip show
     * while it is already visible, so repeated calls never stack dialogs.
     */
    public void showLoading(final String msg)
    {
        if (null == loadingDialog)
        {
            initLoadingDialog();
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }



    public void hideLoading()
    {
        if (null != loadingDialog)
        {
            loadingDialog.dismiss();
        }
    }

    public void hideKeyboard()
    {
        InputMethodManager keyboard = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (keyboard != null)
        {
            // Without a focused view attached to a window there is no token to hide the keyboard
            // from, so nothing happens.
            if (getCurrentFocus() == null || getCurrentFocus().getWindowToken() == null)
            {
                return;
            }
            keyboard.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    public void showKeyboard(View focusView)
    {
        if (null != focusView)
        {
            InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The view is made focusable and focused before the keyboard is requested, because the
            // input method is shown for the focused view.
            focusView.setFocusable(true);
            focusView.setFocusableInTouchMode(true);
            focusView.requestFocus();
            manager.showSoftInput(focusView, 0);
        }

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void handleBackStateNotSaved()
    {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
        {
            // Calls the framework FragmentManager's noteStateNotSaved by reflection, only on API
            // 11 and above, before super.onBackPressed runs.
            ReflectUtil.invokeMethod(getFragmentManager(), "noteStateNotSaved", null);
        }
    }

    @Override
    public void finish()
    {
        super.finish();
        hideLoading();
        hideKeyboard();
    }

    @Override
    public void onBackPressed()
    {
        handleBackStateNotSaved();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity(this);
        Logger2.log("UI_LOG", "activity: " + getClass().getSimpleName() + " onCreate()");
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        AppContext.getInstance().removeActivity(this);
        Logger2.log("UI_LOG", "activity: " + getClass().getSimpleName() + " onDestroy()");
        desroyed = true;

        // Cancelling and nulling the dialog means a later showLoading would build a fresh one
        // instead of reusing a dialog from the dead activity.
        if (loadingDialog != null)
        {
            loadingDialog.cancel();
            loadingDialog = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        AppContext.getInstance().addActivity(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();

    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

}

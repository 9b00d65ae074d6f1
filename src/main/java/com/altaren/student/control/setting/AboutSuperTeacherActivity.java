/*
 * Shows the about screen: onCreate inflates the layout, looks up the version TextView and then
 * fills it with the app's version name placed into a string resource format.
 */
package com.altaren.student.control.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.altaren.engine.utils.AppUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;

/**
 * 关于超级老师
 */

public class AboutSuperTeacherActivity extends BaseActivity {


    private TextView versionTextView;

    /**
     * Needs versionTextView to be assigned by handleBackStateNotSaved first, or setText would run
     * on a null field. The name from AppUtils fills the R.string.version_name format.
     */
    private void initLoadingDialog() {
        String versionName = String.format(getResources().getString(R.string.version_name), AppUtils.getVersionName(this));
        versionTextView.setText(versionName);
    }

    private void handleBackStateNotSaved() {
        versionTextView = (TextView) findViewById(R.id.version_name);
    }

    private void initData() {
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        handleBackStateNotSaved();
        initLoadingDialog();
        initData();
    }

}

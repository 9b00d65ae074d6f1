/*
 * Shows an about screen whose only dynamic content is the app's version name, put into a
 * string-resource pattern. findViews must run before showVersion, because showVersion writes to
 * the view that findViews looks up.
 */
package com.draneria.student.control.setting;

import android.os.Bundle;
import android.widget.TextView;

import com.draneria.engine.utils.AppUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;

public class AboutSuperTeacherActivity extends BaseActivity {

    private TextView versionView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        findViews();
        showVersion();
        setupExtras();
    }
    private void showVersion() {
        // The version_name resource is used as a String.format pattern, with the version from
        // AppUtils as its one argument.
        String versionName=String.format(getResources().getString(R.string.version_name), AppUtils.getVersionName(this));
        versionView.setText(versionName);
    }

    private void findViews() {
        versionView = (TextView) findViewById(R.id.version_name);
    }

    private void setupExtras() {

    }
}

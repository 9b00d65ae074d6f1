/*
 * Shows whether a course purchase succeeded, using the flag, course name, start date and special
 * id passed in by start(). On success it finishes the earlier purchase screens through
 * ActivityCollector and points the action button at ViewCourseClickListener. On failure it points
 * the button at RetryClickListener instead. loadData asks apiService for the course info of a
 * special id and sends the reply to PayResultCallback.
 */
package com.draneria.student.control.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.draneria.engine.app.ActivityCollector;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.call.CallClassActivity;
import com.draneria.student.control.specials.MonthDetailsActivity;

public class PayResultActivity extends BaseActivity {
    private TextView courseNameView;
    private TextView startDateView;
    private TextView titleView;
    private ImageView statusImageView;
    private TextView statusTextView;
    private Button actionButton;

    private boolean isPaySuccess;
    private String courseName;
    private String startDate;
    String specialId;
    private View.OnClickListener viewCourseListener;
    private View.OnClickListener retryListener;

    /**
     * Builds the Intent with the extras that onCreate reads back, so the key strings here and in
     * onCreate must match.
     */
    public static void start(Context context, boolean isPaySuccess, String courseName,
                             String startDate, String specialId) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("isPay", isPaySuccess);
        intent.putExtra("TAG_COURSE_NAME", courseName);
        intent.putExtra("TAG_START_CLASS_DATE", startDate);
        intent.putExtra("TAG_START_CLASS_DATE", startDate);
        intent.putExtra("TAG_SPECIAL_ID", specialId);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        Intent intent = getIntent();
        // A missing isPay extra defaults to false, so the failure layout is shown.
        isPaySuccess = intent.getBooleanExtra("isPay", false);

        courseName = intent.getStringExtra("TAG_COURSE_NAME");
        startDate = intent.getStringExtra("TAG_START_CLASS_DATE");
        specialId = intent.getStringExtra("TAG_SPECIAL_ID");

        // Order matters here. updateViews writes into the bound views and assigns the listeners
        // that initListeners creates, so calling it earlier would hit null views.
        bindViews();
        initListeners();
        updateViews();
    }

    private void initListeners() {
        viewCourseListener = new ViewCourseClickListener(this);
        retryListener = new RetryClickListener(this);
    }

    private void updateViews() {
        courseNameView.setText(courseName);
        startDateView.setText(startDate);

        // On success, MonthDetailsActivity, PayOnlineActivity, SelectPackageActivity and
        // CallClassActivity are finished through ActivityCollector before the success text and the
        // view-course action are shown.
        if (isPaySuccess) {
            // 购买成功
            // 注销之前的页面
            ActivityCollector.getInstance().finishActivity(MonthDetailsActivity.class);
            ActivityCollector.getInstance().finishActivity(PayOnlineActivity.class);
            ActivityCollector.getInstance().finishActivity(SelectPackageActivity.class);
            ActivityCollector.getInstance().finishActivity(CallClassActivity.class);

            titleView.setText(getString(R.string.purchase_successed));
            statusImageView.setImageResource(R.drawable.icon_pay_success);
            statusTextView.setText(getString(R.string.purchase_course_success));
            actionButton.setText(getString(R.string.view_course));
            actionButton.setOnClickListener(viewCourseListener);
        } else {
            // 购买失败
            titleView.setText(getString(R.string.purchase_failed));
            statusImageView.setImageResource(R.drawable.icon_pay_failed);
            statusTextView.setText(getString(R.string.purchase_course_failed));
            actionButton.setText(getString(R.string.return_retry));
            actionButton.setOnClickListener(retryListener);
        }
    }

    // 绑定控件
    private void bindViews() {
        titleView = (TextView) findViewById(R.id.title);
        statusImageView = (ImageView) findViewById(R.id.iv_purchase_status);
        statusTextView = (TextView) findViewById(R.id.tv_purchase_status);
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        startDateView = (TextView) findViewById(R.id.tv_start_class_date);
        actionButton = (Button) findViewById(R.id.btn_pay_result);
    }

    /**
     * Takes specialId as a parameter rather than reading the field, so the caller chooses which
     * special's course info to load.
     */
    final void loadData(String specialId) {
        apiService.loadCourseInfo(specialId, new PayResultCallback(this));
    }
}

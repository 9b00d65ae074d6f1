/*
 * Shows the outcome of a purchase, either success or failure, with the course name and start date
 * passed in by start. onCreate reads the extras, finds the views and builds both click listeners.
 * Then handleBackStateNotSaved picks the title, icon, status text and button action from the
 * success flag. The listeners must exist before that last step assigns one of them to the button.
 */
package com.altaren.student.control.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.main.MainActivity;

public class PayResultActivity extends BaseActivity {
    private TextView titleView;
    private ImageView statusImage;
    private TextView statusView;
    private TextView courseNameView;
    private TextView startDateView;
    private Button actionButton;

    private String startClassDate;
    private String courseName;
    // 查看课程的点击事件
    private View.OnClickListener viewCourseListener;
    // 返回的点击事件
    private View.OnClickListener returnListener;
    private boolean isPaySuccess;


    /**
     * Puts the flag and both strings under the keys onCreate reads; isPay decides which variant is
     * shown.
     */
    public static void start(Context context, boolean isPay, String courseName, String startClassDate) {
        Intent intent = new Intent(context, PayResultActivity.class);
        intent.putExtra("isPay", isPay);
        intent.putExtra("TAG_COURSE_NAME", courseName);
        intent.putExtra("TAG_START_CLASS_DATE", startClassDate);
        intent.putExtra("TAG_START_CLASS_DATE", startClassDate);
        context.startActivity(intent);
    }

    private void initLoadingDialog() {
        viewCourseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayResultActivity.this, MainActivity.class);
                // Opens MainActivity with the tag_constant extra; this screen is not finished, so
                // it stays on the back stack.
                intent.putExtra("tag_constant", 412);
                startActivity(intent);
            }
        };
        returnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing this screen returns to the previous one.
                finish();
            }
        };
    }

    private void handleBackStateNotSaved() {
        courseNameView.setText(courseName);
        startDateView.setText(startClassDate);
        // Success binds the view-course listener and failure binds the return listener, so the
        // single button changes its action with the flag.
        if (isPaySuccess) {
            titleView.setText(getString(R.string.purchase_successed));
            statusImage.setImageResource(R.drawable.icon_pay_success);
            statusView.setText(getString(R.string.purchase_course_success));
            actionButton.setText(getString(R.string.view_course));
            actionButton.setOnClickListener(viewCourseListener);
        } else {
            titleView.setText(getString(R.string.purchase_failed));
            statusImage.setImageResource(R.drawable.icon_pay_failed);
            statusView.setText(getString(R.string.purchase_course_failed));
            actionButton.setText(getString(R.string.return_retry));
            actionButton.setOnClickListener(returnListener);
        }
    }

    private void findViews() {
        titleView = (TextView) findViewById(R.id.title);
        statusImage = (ImageView) findViewById(R.id.iv_purchase_status);
        statusView = (TextView) findViewById(R.id.tv_purchase_status);
        courseNameView = (TextView) findViewById(R.id.tv_course_name);
        startDateView = (TextView) findViewById(R.id.tv_start_class_date);
        actionButton = (Button) findViewById(R.id.btn_pay_result);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);

        Intent intent = getIntent();
        // A missing flag defaults to false, so the failure variant is shown.
        isPaySuccess = intent.getBooleanExtra("isPay", false);
        courseName = intent.getStringExtra("TAG_COURSE_NAME");
        startClassDate = intent.getStringExtra("TAG_START_CLASS_DATE");

        findViews();
        // Listeners are created before handleBackStateNotSaved assigns one; with these calls
        // reversed, the button would get a null listener.
        initLoadingDialog();
        handleBackStateNotSaved();

    }
}

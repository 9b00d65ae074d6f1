/*
 * Lets the user pick a session count and a start date for a course package, then forwards these
 * choices to PayOnlineActivity. The package arrives as a parcelable extra keyed by the
 * CoursePackageInfo simple class name. onCreate binds the layout and the submit handler,
 * handleBackStateNotSaved reads the package and builds both pickers, and initLoadingDialog
 * attaches listeners to those pickers, so the pickers must exist first. The picker callbacks store
 * selectedTimes and beginDate, and OrderClickHandler.submit checks both before building the
 * intent.
 */
package com.altaren.student.control.pay;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityConfirmPackageBinding;
import com.altaren.student.entity.CoursePackageInfo;
import com.altaren.student.widget.pickerview.GradePickerView;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ConfirmPackageActivity extends BaseActivity implements View.OnClickListener {
    private ActivityConfirmPackageBinding binding;

    private String beginDate;
    private CoursePackageInfo packageInfo;

    // 选课表相关
    private ArrayList<String> timeOptions = new ArrayList<>();
    private GradePickerView timesPicker;
    private TimePickerView datePicker;
    private String selectedTimes;

    private String courseTimesFormat;
    private String priceFormat;

    /**
     * Upper bound of the session-count picker; the options run from "1" to this value, so 5 gives
     * five entries.
     */
    private int maxTimes = 5;

    private void initLoadingDialog() {
        binding.specialLayout.setOnClickListener(this);
        binding.startDateLayout.setOnClickListener(this);
        // 设置选课表数据
        timesPicker.setOnOptionSelectListener(new GradePickerView.OnOptionSelectListener() {

            @Override
            public void onOptionSelect(int options1, int options2, int options3) {
                // 返回的分别是三个级别的选中位置
                selectedTimes = timeOptions.get(options1);
                String ct = String.format(courseTimesFormat, selectedTimes);
                binding.courseTimesText.setText(ct);
                // Total price is the unit price times the chosen count; for example, selecting "3"
                // shows three times the unit price in the price format.
                binding.priceText.setText(String.format(priceFormat,
                        String.valueOf(packageInfo.getPrice() * Integer.parseInt(selectedTimes))));
            }
        });
        // 设置选课时间数据
        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // beginDate keeps the dash-formatted date that is sent on, while the displayed
                // text uses the Chinese format.
                beginDate = DateUtil.formatDashDate(date);
                String dateString = DateUtil.formatChineseDate(date);
                String today = DateUtil.formatChineseDate(new Date());
                // Both dates go through the same formatter, so the comparison is by calendar day;
                // a match fills the label slot with the "today" string.
                if (dateString.equals(today)) {
                    dateString = String.format(getResources().getString(R.string.start_date_today), dateString,
                            getResources().getString(R.string.today));
                } else {
                    // For any other day the label slot gets an empty string, and trim removes
                    // whitespace the format leaves at either end.
                    dateString = String.format(getResources().getString(R.string.start_date_today), dateString, "")
                            .trim();
                }
                binding.startDateText.setText(dateString);
            }
        });
    }

    /**
     * 初始化视图控件
     */
    private void handleBackStateNotSaved() {
        courseTimesFormat = getResources().getString(R.string.course_times_everyday);
        priceFormat = getResources().getString(R.string.package_price);
        // The key must match the one SelectPackageActivity uses: the simple class name of
        // CoursePackageInfo.
        this.packageInfo = getIntent().getParcelableExtra(CoursePackageInfo.class.getSimpleName());
        binding.setPackageInfo(packageInfo);

        // 选课表选择框
        timesPicker = new GradePickerView<>(this);
        timesPicker.setTitle(getResources().getString(R.string.select_course_times));
        // Fills timeOptions with count strings from "1" up to maxTimes.
        for (int i = 1; i <= maxTimes; i++) {
            timeOptions.add("" + i);
        }
        timesPicker.setOptions(timeOptions);
        timesPicker.setCyclic(false);
        timesPicker.setCancelable(true);
        // Starts blank so that submit can tell whether a count was chosen.
        selectedTimes = "";
        // 上课日期选择控件
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 设置日期可选区间
        Calendar calendar = Calendar.getInstance();
        // Limits selectable dates to the current year and the next one.
        datePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);
        datePicker.setTitle(getResources().getString(R.string.select_start_date));
        datePicker.setDate(new Date());
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id to show the matching picker; any other id does nothing.
        switch (view.getId()) {
            case R.id.ll_course_times:// 选择上课次数
                timesPicker.show();
                break;
            case R.id.ll_start_date:// 选择开课时间
                datePicker.show();
                break;
        }
    }

    public class OrderClickHandler {

        /**
         * 提交订单
         *
         * @param view
         */
        public void submit(View view) {
            // Checks run in order: package present, then a count chosen when the special layout is
            // visible, then a start date; the first failing check shows its message and stops.
            if (packageInfo == null) {
                ToastUtils.show(R.string.no_internet);
            } else if (binding.specialLayout.getVisibility() == View.VISIBLE &&
                    StringUtils.isBlank(selectedTimes)) {
                // 未选次数
                HintDialog.createLogoDialog(ConfirmPackageActivity.this)
                        .setContent(getString(R.string.package_hint_more))
                        .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnHintClickListener() {

                            @Override
                            public void onClick2(HintDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }).show();
            } else if (StringUtils.isBlank(beginDate)) {
                // 未选开课时间
                HintDialog.createLogoDialog(ConfirmPackageActivity.this).setContent(getString(R.string.package_hint_date))
                        .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnHintClickListener() {

                            @Override
                            public void onClick2(HintDialog dialog, View v) {
                                dialog.dismiss();
                            }
                        }).show();
            } else {
                // 直接展示订单信息
                Intent intent = new Intent(ConfirmPackageActivity.this, PayOnlineActivity.class);
                intent.putExtra("coursePackageInfo", packageInfo);
                // Sends the displayed date text, which can include the today label, while
                // begin_date carries the dash-formatted value.
                intent.putExtra("startClassDate", binding.startDateText.getText().toString());
                // This can be blank when the special layout is hidden; PayOnlineActivity then uses
                // "1".
                intent.putExtra("count", selectedTimes);
                intent.putExtra("begin_date", beginDate);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_confirm_package);
        // The layout calls submit on this handler through data binding.
        binding.setPayHandler(new OrderClickHandler());
        // handleBackStateNotSaved must run before initLoadingDialog, which attaches listeners to
        // the pickers this call creates.
        handleBackStateNotSaved();
        initLoadingDialog();
    }
}

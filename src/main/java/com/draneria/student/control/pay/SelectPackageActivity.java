/*
 * Order form where the student picks a course package, a count from 1 to maxCount and a start date
 * before moving on to PayOnlineActivity. Packages for the special id in the Intent are requested
 * through PackagesCallback. The two pickers report their choices through CourseTimesSelectListener
 * and StartDateSelectListener. The commit listener copies the selected package, the shown
 * start-date text, count, beginDate and the special id into an Intent whose keys PayOnlineActivity
 * reads.
 */
package com.draneria.student.control.pay;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draneria.engine.utils.DateUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.SelectPackageBinding;
import com.draneria.student.entity.CoursePackageInfo;
import com.draneria.student.utils.OnViewClickListener;
import com.draneria.student.widget.pickerview.OptionsPickerView;
import com.draneria.student.widget.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 选择套餐购买
 */
public class SelectPackageActivity extends BaseActivity implements View.OnClickListener {
    SelectPackageBinding binding;
    ListView packageListView;
    PackageAdapter packageAdapter;
    ArrayList<CoursePackageInfo> packages;
    // 课时
    ArrayList<String> countOptions = new ArrayList<>();
    String priceFormat;
    String timesFormat;
    // 选中的套餐
    CoursePackageInfo selectedPackage;
    String count;
    String beginDate;// 开课时间
    private String specialIdValue;
    private OptionsPickerView coursePicker;
    private TimePickerView datePicker;// 日历
    /**
     * Upper bound of the count picker; with 5 the options are "1", "2", "3", "4" and "5".
     */
    private int maxCount = 5;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_package);
        // DataBindingUtil.setContentView inflates the layout again and installs it as the content,
        // so the binding's views are the ones on screen.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_package);
        binding.setCommitListener(new CommitClickListener());
        // initData must come before setListeners, because it creates coursePicker and datePicker,
        // which setListeners registers listeners on.
        initData();
        setListeners();
    }

    private void setListeners() {
        binding.startDateLayout.setOnClickListener(this);
        binding.courseTimesLayout.setOnClickListener(this);
        coursePicker.setOnOptionsSelectListener(new CourseTimesSelectListener(this));
        datePicker.setOnTimeSelectListener(new StartDateSelectListener(this));
    }

    // 初始化数据
    private void initData() {
        // 获取资源文件中的格式文本
        timesFormat = getResources().getString(R.string.course_times_everyday);
        priceFormat = getResources().getString(R.string.package_price);

        packages = new ArrayList<>();

        // 取Intent中的专题ID
        specialIdValue = getIntent().getStringExtra("special_id");
        // Packages for this special id are requested here, and the reply goes to PackagesCallback,
        // which is built with this activity.
        loadPackages(specialIdValue);

        // 课程
        coursePicker = new OptionsPickerView<>(this);
        coursePicker.setTitle(getResources().getString(R.string.select_course_times));
        for (int i = 1; i <= maxCount; i++) {
            countOptions.add(String.valueOf(i));
        }
        coursePicker.setPickerData(countOptions);
        coursePicker.setCyclic(false);
        coursePicker.setOutsideCancelable(true);

        // The default count is the first option, "1", and the label shows it through timesFormat
        // before the user picks anything.
        count = countOptions.get(0);
        String times = String.format(timesFormat, count);
        binding.courseTimesView.setText(times);

        // 日历
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // 设置时间选择器的初始选择时间为当前系统时间
        Calendar calendar = Calendar.getInstance();
        // The selectable years run from the current year to the next one: in year Y, that is Y to
        // Y+1.
        datePicker.setYearRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);
        datePicker.setTitle(getResources().getString(R.string.select_start_date));
        datePicker.setDate(new Date());
        datePicker.setCyclic(false);
        datePicker.setOutsideCancelable(true);

        // The label starts as today's date plus the today marker from resources, while beginDate
        // below is taken separately from DateUtils.getBeginDate().
        String today = DateUtils.getToday();
        String day = String.format
                (getResources().getString(R.string.start_date_today),
                        today,
                        getResources().getString(R.string.today));
        binding.startDateView.setText(day);

        beginDate = DateUtils.getBeginDate();
    }

    // 获取套餐列表
    private void loadPackages(String specialId) {

        apiService.getCoursePackages(specialId, new PackagesCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each row opens its own picker, and the choice comes back through the listener set in
            // setListeners.
            case R.id.ll_start_date:
                datePicker.show();
                break;
            case R.id.ll_course_times:
                coursePicker.show();
                break;
        }
    }

    /**
     * 提交订单点击监听器
     */
    public class CommitClickListener implements OnViewClickListener {
        @Override
        public void onViewClick(View v) {
            switch (v.getId()) {
                // selectedPackage is passed as is, and PayOnlineActivity calls getTitle on it, so
                // it must be set before commit. count and beginDate carry whatever was last
                // assigned, starting from the defaults set in initData.
                case R.id.btn_commit_order:
                    Intent intent = new Intent(SelectPackageActivity.this,
                            PayOnlineActivity.class);
                    intent.putExtra("coursePackageInfo", selectedPackage);
                    intent.putExtra("startClassDate", binding.startDateView.getText().toString());
                    intent.putExtra("count", count);
                    intent.putExtra("begin_date", beginDate);
                    intent.putExtra("special_id", specialIdValue);
                    startActivity(intent);
                    break;
            }
        }
    }
}

/*
 * Shows a course card's details and lets the user pick an activation start date before activating
 * it. start packs the serial and card info into the intent, and initViews reads them back. The
 * label shows the full date format while startDate keeps the year-month-day form sent to the
 * server. Activation strips spaces from the serial and moves on only when the server answers with
 * the activated-but-unused status.
 */
package com.draneria.student.control.card;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.draneria.engine.utils.DateUtils;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.databinding.CourseCodeDetailBinding;
import com.draneria.student.entity.CardInfo;
import com.draneria.student.utils.OnViewClickListener;
import com.draneria.student.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class CourseCodeDetailActivity extends BaseActivity {

    /**
     * The serial is passed as typed, spaces included, and shown as is; spaces are removed only
     * when activating.
     */
    public static void start(Context context, String serialNumber, CardInfo cardInfo) {
        Intent intent = new Intent(context, CourseCodeDetailActivity.class);
        intent.putExtra("serial", serialNumber);
        intent.putExtra("cardInfo", cardInfo);
        context.startActivity(intent);
    }

    /**
     * Date sent when activating; it starts as today and is replaced by each date picked.
     */
    String startDate;
    private String serial;
    private CardInfo cardInfo;

    CourseCodeDetailBinding binding;
    private TimePickerView datePicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_code_detail);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_course_code_detail);
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        binding.setHandler(new OnClickHandler());

        datePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                String selectedDate = DateUtils.format(date, DateUtils.FORMAT_ALL);
                binding.tvStartDate.setText(selectedDate);
                startDate = DateUtils.format(date, DateUtils.FORMAT_YEAR_MONTH_DAY);

            }
        });
    }

    private void initViews() {
        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        cardInfo = intent.getParcelableExtra("cardInfo");
        binding.setCardInfo(cardInfo);
        binding.tvSerial.setText(serial);

        /*时间选择器*/
        datePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // The picker covers the current year and the next, so a date more than a year ahead cannot
        // be chosen.
        datePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);
        datePicker.setTitle(getResources().getString(R.string.select_start_date));
        datePicker.setTime(new Date());
        datePicker.setCyclic(false);
        datePicker.setCancelable(true);
        /*显示默认今天*/
        String currentDate = DateUtils.getTodayText();
        // The default label fills the format string with today's date text and the word for today.
        String defaultDate = String.format(getResources().getString(R.string.start_date_today), currentDate, getResources().getString(R.string.today));
        binding.tvStartDate.setText(defaultDate);
        startDate = DateUtils.getToday();
    }

    public class OnClickHandler implements OnViewClickListener {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.ll_start_date:
                    datePicker.show();
                    break;
                case R.id.activate_course_code:
                    activateCourseCode(serial, startDate);
                    break;
            }
        }
    }

    private void activateCourseCode(String serial, String startDate) {
        // Spaces are removed before sending, so "1234 5678" is sent as "12345678".
        String card = serial.replace(" ", "");
        api.activateCard(card, startDate, new CommonDataCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any other status returned on success leaves the user on this screen with no
                // message.
                if (CardInfo.STATUS_ACTIVATED_BUT_UNUSED.equals(result)) {
                    startActivity(new Intent(CourseCodeDetailActivity.this, ActivateSuccessActivity.class));
                }
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

}

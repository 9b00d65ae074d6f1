/*
 * Shows a course card's details from its serial and CardInfo, lets the user pick a start date, and
 * activates the card through the logger's payCard request. onCreate reads the intent extras and
 * builds the date picker, then wires the click handler and the picker's listener. The listener
 * stores the chosen date in startDate, which the activate click passes to activateCourseCode. On
 * success the screen broadcasts a purchase action and, once the success toast closes, finishes
 * itself and InputSerialActivity.
 */
package com.altaren.student.control.card;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastBuilder;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCourseCodeDetailBinding;
import com.altaren.student.entity.CardInfo;
import com.altaren.student.utils.ViewAction;
import com.altaren.student.widget.pickerview.TimePickerView;

import java.util.Calendar;
import java.util.Date;

public class CourseCodeDetailActivity extends BaseActivity {
    private ActivityCourseCodeDetailBinding binding;
    private String serial;
    private CardInfo cardInfo;
    private TimePickerView timePicker;
    private String startDate;

    /**
     * Packs the serial and the CardInfo as intent extras; handleBackStateNotSaved reads them back
     * under the same keys, with the card read as a Parcelable.
     */
    public static void start(Context context, String serial, CardInfo info) {
        Intent starter = new Intent(context, CourseCodeDetailActivity.class);
        starter.putExtra("serial", serial);
        starter.putExtra("cardInfo", info);
        context.startActivity(starter);
    }

    /**
     * A blank start date only shows a hint dialog and sends nothing. Otherwise spaces are removed
     * from the card number before the request, so "AB 12" is sent as "AB12".
     */
    private void activateCourseCode(String cardNo, String startDateStr) {
        if (StringUtils.isBlank(startDateStr)) {
            HintDialog.createLogoDialog(this).setContent(getString(R.string.package_hint_date))
                    .setRightButton(getString(R.string.package_hint_ok), new HintDialog.OnHintClickListener() {
                        @Override
                        public void onClick2(HintDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }).show();
        } else {
            String serial = cardNo.replace(" ", "");
            logger.payCard(serial, startDateStr, new JsonCallback() {
                @Override
                protected void onSucceed(int tag, Object obj, String msg) {
                    hideLoading();
                    // Finishing waits for the toast to close, while the broadcast below goes out
                    // at once.
                    ToastBuilder.with(CourseCodeDetailActivity.this).setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            AppContext.getInstance().finishActivity(InputSerialActivity.class);
                            finish();
                        }
                    }).showSuccess(CourseCodeDetailActivity.this.getResources().getString(R.string.purchase_success));
                    sendBroadcast(new Intent("action_textbook_buy"));
                }

                @Override
                protected void onFailed(int tag, String msg, int code) {
                    hideLoading();
                    ToastBuilder.with(CourseCodeDetailActivity.this).showError(msg);
                }

                @Override
                protected void onRequestStarted(int tag) {
                    showLoading("");
                }
            });
        }
    }

    /**
     * Set on the binding as its click handler and routes by view id: the activate view starts
     * activation with the stored serial and date, and the start-date row opens the picker.
     */
    public class CourseCodeClickHandler implements ViewAction {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activate_course_code:
                    activateCourseCode(serial, startDate);
                    break;
                case R.id.ll_start_date:
                    timePicker.show();
                    break;
                default:
                    break;
            }
        }
    }

    private void initLoadingDialog() {
        binding.setClickHandler(new CourseCodeClickHandler());
        timePicker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                String startText;
                // startDate keeps the dash-formatted date that payCard receives; the
                // Chinese-formatted date is used only for the label.
                startDate = DateUtil.formatDashDate(date);
                String dateStr = DateUtil.formatChineseDate(date);
                // A date that formats the same as today gets the today text as the second format
                // argument; any other date gets an empty one, and trim removes the whitespace it
                // leaves.
                if (dateStr.equals(DateUtil.formatChineseDate(new Date()))) {
                    startText = String.format(getResources().getString(R.string.start_date_today), dateStr,
                            getResources().getString(R.string.today));
                } else {
                    startText = String.format(getResources().getString(R.string.start_date_today), dateStr, "").trim();
                }

                binding.startDateText.setText(startText);
            }
        });
    }

    private void handleBackStateNotSaved() {
        Intent intent = getIntent();
        serial = intent.getStringExtra("serial");
        cardInfo = intent.getParcelableExtra("cardInfo");

        binding.setCardInfo(cardInfo);
        binding.courseCodeText.setText(serial);

        timePicker = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        // Offers dates from the current year through the next. The picker starts at today, but
        // startDate stays null until a date is selected, so activating without choosing one shows
        // the hint.
        timePicker.setRange(calendar.get(Calendar.YEAR), calendar.get(Calendar.YEAR) + 1, true);
        timePicker.setTitle(getResources().getString(R.string.select_start_date));
        timePicker.setDate(new Date());
        timePicker.setCyclic(false);
        timePicker.setCancelable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_code_detail);
        // The binding must exist before the next two calls, and the picker created in
        // handleBackStateNotSaved must exist before initLoadingDialog sets its listener.
        binding = (ActivityCourseCodeDetailBinding) DataBindingUtil.setContentView(this, R.layout.activity_course_code_detail);
        handleBackStateNotSaved();
        initLoadingDialog();
    }
}

/*
 * Lets the user pick a calendar date on three NumberPickers (year, 1-based month, day) and reports
 * it as a Date at local midnight. Changing the year or month rebuilds the day wheel's range for
 * that month. setRange sets the year bounds and an optional earliest day, and onConfirm clamps the
 * pick to that day before calling the listener. The constructor covers two hundred years around
 * the current year and selects today.
 */
package com.altaren.student.widget.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Picks a date on year, month and day wheels. */
public class TimePickerView extends BasePickerView {

    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;
    private Calendar earliest;
    private OnTimeSelectListener listener;

    public TimePickerView(Context context, Type type) {
        super(context);
        year = addWheel();
        month = addWheel();
        day = addWheel();
        // The month wheel holds 1..12 while Calendar counts 0..11, hence the +1 and -1 around
        // every read and write.
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        NumberPicker.OnValueChangeListener monthChanged = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthChanged);
        month.setOnValueChangedListener(monthChanged);
        Calendar now = Calendar.getInstance();
        // The range must come before setDate, since NumberPicker clamps a value to its current
        // bounds.
        setRange(now.get(Calendar.YEAR) - 100, now.get(Calendar.YEAR) + 100, false);
        setDate(now.getTime());
    }

    /** Years from startYear to endYear; with fromToday no day before today can be picked. */
    public void setRange(int startYear, int endYear, boolean fromToday) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
        // earliest is taken when setRange runs, not at confirm, and has no time of day, so today
        // itself is never before it.
        earliest = null;
        if (fromToday) {
            Calendar today = Calendar.getInstance();
            earliest = new GregorianCalendar(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        }
        // Moving the year bounds can clamp the year value, which can change the month's length.
        updateDays();
    }

    public void setDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        // Days must be resized before the day is set: with the wheel still at 28 days from a
        // February, setting 31 January would be clamped to 28.
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    private void updateDays() {
        // Lowering the maximum pulls the day value down with it; e.g. 31 March, then February
        // 2023, leaves day 28.
        day.setMaxValue(new GregorianCalendar(year.getValue(), month.getValue() - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void onConfirm() {
        Calendar picked = new GregorianCalendar(year.getValue(), month.getValue() - 1, day.getValue());
        if (earliest != null && picked.before(earliest)) {
            // A day before earliest becomes earliest itself, so yesterday is reported as today.
            picked = earliest;
        }
        if (listener != null) {
            listener.onTimeSelect(picked.getTime());
        }
    }
}

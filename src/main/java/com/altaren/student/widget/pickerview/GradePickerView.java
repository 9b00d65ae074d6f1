/*
 * Shows a list on one NumberPicker: setOptions turns each item into its String.valueOf text and
 * puts the wheel back on the first item, and onConfirm passes the selected index to the listener,
 * with 0 for the two unused levels.
 */
package com.altaren.student.widget.pickerview;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.List;

/**
 * Picks one item of a list on a wheel. The listener gets the item's index first; the other two
 * indexes are 0 (one level of items).
 */
public class GradePickerView<T> extends BasePickerView {

    public interface OnOptionSelectListener {
        void onOptionSelect(int options1, int option2, int options3);
    }

    private final NumberPicker wheel;
    private OnOptionSelectListener listener;

    public GradePickerView(Context context) {
        super(context);
        wheel = addWheel();
    }

    public void setOptions(List<T> options) {
        String[] names = new String[options.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(options.get(i));
        }
        // Clearing the labels before the range changes keeps the wheel from reading an older,
        // shorter label array; e.g. 3 old labels and 5 new items give a max of 4.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        // An empty list still gets the range 0..0 but no labels, and onConfirm treats that as
        // nothing to pick and calls no listener.
        wheel.setMaxValue(Math.max(0, names.length - 1));
        wheel.setDisplayedValues(names.length == 0 ? null : names);
        wheel.setValue(0);
    }

    public void setOnOptionSelectListener(OnOptionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onConfirm() {
        if (wheel.getDisplayedValues() == null) {
            return;
        }
        int index = wheel.getValue();
        if (listener != null) {
            listener.onOptionSelect(index, 0, 0);
        }
    }
}

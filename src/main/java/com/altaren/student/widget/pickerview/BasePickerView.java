/*
 * Builds a dialog with no title: a bar with cancel, a title and OK, above a centred row of
 * NumberPicker wheels. Subclasses add wheels with addWheel and read them in onConfirm. Both
 * buttons dismiss the dialog, and only OK calls onConfirm. setCyclic applies only to the wheels
 * present when it is called, so call it after adding the wheels.
 */
package com.altaren.student.widget.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.altaren.student.R;

/** A dialog with cancel, a title and OK above a row of wheels: the base of the pickers. */
abstract class BasePickerView {

    protected final Context context;
    private final Dialog dialog;
    private final TextView titleView;
    private final LinearLayout wheels;

    BasePickerView(Context context) {
        this.context = context;
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        LinearLayout bar = new LinearLayout(context);
        bar.addView(button(R.id.picker_cancel, R.string.cancel));
        // Weight 1 lets the title take all the width between the two buttons.
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(R.id.picker_ok, R.string.ok));
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(wheels);
        dialog = new Dialog(context);
        // Must be requested before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
    }

    private Button button(final int id, int text) {
        Button button = new Button(context);
        // The id tells the shared click handler which button was tapped.
        button.setId(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before onConfirm runs, but the wheels still hold their values
                // for it to read.
                dialog.dismiss();
                if (id == R.id.picker_ok) {
                    onConfirm();
                }
            }
        });
        return button;
    }

    protected NumberPicker addWheel() {
        NumberPicker wheel = new NumberPicker(context);
        // Blocking focus for its children keeps the wheel's text field from taking focus and
        // opening the keyboard.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        wheels.addView(wheel);
        return wheel;
    }

    /** Called with the wheels' values when OK is tapped. */
    protected abstract void onConfirm();

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** Whether a wheel runs on from its last value to its first. */
    public void setCyclic(boolean cyclic) {
        // Wheels added after this call keep NumberPicker's default wrapping.
        for (int i = 0; i < wheels.getChildCount(); i++) {
            ((NumberPicker) wheels.getChildAt(i)).setWrapSelectorWheel(cyclic);
        }
    }

    /** Whether back or a tap outside closes the picker. */
    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show() {
        dialog.show();
    }
}

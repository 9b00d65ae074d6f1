/*
 * Lays a row of four digit boxes under an EditText of the same size whose text, cursor and
 * background are hidden, so taps and typing go to the EditText while the boxes show its text. A
 * watcher copies each character into its box after every change and tells the listener whether all
 * four are present. getVerifyCodeStr and setVerifyCode read and write the hidden field, so setting
 * a code also fills the boxes.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.graphics.Color;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altaren.student.R;

/**
 * Entry for an SMS code: one box per digit, with a see-through digit field over them.
 */
public class VerifyCodeView extends FrameLayout {

    public interface OnInputCompleteListener {
        /** Called after each change; complete is true once every digit is entered. */
        void onInputChanged(boolean complete);
    }

    /**
     * Changing this changes the box count, the length filter and the completeness test together.
     */
    private static final int LENGTH = 4;
    private final EditText input;
    private final TextView[] boxes = new TextView[LENGTH];
    private OnInputCompleteListener listener;

    public VerifyCodeView(Context context) {
        this(context, null);
    }

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < LENGTH; i++) {
            boxes[i] = new TextView(context);
            boxes[i].setGravity(Gravity.CENTER);
            boxes[i].setTextSize(24);
            boxes[i].setBackgroundResource(R.drawable.bg_verify_code_box);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // These margins are raw pixels, not dp.
            params.setMargins(8, 0, 8, 0);
            row.addView(boxes[i], params);
        }
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter caps the field at LENGTH characters, so the watcher never has more characters
        // than boxes.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // With the text, cursor and background transparent, only the boxes show, while the field
        // still takes focus and input.
        input.setTextColor(Color.TRANSPARENT);
        input.setCursorVisible(false);
        input.setBackgroundColor(Color.TRANSPARENT);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < LENGTH; i++) {
                    // Boxes past the text's end are blanked, so deleting a digit empties its box.
                    // For example, the text "12" fills boxes 0 and 1 and blanks boxes 2 and 3.
                    boxes[i].setText(i < s.length() ? String.valueOf(s.charAt(i)) : "");
                }
                if (listener != null) {
                    // Called on every change, not only on completion, so the caller can also react
                    // when a digit is removed.
                    listener.onInputChanged(s.length() == LENGTH);
                }
            }
        });
        // Added after the row so it lies on top and receives the touches.
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnInputCompleteListener(OnInputCompleteListener listener) {
        this.listener = listener;
    }

    public String getVerifyCodeStr() {
        return input.getText().toString();
    }

    public void setVerifyCode(String code) {
        input.setText(code);
    }
}

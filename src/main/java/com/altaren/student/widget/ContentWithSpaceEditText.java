/*
 * A clearable single-line input that chooses where separators fall from a mode attribute and can
 * rebuild a string in spaced groups. Each constructor creates a SpacingTextWatcher for this view
 * before applyAttributes registers it. Mode 0 treats every fifth character slot after the first
 * four-character group as a separator, and mode 1 treats multiples of five as separators.
 * groupByFour and groupAsPhone append a spaced form of a digit string to a caller's builder.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.altaren.student.R;

public class ContentWithSpaceEditText extends ClearEditText {
    TextWatcher textWatcher;
    int mode;


    public ContentWithSpaceEditText(Context context) {
        super(context);
        // The watcher must exist before applyAttributes, which registers it; reversing the two
        // lines would add a null listener.
        this.textWatcher = new SpacingTextWatcher(this);
        applyAttributes(context, null);

    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.textWatcher = new SpacingTextWatcher(this);
        applyAttributes(context, attrs);
    }

    public ContentWithSpaceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.textWatcher = new SpacingTextWatcher(this);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attributeSet) {
        // Check for the attributes
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ContentWithSpaceEditText, 0, 0);
        // Mode defaults to 0 when the attribute is absent, including when attrs is null.
        mode = typedArray.getInt(0, 0);
        typedArray.recycle();
        setSingleLine();
        this.addTextChangedListener(textWatcher);
    }

    final boolean isSeparatorPosition(int position) {
        if (mode == 0) {
            return isGroupBoundary(position);
        } else if (mode == 1) {
            return isFiveStep(position);
        } else {
            return false;
        }

    }

    private boolean isGroupBoundary(int position) {
        // Matches the space positions in "1234 5678 9012": false for 0 to 3, true at 4, then true
        // at 9, 14, 19 and so on, where position + 1 is a multiple of 5.
        return position < 4 ? false : (position == 4 ? true : (position + 1) % 5 == 0);
    }

    private boolean isFiveStep(int position) {
        // True at 0, 5, 10 and so on, including position 0.
        return position % 5 == 0;
    }

    private StringBuilder groupByFour(StringBuilder builder, String formatString) {
        // Appends fixed four-character slices, with a space before each slice except the first;
        // for example "123456789" becomes "1234 5678 9".
        for (int i = 0; i < formatString.length(); i += 4) {
            if (i > 0) {
                builder.append(" ");
            }
            if ((i + 4) <= formatString.length()) {
                builder.append(formatString.substring(i, i + 4));
            } else {
                builder.append(formatString.substring(i, formatString.length()));
            }

        }
        return builder;
    }

    final StringBuilder groupAsPhone(StringBuilder builder, String formatString) {
        // Only indexes 0, 3 and 7 do any work, producing a 3-4-4 layout: "13812345678" becomes
        // "138 1234 5678" and "12345" becomes "123 45". Characters after index 10 are never
        // appended.
        for (int i = 0; i < formatString.length(); i++) {
            if (i == 0) {
                if ((i + 3) <= formatString.length()) {
                    builder.append(formatString.substring(i, i + 3));
                } else {
                    builder.append(formatString.substring(i, formatString.length()));
                }
            }
            if (i == 3 || i == 7) {
                builder.append(" ");
                if ((i + 4) <= formatString.length()) {
                    builder.append(formatString.substring(i, i + 4));
                } else {
                    builder.append(formatString.substring(i, formatString.length()));
                }

            }
        }
        return builder;
    }

}

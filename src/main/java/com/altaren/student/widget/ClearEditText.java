/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties the text when that icon is tapped. Focus changes and text changes both feed
 * setClearIconVisible, and the tap check in onTouchEvent only runs while the icon is currently
 * attached.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.altaren.student.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    private Drawable clearIcon;
    private boolean focused;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable declared in XML is reused as the clear icon; otherwise the default
        // delete icon is loaded.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.icon_delete);
        }
        // Bounds must be set because setCompoundDrawables, unlike its WithIntrinsicBounds variant,
        // draws with the drawable's existing bounds.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is non-null only while the icon is visible, so taps elsewhere in
            // time do nothing.
            if (getCompoundDrawables()[2] != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int height = getCompoundDrawables()[2].getBounds().height();
                // The icon is vertically centred, so its top sits half the leftover height below
                // the view's top.
                int top = (getHeight() - height) / 2;
                boolean xVisible = false;
                boolean yVisible = false;
                // The hit box extends 20 px beyond the icon area on each side. For example, with
                // width 400, total right padding 60 and right padding 10, x must lie strictly
                // between 320 and 410.
                if (x > getWidth() - getTotalPaddingRight() - 20
                        && x < getWidth() - getPaddingRight() + 20) {
                    xVisible = true;
                }
                if (y > top - 20
                        && y < top + height + 20) {
                    yVisible = true;
                }
                if (xVisible && yVisible) {
                    // Clearing fires onTextChanged, which hides the icon again while focused.
                    setText("");
                }
            }

        }
        // The event always continues to the superclass, so cursor placement and focus handling
        // still happen on the same tap.
        return super.onTouchEvent(event);
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        if (hasFocus) {
            // On gaining focus the icon appears only if text is already present.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while unfocused, for example from code, leaves the icon hidden.
        if (focused) {
            setClearIconVisible(s.length() > 0);
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}

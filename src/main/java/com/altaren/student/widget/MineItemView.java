/*
 * Reads an icon and a text from its XML attributes, inflates view_mine_item into itself and gives
 * itself to the binding as the item, so the layout shows both values through getIcon and
 * getContent.
 */
package com.altaren.student.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.altaren.student.R;
import com.altaren.student.binding.ViewMineItemBinding;

/**
 * A row of the "mine" tab: an icon and a text from the attributes itemIcon and itemContent, shown
 * through view_mine_item.
 */
public class MineItemView extends FrameLayout {
    private Drawable icon;
    private String content;

    public MineItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both values are read only here and have no setters, so different values need a new view.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MineItemView);
        icon = typedArray.getDrawable(R.styleable.MineItemView_itemIcon);
        content = typedArray.getString(R.styleable.MineItemView_itemContent);
        // The TypedArray is recycled after the last read and is not touched again.
        typedArray.recycle();
        ViewMineItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_mine_item, this, true);
        // The fields are set before this call, so the binding sees their final values.
        binding.setItem(this);
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getContent() {
        return content;
    }
}

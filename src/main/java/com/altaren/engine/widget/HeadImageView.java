/*
 * An image view whose setImageUrl hands loading to Glide. GlideUtil's request options are applied,
 * and the result is drawn into this view.
 */
package com.altaren.engine.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.altaren.engine.utils.GlideUtil;
import com.bumptech.glide.Glide;

/**
 * Round avatar loaded from a URL, with the default avatar while loading or on failure.
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setImageUrl(String url) {
        // Glide tracks one request per target view, so a new call replaces any load still pending
        // for this view.
        Glide.with(getContext()).load(url).apply(GlideUtil.getOptions(getContext())).into(this);
    }
}

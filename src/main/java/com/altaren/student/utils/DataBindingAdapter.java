/*
 * Static helpers that bind an image URL or a title to a view. Glide loads a URL into an ImageView,
 * either plain or with the options from GlideUtil, and a title goes straight to the AppTitleBar.
 */
package com.altaren.student.utils;

import android.widget.ImageView;

import com.altaren.engine.utils.GlideUtil;
import com.altaren.student.widget.AppTitleBar;
import com.bumptech.glide.Glide;

/**
 * The binding adapters that the bindings call: images loaded from a URL, the title of an
 * AppTitleBar.
 */
public class DataBindingAdapter {

    public static void setUrl(ImageView view, String url) {
        // Glide.with takes the view's context, so the load is tied to that context's lifecycle.
        Glide.with(view.getContext()).load(url).into(view);
    }

    /** Round image; the default avatar while loading and for no or a failing URL. */
    public static void loadCircleImage(ImageView view, String url) {
        Glide.with(view.getContext()).load(url).apply(GlideUtil.getOptions(view.getContext())).into(view);
    }

    public static void setTitle(AppTitleBar titleBar, String title) {
        titleBar.setTitle(title);
    }
}

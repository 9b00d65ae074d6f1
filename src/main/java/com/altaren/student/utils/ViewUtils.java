/*
 * Static helpers that each apply one value to a view: Glide image loads, a rating parsed from a
 * string, a list adapter and a title bar text.
 */
package com.altaren.student.utils;

import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.altaren.engine.utils.GlideUtil;
import com.altaren.student.widget.AppTitleBar;
import com.altaren.student.widget.ratingbar.ProperRatingBar;

public class ViewUtils {
    public static void loadImage(ImageView imageView, String url) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }

    public static void loadCircleImage(ImageView imageView, String url) {
        // Same load as loadImage, with request options that GlideUtil builds for the view's
        // context.
        Glide.with(imageView.getContext()).load(url).apply(GlideUtil.getOptions(imageView.getContext())).into(imageView);
    }

    public static void setRating(ProperRatingBar ratingBar, String rating) {
        // The rating string must hold a whole number: "4" sets 4, while "4.5" or null throws
        // NumberFormatException.
        ratingBar.setRating(Integer.parseInt(rating));
    }

    public static void setListAdapter(ListView listView, BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public static void setTitle(AppTitleBar titleBar, String title) {
        titleBar.setTitle(title);
    }
}

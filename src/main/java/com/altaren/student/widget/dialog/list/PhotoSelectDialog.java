/*
 * A dialog with no title that lists the given option strings. A tap closes it and passes the
 * tapped row to the callback; a cancel, by back or an outside tap, calls onPhotoPickCancelled. The
 * nested interface gathers what the picking screen must supply, and PhotoIntentHelper calls its
 * other methods when the chosen intent returns.
 */
package com.altaren.student.widget.dialog.list;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.altaren.student.widget.photo.ImagePicker;
import com.altaren.student.widget.photo.OnItemClickListener;

import java.util.List;

/** A list of photo sources (take a photo, the album); a tap or a cancel goes to the callback. */
public class PhotoSelectDialog extends Dialog {

    /** What the screen that picks a photo provides: the option taps and the photo results. */
    public interface PhotoPickCallback extends OnItemClickListener {

        void startIntentForResult(Intent intent, int requestCode);

        void onPhotoPickCancelled();

        /**
         * Receives the file uri of the finished square crop.
         */
        void onCropResult(Uri uri);

        /** The ImagePicker that the results are worked with. */
        ImagePicker handleBackStateNotSaved();

        void onPhotoPicked(String path);

        /**
         * An album pick reports its source uri here before the crop begins.
         */
        void onPhotoPicked(Uri uri);
    }

    /**
     * May be null; both listeners check it before calling.
     */
    private PhotoPickCallback callback;

    public PhotoSelectDialog(Context context, List<String> options) {
        super(context);
        // Must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, options));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing is not a cancel, so a tap never also calls onPhotoPickCancelled.
                dismiss();
                if (callback != null) {
                    // position is the index into options, so the order of the options decides what
                    // each index means.
                    callback.onPhotoOptionSelected(view, position);
                }
            }
        });
        setContentView(list);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.onPhotoPickCancelled();
                }
            }
        });
    }

    public void setPhotoPickCallback(PhotoPickCallback callback) {
        this.callback = callback;
    }
}

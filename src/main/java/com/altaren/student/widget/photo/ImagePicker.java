/*
 * Decodes a picked image at a reduced size and writes its centre square, at most SIZE pixels wide,
 * as a JPEG in the cache directory. prepare makes the file name and publishes it through
 * PhotoIntentHelper.tempFilePath, and crop calls prepare itself if it has not run. decode reads
 * the stream twice: once for the bounds, once for the pixels.
 */
package com.altaren.student.widget.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a picked photo into a square avatar image in the app's cache; isCropping is true while it
 * works.
 */
public class ImagePicker {

    private static final int SIZE = 400;

    /**
     * True only while crop runs; it is cleared in a finally block, even when writing fails.
     */
    public boolean isCropping;
    private final Context context;
    private File output;

    public ImagePicker(Context context) {
        this.context = context;
    }

    /** A new file for the next photo; PhotoIntentHelper.tempFilePath names it. */
    public void prepare() {
        // The time stamp gives each prepare a new name; earlier files are not removed here.
        output = new File(context.getCacheDir(), "avatar_" + System.currentTimeMillis() + ".jpg");
        PhotoIntentHelper.tempFilePath = output.getPath();
    }

    /** The image at uri, scaled down on reading to about SIZE on its shorter side. */
    Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // Bounds pass: with inJustDecodeBounds set, only outWidth and outHeight are filled.
        read(uri, options);
        // The sample size is the shorter side divided by SIZE. For example, 3000x2000 gives
        // 2000/400 = 5, and BitmapFactory rounds that down to a power of two, here 4.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / SIZE);
        options.inJustDecodeBounds = false;
        // The second read opens a fresh stream, since the first one was closed.
        return read(uri, options);
    }

    private Bitmap read(Uri uri, BitmapFactory.Options options) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // The stream is closed even when decoding throws.
            in.close();
        }
    }

    /** The centre square of source, at most SIZE pixels wide, written as JPEG; its file uri. */
    Uri crop(Bitmap source) throws IOException {
        if (output == null) {
            prepare();
        }
        isCropping = true;
        try {
            int side = Math.min(source.getWidth(), source.getHeight());
            // The offsets centre the square: 600x400 gives side 400, starting at x 100, y 0.
            Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
            // Smaller squares keep their size and are not enlarged.
            if (side > SIZE) {
                square = Bitmap.createScaledBitmap(square, SIZE, SIZE, true);
            }
            // Every crop writes the same file until prepare runs again, so a new crop overwrites
            // the last one.
            OutputStream out = new FileOutputStream(output);
            try {
                square.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return Uri.fromFile(output);
        } finally {
            isCropping = false;
        }
    }
}

/*
 * Converts bitmaps for sharing in two ways: into PNG bytes for the whole image, and into a new
 * bitmap re-encoded as JPEG with the quality lowered until the data fits a size limit.
 */
package com.altaren.student.shareproject;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Bitmap conversions for the share SDKs' thumbnails.
 */
public class BitmapUtils {

    /** PNG bytes of the bitmap; recycles it afterwards when asked. */
    public static byte[] toByteArray(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on these bytes.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        if (recycle) {
            // The bitmap is recycled only after compress has written its bytes; the caller must
            // not use it afterwards.
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    /** A JPEG copy of the bitmap at the highest quality that fits in maxKb kilobytes; null stays null. */
    public static Bitmap compressImage(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality drops in steps of 10 and stops at 10, so the result can still be larger than
        // maxKb. The integer division rounds down: 1500 bytes counts as 1 KB.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] data = out.toByteArray();
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}

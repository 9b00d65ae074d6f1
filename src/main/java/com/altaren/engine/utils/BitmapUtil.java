/*
 * Renders views into bitmaps and writes bitmaps to image files, choosing PNG or JPEG from the file
 * extension. saveShareImage picks a storage root, builds a per-package Share folder and hands off
 * to saveBitmap, which returns the file whether or not anything was written to it.
 */
package com.altaren.engine.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.altaren.engine.base.BaseApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {
    //截取View为Bitmap

    public static Bitmap captureView(View view) {
        // Uses the view's current laid-out size; before layout the width and height are 0, and
        // Bitmap.createBitmap throws IllegalArgumentException for those.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public static File saveBitmap(String path, String fileName, Bitmap bm) {
        File dir  = new File(path);
        if(!dir.exists()){
            dir.mkdirs();
        }
        File file = new File(path + File.separator + fileName);
        if (file.exists()) {
            // The old file is removed first, and opening the stream below creates a fresh empty
            // one.
            file.delete();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (fileName != null && !"".equals(fileName)) {

                int dotPos = fileName.lastIndexOf(".");
                // Needs at least one character after the last dot: "a.PNG" gives "png", while "a."
                // is skipped. Extensions other than png, jpg and jpeg write nothing, so the file
                // stays empty.
                if (dotPos != -1 && dotPos + 1 < fileName.length()) {
                    String fileType = fileName.substring(dotPos + 1)
                            .toLowerCase();
                    if ("png".equals(fileType)) {
                        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
                    } else if ("jpg".equals(fileType)
                            || "jpeg".equals(fileType)) {
                        bm.compress(Bitmap.CompressFormat.JPEG, 75, out);
                    }
                }
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return file;
    }

    //保存分享的图片
    public static String saveShareImage(Bitmap bitmap) {
        Long tsLong = System.currentTimeMillis();
        // The millisecond time in the name, e.g. "image-1234.jpg", keeps successive saves apart
        // unless two fall in the same millisecond.
        String ts = String.format("image-%d.jpg", tsLong);
        File dir;
        isSdCardMounted();
        if (isSdCardMounted()) {
            dir = Environment.getExternalStorageDirectory();
        } else {
            dir = Environment.getDataDirectory();
        }
        File file = new File(dir.getPath() + File.separator + BaseApplication.getInstance().getPackageName() + File.separator + "Share");
        // A plain file occupying the folder's path is deleted so that mkdirs can create the
        // directory there.
        if (!file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }

        if (!file.exists()) {
            file.mkdirs();
        }

        file = saveBitmap(file.getPath(), ts, bitmap);
        return file.getPath();
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
}

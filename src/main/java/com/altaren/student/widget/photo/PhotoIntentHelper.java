/*
 * Builds the camera and album intents and turns either result into a cropped image.
 * handleActivityResult decodes the picked uri or takes the returned bitmap, has the callback's
 * ImagePicker crop it, and reports onCropResult, or onPhotoPickCancelled on any failure or
 * cancelled result.
 */
package com.altaren.student.widget.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.altaren.student.widget.dialog.list.PhotoSelectDialog;

import java.io.File;

/**
 * Camera and album intents for an avatar, and their results: the photo is cut to a square image
 * (ImagePicker) and handed to onCropResult.
 */
public class PhotoIntentHelper {

    /** The file of the last prepared ImagePicker ("" before any). */
    public static String tempFilePath = "";

    /** The camera app returns a small photo in the result's "data" extra. */
    public static Intent buildCameraIntent(ImagePicker picker) {
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    }

    public static Intent buildAlbumIntent(ImagePicker picker) {
        // Picks from the external image collection; the result's data is the chosen image's uri.
        return new Intent(Intent.ACTION_PICK).setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    }

    /** Handles the result of either intent: an album result has a uri, a camera result a bitmap. */
    public static void handleActivityResult(PhotoSelectDialog.PhotoPickCallback callback, int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so both intents' results are handled the same way.
        if (resultCode != Activity.RESULT_OK || data == null) {
            callback.onPhotoPickCancelled();
            return;
        }
        // The callback supplies the picker for every result.
        ImagePicker picker = callback.handleBackStateNotSaved();
        Uri source = data.getData();
        Uri cropped;
        try {
            Bitmap bitmap;
            if (source != null) {
                // Called before decoding, so it runs even when the decode or the crop then fails.
                callback.onPhotoPicked(source);
                bitmap = picker.decode(source);
            } else {
                bitmap = data.getParcelableExtra("data");
            }
            cropped = picker.crop(bitmap);
        } catch (Exception e) {
            callback.onPhotoPickCancelled();
            return;
        }
        callback.onCropResult(cropped);
    }

    public static void deleteTempFile(File file) {
        // Only an existing regular file is deleted, and the result of delete is not checked.
        if (file.isFile()) {
            file.delete();
        }
    }
}

/*
 * Uploads an avatar file for one user id by wrapping it in a FileBinary and posting it to
 * "user/avatar" under the field "avatar" through a RequestSender owned by this uploader.
 */
package com.altaren.student.utils;

import com.yanzhenjie.nohttp.FileBinary;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.net.RequestSender;

import java.io.File;

public class AvatarUploader {
    private final String fieldName = "avatar";
    private RequestSender client;
    /**
     * Public and read at each upload, so changing it sends later uploads under the new id.
     */
    public String userId;

    public AvatarUploader(String userId) {
        client = new RequestSender();
        this.userId = userId;
    }

    public void upload(int what, File file, JsonCallback callback) {
        FileBinary fileBinary = new FileBinary(file);
        client.postWithParams(userId, what, "user/avatar", fieldName, fileBinary, callback);
    }
}

/*
 * Splash screen that, at most once per day, zips the local log files and uploads them, and after
 * three seconds sends the user onward before closing itself. Both steps run through one Handler:
 * the upload starts on the next pass of the main loop and the redirect after 3000 ms. The redirect
 * goes to the main screen when a user id is stored and to the register/login screen otherwise.
 * onDestroy removes any callbacks that have not run yet.
 */
package com.altaren.student.control.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.engine.utils.log.util.ZipUtils;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.main.MainActivity;

import java.io.File;
import java.util.Date;

public class WelcomeActivity extends BaseActivity {

    private Handler handler;

    private void handleBackStateNotSaved() {
        Intent intent = new Intent(WelcomeActivity.this, RegisterLoginActivity.class);
        startActivity(intent);
    }

    public void initLoadingDialog() {
        final String today = DateUtil.formatSlashDate(new Date());
        // TAG_logger_add holds the date of the last successful upload; with an empty default, the
        // first launch never matches today and so tries an upload.
        String add = (String) PreferencesUtil.open("preferences_data_app").get("TAG_logger_add", "");
        // Logs are uploaded at most once per day
        if (!today.equals(add)) {
            FileLogger.getInstance()
                    .zipLogs(new ZipUtils.ZipCallback() {
                        @Override
                        public void onFinish(boolean b, String s) {
                            // Only the zip path is used; the success flag b is ignored, and the
                            // file existence check below decides whether to upload.
                            Logger2.log("日志路径 ==>>" + s);
                            File file = new File(s);
                            if (file.exists()) {
                                MyApplication.initOnMainProcess().getHttpLogger().uploadLog(1, file, new JsonCallback() {
                                    @Override
                                    protected void onSucceed(int i, Object o, String s1) {
                                        // The date is saved only on success, so a failed upload is
                                        // tried again on the next launch the same day.
                                        PreferencesUtil.open("preferences_data_app").put("TAG_logger_add", today);
                                        Logger2.log("==> 日志上传成功 <==");
                                        FileLogger.getInstance().cleanExpiredLogs();
                                    }

                                    @Override
                                    protected void onFailed(int i, String s1, int i1) {
                                        // On failure the current time is written to the log, and
                                        // no date is saved.
                                        FileLogger.logWithTag("日志上传失败", DateUtil.formatChineseDate(new Date()));
                                    }

                                    @Override
                                    protected void onRequestStarted(int i) {
                                    }
                                });
                            }
                        }
                    });

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                initLoadingDialog();
            }
        });
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // A non-blank user_id in the default preferences counts as logged in; a missing or
                // blank one leads to the register/login screen.
                String userId = (String) PreferencesUtil.getDefault().get("user_id", "");
                if (!StringUtils.isBlank(userId)) {
                    Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    handleBackStateNotSaved();
                }
                // Finishing in both branches keeps the splash screen out of the back stack.
                finish();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed redirect, so it does not start a screen or call finish after
        // this activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}

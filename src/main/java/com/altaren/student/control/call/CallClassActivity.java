/*
 * Drives the screen where a student calls a teacher for one topic: it shows the topic's courseware
 * pager, asks the server for the student's status, and runs a call through a waiting popup until a
 * classroom comes back and AVChatActivity is started. onCreate reads the TopicInfo extra, then
 * initViews builds the popup and bindListeners wires the layout presenter; onStart refreshes the
 * status every time the screen becomes visible. A call starts in onCallClicked, possibly after a
 * Wi-Fi confirmation, and goes to handleBackStateNotSaved, whose failure codes either close the
 * popup or retry later through uiHandler message 201. Result code 406 sets callConnected, and from
 * then on finish() asks for confirmation and ends the server call log before closing.
 */
package com.altaren.student.control.call;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.NetworkUtils;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastBuilder;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.student.R;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.ActivityCallClassBinding;
import com.altaren.student.control.avchat.AVChatActivity;
import com.altaren.student.control.avchat.CoursewarePagerAdapter;
import com.altaren.student.control.pay.BuySpecialListActivity;
import com.altaren.student.control.textbook.SelectTopicActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.StudentInfo;
import com.altaren.student.entity.TopicInfo;

/**
 * 课程视频呼叫界面
 */

public class CallClassActivity extends BaseActivity {

    /**
     * Set in onCreate only once a topic is present, and cleared in onDestroy; it is null at all
     * other times.
     */
    public static CallClassActivity instance = null;

    private ActivityCallClassBinding binding;
    /**
     * Shown while a call request is pending. Its dismiss listeners cancel the call request,
     * re-enable primaryFrame and refresh the student status.
     */
    private CallPopup actionPopup; //等待接通页面
    private CallNoticePopup noticePopup;

    private TopicInfo topicInfo;
    /**
     * Read from the "special_type" extra, defaulting to 1, and passed to the layout as its mode.
     */
    private int specialType;
    /**
     * textbookId and specialId are copied from the first topic in initViews and written back onto
     * any topic returned with result 404, so a replaced topic keeps them.
     */
    private String textbookId;
    private String specialId;
    private StudentInfo studentInfo;
    private ClassroomInfo classroomInfo;
    /**
     * Sent with every startCall request. It starts at 0 and becomes 1 once the user accepts the
     * 15006 dialog, and it stays 1 for later calls.
     */
    private int callType;

    private CoursewarePagerAdapter adapter;

    /**
     * Cleared when each call request starts and set to the teacher-busy text on success or status
     * 15004; popup action 1 shows it.
     */
    private String busyText;
    /**
     * Blocks overlapping call requests: it is set before startCall and cleared in
     * onRequestCompleted.
     */
    private boolean calling;
    /**
     * Delay of 20000 ms before message 201 retries a call that was refused with status 15004.
     */
    private int callTimeoutMs = 20 * 1000;
    /**
     * Set when AVChatActivity returns result 406. While it is true, finish() asks for confirmation
     * instead of closing. Each path that ends the call log clears it first.
     */
    private boolean callConnected; // 是否已进入过课堂
    /**
     * True while the finish confirmation is open. It stops handleStudentStatus from also opening
     * the quit dialog, and is cleared when the user declines or a status refresh starts.
     */
    private boolean finishPending;

    private HintDialog quitDialog;
    private HintDialog finishDialog;
    private HintDialog wifiDialog;
    private HintDialog likeDialog;

    /**
     * Message 201 retries the call only while actionPopup is still showing, so a popup the user
     * has already closed cancels a pending retry. Message 202 re-enables primaryFrame after a call
     * tap.
     */
    @SuppressLint("HandlerLeak")
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 201:
                    if (actionPopup.isShowing()) {
                        handleBackStateNotSaved();
                    }
                    break;
                case 202:
                    binding.primaryFrame.setEnabled(true);
                    binding.primaryFrame.setClickable(true);
                    break;
            }
        }
    };

    /**
     * Student status 0 or 1 updates the button state and label from the topic status and server
     * message. Status 2 with a non-blank, non-zero call_log_id means a call is still open, so it
     * offers to leave or rejoin; for example, call_log_id "0" shows nothing. A null result sets
     * state -1.
     */
    private void handleStudentStatus(StudentInfo studentInfo) {
        if (studentInfo != null) {
            if (studentInfo.getStudent_status() == 0 || studentInfo.getStudent_status() == 1) {
                binding.setState(studentInfo.getStudent_topic_status());
                binding.setLabel(studentInfo.getMessage());
            } else if (studentInfo.getStudent_status() == 2) {
                if (!StringUtils.isBlank(studentInfo.getCall_log_id()) && Integer.valueOf(studentInfo.getCall_log_id()) != 0 && !finishPending) {
                    // Built once and reused, and it cannot be closed by touch. Both buttons read
                    // the call id from the studentInfo field rather than the argument;
                    // refreshStudentStatus keeps the two the same.
                    if (quitDialog == null) {
                        quitDialog = HintDialog.createLogoDialog(this);
                        quitDialog.setDismissible(false).setTouchEnabled(false);
                        quitDialog.setContent(getString(R.string.call_class_dialog_content_text));
                        quitDialog.setButtons(getString(R.string.call_class_dialog_no_text),
                                getString(R.string.call_class_dialog_yes_text),
                                new HintDialog.OnHintClickListener() {
                                    @Override
                                    public void onClick2(HintDialog hintDialog, View view) {
                                        // Cleared before finishCallLog because that method's
                                        // callbacks call finish(); with the flag still set,
                                        // finish() would show the finish confirmation instead of
                                        // closing.
                                        callConnected = false;
                                        finishCallLog(CallClassActivity.this.studentInfo.getCall_log_id());
                                        JSONObject params = new JSONObject();
                                        params.put("呼叫ID", CallClassActivity.this.studentInfo.getCall_log_id());
                                        FileLogger.logWithTag("quit the course", params.toString());
                                    }
                                },
                                new HintDialog.OnHintClickListener() {
                                    @Override
                                    public void onClick2(HintDialog hintDialog, View view) {
                                        enterClassroom(CallClassActivity.this.studentInfo.getCall_log_id());
                                        JSONObject params = new JSONObject();
                                        params.put("呼叫ID", CallClassActivity.this.studentInfo.getCall_log_id());
                                        FileLogger.logWithTag("continue to class", params.toString());
                                    }
                                }).setLeftButtonColor(R.color.app_text_6, R.color.app_text_5);
                    }
                    quitDialog.show();
                }
            }
        } else {
            binding.setState(-1);
        }
    }

    /**
     * Fetches the classroom for an open call, closes the quit dialog and starts AVChatActivity
     * with request code 406. onActivityResult switches on the result code, so the code
     * AVChatActivity returns decides whether callConnected is set.
     */
    private void enterClassroom(String callId) {
        logger.getCallTopic(callId, new JsonCallback<ClassroomInfo>() {
            @Override
            protected void onSucceed(int code, ClassroomInfo info, String hint) {
                hideLoading();
                classroomInfo = info;
                quitDialog.dismiss();
                AVChatActivity.startForResult(CallClassActivity.this, classroomInfo, 406);
            }

            @Override
            protected void onFailed(int code, String info, int status) {
                hideLoading();
                ToastUtils.show(info);
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }
        });
    }

    /**
     * Toast-style dialog of 260 × 180 dp with a visible 140 × 40 dp button, which only dismisses
     * it.
     */
    private void showFailedDialog(String message) {
        final ToastBuilder toast = ToastBuilder.create(this)
                .setIcon(R.drawable.icon_toast_prompt)
                .setMessage(message);

        int width = ScreenUtils.dpToPx(260.0F);
        int height = ScreenUtils.dpToPx(180.0F);
        toast.setSize(width, height);

        Button button = toast.getButton();
        button.setVisibility(View.VISIBLE);
        button.setText(getResources().getString(R.string.call_failed_dialog_btn));
        button.setBackgroundResource(R.drawable.selector_shape_corners_green);
        button.getLayoutParams().width = ScreenUtils.dpToPx(140.0F);
        button.getLayoutParams().height = ScreenUtils.dpToPx(40.0F);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.dismiss();
            }
        });
        toast.show();
    }

    /**
     * 弹出内容提示框
     */
    private void showMessageDialog(String content) {
        // A new dialog is created on every call; its single button only closes it.
        HintDialog dialog = HintDialog.createLogoDialog(this);
        dialog.setContent(content).setRightButton(getString(R.string.month_details_know_text), new HintDialog.OnHintClickListener() {
            @Override
            public void onClick2(HintDialog dialog, View view) {
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * 结束呼叫记录
     */
    private void finishCallLog(String callLogId) {
        // Ends the call on the server and finishes the activity whether the request succeeds or
        // fails, so leaving never depends on the server's answer. Callers clear callConnected
        // first so that finish() closes directly.
        logger.endClass(callLogId, new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object result, String hint) {
                hideLoading();
                finish();
            }

            @Override
            protected void onFailed(int code, String info, int status) {
                hideLoading();
                finish();
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }
        });
    }

    /**
     * 绑定监听
     */
    private void bindListeners() {
        // 数据绑定
        binding.setPresenter(new ClickHandler());
        // 弹窗关闭事件
        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 刷新学生状态
                refreshStudentStatus();
                classroomInfo = null;
            }
        });
    }

    /**
     * 初始化视图控件
     */
    private void initViews() {
        // 设置模式
        binding.setMode(specialType);
        // Kept apart from topicInfo so they survive when onActivityResult replaces the topic.
        specialId = topicInfo.getSpecial_id();
        textbookId = topicInfo.getTextbook_id();

        // 设置课程名称
        String content = topicInfo.getSort() + "\n" + topicInfo.getTitle();
        binding.titleText.setText(content);

        // 设置课件播放器
        adapter = new CoursewarePagerAdapter(this);
        adapter.setUrls(topicInfo.getLinks());
        // Keeps up to three pages on each side of the current one alive, so nearby courseware is
        // not rebuilt while swiping.
        binding.coursewarePager.setOffscreenPageLimit(3);
        binding.coursewarePager.setAdapter(adapter);

        // 设置课程信息
        binding.setTopic(topicInfo);

        // 初始化课程呼叫视图页面
        actionPopup = new CallPopup(new CallPopup.CallActionListener() {
            @Override
            public void onAction(int action) {
                // Action 1 shows the busy text and closes the popup. Action 2 is a cancel: with no
                // classroom yet, the pending request is cancelled locally and the popup closes at
                // once; with a classroom, initLoadingDialog tells the server first and closes the
                // popup when it answers. The log entry is empty in the first case.
                switch (action) {
                    case 1:
                        showFailedDialog(busyText);
                        actionPopup.dismiss();
                        break;
                    case 2:
                        TCAgent.onEvent(CallClassActivity.this, "231");

                        JSONObject params = new JSONObject();
                        if (classroomInfo == null) {
                            logger.cancelCallNoLog();
                            actionPopup.dismiss();
                        } else {
                            params.put("呼叫ID", classroomInfo.getCall_log_id());
                            initLoadingDialog();
                        }
                        FileLogger.logWithTag("call to cancel", params.toString());
                        break;
                }
            }
        });

        // Removes any pending 201 retry so that a closed popup is not reopened, cancels the call
        // request and re-enables the call button area.
        actionPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                uiHandler.removeMessages(201);

                logger.cancelCallNoLog();
                binding.primaryFrame.setEnabled(true);
                binding.primaryFrame.setClickable(true);
            }
        });

        // 2.7.0 版本一次性提示
        Object tag = PreferencesUtil.open("preferences_data_app").get("TAG_CallNoticePopupWindow", "");
        // One-time notice: it is shown until the stored preference equals "2.7.0", and it is
        // posted to the root view so that it runs after the layout is attached.
        if (!tag.equals("2.7.0")) {
            binding.getRoot().post(new Runnable() {
                @Override
                public void run() {
                    if (noticePopup == null) {
                        noticePopup = new CallNoticePopup();
                    }
                    noticePopup.showAtView(binding.getRoot());
                    PreferencesUtil.open("preferences_data_app").put("TAG_CallNoticePopupWindow", "2.7.0");
                }
            });
        }
    }

    /**
     * 刷新学生状态
     */
    private void refreshStudentStatus() {
        // Re-enables the call area first. When the request starts, the state is set to 0
        // (loading), open quit and finish dialogs are closed and finishPending is reset. A success
        // stores the StudentInfo and routes it; a failure routes null (state -1) and shows the
        // message only for status -1000.
        binding.primaryFrame.setEnabled(true);
        binding.primaryFrame.setClickable(true);

        logger.checkStatus(topicInfo.getSpecial_id(), topicInfo.getTopic_id(), new JsonCallback<StudentInfo>() {
            @Override
            protected void onSucceed(int code, StudentInfo result, String hint) {
                studentInfo = result;
                handleStudentStatus(result);
            }

            @Override
            protected void onFailed(int code, String info, int status) {
                handleStudentStatus(null);
                if (status == -1000) {
                    ToastUtils.show(info);
                }
            }

            @Override
            protected void onRequestStarted(int code) {
                binding.setState(0);

                if (quitDialog != null) {
                    quitDialog.dismiss();
                }
                if (finishDialog != null) {
                    finishDialog.dismiss();
                }
                finishPending = false;
            }
        });
    }

    // 呼叫弹窗仍显示时进入课堂
    public synchronized void startChat(ClassroomInfo classroomInfo) {
        if (actionPopup.isShowing()) {
            actionPopup.dismiss();
            this.classroomInfo = classroomInfo;
            AVChatActivity.startForResult(this, classroomInfo, 406);
        }
    }

    /**
     * 设置当前Activity界面屏幕常亮
     */
    public void keepScreenOn(boolean enabled) {
        if (enabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    // 结束当前呼叫记录后关闭呼叫弹窗
    public void initLoadingDialog() {

        // Needs a non-null classroomInfo; popup action 2 calls it only in that case. The popup is
        // closed whether the request succeeds or fails.
        logger.requestPath(classroomInfo.getCall_log_id(), new JsonCallback() {
            @Override
            protected void onSucceed(int code, Object result, String hint) {
                hideLoading();
                actionPopup.dismiss();
            }

            @Override
            protected void onFailed(int code, String info, int status) {
                hideLoading();
                actionPopup.dismiss();
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }
        });
    }

    /**
     * Starts one call attempt unless one is already in flight. Request start clears busyText and
     * classroomInfo and shows the waiting popup; success hands the classroom to startChat.
     * onFailed branches on the server status code.
     */
    public void handleBackStateNotSaved() {
        if (!calling) {
            calling = true;

            JSONObject params = new JSONObject();
            params.put("课程ID", topicInfo.getTopic_id());
            FileLogger.logWithTag("call", params.toString());

            // 获取视频会话，并开始呼叫
            logger.startCall(topicInfo.getTopic_id(), callType, new JsonCallback<ClassroomInfo>() {
                @Override
                protected void onSucceed(int code, ClassroomInfo info, String hint) {
                    busyText = getResources().getString(R.string.main_teacher_busy);
                    classroomInfo = info;

                    startChat(classroomInfo);
                }

                @Override
                protected void onFailed(int code, String info, int status) {
                    switch (status) {
                        // 15003: closes the popup and offers a renewal; the right button opens
                        // BuySpecialListActivity for this textbook.
                        case 15003:
                            actionPopup.dismiss();
                            HintDialog hintDialog = HintDialog.createLogoDialog(CallClassActivity.this);
                            hintDialog.setContent(getString(R.string.month_class_renew_title));
                            hintDialog.setButtons(getString(R.string.month_class_cancel_text), getString(R.string.month_class_renew_text),
                                    new HintDialog.OnHintClickListener() {
                                        @Override
                                        public void onClick2(HintDialog hintDialog, View view) {
                                            hintDialog.dismiss();
                                        }
                                    },
                                    new HintDialog.OnHintClickListener() {
                                        @Override
                                        public void onClick2(HintDialog hintDialog, View view) {
                                            hintDialog.dismiss();
                                            BuySpecialListActivity.start(CallClassActivity.this, textbookId);
                                        }
                                    });
                            hintDialog.show();
                            break;
                        // 15004: teacher busy. The popup stays open and message 201 retries after
                        // callTimeoutMs (20 s) if the popup is still showing.
                        case 15004:
                            busyText = getResources().getString(R.string.main_teacher_busy);
                            uiHandler.sendEmptyMessageDelayed(201, callTimeoutMs);
                            break;
                        // 15006: asks a yes/no question in a dialog that is created once. "No"
                        // closes the popup; "yes" sets callType to 1 and retries after 100 ms.
                        case 15006:
                            if (likeDialog == null) {
                                likeDialog = new HintDialog(CallClassActivity.this);
                                likeDialog.setContent(getString(R.string.call_like_title))
                                        .setLeftButtonColor(R.color.app_text_1, R.color.app_text_1)
                                        .setButtons(getString(R.string.fou), getString(R.string.shi),
                                                new HintDialog.OnHintClickListener() {
                                                    @Override
                                                    public void onClick2(HintDialog hintDialog, View view) {
                                                        hintDialog.dismiss();
                                                        actionPopup.dismiss();
                                                        TCAgent.onEvent(CallClassActivity.this, "260");
                                                    }
                                                },
                                                new HintDialog.OnHintClickListener() {
                                                    @Override
                                                    public void onClick2(HintDialog hintDialog, View view) {
                                                        hintDialog.dismiss();
                                                        callType = 1;
                                                        uiHandler.sendEmptyMessageDelayed(201, 100);
                                                        TCAgent.onEvent(CallClassActivity.this, "259");
                                                    }
                                                }
                                        );
                            }
                            likeDialog.show();
                            break;
                        // 15008: closes the popup and shows the server text as a dialog, with each
                        // "&&&" turned into a line break; for example, "A&&&B" becomes two lines.
                        case 15008:
                            actionPopup.dismiss();
                            String content = info.replace("&&&", "\n");
                            showMessageDialog(content);
                            break;
                        // Any other status closes the popup and shows the server text as a toast.
                        default:
                            actionPopup.dismiss();
                            ToastUtils.show(info);
                            break;
                    }
                }

                @Override
                public void onRequestCompleted(int code) {
                    super.onRequestCompleted(code);
                    calling = false;
                }

                @Override
                protected void onRequestStarted(int code) {
                    busyText = "";
                    classroomInfo = null;
                    actionPopup.showAtView(binding.getRoot());
                }
            });
        }
    }

    @Override
    public void finish() {
        if (callConnected) {
            finishPending = true;
            finishDialog = HintDialog.createLogoDialog(this);
            finishDialog.setContent(getString(R.string.call_class_finish_title));
            finishDialog.setButtons(getString(R.string.call_class_finish_no), getString(R.string.call_class_finish_yes),
                    new HintDialog.OnHintClickListener() {
                        @Override
                        public void onClick2(HintDialog dialog, View view) {
                            dialog.dismiss();
                            finishPending = false;
                        }
                    },
                    new HintDialog.OnHintClickListener() {
                        @Override
                        public void onClick2(HintDialog dialog, View view) {
                            callConnected = false;
                            finishCallLog(classroomInfo.getCall_log_id());
                        }
                    }
            ).show();
        } else {
            super.finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Switches on the result code, not the request code. Both the selector and the preview are
        // started with request 403, so their results are told apart only by result code.
        switch (resultCode) {
            // 405 comes from PreviewActivity and moves this pager to the page the user last viewed
            // there.
            case 405:
                if (data != null) {
                    int position = data.getIntExtra("position", 0);
                    binding.coursewarePager.setCurrentItem(position);
                }
                break;
            // 404 carries a replacement TopicInfo. specialId and textbookId are written back onto
            // it, and the courseware list is reloaded.
            case 404:
                if (data != null) {
                    topicInfo = data.getParcelableExtra(TopicInfo.class.getSimpleName());
                    topicInfo.setSpecial_id(specialId);
                    topicInfo.setTextbook_id(textbookId);
                    binding.setTopic(topicInfo);
                    // 更新课程课件
                    adapter.setUrls(topicInfo.getLinks());
                }
                break;
            case 406:
                callConnected = true;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // While a call is pending, back asks the popup to confirm hanging up instead of leaving
        // the screen.
        if (actionPopup.isShowing()) {
            // 挂断电话
            actionPopup.showHangUpDialog(null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_call_class);
        // 获取跳转参数
        topicInfo = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());
        // Without a topic the screen cannot work, so it closes before instance is set or any view
        // is built; callConnected is still false, so finish() closes directly.
        if (topicInfo == null) {
            finish();
            return;
        }
        specialType = getIntent().getIntExtra("special_type", 1);
        keepScreenOn(true);
        // 保存实例引用
        instance = this;
        // 初始化视图
        initViews();
        // 绑定事件监听
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending 201 and 202 message so that neither runs against the views after
        // destruction.
        instance = null;
        if (quitDialog != null) {
            quitDialog.dismiss();
        }
        if (finishDialog != null) {
            finishDialog.dismiss();
        }
        keepScreenOn(false);
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-enables the call area in case a tap disabled it just before another screen opened.
        binding.primaryFrame.setEnabled(true);
        binding.primaryFrame.setClickable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the screen, including coming back from AVChatActivity, so the
        // status and any quit dialog match the server.
        refreshStudentStatus();
        FileLogger.info("in call");
    }

    /**
     * 布局事件处理
     */
    public class ClickHandler {
        /**
         * Methods referenced from the layout through setPresenter; each receives the clicked view.
         */
        public void refresh(View v) {
            refreshStudentStatus();
        }

        public void showNoticePopup(View v) {
            if (noticePopup == null) {
                noticePopup = new CallNoticePopup();
            }
            noticePopup.showAtView(v);
        }

        public void onCallClicked(final View v) {
            // The tapped view is disabled at once to stop repeated taps. Message 202 re-enables
            // primaryFrame 3000 ms later on every path except status 3.
            v.setEnabled(false);

            TCAgent.onEvent(CallClassActivity.this, "230", textbookId);
            // Topic status 3 blocks calling: it shows the server message with "&&&" turned into
            // line breaks and re-enables the view immediately.
            if (studentInfo != null && studentInfo.getStudent_topic_status() == 3) {
                String content = studentInfo.getMessage().replace("&&&", "\n");
                showMessageDialog(content);
                v.setEnabled(true);
                v.setClickable(true);
            } else {
                // A call goes ahead on Wi-Fi, or when the app-level initialized flag is already
                // true. Otherwise a dialog asks first: "ok" sets the flag and calls, so later taps
                // skip the question, and "cancel" clears it.
                if (NetworkUtils.isWifiConnected(CallClassActivity.this) || MyApplication.initOnMainProcess().initialized) {
                    handleBackStateNotSaved();
                } else {
                    wifiDialog = HintDialog.createLogoDialog(CallClassActivity.this)
                            .setContent(getString(R.string.main_no_wifi_text))
                            .setButtons(getString(R.string.main_no_wifi_cancel), getString(R.string.main_no_wifi_ok),
                                    new HintDialog.OnHintClickListener() {
                                        @Override
                                        public void onClick2(HintDialog hintDialog, View view) {
                                            hintDialog.dismiss();
                                            MyApplication.initOnMainProcess().initialized = false;
                                            binding.primaryFrame.setEnabled(true);
                                            binding.primaryFrame.setClickable(true);
                                        }
                                    },
                                    new HintDialog.OnHintClickListener() {
                                        @Override
                                        public void onClick2(HintDialog hintDialog, View view) {
                                            MyApplication.initOnMainProcess().initialized = true;
                                            binding.primaryFrame.setEnabled(true);
                                            binding.primaryFrame.setClickable(true);
                                            hintDialog.dismiss();
                                            handleBackStateNotSaved();
                                        }
                                    });
                    wifiDialog.show();
                }
                uiHandler.sendEmptyMessageDelayed(202, 3000);
            }
        }

        /**
         * 打开课程选择器
         */
        public void openTopicSelector(View v) {
            // Opens the topic selector with request code 403; a chosen topic comes back as result
            // 404.
            TCAgent.onEvent(CallClassActivity.this, "229", textbookId);
            // 跳转课程选择器
            Intent intent = new Intent(CallClassActivity.this, SelectTopicActivity.class);
            intent.putExtra("textbook_id", topicInfo.getTextbook_id());
            CallClassActivity.this.startActivityForResult(intent, 403);
        }

        /**
         * 打开课件预览
         */
        public void openPreview(View v) {
            TCAgent.onEvent(CallClassActivity.this, "228", textbookId);
            // Passes the current topic and page to the preview; it answers with result 405 and the
            // page it ended on.
            Intent intent = new Intent(CallClassActivity.this, PreviewActivity.class);
            intent.putExtra(TopicInfo.class.getSimpleName(), topicInfo);
            intent.putExtra("position", binding.coursewarePager.getCurrentItem());
            CallClassActivity.this.startActivityForResult(intent, 403);
        }

        /**
         * 关闭呼叫页面
         */
        public void closeCall(View v) {
            finish();
        }
    }
}

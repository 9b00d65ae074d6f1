/*
 * Shows a student one course topic, its courseware pager and a status panel, and drives the
 * request for a live class with a teacher. Each onStart reloads the student's state from the
 * server, and updateStatusView shows one of four panels from it. The start button checks the
 * network and the chat login, then startTopic asks for a teacher and shows a waiting dialog. A
 * matching push or call goes through onCallAccepted, which opens the video chat. Its result code
 * 406 sets finishRequested, so the next finish asks whether to report the class as ended.
 */
package com.draneria.student.control.call;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.DisplayUtils;
import com.draneria.engine.utils.NetworkUtils;
import com.draneria.engine.utils.ToastBuilder;
import com.draneria.engine.utils.ToastUtils;
import com.draneria.student.R;
import com.draneria.student.app.AppManager;
import com.draneria.student.app.MyApplication;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.AVChat.AVChatActivity;
import com.draneria.student.control.AVChat.LinkPagerAdapter;
import com.draneria.student.control.specials.SelectTopicActivity;
import com.draneria.student.databinding.CallClassBinding;
import com.draneria.student.entity.PushClassInfo;
import com.draneria.student.entity.StudentInfo;
import com.draneria.student.entity.TeacherInfo;
import com.draneria.student.entity.TopicInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;

@SuppressWarnings("deprecation")
public class CallClassActivity extends BaseActivity {

    /** 页面标示 **/
    public static CallClassActivity current = null;

    CallClassBinding binding;
    StudentInfo studentInfo;
    TeacherInfo teacher;
    /**
     * Confirmation dialog built by finish while finishRequested is set; it is dismissed in
     * onDestroy if still open.
     */
    AlertDialogBuilder finishDialog;
    private TopicInfo topic;
    /**
     * Becomes true once the end-of-class dialog has been built, and from then on stops
     * updateStatusView from opening the status dialog for student_status 2.
     */
    boolean finishShown;
    /** 老师还未回复提示消息 **/
    CallWaitingDialog loadingDialog;
    /**
     * The special id of the topic given at launch, copied onto any topic returned from the topic
     * picker, since that topic is stored in its place.
     */
    String specialId;
    private int specialType;
    private LinkPagerAdapter linkAdapter;
    /**
     * Set by result code 406 from the video chat; while true, finish shows a confirmation dialog
     * instead of closing.
     */
    boolean finishRequested;
    private AlertDialogBuilder wifiDialog;
    AlertDialogBuilder statusDialog;
    /**
     * Not used by checkCode, which signs in with the code it validated.
     */
    String signInCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = (CallClassBinding) DataBindingUtil.setContentView(this, R.layout.activity_call_class);
        topic = getIntent().getParcelableExtra(TopicInfo.class.getSimpleName());

        // With no topic in the intent the screen has nothing to show; finish runs the override,
        // which closes at once because finishRequested is still false.
        if (topic == null) {
            finish();
            return;
        }
        specialType = getIntent().getIntExtra("special_type", 1);
        keepScreenOn(true);
        // Published only after the topic check, so a screen that closes at once is never exposed.
        current = this;

        initViews();
        bindListeners();
    }

    private void bindListeners() {
        binding.setHandler(new ClickHandler());

        // Nulling the field on dismiss tells startTopic to build a fresh dialog the next time it
        // needs one.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });
    }

    private void initViews() {
        binding.setSpecialType(specialType);
        specialId = topic.getSpecial_id();
        // The label reads the topic's sort value, a line break, then its title.
        String instroduction = topic.getSort() + "\n" + topic.getTitle();
        binding.tvIntroduction.setText(instroduction);

        linkAdapter = new LinkPagerAdapter(this);
        linkAdapter.setLinks(topic.getLinks());
        // Keeps up to three pages on each side of the current one alive, so nearby courseware
        // pages are not rebuilt on each swipe.
        binding.vpCourseware.setOffscreenPageLimit(3);
        binding.vpCourseware.setAdapter(linkAdapter);

        binding.setTopic(topic);
        // Created here so bindListeners can attach its dismiss listener; it is shown only later,
        // by startTopic.
        loadingDialog = newLoadingDialog();
    }

    public class ClickHandler {
        public void onReloadClick(View view) {
            loadClassState();
        }

        @SuppressWarnings("unchecked")
        public void onStartClick(View view) {
            // studentInfo is filled by loadClassState; status 5 only shows the server's message,
            // while every other status tries to start the topic.
            switch (studentInfo.getStudent_topic_status()) {
                case 5:
                    // The server marks line breaks with "&&&", so "Wait&&&Retry" is shown on two
                    // lines.
                    String message = studentInfo.getMessage().replace("&&&", "\n");
                    showTip(message);
                    break;
                default:
                    // Going ahead needs a Wi-Fi link or the application's ready flag; otherwise
                    // the user is warned first.
                    if (NetworkUtils.isWifiConnected(CallClassActivity.this) || MyApplication.getInstance().ready) {
                        // The class needs a logged-in chat session, so this logs in under the
                        // current user id and starts the topic only if that succeeds.
                        if (NIMClient.getStatus() != StatusCode.LOGINED) {
                            showProgressDialog("");
                            AppManager.getInstance().login(MyApplication.getInstance().getUserInfo().getUser_id(),
                                    new RequestCallback() {

                                        @Override
                                        public void onSuccess(Object o) {
                                            dismissProgressDialog();
                                            startTopic();
                                        }

                                        @Override
                                        public void onFailed(int i) {
                                            dismissProgressDialog();
                                            ToastUtils.show("");
                                        }

                                        @Override
                                        public void onException(Throwable throwable) {
                                            dismissProgressDialog();
                                            ToastUtils.show(throwable.getMessage());
                                        }
                                    });
                        } else {
                            startTopic();
                        }
                    } else {
                        // The first button only closes the dialog; the second lets the user go on
                        // without Wi-Fi, using the same login-then-start steps as above.
                        wifiDialog = AlertDialogBuilder.create(CallClassActivity.this)
                                .setMessage(getString(R.string.main_no_wifi_text))
                                .setButtons(getString(R.string.main_no_wifi_cancel), getString(R.string.main_no_wifi_ok),
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                                wifiDialog.dismiss();
                                            }
                                        },
                                        new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                wifiDialog.dismiss();
                                                if (NIMClient.getStatus() != StatusCode.LOGINED) {
                                                    showProgressDialog("");
                                                    AppManager.getInstance().login(MyApplication.getInstance().getUserInfo().getUser_id(),
                                                            new RequestCallback() {

                                                                @Override
                                                                public void onSuccess(Object o) {
                                                                    dismissProgressDialog();
                                                                    startTopic();
                                                                }

                                                                @Override
                                                                public void onFailed(int i) {
                                                                    dismissProgressDialog();
                                                                    ToastUtils.show("");
                                                                }

                                                                @Override
                                                                public void onException(Throwable throwable) {
                                                                    dismissProgressDialog();
                                                                    ToastUtils.show(throwable.getMessage());
                                                                }
                                                            });
                                                } else {
                                                    startTopic();
                                                }
                                            }
                                        });
                        wifiDialog.show();
                    }
                    break;
            }
        }


        public void onSelectTopicClick(View view) {
            Intent intent = new Intent(CallClassActivity.this, SelectTopicActivity.class);
            intent.putExtra("textbook_id", topic.getTextbook_id());
            // The picker answers with result code 404, which onActivityResult reads to swap in the
            // chosen topic.
            startActivityForResult(intent, 403);
        }

        public void onPreviewClick(View view) {
            Intent intent = new Intent(CallClassActivity.this, PreviewActivity.class);
            intent.putExtra(TopicInfo.class.getSimpleName(), topic);
            // Passing the current page lets the preview open on it; the preview returns its own
            // page under result code 405.
            intent.putExtra("position", binding.vpCourseware.getCurrentItem());
            startActivityForResult(intent, 403);
        }

        public void onCloseClick(View view) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running on every start means the status panel is refreshed each time the user comes
        // back, for example from the preview or the picker.
        loadClassState();
    }

    final void loadClassState() {
        // The server is asked for the state of this student in this special and topic; a failure
        // or a null result both end on the reload panel.
        api.getClassState(topic.getSpecial_id(), topic.getTopic_id(), new CommonDataCallback<StudentInfo>() {

            @Override
            public void onSuccess(StudentInfo result) {
                studentInfo = result;
                if (studentInfo != null) {
                    // The state from the server is stamped with this topic's special id, and the
                    // pager jumps to the topic page it reports.
                    studentInfo.setSpecial_id(topic.getSpecial_id());
                    binding.vpCourseware.setCurrentItem(studentInfo.getCurrent_topic());
                }
                updateStatusView(result);
            }

            @Override
            public void onFailed(String errMsg) {
                ToastUtils.show(errMsg);
                updateStatusView(null);
            }
        });
    }

    /**
     * All four panels are hidden first, so at most one is visible after the status is applied.
     */
    private void updateStatusView(StudentInfo t) {
        binding.layoutStart.setVisibility(View.GONE);
        binding.layoutWaiting.setVisibility(View.GONE);
        binding.layoutUnavailable.setVisibility(View.GONE);
        binding.layoutReload.setVisibility(View.GONE);
        if (t != null) {
            // Student status 0 or 1 picks a panel from the topic status; status 2 opens a dialog
            // instead; any other student status leaves every panel hidden.
            if (t.getStudent_status() == 0 ||
                    t.getStudent_status() == 1) {
                switch (t.getStudent_topic_status()) {
                    case -1:
                        binding.layoutUnavailable.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        binding.layoutStart.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        binding.layoutWaiting.setVisibility(View.VISIBLE);
                        // A zero hour or minute field is dropped unless a digit comes before it:
                        // "0时5分" becomes "5分" and "0时0分30秒" becomes "30秒", while "10分" is left as
                        // is.
                        binding.tvWaitingTime.setText(t.getMessage().replaceAll("(?<!\\d)0时", "").replaceAll("(?<!\\d)0分", ""));
                        break;
                    case 5:
                        binding.layoutStart.setVisibility(View.VISIBLE);
                        break;
                    default:
                        // Topic statuses outside -1 to 5 fall back to the reload panel.
                        binding.layoutReload.setVisibility(View.VISIBLE);
                        break;
                }
            } else if (t.getStudent_status() == 2) {
                // Both dialog buttons close the screen; the dialog cannot be cancelled or
                // dismissed by touching outside it.
                if (!finishShown) {
                    statusDialog = AlertDialogBuilder.create(this);
                    statusDialog.setCancelable(false)
                            .setCanceledOnTouchOutside(false);
                    statusDialog.setMessage(getString(R.string.call_class_dialog_content_text));
                    statusDialog.setButtons(getString(R.string.call_class_dialog_no_text),
                            getString(R.string.call_class_dialog_yes_text),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            },
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            })
                            .setButtonColors(R.color.app_text_6, R.color.app_text_5)
                            .show();
                }
            }
        } else {
            binding.layoutReload.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A push is acted on only when startTopic has stored a teacher and the ids match; pushes from
     * other teachers are ignored.
     */
    public void onClassPushed(PushClassInfo pushClassInfo) {
        if (teacher != null && teacher.getTeacher_id().equals(pushClassInfo.getTeacher_id())) {
            onCallAccepted(teacher);
        }
    }

    @Override
    protected void onDestroy() {
        current = null;
        // Dialogs still showing are dismissed before the window goes away, and the keep-awake flag
        // is cleared.
        if (statusDialog != null) {
            statusDialog.dismiss();
        }
        if (finishDialog != null) {
            finishDialog.dismiss();
        }
        keepScreenOn(false);
        super.onDestroy();
    }

    /**
     * Both dialog buttons clear the flag and close through super.finish, so closing never loops
     * back into this dialog.
     */
    @Override
    public void finish() {
        if (finishRequested) {
            // Setting this here stops a later status reload from opening the student-status dialog
            // on top of this one.
            finishShown = true;
            finishDialog = AlertDialogBuilder.create(this);
            finishDialog.setMessage(getString(R.string.call_class_finish_title));
            finishDialog.setButtons(getString(R.string.call_class_finish_no),
                    getString(R.string.call_class_finish_yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The first button's listener also reports the class as ended before
                            // closing.
                            reportEnd();
                            finishDialog.dismiss();
                            finishDialog = null;
                            finishRequested = false;
                            CallClassActivity.super.finish();
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishRequested = false;
                            finishDialog.dismiss();
                            finishDialog = null;
                            CallClassActivity.super.finish();
                        }
                    })
                    .show();
        } else {
            super.finish();
        }
    }

    /**
     * Does nothing when no teacher was assigned; on success it forgets the teacher and lets the
     * screen sleep again.
     */
    final void reportEnd() {
        if (teacher != null) {
            api.endClass(teacher.getLog_id(), new CommonDataCallback<Long>() {
                @Override
                public void onSuccess(Long result) {
                    teacher = null;
                    keepScreenOn(false);
                }

                @Override
                public void onFailed(String errMsg) {
                    ToastUtils.show(errMsg);
                }
            });
        }
    }

    /**
     * 去上课
     */
    public void startClass() {
        // Tells the server the student has joined the class identified by the teacher's log id,
        // and keeps the screen awake once that is accepted.
        if (teacher != null) {
            api.enterClass(teacher.getLog_id(), new CommonDataCallback<Object>() {

                @Override
                public void onSuccess(Object result) {
                    keepScreenOn(true);
                }

                @Override
                public void onFailed(String errMsg) {
                    ToastUtils.show(errMsg);
                }
            });
        }
    }

    /**
     * 开始课程
     */
    public void startTopic() {
        // The answer names the teacher and the student's sign-in state for the topic; the teacher
        // is stored before any check, so a later push can be matched against it.
        api.requestTopic(topic.getTopic_id(), new CommonDataCallback<TeacherInfo>() {

            @Override
            public void onSuccess(TeacherInfo result) {
                teacher = result;
                // The response may arrive off the main thread, so dialogs and toasts are posted to
                // it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int status = teacher.getStudent_topic_status();
                        // Only a student who is signed in, or not yet signed in, waits for the
                        // teacher; every other status ends with a message.
                        if (status == TeacherInfo.STUDENT_TOPIC_STATUS_UNSIGNED_IN || status == TeacherInfo.STUDENT_TOPIC_STATUS_SIGNED_IN) {
                            if (loadingDialog == null) {
                                loadingDialog = newLoadingDialog();
                            }
                            // The dismiss listener is set again because this dialog may be a new
                            // one built just above.
                            loadingDialog.show();
                            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    loadingDialog = null;
                                }
                            });
                            // The waiting dialog stays up until onCallAccepted closes it when the
                            // teacher answers.
                            startClass();
                        } else if (status == TeacherInfo.STUDENT_TOPIC_STATUS_VERIFIED) {
                            showFailedToast(getString(R.string.start_call_class_hint_text_verified));
                        } else if (status == TeacherInfo.STUDENT_TOPIC_STATUS_UNNECESSARY_SIGN_IN ||
                                status == TeacherInfo.STUDENT_TOPIC_STATUS_REFUSE_SIGN_IN) {
                            showFailedToast(getString(R.string.speical_sign_in_refused));
                        } else if (status == TeacherInfo.STUDENT_TOPIC_STATUS_ATTENDANCE_CLASS) {
                            ToastUtils.show(getString(R.string.start_call_class_hint_text_attendance));
                        } else if (status == TeacherInfo.STUDENT_TOPIC_STATUS_NOT_OPEN) {
                            ToastUtils.show(getString(R.string.start_call_class_hint_text_dropped));
                        } else {
                            ToastUtils.show(getString(R.string.data_error));
                        }
                    }
                });
            }

            @Override
            public void onFailed(final String errMsg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showFailedToast(errMsg);
                    }
                });
            }
        });
    }

    /**
     * Builds a 260 by 180 dp toast with a 140 by 40 dp confirm button that dismisses it.
     */
    private void showFailedToast(String errMsg) {
        final ToastBuilder toast = ToastBuilder.create(this).setIcon(R.drawable.icon_toast_prompt).setMessage(errMsg);
        toast.setSize(DisplayUtils.dp2px(260.0F), DisplayUtils.dp2px(180.0F));
        Button confirmBtn = toast.getButton();
        confirmBtn.setVisibility(View.VISIBLE);
        confirmBtn.setText(getResources().getString(R.string.call_failed_dialog_btn));
        confirmBtn.setBackgroundResource(R.drawable.selector_shape_corners_green);
        confirmBtn.getLayoutParams().width = DisplayUtils.dp2px(140.0F);
        confirmBtn.getLayoutParams().height = DisplayUtils.dp2px(40.0F);
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toast.dismiss();
            }
        });
        toast.show();
    }

    /**
     * Acts only while the waiting dialog is showing, so a second accept after the dialog has
     * closed opens no second chat; synchronized so two accepts cannot both pass the check.
     */
    public synchronized void onCallAccepted(TeacherInfo t) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // The chat returns result code 406, which sets finishRequested in onActivityResult.
            AVChatActivity.startForResult(this, t, 406);
        }
    }

    final void showTip(String message) {
        AlertDialogBuilder dialog = AlertDialogBuilder.create(this);
        dialog.setMessage(message);
        dialog.setButton(getString(R.string.month_details_know_text), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch reads the result code, not the request code, because the picker, the preview
        // and the chat each send a distinct one.
        switch (resultCode) {
            case 404:
                if (data != null) {
                    topic = data.getParcelableExtra(TopicInfo.class.getSimpleName());
                    // The returned topic takes the special id saved at launch, and both the bound
                    // topic and the pager links are replaced.
                    topic.setSpecial_id(specialId);
                    binding.setTopic(topic);
                    linkAdapter.setLinks(topic.getLinks());
                }
                break;
            case 405:
                if (data != null) {
                    int position = data.getIntExtra("position", 0);
                    // Puts the pager on the page the preview was showing when it closed.
                    binding.vpCourseware.setCurrentItem(position);
                }
                break;
            case 406:
                finishRequested = true;
                break;
        }
    }

    /**
     * Sets or clears the window flag that stops the screen from sleeping.
     */
    public void keepScreenOn(boolean on) {
        if (on) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /**
     * Each call builds a new waiting dialog whose frame animation starts once its view is created.
     */
    private CallWaitingDialog newLoadingDialog() {
        return new CallWaitingDialog(new CallWaitingDialog.OnViewCreatedListener() {

            @Override
            public void onViewCreated(View view) {
                ImageView iv = (ImageView) view.findViewById(R.id.iv_loading);
                // The layout's loading image must hold an AnimationDrawable, or this cast fails.
                AnimationDrawable frameAnim = (AnimationDrawable) iv.getDrawable();
                frameAnim.start();
            }
        });
    }

    /**
     * The server's is_used value picks the outcome: already used, not used (then sign in with the
     * same code), or null for a code that does not exist; any other value shows nothing.
     */
    final void checkCode(final String serial) {
        api.checkCode(serial, new CommonDataCallback<StudentInfo>() {

            @Override
            public void onSuccess(StudentInfo result) {
                if (StudentInfo.SPECIAL_CODE_USED.equals(result.getIs_used())) {
                    ToastUtils.show("code 已使用");
                } else if (StudentInfo.SPECIAL_CODE_NOT_USED.equals(result.getIs_used())) {
                    sendSignIn(serial);
                } else if (result.getIs_used() == null) {
                    ToastUtils.show("code 不存在");
                }
            }


            @Override
            public void onFailed(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

    /**
     * Signs in with the code checked by checkCode and shows a toast either way.
     */
    private void sendSignIn(String serial) {
        api.signIn(serial, new CommonDataCallback<TeacherInfo>() {

            @Override
            public void onSuccess(TeacherInfo result) {
                ToastUtils.show("点名成功！");
            }


            @Override
            public void onFailed(String errMsg) {
                ToastUtils.show(errMsg);
            }
        });
    }

}

/*
 * Hosts the student home screen, where a bottom menu fragment switches between three content
 * fragments that are created on first use, while the activity manages sign-in state around them.
 * onCreate sends a user with no stored user_id to LoginActivity. Otherwise it wires up the menu,
 * the AgoraHelp state stream, location and a token-expiry receiver. The menu fragment then calls
 * initLoadingDialog, which either auto-logs in or uses the UserInfo passed from login. Once user
 * info is ready, tab 0 is selected, a pending-call dialog may appear and location starts, and the
 * first location fix can load a promotion popup.
 */
package com.altaren.student.control.main;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.net.JsonCallback;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.LocationHelper;
import com.altaren.engine.utils.PreferencesUtil;
import com.altaren.engine.utils.StringUtils;
import com.altaren.engine.utils.ToastUtils;
import com.altaren.engine.utils.log.FileLogger;
import com.altaren.engine.utils.log.Logger2;
import com.altaren.student.R;
import com.altaren.student.app.AgoraHelp;
import com.altaren.student.app.MyApplication;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.control.avchat.AVChatActivity;
import com.altaren.student.control.event.EventPopupWindow;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.welcome.RegisterLoginActivity;
import com.altaren.student.entity.ClassroomInfo;
import com.altaren.student.entity.EventInfo;
import com.altaren.student.entity.UserInfo;
import com.altaren.student.receiver.AppBroadcastReceiver;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 描述: 应用主页(拨打电话-已购教材-我的)
 */
public class MainActivity extends BaseActivity implements MenuBottomFragment.OnMenuActionListener {
    /**
     * Static reference to the live activity, set in onCreate and cleared in onDestroy; goToLogin,
     * the call dialog and enterClassroom use it as their Context.
     */
    public static MainActivity instance = null;
    private FragmentManager fragmentManager;
    private MenuBottomFragment menuFragment;
    private MainFragment callClassFragment;
    private TextbooksFragment textbooksFragment;
    private MineFragment mineFragment;

    private AppBroadcastReceiver tokenExpiredReceiver;

    private Disposable agoraDisposable;
    /**
     * True only between a successful auto-login and the next AgoraHelp state 1001 or 1002; it
     * decides whether state 1002 forces a logout.
     */
    private boolean agoraReady;
    private LocationHelper locationHelper;
    /**
     * Shared by the recommend guide and the promotion; once either one creates it, the location
     * listener stops requesting promotions.
     */
    private EventPopupWindow promotionPopup;
    /**
     * Last promotion result, kept even when the popup is not shown, so the mine tab still receives
     * it in showFragment.
     */
    private EventInfo eventInfo;
    private HintDialog messageDialog;
    /**
     * Each fix with a non-blank city overwrites the stored "city" preference. The promotion is
     * requested only on the first non-null fix, because creating promotionPopup here blocks later
     * requests; if showRecommendGuide already created the popup, no promotion is requested at all.
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null && !StringUtils.isBlank(bdLocation.getCity())) {
                PreferencesUtil.getDefault().put("city", bdLocation.getCity());
            }
            if (promotionPopup == null && bdLocation != null) {
                promotionPopup = new EventPopupWindow();
                loadPromotion(bdLocation.getCity());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank stored user_id means nobody is signed in, so the activity closes itself and
        // opens LoginActivity without building any UI or registering anything.
        String uid = (String) PreferencesUtil.getDefault().get("user_id", "");
        instance = this;

        if (StringUtils.isBlank(uid)) {
            finish();
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            setContentView(R.layout.activity_main);
            fragmentManager = getSupportFragmentManager();
            // menuFragment must be found before anything calls selectMenuItem, and initLocation
            // must create locationHelper before the loading path calls start() on it.
            findMenuFragment();
            listenAgora();
            showRecommendGuide();
            initLocation();
            registerTokenReceiver();
        }
    }

    /**
     * Writes nothing to outState and does not call super, so the activity saves no fragment state
     * for re-creation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Extra 412 opens the textbooks tab at its first page; selectMenuItem(1) creates
        // textbooksFragment through the menu callback when needed, so the field is set by the time
        // scrollToPage runs.
        switch (intent.getIntExtra("tag_constant", 0)) {
            case 412:
                selectMenuItem(1);
                textbooksFragment.scrollToPage(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each registration from onCreate is undone so that no callback reaches the destroyed
        // activity; the null checks cover the early-finish path in onCreate, where none of these
        // were created.
        if (tokenExpiredReceiver != null) unregisterReceiver(tokenExpiredReceiver);
        instance = null;
        if (agoraDisposable != null && !agoraDisposable.isDisposed()) agoraDisposable.dispose();
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.removeLocationListener(locationListener);
        }
    }

    /**
     * Goes through the menu so that the radio button state and the shown fragment stay in sync;
     * valid positions are 0 to 2.
     */
    public void selectMenuItem(int position) {
        menuFragment.selectTab(position);
    }

    @Override
    public void onTabSelected(int position) {
        Logger2.info("导航页：" + position);
        showFragment(position);
    }

    /**
     * Called by MenuBottomFragment once its views are ready. Without the isFromLogin extra the
     * user is auto-logged in; with it, the UserInfo parcel from the login screen is used directly,
     * and agoraReady stays false, so state 1002 never logs out on this path.
     */
    @Override
    public void initLoadingDialog() {
        // 从登录页过来时不需要再去进行加载
        isFromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        if (!isFromLogin) {
            loadUserInfo();
        } else {
            selectMenuItem(0);
            locationHelper.start();
            // 获取传递过来的用户信息
            userInfo = getIntent().getParcelableExtra(UserInfo.class.getSimpleName());
            showCallLogDialog();
        }
    }

    private void initLocation() {
        locationHelper = new LocationHelper(this);
        locationHelper.addLocationListener(locationListener);
    }

    /**
     * Requests the promotion for the given city; request start and failure are ignored.
     */
    private void loadPromotion(String userCity) {
        logger.addEvent(userCity, new JsonCallback<EventInfo>() {
            @Override
            protected void onRequestStarted(int code) {

            }


            @Override
            protected void onFailed(int code, String error, int stateCode) {
            }

            @Override
            protected void onSucceed(int code, EventInfo result, String error) {
                eventInfo = result;
                if (eventInfo == null || StringUtils.isBlank(eventInfo.getAd_picture())) {
                    return;
                }
                PreferencesUtil preferencesUtil = PreferencesUtil.open("preferences_data_app");
                String historyId = (String) preferencesUtil.get("promotion_id", "");

                // The shown-once key joins the trimmed event id and the user id, so id " 7" and
                // user "u3" give "7@u3". The popup appears only when this key differs from the
                // stored promotion_id, and storing the key afterwards stops the same event from
                // showing again for that user.
                String localId = eventInfo.getId().trim() + "@" + PreferencesUtil.getDefault().get("user_id", "");
                if (localId.equals(historyId))
                    return;
                promotionPopup.loadImage(eventInfo.getAd_picture());
                promotionPopup.setEvent(eventInfo);
                promotionPopup.show(getWindow().getDecorView());
                PreferencesUtil.open("preferences_data_app").put("promotion_id", localId);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back from any other tab returns to tab 0; only on tab 0 does it offer to exit, and
        // confirming calls logout(2), which closes all activities but keeps the stored user info.
        if (!menuFragment.isTabChecked(0)) {
            selectMenuItem(0);
        } else {
            new HintDialog(this)
                    .setContent(getResources().getString(R.string.are_you_sure_exit))
                    .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok), new HintDialog.OnHintClickListener() {
                        @Override
                        public void onClick2(HintDialog dialog, View view) {
                            dialog.dismiss();
                        }
                    }, new HintDialog.OnHintClickListener() {
                        @Override
                        public void onClick2(HintDialog dialog, View view) {
                            dialog.dismiss();
                            logout(2);
                        }
                    })
                    .show();
        }
    }

    private void findMenuFragment() {
        menuFragment = (MenuBottomFragment) fragmentManager.findFragmentById(R.id.fragment_bottom_menu);
    }

    /**
     * Hides every created fragment, then adds the chosen one on first use or shows the existing
     * one, so each tab's fragment is built once and kept. An unknown position only hides. The mine
     * tab gets eventInfo on every selection, so it picks up a promotion that loaded after it was
     * created.
     */
    private void showFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (callClassFragment == null) {
                    callClassFragment = MainFragment.newInstance();
                    transaction.add(R.id.main_content, callClassFragment, callClassFragment.getClass().getName());
                } else {
                    transaction.show(callClassFragment);
                }
                break;
            case 1:
                if (textbooksFragment == null) {
                    textbooksFragment = TextbooksFragment.newInstance();
                    transaction.add(R.id.main_content, textbooksFragment, textbooksFragment.getClass().getName());
                } else {
                    transaction.show(textbooksFragment);
                }
                break;
            case 2:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newInstance();
                    transaction.add(R.id.main_content, mineFragment, mineFragment.getClass().getName());
                } else {
                    transaction.show(mineFragment);
                }
                mineFragment.setEvent(eventInfo);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even when it happens after the
        // activity's state would have been saved.
        transaction.commitAllowingStateLoss();
    }


    /**
     * hide所有的fragments 之后在需要显示的show
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (callClassFragment != null) transaction.hide(callClassFragment);
        if (textbooksFragment != null) transaction.hide(textbooksFragment);
        if (mineFragment != null) transaction.hide(mineFragment);
    }

    /**
     * 注册token失效广播接收器
     */
    private void registerTokenReceiver() {
        // Any broadcast with the token-expired action logs out as type 1, which clears the user
        // info and opens RegisterLoginActivity.
        tokenExpiredReceiver = new AppBroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                logout(1);
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.altaren.student.action.TOKEN_EXPIRED");
        registerReceiver(tokenExpiredReceiver, filter);
    }

    /**
     * 监听声网状态
     */
    private void listenAgora() {
        agoraDisposable = AgoraHelp.getInstance().observeState(new Consumer<AgoraHelp.AgoraState>() {
            @Override
            public void accept(AgoraHelp.AgoraState agoraState) {
                // The subscription is disposed before each logout so that later states cannot
                // trigger a second one. State 1002 logs out only while agoraReady is true, so it
                // acts once after a login and is ignored after state 1001. State 1103 always logs
                // out with type 0.
                switch (agoraState.tag_signal) {
                    case 1001:
                        agoraReady = false;
                        break;
                    case 1002:
                        if (agoraReady) {
                            agoraDisposable.dispose();
                            logout(1);
                        }
                        agoraReady = false;
                        break;
                    case 1103:
                        agoraDisposable.dispose();
                        logout(0);
                        break;
                }
            }
        });
    }

    /**
     * @param type 退出类型(0:报错退出 1:未登录 2:主动退出)
     */
    private void logout(int type) {
        AgoraHelp.getInstance().leaveChannel();
        AgoraHelp.getInstance().logout();
        AppContext.getInstance().finishAllActivities();
        // Types 0 and 1 clear the stored user info and open RegisterLoginActivity with that type;
        // type 2 stops after finishing every activity, so the app closes with the user kept.
        if (type == 0 || type == 1) {
            MyApplication.initOnMainProcess().clearUserInfo();
            RegisterLoginActivity.start(this, type);
        }
    }

    /**
     * 请求用户信息
     */
    private void loadUserInfo() {
        MyApplication.initOnMainProcess().getHttpLogger().autoLogin(new JsonCallback<UserInfo>() {

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }

            @Override
            protected void onSucceed(int code, UserInfo result, String error) {
                hideLoading();
                // A missing result or a blank token is treated like a failure and sends the user
                // to the login page.
                if (result == null || StringUtils.isBlank(result.getToken())) {
                    goToLogin();
                } else {
                    // 保存用户信息
                    userInfo = result;
                    MyApplication.initOnMainProcess().saveUserInfo(userInfo);

                    //初始化声网
                    agoraReady = true;
                    AgoraHelp.getInstance().login(userInfo.getUser_id(), userInfo.getSignaling_key());
                    selectMenuItem(0);
                    showCallLogDialog();
                    locationHelper.start();
                }
            }

            @Override
            protected void onFailed(int code, String error, int stateCode) {
                hideLoading();
                ToastUtils.show(error);
                goToLogin();
            }
        });
    }

    /**
     * 跳到登录页面
     */
    private void goToLogin() {
        // The instance field is the Context here; it is non-null while this activity is alive.
        startActivity(new Intent(instance, LoginActivity.class));
        finish();
    }

    /**
     * 若当前状态在会话中，需要展示对话框
     */
    private void showCallLogDialog() {
        // Shows only when student_status is 2 and call_log_id is non-blank. The dialog is built
        // once and reused, and it ignores back presses and outside touches, so the user must pick
        // a button. Its listeners read the userInfo field at click time.
        if (userInfo.getStudent_status() != 2 || StringUtils.isBlank(userInfo.getCall_log_id())) {
            return;
        }
        if (messageDialog == null) {
            messageDialog = HintDialog.createLogoDialog(instance);
            messageDialog
                    .setDismissible(false)
                    .setTouchEnabled(false);
            messageDialog.setContent(getString(R.string.call_class_dialog_content_text));
            messageDialog
                    .setButtons(getString(R.string.call_class_dialog_no_text),
                            getString(R.string.call_class_dialog_yes_text),
                            new HintDialog.OnHintClickListener() {
                                @Override
                                public void onClick2(HintDialog dialog, View view) {

                                    // Left button: logs the quit, sends requestPath for the call,
                                    // and closes the dialog whether the request succeeds or fails.
                                    JSONObject object = new JSONObject();
                                    object.put("呼叫ID", userInfo.getCall_log_id());
                                    FileLogger.logWithTag("quit the course",object.toString());

                                    logger.requestPath(userInfo.getCall_log_id(), new JsonCallback() {
                                        @Override
                                        protected void onSucceed(int code, Object result, String error) {
                                            hideLoading();
                                            messageDialog.dismiss();
                                        }

                                        @Override
                                        protected void onFailed(int code, String error, int stateCode) {
                                            hideLoading();
                                            messageDialog.dismiss();
                                        }

                                        @Override
                                        protected void onRequestStarted(int code) {
                                            showLoading("");
                                        }
                                    });
                                }
                            },
                            new HintDialog.OnHintClickListener() {
                                @Override
                                public void onClick2(HintDialog dialog, View view) {

                                    // Right button: logs the choice and tries to enter the
                                    // classroom; the dialog stays open until that succeeds.
                                    JSONObject object = new JSONObject();
                                    object.put("呼叫ID", userInfo.getCall_log_id());
                                    FileLogger.logWithTag("continue to class",object.toString());

                                    enterClassroom(userInfo.getCall_log_id());
                                }
                            })
                    .setLeftButtonColor(R.color.app_text_6, R.color.app_text_5);
        }
        messageDialog.show();
    }

    /**
     * 进入课堂
     */
    private void enterClassroom(String callLogId) {
        // On success the pending-call dialog closes and AVChatActivity starts with the returned
        // ClassroomInfo; on failure only a toast appears, leaving the dialog open for another
        // attempt.
        logger.getCallTopic(callLogId, new JsonCallback<ClassroomInfo>() {
            @Override
            protected void onSucceed(int code, ClassroomInfo result, String error) {
                hideLoading();
                if (messageDialog != null) {
                    messageDialog.dismiss();
                }
                AVChatActivity.start(instance, result);
            }

            @Override
            protected void onFailed(int code, String error, int stateCode) {
                hideLoading();
                ToastUtils.show(error);
            }

            @Override
            protected void onRequestStarted(int code) {
                showLoading("");
            }
        });
    }


    private void showRecommendGuide() {
        // With tag_is_recommend set to 1, the guide image takes the place of any promotion,
        // because promotionPopup is then non-null for the location listener. Showing is posted to
        // the decor view so that it runs after the window is attached.
        if (getIntent().getIntExtra("tag_is_recommend", 0) == 1) {
            promotionPopup = new EventPopupWindow();
            promotionPopup.showImage(R.drawable.icon_recommend_nav);
            final View decorView = getWindow().getDecorView();
            decorView.post(new Runnable() {
                @Override
                public void run() {
                    promotionPopup.show(decorView);
                }
            });
        }
    }

    private boolean isFromLogin;
    /**
     * Set by initLoadingDialog or loadUserInfo, and read by showCallLogDialog and its buttons.
     */
    private UserInfo userInfo;

}

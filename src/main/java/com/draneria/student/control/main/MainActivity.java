/*
 * Hosts the three-tab main screen for a signed-in user. If no user_id is stored, onCreate sends
 * the user to LoginActivity. Otherwise it builds the layout, finds the bottom menu, sets up a
 * location helper, watches the IM online status and listens for a token-expired broadcast. The
 * menu fragment drives the rest: onMenuReady either loads the user profile or, when opened from
 * login, selects the first tab and starts location, and onMenuSelected swaps fragments by
 * position. onDestroy removes the observer, receiver and location listener, and logout finishes
 * activities and clears stored data.
 */
package com.draneria.student.control.main;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.baidu.location.BDLocationListener;
import com.draneria.engine.manager.ActivityCollector;
import com.draneria.engine.utils.AlertDialogBuilder;
import com.draneria.engine.utils.LocationHelper;
import com.draneria.engine.utils.LogUtils;
import com.draneria.engine.utils.SpUtils;
import com.draneria.engine.utils.StringUtils;
import com.draneria.student.R;
import com.draneria.student.app.AppManager;
import com.draneria.student.app.MyApplication;
import com.draneria.student.base.BaseActivity;
import com.draneria.student.control.call.CallClassActivity;
import com.draneria.student.control.event.EventViewHolder;
import com.draneria.student.control.login.LoginActivity;
import com.draneria.student.control.welcome.RegisterLoginActivity;
import com.draneria.student.entity.EventInfo;
import com.draneria.student.entity.PushClassInfo;
import com.draneria.student.entity.UserInfo;
import com.draneria.student.receiver.BaseBroadcastReceiver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.umeng.analytics.MobclickAgent;

/**
 * Main screen with the bottom navigation menu.
 */
public class MainActivity extends BaseActivity implements MenuBottomFragment.OnMenuActionListener {
    /**
     * Static handle to this activity, set at the start of onCreate and cleared in onDestroy.
     */
    public static MainActivity instance = null;
    private FragmentManager fragmentManager;
    private CallClassFragment firstFragment;
    private RecordFragment secondFragment;
    private MineFragment thirdFragment;
    private BDLocationListener locationListener = new LocationListener(this);
    MenuBottomFragment bottomMenu;
    EventViewHolder eventView;
    EventInfo event;
    private BaseBroadcastReceiver tokenReceiver;
    LocationHelper locationHelper;
    private boolean fromLogin;
    UserInfo user;
    AlertDialogBuilder dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String userId = (String) SpUtils.getInstance().get("user_id", "");
        instance = this;
        // On the no-user path no layout, receiver or location helper is created, which is why
        // onDestroy null-checks tokenReceiver and locationHelper.
        if (StringUtils.isEmpty(userId)) {
            this.finish();
            Intent i = new Intent(this, LoginActivity.class);
            startActivity(i);
        } else {
            setContentView(R.layout.activity_main);
            fragmentManager = getSupportFragmentManager();
            // fragmentManager must exist before initBottomMenu looks up the menu fragment, and
            // locationHelper must be set before onMenuReady can call locationHelper.start.
            initBottomMenu();
            initData();
            initLayout();
            initLocation();
            observeOnlineStatus2(true);
            registerTokenReceiver();
        }
    }

    private void initLocation(){
        locationHelper = new LocationHelper(this);
        locationHelper.registerLocationListener(locationListener);
    }

    private void initLayout(){

    }

    private void initData(){
    }

    private void loadUserProfile() {
        MyApplication.getInstance().getApi().getUserProfile(new UserInfoCallback(this));
    }

    private void loadUserInfo(String userId) {
        ApiClient.getUserInfo(userId, new PushClassCallback(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing false removes the same observer object that onCreate registered. On the no-user
        // path this call still runs, and it builds the observer first.
        observeOnlineStatus2(false);
        if (tokenReceiver != null) {
            unregisterReceiver(tokenReceiver);
        }
        instance = null;
        if (locationHelper != null) {
            locationHelper.stop();
            locationHelper.unregisterLocationListener(locationListener);
        }
    }

    private void initBottomMenu() {
        bottomMenu = (MenuBottomFragment) fragmentManager.findFragmentById(R.id.fragment_bottom_menu);
    }

    public void dispatchPushClass(PushClassInfo pushClassInfo) {
        // A pushed class goes to the open CallClassActivity; if none is open, it is dropped.
        if (CallClassActivity.current != null) {
            CallClassActivity.current.onClassPushed(pushClassInfo);
        }
    }

    private Observer<StatusCode> onlineStatusObserver;

    private void observeOnlineStatus2(boolean on) {
        // The observer is built once and kept, so registering and removing it use the same
        // instance. KICKOUT logs out with outType 0; UNLOGIN signs in to the IM service again with
        // the current user's id; any other code is only logged.
        if (onlineStatusObserver == null) onlineStatusObserver = new Observer<StatusCode>() {
            @Override
            public void onEvent(StatusCode statusCode) {
                LogUtils.d("用户登录云信后在线状态: " + statusCode);
                switch (statusCode) {
                    case KICKOUT:
                        logout(0);
                        break;
                    case UNLOGIN:
                        AppManager.getInstance().login(MyApplication.getInstance().getUser().getUser_id());
                        break;
                    default:
                        break;
                }

            }
        };
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, on);
    }

    private void logout(int outType) {
        // All activities are finished first. Only outType 0 and 1 go on to clear preferences, log
        // out of AppManager and open RegisterLoginActivity with the same outType; any other value
        // does nothing more.
        ActivityCollector.getInstance().finishAll();
        switch (outType) {
            case 0:
            case 1:
                // 清除缓存用户资料
                SpUtils.getInstance().clear();
                AppManager.getInstance().logout();
                MobclickAgent.a();
                RegisterLoginActivity.start(this, outType);
                break;

        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The first tab is refreshed only when it already exists and is the one currently visible.
        if (firstFragment != null && !firstFragment.isHidden()) {
            // refresh the first tab when the activity restarts
            firstFragment.refresh();
        }
    }


    @Override
    public void onBackPressed() {
        new AlertDialogBuilder(this)
                .setMessage(getResources().getString(R.string.are_you_sure_exit))
                .setButtons(getResources().getString(R.string.cancel), getResources().getString(R.string.ok),
                        new ExitConfirmListener(this),
                        new ExitCancelListener(this)).show();
    }

    @Override
    public void onMenuSelected(int position) {
        LogUtils.d("导航页：" + position);
        showFragment(position);
    }

    @Override
    public void onMenuReady() {
        fromLogin = getIntent().getBooleanExtra("isFromLogin", false);
        // Without isFromLogin, the profile loads through UserInfoCallback. Coming from login, tab
        // 0 is selected through the menu and location updates start.
        if (!fromLogin) {
            loadUserProfile();
        } else {
            bottomMenu.selectTab(0);
            locationHelper.start();
        }

    }

    private void showFragment(int position) {
        // Every existing fragment is hidden first. The chosen one is then added on first use,
        // tagged with its class name, or shown again; a position outside 0 to 2 leaves all of them
        // hidden. Position 2 also hands the current event to MineFragment each time it is shown.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (position) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = CallClassFragment.newInstance();

                    transaction.add(R.id.main_content, firstFragment, firstFragment.getClass().getName());
                } else {
                    transaction.show(firstFragment);
                }
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = RecordFragment.newInstance();
                    transaction.add(R.id.main_content, secondFragment, secondFragment.getClass().getName());
                } else {
                    transaction.show(secondFragment);
                }
                break;
            case 2:
                if (thirdFragment == null) {
                    thirdFragment = MineFragment.newInstance();
                    transaction.add(R.id.main_content, thirdFragment, thirdFragment.getClass().getName());
                } else {
                    transaction.show(thirdFragment);
                }
                thirdFragment.setEvent(event);
                break;
        }
        // commitAllowingStateLoss lets the tab switch commit even after the activity's state would
        // have been saved.
        transaction.commitAllowingStateLoss();
    }

    private void loadPushInfo(String userId) {
        ApiClient.getPushInfo(userId, new LogoutCallback(this));
    }

    private void registerTokenReceiver() {
        // The receiver listens for the TOKEN_EXPIRED action and is unregistered in onDestroy.
        this.tokenReceiver = new TokenExpiredReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.draneria.student.action.TOKEN_EXPIRED");
        registerReceiver(tokenReceiver, intentFilter);
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (thirdFragment != null) {
            transaction.hide(thirdFragment);
        }
    }

    /**
     * Because super is not called, nothing, fragment state included, is written to outState.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Instance state is not saved.
    }

}

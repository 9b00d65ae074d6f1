/*
 * Landing screen with a looping pager of help images and buttons that lead to registration, login
 * and four introduction web pages. onCreate binds the layout first, then initLoadingDialog fills
 * the pager and starts a three-second RxJava timer, and handleBackStateNotSaved attaches the click
 * handler and a page listener. The timer and manual swipes share the currentPage counter: the
 * timer moves it forward, and the listener writes the page the user lands on back into it. An
 * outType extra other than -1 opens the login screen at once on top of this one, and onDestroy
 * disposes the timer.
 */
package com.altaren.student.control.welcome;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.student.R;
import com.altaren.student.base.BaseActivity;
import com.altaren.student.binding.RegisterLoginBinding;
import com.altaren.student.control.login.LoginActivity;
import com.altaren.student.control.register.RegisterPhoneActivity;
import com.altaren.student.control.setting.IntroduceWebActivity;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RegisterLoginActivity extends BaseActivity {

    /**
     * Launches this screen carrying outType; initLoadingDialog reads the same key and treats -1 as
     * no value.
     */
    public static void start(Context context, int outType) {
        Intent intent = new Intent();
        intent.setClass(context, RegisterLoginActivity.class);
        intent.putExtra("outType", outType);
        context.startActivity(intent);
    }


    /**
     * Created in initLoadingDialog and kept so onDestroy can stop the interval.
     */
    private Disposable timer;
    private RegisterLoginBinding binding;
    private List<Integer> helpImages;
    private HelpPagerAdapter adapter;
    /**
     * Index of the page on screen; starts at 0, is moved by the timer and is corrected by
     * onPageSelected after a swipe.
     */
    private int currentPage;

    private void initLoadingDialog() {
        // -1 is the default when the extra is missing, for example when this screen is started by
        // a plain Intent from the splash screen.
        int outType = getIntent().getIntExtra("outType", -1);
        if (outType != -1) {
            LoginActivity.start(this, outType);
        }
        helpImages = new ArrayList<>();
        helpImages.add(R.drawable.bg_nav_help_1);
        helpImages.add(R.drawable.bg_nav_help_2);
        helpImages.add(R.drawable.bg_nav_help_3);
        adapter = new HelpPagerAdapter(this);
        // setItems runs before setAdapter, so the pager sees all three images on its first layout.
        adapter.setItems(helpImages);
        binding.vpNav.setAdapter(adapter);
        // Advances the help pager every 3 seconds, wrapping back to the first page
        timer = Flowable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Example with three images: from page 2 the counter becomes 3, which is
                        // not below the size, so it wraps to 0 and the pager jumps back to the
                        // first image.
                        currentPage++;
                        if (currentPage >= helpImages.size()) {
                            currentPage = 0;
                        }
                        // If setCurrentItem throws, the pager is sent to page 0 instead, while
                        // currentPage keeps the value computed above.
                        try {
                            binding.vpNav.setCurrentItem(currentPage);
                        } catch (Exception e) {
                            binding.vpNav.setCurrentItem(0);
                        }
                    }
                });
    }

    private void handleBackStateNotSaved() {
        binding.setHandler(new IntroClickHandler());
        binding.vpNav.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the timer in step with swipes, so the next tick moves on from the page the
                // user chose rather than from the old count.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register_login);
        // binding must already be set here, since both init methods reach into binding.vpNav.
        initLoadingDialog();
        handleBackStateNotSaved();
    }

    public class IntroClickHandler {
        /**
         * Read when the handler is created; the four intro clicks use indexes 0 to 3, so the array
         * needs at least four entries.
         */
        String[] introUrls = getResources().getStringArray(R.array.introduce_url);
        /**
         * One Intent shared by all intro clicks; each click overwrites the same url, title and
         * join extras before starting it, so no value from an earlier click is carried over.
         */
        Intent introIntent = new Intent(RegisterLoginActivity.this, IntroduceWebActivity.class);

        public void onRegisterClick(View v) {
            // Records an analytics event through TCAgent before opening the registration screen.
            TCAgent.onEvent(RegisterLoginActivity.this, "204");
            Intent intent = new Intent(RegisterLoginActivity.this, RegisterPhoneActivity.class);
            startActivity(intent);
        }

        public void onLoginClick(View v) {
            TCAgent.onEvent(RegisterLoginActivity.this, "205");
            Intent intent = new Intent(RegisterLoginActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        public void onClassIntroClick(View v) {
            TCAgent.onEvent(RegisterLoginActivity.this, "200");
            // Index 0 of the URL array goes with the class introduction title.
            introIntent.putExtra("url", introUrls[0]);
            introIntent.putExtra("title", getString(R.string.introduce_class));
            introIntent.putExtra("join", 1);
            startActivity(introIntent);
        }

        public void onTeacherIntroClick(View v) {
            TCAgent.onEvent(RegisterLoginActivity.this, "201");
            introIntent.putExtra("url", introUrls[1]);
            introIntent.putExtra("title", getString(R.string.introduce_teacher));
            introIntent.putExtra("join", 1);
            startActivity(introIntent);
        }

        public void onStudentIntroClick(View v) {
            TCAgent.onEvent(RegisterLoginActivity.this, "202");
            introIntent.putExtra("url", introUrls[2]);
            introIntent.putExtra("title", getString(R.string.introduce_student));
            introIntent.putExtra("join", 1);
            startActivity(introIntent);
        }

        public void onNoticeIntroClick(View v) {
            TCAgent.onEvent(RegisterLoginActivity.this, "203");
            introIntent.putExtra("url", introUrls[3]);
            introIntent.putExtra("title", getString(R.string.introduce_notice));
            introIntent.putExtra("join", 1);
            startActivity(introIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing ends the interval, so no tick touches the pager after the activity is
        // destroyed.
        if (!timer.isDisposed()) {
            timer.dispose();
        }
    }
}

/*
 * Shows a full-height in-call popup that runs a chronometer, an animated eye layout and a progress
 * sound while a call waits, and reports hang-up or timeout to a CallActionListener. showAtView
 * opens the window and calls setCounting(true), which records the start time that the tick
 * listener reads. Each tick checks the timeout and rotates a random wait text every ten seconds. A
 * confirmation dialog asks before hanging up, and dismiss stops counting, closes that dialog and
 * stops the sound before closing the window.
 */
package com.altaren.student.control.call;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Chronometer;
import android.widget.PopupWindow;

import com.tendcloud.tenddata.TCAgent;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.DateUtil;
import com.altaren.engine.utils.HintDialog;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.engine.utils.StringUtils;
import com.altaren.student.R;
import com.altaren.student.binding.PopupCallBinding;
import com.altaren.student.utils.SoundPlayer;
import com.altaren.student.widget.EyeLayout;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class CallPopup extends PopupWindow {
    private PopupCallBinding binding;
    private View rootView;

    private Context context;
    private Chronometer timer;
    private long startTime;
    private boolean running;
    /**
     * Timeout in milliseconds: 1,200,000 ms is 1,200 seconds, or 20 minutes.
     */
    private long timeoutMillis = 1200000;
    private EyeLayout eyeLayout;
    private HintDialog hangUpDialog;
    private CallActionListener listener;
    private int[] progressRaws;
    private SoundPlayer audioPlayer;
    private Random random;
    private String[] waitTexts;

    public CallPopup(CallActionListener listener) {
        this.listener = listener;
        context = AppContext.getInstance().getContext();
        audioPlayer = SoundPlayer.getInstance();

        initView();
    }

    private void initView() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.popup_call, null, false);
        binding.setPresenter(this);

        rootView = binding.getRoot();
        setContentView(rootView);

        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());
        setOutsideTouchable(true);
        update();

        initListeners();
        random = new Random();
        progressRaws = new int[]{R.raw.call_progress_1, R.raw.call_progress_2, R.raw.call_progress_3,
                R.raw.call_progress_4};
        waitTexts = context.getResources().getStringArray(R.array.popup_call_wait);
    }

    private void initListeners() {
        eyeLayout = binding.eyeLayout;
        timer = binding.callTimer;
        // The chronometer ticks about once a second, so this listener serves as both the timeout
        // check and the clock for rotating the text.
        timer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                long duration = DateUtil.elapsedSince(startTime);
                // Once duration reaches the limit, timeout is reported again on every tick until
                // setCounting(false) clears running.
                if (running && duration >= timeoutMillis) {
                    listener.onAction(CallActionListener.timeout);
                }
                // Whole seconds, e.g. 10,400 ms gives 10, which passes the check below, while
                // 9,900 ms gives 9 and does not.
                long seconds = duration / 1000;
                // Every ten seconds the wait text is cleared or replaced, then refilled half a second later
                if (seconds % 10 == 0) {
                    if (StringUtils.isBlank(binding.getPhoneNo())) {
                        binding.setPhoneNo(waitTexts[random.nextInt(waitTexts.length)]);
                    } else {
                        binding.setPhoneNo("");
                    }
                    // The refill runs on the main thread after 500 ms; if the text was just set
                    // rather than cleared, it is no longer blank and nothing changes.
                    Flowable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Long>() {
                                @Override
                                public void accept(Long aLong) {
                                    if (StringUtils.isBlank(binding.getPhoneNo())) {
                                        binding.setPhoneNo(waitTexts[random.nextInt(waitTexts.length)]);
                                    }
                                }
                            });
                }
            }
        });

        // The first listener records an analytics event and reports hangUp; the second records
        // another event and only closes the dialog, leaving the call running.
        hangUpDialog = new HintDialog(context).setContent(context.getString(R.string.call_failed_off_dialog_content))
                .setButtons(context.getString(R.string.call_failed_off_dialog_btn2), context.getString(R.string.call_failed_off_dialog_btn1),
                        new HintDialog.OnHintClickListener() {
                            @Override
                            public void onClick2(HintDialog dialog, View view) {
                                TCAgent.onEvent(context, "232");
                                listener.onAction(CallActionListener.hangUp);
                            }
                        }, new HintDialog.OnHintClickListener() {
                            @Override
                            public void onClick2(HintDialog dialog, View view) {
                                TCAgent.onEvent(context, "233");
                                dialog.dismiss();
                            }
                        });
    }

    public void showAtView(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            setCounting(true);
        }
    }

    /**
     * Starting is guarded by running, so repeat calls neither reset the clock nor restart the
     * sound. startTime and the chronometer base take the same elapsedRealtime value, so the
     * display and the timeout count from one moment. Stopping leaves the sound playing; only
     * dismiss stops it.
     */
    public void setCounting(boolean counting) {
        if (counting) {
            if (!running) {
                startTime = SystemClock.elapsedRealtime();
                timer.setBase(startTime);
                timer.start();
                running = true;
                eyeLayout.start();
                audioPlayer.play(context, progressRaws[random.nextInt(progressRaws.length)], true);
            }
        } else {
            timer.stop();
            running = false;
            eyeLayout.stop();
        }
    }

    public void showHangUpDialog(View view) {
        hangUpDialog.show();
    }

    @Override
    public void dismiss() {
        // Exceptions from stopping the timer or closing the dialog are printed and swallowed, so
        // the sound still stops in finally and the window still closes.
        try {
            setCounting(false);
            if (hangUpDialog != null && hangUpDialog.isShowing()) {
                hangUpDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            audioPlayer.stop();
        }

        super.dismiss();
    }

    /**
     * Action codes passed to onAction: timeout is 1 and hangUp is 2.
     */
    public interface CallActionListener {
        int hangUp = 2;
        int timeout = 1;

        void onAction(int action);
    }
}

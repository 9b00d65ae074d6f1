/*
 * Shows a full-width popup at the bottom of the screen that plays a GIF once and then closes
 * itself. initViews fetches the GIF with Glide as a file, decodes it into a GifDrawable and puts
 * it in the binding's image view; show() restarts it and schedules a close after one GIF duration.
 * Closing goes through the overridden dismiss(): its first call only posts a message, and the
 * handler's second call stops and rewinds the GIF before the real dismissal.
 */
package com.altaren.student.control.avchat;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.altaren.engine.base.AppContext;
import com.altaren.engine.utils.ScreenUtils;
import com.altaren.student.R;
import com.altaren.student.binding.PopupPointBinding;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

/**
 * GIF 动画播放结束后自动关闭的弹窗
 */
public class AnimPointPopup extends PopupWindow {

    private PopupPointBinding binding;
    private Context context;
    private GifDrawable gifDrawable;
    private View rootView;
    /**
     * True between the first dismiss() call, which posts exitWhat, and the second call, which does
     * the real close and sets it back to false.
     */
    private boolean exiting;

    private Handler handler;
    private final int exitWhat = 100;
    private final int autoDismissWhat = 101;

    public AnimPointPopup() {
        context = AppContext.getInstance().getContext();
        initViews();
    }

    private void initViews() {
        binding = PopupPointBinding.inflate(LayoutInflater.from(context), null, false);
        rootView = binding.getRoot();
        // 设置contentView
        setContentView(rootView);
        // 设置宽高
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Height fills the screen below the status bar; for example, a 1920 px screen with a 60 px
        // status bar gives 1860 px.
        setHeight(ScreenUtils.getScreenHeight() - ScreenUtils.getStatusBarHeight());

        // 设置弹窗外可点击
        setOutsideTouchable(true);
        update();

        setAnimationStyle(R.style.AnimPopupAnimPoint);

        // The GIF is downloaded as a File so that GifDrawable can decode it directly. A failed
        // load closes the popup, and returning false from both listener methods leaves Glide's
        // normal handling in place.
        Glide.with(context).download(R.drawable.anim_point).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                dismiss();
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(new SimpleTarget<File>() {
            @Override
            public void onResourceReady(File resource, Transition<? super File> transition) {
                try {
                    GifDrawable gifDrawable = new GifDrawable(resource);
                    // With one loop, getDuration() covers the whole visible run, so the
                    // auto-dismiss message fires when the animation ends.
                    gifDrawable.setLoopCount(1);
                    AnimPointPopup.this.gifDrawable = gifDrawable;

                    binding.pointImage.setImageDrawable(AnimPointPopup.this.gifDrawable);
                    handler.sendEmptyMessageDelayed(autoDismissWhat, AnimPointPopup.this.gifDrawable.getDuration());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        // The handler is bound to the Looper of the thread that runs initViews. Both message codes
        // call dismiss(): autoDismissWhat enters its first branch, and exitWhat enters its second.
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case autoDismissWhat:
                        dismiss();
                        break;
                    case exitWhat:
                        dismiss();
                        break;
                }
            }
        };
    }

    public void show(View parent) {
        if (!isShowing()) {
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            // gifDrawable stays null until the download finishes. In that case this block does
            // nothing, and only the load callback schedules the auto-dismiss.
            if (gifDrawable != null) {
                gifDrawable.start();
                handler.sendEmptyMessageDelayed(autoDismissWhat, gifDrawable.getDuration());
            }
        }
    }

    @Override
    public void dismiss() {
        // The first call sets the flag and posts exitWhat with no delay, so the real close runs
        // later from the handler. The second call resets the flag and rewinds the GIF to frame 0
        // so that the next show() plays it from the start, then closes the window.
        if (!exiting) {
            // 首次调用时通过 Handler 延后真正的关闭
            exiting = true;
            handler.sendEmptyMessageDelayed(exitWhat, 0);
        } else {
            exiting = false;
            if (gifDrawable != null) {
                gifDrawable.stop();
                gifDrawable.seekTo(0);
            }
            super.dismiss();
        }
    }
}

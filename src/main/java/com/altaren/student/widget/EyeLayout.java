/*
 * Inflates an eye layout and animates its two eye images sideways in sequence: the left eye slides
 * left by offset and back, then the right eye slides right and back. createAnimators builds the
 * AnimatorSet once at construction, and start and stop reuse it, setting the running flag around
 * each run.
 */
package com.altaren.student.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.altaren.student.R;

public class EyeLayout extends FrameLayout {

    private View eyeView;
    private ImageView leftEye, rightEye;
    private int offset;
    ObjectAnimator leftAnimator, rightAnimator;
    AnimatorSet animatorSet;
    boolean running;

    public EyeLayout(Context context) {
        super(context);
        init(context);
    }

    public EyeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EyeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        eyeView = LayoutInflater.from(context).inflate(R.layout.layout_eye, null);
        addView(eyeView);
        leftEye = (ImageView) eyeView.findViewById(R.id.eye_l);
        rightEye = (ImageView) eyeView.findViewById(R.id.eye_r);
        // translationX is in pixels, so the travel distance does not scale with screen density.
        offset = 38;
        createAnimators();
    }


    public void createAnimators() {

        leftAnimator = ObjectAnimator.ofFloat(leftEye, "translationX", 0.0f, -offset, 0.0f);
        leftAnimator.setInterpolator(new LinearInterpolator());

        rightAnimator = ObjectAnimator.ofFloat(rightEye, "translationX", 0.0f, offset, 0.0f);
        rightAnimator.setInterpolator(new LinearInterpolator());

        animatorSet = new android.animation.AnimatorSet();
        animatorSet.play(leftAnimator).before(rightAnimator);
        // An AnimatorSet's duration is applied to each child, so each eye takes 1500 ms and one
        // full sequence takes 3000 ms.
        animatorSet.setDuration(1500);

        animatorSet.addListener(new EyeLoopListener(this));
    }

    public void start() {
        // Ending any run in progress first makes every start begin again from the left eye.
        stop();
        animatorSet.start();
        running = true;
    }

    public void stop() {
        // running is cleared before end(), because end() delivers the end callback to the attached
        // listener while running is already false.
        running=false;
        animatorSet.end();
    }
}

/*
 * Builds a 120dp frame of three green circles stacked behind a white centre circle and prepares
 * one animator per ring. Each animator fades a ring from 0.75 to 0 alpha while scaling it from 1
 * to 3.2 times over 1200 ms, repeating forever. Start delays of 0, 400 and 800 ms offset the rings
 * by a third of a cycle. The animators are created and given listeners here but not started.
 */
package com.draneria.student.widget;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.draneria.engine.utils.DisplayUtils;
import com.draneria.engine.widget.CircleImageView;

/**
 * 仅提供三层波纹以及中心图标显示效果
 */
public class RippleLayout extends FrameLayout {

    CircleImageView firstRing, secondRing, thirdRing, centerCircle;
    ObjectAnimator firstRingAnimator, secondRingAnimator, thirdRingAnimator;
    boolean running;

    public RippleLayout(Context context) {
        super(context);
        init(context);
    }

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RippleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        initRings(context, DisplayUtils.dp2px(120.0f), DisplayUtils.dp2px(120.0f));
    }

    public void initRings(Context context, int width, int height) {
        // The centre is 8dp smaller and the rings 16dp smaller than the frame: with the default
        // 120dp, the centre is 112dp and each ring is 104dp.
        LayoutParams lp = new LayoutParams(width - DisplayUtils.dp2px(8.0f), height - DisplayUtils.dp2px(8.0f));
        lp.gravity = Gravity.CENTER;
        centerCircle = new CircleImageView(context);
        centerCircle.setLayoutParams(lp);
        centerCircle.setImageDrawable(new ColorDrawable(Color.WHITE));
        LayoutParams lp1 = new LayoutParams(width - DisplayUtils.dp2px(16.0f), height - DisplayUtils.dp2px(16.0f));
        lp1.gravity = Gravity.CENTER;

        firstRing = new CircleImageView(context);
        firstRing.setLayoutParams(lp1);
        firstRing.setImageDrawable(new ColorDrawable(Color.GREEN));
        // Rings begin fully transparent so that they are invisible until their animator runs.
        firstRing.setAlpha(0f);
        secondRing = new CircleImageView(context);
        secondRing.setLayoutParams(lp1);
        secondRing.setImageDrawable(new ColorDrawable(Color.GREEN));
        secondRing.setAlpha(0f);
        thirdRing = new CircleImageView(context);
        thirdRing.setLayoutParams(lp1);
        thirdRing.setImageDrawable(new ColorDrawable(Color.GREEN));
        thirdRing.setAlpha(0f);
        addView(firstRing);
        addView(secondRing);
        addView(thirdRing);
        // The centre circle is added last, so it draws above all three rings.
        addView(centerCircle);

        final PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 0.75f, 0.00f);
        // At full scale a 104dp ring grows to about 333dp, well past the 120dp frame.
        final PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 3.2f);
        final PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 3.2f);


        firstRingAnimator = ObjectAnimator.ofPropertyValuesHolder(firstRing, alphaHolder, scaleXHolder, scaleYHolder).setDuration(1200);
        firstRingAnimator.addListener(new RippleFirstListener(this));
        firstRingAnimator.setStartDelay(0);
        firstRingAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        secondRingAnimator = ObjectAnimator.ofPropertyValuesHolder(secondRing, alphaHolder, scaleXHolder, scaleYHolder).setDuration(1200);
        secondRingAnimator.addListener(new RippleSecondListener(this));
        // A start delay applies only before the first run and repeats follow back to back, so the
        // three rings stay 400 ms apart in every cycle.
        secondRingAnimator.setStartDelay(400);
        secondRingAnimator.setRepeatCount(ObjectAnimator.INFINITE);

        thirdRingAnimator = ObjectAnimator.ofPropertyValuesHolder(thirdRing, alphaHolder, scaleXHolder, scaleYHolder).setDuration(1200);
        thirdRingAnimator.addListener(new RippleThirdListener(this));
        thirdRingAnimator.setStartDelay(800);
        thirdRingAnimator.setRepeatCount(ObjectAnimator.INFINITE);

    }

}

/*
 * A centred, translucent loading dialog whose icon spins once the window has focus and whose
 * message can be changed after creation.
 */
package com.altaren.engine.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.altaren.engine.R;

public class ProgressDialog extends Dialog {
	public ProgressDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		setContentView(R.layout.custom_progress_dialog);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	public void setMessage(String strMessage) {
		TextView tvMsg = (TextView) findViewById(R.id.progress_dialog_msg);
		// findViewById returns null if the layout lacks the view, and in that case the message is
		// dropped.
		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Starting here rather than in the constructor runs the animation only once the window has
		// focus, and restarts it from the beginning each time focus returns.
		if (hasFocus) {
			ImageView imageView = (ImageView) findViewById(R.id.progress_dialog_imageView);
			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_custom_dialog);
			// Linear timing keeps the spin at a constant speed without easing.
			LinearInterpolator interpolator = new LinearInterpolator();
			animation.setInterpolator(interpolator);
			imageView.clearAnimation();
			imageView.startAnimation(animation);// 开始动画
		}
	}
}

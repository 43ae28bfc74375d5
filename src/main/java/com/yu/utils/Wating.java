/*
 * Wraps one cancelable loading dialog with a spinning image. A second start while it is showing
 * does nothing, and stop dismisses it and drops the reference, so the next start builds a fresh
 * dialog.
 */
package com.yu.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.zalsatra.study.R;

/**
 * 加载进度框
 */
public class Wating {

	private Dialog dialog;

	public void startProgressDialog(Context context) {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		dialog = new Dialog(context, R.style.dialog_load);
		dialog.setContentView(R.layout.dialog_load);
		dialog.setCancelable(true);
		ImageView image = (ImageView) dialog.findViewById(R.id.loadingImageView);
		image.startAnimation(AnimationUtils.loadAnimation(context, R.anim.progress_round));
		dialog.show();
	}

	public void stopProgressDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}

/*
 * Shows one toast at a time from the application context, cancelling the previous toast kept in a
 * static field; each toast uses the short duration.
 */
package com.yu.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static Toast toast;

	/**
	 * 显示提示，新提示替换正在显示的旧提示
	 */
	public static void showToast(Context context, String text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
		toast.show();
	}
}

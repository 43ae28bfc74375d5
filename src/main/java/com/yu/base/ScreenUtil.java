/*
 * Returns the status bar height in pixels from the platform dimension resource, or 0 when that
 * resource is absent.
 */
package com.yu.base;

import android.content.Context;

public class ScreenUtil {

	/**
	 * 状态栏高度(px)
	 */
	public static int getStatusBarHeight(Context context) {
		int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
	}
}

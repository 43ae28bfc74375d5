/*
 * Returns the display width and height in pixels as a two-element array, width first.
 */
package com.yu.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

	/**
	 * 屏幕宽高(px)：{宽, 高}
	 */
	public static int[] getScreenDisplay(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[] { dm.widthPixels, dm.heightPixels };
	}
}

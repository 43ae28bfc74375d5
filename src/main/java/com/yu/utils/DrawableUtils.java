/*
 * Builds backgrounds in code: a filled rounded shape with a 2 pixel border, and a selector that
 * pairs a normal and a checked drawable.
 */
package com.yu.utils;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 代码生成背景：圆角边框和选中状态
 */
public class DrawableUtils {

	/**
	 * 填充色、边框色、圆角半径
	 */
	public static GradientDrawable getDrawable(int fillColor, int strokeColor, int radius) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(fillColor);
		drawable.setStroke(2, strokeColor);
		drawable.setCornerRadius(radius);
		return drawable;
	}

	/**
	 * 普通和选中两种状态的背景
	 */
	public static StateListDrawable getSelector(Drawable normal, Drawable checked) {
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_checked }, checked);
		// The empty state set matches every state, so it must come after the checked entry or the
		// checked drawable would never be chosen.
		selector.addState(new int[] {}, normal);
		return selector;
	}
}

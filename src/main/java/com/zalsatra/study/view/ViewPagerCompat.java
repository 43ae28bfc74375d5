/*
 * Adds nothing to ViewPager; it only passes the layout's context and attributes to the parent
 * constructor.
 */
package com.zalsatra.study.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 布局里使用的 ViewPager
 */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

/*
 * Keeps its own checked flag and rebuilds the drawable state on every change, adding state_checked
 * while checked; children that copy their parent's state pick it up. The extra slot reserved in
 * onCreateDrawableState makes room for that merged entry.
 */
package com.zalsatra.study.view.sku;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 可选中的标签外框，选中状态传给里面的标签
 */
public class TagView extends FrameLayout implements Checkable {

	private static final int[] CHECKED = { android.R.attr.state_checked };
	private boolean checked;

	public TagView(Context context) {
		super(context);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		int[] state = super.onCreateDrawableState(extraSpace + 1);
		return checked ? mergeDrawableStates(state, CHECKED) : state;
	}

	@Override
	public void setChecked(boolean checked) {
		this.checked = checked;
		refreshDrawableState();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}
}

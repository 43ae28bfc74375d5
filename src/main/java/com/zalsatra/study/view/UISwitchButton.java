/*
 * Draws a rounded track that fills the view and a white circular knob on top, both painted in
 * onDraw from the checked state that CompoundButton keeps. setChecked forces a repaint so a toggle
 * shows at once. onMeasure asks for 50 by 30 dp unless the parent imposes a size. The knob sits at
 * the left end when unchecked and at the right end when checked.
 */
package com.zalsatra.study.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关按钮：点击切换开/关，开为绿色滑块在右，关为灰色滑块在左
 */
public class UISwitchButton extends CompoundButton {

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF rect = new RectF();
	private float density;

	public UISwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		setClickable(true);
	}

	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
				resolveSize((int) (30 * density), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(isChecked() ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(isChecked() ? getWidth() - r : r, r, r - 2 * density, paint);
	}
}

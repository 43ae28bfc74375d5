/*
 * Draws the 27 index letters in equal vertical slots and turns touches into letter changes. A
 * press or drag maps the finger's y to a slot. A new slot is highlighted, sent to the listener and
 * shown in the optional text view, and lifting or cancelling clears the highlight and hides that
 * view.
 */
package com.zalsatra.study.sortlist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.zalsatra.study.R;

/**
 * 右侧字母索引：按住或滑过字母时回调，并在提示框里显示该字母
 */
public class SideBar extends View {

	public static String[] letters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q",
			"R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private OnTouchingLetterChangedListener listener;
	private TextView mTextDialog;
	private int choose = -1;// 选中的字母
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// A height of 540 gives 20 px slots and 16 px text, with letter i's baseline at 20 × (i +
		// 0.8).
		float singleHeight = getHeight() / (float) letters.length;
		paint.setTextSize(singleHeight * 0.8f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(getResources().getColor(i == choose ? R.color.orange : R.color.gray));
			canvas.drawText(letters[i], (getWidth() - paint.measureText(letters[i])) / 2, singleHeight * (i + 0.8f), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// A y of 100 in 540 gives 100/540 × 27 = 5, which is letter "F"; a y below the view gives
		// 27 or more, which the range check skips.
		int index = (int) (event.getY() / getHeight() * letters.length);
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			choose = -1;
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
		} else if (index != choose && index >= 0 && index < letters.length) {
			choose = index;
			if (listener != null) {
				listener.onTouchingLetterChanged(letters[index]);
			}
			if (mTextDialog != null) {
				mTextDialog.setText(letters[index]);
				mTextDialog.setVisibility(View.VISIBLE);
			}
		}
		invalidate();
		// Consuming every event keeps the moves coming for the whole drag.
		return true;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}

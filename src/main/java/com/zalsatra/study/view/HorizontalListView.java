/*
 * Lays out every adapter item side by side and scrolls its own content with scrollTo. Children are
 * created in onMeasure when there are none, and the data observer removes them all, so any data
 * change rebuilds every row. onLayout sets maxScroll from the total child width, onScroll clamps
 * to it, and a tap is mapped to the child under the scrolled x.
 */
package com.zalsatra.study.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项按适配器顺序横排，左右滑动查看，点击子项回调 OnItemClickListener
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private int maxScroll;// 最大滑动距离
	private GestureDetector detector;

	// 数据变化时重新生成子项
	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			// Removes the children without a layout pass; onMeasure then finds none and inflates
			// them again.
			removeAllViewsInLayout();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Claiming the down event lets the detector receive the rest of the gesture.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// Keeps parents such as a vertical scroller from taking over the drag.
				getParent().requestDisallowInterceptTouchEvent(true);
				// A maxScroll of 300, a scrollX of 280 and a distanceX of 50 give 330, which is
				// clamped to 300.
				scrollTo(Math.max(0, Math.min(maxScroll, getScrollX() + (int) distanceX)), 0);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				// Children keep their unscrolled positions, so the tap is shifted into content
				// coordinates.
				float x = e.getX() + getScrollX();
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					if (x >= child.getLeft() && x < child.getRight()) {
						performItemClick(child, i, adapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		observer.onChanged();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0 && adapter != null) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View child = adapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp == null ? generateDefaultLayoutParams() : lp, true);
			}
		}
		int height = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// An unspecified width lets each child take its natural width; the height is bounded
			// by the parent minus the vertical padding.
			child.measure(getChildMeasureSpec(MeasureSpec.UNSPECIFIED, 0, lp.width),
					getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp.height));
			height = Math.max(height, child.getMeasuredHeight());
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		// Three 120 px children with no padding in a 300 px view give a maxScroll of 60.
		maxScroll = Math.max(0, x + getPaddingRight() - (right - left));
		scrollTo(Math.min(getScrollX(), maxScroll), 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return detector.onTouchEvent(event);
	}
}

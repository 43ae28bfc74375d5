/*
 * Fills the flow layout with one checkable TagView per adapter entry, each wrapping the adapter's
 * view, and handles taps on them. A tap toggles the tag and then tells the listener. When
 * max_select is 1, a tap on an unchecked tag first clears every tag, so at most one stays checked.
 * Other values, including the default -1, put no limit on selection.
 */
package com.zalsatra.study.view.sku;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import com.zalsatra.study.R;

/**
 * 标签流式布局：点击标签切换选中状态后通知监听；max_select 为 1 时只能选中一个
 */
public class TagFlowLayout extends FlowLayout {

	private int maxSelect;
	private OnTagClickListener listener;

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
		maxSelect = a.getInt(R.styleable.TagFlowLayout_max_select, -1);
		a.recycle();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		this.listener = listener;
	}

	public void setAdapter(MyTagAdapter adapter) {
		removeAllViews();
		int padding = (int) (4 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			final TagView tagView = new TagView(getContext());
			tagView.setPadding(padding, padding, padding, padding);
			View tag = adapter.getView(this, i);
			// Lets the inner view take its pressed and checked drawable state from the TagView,
			// which is how its background follows selection.
			tag.setDuplicateParentStateEnabled(true);
			tagView.addView(tag);
			tagView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (maxSelect == 1 && !tagView.isChecked()) {
						for (int j = 0; j < getChildCount(); j++) {
							((TagView) getChildAt(j)).setChecked(false);
						}
					}
					tagView.toggle();
					if (listener != null) {
						listener.onTagClick(tagView, position, TagFlowLayout.this);
					}
				}
			});
			addView(tagView);
		}
	}

	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}
}

/*
 * Uses the shared picker dialog with a date-only pattern, so only the year, month and day wheels
 * show; a confirmed choice goes to the registered listener, or is dropped when none is set.
 */
package com.zalsatra.study.view.data;

import android.content.Context;

/**
 * 日期选择（年月日），结果为 yyyy-MM-dd
 */
public class PopDateHelper extends PopPicker {

	private OnClickOkListener listener;

	public PopDateHelper(Context context) {
		super(context, "yyyy-MM-dd");
	}

	public void setOnClickOkListener(OnClickOkListener listener) {
		this.listener = listener;
	}

	@Override
	void onOk(String value) {
		if (listener != null) {
			listener.onClickOk(value);
		}
	}

	public interface OnClickOkListener {
		void onClickOk(String value);
	}
}

/*
 * Uses the shared picker dialog with a time-only pattern, so only the hour and minute wheels show;
 * the formatted result goes to the listener when one is set.
 */
package com.zalsatra.study.view.data;

import android.content.Context;

/**
 * 时间选择（时分），结果为 HH:mm
 */
public class PopTimeHelper extends PopPicker {

	private OnClickOkListener listener;

	public PopTimeHelper(Context context) {
		super(context, "HH:mm");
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

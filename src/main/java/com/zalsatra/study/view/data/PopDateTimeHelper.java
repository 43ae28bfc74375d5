/*
 * Uses the shared picker dialog with a date-and-time pattern, so all five wheels show; on confirm
 * the formatted value is handed to the listener, if one has been set.
 */
package com.zalsatra.study.view.data;

import android.content.Context;

/**
 * 日期时间选择（年月日时分），结果为 yyyy-MM-dd HH:mm
 */
public class PopDateTimeHelper extends PopPicker {

	private OnClickOkListener listener;

	public PopDateTimeHelper(Context context) {
		super(context, "yyyy-MM-dd HH:mm");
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

/*
 * Builds a bottom-anchored dialog of five NumberPicker wheels, one per Calendar field, each
 * starting at the current time. The subclass's pattern decides which wheels show. The year and
 * month wheels report changes back here so the day wheel's range follows the chosen month. On
 * confirm the wheel values go into a Calendar, are formatted with the same pattern and passed to
 * the subclass's onOk.
 */
package com.zalsatra.study.view.data;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import com.zalsatra.study.R;

/**
 * 底部弹出的日期/时间选择框：按 pattern 显示年月日、时分滚轮，点确定后回调按 pattern 格式化的结果
 */
abstract class PopPicker implements NumberPicker.OnValueChangeListener {

	/**
	 * IDS and FIELDS are parallel: entry i of each names a wheel and the Calendar field it shows,
	 * so their order must match the pickers array.
	 */
	private static final int[] IDS = { R.id.loopView1, R.id.loopView2, R.id.loopView3, R.id.loopView4, R.id.loopView5 };
	private static final int[] FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
			Calendar.MINUTE };

	private Context context;
	private String pattern;
	private NumberPicker[] pickers = new NumberPicker[5];// 年、月、日、时、分

	PopPicker(Context context, String pattern) {
		this.context = context;
		this.pattern = pattern;
	}

	public void show(View view) {
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.picker_birth_date);
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		window.setAttributes(lp);
		// 默认当前时间，年份可选前后十年
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int[] min = { year - 10, 1, 1, 0, 0 };
		int[] max = { year + 10, 12, now.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59 };
		for (int i = 0; i < 5; i++) {
			pickers[i] = (NumberPicker) window.findViewById(IDS[i]);
			pickers[i].setMinValue(min[i]);
			pickers[i].setMaxValue(max[i]);
			// Calendar months start at 0, so the month wheel (index 1) adds one to show 1 to 12;
			// March, held as 2, shows as 3.
			pickers[i].setValue(now.get(FIELDS[i]) + (i == 1 ? 1 : 0));
			// Wheels 0 to 2 show only when the pattern has a year part, and wheels 3 and 4 only
			// when it has an hour part; hidden wheels still hold the current values.
			pickers[i].setVisibility(pattern.contains(i < 3 ? "yyyy" : "HH") ? View.VISIBLE : View.GONE);
		}
		pickers[0].setOnValueChangedListener(this);
		pickers[1].setOnValueChangedListener(this);
		window.findViewById(R.id.btnCancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		window.findViewById(R.id.btnOK).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Calendar c = Calendar.getInstance();
				// The month goes back to Calendar's 0-based form; seconds keep the current time's
				// value, which none of the patterns used here prints.
				c.set(pickers[0].getValue(), pickers[1].getValue() - 1, pickers[2].getValue(), pickers[3].getValue(),
						pickers[4].getValue());
				onOk(new SimpleDateFormat(pattern).format(c.getTime()));
			}
		});
	}

	/**
	 * 年、月变化时更新当月天数
	 */
	@Override
	public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
		Calendar c = Calendar.getInstance();
		c.set(pickers[0].getValue(), pickers[1].getValue() - 1, 1);
		pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
	}

	abstract void onOk(String value);
}

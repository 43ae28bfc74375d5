/*
 * Shows a detail screen whose title-bar right action opens a bottom-anchored text-input dialog and
 * raises the soft keyboard for it.
 */
package com.zalsatra.study.homework;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.zalsatra.study.R;

public class SubjectDetailsActivity extends BaseActivity {
	private BaseTitleBar titlebar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_subjectdetails);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
	}

	@Override
	public void initData() {
		titlebar.setTitle("详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		titlebar.setRightTxt("点评");
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		setImmerseLayout(titlebar.layout_title);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titlebar.setRightLayoutClickListener2(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showdialog();
			}
		});
	}

	private void showdialog() {
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown first and its window configured afterwards, so the layout set below
		// replaces the content the AlertDialog installs when shown.
		alertDialog.show();
		// Clearing this flag lets the EditText in the dialog take input-method focus; an
		// AlertDialog window otherwise keeps the keyboard from appearing for it.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_layout_input);
		// Pinned to the bottom at full width and content height, sliding in with the AnimBottom
		// style.
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.AnimBottom);
		android.view.WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// Views are looked up on the window because the input layout was set there, not on the
		// activity.
		final EditText et_input = (EditText) window.findViewById(R.id.et_input);
		LinearLayout layout = (LinearLayout) window.findViewById(R.id.layout);
		// Delay so the dialog window is ready before the soft keyboard is requested
		new Handler().postDelayed(new Runnable() {
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.showSoftInput(et_input, InputMethodManager.SHOW_FORCED);
			}
		}, 150);
	}
}

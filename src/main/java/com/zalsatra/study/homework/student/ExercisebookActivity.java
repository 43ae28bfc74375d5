/*
 * Hosts two fragments, FramentLeft and FramentRight, in layout_content and switches between them
 * with two checked text views. onCreate calls initView, which calls initData, which calls
 * addListener, so the fragment manager is set before the first tab is shown. setChioceItem hides
 * both fragments, then adds the chosen one tagged "tab0" or "tab1" on first use or shows it
 * afterwards.
 */
package com.zalsatra.study.homework.student;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.yu.base.ScreenUtil;
import com.zalsatra.study.R;

public class ExercisebookActivity extends FragmentActivity implements OnClickListener {
	private ImageView btn_back;
	private FrameLayout layout_title;
	private CheckedTextView btn_switch_left;
	private CheckedTextView btn_switch_right;
	private FrameLayout layout_content;

	private FramentLeft frament_zy;
	private FramentRight frament_error;
	private FragmentManager fManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Sets the enter animation for this activity; 0 means the leaving activity gets no
		// animation.
		overridePendingTransition(R.anim.activity_ani_enter, 0);
		setContentView(R.layout.study_activity_exercisebook);
		super.onCreate(savedInstanceState);
		initView();
	}

	public void initView() {
		btn_back = (ImageView) findViewById(R.id.btn_back);
		layout_title = (FrameLayout) findViewById(R.id.layout_title);
		btn_switch_left = (CheckedTextView) findViewById(R.id.btn_switch_left);
		btn_switch_right = (CheckedTextView) findViewById(R.id.btn_switch_right);
		layout_content = (FrameLayout) findViewById(R.id.layout_content);
		initData();
	}

	public void initData() {
		fManager = getSupportFragmentManager();
		setImmerseLayout(layout_title);
		setChioceItem(0);
		addListener();
	}

	public void addListener() {
		btn_back.setOnClickListener(this);
		btn_switch_left.setOnClickListener(this);
		btn_switch_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		case R.id.btn_switch_left:
			// A click on the tab already checked does nothing, so no transaction is started for
			// it.
			if (!btn_switch_left.isChecked()) {
				btn_switch_left.setChecked(true);
				btn_switch_right.setChecked(false);
				setChioceItem(0);
			}
			break;
		case R.id.btn_switch_right:
			if (!btn_switch_right.isChecked()) {
				btn_switch_left.setChecked(false);
				btn_switch_right.setChecked(true);
				setChioceItem(1);
			}
			break;
		}
	}

	public void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			int statusBarHeight = ScreenUtil.getStatusBarHeight(this);
			view.setPadding(0, statusBarHeight, 0, 0);
		}
	}

	/**
	 * Example: at start index 0 adds FramentLeft as "tab0"; picking 1 hides it and adds
	 * FramentRight as "tab1"; picking 0 again hides both and shows FramentLeft. Any other index
	 * only hides them.
	 */
	public void setChioceItem(int index) {
		FragmentTransaction transaction = fManager.beginTransaction();
		// 隐藏掉所有的fragment
		hideFragments(transaction);
		switch (index) {
		case 0:
			if (frament_zy == null) {
				frament_zy = new FramentLeft();
				transaction.add(R.id.layout_content, frament_zy, "tab0");
			} else {
				transaction.show(frament_zy);
			}
			break;

		case 1:
			if (frament_error == null) {
				frament_error = new FramentRight();
				transaction.add(R.id.layout_content, frament_error, "tab1");
			} else {
				transaction.show(frament_error);
			}
			break;
		default:
			break;
		}
		transaction.commit();
	}

	/**
	 * Empty override with no super call, so nothing is saved into outState for this activity or
	 * its fragments.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * When a field is null it is filled from the fragment manager by tag. A fragment found this
	 * way is not hidden in this call, only on later ones.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (frament_zy != null) {
			transaction.hide(frament_zy);
		} else {
			frament_zy = (FramentLeft) fManager.findFragmentByTag("tab0");
		}
		if (frament_error != null) {
			transaction.hide(frament_error);
		} else {
			frament_error = (FramentRight) fManager.findFragmentByTag("tab1");
		}
	}

}

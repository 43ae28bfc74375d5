/*
 * Base screen that registers itself with ActivityCollector, then runs initView, initData and
 * addListener in that order inside onCreate, and unregisters in onDestroy. It owns one loading
 * dialog driven by startLoading and stopLoading, and offers translucent status bar helpers.
 */
package com.yu.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.yu.utils.ActivityCollector;
import com.yu.utils.Wating;

/**
 * 所有界面的基类：子类先 setContentView，再调用 super.onCreate，
 * 随后依次执行 initView、initData、addListener；界面登记在 ActivityCollector，强制下线时一起关闭。
 */
public abstract class BaseActivity extends Activity {

	private Wating wating = new Wating();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering here lets ActivityCollector.finishAll close this screen. The hooks run after
		// super.onCreate, so the subclass must set its content view first or their findViewById
		// calls find nothing.
		ActivityCollector.addActivity(this);
		initView();
		initData();
		addListener();
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void addListener();

	/**
	 * 显示加载框
	 */
	public void startLoading() {
		wating.startProgressDialog(this);
	}

	/**
	 * 关闭加载框
	 */
	public void stopLoading() {
		wating.stopProgressDialog();
	}

	/**
	 * 透明状态栏
	 */
	protected void setImmerseLayout() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/**
	 * 透明状态栏，标题栏下移状态栏的高度
	 */
	protected void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			view.setPadding(0, ScreenUtil.getStatusBarHeight(getBaseContext()), 0, 0);
		}
	}

	/**
	 * 右滑返回（未启用）
	 */
	protected void setSwipeBackEnable(boolean enable) {
	}

	@Override
	protected void onDestroy() {
		// The dialog is dismissed before the window is destroyed.
		stopLoading();
		ActivityCollector.removeActivity(this);
		super.onDestroy();
	}
}

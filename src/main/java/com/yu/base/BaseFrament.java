/*
 * Base tab page that runs initView, initData and addListener in that order when its view is
 * created, and owns one loading dialog shown over the host activity.
 */
package com.yu.base;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.yu.utils.Wating;

/**
 * 所有页签的基类：子类先 inflate 自己的布局，再调用 super.onCreateView，
 * 随后依次执行 initView、initData、addListener。
 */
public abstract class BaseFrament extends Fragment {

	private Wating wating = new Wating();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initView();
		initData();
		addListener();
		return null;
	}

	public abstract void initView();

	public abstract void initData();

	public abstract void addListener();

	public void startLoading() {
		wating.startProgressDialog(getActivity());
	}

	public void stopLoading() {
		wating.stopProgressDialog();
	}

	protected void setImmerseLayout(View view) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			// Padding the view by the status bar height keeps it below the translucent bar; the
			// padding is 0 when the platform dimension is not found.
			view.setPadding(0, ScreenUtil.getStatusBarHeight(getActivity()), 0, 0);
		}
	}
}

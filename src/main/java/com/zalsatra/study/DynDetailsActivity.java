/*
 * Shows an item's HTML body, taken from the "context" intent extra, in a WebView, with a progress
 * bar that follows page loading. The content is loaded against a base URL produced by
 * HttpConnectUtil.mapUrl, and the back area of the title bar closes the screen.
 */
package com.zalsatra.study;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;

/**
 * 动态详情：显示动态的图文内容
 */
public class DynDetailsActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private ProgressBar pb_web_progress;
	private WebView web_details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the views already exist if the base class
		// looks them up during its own onCreate.
		setContentView(R.layout.study_activity_dyn_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		pb_web_progress = (ProgressBar) findViewById(R.id.pb_web_progress);
		web_details = (WebView) findViewById(R.id.web_details);
	}

	@Override
	public void initData() {
		titlebar.setTitle("动态详情");
		setImmerseLayout(titlebar.layout_title);
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		web_details.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				pb_web_progress.setProgress(newProgress);
				// Below 100 the bar stays visible at that value; at 100 it becomes GONE and gives
				// up its space. For example, 60 shows a bar at 60, and 100 hides it.
				pb_web_progress.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
			}
		});
		// 图文里的图片地址相对于后台
		web_details.loadDataWithBaseURL(HttpConnectUtil.mapUrl("http://203.0.113.10:8080/bxbx/"),
				getIntent().getStringExtra("context"), "text/html", "UTF-8", null);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
}

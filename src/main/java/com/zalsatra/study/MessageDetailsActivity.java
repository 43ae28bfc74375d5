/*
 * Shows a message's HTML from the "content" intent extra in a WebView, reusing the dynamic-details
 * layout. Once the screen's data is set up, it posts the "id" extra to the server. Because all
 * three callback methods are empty, the result of that request never changes the screen.
 */
package com.zalsatra.study;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;

/**
 * 消息详情：显示消息内容，并告诉后台这条消息已读
 */
public class MessageDetailsActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private WebView web_details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_dyn_details);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		web_details = (WebView) findViewById(R.id.web_details);
		// The shared layout has a progress bar, but nothing here reports page progress, so the bar
		// is hidden up front.
		findViewById(R.id.pb_web_progress).setVisibility(View.GONE);
	}

	@Override
	public void initData() {
		titlebar.setTitle("消息详情");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		setImmerseLayout(titlebar.layout_title);
		// Unlike DynDetailsActivity, no base URL is given, so relative paths in the content get no
		// server base.
		web_details.loadDataWithBaseURL(null, getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
		// 标为已读，结果不用处理
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/message/updateMessageApp.app", new String[] { "id" },
				new String[] { getIntent().getStringExtra("id") }, new HttpConnectUtil.HttpCallbackListener() {
					public void onSuccess(String result) {
					}

					public void onError(Exception e) {
					}

					public void notNet() {
					}
				});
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

/*
 * Loads the current user's messages from the server and shows them in a ListView. getMessageList
 * starts the loading indicator and posts the stored user id. The HTTP callbacks only forward the
 * outcome to the handler as what 1, 2 or 3. The handler stops loading, then either parses the JSON
 * with Gson into the adapter or shows one of two toasts.
 */
package com.zalsatra.study;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.MessageListAdapter;
import com.zalsatra.study.bean.MeesageList;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MessageActivity extends BaseActivity {

	private BaseTitleBar titlebar;
	private ListView lv_message_list;
	private MessageListAdapter adapter;

	/**
	 * Built with the no-argument constructor while the activity is constructed, so it is bound to
	 * that thread's looper and handleMessage can update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every outcome, which keeps it paired with the startLoading call in
			// getMessageList.
			stopLoading();
			switch (msg.what) {
			case 1:
				String json = "" + msg.obj;
				// An empty reply skips parsing and leaves the current list as it was.
				if (!TextUtils.isEmpty(json)) {
					MeesageList data = new Gson().fromJson(json, MeesageList.class);
					adapter.refreshData(data.getList());
				}
				break;
			case 2:
				ToastUtils.showToast(MessageActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(MessageActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_message);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		lv_message_list = (ListView) findViewById(R.id.lv_message_list);
	}

	@Override
	public void initData() {
		titlebar.setTitle("我的消息");
		titlebar.setTitleColor(getResources().getColor(R.color.black));
		setImmerseLayout(titlebar.layout_title);
		// The adapter starts empty and must be set before the request, because case 1 of the
		// handler refreshes it.
		adapter = new MessageListAdapter(this, new ArrayList<MeesageList.Msg>());
		lv_message_list.setAdapter(adapter);
		// The id is read from the "appinfo" preferences under "u_id"; when it is absent, an empty
		// string is sent as userId.
		getMessageList(getSharedPreferences("appinfo", Context.MODE_PRIVATE).getString("u_id", ""));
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

	private void getMessageList(String userId) {
		startLoading();
		// The names and values arrays are parallel: index 0 pairs "userId" with the given id.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/message/getMessageListApp.app", new String[] { "userId" },
				new String[] { userId }, new HttpConnectUtil.HttpCallbackListener() {
					@Override
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						handler.sendEmptyMessage(2);
					}

					@Override
					public void notNet() {
						handler.sendEmptyMessage(3);
					}
				});
	}
}

/*
 * Shows a one-button notice chosen by the "type" extra: "jb" for a forced stop of broadcasting,
 * "gb" for a closed remote broadcast, and "offline" for a login on another device. Any other type
 * keeps the layout's own text. For "offline", the button opens LoginActivity in a new task and
 * finishes every activity tracked by ActivityCollector. For the other types, it returns result
 * code 100 to the caller.
 */
package com.zalsatra.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yu.utils.ActivityCollector;

public class DialogActivity extends Activity implements View.OnClickListener {
	private TextView tv_dialog_title, tv_dialog_message;
	private Button btn_class_ok;
	private String type = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.study_dialog_activity);
		initView();
		initData();
		addListener();
	}

	public void initView() {
		tv_dialog_title = (TextView) findViewById(R.id.tv_dialog_title);
		tv_dialog_message = (TextView) findViewById(R.id.tv_dialog_message);
		btn_class_ok = (Button) findViewById(R.id.btn_class_ok);
	}

	public void initData() {
		type = getIntent().getStringExtra("type");
		if ("jb".equals(type)) {
			tv_dialog_message.setText("你已经被强制停播");
		} else if ("gb".equals(type)) {
			tv_dialog_message.setText("远程直播已关闭");
		}else if ("offline".equals(type)) {
			tv_dialog_title.setText("下线通知");
			tv_dialog_message.setText("该账号已在其它设备登录,如非本人操作请尽快修改账号密码！");
			btn_class_ok.setText("重新登录");
		}
	}

	public void addListener() {
		btn_class_ok.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_class_ok:
			if ("offline".equals(type)) {
				Intent intent = new Intent(this, LoginActivity.class);
				// FLAG_ACTIVITY_NEW_TASK starts login in a fresh task, since every other tracked
				// activity is finished right after.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				ActivityCollector.finishAll();
				finish();
			}else {
				setResult(100);
				finish();
			}
			break;

		default:
			break;
		}
	}
}

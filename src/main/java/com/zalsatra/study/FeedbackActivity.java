/*
 * Sends the user's feedback text to the server along with identity values read from the "appinfo"
 * preferences. If no user id is stored, it opens LoginActivity instead. The right-button click
 * fills the userId to content fields just before feedback() reads them. The HTTP callbacks pass
 * each outcome to the handler as message 1 (response body), 2 (error) or 3 (no network), and the
 * handler turns these into toasts or closes the screen.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_feedback);
		super.onCreate(savedInstanceState);
	}

	private BaseTitleBar titlebar;
	private EditText et_commit_suggest;

	@Override
	public void initView() {
		titlebar = (BaseTitleBar) findViewById(R.id.titlebar);
		et_commit_suggest = (EditText) findViewById(R.id.et_commit_suggest);
	}

	@Override
	public void initData() {
		titlebar.setTitle("意见反馈");
		titlebar.setTitleColor(getResources().getColor(R.color.black_title_txt));
		titlebar.setTitleRigthColor(getResources().getColor(R.color.orange));
		titlebar.setRightLayoutVisibility2(View.VISIBLE);
		titlebar.setRightTxt("确定");
		setImmerseLayout(titlebar.layout_title);
	}

	@Override
	public void addListener() {
		titlebar.setLeftLayoutClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titlebar.setRightLayoutClickListener2(new View.OnClickListener() {
			public void onClick(View v) {
				// Identity values are reread on every tap, so a login made after this screen
				// opened is picked up. Missing keys become empty strings.
				SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
				userId = sp.getString("u_id", "");
				type = sp.getString("u_type", "");
				loginName = sp.getString("username", "");
				// Surname and monicker are joined with no separator, so "Li" and "Ming" give
				// "LiMing".
				userName = sp.getString("u_surname", "") + sp.getString("u_monicker", "");
				// Appending "" turns the Editable into a String. Whitespace-only text is not
				// empty, so it passes the check below.
				content = et_commit_suggest.getText() + "";

				// An empty user id means no stored login, so the login screen opens and nothing is
				// sent.
				if(TextUtils.isEmpty(userId)){
					Intent intent = new Intent(FeedbackActivity.this, LoginActivity.class);
					startActivity(intent);
				}else{
					if (TextUtils.isEmpty(content)) {
						ToastUtils.showToast(FeedbackActivity.this, "请填写反馈信息再提交", 100);
					} else {
						feedback();
					}
				}
			}
		});
	}
	
	private String userId = "";
	private String loginName = "";
	private String userName = "";
	private String type = "";
	private String content = "";

	/**
	 * Callbacks only post messages here, so the toasts and finish() run on the thread this Handler
	 * was created on.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// Runs for every message kind, ending the loading indicator that feedback() started.
			stopLoading();
			switch (msg.what) {
			case 1:
				// A null result becomes the text "null", which is not empty and fails JSON parsing
				// below.
				String data = msg.obj + "";
				if (!TextUtils.isEmpty(data)) {
					try {
						JSONObject job = new JSONObject(data);
						// Reading "state" as a string lets both numeric 1 and "1" match. A missing
						// key throws JSONException, and no toast is shown.
						String state = job.get("state") + "";
						if ("1".equals(state)) {
							finish();
							ToastUtils.showToast(FeedbackActivity.this, "反馈成功!", 100);
						} else {
							ToastUtils.showToast(FeedbackActivity.this, "反馈失败!", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				ToastUtils.showToast(FeedbackActivity.this, "服务器异常", 100);
				break;

			case 3:
				ToastUtils.showToast(FeedbackActivity.this, "世界最远的距离就是没有网", 100);
				break;
			}
		}
	};

	/**
	 * Shows the loading indicator, then posts the five fields as parallel name and value arrays.
	 * The value order must match the name order.
	 */
	private void feedback() {
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/service/feedback/saveEntityApp.app", new String[] { "userId", "loginName", "userName", "type", "content" },
				new String[] { userId, loginName, userName, type, content }, new HttpConnectUtil.HttpCallbackListener() {
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = result;
						handler.sendMessage(msg);
					}

					public void onError(Exception e) {
						Message msg = handler.obtainMessage();
						msg.what = 2;
						handler.sendMessage(msg);
					}

					public void notNet() {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						handler.sendMessage(msg);
					}
				});
	}

}

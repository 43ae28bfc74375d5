/*
 * Resets a password in two phases on the shared registration layout, using the button label as the
 * phase flag. In phase one, tapping the code button checks that the phone is registered
 * (CODE_VERIFY_OK). State "2" then requests a code (CODE_CODE_OK), which stores the server's code
 * and starts a 60-second countdown. Pressing the main button while it reads "下一步" compares the
 * typed code with the stored one. On a match, the same two fields are reused for the new password
 * and its confirmation. Phase two posts an MD5 of phone plus password with the code. On success,
 * the phone and plain password go back to the caller with result code 10. All three requests share
 * one handler, where 2 and 3 mean error and no network.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.MD5Utils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The divider and the code button are hidden when the screen switches to the password phase.
	 */
	private View line;
	private EditText et_reg_verify_1;
	private EditText et_reg_verify_2;
	private Button btn_reg;
	private TextView btn_city_list;
	private TextView tv_state;
	private TextView btn_reg_getCode;
	
	
	//获取验证码请求
	private final int CODE_CODE_OK = 10;
	// 验证用户是否存在
	private final int CODE_VERIFY_OK = 11;

	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_reg);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		line = findViewById(R.id.line);
		tv_state = (TextView) findViewById(R.id.tv_state);
		btn_city_list = (TextView) findViewById(R.id.btn_city_list);
		btn_reg_getCode = (TextView) findViewById(R.id.btn_reg_getCode);
		et_reg_verify_1 = (EditText) findViewById(R.id.et_reg_verify_1);
		et_reg_verify_2 = (EditText) findViewById(R.id.et_reg_verify_2);
		btn_reg = (Button) findViewById(R.id.btn_reg);
	}

	@Override
	public void initData() {
		setImmerseLayout();
		// The registration layout is reused, so its city picker is hidden and the heading is
		// replaced.
		btn_city_list.setVisibility(View.GONE);
		tv_state.setText("忘记密码");
	}

	@Override
	public void addListener() {
		btn_reg.setOnClickListener(this);
		btn_reg_getCode.setOnClickListener(this);
	}

	/**
	 * code stays empty until a code request succeeds. username is kept across phases because the
	 * input fields are cleared. password holds the plain text for the result intent.
	 */
	private String code = "";
	private String username = "";
	private String password = "";
	
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg_getCode:
			// Stored in the field because the verification reply later calls getCode(username)
			// from the handler.
			username = et_reg_verify_1.getText() + "";
			if ("".equals(username)) {
				ToastUtils.showToast(ForgetActivity.this, "请输入手机号", 100);
			} else {
				if (Verify.isMobileNum(username)) {
					verifyUserIsExist(username);
				} else {
					et_reg_verify_1.setText("");
					ToastUtils.showToast(ForgetActivity.this, "请输入合法的手机号", 100);
				}
			}
			break;
		case R.id.btn_reg:
			// The label is the phase flag. "下一步" means check the code; any other label means
			// submit the new password.
			String btn = btn_reg.getText() + "";
			if ("下一步".equals(btn)) {
				username = et_reg_verify_1.getText() + "";
				String editcode = et_reg_verify_2.getText() + "";
				if ("".equals(username) || "".equals(editcode)) {
					ToastUtils.showToast(ForgetActivity.this, "账号或验证码不能为空", 100);
					return;
				} else {
					if (Verify.isMobileNum(username)) {
						// The check is done locally against the code the server returned. Before
						// any code arrives, code is "", which never equals the non-empty input.
						if (code.equals(editcode)) {
							btn_reg.setText("确定");
							line.setVisibility(View.GONE);
							btn_reg_getCode.setVisibility(View.GONE);
							// Clearing the fields lets them be reused for passwords, while the
							// phone stays in username.
							et_reg_verify_1.setText("");
							et_reg_verify_2.setText("");
							et_reg_verify_1.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							et_reg_verify_2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
							et_reg_verify_1.setHint("请输入绑定密码");
							et_reg_verify_2.setHint("请输入确认密码");
						} else {
							et_reg_verify_2.setText("");
							ToastUtils.showToast(ForgetActivity.this, "请输入正确的验证码", 100);
						}
					} else {
						et_reg_verify_1.setText("");
						ToastUtils.showToast(ForgetActivity.this, "请输入合法的账号", 100);
					}
				}
			} else {
				String psw_1 = et_reg_verify_1.getText() + "";
				String psw_2 = et_reg_verify_2.getText() + "";
				// Set before validation, so it holds the latest attempt even when the checks below
				// fail.
				password = psw_1;
				if ("".equals(psw_1) || "".equals(psw_2)) {
					ToastUtils.showToast(ForgetActivity.this, "密码不能为空", 100);
				} else {
					if (Verify.checkLoginNameTwo(psw_1)) {
						if (psw_1.equals(psw_2)) {
							// The hash input is the phone followed by the password, e.g.
							// "13800000000" and "abc123" hash "13800000000abc123".
							updatePassword(username, MD5Utils.MD5(username + password), code);
						} else {
							et_reg_verify_1.setText("");
							et_reg_verify_2.setText("");
							ToastUtils.showToast(ForgetActivity.this, "两次密码输入不一致请重新输入", 100);
						}
					} else {
						et_reg_verify_1.setText("");
						ToastUtils.showToast(ForgetActivity.this, "请输入合法的密码", 100);
					}
				}
			}
			break;
		}
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			// Reply to updatePassword. State "1" is the only success; states 0, 2, 3 and 4 each
			// show their own message, and other values are ignored.
			case 1:
				String data = msg.obj + "";
				try {
					if (!TextUtils.isEmpty(data)) {
						JSONObject obj = new JSONObject(data);
						String state = obj.get("state") + "";
						if ("0".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "验证码不正确", 100);
						} else if ("1".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "修改密码成功", 100);
							Intent data_back = new Intent();
							data_back.putExtra("uname", username);
							data_back.putExtra("upsw", password);
							// CODE_CODE_OK (10) also serves as the result code the caller receives
							// with the phone and password.
							setResult(CODE_CODE_OK, data_back);
							finish();
						} else if ("2".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "用户名不能为空", 100);
						} else if ("3".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "当前用户不存在", 100);
						} else if ("4".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "修改失败", 100);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case 2:
				ToastUtils.showToast(ForgetActivity.this, "服务器异常", 100);
				break;

			case 3:
				ToastUtils.showToast(ForgetActivity.this, "世界最远的距离就是没有网", 100);
				break;
				
			// Reply to getCode. On state "1", the code from the response is kept for the local
			// comparison.
			case CODE_CODE_OK:
				String data1 = msg.obj + "";
				
				if (!TextUtils.isEmpty(data1)) {
					try {
						JSONObject obj = new JSONObject(data1);
						String state = obj.get("state") + "";
						if ("0".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "获取验证码失败", 100);
						} else if ("1".equals(state)) {
							code = obj.get("code") + "";
							// Sixty seconds with one-second ticks, during which the code button
							// cannot be clicked.
							new MyCount(60000, 1000).start();
							ToastUtils.showToast(ForgetActivity.this, "获取验证码成功,请耐心等待", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
				
			// Reply to verifyUserIsExist. Only state "2" (user exists) moves on to requesting a
			// code, which restarts the loading indicator.
			case CODE_VERIFY_OK:
				String data2 = msg.obj + "";
				if (!TextUtils.isEmpty(data2)) {
					try {
						JSONObject job = new JSONObject(data2);
						String state = job.get("state") + "";
						if ("1".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "当前用户不存在", 100);
						} else if ("2".equals(state)) {
							getCode(username);
						} else if ("0".equals(state)) {
							ToastUtils.showToast(ForgetActivity.this, "手机号为空", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
	};

	/**
	 * 修改密码
	 */
	private void updatePassword(String phone, String password, String code) {

		// Shows the loading indicator and sends the phone, the hash and the code; the reply is
		// routed as message 1.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/service/user/updatePasswordApp.app", new String[] { "loginName", "password", "code" },
				new String[] { phone, password, code }, new HttpConnectUtil.HttpCallbackListener() {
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

	/**
	 * 获取验证码
	 */
	private void getCode(String phone) {
		// Requests a code for the phone; a successful reply is routed as CODE_CODE_OK.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/service/user/applyVerifyCode.app", new String[] { "loginName" }, new String[] { phone },
				new HttpConnectUtil.HttpCallbackListener() {
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_CODE_OK;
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

	/**
	 * 验证用户是否存在
	 */
	private void verifyUserIsExist(String loginName) {
		// Checks whether the phone is registered; a successful reply is routed as CODE_VERIFY_OK.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/service/user/verifyUserIsExist.app", new String[] { "loginName" }, new String[] { loginName },
				new HttpConnectUtil.HttpCallbackListener() {
					public void onSuccess(String result) {
						Message msg = handler.obtainMessage();
						msg.what = CODE_VERIFY_OK;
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


	/**
	 * Counts down on the code button, disabling it on each tick and restoring its label and click
	 * on finish.
	 */
	class MyCount extends CountDownTimer {

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		public void onFinish() {
			btn_reg_getCode.setText("获取验证码");
			btn_reg_getCode.setClickable(true);
		}

		public void onTick(long millisUntilFinished) {
			// Integer division truncates, so 59999 ms remaining shows 59 seconds.
			btn_reg_getCode.setText("请等待" + millisUntilFinished / 1000 + "秒");
			btn_reg_getCode.setClickable(false);
		}
	}
	
}

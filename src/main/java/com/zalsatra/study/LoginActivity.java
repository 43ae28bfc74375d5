/*
 * A login screen for two account types, where type "0" is the student tab and type "1" the teacher
 * tab, posts the credentials to a login endpoint. On success it stores the returned profile in the
 * "appinfo" preferences, logs into the chat service and registers a push alias. Network callbacks
 * only post Messages to the handler, so all result handling runs on the main thread: what 1, 2 and
 * 3 carry login or fetch outcomes, CODE_KF_OK carries the service-phone city list, and
 * MSG_SET_ALIAS retries alias registration. The service-phone popup loads its list on first open
 * and confirms before dialing, while the forgot-password and register screens return credentials
 * that prefill the form.
 */
package com.zalsatra.study;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.MD5Utils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;
import com.zalsatra.study.adapter.CityAdpter;
import com.zalsatra.study.bean.City;
import com.zalsatra.study.bean.City.Clist;

import java.util.ArrayList;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Serves as the request code for the forgot-password and register screens, as the result code
	 * they must return, and as the handler's what for the city list, so it must differ from 1, 2,
	 * 3 and MSG_SET_ALIAS.
	 */
	private final int CODE_KF_OK = 10;

	private TextView btn_login_student, btn_login_teacher;

	private EditText et_login_username, et_login_password;

	private TextView btn_login_forgetpsw, btn_login_call;

	private TextView btn_login_reg;

	private Button btn_login;

	/**
	 * Sent to the server as the "num" parameter, and also decides whether the username must be a
	 * mobile number.
	 */
	private String type = "0";

	private CityAdpter adpter;

	/**
	 * Created in initData and shared by the handler's success path and the chat login error path,
	 * so initData must run before any login.
	 */
	private SharedPreferences.Editor editor;

	/**
	 * Keeps the user id after login so a delayed MSG_SET_ALIAS retry can register the same alias.
	 */
	private String uu_id = "";

	private static final int MSG_SET_ALIAS = 1001;
	/**
	 * 客服电话集合
	 */
	private ArrayList<Clist> clist = new ArrayList<Clist>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before calling super, so the views exist if the base class looks
		// them up during its own creation.
		setContentView(R.layout.study_activity_login);
		super.onCreate(savedInstanceState);

	}

	@Override
	public void initView() {
		btn_login_student = (TextView) findViewById(R.id.btn_login_student);
		btn_login_teacher = (TextView) findViewById(R.id.btn_login_teacher);

		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_password = (EditText) findViewById(R.id.et_login_password);

		btn_login_forgetpsw = (TextView) findViewById(R.id.btn_login_forgetpsw);
		btn_login_call = (TextView) findViewById(R.id.btn_login_call);

		btn_login_reg = (TextView) findViewById(R.id.btn_login_reg);
		btn_login = (Button) findViewById(R.id.btn_login);
	}

	@Override
	public void initData() {
		setImmerseLayout();
		SharedPreferences sp = getSharedPreferences("appinfo", Context.MODE_PRIVATE);
		editor = sp.edit();
		// Prefills the form with the last saved credentials, or empty strings on first run.
		et_login_username.setText(sp.getString("username", ""));
		et_login_password.setText(sp.getString("password", ""));

	}

	@Override
	public void addListener() {
		btn_login_student.setOnClickListener(this);
		btn_login_teacher.setOnClickListener(this);
		btn_login_forgetpsw.setOnClickListener(this);
		btn_login_call.setOnClickListener(this);
		btn_login_reg.setOnClickListener(this);
		btn_login.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login_student:
			// Acts only on a real tab change, so tapping the active tab keeps the typed text;
			// switching clears both fields and swaps the keyboard type.
			if (!"0".equals(type)) {
				type = "0";
				changeView(true);
				et_login_username.setText("");
				et_login_password.setText("");
				et_login_username.setInputType(InputType.TYPE_CLASS_PHONE);
			}
			break;
		case R.id.btn_login_teacher:
			if (!"1".equals(type)) {
				type = "1";
				changeView(false);
				et_login_username.setText("");
				et_login_password.setText("");
				et_login_username.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			break;
		case R.id.btn_login_forgetpsw:

			Intent intent = new Intent(this, ForgetActivity.class);
			startActivityForResult(intent, CODE_KF_OK);

			break;
		case R.id.btn_login_reg:

			intent = new Intent(this, RegActivity.class);
			startActivityForResult(intent, CODE_KF_OK);

			break;
		case R.id.btn_login:

			// Appending "" turns the Editable into a String.
			String username = et_login_username.getText() + "";
			String password = et_login_password.getText() + "";

			// Checks run in order: empty fields, then mobile format (for type "0" only), then the
			// password rule. Only the field that failed is cleared.
			if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)) {
				ToastUtils.showToast(this, "账号和密码不能为空", 100);
			} else if (!Verify.isMobileNum(username) && "0".equals(type)) {
				et_login_username.setText("");
				ToastUtils.showToast(this, "请输入合法的账号", 100);
			} else if (!Verify.checkLoginNameTwo(password)) {
				et_login_password.setText("");
				ToastUtils.showToast(this, "请输入合法的密码", 100);
			} else {
				// Hashes the username and password joined as one string, so "user" plus "pw" is
				// hashed as "userpw" and the raw password is not posted.
				loginAPP(username, MD5Utils.MD5(username + password));
			}

			break;
		case R.id.btn_login_call:

			cityDialog();

			break;

		default:
			break;
		}

	}

	/**
	 * 登陆
	 * 
	 * @param username
	 * @param password
	 * @param toast
	 */
	private void loginHX(final String username,String password, final String toast) {
		// Chat callbacks may arrive off the UI thread, hence runOnUiThread. On success the groups
		// and conversations are loaded before MainActivity opens and this screen finishes. On
		// error every saved preference is cleared, including the profile just stored, and the user
		// stays here.
		EMClient.getInstance().login(username, password, new EMCallBack() {
			
			@Override
			public void onSuccess() {
				
				EMClient.getInstance().groupManager().loadAllGroups();
				EMClient.getInstance().chatManager().loadAllConversations();
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						stopLoading();
						ToastUtils.showToast(LoginActivity.this, toast, 100);

						Intent intent = new Intent(LoginActivity.this, MainActivity.class);
						startActivity(intent);
						LoginActivity.this.finish();
					}
				});
			}
			
			@Override
			public void onProgress(int progress, String status) {
				
			}
			
			@Override
			public void onError(int code, String message) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						stopLoading();
						editor.clear();
						editor.commit();
						ToastUtils.showToast(LoginActivity.this, "聊天服务器登录失败", 100);
					}
				});
			}
		});
	}

	/**
	 * 改变view模式
	 * 
	 * @param isStudent
	 */
	private void changeView(boolean isStudent) {
		Drawable drawable = getResources().getDrawable(R.drawable.img_triangle);
		// setCompoundDrawables draws with the bounds already on the drawable, so the bounds must
		// be set first or the indicator would not appear.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());

		if (isStudent) {
			btn_login_teacher.setCompoundDrawables(null, null, null, null);
			btn_login_student.setCompoundDrawables(null, null, null, drawable);

			btn_login_forgetpsw.setVisibility(View.VISIBLE);
			btn_login_reg.setVisibility(View.VISIBLE);
			btn_login_call.setVisibility(View.GONE);

		} else {
			btn_login_student.setCompoundDrawables(null, null, null, null);
			btn_login_teacher.setCompoundDrawables(null, null, null, drawable);

			// INVISIBLE, unlike the GONE used for the call link, keeps these links' layout space.
			btn_login_forgetpsw.setVisibility(View.INVISIBLE);
			btn_login_reg.setVisibility(View.INVISIBLE);
			btn_login_call.setVisibility(View.VISIBLE);
		}
	}

	private void loginAPP(String username, String password) {
		// The loading indicator started here is stopped by the handler on failure, or only after
		// the chat login finishes on success.
		startLoading();
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/login/appLogin.app",
				new String[] { "loginName", "loginPwd", "num" }, new String[] { username, password, type },
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message message = Message.obtain();
						message.obj = result;
						message.what = 1;
						handlder.sendMessage(message);
					}

					@Override
					public void onError(Exception e) {
						Message message = Message.obtain();
						message.what = 2;
						handlder.sendMessage(message);
					}

					@Override
					public void notNet() {
						Message message = Message.obtain();
						message.what = 3;
						handlder.sendMessage(message);
					}
				});
	}

	/**
	 * Built without an explicit Looper, so it binds to the thread that creates the activity, and
	 * handleMessage runs on the main thread.
	 */
	private Handler handlder = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Concatenation turns a null obj into the text "null", so this check only catches
				// an empty response body.
				String tipsttring = "" + msg.obj;
				if (TextUtils.isEmpty(tipsttring)) {
					stopLoading();
					ToastUtils.showToast(LoginActivity.this, "登录请求内容异常", 100);
				} else {
					try {
						String toast = "";
						JSONObject jo = new JSONObject(tipsttring);
						if (!jo.isNull("msg")) {
							toast = jo.getString("msg");
						}
						// A missing or null loginUser means the login was refused, and the
						// server's msg text is shown as the reason.
						if (jo.isNull("loginUser")) {
							stopLoading();
							ToastUtils.showToast(LoginActivity.this, toast, 100);
						} else {
							
							jo = jo.getJSONObject("loginUser");
							String u_id = jo.getString("id");
							String u_img = jo.getString("headImg");
							// Prefixing "" turns numbers or strings into text. A JSON null becomes
							// "null", while a missing key throws JSONException and lands in the
							// catch below.
							String loginName = "" + jo.get("loginName");
							String loginPwd = "" + jo.get("loginPwd");
							String surname = jo.getString("surname");
							String monicker = jo.getString("monicker");
							String sex = "" + jo.get("sex");
							String type = "" + jo.get("type");
							String intentionCity = "" + jo.get("intentionCity");
							String school = "" + jo.get("school");
							String grade = "" + jo.get("grade");
							String loginNum = "" + jo.get("loginNum");
							String remark = "" + jo.get("remark");
							String cityId = "";
							if (!jo.isNull("cityId")) {
								// This reassigns jo to the nested city object, so later reads of
								// jo see the city, not the user.
								jo = jo.getJSONObject("cityId");
								cityId = "" + jo.get("id");
							}

							editor.putString("u_id", u_id);
							editor.putString("u_img", u_img);
							surname = TextUtils.isEmpty(surname) ? "" : surname;
							editor.putString("u_surname", surname);
							monicker = TextUtils.isEmpty(monicker) ? "" : monicker;
							editor.putString("u_monicker", monicker);
							editor.putString("u_sex", sex);
							editor.putString("u_type", type);
							editor.putString("u_intentionCity", intentionCity);
							editor.putString("u_school", school);
							editor.putString("u_grade", grade);
							editor.putString("u_remark", remark);
							editor.putString("u_token", loginNum);
							editor.putString("u_cid", cityId);
							editor.putString("username", loginName);
							// Saves the text still in the password field, not the server's
							// loginPwd, so the next launch can prefill it.
							editor.putString("password", et_login_password.getText() + "");
							editor.commit();
							// The chat login uses the server-returned name and password, and its
							// callback decides whether MainActivity opens.
							loginHX(loginName,loginPwd,toast);
							uu_id = u_id;
							JPushInterface.setAliasAndTags(LoginActivity.this, u_id, null, new TagAliasCallback() {

								@Override
								public void gotResult(int code, String alias, Set<String> tags) {
									// On code 6002 the registration is retried 20 seconds later
									// through MSG_SET_ALIAS, which keeps rescheduling itself while
									// that code repeats.
									if (6002 == code) {
										handlder.sendMessageDelayed(handlder.obtainMessage(MSG_SET_ALIAS), 20 * 1000);
									}
								}
							});

						}
					} catch (JSONException e) {
						e.printStackTrace();
						stopLoading();
						ToastUtils.showToast(LoginActivity.this, "服务器异常", 100);
					}

				}
				break;
			case 2:
				stopLoading();
				ToastUtils.showToast(LoginActivity.this, "服务器异常", 100);
				break;
			case 3:
				stopLoading();
				ToastUtils.showToast(LoginActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_KF_OK:
				stopLoading();
				String citycontent = "" + msg.obj;
				if (!TextUtils.isEmpty(citycontent)) {
					Gson gson = new Gson();
					// A null parse result or a missing city list is treated as a server error, and
					// the current list is kept.
					City city = GsonUtils.fromJson(gson, citycontent, City.class);
					if (city == null || city.getCityList() == null) {
						ToastUtils.showToast(LoginActivity.this, "服务器异常", 100);
						break;
					}

					clist.clear();
					clist.addAll(city.getCityList());
					for (Clist list : clist) {
						// Appends a tab and the phone to each display name, so "A" with phone
						// "123" shows as "A\t123". The phone field itself is unchanged for
						// dialing.
						list.setCityname(list.getCityname() + "\t" + list.getPhone());
					}
					// adpter is set when the popup opens, and the list is only fetched from
					// cityDialog after that.
					adpter.notifyDataSetChanged();
				}
				break;
			case MSG_SET_ALIAS:
				JPushInterface.setAliasAndTags(LoginActivity.this, uu_id, null, new TagAliasCallback() {

					@Override
					public void gotResult(int code, String alias, Set<String> tags) {
						if (6002 == code) {
							handlder.sendMessageDelayed(handlder.obtainMessage(MSG_SET_ALIAS), 20 * 1000);
						}
					}
				});
				break;

			default:
				break;
			}
		}

	};

	private void getCityList() {
		startLoading();
		// Failures reuse what 2 and 3, so they show the same toasts as a failed login.
		HttpConnectUtil.sendPost("http://203.0.113.10:8080/bxbx/city/getCityListApp.app", new String[] {}, new String[] {},
				new HttpConnectUtil.HttpCallbackListener() {

					@Override
					public void onSuccess(String result) {
						Message msg = handlder.obtainMessage();
						msg.what = CODE_KF_OK;
						msg.obj = result;
						handlder.sendMessage(msg);
					}

					@Override
					public void onError(Exception e) {
						Message msg = handlder.obtainMessage();
						msg.what = 2;
						handlder.sendMessage(msg);
					}

					@Override
					public void notNet() {
						Message msg = handlder.obtainMessage();
						msg.what = 3;
						handlder.sendMessage(msg);
					}
				});
	}

	/**
	 * Builds a full-screen popup over the shared clist. A new adapter is created on each open, but
	 * the list is fetched only while it is empty, so the tab-and-phone suffix is added once per
	 * fetch.
	 */
	private void cityDialog() {
		// 创建弹出菜单视图
		LayoutInflater inflate = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View mMenuView = inflate.inflate(R.layout.layout_filter, null);
		final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		// A background drawable together with focusable lets the back key and outside touches
		// dismiss the popup.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
		ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);

		adpter = new CityAdpter(this, clist);
		lv_filter_list.setAdapter(adpter);

		title.setTitle("客服电话");
		title.setTitleColor(getResources().getColor(R.color.black));

		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dials the stored phone field, not the combined display text.
				String tel = clist.get(position).getPhone();

				showCallMe(tel);

			}
		});

		title.setLeftLayoutClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});

		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
			}
		});
		pw.showAtLocation(mMenuView, Gravity.CENTER, 0, 0);

		if (clist.size() <= 0) {
			// The fetch starts after the adapter is attached, so the reply's notifyDataSetChanged
			// refreshes the visible list.
			getCityList();
		}

	}

	public void showCallMe(final String tel) {

		AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this,
				AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
		// Confirmation sits on the negative button and cancel on the neutral one. Only the confirm
		// path dials, and an empty number shows a toast instead.
		builder.setTitle("拨打客服电话").setMessage("是否拨打客服电话?").setNegativeButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

				if (!TextUtils.isEmpty(tel)) {
					call(tel);
				} else {
					ToastUtils.showToast(LoginActivity.this, "拨打号码错误", 100);
				}
			}
		});
		builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
	private void call(String tel) {
		// ACTION_CALL places the call directly without the dialer, which requires the CALL_PHONE
		// permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		Uri data = Uri.parse("tel:" + tel);
		intent.setData(data);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a returning screen that sets result code CODE_KF_OK fills the form, using its
		// "uname" and "upsw" extras.
		if (CODE_KF_OK == requestCode && CODE_KF_OK == resultCode) {
			String uname = data.getStringExtra("uname");
			String upsw = data.getStringExtra("upsw");

			et_login_username.setText(uname);
			et_login_password.setText(upsw);
		}
	}
}

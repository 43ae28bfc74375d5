/*
 * Runs a two-step registration screen. In step one a valid phone number is first checked with the
 * server, and only if it is free is a verification code requested; the code that comes back is
 * stored and starts a 60-second countdown on the code button. When the typed code matches the
 * stored one, the same two edit fields and button switch to password entry and a city picker
 * appears. Step two checks the passwords and city, then posts the registration. Every network
 * callback only posts a Message to the one Handler, which stops the loading indicator and does all
 * UI work by the message's what value.
 */
package com.zalsatra.study;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.google.gson.Gson;
import com.yu.base.BaseActivity;
import com.yu.base.BaseTitleBar;
import com.yu.utils.GsonUtils;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.MD5Utils;
import com.yu.utils.ToastUtils;
import com.yu.utils.Verify;
import com.zalsatra.study.adapter.CityAdpter;
import com.zalsatra.study.bean.City;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */

public class RegActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Recreated each time the city popup opens; the CODE_CITY branch of the handler calls
	 * notifyDataSetChanged on it, which works because the city list is only fetched from
	 * cityDialog, after this is assigned.
	 */
	private CityAdpter adpter;
	private TextView tv_state, btn_city_list, btn_reg_getCode;
	private EditText et_reg_verify_1, et_reg_verify_2;
	private Button btn_reg;
	private View line;
	/**
	 * Message codes for the handler, which also uses the literals 1 (registration result), 2
	 * (server error) and 3 (no network), so these values must stay distinct from those.
	 */
	private final int CODE_CODE_OK = 10, CODE_VERIFY_OK = 11, CODE_CITY = 12;
	/**
	 * code stays empty until a code request succeeds, and cityId stays empty until a city is
	 * tapped, which blocks the final registration step.
	 */
	private String code = "", u_id = "", username = "", password = "", cityId = "";
	/**
	 * Shared by the popup's adapter and the handler; it is fetched only while empty, so one
	 * successful load serves every later popup.
	 */
	private ArrayList<City.Clist> clist = new ArrayList<>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_reg);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		line = findViewById(R.id.line);
		tv_state = (TextView) findViewById(R.id.tv_state);//标识(注册/验证)
		btn_city_list = (TextView) findViewById(R.id.btn_city_list);//城市
		btn_reg_getCode = (TextView) findViewById(R.id.btn_reg_getCode);//获取验证码
		et_reg_verify_1 = (EditText) findViewById(R.id.et_reg_verify_1);//手机号/密码
		et_reg_verify_2 = (EditText) findViewById(R.id.et_reg_verify_2);//验证码/确认密码
		btn_reg = (Button) findViewById(R.id.btn_reg);
	}

	@Override
	public void initData() {
		setImmerseLayout();
	}

	@Override
	public void addListener() {
		btn_reg.setOnClickListener(this);
		btn_city_list.setOnClickListener(this);
		btn_reg_getCode.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_reg_getCode:
			// Prefixing "" turns the field's Editable into a String for the comparisons below.
			username = "" + et_reg_verify_1.getText();
			if("".equals(username)) {
				ToastUtils.showToast(this, "请输入手机号", 100);
	        	return;
			}
			// A valid number only starts the existence check; the code request is sent later from
			// the handler's CODE_VERIFY_OK branch.
			if(Verify.isMobileNum(username)) {
				verifyUserIsExist(username);
			} else {
				et_reg_verify_1.setText("");
				ToastUtils.showToast(this, "请输入合法的手机号", 100);
			}
			break;
		case R.id.btn_reg:
			//注册
			String text = "" +  btn_reg.getText();
			// The current step is read from the button label: "下一步" means the phone and code step,
			// and once it is changed to "注册" below every later click takes the password branch.
			if("下一步".equals(text)) {
				username = "" + et_reg_verify_1.getText();
				String editcode = "" + et_reg_verify_2.getText();
				if("".equals(username) || "".equals(editcode)) {
					ToastUtils.showToast(this, "账号或验证码不能为空", 100);
	        		return;
				}
				if(!Verify.isMobileNum(username)) {
					et_reg_verify_1.setText("");
					ToastUtils.showToast(this, "请输入合法的账号", 100);
					return;
				}
				// Compared with the code stored from the server; before any request code is "" and
				// editcode is non-empty here, so this check fails.
				if(!code.equals(editcode)) {
					et_reg_verify_2.setText("");
					ToastUtils.showToast(this, "请输入正确的验证码", 100);
					return;
				}
				//切换到设置密码步骤
				btn_reg.setText("注册");
				line.setVisibility(View.GONE);
				btn_city_list.setVisibility(View.VISIBLE);//显示城市选择
				btn_reg_getCode.setVisibility(View.GONE);
				et_reg_verify_1.setText("");
				et_reg_verify_2.setText("");
				// The same fields are reused for the two password entries, so their text is
				// cleared and their input type is changed to hide the characters.
				et_reg_verify_1.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_reg_verify_2.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				et_reg_verify_1.setHint("填写密码");
				et_reg_verify_2.setHint("确认密码");
			} else {
				//注册
				String psw_1 = "" + et_reg_verify_1.getText();//密码
				String psw_2 = "" + et_reg_verify_2.getText();//重复密码
				// Stored before validation because the handler returns it to the caller after a
				// successful registration.
				password = psw_1;
				if("".equals(psw_1) || "".equals(psw_2)) {
					ToastUtils.showToast(this, "密码不能为空", 100);
	        		return;
				}
				if(!Verify.checkLoginNameTwo(psw_1)){
					et_reg_verify_1.setText("");
					ToastUtils.showToast(this, "请输入合法的密码", 100);
	        		return;
				}
				if(!psw_1.equals(psw_2)){
					et_reg_verify_1.setText("");
					et_reg_verify_2.setText("");
					ToastUtils.showToast(this, "两次密码输入不一致请重新输入", 100);
	        		return;
				}
				if(TextUtils.isEmpty(cityId)) {
					ToastUtils.showToast(this, "请选择注册城市", 100);
					return;
				}
				// The password is sent as the MD5 of phone plus password; for phone 13800000000
				// and password abc123 the hashed string is "13800000000abc123".
				regUser(username, MD5Utils.MD5(username + password), code, cityId);
			}
			break;
		case R.id.btn_city_list:
			cityDialog(btn_city_list);
			break;
		default:
			break;
		}
	}
	
	//注册
	private void regUser(String phone, String password, String code, String cityId) {
		// Paired with stopLoading at the top of handleMessage, which runs for every reply, error
		// or no-network callback.
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/user/saveUserApp.app";
		HttpConnectUtil.sendPost(url, new String[] {"loginName", "loginPwd", "code", "cityId"}, new String[] {phone, password, code, cityId}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				// Success carries the raw response in obj; the error and no-network callbacks send
				// only a what code.
				Message msg = handler.obtainMessage();
				msg.what = 1;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}        	  
		});
	}
	
	//获取验证码
	private void getCode(String phone) {
		// Reached only from the handler, after the existence check answers state "1" for the
		// current username.
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/user/applyVerifyCode.app";
		HttpConnectUtil.sendPost(url, new String[] {"loginName"}, new String[] {phone}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_CODE_OK;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}        	  
		});
	}
	
	//验证用户是否存在
	private void verifyUserIsExist(String loginName) {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/user/verifyUserIsExist.app";
		HttpConnectUtil.sendPost(url, new String[] {"loginName"}, new String[] {loginName}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_VERIFY_OK;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}        	  
		});
	}
	
	//城市列表
	private void getCityList() {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/city/getCityListApp.app";
		// Empty key and value arrays: this request takes no parameters.
		HttpConnectUtil.sendPost(url, new String[] {}, new String[] {}, new HttpConnectUtil.HttpCallbackListener() {
			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_CITY;
				msg.obj = result;
				handler.sendMessage(msg);
			}
			@Override
			public void onError(Exception e) {
				Message msg = handler.obtainMessage();
				msg.what = 2;
				handler.sendMessage(msg);
			}

			@Override
			public void notNet() {
				Message msg = handler.obtainMessage();
				msg.what = 3;
				handler.sendMessage(msg);
			}        	  
		});
	}
	
	//城市选择
	private void cityDialog(View v) {
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    	View mMenuView = mLayoutInflater.inflate(R.layout.layout_filter, null);
    	final PopupWindow pw = new PopupWindow(mMenuView);
		pw.setFocusable(true);
		// With focus and a background drawable set, the full-screen popup can be dismissed by the
		// back key or by its title bar's left button.
		pw.setBackgroundDrawable(new BitmapDrawable());
		pw.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
    	BaseTitleBar title = (BaseTitleBar) mMenuView.findViewById(R.id.titlebar);
    	ListView lv_filter_list = (ListView) mMenuView.findViewById(R.id.lv_filter_list);
    	adpter = new CityAdpter(RegActivity.this, clist);
    	lv_filter_list.setAdapter(adpter);
		title.setTitle("选择城市");
		title.setTitleColor(getResources().getColor(R.color.black));
		/**
		 * 设置adapter的点击事件
		 * */
		lv_filter_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The position indexes clist directly, which is the same list the adapter
				// displays.
				cityId = clist.get(position).getId();
				btn_city_list.setText(clist.get(position).getCityname());
				pw.dismiss();
			}
		});
		title.setLeftLayoutClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pw.dismiss();
			}
		});
		/**
		 * 监听关闭事件
		 * */
		pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				
			}
		});
		// The popup is shown first and filled once the handler receives the city reply, because
		// the adapter is already attached.
		pw.showAtLocation(mMenuView, Gravity.CENTER, 0, 0);
		if(clist.size()<=0) {
			getCityList();
		}
  	 }

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			String state = "";
			switch (msg.what) {
			case 1:
				// Registration reply: state 1 with a non-empty userId opens PerfectInfoActivity
				// with the id and phone, returns the phone and plain password with result code 10,
				// and finishes; states 0, 2, 3 and 4 only show a toast, and any other state does
				// nothing.
				String result = msg.obj + "";
				try {
					if(!TextUtils.isEmpty(result)) {
						JSONObject obj = new JSONObject(result);
						// A reply without "state" throws JSONException, which is caught below, so
						// no toast appears.
						state = obj.get("state") + "";
						if("0".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "参数异常注册失败", 100);
						} else if("1".equals(state)) {
							u_id = obj.getString("userId");
							if(!TextUtils.isEmpty(u_id)) {
								ToastUtils.showToast(getBaseContext(), "注册成功", 100);
								Intent intent = new Intent(RegActivity.this, PerfectInfoActivity.class);
								intent.putExtra("u_id", u_id);
								intent.putExtra("tel", username);
								startActivity(intent);
								
								Intent data = new Intent();
								data.putExtra("uname", username);
								data.putExtra("upsw", password);
								setResult(CODE_CODE_OK, data);
								finish();
							}
						} else if("2".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "注册失败", 100);
						} else if("3".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "验证码错误", 100);
						} else if("4".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "该用户已存在", 100);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			case CODE_CODE_OK:
				String code_result = msg.obj + "";
				if(!TextUtils.isEmpty(code_result)) {
					try {
						JSONObject obj = new JSONObject(code_result);
						state = obj.get("state") + "";
						if("0".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "获取验证码失败", 100);
						} else if("1".equals(state)) {
							// The returned code is kept for the comparison in onClick, and a timer
							// of 60000 ms with 1000 ms ticks starts.
							code = obj.get("code") + "";
							MyCount mc = new MyCount(60 * 1000 , 1000);
					    	mc.start();
							ToastUtils.showToast(RegActivity.this, "获取验证码成功,请耐心等待", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case CODE_VERIFY_OK:
				String verify_result = msg.obj + "";
				if(!TextUtils.isEmpty(verify_result)) {
					try {
						JSONObject obj = new JSONObject(verify_result);
						state = obj.get("state") + "";
						// State 1 means the number is not yet registered, so the code request
						// follows directly.
						if("1".equals(state)) {//验证通过
							getCode(username);
						} else if("2".equals(state)) {//已注册
							ToastUtils.showToast(RegActivity.this, "当前用户已注册", 100);
						} else if("0".equals(state)) {
							ToastUtils.showToast(RegActivity.this, "手机号为空", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2://服务器异常
				ToastUtils.showToast(RegActivity.this, "服务器异常", 100);
				break;
			case 3://未联网
				ToastUtils.showToast(RegActivity.this, "世界最远的距离就是没有网", 100);
				
				break;
			case CODE_CITY://城市
				String city_result = msg.obj + "";
				if(!TextUtils.isEmpty(city_result)) {
					Gson gson = new Gson();
					City city = GsonUtils.fromJson(gson, city_result, City.class);
					// A reply that cannot be parsed or has no city list leaves clist unchanged.
					if (city == null || city.getCityList() == null) {
						ToastUtils.showToast(RegActivity.this, "服务器异常", 100);
						break;
					}
					// Clear then addAll replaces the list in place, so the adapter keeps the same
					// list instance.
					clist.clear();
					clist.addAll(city.getCityList());
					adpter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}
	};
	/* 定义一个倒计时的内部类 */
    class MyCount extends CountDownTimer {
      /**
       * One instance is created for each successful code request.
       */
      public MyCount(long millisInFuture, long countDownInterval) {
          super(millisInFuture, countDownInterval);
      }

      @Override
      public void onFinish() {
	        // Restores the label and makes the button clickable again so a new code can be
	        // requested.
	        btn_reg_getCode.setText("获取验证码");
	        btn_reg_getCode.setClickable(true);
      }

      @Override
      public void onTick(long millisUntilFinished) {
    	  //给textview赋值
    	  btn_reg_getCode.setText("请等待" + millisUntilFinished / 1000 + "秒");
    	  // The button stays unclickable for the whole countdown, so the code cannot be requested
    	  // again meanwhile.
    	  btn_reg_getCode.setClickable(false);
      }
 }
}

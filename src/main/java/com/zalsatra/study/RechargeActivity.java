/*
 * Shows a recharge screen: on start it fetches the user's coin balance and a list of recharge
 * options over HTTP, and tapping an option opens a dialog to pick Alipay or WeChat and place an
 * order. Every network callback and the Alipay result is posted as a Message to one Handler, which
 * parses the JSON and updates the list, the balance text or a toast according to msg.what. Before
 * the order request, the chosen option's values are copied into the fields money, rmb, userId and
 * payType, and the order response is routed by payType. After a reported payment success, the
 * balance text is raised locally by money, with both parsed as integers.
 */
package com.zalsatra.study;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yu.alipay.PayResult;
import com.yu.base.BaseActivity;
import com.yu.utils.HttpConnectUtil;
import com.yu.utils.HttpConnectUtil.HttpCallbackListener;
import com.yu.utils.ToastUtils;
import com.zalsatra.study.adapter.RechargeAdapter;
import com.zalsatra.study.bean.Recharge;
import com.zalsatra.study.bean.Recharge.Rec;
import com.zalsatra.study.bean.UserList;
import com.zalsatra.study.wxapi.WXPayEntryActivity;
import com.zalsatra.study.wxapi.WXPayEntryActivity.onPaySuccessListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <p>标题: RechargeActivity </p>
 * <p>描述：充值界面</p>
 */
public class RechargeActivity extends BaseActivity implements OnClickListener {
	private ImageButton btn_back;
	private ListView lv_recharge_list;
	private TextView tv_xuebabi_number;// 学霸币数量
	/**
	 * Handler message codes; 1 (list), 2 (server error) and 3 (no network) are used as literals,
	 * so any new code must not reuse 1 to 3.
	 */
	private static final int CODE_MONEY_OK = 10;
	private final int CODE_WX_OK = 11;// 微信下单
	private final int CODE_AILI_PAY = 12;
	private final int SDK_PAY_FLAG = 13;
	private RechargeAdapter adapter;
	private List<Recharge.Rec> list = new ArrayList<Rec>();
	/**
	 * Either "alipay" or "wechat"; reset to "alipay" each time the dialog opens, and read again in
	 * getRecharge's success callback to choose the handler case.
	 */
	private String payType = "alipay";
	/**
	 * Coin amount of the option being paid, from rec.getParameter(); both payment-success paths
	 * feed it to Integer.parseInt, so it must be an integer string.
	 */
	private String money = "0";
	/**
	 * Price of the chosen option, from rec.getValue(); it is only sent to the order endpoint.
	 */
	private String rmb = "0";
	private String userId = "";
	private IWXAPI api = null;
	// 处理网络请求和支付结果
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopLoading();
			switch (msg.what) {
			case 1: {// 充值列表
				String result = "" + msg.obj;
				if (!TextUtils.isEmpty(result)) {
					Gson gson = new Gson();
					Recharge recharge = gson.fromJson(result, Recharge.class);
					// Replaces the field that onItemClick indexes by position, so clicks and
					// adapter rows refer to the same list.
					list = recharge.getList();
					adapter.refreshData(list);
				}
				break;
			}
			case 2:
				ToastUtils.showToast(RechargeActivity.this, "服务器异常", 100);
				break;
			case 3:
				ToastUtils.showToast(RechargeActivity.this, "世界最远的距离就是没有网", 100);
				break;
			case CODE_MONEY_OK:// 获取学霸币金额
				String result = "" + msg.obj;
				if (TextUtils.isEmpty(result)) {
					return;
				}
				Gson gson = new Gson();
				UserList user = gson.fromJson(result, UserList.class);
				// Only the first user entry is read; an empty money value is shown as "0" so later
				// Integer.parseInt calls on this text get a number.
				if (user.getUserList().size() > 0) {
					String money = user.getUserList().get(0).getMoney();
					if (TextUtils.isEmpty(money)) {
						tv_xuebabi_number.setText("0");
					} else {
						tv_xuebabi_number.setText(money);
					}
				}
				break;
			case CODE_WX_OK:// 微信充值
				String wechat_result = "" + msg.obj;
				if (TextUtils.isEmpty(wechat_result)) {
					ToastUtils.showToast(RechargeActivity.this, "返回错误", 100);
				} else {
					try {
						JSONObject job = new JSONObject(wechat_result);
						String state = "" + job.get("state");
						// State "1" means the order was created; the signed fields under "pararm"
						// are copied into a PayReq and sent to WeChat, whose outcome comes back
						// through the listener set in addListener. A state other than "1", "0" or
						// "false" shows nothing.
						if ("1".equals(state)) {
							// 正常掉支付
							JSONObject object = job.getJSONObject("pararm");
							PayReq req = new PayReq();
							req.appId = object.getString("appid");
							req.partnerId = object.getString("partnerid");
							req.prepayId = object.getString("prepayid");
							req.nonceStr = object.getString("noncestr");
							req.timeStamp = object.getString("timestamp");
							req.packageValue = object.getString("package");
							req.sign = object.getString("sign");
							req.extData = "app data"; // optional
							api.sendReq(req);
							ToastUtils.showToast(RechargeActivity.this, "正常调起支付", 100);
						} else if ("0".equals(state)) {
							// 请求过期，微信支付会超时，可以提示重新下单
							ToastUtils.showToast(RechargeActivity.this, "支付超时请重新下单", 100);
						} else if ("false".equals(state)) {
							// 失败
							ToastUtils.showToast(RechargeActivity.this, "下单失败", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case CODE_AILI_PAY:// 支付宝充值
				String aliResult = "" + msg.obj;
				if (!TextUtils.isEmpty(aliResult)) {
					try {
						JSONObject job = new JSONObject(aliResult);
						String state = "" + job.get("state");
						// For Alipay, "pararm" is a single order string passed unchanged to the
						// SDK on a background thread.
						if ("1".equals(state)) {
							final String payInfo = job.getString("pararm");
							alipay(payInfo);
						} else if ("0".equals(state)) {
							// 请求过期，可以提示重新下单
							ToastUtils.showToast(RechargeActivity.this, "支付超时请重新下单", 100);
						} else {
							// 失败
							ToastUtils.showToast(RechargeActivity.this, "下单失败", 100);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case SDK_PAY_FLAG:
				String result2 = msg.obj + "";
				@SuppressWarnings("unused")
				PayResult payResult = new PayResult(result2);
				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				@SuppressWarnings("unused")
				String resultInfo = payResult.getResult();// 同步返回需要验证的信息
				String resultStatus = payResult.getResultStatus();
				// 判断resultStatus 为9000则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					// 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
					int cmoney = Integer.parseInt(tv_xuebabi_number.getText() + "");
					int rcg = Integer.parseInt(RechargeActivity.this.money);
					tv_xuebabi_number.setText((cmoney + rcg) + "");

					ToastUtils.showToast(RechargeActivity.this, "支付成功", 100);
				} else {
					// 该笔订单真实的支付结果，需要依赖服务端的异步通知。
					if (TextUtils.equals(resultStatus, "8000")) {
						ToastUtils.showToast(RechargeActivity.this, "支付结果确认中", 100);
					} else if (TextUtils.equals(resultStatus, "6002")) {
						ToastUtils.showToast(RechargeActivity.this, "支付网络出错", 100);
					} else if (TextUtils.equals(resultStatus, "6001")) {
						ToastUtils.showToast(RechargeActivity.this, "支付取消", 100);
					} else if (TextUtils.equals(resultStatus, "5000")) {
						ToastUtils.showToast(RechargeActivity.this, "支付重复请求", 100);
					} else {
						ToastUtils.showToast(RechargeActivity.this, "支付失败", 100);
					}
				}
				break;
			}
		}
	};

	/**
	 * The layout is set before BaseActivity.onCreate runs, so any view lookup done during that
	 * call sees the recharge views.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.study_activity_recharge);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initView() {
		// This API object is what sends the PayReq in the CODE_WX_OK case.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID"); // 微信Appid
		btn_back = (ImageButton) findViewById(R.id.btn_back);
		lv_recharge_list = (ListView) findViewById(R.id.lv_recharge_list);
		tv_xuebabi_number = (TextView) findViewById(R.id.tv_xuebabi_number);
	}

	@Override
	public void initData() {
		setImmerseLayout();
		// The adapter starts on the empty list and is refilled when message 1 arrives.
		adapter = new RechargeAdapter(this, list);
		lv_recharge_list.setAdapter(adapter);
		SharedPreferences sp = getSharedPreferences("appinfo", 0);
		String u_id = sp.getString("u_id", "");
		// The stored u_id is empty when nobody is logged in; both requests run in parallel and
		// each response stops the loading indicator.
		getMyMoney(u_id, "");
		getRechargeList("充值比例");
	}

	@Override
	public void addListener() {
		btn_back.setOnClickListener(this);
		lv_recharge_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Opens the payment dialog for the tapped option; payment needs no further input
				// from the list.
				rechargeDialog(list.get(position));
			}
		});
		// Static registration on WXPayEntryActivity; the listener adds money to the shown balance,
		// like the Alipay 9000 case.
		WXPayEntryActivity.setOnFilshListener(new onPaySuccessListener() {// 微信充值成功

					@Override
					public void onPaySuccess() {
						int cmoney = Integer.parseInt("" + tv_xuebabi_number.getText());
						int rcg = Integer.parseInt(money);
						tv_xuebabi_number.setText((cmoney + rcg) + "");
					}
				});

	}

	/**
	 * 
	 * <p>函数名：rechargeDialog</p>
	 * <p>描述：充值对话框</p>
	 * @param rec
	 * @return void
	 */
	private void rechargeDialog(final Recharge.Rec rec) {
		// Resets the method so a previous dialog's choice does not carry over into this one.
		payType = "alipay";
		final android.app.AlertDialog alertDialog = new android.app.AlertDialog.Builder(this).create();
		alertDialog.show();
		// The window is configured only after show(), because AlertDialog builds its own content
		// on first show and would replace a layout set earlier.
		alertDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		alertDialog.setCanceledOnTouchOutside(true);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.study_layout_recharge_dialog);
		window.setGravity(Gravity.CENTER);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		// 选框
		final CheckedTextView cb_pay_alipay = (CheckedTextView) window.findViewById(R.id.cb_pay_alipay);
		final CheckedTextView cb_pay_wxpay = (CheckedTextView) window.findViewById(R.id.cb_pay_wxpay);
		// 点击区域
		LinearLayout layout_alipay = (LinearLayout) window.findViewById(R.id.layout_alipay);
		LinearLayout layout_wxpay = (LinearLayout) window.findViewById(R.id.layout_wxpay);
		// 确定取消按钮
		Button btn_dialog_cancel = (Button) window.findViewById(R.id.btn_dialog_cancel);
		Button btn_dialog_pay = (Button) window.findViewById(R.id.btn_dialog_pay);

		btn_dialog_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}
		});
		btn_dialog_pay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// u_id is read at tap time, so a login done after opening the dialog counts;
				// without it the user goes to LoginActivity and no order is placed until they tap
				// again. money and rmb are stored before getRecharge reads them.
				alertDialog.dismiss();
				// 判断是否登录获取支付信息
				SharedPreferences sp = getSharedPreferences("appinfo", 0);
				userId = sp.getString("u_id", "");
				money = rec.getParameter();
				rmb = rec.getValue();
				if (TextUtils.isEmpty(userId)) {
					// 未登录
					Intent intent = new Intent(RechargeActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					// 已登录，去进行充值
					getRecharge();
				}
			}
		});

		layout_alipay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "alipay";
				cb_pay_alipay.setChecked(true);
				cb_pay_wxpay.setChecked(false);
			}
		});

		layout_wxpay.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				payType = "wechat";
				cb_pay_alipay.setChecked(false);
				cb_pay_wxpay.setChecked(true);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		switch (v.getId()) {
		case R.id.btn_back:
			onBackPressed();
			break;
		}
	}

	/**
	 * 
	 * <p>函数名：getMyMoney</p>
	 * <p>描述：获取学霸币数量</p>
	 * @param userId 用户id
	 * @param searchConten
	 * @return void
	 */
	private void getMyMoney(String userId, String searchConten) {
		// Posts id and searchConten to the user-info endpoint; success goes to CODE_MONEY_OK,
		// failure to 2, no network to 3.
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/user/getUserInfoApp.app";
		HttpConnectUtil.sendPost(url, new String[] { "id", "searchConten" }, new String[] { userId, searchConten }, new HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				msg.what = CODE_MONEY_OK;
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

	/**
	 * Asks the server for the code entries of the given type, which become the recharge options;
	 * success posts message 1.
	 */
	private void getRechargeList(String type) {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/code/getCodeByTypeApp.app";
		HttpConnectUtil.sendPost(url, new String[] { "type" }, new String[] { type }, new HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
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

	/**
	 * Sends the current payType, money, rmb and userId fields; the success case is chosen from
	 * payType as it is when the response arrives.
	 */
	private void getRecharge() {
		startLoading();
		String url = "http://203.0.113.10:8080/bxbx/rushPrice/rushPriceApp.app";
		HttpConnectUtil.sendPost(url, new String[] { "payType", "money", "rmb", "userId" }, new String[] { payType, money, rmb, userId }, new HttpCallbackListener() {

			@Override
			public void onSuccess(String result) {
				Message msg = handler.obtainMessage();
				if ("alipay".equals(payType)) {
					msg.what = CODE_AILI_PAY;
				} else {
					msg.what = CODE_WX_OK;
				}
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

	/**
	 * 
	 * <p>函数名：alipay</p>
	 * <p>描述：支付宝支付</p>
	 * @param payInfo 支付信息
	 * @return void
	 */
	private void alipay(final String payInfo) {
		// PayTask.pay blocks until the user leaves the Alipay flow, so it runs on a new thread and
		// hands its result string to the handler as SDK_PAY_FLAG.
		Runnable payRunnable = new Runnable() {
			@Override
			public void run() {
				PayTask alipay = new PayTask(RechargeActivity.this);
				String result = alipay.pay(payInfo, true);
				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
}

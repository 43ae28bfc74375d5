package com.zalsatra.study.wxapi;

import android.app.Activity;

/**
 * 微信支付结果页：微信付款成功后打开本页，由它通知充值页（这里没有微信，本页不会被打开）
 */
public class WXPayEntryActivity extends Activity {

	private static onPaySuccessListener listener;

	public interface onPaySuccessListener {
		void onPaySuccess();
	}

	public static void setOnFilshListener(onPaySuccessListener l) {
		listener = l;
	}
}

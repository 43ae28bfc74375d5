/*
 * Exists only to receive a payment response: onCreate hands its launching intent to the SDK, which
 * then calls onResp. An error code of 0 calls the static listener set through setOnFilshListener,
 * and any other code shows a failure toast. The activity finishes after either outcome.
 */
package com.zalsatra.study.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.yu.utils.ToastUtils;

/**
 * 微信支付结果页：微信把付款结果交给本页，付款成功时由它通知充值页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static onPaySuccessListener listener;

	public interface onPaySuccessListener {
		void onPaySuccess();
	}

	public static void setOnFilshListener(onPaySuccessListener l) {
		listener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this);
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.errCode == 0) {// 支付成功
			listener.onPaySuccess();
		} else {
			ToastUtils.showToast(this, "支付失败", 100);
		}
		finish();
	}
}

// Stand-in for the Alipay SDK (not served by any registry): there is no payment service, so every payment fails unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Blocking like the SDK; answers status 4000 (payment failed) whatever the order. */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={4000};memo={没有支付宝服务，订单未支付};result={}";
    }
}

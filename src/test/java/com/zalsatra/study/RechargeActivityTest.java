/*
 * Tests buying coins. The recharge screen lists packages and the balance from the server, and a
 * package row opens a pay dialog where Alipay or WeChat is chosen. The server records each order
 * in rushPrices. pay drives one purchase and returns the first order in that table, so the test
 * clears the table between purchases. The WeChat reply is replayed into the pay result screen to
 * show that only a paid reply changes the balance shown.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zalsatra.study.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class RechargeActivityTest extends MeTestCase {

    private RechargeActivity recharge;

    /** Picks a package, a way to pay, and pays; returns the order the server made. */
    private JsonObject pay(int row, int way, String shown) {
        ListView packages = (ListView) recharge.findViewById(R.id.lv_recharge_list);
        clickItem(packages, row);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(way).performClick();
        dialog.findViewById(R.id.btn_dialog_pay).performClick();
        waitForToast(shown);
        // The predicate matches any row, so this returns the first stored order, and callers must
        // remove older orders first.
        return server.store.find("rushPrices", o -> true);
    }

    @Test
    public void paymentIsNotMadeSoTheBalanceStaysUnlessWeChatAnswersPaid() {
        recharge = open(openMe(logIn("13800000001", "123456")), R.id.layout_recharge, RechargeActivity.class);
        ListView packages = (ListView) recharge.findViewById(R.id.lv_recharge_list);
        waitFor(() -> packages.getAdapter().getCount() == 3);
        View row = packages.getAdapter().getView(1, null, packages);
        // Row 1 is 60 coins for 6 yuan, and the Alipay order below carries the same figures.
        assertEquals("60学霸币 ￥6", text(row, R.id.tv_xuebabi_number) + " " + text(row, R.id.tv_xuebabi_price));
        waitFor(() -> text(recharge.getWindow().getDecorView(), R.id.tv_xuebabi_number).equals("100"));

        // The Alipay flow ends with the failure toast, yet the order has already been stored.
        JsonObject order = pay(1, R.id.layout_alipay, "支付失败");
        assertEquals("alipay 60 6 1", Store.s(order, "payType") + " " + Store.s(order, "money") + " " + Store.s(order, "rmb")
                + " " + Store.s(order, "userId"));
        // Clearing the orders lets pay's match-any lookup return the WeChat order next.
        server.store.remove("rushPrices", o -> true);
        order = pay(2, R.id.layout_wxpay, "正常调起支付");
        assertEquals("wechat 300", Store.s(order, "payType") + " " + Store.s(order, "money"));
        // WeChat hands its reply to the result page: not paid
        Intent reply = shadowOf(recharge).getNextStartedActivity();
        WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, reply).setup().get();
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertTrue(result.isFinishing());

        assertEquals("100", text(recharge.getWindow().getDecorView(), R.id.tv_xuebabi_number));
        // Neither the screen nor the server balance moved from 100.
        assertEquals("100", Store.s(server.store.user("1"), "money"));

        // a paid reply, which only a test makes, adds the package to the balance shown
        Robolectric.buildActivity(WXPayEntryActivity.class, reply.putExtra("errCode", 0)).setup();
        // 100 plus the 300 coins of package 2 gives 400 on the still-open recharge screen; only
        // the screen is checked here, not the server.
        assertEquals("400", text(recharge.getWindow().getDecorView(), R.id.tv_xuebabi_number));
    }
}

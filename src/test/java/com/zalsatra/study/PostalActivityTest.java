/*
 * Tests the withdrawal screen, which loads the user's coin balance from the server and checks an
 * entered amount locally before asking the server. withdraw types an amount, taps the button and
 * returns the latest toast. Local refusals can therefore be read at once, while the server's
 * answers need waitForToast.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class PostalActivityTest extends MeTestCase {

    private PostalActivity postal;

    private String withdraw(String amount) {
        type(postal, R.id.et_input_xuebabi, amount);
        click(postal, R.id.btn_postal);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void notLoggedInTheMissingBalanceShowsTheServerError() {
        postal = Robolectric.buildActivity(PostalActivity.class).setup().get();
        // Without a login the balance request fails, so the screen shows the server-error toast
        // and keeps 0.
        waitForToast("服务器异常");
        assertEquals("0", text(postal.getWindow().getDecorView(), R.id.tv_xuebabi_num));
    }

    @Test
    public void teacherWithdrawsWhatTheBalanceCovers() {
        postal = open(openMe(logIn("teacher1", "123456")), R.id.layout_postal, PostalActivity.class);
        waitFor(() -> text(postal.getWindow().getDecorView(), R.id.tv_xuebabi_num).equals("200"));
        assertEquals("请输入学霸币", withdraw(""));
        assertEquals("请输入大于0的数字", withdraw("0"));
        assertEquals("学霸币不足", withdraw("201"));
        // An amount too large even for a long still gets the insufficient-coins toast.
        assertEquals("学霸币不足", withdraw("99999999999999999999"));

        // the balance dropped meanwhile: the server refuses
        server.store.user("3").addProperty("money", "20");
        // The screen still shows 200, so 50 passes the local check. Resetting the toasts makes the
        // wait below match only the server's refusal, not the earlier local one.
        ShadowToast.reset();
        withdraw("50");
        waitForToast("学霸币不足");
        assertEquals("20", Store.s(server.store.user("3"), "money"));

        // 15 of the 20 is withdrawn, so the server keeps 5 and the screen closes.
        withdraw("15");
        waitFor(postal::isFinishing);
        assertEquals("提现成功", ShadowToast.getTextOfLatestToast());
        assertEquals("5", Store.s(server.store.user("3"), "money"));
    }
}

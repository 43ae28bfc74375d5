/*
 * Walks the forgotten-password flow from the login screen: an unknown number is refused, a known
 * one gets a code, and the same two fields then take the new password twice. After success the
 * login screen gets the new password through the activity result, and only that password logs in
 * afterwards.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class ForgetActivityTest extends AppTestCase {

    @Test
    public void resetsPasswordThenOnlyTheNewOneLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_forgetpsw);
        // The screen is started for a result, so its result can be handed back to the login screen
        // below.
        Intent start = shadowOf(login).getNextStartedActivityForResult().intent;
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class, start).setup().get();
        type(forget, R.id.et_reg_verify_1, "13900000007");
        click(forget, R.id.btn_reg_getCode);
        waitForToast("当前用户不存在");
        type(forget, R.id.et_reg_verify_1, "13800000001");
        click(forget, R.id.btn_reg_getCode);
        waitForToast("获取验证码成功,请耐心等待");
        // The code is read from the server's stored codes record for this login.
        type(forget, R.id.et_reg_verify_2, Store.s(server.store.find("codes", "loginName", "13800000001"), "code"));
        click(forget, R.id.btn_reg);
        // Once the code is accepted the button label changes, and the same two fields are reused
        // for the new password and its repeat.
        assertEquals("确定", text(forget.getWindow().getDecorView(), R.id.btn_reg));
        type(forget, R.id.et_reg_verify_1, "new456");
        type(forget, R.id.et_reg_verify_2, "new457");
        click(forget, R.id.btn_reg);
        assertEquals("两次密码输入不一致请重新输入", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.et_reg_verify_1, "new456");
        type(forget, R.id.et_reg_verify_2, "new456");
        click(forget, R.id.btn_reg);
        waitFor(forget::isFinishing);
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // Activities built separately in Robolectric are not linked, so the result is relayed by
        // hand; the login screen fills its password field from it.
        shadowOf(login).receiveResult(start, shadowOf(forget).getResultCode(), shadowOf(forget).getResultIntent());
        assertEquals("new456", text(login.getWindow().getDecorView(), R.id.et_login_password));

        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        // The old password no longer logs in.
        waitForToast("账号或密码错误");
        type(login, R.id.et_login_password, "new456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
    }
}

/*
 * Covers registration. The user requests an SMS code and enters it, then uses the same two input
 * fields to choose a password and picks a city. After that the screen finishes, starts the profile
 * screen and returns the phone and password to the login screen. requestCode reads the sent code
 * from the server's codes table, so the tests never have to guess it.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class RegActivityTest extends AppTestCase {

    /** Asks for a code for this phone and returns the code the SMS service sent. */
    private String requestCode(Activity screen, String phone) {
        type(screen, R.id.et_reg_verify_1, phone);
        click(screen, R.id.btn_reg_getCode);
        waitForToast("获取验证码成功,请耐心等待");
        // The code is looked up by phone only after the success toast confirms that the server
        // stored it.
        return Store.s(server.store.find("codes", "loginName", phone), "code");
    }

    @Test
    public void registersStudentThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_reg);
        // The login screen starts registration for a result, so this same intent is handed back in
        // receiveResult below.
        Intent start = shadowOf(login).getNextStartedActivityForResult().intent;
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, start).setup().get();
        String code = requestCode(reg, "13900000009");
        type(reg, R.id.et_reg_verify_2, code);
        click(reg, R.id.btn_reg);
        // A correct code keeps the screen open and switches the two fields to the password step,
        // with the button now reading register.
        assertEquals("注册", text(reg.getWindow().getDecorView(), R.id.btn_reg));
        type(reg, R.id.et_reg_verify_1, "abc123");
        type(reg, R.id.et_reg_verify_2, "abc123");
        click(reg, R.id.btn_city_list);
        ListView cities = (ListView) popup().findViewById(R.id.lv_filter_list);
        // The three cities come from the server asynchronously, and row 1 is Ningbo.
        waitFor(() -> cities.getAdapter().getCount() == 3);
        clickItem(cities, 1);
        assertEquals("宁波", text(reg.getWindow().getDecorView(), R.id.btn_city_list));
        click(reg, R.id.btn_reg);
        waitFor(reg::isFinishing);
        // Completing registration starts the profile screen with the new phone as tel.
        Intent perfect = shadowOf(reg).getNextStartedActivity();
        assertEquals(PerfectInfoActivity.class.getName(), perfect.getComponent().getClassName());
        assertEquals("13900000009", perfect.getStringExtra("tel"));

        // Feeds the registration result back to the login screen, which fills in the phone and
        // password for an immediate login.
        shadowOf(login).receiveResult(start, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("13900000009", text(login.getWindow().getDecorView(), R.id.et_login_username));
        assertEquals("abc123", text(login.getWindow().getDecorView(), R.id.et_login_password));
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The city chosen during registration comes back from the server with the login data.
        assertEquals("宁波", prefs().getString("u_intentionCity", ""));
    }

    @Test
    public void refusesRegisteredPhoneWrongCodeAndUnequalPasswords() {
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.et_reg_verify_1, "13800000001");
        click(reg, R.id.btn_reg_getCode);
        // A phone that is already registered is refused when a code is requested.
        waitForToast("当前用户已注册");
        String code = requestCode(reg, "13900000008");
        // Picks a code that is certain to differ from the real one.
        type(reg, R.id.et_reg_verify_2, "000000".equals(code) ? "111111" : "000000");
        click(reg, R.id.btn_reg);
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_verify_2, code);
        // The right code moves the screen on to the password step.
        click(reg, R.id.btn_reg);
        type(reg, R.id.et_reg_verify_1, "abc123");
        type(reg, R.id.et_reg_verify_2, "abc124");
        click(reg, R.id.btn_reg);
        assertEquals("两次密码输入不一致请重新输入", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.et_reg_verify_1, "abc123");
        type(reg, R.id.et_reg_verify_2, "abc123");
        click(reg, R.id.btn_reg);
        // Equal passwords still need a city before registration proceeds.
        assertEquals("请选择注册城市", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBadCityListShowsTheServerError() {
        // The city-list endpoint answers with an error page, so opening the picker shows the
        // server-error toast instead of a list.
        answerWithErrorPage("city/getCityListApp");
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        type(reg, R.id.et_reg_verify_2, requestCode(reg, "13900000009"));
        // The right code reaches the password step, where the city button is used.
        click(reg, R.id.btn_reg);
        click(reg, R.id.btn_city_list);
        waitForToast("服务器异常");
    }
}

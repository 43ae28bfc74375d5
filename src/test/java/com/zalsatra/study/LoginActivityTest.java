/*
 * Drives the login screen under Robolectric against the test server. Each test types values or
 * taps buttons, then checks the intent the screen started, the preferences it saved or the latest
 * toast. Student and teacher logins open MainActivity. The teacher tab's call button loads a city
 * list and dials the number of the chosen city. Error pages and malformed input leave the screen
 * open and show a toast.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

    @Test
    public void studentLogsInWithPhoneNumber() {
        // logIn returns the intent that the login started, so the test can check both its target
        // and the preferences the login wrote.
        Intent main = logIn("13800000001", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The student account's reply fills u_id, u_type and u_monicker in the preferences.
        assertEquals("1", prefs().getString("u_id", ""));
        assertEquals("student", prefs().getString("u_type", ""));
        assertEquals("小明", prefs().getString("u_monicker", ""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherLogsInWithAccount() {
        Intent main = logIn("teacher1", "123456");
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("teacher", prefs().getString("u_type", ""));
    }

    @Test
    public void teacherTabCallsCityServicePhone() {
        // setup() moves the activity through create, start and resume, so its views exist before
        // the first click.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login_teacher);
        click(login, R.id.btn_login_call);
        ListView cities = (ListView) popup().findViewById(R.id.lv_filter_list);
        // The city list arrives asynchronously, so the test waits for all three rows before it
        // reads row 1.
        waitFor(() -> cities.getAdapter().getCount() == 3);
        View row = cities.getAdapter().getView(1, null, cities);
        // A row shows the city and the number separated by a tab, and the call intent below
        // carries that same number.
        assertEquals("宁波\t0574-88000002", text(row, R.id.tv_item));
        clickItem(cities, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the negative button is the one that places the call.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The call intent is queued after the click returns, so the test polls until an activity
        // has been started.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent call = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0574-88000002", call.getDataString());
    }

    @Test
    public void badRepliesShowTheServerErrorAndTheScreenStaysUsable() {
        // Both endpoints answer with an error page, so neither the login nor the city request gets
        // usable data.
        answerWithErrorPage("login/appLogin");
        answerWithErrorPage("city/getCityListApp");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        waitForToast("服务器异常");
        waitForLoaded();
        // The failed login must leave the screen open so the user can try again.
        assertFalse(login.isFinishing());

        // Clearing the toasts means the second wait can only match a toast raised by the call
        // button, not the one left over from the login.
        ShadowToast.reset();
        click(login, R.id.btn_login_teacher);
        click(login, R.id.btn_login_call);
        waitForToast("服务器异常");
    }

    @Test
    public void refusesBadInput() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.btn_login);
        assertEquals("账号和密码不能为空", ShadowToast.getTextOfLatestToast());
        // A five-digit account is refused before any request is sent. The valid phone number that
        // follows is paired with a two-character password, which is refused in turn.
        type(login, R.id.et_login_username, "12345");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        assertEquals("请输入合法的账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "12");
        click(login, R.id.btn_login);
        assertEquals("请输入合法的密码", ShadowToast.getTextOfLatestToast());
        // A well-formed but wrong password is the only case that reaches the server, so its toast
        // arrives later and the test waits for it.
        type(login, R.id.et_login_password, "654321");
        click(login, R.id.btn_login);
        waitForToast("账号或密码错误");
        assertEquals(false, login.isFinishing());
    }
}

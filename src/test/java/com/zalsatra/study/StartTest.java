package com.zalsatra.study;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The app's start in its host: opens the launcher screen against the stand-in, logs in with a seeded
 * account and prints what each screen shows.
 */
public class StartTest extends AppTestCase {

    private static String print(Activity activity) {
        String screen = texts(activity.getWindow().getDecorView());
        System.out.println("== " + activity.getClass().getSimpleName() + "\n" + screen);
        return screen;
    }

    @Test
    public void opensLoginScreenThenLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        assertTrue(print(login).contains("学生登录"));
        type(login, R.id.et_login_username, "13800000001");
        type(login, R.id.et_login_password, "123456");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().visible().get();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("期末复习资料上线"));
        print(main);
    }
}

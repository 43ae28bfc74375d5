package com.zalsatra.study;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start in its host: opens the launcher screen against the stand-in and prints what it shows. */
public class StartTest extends AppTestCase {

    @Test
    public void opensLoginScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        String screen = texts(login.getWindow().getDecorView());
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + screen);
        assertTrue(screen.contains("学生登录") && screen.contains("登录"));
    }
}

package com.zalsatra.study;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The app's start in its host: opens the launcher screen against the stand-in and prints what it shows. */
public class StartTest extends AppTestCase {

    @Test
    public void opensLoginScreen() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().visible().get();
        String screen = show(login.getWindow().getDecorView());
        System.out.println("== " + login.getClass().getSimpleName() + "\n" + screen);
        assertTrue(screen.contains("学生登录") && screen.contains("登录"));
    }

    /** The texts and hints of the visible views, one per line. */
    static String show(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString() : text.getHint() == null ? "" : "[" + text.getHint() + "]";
            if (!shown.isEmpty()) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(show(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}

package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;

/** Helpers for the me tab and the screens it opens. */
public abstract class MeTestCase extends AppTestCase {

    /** Opens the main screen that the login started and its me tab; returns the tab's view. */
    protected static View openMe(Intent start) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, start).setup().get();
        click(main, R.id.btn_main_personal);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.btn_main_personal)).getView();
    }

    /** Taps an entry of the me tab and opens the screen it starts with the app's own intent. */
    protected static <T extends Activity> T open(View tab, int id, Class<T> screen) {
        tab.findViewById(id).performClick();
        Intent intent = shadowOf((Activity) tab.getContext()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }
}

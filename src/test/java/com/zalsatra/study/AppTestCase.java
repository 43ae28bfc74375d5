package com.zalsatra.study;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import bxbx.StubServer;

/** Starts the backend stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start(0);
        System.setProperty("bxbx.server", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("bxbx.server");
    }

    /** Makes the server answer this endpoint with a page that is not a JSON object, as a failing backend's error page. */
    protected void answerWithErrorPage(String path) {
        server.on(path, r -> new JsonPrimitive("<html><body>500 Internal Server Error</body></html>"));
    }

    /** Runs the main looper until the condition holds (a view not there yet reads as false): replies arrive on worker threads. */
    protected static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condition.getAsBoolean()) {
                    return;
                }
            } catch (NullPointerException notYet) {
                // the screen has not shown it yet
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** Waits until the loading dialog a screen shows while it asks the server has closed. */
    protected static void waitForLoaded() {
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Waits for this toast text. */
    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("appinfo", Context.MODE_PRIVATE);
    }

    /** Logs in on the login screen as the app does and returns the MainActivity it opens. */
    protected static Intent logIn(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        if (!account.matches("\\d+")) {
            click(login, R.id.btn_login_teacher);
        }
        type(login, R.id.et_login_username, account);
        type(login, R.id.et_login_password, password);
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        return shadowOf(login).getNextStartedActivity();
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The content of the popup window shown last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps a row of a list as the user would. */
    protected static void clickItem(ListView list, int position) {
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    /** What a view tree shows: the text (or, when empty, the hint) of each visible TextView, one per line. */
    protected static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getHint();
            return text.length() > 0 ? text.getText() + "\n" : hint != null && hint.length() > 0 ? "[" + hint + "]\n" : "";
        }
        StringBuilder out = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            out.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out.toString();
    }

    /** The view under root that shows this text, or null. */
    protected static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Scrolls to the start (or end) of the list and pulls it down (refresh) or up (next page) far enough to load. */
    protected static void pull(PullToRefreshListView list, boolean down) {
        ListView view = list.getRefreshableView();
        for (int i = 0; i < 100 && view.canScrollVertically(down ? -1 : 1); i++) {
            view.scrollListBy(down ? -100 : 100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        float d = down ? 400 : -400;
        long t = SystemClock.uptimeMillis();
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 500, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500 + d / 2, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 500 + d, 0));
        list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 500 + d, 0));
    }

    protected static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}

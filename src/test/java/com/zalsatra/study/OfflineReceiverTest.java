/*
 * Checks that a logged-in-elsewhere event from the chat client clears the saved login, raises the
 * offline notice dialog, and that confirming the dialog opens the login screen while finishing
 * every screen that was open. The main and feedback screens are opened first so that there are
 * screens for the logout to finish. The main looper is then run so that the work queued by the
 * event has happened before anything is checked.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.hyphenate.chat.EMClient;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class OfflineReceiverTest extends MeTestCase {

    @Test
    public void loggedInElsewhereLogsInAgainOnTheLoginScreenAlone() {
        View tab = openMe(logIn("13800000001", "123456"));
        Activity main = (Activity) tab.getContext();
        FeedbackActivity feedback = open(tab, R.id.layout_feedback, FeedbackActivity.class);

        // the chat service reports this account logged in on another device
        EMClient.getInstance().deliver(null, null, null, null);
        // Runs the main-thread work that the event queued; without it the checks below would see
        // the state from before the event.
        shadowOf(Looper.getMainLooper()).idle();
        // An empty preference map means that every saved login value was removed, not just the
        // token.
        assertTrue(prefs().getAll().isEmpty());
        Intent notice = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, notice).setup().get();
        View screen = dialog.getWindow().getDecorView();
        assertEquals("下线通知 该账号已在其它设备登录,如非本人操作请尽快修改账号密码！ 重新登录", text(screen, R.id.tv_dialog_title) + " "
                + text(screen, R.id.tv_dialog_message) + " " + text(screen, R.id.btn_class_ok));

        click(dialog, R.id.btn_class_ok);
        assertEquals(LoginActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // The main, feedback and dialog screens must all be finishing, so the login screen is left
        // as the only screen.
        assertTrue(main.isFinishing() && feedback.isFinishing() && dialog.isFinishing());
    }
}

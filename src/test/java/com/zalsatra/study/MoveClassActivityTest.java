/*
 * Covers the screen that adds a teacher's friend to a class or moves the friend to another class.
 * The tests reach it from a row of the friends list, pick a class through the letter side bar or
 * by position, and confirm in a dialog. The resulting toast and the refreshed friends row show the
 * outcome. A separate test opens the screen with only a user id and makes the class list fail.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import bxbx.Store;

public class MoveClassActivityTest extends SocialTestCase {

    @Test
    public void teacherAddsAndMovesFriendsIntoClasses() {
        // The loop adds eleven classes, 2 to 12, and the next line adds 高一(1)班, all owned by user
        // 3. Together with the teacher's existing class the list holds 13, with 高一(1)班 last at
        // position 12.
        for (int i = 2; i <= 12; i++) {
            server.store.insert("teams", Store.obj("teamname", "初一(" + i + ")班", "groupid", "g" + i, "ownerId", "3"));
        }
        server.store.insert("teams", Store.obj("teamname", "高一(1)班", "groupid", "g13", "ownerId", "3"));
        View tab = openMessages(logIn("teacher1", "123456"));
        ListView friends = showList(tab, R.id.btn_contacts_list, 2);

        // 李小红 is in no class: add her to one.
        MoveClassActivity move = open(friends, 0);
        assertEquals("添加到班级", text(move.getWindow().getDecorView(), R.id.title_text));
        ListView classes = (ListView) move.findViewById(R.id.lv_class_list);
        waitFor(() -> classes.getAdapter().getCount() == 13);
        View sideBar = move.findViewById(R.id.sidrbar);
        // The touch lands at y = height × 6.5 / 27, for example 130 on a 540-pixel bar. The test
        // expects the bar to report the letter G at that point.
        float g = sideBar.getHeight() * 6.5f / 27;
        // A single ACTION_DOWN at x 0 is enough to select a letter; no move or up event is sent.
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, g, 0));
        assertEquals("G", text(move.getWindow().getDecorView(), R.id.dialog));
        // Selecting G scrolls the class list, so the first visible position moves past 0.
        waitFor(() -> classes.getFirstVisiblePosition() > 0);
        assertEquals("将好友添加到高一(1)班", send(classes, 12));
        waitForToast("操作成功");
        // A successful add closes the screen.
        assertTrue(move.isFinishing());

        // 张小明 is in 初一(1)班: moving him there again is refused; to another class he leaves it.
        move = open(showList(tab, R.id.btn_contacts_list, 2), 1);
        // For a friend who already has a class, the title changes from add to move.
        assertEquals("移动到班级", text(move.getWindow().getDecorView(), R.id.title_text));
        ListView again = (ListView) move.findViewById(R.id.lv_class_list);
        waitFor(() -> again.getAdapter().getCount() == 13);
        // Position 0 is the friend's current class, so the server refuses the move.
        assertEquals("将好友移动到初一(1)班", send(again, 0));
        waitForToast("已在此班级");
        // The earlier friends list is reused here, and its row 1 still opens the move screen for
        // the same friend.
        move = open(friends, 1);
        ListView last = (ListView) move.findViewById(R.id.lv_class_list);
        waitFor(() -> last.getAdapter().getCount() == 13);
        send(last, 12);
        waitForToast("操作成功");
        // After the move, the friend's row shows the new class in place of 初一(1)班.
        assertEquals("Z\n张小明\n高一(1)班\n", row(showList(tab, R.id.btn_contacts_list, 2), 1));
    }

    @Test
    public void aBrokenClassListShowsTheServerError() {
        answerWithErrorPage("team/getTeamListApp");
        // Only u_id is stored, without a login, before the screen asks for the class list.
        prefs().edit().putString("u_id", "3").commit();
        Robolectric.buildActivity(MoveClassActivity.class, new Intent().putExtra("isfp", false)).setup();
        waitForToast("服务器异常");
    }

    /** Taps the class control of a friend's row and opens the screen it starts. */
    private static MoveClassActivity open(ListView friends, int position) {
        friends.getAdapter().getView(position, null, friends).findViewById(R.id.ctv_contacts_manage).performClick();
        // The intent that the row's control queued becomes the new screen's intent, so the screen
        // receives the same extras the app would pass.
        return Robolectric.buildActivity(MoveClassActivity.class, started(friends)).setup().get();
    }

    /** Taps a class and sends the dialog; returns the dialog's text. */
    private static String send(ListView classes, int position) {
        clickItem(classes, position);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog text is captured before sending and returned, so callers can check both the
        // class name and whether the question says add or move.
        String question = text(dialog.getWindow().getDecorView(), R.id.tv_class_name);
        dialog.findViewById(R.id.btn_class_send).performClick();
        return question;
    }
}

/*
 * Tests the student live list hosted in a bare FragmentActivity: filtering and sorting, entering
 * rooms, subscribing, adding a teacher as a friend, and the offline message. host() sets the
 * shared host, view and list fields, and row, filter and played all read them, so each test calls
 * open or host first. The adapter has two header rows, and the second one holds the gallery of
 * subscribed rooms. Because of that, row(n) is adapter position n + 2, while clickItem takes raw
 * positions, so clickItem(list, 3) opens room 1.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Gallery;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zalsatra.study.bean.Livelist;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class LiveStudentFramentTest extends AppTestCase {

    private FragmentActivity host;
    private View view;
    private ListView list;

    /** Hosts the live list as LiveMainFrament does for a student, and waits for the rooms. */
    private void open(String account, int rooms) {
        logIn(account, "123456");
        host(rooms);
    }

    private void host(int rooms) {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveStudentFrament live = new LiveStudentFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag1").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        view = live.getView();
        list = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list)).getRefreshableView();
        // Waits for rooms plus the two header rows; with rooms = 0 only the headers are expected.
        waitFor(() -> list.getAdapter().getCount() == rooms + 2);
    }

    private View row(int room) {
        return list.getAdapter().getView(room + 2, null, list);
    }

    /**
     * Taps a filter button, picks a popup entry by index, and checks the new room count once
     * loading has settled.
     */
    private void filter(int button, int item, int rooms) {
        view.findViewById(button).performClick();
        clickItem((ListView) popup().findViewById(R.id.lv_filter_list), item);
        waitForLoaded();
        assertEquals(rooms + 2, list.getAdapter().getCount());
    }

    @Test
    public void browsesFiltersAndSortsRooms() {
        open("13800000001", 5);
        assertEquals("初一数学直播间", text(row(0), R.id.tv_live_title));
        assertEquals("在线", text(row(0), R.id.tv_live_online));
        assertEquals("离线", text(row(1), R.id.tv_live_online));
        assertEquals("￥20", text(row(3), R.id.tv_room_price));
        // Position 1 is the header row whose gallery lists the user's subscribed rooms, 2 at
        // first.
        Gallery subscribed = (Gallery) list.getAdapter().getView(1, null, list).findViewById(R.id.hl_suggest_list);
        assertEquals(2, subscribed.getAdapter().getCount());

        filter(R.id.btn_filter_grade, 2, 2);
        assertEquals("初二", text(view, R.id.tv_filter_grade));
        assertEquals("几何专题", text(row(0), R.id.tv_live_title));
        // Filters combine: grade 初二 and the chosen subject leave 1 room.
        filter(R.id.btn_filter_subject, 3, 1);
        assertEquals("英语口语", text(row(0), R.id.tv_live_title));
        // Index 0 clears a filter: grade 0 still leaves 1 room because the subject filter stays,
        // and subject 0 brings back all 5.
        filter(R.id.btn_filter_grade, 0, 1);
        filter(R.id.btn_filter_subject, 0, 5);
        filter(R.id.btn_filter_versions, 2, 2);
        filter(R.id.btn_filter_versions, 0, 5);
        // The hot entries only reorder the 5 rooms, which is why the first titles change and the
        // count does not.
        filter(R.id.btn_filter_hot, 1, 5);
        assertEquals("中考冲刺", text(row(0), R.id.tv_live_title));
        assertEquals("初一数学直播间", text(row(1), R.id.tv_live_title));
        filter(R.id.btn_filter_hot, 2, 5);
        assertEquals("几何专题", text(row(0), R.id.tv_live_title));
    }

    @Test
    public void entersRoomsThatAreOnAir() {
        open("13800000001", 5);
        // Position 3 is room 1, which is offline, and the toast answers at once.
        clickItem(list, 3);
        assertEquals("该课程还未开播", ShadowToast.getTextOfLatestToast());

        clickItem(list, 4);
        // The password dialog appears only after a server reply, so the test waits for it before
        // reading it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog password = ShadowAlertDialog.getLatestAlertDialog();
        password.findViewById(R.id.btn_class_ok).performClick();
        assertEquals("请输入房间密码", ShadowToast.getTextOfLatestToast());
        type(password, "1234");
        password.findViewById(R.id.btn_class_ok).performClick();
        assertEquals("请输入正确的密码", ShadowToast.getTextOfLatestToast());
        type(password, "8888");
        // With the right password the play screen starts for this course, and the store's
        // usercount for course 3 becomes "2".
        password.findViewById(R.id.btn_class_ok).performClick();
        assertEquals("培优小班", played().getCoursename());
        assertEquals("2", Store.s(server.store.find("courses", "id", "3"), "usercount"));

        // paid room: the pay check asks, entering pays for the lesson on air
        clickItem(list, 5);
        // The newest AlertDialog is still the password dialog until the pay check opens, so the
        // wait looks for a different one.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != password);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals("中考冲刺", played().getCoursename());
        // The balances after the charge: the student (user 1) has 80 and the teacher (user 3) has
        // 220, and a buy log is stored for syllabus 7.
        assertEquals("80", Store.s(server.store.user("1"), "money"));
        assertEquals("220", Store.s(server.store.user("3"), "money"));
        assertNotNull(server.store.find("buyLogs", o -> Store.s(o, "syllabusId").equals("7")));
    }

    private static void type(AlertDialog dialog, String text) {
        ((android.widget.EditText) dialog.findViewById(R.id.ed_password)).setText(text);
    }

    private Livelist.CourseList played() {
        // peekNextStartedActivity does not consume the intent, so the wait leaves it for the get
        // on the next line.
        waitFor(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent play = shadowOf(host).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), play.getComponent().getClassName());
        return (Livelist.CourseList) play.getSerializableExtra("course");
    }

    @Test
    public void refusesTooLittleMoneyAndRoomsTakenOffAir() {
        open("13800000002", 5);
        clickItem(list, 5);
        // User 2 does not have enough money for the paid room.
        waitForToast("余额不足");
        // Marking course 1 off air only in the store means the row still shows online, so the
        // click asks the server and gets the stopped toast.
        server.store.find("courses", "id", "1").addProperty("state", "0");
        clickItem(list, 2);
        waitForToast("当前房间已停播");
        // After that reply the list reloads, and room 0 shows offline.
        waitFor(() -> text(row(0), R.id.tv_live_online).equals("离线"));
    }

    @Test
    public void subscribesAndAddsTheTeacher() {
        open("13800000001", 5);
        Gallery subscribed = (Gallery) list.getAdapter().getView(1, null, list).findViewById(R.id.hl_suggest_list);
        assertEquals("订阅", text(row(1), R.id.tv_issubscribe));
        row(1).findViewById(R.id.tv_live_subscribe).performClick();
        waitForToast("操作成功");
        waitFor(() -> text(row(1), R.id.tv_issubscribe).equals("已订阅"));
        // Subscribing adds the room to the gallery, which grows from 2 to 3 entries.
        assertEquals(3, subscribed.getAdapter().getCount());
        // Unsubscribing from the gallery entry also resets the room's row label.
        subscribed.getAdapter().getView(1, null, subscribed).findViewById(R.id.tv_live_subscribe).performClick();
        waitFor(() -> text(row(1), R.id.tv_issubscribe).equals("订阅"));

        row(4).findViewById(R.id.tv_live_add).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否将赵老师添加到好友列表", text(dialog.getWindow().getDecorView(), R.id.tv_student_name));
        dialog.findViewById(R.id.btn_class_ok).performClick();
        waitForToast("添加好友成功");
        // The stored friend record pairs user 4 with teacher 1.
        assertNotNull(server.store.find("friends", o -> Store.s(o, "userId").equals("4") && Store.s(o, "friendId").equals("1")));
        row(4).findViewById(R.id.tv_live_add).performClick();
        // A second request for the same teacher is refused with the already-friends toast.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_class_ok).performClick();
        waitForToast("该账号已是你好友");
    }

    @Test
    public void tellsWhenTheServerCannotBeReached() {
        logIn("13800000001", "123456");
        // The server is stopped before the fragment loads, so only the two headers appear and the
        // no-network toast is shown.
        server.stop();
        host(0);
        waitForToast("世界最远的距离就是没有网");
    }
}

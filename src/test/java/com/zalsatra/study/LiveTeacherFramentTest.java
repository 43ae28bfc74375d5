/*
 * Tests the teacher live list, which has one header row, so row(n) is adapter position n + 1 and
 * the four own rooms give a count of 5. host() sets the host, view and list fields shared by row
 * and the tests. The tests cover listing, refreshing after a store change, deleting with its
 * syllabuses, loading after a late login, keeping rows on an error page, and editing a room in the
 * creation form.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import bxbx.Store;

public class LiveTeacherFramentTest extends AppTestCase {

    private FragmentActivity host;
    private View view;
    private ListView list;

    /** Hosts the live list as LiveMainFrament does for a teacher, and waits for the own rooms. */
    private void open() {
        logIn("teacher1", "123456");
        host();
        // 1 header row plus the teacher's four rooms.
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    private void host() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTeacherFrament live = new LiveTeacherFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag0").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        view = live.getView();
        list = ((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list)).getRefreshableView();
    }

    private View row(int room) {
        return list.getAdapter().getView(room + 1, null, list);
    }

    @Test
    public void listsOwnRoomsRefreshesAndDeletesOne() {
        open();
        assertEquals("初一数学直播间", text(row(0), R.id.tv_live_title));
        assertEquals("1004", text(row(3), R.id.tv_live_roomnum));
        // The title is changed only in the store, so the new text appears only if the pull-down
        // really fetches again.
        server.store.find("courses", "id", "2").addProperty("coursename", "几何专题（上）");
        pull((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list), true);
        waitFor(() -> text(row(1), R.id.tv_live_title).equals("几何专题（上）"));

        row(3).findViewById(R.id.tv_live_del).performClick();
        // The negative button of the dialog is what confirms the delete here.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertNull(server.store.find("courses", "id", "4"));
        // Deleting room id 4 (number 1004) also removes its syllabuses from the store.
        assertNull(server.store.find("syllabuses", "courseid", "4"));
    }

    @Test
    public void loadsTheOwnRoomsOfTheUserWhoLoggedInFromIt() {
        host();
        // With no one logged in the fragment starts the login screen instead of loading.
        assertEquals(LoginActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        logIn("teacher1", "123456");
        // The same fragment, pulled after the login, loads the rooms of the user who just logged
        // in.
        pull((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list), true);
        waitForLoaded();
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void tellsOfABadReplyAndKeepsTheRooms() {
        open();
        answerWithErrorPage("course/getLivePageInfoApp");
        pull((PullToRefreshListView) view.findViewById(R.id.pull_refresh_list), true);
        waitForToast("服务器异常");
        // The error page leaves the five rows in place.
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void editsARoom() {
        open();
        row(1).findViewById(R.id.tv_live_edit).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        CreatRoomActivity edit = Robolectric.buildActivity(CreatRoomActivity.class, intent).setup().get();
        // Opened from a row, the creation form works in edit mode: the button reads modify-room,
        // and the grades and start date are filled in.
        assertEquals("修改房间", text(edit.getWindow().getDecorView(), R.id.btn_ceart_room));
        assertEquals("初一,初二", text(edit.getWindow().getDecorView(), R.id.tv_creat_grade));
        assertEquals("2030-09-01", text(edit.getWindow().getDecorView(), R.id.tv_creat_start));
        type(edit, R.id.et_creat_name, "几何专题（下）");
        click(edit, R.id.btn_ceart_room);
        waitForToast("修改房间成功");
        assertEquals("几何专题（下）", Store.s(server.store.find("courses", "id", "2"), "coursename"));
        // Fields left alone keep their stored values, such as the viewer count of 30.
        assertEquals("30", Store.s(server.store.find("courses", "id", "2"), "mannum"));
    }
}

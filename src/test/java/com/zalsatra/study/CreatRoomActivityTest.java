/*
 * Drives the room-creation form from the teacher's live list to a saved course, checking each
 * validation toast on the way. The test builds the form first and stores it in a field, and the
 * choose and submit helpers both read that field, so they only work after it is set. pickDay works
 * from any activity and sets the date picker from a date computed relative to today, so the test
 * never depends on a fixed calendar day. After a valid submission the test checks the timetable
 * screen that starts next and the course record the server stored.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;
import android.widget.NumberPicker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import bxbx.Store;

public class CreatRoomActivityTest extends AppTestCase {

    /**
     * Null until the test builds the activity; calling choose or submit before that fails on a
     * null form.
     */
    private CreatRoomActivity form;

    /** Picks the day so many days from today in the date picker the row opens. */
    static void pickDay(Activity activity, int row, int days) {
        // Calendar.add rolls over month and year ends, so days = -1 on the first of March gives
        // the last day of February, and that date is what the three wheels receive.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, days);
        click(activity, row);
        // The dialog is found as the newest AlertDialog, so clicking the row must open it first;
        // the month wheel gets MONTH + 1 because Calendar months start at 0, so January becomes 1.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.loopView1)).setValue(day.get(Calendar.YEAR));
        ((NumberPicker) picker.findViewById(R.id.loopView2)).setValue(day.get(Calendar.MONTH) + 1);
        ((NumberPicker) picker.findViewById(R.id.loopView3)).setValue(day.get(Calendar.DAY_OF_MONTH));
        picker.findViewById(R.id.btnOK).performClick();
    }

    /** Ticks entries of the picker the row opens and confirms. */
    private void choose(int row, int... items) {
        click(form, row);
        ListView list = (ListView) popup().findViewById(R.id.lv_filter_list);
        // The filter list fills asynchronously, so no item is ticked until the adapter has rows;
        // clicking earlier would hit an empty list.
        waitFor(() -> list.getAdapter().getCount() > 0);
        // Items are ticked in the given order; choose(grade, 0, 1) ticks two grades, which the
        // label then shows comma-joined, as checked below.
        for (int item : items) {
            clickItem(list, item);
        }
        popup().findViewById(R.id.btn_title_right2).performClick();
    }

    private void submit(String toast) {
        click(form, R.id.btn_ceart_room);
        // Only the newest toast is read, so this fits checks that answer at once; the successful
        // submit below waits for its toast instead because it needs a server reply.
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void createsARoomAndOpensItsTimetable() {
        logIn("teacher1", "123456");
        // The form is reached as a user reaches it, through the teacher fragment in a bare
        // FragmentActivity; executePendingTransactions makes the fragment's view exist before
        // getView is called.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTeacherFrament live = new LiveTeacherFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag0").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        live.getView().findViewById(R.id.right_layout).performClick();
        form = Robolectric.buildActivity(CreatRoomActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // An empty form is rejected with the complete-the-information toast.
        submit("请完善相关信息再提交");

        type(form, R.id.et_creat_name, "暑期数学营");
        choose(R.id.layout_creat_grade, 0, 1);
        choose(R.id.layout_creat_subject, 1);
        choose(R.id.layout_creat_versions, 0);
        assertEquals("初一,初二", text(form.getWindow().getDecorView(), R.id.tv_creat_grade));
        assertEquals("数学", text(form.getWindow().getDecorView(), R.id.tv_creat_subject));
        type(form, R.id.et_creat_number, "5");
        type(form, R.id.et_creat_price, "10");
        type(form, R.id.et_creat_profile, "每天一节");
        // A start date of yesterday trips the start-before-now check before any other date rule.
        pickDay(form, R.id.layout_creat_start, -1);
        pickDay(form, R.id.layout_creat_end, 10);
        submit("开始时间不能小于当前时间");
        // Start on day 11 and end on day 10 trips the start-after-end check, and the assertion
        // shows the end label is emptied.
        pickDay(form, R.id.layout_creat_start, 11);
        submit("开始时间不能大于结束时间");
        assertEquals("", text(form.getWindow().getDecorView(), R.id.tv_creat_end));
        pickDay(form, R.id.layout_creat_start, 1);
        pickDay(form, R.id.layout_creat_end, 10);
        // With dates valid, 5 viewers fails the minimum-of-10 rule.
        submit("观看人数不能小于10人");

        type(form, R.id.et_creat_number, "20");
        // The switch opens the password field, so the password typed next is sent with the room.
        click(form, R.id.btn_password_switch);
        type(form, R.id.et_creat_password, "6666");
        click(form, R.id.btn_ceart_room);
        waitForToast("房间创建成功，请创建课表");
        assertTrue(form.isFinishing());
        Intent timetable = shadowOf(form).getNextStartedActivity();
        assertEquals(ScheduleTeacherActivity.class.getName(), timetable.getComponent().getClassName());
        // In the test server's store the new course gets id "6" and room "room6", and the grades
        // are stored as the same comma-joined text the label showed.
        assertEquals("6", timetable.getStringExtra("courseId"));
        assertEquals("room6", timetable.getStringExtra("roomId"));
        assertEquals("初一,初二", Store.s(server.store.find("courses", "id", "6"), "grade"));
        assertEquals("6666", Store.s(server.store.find("courses", "id", "6"), "password"));
    }
}

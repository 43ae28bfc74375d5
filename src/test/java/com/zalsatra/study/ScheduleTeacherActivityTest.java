/*
 * Tests a teacher's timetable screen by adding lessons through the create form, editing one lesson
 * and deleting another. open logs in as the teacher, hosts the teacher live list and opens the
 * chosen room's timetable. The form screen is then built from whatever intent the timetable last
 * started. Times are set through a five-wheel picker dialog, and the form requires a start after
 * now and before the end before it saves to the server's syllabuses table.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import bxbx.Store;

public class ScheduleTeacherActivityTest extends AppTestCase {

    /**
     * Kept so that a test can pause and resume the timetable, which makes it reload its lessons.
     */
    private ActivityController<ScheduleTeacherActivity> controller;
    private ScheduleTeacherActivity schedule;
    private ListView lessons;

    /** Opens a room's timetable from the teacher's live list. */
    private void open(int room, int count) {
        logIn("teacher1", "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveTeacherFrament live = new LiveTeacherFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag0").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView rooms = ((PullToRefreshListView) live.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rooms.getAdapter().getCount() == 5);
        // Rows are offset by one from room numbers, so room 1 is row 2.
        clickItem(rooms, room + 1);
        controller = Robolectric.buildActivity(ScheduleTeacherActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        schedule = controller.get();
        lessons = (ListView) schedule.findViewById(R.id.lv_schedule);
        // count is the number of lessons the chosen room already has.
        waitFor(() -> lessons.getAdapter().getCount() == count);
    }

    private View lesson(int i) {
        return lessons.getAdapter().getView(i, null, lessons);
    }

    /** Picks a time so many days from today at hour:minute in the picker the row opens. */
    private static void pick(Activity activity, int row, int days, int hour, int minute) {
        Calendar day = Calendar.getInstance();
        // days may be zero or negative for today or the past, and Calendar rolls over months and
        // years.
        day.add(Calendar.DAY_OF_MONTH, days);
        click(activity, row);
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        // Calendar months start at 0 while the picker starts at 1, hence the +1. For example, 10
        // days after 25 December gives 4 January of the next year, which is month value 1.
        int[] values = {day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH), hour, minute};
        int[] ids = {R.id.loopView1, R.id.loopView2, R.id.loopView3, R.id.loopView4, R.id.loopView5};
        // The wheels are set in the order year, month, day, hour, minute, matching ids index by
        // index.
        for (int i = 0; i < 5; i++) {
            ((NumberPicker) picker.findViewById(ids[i])).setValue(values[i]);
        }
        picker.findViewById(R.id.btnOK).performClick();
    }

    private CreatClassesActivity form() {
        // Takes the next intent the timetable started, so it must be called right after the click
        // that opens the form.
        return Robolectric.buildActivity(CreatClassesActivity.class, shadowOf(schedule).getNextStartedActivity()).setup().get();
    }

    @Test
    public void addsLessonsThenContinuesOrReturns() {
        open(1, 2);
        click(schedule, R.id.right_layout);
        CreatClassesActivity form = form();
        click(form, R.id.btn_ceart_classes);
        // Submitting an empty form is refused before any time checks.
        assertEquals("请完善相关信息", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_creat_number, "3");
        type(form, R.id.et_creat_name, "相似三角形");
        pick(form, R.id.layout_creat_start, -1, 10, 0);
        pick(form, R.id.layout_creat_end, 0, 11, 0);
        click(form, R.id.btn_ceart_classes);
        // A start of 10:00 yesterday is refused as not after now, even though the end at 11:00
        // today is later.
        assertEquals("开始时间不能小于或等于当前时间", ShadowToast.getTextOfLatestToast());
        pick(form, R.id.layout_creat_start, 1, 10, 0);
        pick(form, R.id.layout_creat_end, 0, 9, 0);
        click(form, R.id.btn_ceart_classes);
        // A start of 10:00 tomorrow with an end of 9:00 today is refused because the start is not
        // before the end.
        assertEquals("开始时间不能大于或等于结束时间", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.layout_creat_start, 1, 10, 0);
        pick(form, R.id.layout_creat_end, 0, 11, 0);
        click(form, R.id.btn_ceart_classes);
        waitForToast("操作成功");
        AlertDialog saved = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("课表创建成功，是否继续创建", text(saved.getWindow().getDecorView(), R.id.tv_dialog_message));
        // This dialog button keeps the form open for another lesson, with the earlier fields still
        // filled.
        saved.findViewById(R.id.btn_preview).performClick();
        assertFalse(form.isFinishing());
        type(form, R.id.et_creat_name, "位似");
        click(form, R.id.btn_ceart_classes);
        // Waits for a new dialog object, since the first dialog would otherwise satisfy the lookup
        // at once.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != saved);
        // This button on the second dialog closes the form.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_save).performClick();
        assertTrue(form.isFinishing());

        // Pausing and resuming reloads the list, now holding the 2 original lessons plus the 2
        // added.
        controller.pause().resume();
        waitFor(() -> lessons.getAdapter().getCount() == 4);
        assertEquals("位似", text(lesson(3), R.id.tv_schedule_title));
        assertEquals("未开播", text(lesson(3), R.id.tv_schedule_state));
    }

    @Test
    public void editsAndDeletesLessons() {
        open(1, 2);
        // Editing lesson 0 fills the form with its stored times and name.
        lesson(0).findViewById(R.id.bt_edit).performClick();
        CreatClassesActivity form = form();
        assertEquals("2030-10-01 19:00", text(form.getWindow().getDecorView(), R.id.tv_creat_start));
        assertEquals("2030-10-01 20:00", text(form.getWindow().getDecorView(), R.id.tv_creat_end));
        assertEquals("三角形", text(form.getWindow().getDecorView(), R.id.et_creat_name));
        type(form, R.id.et_creat_name, "三角形（一）");
        click(form, R.id.btn_ceart_classes);
        waitForToast("操作成功");
        assertEquals("三角形（一）", Store.s(server.store.find("syllabuses", "id", "4"), "syllabusname"));
        // The server keeps start and end as one syllabustime string: the date and start time, a
        // dash, then the end time.
        assertEquals("2030-10-01 19:00-20:00", Store.s(server.store.find("syllabuses", "id", "4"), "syllabustime"));

        lesson(1).findViewById(R.id.bt_delete).performClick();
        // The negative button confirms the deletion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The list reloads with one lesson, and the deleted lesson with id 5 is gone from the
        // server.
        waitFor(() -> lessons.getAdapter().getCount() == 1);
        assertNull(server.store.find("syllabuses", "id", "5"));
    }
}

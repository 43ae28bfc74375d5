/*
 * Tests a student's timetable for a paid room. open logs in, hosts the student live list, taps the
 * timetable link on row 5 and waits for three lessons. Lessons are ticked by clicking rows and
 * bought through the title button and a confirm dialog. The server charges the account and the
 * list reloads with the bought lessons no longer tickable.
 */
package com.zalsatra.study;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import bxbx.Store;

public class ScheduleStuActivityTest extends AppTestCase {

    private ScheduleStuActivity schedule;
    private ListView lessons;

    /** Opens the timetable of the paid room from its card in the live list. */
    private void open(String account) {
        logIn(account, "123456");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        LiveStudentFrament live = new LiveStudentFrament();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live, "tag1").commit();
        host.getSupportFragmentManager().executePendingTransactions();
        ListView rooms = ((PullToRefreshListView) live.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView();
        waitFor(() -> rooms.getAdapter().getCount() == 7);
        // The timetable link inside the card is clicked directly rather than the row itself.
        rooms.getAdapter().getView(5, null, rooms).findViewById(R.id.tv_live_schedule).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        schedule = Robolectric.buildActivity(ScheduleStuActivity.class, intent).setup().get();
        lessons = (ListView) schedule.findViewById(R.id.lv_schedule);
        waitFor(() -> lessons.getAdapter().getCount() == 3);
    }

    private View lesson(int i) {
        // Builds a fresh row view on each call, so it reflects the adapter's current data.
        return lessons.getAdapter().getView(i, null, lessons);
    }

    private void buy() {
        click(schedule, R.id.btn_title_right2);
        // The negative button is the one that confirms the purchase.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    }

    @Test
    public void ticksAndBuysLessons() {
        open("13800000001");
        assertEquals("结束", text(lesson(0), R.id.tv_schedule_state));
        assertEquals(View.INVISIBLE, lesson(0).findViewById(R.id.cb_cheack_course).getVisibility());
        clickItem(lessons, 0);
        // The ended lesson has no checkbox, so clicking it ticks nothing and submitting is
        // refused.
        click(schedule, R.id.btn_title_right2);
        assertEquals("请选择课表再提交", ShadowToast.getTextOfLatestToast());

        clickItem(lessons, 1);
        clickItem(lessons, 2);
        buy();
        waitForToast("购买成功");
        // After buying, the list reloads and a bought lesson's checkbox is hidden, like that of an
        // ended lesson.
        waitFor(() -> lesson(2).findViewById(R.id.cb_cheack_course).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, lesson(1).findViewById(R.id.cb_cheack_course).getVisibility());
        assertEquals("购买人数：1", text(lesson(1), R.id.tv_schedule_number));
        // Lesson 1 now counts one buyer, and account 1's balance has dropped to 60.
        assertEquals("60", Store.s(server.store.user("1"), "money"));
    }

    @Test
    public void tellsOfABadTimetableReplyAfterBuying() {
        open("13800000001");
        // Set after the first load, so only the reload after buying gets the error page and the
        // old three rows stay.
        answerWithErrorPage("syllabus/getSyllabusListApp");
        clickItem(lessons, 1);
        buy();
        waitForToast("服务器异常");
        assertEquals(3, lessons.getAdapter().getCount());
    }

    @Test
    public void refusesTooLittleMoney() {
        open("13800000002");
        clickItem(lessons, 1);
        buy();
        waitForToast("金额不足");
        // Account 2's balance of 5 does not cover the lesson and is left unchanged.
        assertEquals("5", Store.s(server.store.user("2"), "money"));
    }
}
